/*
 * A single-method interface, so Kotlin callers can pass a lambda.
 */
package com.callalin.platform

/** Work that clears an SDK part's state when the SDK is finalized. */
fun interface NXPFinalizer {
    fun finalizeSdk()
}
