/*
 * Runs an order's list of states one after another through a handler made for the transaction and
 * the request type's raw value. The first exception stops the list; it is stored on the
 * transaction's error and the handler runs a FailState instead of the remaining states.
 */
package com.callalin.platform.ui.store.billing.order

import com.callalin.platform.ui.store.NUIStoreError
import com.callalin.platform.ui.store.NUIStoreErrors
import com.callalin.platform.ui.store.billing.order.process.NUIOrderStateHandlerFactory
import com.callalin.platform.ui.store.billing.order.state.FailState
import com.callalin.platform.ui.store.billing.order.state.interfaces.NUIOrderState
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction
import kotlinx.coroutines.CancellationException

/**
 * Runs an order's states in turn. The first state that fails ends the order: its error goes on
 * the transaction and the fail state runs.
 */
internal class NUIOrder(
    private val transaction: NUIStoreMutableTransaction,
    private val requestAPIType: RequestAPIType,
) {
    /**
     * The raw value, not the enum, is what the handler factory receives.
     */
    enum class RequestAPIType(val rawValue: String) {
        Purchase("purchase"),
        Restore("restore"),
        StampRestore("stamp_restore"),
    }

    /**
     * The list comes from a lambda that is called inside the try, so an exception thrown while
     * building the states also ends in the fail state.
     */
    suspend fun process(states: () -> List<NUIOrderState>) {
        val handler = NUIOrderStateHandlerFactory.create(transaction, requestAPIType.rawValue)
        try {
            for (state in states()) {
                handler.process(state)
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            // A store error is kept as it is; any other exception becomes an unknown error
            // carrying its text.
            transaction.error = error as? NUIStoreError ?: NUIStoreErrors.unknownError(error.toString())
            handler.processFail(FailState(transaction))
        }
    }
}
