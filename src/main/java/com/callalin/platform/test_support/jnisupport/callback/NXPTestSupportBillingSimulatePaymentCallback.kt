/*
 * Carries a native pointer so that a Boolean payment result can reach native code.
 */
package com.callalin.platform.test_support.jnisupport.callback

import androidx.annotation.Keep

@Keep
class NXPTestSupportBillingSimulatePaymentCallback(private var nativePtr: Long) {

    external fun OnResult(nativePtr: Long, result: Boolean)

    fun onResult(result: Boolean) {
        if (nativePtr == 0L) {
            return
        }

        OnResult(nativePtr, result)
        // With the pointer zeroed, later calls return early, so native code gets at most one
        // result.
        nativePtr = 0
    }

}
