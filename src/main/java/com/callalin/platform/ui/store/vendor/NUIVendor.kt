/*
 * Contract for the app store that sells products and takes payments, with results as Result and
 * failures as store errors. NUIVendorHolder lazily creates a single Google vendor the first time
 * get is read and returns that same holder after that. Order states reach the vendor through
 * NUIVendorHolder.get.vendor.
 */
package com.callalin.platform.ui.store.vendor

import android.app.Activity
import android.content.Context
import com.callalin.platform.ui.store.model.NUIVendorType
import com.callalin.platform.ui.store.vendor.google.NUIGoogleVendor
import com.callalin.standin.StoreVendor

/** The app store that sells the products and takes the payments. A failure is an NUIStoreError. */
interface NUIVendor {
    val name: String
    val marketType: String
    val isReadyVendor: Boolean

    suspend fun initialize(context: Context): Result<Unit>

    fun getCountryCode(): String

    suspend fun requestProducts(productIds: List<String>): Result<List<StoreVendor.Product>>

    /** The store's purchase flow; the payload comes back in the purchase. */
    suspend fun purchase(activity: Activity, productId: String, developerPayload: String): Result<StoreVendor.Purchase>

    /**
     * The token is the one returned in the purchase; VendorConsumeState passes the transaction's
     * purchase token.
     */
    suspend fun consume(purchaseToken: String): Result<Unit>

    /** The purchases not consumed yet. */
    suspend fun queryPurchases(): Result<List<StoreVendor.Purchase>>
}

/** The vendor of the store that the app is installed from. */
class NUIVendorHolder private constructor(val type: NUIVendorType, val vendor: NUIVendor) {
    companion object {
        /**
         * The lazy delegate builds the holder once, on first use, and every caller shares it.
         */
        val get: NUIVendorHolder by lazy { NUIVendorHolder(NUIVendorType.Google, NUIGoogleVendor()) }
    }
}
