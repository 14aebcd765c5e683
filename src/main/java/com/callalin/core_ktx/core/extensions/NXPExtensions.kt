/*
 * Kotlin extension helpers for byte and string encoding and for coroutine continuations; none of
 * them keep state.
 */
package com.callalin.core_ktx.core.extensions

import android.util.Base64
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** Lower-case hex of the bytes, e.g. [0x0a, 0xff] gives "0aff". */
fun ByteArray.toHexString(): String = joinToString("") { String.format("%02x", it) }

/**
 * Encodes the string's UTF-8 bytes on one line, e.g. "ab" gives "YWI=".
 */
fun String.base64EncodeStr(): String = Base64.encodeToString(toByteArray(), Base64.NO_WRAP)

/** "{}" for a null or empty string. */
fun String?.orEmptyJsonString(): String = if (isNullOrEmpty()) "{}" else this

/** Resumes only a continuation that is still waiting, so a late second answer is dropped. */
fun <T> CancellableContinuation<T>.safeResume(value: T) {
    // Resuming a continuation that has already completed would throw IllegalStateException, which
    // this check avoids.
    if (isActive) {
        resume(value)
    }
}
