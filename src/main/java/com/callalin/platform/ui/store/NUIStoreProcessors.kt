/*
 * Two store-wide singletons: a billing hook that logs each order state before and after it runs,
 * and a holder for one callback that the vendor's news of an out-of-app purchase triggers.
 */
package com.callalin.platform.ui.store

import com.callalin.platform.ui.store.model.NUIStoreTransaction
import com.callalin.platform.ui.store.model.NUIStoreTransactionStatus

/** Hears each order state before and after it runs. */
internal object NUIStoreBillingProcessor {
    fun willProcess(status: NUIStoreTransactionStatus, transaction: NUIStoreTransaction) =
        NUIStoreLog.dd("[BillingProcessor] will process $status, transaction status:${transaction.status}")

    fun didProcess(status: NUIStoreTransactionStatus, transaction: NUIStoreTransaction) =
        NUIStoreLog.dd("[BillingProcessor] did process $status, stampId:${transaction.stampId}")
}

/** Passes the vendor's news of a purchase made outside the app to the store's client. */
internal object NUIStoreOutOfAppPurchasesProcessor {
    private var callback: (() -> Unit)? = null

    /**
     * Replaces any earlier callback, since only one listener is held.
     */
    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    fun removeCallback() {
        callback = null
    }

    fun onPurchasesUpdated() {
        // Does nothing while no callback is set.
        callback?.invoke()
    }
}
