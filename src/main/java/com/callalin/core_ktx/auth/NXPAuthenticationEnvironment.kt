/*
 * Each entry's code lives in value rather than in the ordinal, so reordering the entries keeps the
 * codes; UNKNOWN holds 0.
 */
package com.callalin.core_ktx.auth

/**
 * The account system a user's serial comes from: the main platform (KRPC), the Japanese platform (JPPC), Arena or
 * Gamania; value is its code in screens' arguments.
 */
enum class NXPAuthenticationEnvironment(val value: Int) {
    UNKNOWN(0),
    KRPC(1),
    JPPC(2),
    ARENA(3),
    GAMANIA(4),
}
