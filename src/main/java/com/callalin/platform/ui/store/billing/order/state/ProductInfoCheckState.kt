/*
 * Asks the stamp service for the current details of the transaction's first payment product. It
 * copies the returned available quantity, multi-quantity flag and restriction flag onto that
 * product object in place. It only records these values and does not act on them. A missing
 * product or a failed call ends in a thrown store error.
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

internal class ProductInfoCheckState(
    override val transaction: NUIStoreMutableTransaction
) : NUIOrderState {
    override val status: NUIStoreTransactionStatus = NUIStoreTransactionStatus.ProductInfoChecked

    override suspend fun process() {
        NUIStoreLog.dd("[Billing] Attempt to check product at stamp.")
        // An empty product list throws before any request; only the first product is looked up.
        val product = transaction.paymentProducts.firstOrNull() ?: run {
            throw NUIStoreErrors.billingParameterInvalidError("in ProductInfoCheckState, transaction.paymentProducts is empty.")
        }
        val stampProductRequest = NXPStampApi.SdkApi.Product(
            ticket = NUIStore.ticket,
            marketType = NUIStore.marketType,
            productId = product.productId,
        )
        val sdk = NXPStampApi.Sdk(
            stampProductRequest
        )
        val result = NXPStampApiService().product(
            sdk
        )
        if (result.isSuccess) {
            val response = result.getOrNull()!!
            NUIStoreLog.dd("[product info - success] response:$response")
            // Written onto the product held in the transaction's list, so anything reading
            // transaction.paymentProducts afterwards sees the updated values.
            product.availableQuantity = response.availableQuantity
            product.multiQuantityEnabled = response.multiQuantityEnabled
            product.restricted = response.restricted
        }

        // Runs only when the call failed; the error is logged as JSON and rethrown wrapped as a
        // stamp error.
        result.exceptionOrNull()?.let { error ->
            val stampError = error as NXPError
            NUIStoreLog.e(
                product = Store.BILLING,
                message = "[product info - fail]",
                capture = mapOf(
                    NUIStoreLog.StoreFeatureKey.StoreError to stampError.toJsonString().toString()
                )
            )
            throw NUIStoreErrors.stampError(error = stampError)
        }
    }
}
