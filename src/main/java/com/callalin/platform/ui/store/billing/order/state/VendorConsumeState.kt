/*
 * Consumes the purchase at the vendor with the transaction's purchase token, so the store no
 * longer holds it and the product can be bought again; the status afterwards is PaymentCompleted.
 * A failed consume throws the vendor's store error, so the order ends in the fail state.
 */
package com.callalin.platform.ui.store.billing.order.state

import com.callalin.platform.ui.store.NUIStoreError
import com.callalin.platform.ui.store.billing.order.state.interfaces.NUIOrderState
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction
import com.callalin.platform.ui.store.model.NUIStoreTransactionStatus
import com.callalin.platform.ui.store.vendor.NUIVendorHolder

/** Consumes the purchase at the store, so the product can be bought again: the payment is complete. */
internal class VendorConsumeState(override val transaction: NUIStoreMutableTransaction) : NUIOrderState {
    override val status = NUIStoreTransactionStatus.PaymentCompleted

    override suspend fun process() {
        NUIVendorHolder.get.vendor.consume(transaction.purchaseToken).getOrElse { throw it as NUIStoreError }
    }
}
