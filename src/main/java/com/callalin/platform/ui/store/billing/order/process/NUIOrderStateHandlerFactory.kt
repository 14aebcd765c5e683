/*
 * Builds the handler for an order. It always creates the real logging handler and wraps it in the
 * confirming proxy when a debug activity is set, so each state step waits for a dialog answer.
 */
package com.callalin.platform.ui.store.billing.order.process

import com.callalin.platform.ui.store.NUIStore
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction

internal class NUIOrderStateHandlerFactory {
    companion object {

        fun create(transaction: NUIStoreMutableTransaction, requestAPIType: String): NUIOrderStateHandler {
            val realHandler = NUIOrderRealStateHandler(transaction, requestAPIType)
            return when (NUIStore.activityForDebug) {
                null -> realHandler
                else -> NUIOrderProxyStateHandler(realHandler)
            }
        }

    }
}
