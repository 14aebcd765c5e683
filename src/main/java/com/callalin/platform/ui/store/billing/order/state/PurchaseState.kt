/*
 * Hands the store's purchase data and the stamp id, with the store ticket, to the stamp server's
 * purchase call and stores the stamp token it returns on the transaction. Any failure throws a
 * store error, which NUIOrder puts on the transaction before running the fail state.
 */
package com.callalin.platform.ui.store.billing.order.state

import com.callalin.core_ktx.core.log.model.Store
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampApi
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampApiService
import com.callalin.platform.ui.store.NUIStore
import com.callalin.platform.ui.store.NUIStoreErrors
import com.callalin.platform.ui.store.NUIStoreLog
import com.callalin.platform.ui.store.billing.order.state.interfaces.NUIOrderState
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction
import com.callalin.platform.ui.store.model.NUIStoreTransactionStatus

/** Hands the store's receipt to the stamp server, which checks it and gives the order's token. */
internal class PurchaseState(override val transaction: NUIStoreMutableTransaction) : NUIOrderState {
    override val status = NUIStoreTransactionStatus.Purchased

    override suspend fun process() {
        // The stamp id and purchase data are set by earlier states, the purchase data by
        // VendorPurchaseState; if either is empty the order fails before any call is made.
        if (transaction.stampId.isEmpty() || transaction.purchaseData.isEmpty()) {
            throw NUIStoreErrors.billingParameterInvalidError("Parameter is invalid. stampId:${transaction.stampId}")
        }
        val api = NXPStampApi.Sdk(NXPStampApi.SdkApi.Purchase(NUIStore.ticket, transaction.stampId, transaction.purchaseData))
        val response = NXPStampApiService().purchase(api).getOrElse {
            val stampError = it as NXPError
            // The stamp error is logged with its text before it is rethrown as a store error.
            NUIStoreLog.e(Store.BILLING, "[purchase - fail]", capture = mapOf(NUIStoreLog.StoreFeatureKey.StoreError to stampError.toString()))
            throw NUIStoreErrors.stampError(stampError)
        }
        // A successful call that gives an empty token still fails the order, since
        // VendorConsumeState would otherwise consume a purchase with no token recorded.
        if (response.stampToken.isEmpty()) {
            throw NUIStoreErrors.serverResponseInvalidError()
        }
        // Written only after the checks pass, so a failed call leaves any earlier token unchanged.
        transaction.stampToken = response.stampToken
    }
}
