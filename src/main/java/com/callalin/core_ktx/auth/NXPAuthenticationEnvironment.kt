package com.callalin.core_ktx.auth

/** The account platform a user signs in to; value is its code in arguments and logs. */
enum class NXPAuthenticationEnvironment(val value: Int) {
    UNKNOWN(0),
    KRPC(1),
    JPPC(2),
    ARENA(3),
    GAMANIA(4),
}
