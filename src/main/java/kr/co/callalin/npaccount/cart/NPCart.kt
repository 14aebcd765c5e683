/*
 * Wraps the NUICart calls that initialise a cart, add items, show the cart screen and count its
 * products. Each call runs on a new main-dispatcher coroutine, so results arrive on the main
 * thread. A failure is cast to NUIError, and its code, message and detail are copied into the
 * SDK's result types. A success yields a default result, or one carrying the product count.
 */
package kr.co.callalin.npaccount.cart

import android.app.Activity
import android.content.Context

import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.core_ktx.core.utils.ExcludeFromDocs
import com.callalin.platform.ui.cart.NUICart
import com.callalin.platform.ui.cart.NUICartItem
import com.callalin.platform.ui.model.NUIError

import kotlin.math.max

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kr.co.callalin.npaccount.auth.result.NPGetCartProductCountResult
import kr.co.callalin.npaccount.auth.result.NXToyCloseResult
import kr.co.callalin.npaccount.listener.NPCloseListener

@ExcludeFromDocs
public class NPCart {

    /**
     * shopId defaults to "1" when the caller passes none.
     */
    public fun initCart(context: Context, shopId: String = "1", callback: (result: NXToyResult?) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            // Both a failure and a successful init reach the callback.
            NUICart().initCart(context, shopId)
                .onSuccess {
                    callback.invoke(NXToyResult())
                }.onFailure { error ->
                    error as NUIError
                    callback.invoke(NXToyResult(error.code, error.message, error.detail))
                }
        }
    }

    public fun addCartItem(context: Context, cartId: String, items: List<NPCartItem>, callback: (result: NXToyResult?) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {

            val nuiCart = NUICart()

            val addItems: List<NUICartItem> = items.map {
                // Quantity is clamped up to at least 1, so 0 or -3 is sent as 1; a null meta
                // becomes an empty string.
                NUICartItem(it.productId, max(it.quantity, 1), meta = it.meta ?: "")
            }

            nuiCart.addCartItem(context, cartId, addItems).onFailure { error ->
                error as NUIError
                callback.invoke(NXToyResult(error.code, error.message, error.detail))
            }.onSuccess {
                callback.invoke(NXToyResult())
            }

        }
    }

    public fun showCart(activity: Activity, cartId: String, closeListener: NPCloseListener?) {
        CoroutineScope(Dispatchers.Main).launch {
            // The delegate routes purchases and product lookups made inside the cart screen to
            // NPStore, tied to this cartId.
            NUICart().showCart(activity, NPStoreDelegateImpl(cartId)).onFailure {
                it as NUIError

                // Both outcomes tag the close result with screenName "ShowCart", so listeners can
                // tell which screen closed.
                closeListener?.onClose(NXToyCloseResult(it.code, it.message, it.detail).apply { screenName = "ShowCart" })
            }.onSuccess {
                closeListener?.onClose(NXToyCloseResult().apply { screenName = "ShowCart" })
            }
        }
    }

    public fun getCartProductCount(context: Context, cartId: String, callback: (result: NPGetCartProductCountResult?) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            NUICart().getCartProductCount(context, cartId).onFailure { error ->
                error as NUIError
                // On failure the count is reported as 0 alongside the error fields, so callers
                // must check the code before trusting it.
                callback.invoke(NPGetCartProductCountResult(0, error.code, error.message, error.detail))

            }.onSuccess {
                callback.invoke(NPGetCartProductCountResult(it))
            }
        }
    }
}
