/*
 * Confirms, through a delivery tracker keyed by the transaction's stamp id, that a billed order
 * was delivered, and turns any outcome other than a finished delivery into a thrown store error.
 * The tracked status is written onto the shared transaction before the outcome is judged, so it
 * stays readable after a failure. A supplied forced error cuts the check short.
 */
package com.callalin.platform.ui.store.billing.order.state

import com.callalin.core_ktx.core.log.model.Store
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampStatus
import com.callalin.platform.ui.store.NUIStoreError
import com.callalin.platform.ui.store.NUIStoreErrors
import com.callalin.platform.ui.store.NUIStoreLog
import com.callalin.platform.ui.store.billing.delivery.NUIBillingDeliveryTracker
import com.callalin.platform.ui.store.billing.order.state.interfaces.NUIOrderState
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction
import com.callalin.platform.ui.store.model.NUIStoreTransactionStatus

internal class DeliveryCheckState(
    override val transaction: NUIStoreMutableTransaction,
    val forceError: NUIStoreError? = null
) : NUIOrderState {
    override val status: NUIStoreTransactionStatus = NUIStoreTransactionStatus.Finished

    override suspend fun process() {
        NUIStoreLog.dd("[Billing] Attempt to check delivery status at stamp.")
        if (forceError != null) {
            throw forceError
        }

        // An empty stamp id makes takeIf yield null, so the run block logs the whole transaction
        // and throws a parameter error instead of tracking.
        val stampId = transaction.stampId.takeIf { it.isNotEmpty() } ?: run {
            NUIStoreLog.e(
                product = Store.BILLING,
                message = "[delivery check - failed] Parameter is invalid. stampId:${transaction.stampId}",
                capture = mapOf(
                    NUIStoreLog.StoreFeatureKey.StoreTransaction to transaction.toString()
                )
            )
            throw NUIStoreErrors.billingParameterInvalidError("Parameter is invalid. stampId:${transaction.stampId}")
        }

        val tracker = NUIBillingDeliveryTracker(stampId)
        val trackingResult = tracker.start()
        val stampStatus = trackingResult.first
        val stampError = trackingResult.second
        // Stored before the when, so Refund and failure statuses are still recorded on the
        // transaction.
        transaction.deliveryStatus = stampStatus

        when (stampStatus) {
            NXPStampStatus.Finished -> {
                NUIStoreLog.dd("finished transaction.")
            }

            NXPStampStatus.Refund -> {
                NUIStoreLog.dd("refunded transaction.")
                throw NUIStoreErrors.unknownError("Refunded transaction. stampStatus:$stampStatus")
            }

            else -> {
                NUIStoreLog.dd("failed transaction.")
                // Prefers the tracker's own error; if the result carries none, a generic error
                // names the status.
                throw stampError ?: NUIStoreErrors.unknownError("Unable to check error. stampStatus:$stampStatus")
            }
        }
    }
}
