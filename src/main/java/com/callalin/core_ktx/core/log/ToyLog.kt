/*
 * Writes each message to logcat under one tag, at the level the method picks, with verbose for dd.
 * Categories and integration codes become bracketed prefixes in the message text, so Store.BILLING
 * with UseNGSX gives "[Billing][IT:UseNGSX] ...". Filtering by area therefore means searching the
 * text, not the tag.
 */
package com.callalin.core_ktx.core.log

import android.util.Log
import com.callalin.core_ktx.core.log.constant.NXPIntegrationTestCode
import com.callalin.core_ktx.core.log.model.NXPLogCategory

/** The SDK's log for its Kotlin parts: logcat under "ToyLog", with the category in front. */
object ToyLog {
    private const val TAG = "ToyLog"

    fun d(message: String) {
        Log.d(TAG, message)
    }

    fun d(category: NXPLogCategory, message: String) {
        Log.d(TAG, "[${category.tag}] $message")
    }

    /** The verbose developer log. */
    fun dd(message: String) {
        Log.v(TAG, message)
    }

    fun i(category: NXPLogCategory, message: String) {
        Log.i(TAG, "[${category.tag}] $message")
    }

    /** A line an integration test looks for, under the feature's code. */
    fun it(category: NXPLogCategory, code: NXPIntegrationTestCode, message: String) {
        Log.i(TAG, "[${category.tag}][IT:${code.name}] $message")
    }

    fun e(message: String) {
        Log.e(TAG, message)
    }

    fun e(category: NXPLogCategory, message: String) {
        Log.e(TAG, "[${category.tag}] $message")
    }
}
