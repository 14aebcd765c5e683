/*
 * The handler that NUIOrder drives: process runs each state in turn, and processFail runs the fail
 * state once the error is already on the transaction.
 */
package com.callalin.platform.ui.store.billing.order.process

import com.callalin.platform.ui.store.billing.order.state.interfaces.NUIOrderState
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction

/** Runs the states of one order's transaction. */
internal interface NUIOrderStateHandler {
    val transaction: NUIStoreMutableTransaction

    suspend fun process(state: NUIOrderState)

    suspend fun processFail(state: NUIOrderState)
}
