/*
 * Bridges the SDK's listener-based billing calls to the coroutine-based NUIStore. Each call
 * launches a coroutine and awaits the store. Payments and restores then become an
 * NXToyBillingResult, whose transactions toBillingTransaction converts, while product lookups go
 * straight to a Kotlin Result callback. systemType picks the store back end from the
 * authentication environment, and @JvmStatic exposes it to Java callers.
 */
package kr.co.callalin.npaccount.store

import android.app.Activity
import android.content.Context
import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment
import com.callalin.core_ktx.service.NXPService
import com.callalin.platform.ui.store.NUIStore
import com.callalin.platform.ui.store.NUIStoreError
import com.callalin.platform.ui.store.model.NUIBillingPlan
import com.callalin.platform.ui.store.model.NUIPaymentParams
import com.callalin.platform.ui.store.model.NUIProductsParams
import com.callalin.platform.ui.store.model.NUIRestoreParams
import com.callalin.platform.ui.store.model.NUIStoreProduct
import com.callalin.platform.ui.store.model.NUIStoreSystemType
import com.callalin.platform.ui.store.model.NUIStoreTransaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kr.co.callalin.npaccount.auth.result.NXToyBillingResult
import kr.co.callalin.npaccount.auth.result.model.NXToyBillingTransaction
import kr.co.callalin.npaccount.billing.NXPPaymentProduct
import kr.co.callalin.toy.listener.NPListener

/**
 * The store calls of the SDK's facade and cart, on the NUI store; each answer comes on the main
 * thread as an NXToyBillingResult with the orders' transactions.
 */
class NPStore {

    /** The result's error is the store's, else the order's own. */
    fun requestPayment(activity: Activity, params: NUIPaymentParams, listener: NPListener?) {
        CoroutineScope(Dispatchers.Main).launch {
            // Destructuring takes the store's error and a single transaction; the list passed on
            // always holds exactly that one transaction.
            val (error, transaction) = NUIStore.getStore().requestPayment(activity, params)
            listener?.onResult(billingResult(error ?: transaction.error, listOf(transaction)))
        }
    }

    /** The error is the store's; each transaction carries its own. */
    fun restore(activity: Activity, params: NUIRestoreParams, listener: NPListener?) {
        CoroutineScope(Dispatchers.Main).launch {
            // The store's list is passed on whole, so an empty restore gives a result with no
            // transactions.
            val (error, transactions) = NUIStore.getStore().restore(activity, params)
            listener?.onResult(billingResult(error, transactions))
        }
    }

    fun requestProduct(context: Context, productIds: List<String>, callback: (Result<List<NUIStoreProduct>>) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            // Product IDs go to the store with the system type from systemType, and the store's
            // Result reaches the callback unchanged.
            callback(NUIStore.getStore().requestProducts(NUIProductsParams(productIds, systemType())))
        }
    }

    private fun billingResult(error: NUIStoreError?, transactions: List<NUIStoreTransaction>) = NXToyBillingResult().apply {
        // A null error gives code 0 and empty texts. For example, a store error with code 3 and a
        // null description yields errorCode 3 and an empty errorText.
        errorCode = error?.code ?: 0
        errorText = error?.errorDescription.orEmpty()
        errorDetail = error?.failureReason.orEmpty()
        transactions.mapTo(result.billingTransactions) { it.toBillingTransaction() }
    }

    private fun NUIStoreTransaction.toBillingTransaction() = NXToyBillingTransaction().also { billing ->
        billing.state = NXToyBillingTransaction.State.getStateFromValue(status.rawValue) ?: NXToyBillingTransaction.State.Failed
        billing.products = products.map {
            NXPPaymentProduct(it.productId, it.quantity, it.meta).apply {
                name = it.name
                price = it.price
                discountFlag = it.discountFlag
            }
        }
        billing.stampId = stampId
        billing.stampToken = stampToken
        // An empty servicePayload is replaced by the text {}; any other value is kept.
        billing.servicePayload = servicePayload.ifEmpty { "{}" }
        // Only the Subscription plan maps to Subscription; every other plan is treated as in-app.
        billing.type = if (type == NUIBillingPlan.Subscription) NXToyBillingTransaction.Type.Subscription else NXToyBillingTransaction.Type.Inapp
        // The transaction's error is copied only when it is present; otherwise the billing error
        // keeps the defaults NXToyBillingTransaction gives it.
        error?.let {
            billing.error.code = it.code
            billing.error.message = it.errorDescription.orEmpty()
        }
    }

    companion object {
        /** Gamania's accounts pay through Gamania's billing; every other one through the universal one. */
        @JvmStatic
        fun systemType() = when (NXPService.getAuthenticationEnvironment()) {
            NXPAuthenticationEnvironment.GAMANIA -> NUIStoreSystemType.Gamania
            else -> NUIStoreSystemType.Universal
        }
    }
}
