/*
 * Sends the OTP request (command 3021) and reads its replies into one shared result object.
 * makeRequest calls init and then fills a map from its argument and stored preferences.
 * makeOutPacket writes that map as two 8-byte values and a string. parsePacket routes each reply
 * by packet ID into the same lazily created result. Error codes map to string resources: only code
 * 80 is flagged as a process-kill error, and no code is shown as a toast. requestCancel writes a
 * cancel code into that same result.
 */
package com.callalin.handsplus.auction.network.info

import androidx.core.content.ContextCompat
import com.callalin.handsplus.NHPApplication
import com.callalin.handsplus.NHPPrefCtl
import com.callalin.handsplus.R
import com.callalin.handsplus.auction.network.result.NHPOtpResult
import com.callalin.handsplus.auction.network.result.NHPOtpResultData
import com.callalin.handsplus.network.InPacket
import com.callalin.handsplus.network.OutPacket
import java.util.HashMap

object NHPOtpInfo : NHPAuctionInfo() {
    /**
     * Created on first access and then kept, so parsing, refresh checks and cancel all act on this
     * one instance.
     */
    private val otpResult by lazy { NHPOtpResult() }

    override fun getResult(): NHPOtpResult = otpResult

    override fun getCHP(): Short = 3021

    override fun makeOutPacket(data: HashMap<String, Any>?): OutPacket {
        val outPacket = super.makeOutPacket(data)
        data?.run {
            // Fields are written in this order: two 8-byte values, then a string. Missing keys
            // become 0L and an empty string.
            outPacket.Encode8(getArgsData(this, "nexonSn", 0L) as Long)
            outPacket.Encode8(getArgsData(this, "guid", 0L) as Long)
            outPacket.InsertString(getArgsData(this, "ngsxLifeToken", "") as String)
        }
        return outPacket
    }

    /**
     * The first value comes from the argument; guid and the token are read from stored preferences
     * at call time.
     */
    fun makeRequest(nexonSN: Long): HashMap<String, *> {
        init()
        val data = HashMap<String, Any?>()
        data["nexonSn"] = nexonSN
        data["guid"] = NHPPrefCtl.getInstance().npsn
        data["ngsxLifeToken"] = NHPPrefCtl.getInstance().ngsxLifeToken
        return data
    }

    override fun parsePacket(inPacket: InPacket) {
        // Packet ID 3027 is read by parseGetNumber; any other ID goes to parseResult.
        if (inPacket.packetId == 3027.toShort()) {
            otpResult.parseGetNumber(inPacket)
        } else {
            otpResult.parseResult(inPacket)
        }
    }

    fun isRefreshOtpNumberPacket(): Boolean = otpResult.isRefreshOtpNumberPacket()

    /**
     * Each listed code maps to its own string, including -999 and 80. Any unlisted code, such as
     * 4, falls back to the base class text.
     */
    public override fun getOriginalErrorMessage(errorCode: Int): String {
        return when (errorCode) {
            -999 -> ContextCompat.getString(NHPApplication.mInstance, R.string.otp_error_message_m_999)
            80 -> ContextCompat.getString(NHPApplication.mInstance, R.string.ngsx_verify_error_msg)
            1 -> ContextCompat.getString(NHPApplication.mInstance, R.string.otp_error_message_1)
            2 -> ContextCompat.getString(NHPApplication.mInstance, R.string.otp_error_message_2)
            3 -> ContextCompat.getString(NHPApplication.mInstance, R.string.otp_error_message_3)
            1000 -> ContextCompat.getString(NHPApplication.mInstance, R.string.otp_error_message_1000)
            1100 -> ContextCompat.getString(NHPApplication.mInstance, R.string.otp_error_message_1100)
            2000 -> ContextCompat.getString(NHPApplication.mInstance, R.string.otp_error_message_2000)
            3000 -> ContextCompat.getString(NHPApplication.mInstance, R.string.otp_error_message_3000)
            3001 -> ContextCompat.getString(NHPApplication.mInstance, R.string.otp_error_message_3001)
            3002 -> ContextCompat.getString(NHPApplication.mInstance, R.string.otp_error_message_3002)
            3003 -> ContextCompat.getString(NHPApplication.mInstance, R.string.otp_error_message_3003)
            4000 -> ContextCompat.getString(NHPApplication.mInstance, R.string.otp_error_message_4000)
            4001 -> ContextCompat.getString(NHPApplication.mInstance, R.string.otp_error_message_4001)
            4002 -> ContextCompat.getString(NHPApplication.mInstance, R.string.otp_error_message_4002)
            5000 -> ContextCompat.getString(NHPApplication.mInstance, R.string.otp_error_message_5000)
            5001 -> ContextCompat.getString(NHPApplication.mInstance, R.string.otp_error_message_5001)
            5002 -> ContextCompat.getString(NHPApplication.mInstance, R.string.otp_error_message_5002)
            5003 -> ContextCompat.getString(NHPApplication.mInstance, R.string.otp_error_message_5003)
            5005 -> ContextCompat.getString(NHPApplication.mInstance, R.string.otp_error_message_5005)
            else -> super.getOriginalErrorMessage(errorCode)
        }
    }

    /**
     * Only code 80 returns true; every other code returns false.
     */
    override fun isProcessKillError(errorCode: Int): Boolean = when (errorCode) {
        80 -> true
        else -> false
    }

    /**
     * The single else branch makes this false for every code.
     */
    override fun isToastError(errorCode: Int): Boolean = when (errorCode) {
        else -> false
    }

    /**
     * The data and errorCode both get -999999109, so a caller checking either one sees the
     * cancelled state.
     */
    fun requestCancel() {
        getResult().otpResultData = NHPOtpResultData(-999999109, "")
        getResult().errorCode = -999999109
    }
}
