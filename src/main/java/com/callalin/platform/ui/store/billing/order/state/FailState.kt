/*
 * The state that NUIOrder runs after any other state throws: it reports the Failed status and only
 * logs the error already on the transaction. isFailState lets code holding an NUIOrderState tell
 * this state apart from the others.
 */
package com.callalin.platform.ui.store.billing.order.state

import com.callalin.platform.ui.store.NUIStoreLog
import com.callalin.platform.ui.store.billing.order.state.interfaces.NUIOrderState
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction
import com.callalin.platform.ui.store.model.NUIStoreTransactionStatus

/** Ends a failed order; the error is already on the transaction. */
internal class FailState(override val transaction: NUIStoreMutableTransaction) : NUIOrderState {
    override val status = NUIStoreTransactionStatus.Failed

    override suspend fun process() {
        NUIStoreLog.dd("[Billing] order failed. error:${transaction.error}")
    }
}

internal fun NUIOrderState.isFailState() = this is FailState
