/*
 * Builds one outgoing request and describes its errors. makeRequest collects the last login
 * account ID and the stored NexonSN from NHPPrefCtl, plus the caller's card ID, card SN and UUID,
 * into a keyed map. makeOutPacket later writes those same keys after the base packet from
 * NHPNetworkInfo, so the key names in both methods must stay identical or the packet gets the
 * defaults instead. Replies go into one shared, lazily created
 * NHPCollectionCardRegisterConfirmResult. Error codes 90 to 100 become localized strings and every
 * other code is left to the base class.
 */
package com.callalin.handsplus.network.kt

import androidx.core.content.ContextCompat
import com.callalin.handsplus.NHPApplication
import com.callalin.handsplus.NHPPrefCtl
import com.callalin.handsplus.R
import com.callalin.handsplus.network.OutPacket
import com.callalin.handsplus.network.result.NHPCollectionCardRegisterConfirmResult

object NHPCollectionCardRegisterConfirmInfo : NHPNetworkInfo() {
    /**
     * Created on first access and then returned by every getResult call, so all requests of this
     * type share one result instance.
     */
    private val getCollectionCardRegisterConfirmResult: NHPCollectionCardRegisterConfirmResult by lazy {
        NHPCollectionCardRegisterConfirmResult()
    }
    override fun getResult(): NHPCollectionCardRegisterConfirmResult {
        return getCollectionCardRegisterConfirmResult
    }

    /**
     * Field order here is the order sent: AccountID, CardID, CardSN, NexonSN, UUID. With null args
     * only the base packet from super goes out, and a map value of another type than its cast
     * makes that cast throw ClassCastException.
     */
    override fun makeOutPacket(args: HashMap<String, Any>?): OutPacket {
        val packet = super.makeOutPacket(args)
        args?.let {
            packet.Encode4(getArgsData(it, "AccountID", 0) as Int)
            packet.Encode4(getArgsData(it, "CardID", 0) as Int)
            packet.InsertString(getArgsData(it, "CardSN", "") as String)
            packet.Encode8(getArgsData(it, "NexonSN", 0L) as Long)
            packet.InsertString(getArgsData(it, "UUID", "") as String)
        }
        return packet
    }


    fun makeRequest(cardId : Int, cardSN: String, uuid: String): HashMap<String, Any> {
        val dwAccountID = NHPPrefCtl.getInstance().lastLoginDwAccountID
        // A stored value that does not parse as a Long, such as "abc", becomes 0L instead of
        // throwing; "12345" gives 12345L.
        val nexonSN = runCatching { NHPPrefCtl.getInstance().nexonSN.toLong() }.getOrDefault(0L)
        val request = HashMap<String, Any>().also {
            it["AccountID"] = dwAccountID
            it["CardID"] = cardId
            it["CardSN"] = cardSN
            it["NexonSN"] = nexonSN
            it["UUID"] = uuid
        }
        return request
    }

    override fun getErrorMessage(errCode: Int) : String {
        // Codes 90 to 100 pick a matching string resource; the else branch returns straight from
        // the function with the base class text, so msg is only reached for those eleven codes.
        var msg : String = when (errCode){
            90 -> ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.collection_card_error_msg_90)
            91 -> ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.collection_card_error_msg_91)
            92 -> ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.collection_card_error_msg_92)
            93 -> ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.collection_card_error_msg_93)
            94 -> ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.collection_card_error_msg_94)
            95 -> ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.collection_card_error_msg_95)
            96 -> ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.collection_card_error_msg_96)
            97 -> ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.collection_card_error_msg_97)
            98 -> ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.collection_card_error_msg_98)
            99 -> ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.collection_card_error_msg_99)
            100 -> ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.collection_card_error_msg_100)
            else -> return super.getErrorMessage(errCode)
        }
        return msg
    }

    override fun getErrorTitleString(errCode : Int) : String{
        // Only 93 and 94 have their own title; for 95, for example, the title comes from the base
        // class while the message above is still the card-specific one.
        var strTitle : String = when(errCode){
            93 -> ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.collection_card_error_title_93)
            94 -> ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.collection_card_error_title_94)
            else -> return super.getErrorTitleString(errCode)
        }
        return strTitle
    }

    /**
     * Returns 33, where the register request without CardID returns 32.
     */
    override fun getCHP(): Short {
        return 33
    }
}
