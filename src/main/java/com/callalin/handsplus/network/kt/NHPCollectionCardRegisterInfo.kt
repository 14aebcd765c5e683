/*
 * Prepares the card registration request. makeRequest reads the last login account ID and NexonSN
 * from NHPPrefCtl and adds the card SN and UUID, and makeOutPacket writes those keys after the
 * base packet. It carries the same fields as the confirm request except CardID, uses the same
 * strings for codes 90 to 100 and titles for 93 and 94, and returns 32 from getCHP. Results are
 * stored in one lazily built NHPCollectionCardRegisterResult that every call shares.
 */
package com.callalin.handsplus.network.kt

import androidx.core.content.ContextCompat
import com.callalin.handsplus.NHPApplication
import com.callalin.handsplus.NHPPrefCtl
import com.callalin.handsplus.R
import com.callalin.handsplus.network.OutPacket
import com.callalin.handsplus.network.result.NHPCollectionCardRegisterResult

object NHPCollectionCardRegisterInfo : NHPNetworkInfo() {
    /**
     * Built once on first access; every getResult call hands back this same object.
     */
    private val getCollectionCardRegisterResult: NHPCollectionCardRegisterResult by lazy {
        NHPCollectionCardRegisterResult()
    }

    override fun getResult(): NHPCollectionCardRegisterResult {
        return getCollectionCardRegisterResult
    }

    /**
     * Writes AccountID, CardSN, NexonSN and UUID in that order after the base packet. Null args
     * leave just the base packet, and a value of the wrong type for its cast throws
     * ClassCastException.
     */
    override fun makeOutPacket(args: HashMap<String, Any>?): OutPacket {
        val packet = super.makeOutPacket(args)
        args?.let {
            packet.Encode4(getArgsData(it, "AccountID", 0) as Int)
            packet.InsertString(getArgsData(it, "CardSN", "") as String)
            packet.Encode8(getArgsData(it, "NexonSN", 0L) as Long)
            packet.InsertString(getArgsData(it, "UUID", "") as String)
        }
        return packet
    }

    fun makeRequest(cardSN: String, uuid: String): HashMap<String, Any> {
        val dwAccountID = NHPPrefCtl.getInstance().lastLoginDwAccountID
        // Falls back to 0L when the stored value can't be parsed, so a text such as "abc" never
        // aborts building the request.
        val nexonSN = runCatching { NHPPrefCtl.getInstance().nexonSN.toLong() }.getOrDefault(0L)
        val request = HashMap<String, Any>().also {
            // These key names must match the ones makeOutPacket reads, or those fields are encoded
            // from their defaults.
            it["AccountID"] = dwAccountID
            it["CardSN"] = cardSN
            it["NexonSN"] = nexonSN
            it["UUID"] = uuid
        }
        return request
    }

    override fun getErrorMessage(errCode: Int): String {
        // An unmatched code, for example 101, returns the base class message directly from the
        // else branch, skipping the return below.
        var msg: String = when (errCode) {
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

    override fun getErrorTitleString(errCode: Int): String {
        // Titles exist only for 93 and 94; all other codes, including 90 to 92 and 95 to 100, take
        // the base title.
        var strTitle: String = when (errCode) {
            93 -> ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.collection_card_error_title_93)
            94 -> ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.collection_card_error_title_94)
            else -> return super.getErrorTitleString(errCode)
        }
        return strTitle
    }

    override fun getCHP(): Short {
        return 32
    }
}
