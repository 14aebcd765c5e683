/*
 * Parses the two kinds of OTP reply into separate holders, keeping only the holder from the latest
 * parse. parseGetNumber and parseResult each read a four-byte error code. Each reads a code string
 * only when that error code carries one, then clears the other holder. The inherited errorCode is
 * updated only when the new holder marks the reply as final, which is also what isReceivePacketEnd
 * reports. parsePacket is empty, so callers must call one of the two parse methods directly.
 */
package com.callalin.handsplus.auction.network.result

import com.callalin.handsplus.network.InPacket
import com.callalin.handsplus.util.NXLog

class NHPOtpResult : NHPAuctionResult() {
	/**
	 * Neither init nor a reply without a code string clears this, so it keeps the last code read.
	 * For example, a result reply with error 5 leaves the earlier code here and copies it into the
	 * new holder.
	 */
	var otpCode = ""
		private set

	private var otpNumberData: NHPOtpNumberData? = null
	var otpResultData: NHPOtpResultData? = null

	/**
	 * 서버에서 에러 코드가 Int로 내려옴
	 */
	override fun isErrorCodeByte(): Boolean = false

	override fun init()
	{
		super.init()

		otpNumberData = null
		otpResultData = null
	}

	fun parseGetNumber(inPacket: InPacket) {
		packetId = inPacket.packetId
		// The error code is read as a four-byte Int, matching isErrorCodeByte returning false.
		val errorCode = inPacket.Decode4()

		if(errorCode == 0)
		{
			otpCode = inPacket.DecodeString_S()
		}

		otpNumberData = NHPOtpNumberData(errorCode, otpCode)
		otpResultData = null

		// Only final codes reach the inherited errorCode; otherwise it keeps its previous value.
		if(otpNumberData?.isEndPacket == true)
		{
			this.errorCode = if(otpNumberData != null) otpNumberData!!.errorCode else -1
		}

		NXLog.info("NHPAPI parsePacket ${NHPOtpResult::class.java.simpleName} ::: packetId[${packetId.toInt()}] otpNumberData: $otpNumberData")
	}

	fun parseResult(inPacket: InPacket) {
		packetId = inPacket.packetId
		val errorCode = inPacket.Decode4()

		if(errorCode == 2 || errorCode == 3)
		{
			otpCode = inPacket.DecodeString_S()
		}

		otpResultData = NHPOtpResultData(errorCode, otpCode)
		otpNumberData = null

		// Codes 2 and 3 are not final according to NHPOtpResultData. Such a reply refreshes the
		// code without setting errorCode or ending the receive.
		if(otpResultData?.isEndPacket == true)
		{
			this.errorCode = if(otpResultData != null) otpResultData!!.errorCode else -1
		}

		NXLog.info("NHPAPI parsePacket ${NHPOtpResult::class.java.simpleName} ::: packetId[${packetId.toInt()}] otpResultData: $otpResultData")
	}

	override fun parsePacket(inPacket: InPacket) {
		// Main Parse Method 사용 X
	}

	override fun isReceivePacketEnd(): Boolean {
		return otpNumberData?.isEndPacket == true || otpResultData?.isEndPacket == true
	}

	fun isRefreshOtpNumberPacket(): Boolean {
		// True when the latest reply carried a new code string: 0 from a number reply, or 2 or 3
		// from a result reply. Only one holder is non-null after a parse.
		return otpNumberData?.errorCode == 0 || otpResultData?.errorCode == 2 || otpResultData?.errorCode == 3
	}
}
