package com.callalin.core_ktx.auth

/** The account system a user's serial comes from: nexon.com (KRPC), Nexon Japan (JPPC) or Arena. */
enum class NXPAuthenticationEnvironment {
    UNKNOWN,
    KRPC,
    JPPC,
    ARENA,
}
