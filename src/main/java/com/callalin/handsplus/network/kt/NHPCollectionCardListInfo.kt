/*
 * Prepares the collection-card list request and maps its errors to text. makeRequest puts the
 * stored account id, the serial preference and the caller's UUID into a map. makeOutPacket writes
 * those values after the base packet, and the reply goes to a single lazily created
 * NHPGetCollectionCardListResult. Error codes 90 to 100 get collection-card texts, with custom
 * titles for 93 and 94, and every other code is left to NHPNetworkInfo.
 */
package com.callalin.handsplus.network.kt

import androidx.core.content.ContextCompat

import com.callalin.handsplus.NHPApplication
import com.callalin.handsplus.NHPPrefCtl
import com.callalin.handsplus.R
import com.callalin.handsplus.network.OutPacket

import java.util.HashMap

import com.callalin.handsplus.network.result.NHPGetCollectionCardListResult

object NHPCollectionCardListInfo : NHPNetworkInfo() {

    private val getCollectionCardListResult: NHPGetCollectionCardListResult by lazy {
        NHPGetCollectionCardListResult()
    }


    override fun getResult(): NHPGetCollectionCardListResult {
        return getCollectionCardListResult
    }

    override fun makeOutPacket(args: HashMap<String, Any>?): OutPacket {
        val outPacket = super.makeOutPacket(args)

        // The write order is account id, season, serial, UUID. Each value is cast to the type of
        // its default, so a map holding an Int where the Long serial belongs throws
        // ClassCastException. With a null map, only the base packet is sent.
        args?.apply {
            outPacket.Encode4(getArgsData(this, "AccountID", 0) as Int)
            outPacket.Encode4(getArgsData(this, "Season", 1) as Int)
            outPacket.Encode8(getArgsData(this, "NexonSN", 0L) as Long)
            outPacket.InsertString(getArgsData(this, "UUID", "") as String)

        }

        return outPacket
    }

    fun makeRequest(uuid: String): HashMap<String, Any> {

        val accountId = NHPPrefCtl.getInstance().lastLoginDwAccountID
        // Any failure converting the stored preference, e.g. a non-numeric string, falls back to
        // 0L instead of aborting the request, while "12" becomes 12L.
        val nexonSn = try {
            NHPPrefCtl.getInstance().nexonSN.toLong()
        } catch (e: Throwable) {
            0L
        }
        val args = HashMap<String, Any>()
        args["AccountID"] = accountId
        // Season is always 1 here, which matches the default passed for that key in makeOutPacket.
        args["Season"] = 1
        args["NexonSN"] = nexonSn
        args["UUID"] = uuid

        return args
    }

    override fun getErrorMessage(errorCode: Int): String {
        // Codes 90 through 100 each map to their own resource, and any other code, e.g. 89, uses
        // the base message.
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

    override fun getErrorTitleString(errorCode: Int): String {

        // Only 93 and 94 have their own titles. Codes 90 to 92 and 95 to 100 keep the base title
        // while still getting a custom message.
        return when (errorCode) {
            93 -> ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.collection_card_error_title_93)
            94 -> ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.collection_card_error_title_94)
            else -> super.getErrorTitleString(errorCode)
        }
    }

    /**
     * Returns 31, while the sibling info objects return 27 and 35.
     */
    override fun getCHP(): Short {
        return 31
    }
}
