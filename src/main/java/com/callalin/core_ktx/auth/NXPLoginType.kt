package com.callalin.core_ktx.auth

import com.callalin.core_ktx.core.utils.ExcludeFromDocs

/**
 * Codes must stay unique, because valueOrNullOf returns the first entry whose value matches.
 */
@ExcludeFromDocs
enum class NXPLoginType(val value: Int) {
    LoginTypeNotLogined(-1),    // 로그인을 한적이 없음.
    LoginTypeDefault(0),

    LoginTypeNXCom(1),          // NX.com계정으로 로그인함.
    LoginTypeNaverChannel(3),   // 네이버 채널로 로그인함.

    LoginTypeEmail(4),          // 이메일로 로그인함.
    LoginTypeNXOneId(6),        // NX.one계정으로 로그인함.
    LoginTypeMapleId(7),        // 기존 MapleId계정을 가지고 로그인함.
    LoginTypeNXNet(8),          // 기존 NXNetId계정을 가지고 로그인함.
    LoginTypeNXJapan(9),        // 기존 NXJapanId계정을 가지고 로그인함.

    LoginTypeFaceBook(101),     // facebook으로 로그인함.
    LoginTypeTwitter(102),
    LoginTypeGoogle(103),
    LoginTypeNaver(104),
    LoginTypeNXArena(107),
    LoginTypePSN(108),
    LoginTypeSteam(109),
    LoginTypeApple(110),
    LoginTypeXbox(111),
    LoginTypeNintendo(112),
    LoginTypeKakao(9001),       // 카카오톡으로 로그인함.
    LoginTypePlayPark(9002),
    LoginTypeLine(9003),
    LoginTypeVKontakte(9004),
    LoginTypeAmazon(9005),
    LoginTypePlayNow(9996),
    LoginTypeGameCenter(9998),  // 애플(애플 GameCenter) 로그인
    LoginTypeGuest(9999);       // 게스트로 로그인함.

    companion object {
        /**
         * A null or unlisted code returns null.
         */
        fun valueOrNullOf(value: Int?): NXPLoginType? =
            NXPLoginType.entries.firstOrNull { it.value == value }

        /**
         * 플랫폼 로그인의 타입 여부.
         * 구글, 페이스북 등과 같은 하나의 API인 플랫폼 로그인
         * true 는 플랫폼 로그인
         * false 는 플랫폼 로그인이 아닌 LoginType 들
         *
         * @param[loginType] loginType.
         * */
        fun isMainProviderType(loginType: Int): Boolean {
            // An unlisted code becomes null and falls to else, so it counts as a platform login
            // (true).
            val type = valueOrNullOf(loginType)
            return when (type) {
                LoginTypeNotLogined, LoginTypeDefault, LoginTypeGuest, LoginTypePlayNow -> {
                    false
                }

                else -> true
            }
        }

        /**
         * 정상 로그인의 타입 여부.
         *
         * @param[loginType] loginType.
         * */
        fun isValidLoginType(loginType: Int?): Boolean {
            val type = valueOrNullOf(loginType)
            return when (type) {
                // The null case also covers unlisted codes. VKontakte and Amazon are listed but
                // still rejected.
                LoginTypeNotLogined, LoginTypeDefault, LoginTypeVKontakte, LoginTypeAmazon, null -> {
                    false
                }

                else -> true
            }
        }

    }
}
