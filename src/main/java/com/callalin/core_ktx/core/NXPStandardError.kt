/*
 * All three are non-null; NXPError turns its null text and detail into empty strings.
 */
package com.callalin.core_ktx.core

/** An error as the SDK reports it to apps: a code, a message and a detail. */
interface NXPStandardError {
    val standardErrorCode: Int
    val standardErrorMessage: String
    val standardErrorDetail: String
}
