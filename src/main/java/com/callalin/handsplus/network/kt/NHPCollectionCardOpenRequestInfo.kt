/*
 * Builds a request for one collection card, chosen by card id, for the last logged-in account.
 * makeRequest collects the stored account id, the serial preference and the caller's UUID into a
 * map, which makeOutPacket appends after the base packet in a fixed order. The reply uses the
 * generic NHPNetworkResult. Error codes 90 to 100 reuse the same collection-card messages as the
 * list request, and titles are left to the base class.
 */
package com.callalin.handsplus.network.kt

import androidx.core.content.ContextCompat

import com.callalin.handsplus.NHPApplication
import com.callalin.handsplus.NHPPrefCtl
import com.callalin.handsplus.R
import com.callalin.handsplus.network.OutPacket
import com.callalin.handsplus.network.result.NHPNetworkResult

import java.util.HashMap

object NHPCollectionCardOpenRequestInfo : NHPNetworkInfo() {

    /**
     * A plain NHPNetworkResult, lazily created and shared by every request of this type, since no
     * card-specific reply fields are read here.
     */
    private val getCollectionCardRegisterResult: NHPNetworkResult by lazy {
        NHPNetworkResult()
    }


    override fun getResult(): NHPNetworkResult {
        return getCollectionCardRegisterResult
    }

    override fun makeOutPacket(args: HashMap<String, Any>?): OutPacket {
        val outPacket = super.makeOutPacket(args)

        // The order is account id, card id, serial, UUID. The serial must be stored as a Long, or
        // the cast throws.
        args?.apply {
            outPacket.Encode4(getArgsData(this, "AccountID", 0) as Int)
            outPacket.Encode4(getArgsData(this, "CardID", 0) as Int)
            outPacket.Encode8(getArgsData(this, "NexonSN", 0L) as Long)
            outPacket.InsertString(getArgsData(this, "UUID", "") as String)

        }

        return outPacket
    }

    fun makeRequest(cardId: Int, uuid: String): HashMap<String, Any> {

        val accountId = NHPPrefCtl.getInstance().lastLoginDwAccountID
        // An unparseable or failing preference read becomes 0L, so the request is still built.
        val nexonSn = try {
            NHPPrefCtl.getInstance().nexonSN.toLong()
        } catch (e: Throwable) {
            0L
        }
        val args = HashMap<String, Any>()
        args["AccountID"] = accountId
        args["CardID"] = cardId
        args["NexonSN"] = nexonSn
        args["UUID"] = uuid

        return args
    }


    override fun getErrorMessage(errorCode: Int): String {
        when (errorCode) {
            90 -> return ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.collection_card_error_msg_90)
            91 -> return ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.collection_card_error_msg_91)
            92 -> return ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.collection_card_error_msg_92)
            93 -> return ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.collection_card_error_msg_93)
            94 -> return ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.collection_card_error_msg_94)
            95 -> return ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.collection_card_error_msg_95)
            96 -> return ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.collection_card_error_msg_96)
            97 -> return ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.collection_card_error_msg_97)
            98 -> return ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.collection_card_error_msg_98)
            99 -> return ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.collection_card_error_msg_99)
            100 -> return ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.collection_card_error_msg_100)
        }


        return super.getErrorMessage(errorCode)
    }


    /**
     * Returns 35, while the sibling info objects return 27 and 31, so each request type returns
     * its own fixed value.
     */
    override fun getCHP(): Short {
        return 35
    }
}
