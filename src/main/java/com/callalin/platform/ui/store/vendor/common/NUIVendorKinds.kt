/*
 * Optional abilities that a vendor may add on top of NUIVendor: asking for a review, opening
 * subscription and payment-method pages, and actions for the test-support menu. NUIGoogleVendor
 * implements only the test-support one.
 */
package com.callalin.platform.ui.store.vendor.common

import android.app.Activity

/** A vendor that can ask the user to review the app. */
interface NUIReviewVendor {
    fun requestStoreReview(activity: Activity)
}

/** A vendor whose subscriptions the user manages in its own pages. */
interface NUISubscriptionVendor {
    /**
     * productId is nullable, so the subscription pages can be opened with no product named.
     */
    fun openSubscriptionManagement(activity: Activity, productId: String?)

    fun openPaymentMethodsManagement(activity: Activity)
}

/** A vendor that the test-support menu can drive. */
interface NUITestSupportVendor {
    /** True when the store took the payment. */
    suspend fun simulateOutOfAppPayment(activity: Activity, productId: String, isPromotion: Boolean): Boolean

    suspend fun clearTransactions()
}
