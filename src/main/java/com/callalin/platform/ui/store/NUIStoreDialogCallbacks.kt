/*
 * Button handlers that finish a suspended dialog call by resuming its continuation with the user's
 * choice. As function types, they fit wherever a dialog expects a lambda. A continuation can be
 * resumed only once, so only one handler per dialog may fire.
 */
package com.callalin.platform.ui.store

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** The caution dialog's buttons: buy goes on, cancel stops. */
internal class PaymentPurchaseButtonCallback(private val continuation: CancellableContinuation<Result<Boolean>>) : () -> Unit {
    override fun invoke() = continuation.resume(Result.success(true))
}

internal class PaymentCancelButtonCallback(private val continuation: CancellableContinuation<Result<Boolean>>) : () -> Unit {
    override fun invoke() = continuation.resume(Result.success(false))
}

/** The selection dialog's buttons: buy with the quantity chosen, or cancel as the user. */
internal class SelectionPurchaseButtonCallback(private val continuation: CancellableContinuation<Result<Int>>) : (Int) -> Unit {
    override fun invoke(quantity: Int) = continuation.resume(Result.success(quantity))
}

internal class SelectionCancelButtonCallback(private val continuation: CancellableContinuation<Result<Int>>) : () -> Unit {
    /**
     * Cancelling the quantity choice is a failure with the user-cancel code 100200, whereas the
     * caution dialog's cancel is a success of false.
     */
    override fun invoke() = continuation.resume(
        Result.failure(NUIStoreErrors.vendorError(NUIVendorErrorCodeConstants.PurchaseUserCancel.rawValue, "canceled the quantity selection"))
    )
}
