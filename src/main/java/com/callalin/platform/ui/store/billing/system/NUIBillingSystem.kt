/*
 * Contract for a billing system. Product requests return a Result, while payment and restore
 * return transactions directly rather than a Result.
 */
package com.callalin.platform.ui.store.billing.system

import android.app.Activity
import com.callalin.platform.ui.store.NUIStoreViewDelegate
import com.callalin.platform.ui.store.model.NUIPaymentParams
import com.callalin.platform.ui.store.model.NUIRestoreParams
import com.callalin.platform.ui.store.model.NUIStoreProduct
import com.callalin.platform.ui.store.model.NUIStoreTransaction

/** A billing system: how products are listed, paid for and restored. */
internal interface NUIBillingSystem {
    suspend fun requestProducts(productIds: List<String>): Result<List<NUIStoreProduct>>

    /**
     * The activity and view delegate are what payment states such as QuantityCheckState and
     * VendorPurchaseState need to show dialogs and the store's flow.
     */
    suspend fun requestPayment(activity: Activity, params: NUIPaymentParams, viewDelegate: NUIStoreViewDelegate): NUIStoreTransaction

    suspend fun restore(params: NUIRestoreParams): List<NUIStoreTransaction>
}
