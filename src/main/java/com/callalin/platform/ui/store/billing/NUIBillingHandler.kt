/*
 * Routes store calls to the billing system chosen by the params' system type. Only Universal maps
 * to a system. Any other type fails in the shape that each call returns: a failed Result, a Failed
 * transaction with a not-supported error, or an empty restore list.
 */
package com.callalin.platform.ui.store.billing

import android.app.Activity
import com.callalin.platform.ui.store.NUIStoreErrors
import com.callalin.platform.ui.store.NUIStoreViewDelegate
import com.callalin.platform.ui.store.billing.system.NUIBillingSystem
import com.callalin.platform.ui.store.billing.system.NUIBillingUniversalSystem
import com.callalin.platform.ui.store.model.NUIPaymentParams
import com.callalin.platform.ui.store.model.NUIProductsParams
import com.callalin.platform.ui.store.model.NUIRestoreParams
import com.callalin.platform.ui.store.model.NUIStoreProduct
import com.callalin.platform.ui.store.model.NUIStoreSystemType
import com.callalin.platform.ui.store.model.NUIStoreTransaction
import com.callalin.platform.ui.store.model.NUIStoreTransactionStatus

/** Hands each store call to the billing system of its type; only the universal one is here. */
internal class NUIBillingHandler {
    /**
     * A new system is made for every call, so this handler shares nothing between calls.
     */
    private fun system(type: NUIStoreSystemType): NUIBillingSystem? = when (type) {
        NUIStoreSystemType.Universal -> NUIBillingUniversalSystem()
        else -> null
    }

    private fun notSupport(type: NUIStoreSystemType) = NUIStoreErrors.notSupportError("$type billing is not supported.")

    suspend fun requestProducts(params: NUIProductsParams): Result<List<NUIStoreProduct>> =
        system(params.systemType)?.requestProducts(params.productIds) ?: Result.failure(notSupport(params.systemType))

    /**
     * The requested products stay on the failed transaction.
     */
    suspend fun requestPayment(activity: Activity, params: NUIPaymentParams, viewDelegate: NUIStoreViewDelegate): NUIStoreTransaction =
        system(params.systemType)?.requestPayment(activity, params, viewDelegate)
            ?: NUIStoreTransaction(NUIStoreTransactionStatus.Failed, params.products, notSupport(params.systemType))

    /**
     * An unsupported type returns an empty list with no error, just like a restore that found
     * nothing.
     */
    suspend fun restore(activity: Activity, params: NUIRestoreParams): List<NUIStoreTransaction> =
        system(params.systemType)?.restore(params) ?: emptyList()
}
