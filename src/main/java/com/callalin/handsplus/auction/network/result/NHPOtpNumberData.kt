/*
 * Value object pairing an error code with an OTP string. Equality and hashing use both fields, and
 * toString prints both, including the OTP.
 */
package com.callalin.handsplus.auction.network.result

class NHPOtpNumberData(val errorCode: Int, private val otpCode: String) {
    /**
     * True for any positive code or exactly -999; 0 and other negatives, such as -1, give false.
     */
    val isEndPacket: Boolean get() = errorCode > 0 || errorCode == -999

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NHPOtpNumberData) return false

        if (errorCode != other.errorCode) return false
        if (otpCode != other.otpCode) return false

        return true
    }

    /**
     * Combines both fields with 31 as the multiplier; for errorCode 2 this gives 62 plus the hash
     * of otpCode.
     */
    override fun hashCode(): Int {
        var result = errorCode
        result = 31 * result + otpCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "NHPOtpNumberData(errorCode=$errorCode, otpCode=$otpCode)"
    }


}
