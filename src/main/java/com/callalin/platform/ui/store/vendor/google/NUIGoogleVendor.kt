/*
 * Carries out the vendor contract and the test-support actions over StoreVendor, turning its
 * integer result codes into Results: OK means success and any other code becomes a vendor store
 * error. initialize registers a listener so that purchases made outside the app reach the
 * out-of-app processor, then marks the vendor ready. Product and purchase queries are always
 * wrapped as success.
 */
package com.callalin.platform.ui.store.vendor.google

import android.app.Activity
import android.content.Context
import com.callalin.platform.ui.store.NUIGoogleStoreErrorCodeConstants
import com.callalin.platform.ui.store.NUIStoreErrors
import com.callalin.platform.ui.store.NUIStoreOutOfAppPurchasesProcessor
import com.callalin.platform.ui.store.NUIVendorErrorCodeConstants
import com.callalin.platform.ui.store.model.NUIMarketType
import com.callalin.platform.ui.store.vendor.NUIVendor
import com.callalin.platform.ui.store.vendor.common.NUITestSupportVendor
import com.callalin.standin.StoreVendor

/** Google Play as the vendor; its billing service here is the device's store stand-in. */
internal class NUIGoogleVendor : NUIVendor, NUITestSupportVendor {
    override val name = "Google Play"
    override val marketType = NUIMarketType.Google.rawValue
    /**
     * The private setter means only initialize turns this on, and nothing here turns it off.
     */
    override var isReadyVendor = false
        private set

    override suspend fun initialize(context: Context): Result<Unit> {
        // The listener is registered before the vendor is marked ready.
        StoreVendor.get().setOutOfAppListener { NUIStoreOutOfAppPurchasesProcessor.onPurchasesUpdated() }
        isReadyVendor = true
        return Result.success(Unit)
    }

    override fun getCountryCode(): String = StoreVendor.get().countryCode

    /**
     * Always a success; anything StoreVendor throws passes to the caller as an exception, not as a
     * failed Result.
     */
    override suspend fun requestProducts(productIds: List<String>) = Result.success(StoreVendor.get().queryProducts(productIds))

    override suspend fun purchase(activity: Activity, productId: String, developerPayload: String): Result<StoreVendor.Purchase> {
        val result = StoreVendor.get().purchase(productId, developerPayload)
        // result.purchase is read only when the code is OK.
        return if (result.code == StoreVendor.OK) Result.success(result.purchase) else Result.failure(error(result.code))
    }

    override suspend fun consume(purchaseToken: String): Result<Unit> {
        val code = StoreVendor.get().consume(purchaseToken)
        return if (code == StoreVendor.OK) Result.success(Unit) else Result.failure(error(code))
    }

    override suspend fun queryPurchases() = Result.success(StoreVendor.get().queryPurchases())

    /**
     * True only when the code is OK; every other code gives false without an error.
     */
    override suspend fun simulateOutOfAppPayment(activity: Activity, productId: String, isPromotion: Boolean) =
        StoreVendor.get().purchaseOutOfApp(productId).code == StoreVendor.OK

    override suspend fun clearTransactions() = StoreVendor.get().clearPurchases()

    /**
     * Maps StoreVendor codes to vendor errors. For example, ITEM_ALREADY_OWNED becomes
     * ItemNotConsumed, which means the earlier purchase has to be consumed first. An unlisted code
     * c becomes the generic Error with the text "store error c".
     */
    private fun error(code: Int) = when (code) {
        // The same user-cancel code that QuantityCheckState uses when the caution dialog is
        // declined, so callers see both cancels alike.
        StoreVendor.USER_CANCELED -> NUIStoreErrors.vendorError(NUIVendorErrorCodeConstants.PurchaseUserCancel.rawValue, "the purchase ended without a payment")
        StoreVendor.ITEM_ALREADY_OWNED -> NUIStoreErrors.vendorError(NUIVendorErrorCodeConstants.ItemNotConsumed.rawValue, "the item is owned and not consumed yet")
        StoreVendor.ITEM_UNAVAILABLE -> NUIStoreErrors.vendorError(NUIGoogleStoreErrorCodeConstants.ItemUnavailable.rawValue, "the item is not sold")
        else -> NUIStoreErrors.vendorError(NUIGoogleStoreErrorCodeConstants.Error.rawValue, "store error $code")
    }
}
