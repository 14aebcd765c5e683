/*
 * Prepares a request that carries only the account ID. makeRequest puts NHPPrefCtl's last login
 * account ID under "AccountID", and makeOutPacket writes it after the base packet from
 * NHPNetworkInfo. Unlike the card request objects, it reads the value through
 * NHPHashMapUtil.getArgsData. Responses land in one lazily created NHPGetRedeemCodeResult that
 * getResult returns for every call. Error codes 70 to 78 map to redeem-specific messages, with
 * titles for 70 to 75 only.
 */
package com.callalin.handsplus.network.kt

import androidx.core.content.ContextCompat
import com.callalin.handsplus.NHPApplication
import com.callalin.handsplus.NHPPrefCtl
import com.callalin.handsplus.R
import com.callalin.handsplus.network.OutPacket
import com.callalin.handsplus.util.kt.NHPHashMapUtil
import com.callalin.handsplus.network.result.NHPGetRedeemCodeResult

object NHPGetRedeemCodeInfo : NHPNetworkInfo() {
    /**
     * Shared result object, created on first access and reused by every later request.
     */
    private val getRedeemCodeResult: NHPGetRedeemCodeResult by lazy {
        NHPGetRedeemCodeResult()
    }

    override fun getResult(): NHPGetRedeemCodeResult {
        return getRedeemCodeResult
    }

    override fun makeOutPacket(args: HashMap<String, Any>?): OutPacket {
        val packet = super.makeOutPacket(args)
        // With null args nothing is added to the base packet; a non-Int AccountID entry makes the
        // cast throw ClassCastException.
        args?.let {
            packet.Encode4(NHPHashMapUtil.getArgsData(it, "AccountID", 0) as Int)// dwAccountID
        }
        return packet
    }

    fun makeRequest(): HashMap<String, Any> {
        // The request depends only on the stored login account, so it needs no arguments.
        val dwAccountID = NHPPrefCtl.getInstance().lastLoginDwAccountID
        val request = HashMap<String, Any>().also {
            it["AccountID"] = dwAccountID
        }
        return request
    }

    override fun getErrorMessage(errCode: Int) : String {
        // Codes 70 to 78 select a string resource; any other code returns the base class message
        // straight from the else branch.
        var msg : String = when(errCode){
            70 -> ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.redeem_response_error_msg_70)
            71 -> ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.redeem_response_error_msg_71)
            72 -> ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.redeem_response_error_msg_72)
            73 -> ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.redeem_response_error_msg_73)
            74 -> ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.redeem_response_error_msg_74)
            75 -> ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.redeem_response_error_msg_75)
            76 -> ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.redeem_response_error_msg_76)
            77 -> ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.redeem_response_error_msg_77)
            78 -> ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.redeem_response_error_msg_78)
            else ->
                return super.getErrorMessage(errCode)
        }
        return msg
    }

    override fun getErrorTitleString(errCode: Int): String {
        // For 76, 77 and 78 the message is redeem-specific but the title comes from the base
        // class, since only 70 to 75 are listed here.
        var strTitle : String = when(errCode){
            70 -> ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.redeem_response_error_title_70)
            71 -> ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.redeem_response_error_title_71)
            72 -> ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.redeem_response_error_title_72)
            73 -> ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.redeem_response_error_title_73)
            74 -> ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.redeem_response_error_title_74)
            75 -> ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.redeem_response_error_title_75)
            else ->
                return super.getErrorTitleString(errCode)
        }
        return strTitle
    }

    /**
     * Returns 30, distinct from the 32 and 33 of the card requests.
     */
    override fun getCHP(): Short {
        return 30
    }
}
