package com.callalin.platform.test_support

import android.app.Activity
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Store
import com.callalin.platform.ui.store.NUIStore
import com.callalin.platform.ui.store.NUIStoreTestSupportClientInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * These hooks act only when the current store implements NUIStoreTestSupportClientInterface.
 */
class NXPStoreTestSupport {
    /**
     * Manually triggers a promotional purchase.
     *
     * @param activity The activity used for in app billing flow.
     *
     * @param productId Product id of the purchase to simulate.
     * @param callback Result of positively approving purchase.
     */
    fun simulatePromoPayment(
        activity: Activity,
        productId: String,
        callback: (Boolean) -> Unit
    ) {
        ToyLog.d(Store.VENDOR, "Simulate Promo payment. productId:$productId, callback:$callback")
        // true marks the simulated purchase as a promotion.
        simulateOutOfAppPayment(activity, productId, true, callback)
    }

    /**
     * Manually triggers a Google Play Point purchase.
     *
     * @param activity The activity used for in app billing flow.
     * @param productId Product id of the purchase to simulate.
     * @param callback Result of positively approving purchase.
     */
    fun simulateGooglePlayPointPayment(
        activity: Activity,
        productId: String,
        callback: (Boolean) -> Unit
    ) {
        ToyLog.d(
            Store.VENDOR,
            "Simulate Google Play Point payment.  productId:$productId, callback:$callback"
        )
        // false marks a Google Play Point purchase rather than a promotion.
        simulateOutOfAppPayment(activity, productId, false, callback)
    }

    /**
     *  Clears information on all product transactions.
     */
    fun clearTransactions() {

        // Without the test-support interface the coroutine ends and nothing is cleared.
        CoroutineScope(Dispatchers.Main).launch {
            val store = NUIStore.getStore() as? NUIStoreTestSupportClientInterface ?: return@launch
            store.clearTransactions()
        }
    }

    private fun simulateOutOfAppPayment(
        activity: Activity,
        productId: String,
        isPromotion:Boolean,
        callback: (Boolean) -> Unit
    ) {

        // Runs on the main dispatcher, so the callback fires on the main thread; if the store
        // lacks the test-support interface, the callback is never invoked.
        CoroutineScope(Dispatchers.Main).launch {
            val store = NUIStore.getStore() as? NUIStoreTestSupportClientInterface ?: return@launch
            val result = store.simulateOutOfAppPayment(activity, productId, isPromotion)
            callback.invoke(result)
        }
    }
}
