/*
 * Lets native callers trigger simulated promo and Google Play Points payments. Each call builds a
 * fresh NXPStoreTestSupport, passes on the activity and product id, and relays the Boolean outcome
 * to the native-backed callback, so no state is kept between calls.
 */
package com.callalin.platform.test_support.jnisupport

import android.app.Activity

import com.callalin.platform.test_support.NXPStoreTestSupport
import com.callalin.platform.test_support.jnisupport.callback.NXPTestSupportBillingSimulatePaymentCallback

class NXPStoreJNITestSupport {

    fun simulatePromoPayment(activity: Activity, productId: String, callback: NXPTestSupportBillingSimulatePaymentCallback) {
        NXPStoreTestSupport().simulatePromoPayment(activity, productId) { callback.onResult(it) }
    }

    fun simulateGooglePlayPointPayment(activity: Activity, productId: String, callback: NXPTestSupportBillingSimulatePaymentCallback) {
        NXPStoreTestSupport().simulateGooglePlayPointPayment(activity, productId) { callback.onResult(it) }
    }
}
