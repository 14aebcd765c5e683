/*
 * Starts the vendor's purchase flow for the first product and saves the returned receipt data and
 * purchase token on the transaction, for PurchaseState and VendorConsumeState to use. The stamp id
 * goes along as the developer payload.
 */
package com.callalin.platform.ui.store.billing.order.state

import android.app.Activity
import com.callalin.platform.ui.store.NUIStoreError
import com.callalin.platform.ui.store.NUIStoreLog
import com.callalin.platform.ui.store.billing.order.state.interfaces.NUIOrderState
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction
import com.callalin.platform.ui.store.model.NUIStoreTransactionStatus
import com.callalin.platform.ui.store.vendor.NUIVendorHolder

/** The store's purchase flow; the stamp id rides along as the purchase's payload. */
internal class VendorPurchaseState(
    private val activity: Activity,
    override val transaction: NUIStoreMutableTransaction,
) : NUIOrderState {
    override val status = NUIStoreTransactionStatus.VendorPurchased

    override suspend fun process() {
        // first() throws on an empty list; in the payment list, VendorCheckState has already
        // failed on that case.
        val productId = transaction.paymentProducts.first().productId
        val purchase = NUIVendorHolder.get.vendor.purchase(activity, productId, transaction.stampId).getOrElse {
            // A cancelled or rejected purchase is logged and rethrown as the vendor's store error.
            NUIStoreLog.dd("[vendor purchase - fail] $it")
            throw it as NUIStoreError
        }
        transaction.purchaseData = purchase.purchaseData
        transaction.purchaseToken = purchase.purchaseToken
    }
}
