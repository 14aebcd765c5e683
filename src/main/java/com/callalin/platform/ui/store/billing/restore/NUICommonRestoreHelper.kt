/*
 * Processes every transaction in the given list through a Restore order, taking each from the
 * front in turn, so the caller's list is empty when the call returns.
 */
package com.callalin.platform.ui.store.billing.restore

import com.callalin.platform.ui.store.billing.order.NUIOrder
import com.callalin.platform.ui.store.billing.order.NUIOrderStateFactory
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction

class NUICommonRestoreHelper {
    internal suspend fun resolveTransactions(mutableTransactions: MutableList<NUIStoreMutableTransaction>) {
        while (mutableTransactions.isNotEmpty()) {
            val transaction = mutableTransactions.removeAt(0)
            val order = NUIOrder(transaction, NUIOrder.RequestAPIType.Restore)
            order.process {
                NUIOrderStateFactory.getDeliveryList(transaction)
            }
        }
    }
}
