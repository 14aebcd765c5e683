/*
 * Adapts store and payment results to the cart's untyped callbacks. NPCartItem is a value class
 * whose JvmOverloads constructor lets Java pass one, two or three arguments. The purchase adapter
 * plugs in as an NPListener, and the products adapter is itself a function over Result, so it can
 * be passed wherever such a callback is expected.
 */
package kr.co.callalin.npaccount.cart

import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.platform.ui.store.NUIStoreError
import com.callalin.platform.ui.store.model.NUIStoreProduct
import kr.co.callalin.toy.listener.NPListener

/** A product the app puts in a cart; a quantity under 1 counts as 1. */
data class NPCartItem @JvmOverloads constructor(val productId: String, val quantity: Int = 1, val meta: String? = null)

/** Hands the payment's result to the cart as (error code, error text, result); both are null on success. */
internal class NPStoreDelegateImplPurchaseCallback(
    private val callback: (error: Any?, err: Any?, result: Any?) -> Unit,
) : NPListener {
    override fun onResult(result: NXToyResult) {
        // Any non-zero error code counts as failure; e.g. code 0 gives (null, null, result), while
        // the result object itself is passed either way.
        val failed = result.errorCode != 0
        callback(if (failed) result.errorCode else null, if (failed) result.errorText else null, result)
    }
}

/** Hands the products to the cart as (error, error text, code, products). */
internal class NPStoreDelegateImplGetProducts(
    private val callback: (error: Any?, err: Any?, code: Any?, result: Any?) -> Unit,
) : (Result<List<NUIStoreProduct>>) -> Unit {
    override fun invoke(result: Result<List<NUIStoreProduct>>) {
        result.fold(
            onSuccess = { callback(null, null, 0, it) },
            onFailure = { callback(it, (it as? NUIStoreError)?.errorDescription ?: it.message, (it as? NUIStoreError)?.code ?: -1, null) },
        )
    }
}
