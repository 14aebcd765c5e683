/*
 * Wraps another order state handler and, while a debug activity is set, shows a blocking dialog
 * before each state runs. Answering NO marks the transaction Failed and throws instead of
 * delegating. The transaction property is the wrapped handler's own transaction object, so status
 * changes made here and by the inner handler land on the same transaction.
 */
package com.callalin.platform.ui.store.billing.order.process

import android.app.AlertDialog

import com.callalin.platform.ui.store.NUIStore
import com.callalin.platform.ui.store.NUIStoreErrors
import com.callalin.platform.ui.store.billing.order.state.isFailState
import com.callalin.platform.ui.store.billing.order.state.interfaces.NUIOrderState
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction
import com.callalin.platform.ui.store.model.NUIStoreTransactionStatus

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal class NUIOrderProxyStateHandler(
    private val handler: NUIOrderStateHandler
) : NUIOrderStateHandler {

    override val transaction: NUIStoreMutableTransaction = this.handler.transaction

    override suspend fun process(state: NUIOrderState) {
        val stateName = run {
            // Fail states get the error code appended to the title: stateName "Purchase" with
            // error code 3 gives "Purchase(3)". Other states, or fail states without an error,
            // show the name alone.
            val itemCustomId = if (state.isFailState()) {
                this.transaction.error?.let { "(${it.code})" } ?: ""
            } else {
                ""
            }

            "${state.stateName}${itemCustomId}"
        }

        // Fail states get no NO button, so they can only be confirmed and always reach the inner
        // handler.
        val continueProcessFlag = checkContinue(stateName, state.isFailState().not())
        if (continueProcessFlag) {
            this.handler.process(state)
        } else {
            this.transaction.status = NUIStoreTransactionStatus.Failed
            NUIStoreErrors.billingInvalidTransactionStateError("force stop in debug mode.").let { throw it }
        }
    }

    override suspend fun processFail(state: NUIOrderState) {
        // Skips the state once the transaction is Failed, as it is after a NO answer in process.
        if (transaction.status != NUIStoreTransactionStatus.Failed) {
            process(state)
        }
    }

    private suspend fun checkContinue(stateName: String, visibleNoButton: Boolean) = when (val activity = NUIStore.activityForDebug) {
        null -> true
        else -> suspendCancellableCoroutine<Boolean> { continuation ->
            AlertDialog.Builder(activity).apply {
                setTitle(stateName)
                setMessage("Continue?")
                // With cancel turned off, only a button press resumes the coroutine, so the dialog
                // cannot be dismissed while the coroutine stays suspended.
                setCancelable(false)

                if (visibleNoButton) {
                    setNegativeButton("NO") { _, _ -> continuation.resume(false) }
                }
                setPositiveButton("YES") { _, _ -> continuation.resume(true) }
            }.show()
        }
    }
}
