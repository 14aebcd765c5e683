/*
 * Settles the quantity of the order's first product when that product may be bought several at
 * once, asking the user through the view delegate. Only the first product is looked at. An empty
 * product list or a product without multi-quantity passes with no change. Dialog failures are
 * thrown by getOrThrow and end the order.
 */
package com.callalin.platform.ui.store.billing.order.state

import android.app.Activity
import com.callalin.platform.ui.store.NUIStoreErrors
import com.callalin.platform.ui.store.NUIStoreViewDelegate
import com.callalin.platform.ui.store.NUIVendorErrorCodeConstants
import com.callalin.platform.ui.store.billing.order.state.interfaces.NUIOrderState
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction
import com.callalin.platform.ui.store.model.NUIStoreTransactionStatus

/**
 * For a product sold several at once: the user chooses the quantity (when the app lets the
 * dialog show), or confirms the quantity the app asked for when it is more than one.
 */
internal class QuantityCheckState(
    private val activity: Activity,
    override val transaction: NUIStoreMutableTransaction,
    private val viewDelegate: NUIStoreViewDelegate,
) : NUIOrderState {
    override val status = NUIStoreTransactionStatus.ProductInfoChecked

    override suspend fun process() {
        val product = transaction.paymentProducts.firstOrNull() ?: return
        if (!product.multiQuantityEnabled) {
            return
        }
        // The payment builder sets this flag to true by default; when there are no payment params
        // at all, the comparison is false and the caution branch runs.
        if (transaction.paymentParams?.quantityDialogFlag == true) {
            // The quantity chosen in the dialog replaces the one the app asked for.
            product.quantity = viewDelegate.showMultiQuantitySelectionDialog(activity, product.availableQuantity).getOrThrow()
        } else if (product.quantity > 1 && !viewDelegate.showMultiQuantityPaymentCautionDialog(activity, product.availableQuantity).getOrThrow()) {
            throw NUIStoreErrors.vendorError(NUIVendorErrorCodeConstants.PurchaseUserCancel.rawValue, "canceled buying several at once")
        }
        // Checked after either branch, so an app-set quantity is bounded too; e.g. quantity 5 with
        // availableQuantity 3 fails here even with no dialog shown.
        if (product.quantity > product.availableQuantity) {
            throw NUIStoreErrors.billingParameterInvalidError("quantity ${product.quantity} is over ${product.availableQuantity}")
        }
    }
}
