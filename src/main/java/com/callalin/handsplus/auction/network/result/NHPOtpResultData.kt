/*
 * Holds one OTP result reply. isEndPacket is true only for 0, -999, -999999109 and any code of
 * 1000 or above, so a code such as 2 or 500 is not final.
 */
package com.callalin.handsplus.auction.network.result

data class NHPOtpResultData(
	val errorCode: Int,
	val otpCode: String,
) {
	val isEndPacket: Boolean
		get() {
			return (errorCode >= 1000 ||
					errorCode == 0 ||
					errorCode == -999 ||
					errorCode == -999999109)
		}
}
