/*
 * Drains a queue of transactions one at a time, running each through a StampRestore order and
 * collecting what should be returned. Refunded transactions are dropped and finished ones kept.
 * Any other status stops the drain: each remaining queued transaction is processed with a
 * force-stop error that wraps the stopping transaction's error, and is then appended. The queue
 * and result list are instance state that run consumes, so an instance serves a single pass.
 */
package com.callalin.platform.ui.store.billing.restore

import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampStatus
import com.callalin.platform.ui.store.NUIStoreErrors
import com.callalin.platform.ui.store.billing.order.NUIOrder
import com.callalin.platform.ui.store.billing.order.NUIOrderStateFactory
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction
import java.util.LinkedList

class NUIBillingDeliverer(
    private val untreatedTransactions: LinkedList<NUIStoreMutableTransaction>
) {
    private val resultTransactions: MutableList<NUIStoreMutableTransaction> = mutableListOf()

    suspend fun start() : List<NUIStoreMutableTransaction> {
        return run()
    }

    /**
     * Recurses once per popped transaction, so a queue of three finished items returns after four
     * calls, the last one hitting the empty check.
     */
    suspend fun run(): List<NUIStoreMutableTransaction> {
        if (untreatedTransactions.isEmpty()) {
            return resultTransactions
        }
        val currentTransaction = untreatedTransactions.pop()
        val order = NUIOrder(currentTransaction, NUIOrder.RequestAPIType.StampRestore)
        order.process {
            NUIOrderStateFactory.getDeliveryList(currentTransaction)
        }

        // The status is checked only after the order has been processed.
        when (currentTransaction.deliveryStatus) {
            // A refunded transaction is not added to the results.
            NXPStampStatus.Refund -> {
                return run()
            }

            NXPStampStatus.Finished -> {
                resultTransactions.add(currentTransaction)
                return run()
            }

            else -> {
                resultTransactions.add(currentTransaction)
                // Delivery stopped: mark every remaining transaction with a force-stop error
                for (untreatedTransaction in untreatedTransactions) {
                    val untreatedOrder = NUIOrder(untreatedTransaction, NUIOrder.RequestAPIType.StampRestore)
                    val newError = NUIStoreErrors.innerCheckDeliveryForceStopError(
                        "Tracker deactivated. please try again later.",
                        currentTransaction.error
                    )
                    untreatedOrder.process {
                        NUIOrderStateFactory.getDeliveryList(untreatedTransaction, newError)
                    }
                }
                // The loop does not remove entries, so the remaining transactions are appended
                // after the stopping one, in queue order.
                resultTransactions.addAll(untreatedTransactions)
                return resultTransactions
            }
        }
    }
}
