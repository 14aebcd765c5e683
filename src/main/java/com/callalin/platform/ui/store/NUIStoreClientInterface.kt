/*
 * Declares the store's contracts: the client that the SDK calls for products, payment and restore,
 * a check for serverless apps, test-support hooks, and the delegate that order states call for
 * dialogs and delivery confirmation. Payment and restore return an error paired with their
 * transactions, so callers always get transactions back even when an error is set.
 */
package com.callalin.platform.ui.store

import android.app.Activity
import com.callalin.platform.ui.store.model.NUIPaymentParams
import com.callalin.platform.ui.store.model.NUIProductsParams
import com.callalin.platform.ui.store.model.NUIRestoreParams
import com.callalin.platform.ui.store.model.NUIStoreItem
import com.callalin.platform.ui.store.model.NUIStoreTransaction
import com.callalin.platform.ui.store.model.NUIVendorType

/**
 * An alias, so code in this package can name the model's product type without importing it.
 */
typealias NUIStoreProduct = com.callalin.platform.ui.store.model.NUIStoreProduct

/** The store's calls for the SDK: products, payment and restore. */
interface NUIStoreClientInterface {
    var storeInitialized: Boolean
    /**
     * NUIStore.deliveryVersion reads this through the single client, so a change made here shows
     * there.
     */
    var deliveryVersion: Int
    val vendorInitialized: Boolean
    val marketType: String
    val vendorType: NUIVendorType

    suspend fun requestProducts(params: NUIProductsParams): Result<List<NUIStoreProduct>>

    /** The error is null only when the game checks the delivery itself (delivery version 1). */
    suspend fun requestPayment(activity: Activity, params: NUIPaymentParams): Pair<NUIStoreError?, NUIStoreTransaction>

    /**
     * Unlike payment, restore returns every restored transaction as a list beside a single error.
     */
    suspend fun restore(activity: Activity, params: NUIRestoreParams): Pair<NUIStoreError?, List<NUIStoreTransaction>>

    /** Hears of purchases made outside the app, which a restore delivers. */
    suspend fun setOutOfAppPurchasesObserver(observer: () -> Unit)

    fun openSubscriptionManagement(activity: Activity, productId: String?)

    fun openPaymentMethodsManagement(activity: Activity)

    fun requestStoreReview(activity: Activity)
}

/** Calls for an app without a game server. */
interface NUIStoreServerlessInterface {
    suspend fun checkPurchasableItem(clientId: String, userId: String, itemCode: String): Result<NUIStoreItem>
}

/** The test-support menu's calls. */
interface NUIStoreTestSupportClientInterface {
    suspend fun simulateOutOfAppPayment(activity: Activity, productId: String, isPromotion: Boolean): Boolean

    suspend fun clearTransactions()
}

/** What the order states ask of the screen and of the app. */
interface NUIStoreViewDelegate {
    /** Tells the stamp server that the order of the token was delivered. */
    suspend fun finish(stampToken: String): Result<Boolean>

    /** True when the user goes on to buy several. */
    suspend fun showMultiQuantityPaymentCautionDialog(activity: Activity, maxQuantity: Int): Result<Boolean>

    /** The quantity the user chose. */
    suspend fun showMultiQuantitySelectionDialog(activity: Activity, maxQuantity: Int): Result<Int>
}

interface Disposable {
    fun dispose()
}
