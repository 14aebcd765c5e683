/*
 * Builds NUIStoreErrors whose description is a string resource in the device's language. Vendor
 * errors keep their own code and are wrapped as the cause, while billing and restore results take
 * a billing code instead.
 */
package com.callalin.platform.ui.store

import android.content.Context
import com.callalin.platform.ui.R

/** The results that the app shows the user, in the user's language. */
internal class NUIStoreLocalizedErrors(private val context: Context) {
    /**
     * The resource is resolved when the error is built, so the text follows the context's locale
     * at that moment.
     */
    private fun error(code: Int, text: Int, failureReason: String? = null, underlyingError: Throwable? = null) =
        NUIStoreError(code, context.getString(text), failureReason, underlyingError)

    fun vendorPurchaseUserCancelError(failureReason: String?, error: NUIStoreError) =
        error(error.code, R.string.nui_store_purchase_user_cancel, failureReason, error)

    fun vendorItemNotConsumedError(error: NUIStoreError) = error(error.code, R.string.nui_store_item_not_consumed, error.failureReason, error)

    fun googlePurchasePendingTransactionError(error: NUIStoreError) = error(error.code, R.string.nui_store_purchase_pending, error.failureReason, error)

    fun billingPaymentDeliveryError(error: NUIStoreError) =
        error(NUIBillingErrorCodeConstants.PaymentDeliveryError.rawValue, R.string.nui_store_delivery_error, error.failureReason, error)

    /**
     * Code 0 marks success, yet the result is still an NUIStoreError, so the screen shows its text
     * like any other result.
     */
    fun billingDeliverySuccess() = error(0, R.string.nui_store_delivery_success)

    /**
     * The restore builders put the caller's comment in failureReason.
     */
    fun billingRestoreEmptyTransactions(comment: String) = error(NUIBillingErrorCodeConstants.RestoreEmptyTransactions.rawValue, R.string.nui_store_restore_empty, comment)

    fun billingRestoreDeliveryError(comment: String) = error(NUIBillingErrorCodeConstants.RestoreDeliveryError.rawValue, R.string.nui_store_delivery_error, comment)

    fun billingRestorePartialDeliveryError(comment: String) =
        error(NUIBillingErrorCodeConstants.RestorePartialDeliveryError.rawValue, R.string.nui_store_restore_partial, comment)
}
