/*
 * Turns numeric auto-login error codes into user-facing text and decides which codes force a
 * logout. Both methods are stateless lookups over overlapping code sets. getOriginalErrorMessage
 * resolves a string resource through NHPApplication.mInstance, while isLogoutError only classifies
 * the code.
 */
package com.callalin.handsplus.network.kt

import androidx.core.content.ContextCompat

import com.callalin.handsplus.NHPApplication
import com.callalin.handsplus.R

object NHPAutoLoginPacketInfo {

    fun getOriginalErrorMessage(errorCode: Int): String {

        var res = R.string.auction_default_error_message

        when (errorCode) {
            // Code 0 returns an empty string at once, with no resource lookup. Any unlisted code,
            // e.g. 7, falls through to the default auction message.
            0 -> return ""
            3 -> res = R.string.api_error_message_closed_account
            5, 4, 40 -> res = R.string.api_error_message_invalid_id_password
            8 -> res = R.string.api_error_message_connect_server_error
            6, 9 -> res = R.string.api_error_message_unavailable_service_state
            12 -> res = R.string.api_error_message_connect_another_device
            68 -> res = R.string.api_error_message_protecting_account
            2 -> res = R.string.api_error_message_limit_connect_account
            81 -> res = R.string.api_error_message_need_update_app_version
            87 -> res = R.string.api_error_message_unavailable_service_need_relogin
            89 -> res = R.string.api_error_message_expired_autologin_period
            else -> res = R.string.auction_default_error_message
        }

        return ContextCompat.getString(NHPApplication.mInstance, res)
    }

    /**
     * Returns true for 2, 3, 4, 5, 40, 12, 87 and 89. Codes such as 8 or 81 get their own message
     * above but return false here.
     */
    fun isLogoutError(errorCode: Int): Boolean {
        when (errorCode) {

            // 접속 제한 계정
            2,

                // 탈퇴계정입니다.
            3,

                // 잘못된 아이디 또는 패스워드
            4,

                // 잘못된 아이디 또는 패스워드
            5,

                // 잘못된 아이디 또는 패스워드
            40,

                // 다른 곳에서 접속중입니다.
            12,

                // 재로그인이 필요합니다.
            87,

                // 사용가능 기간이 만료되었습니다.
            89 ->

                return true

            else -> return false
        }

    }
}
