/*
 * Calls the store server's cart endpoints through the stamp request manager and shows a cart as a
 * simple dialog. Every call adds the signed-in user's ID to the values and maps an NXPError
 * failure to NUIError. Each public method returns a Result instead of throwing. showCart lists the
 * cart, asks the delegate for product details to label each line, then suspends until the user
 * cancels or a purchase callback answers.
 */
package com.callalin.platform.ui.cart

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import com.callalin.core.android.NXPApplicationConfigInterface
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest
import com.callalin.core_ktx.core.networking.interfaces.NXPResponse
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampRequestManager
import com.callalin.platform.ui.R
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.store.model.NUIStoreProduct
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The signed-in user's carts of a shop, kept by the store's cart server; a failure is an
 * NUIError. The cart screen lists the products and buys them through the store delegate; the
 * server takes a product out of the cart once its order is paid.
 */
class NUICart {

    /**
     * The response body is discarded, so success only means the server accepted the init.
     */
    suspend fun initCart(context: Context, shopId: String): Result<Unit> =
        call("/cart/init", mapOf("shop_id" to shopId)).map { }

    /** The cart's product count after the items are added. */
    suspend fun addCartItem(context: Context, cartId: String, items: List<NUICartItem>): Result<Int> =
        call("/cart/add", mapOf("cart_id" to cartId, "items" to items.map { mapOf("product_id" to it.productId, "quantity" to it.quantity, "meta" to it.meta) }))
            .map { it.items.size }

    suspend fun getCartProductCount(context: Context, cartId: String): Result<Int> =
        call("/cart/list", mapOf("cart_id" to cartId)).map { it.items.size }

    /** Shows the cart; it closes when the user closes it or once the purchase answers. */
    suspend fun showCart(activity: Activity, delegate: NUIStoreDelegate): Result<Unit> {
        // A null cart ID from the delegate is sent as empty. If listing fails, that failure is
        // returned and no dialog is shown.
        val items = call("/cart/list", mapOf("cart_id" to delegate.getCartId().orEmpty())).getOrElse { return Result.failure(it) }.items
        // Suspends until the delegate answers. A result that is not a List becomes empty, and
        // lines then fall back to product IDs.
        val products = suspendCancellableCoroutine<List<NUIStoreProduct>> { continuation ->
            delegate.getProducts(activity, items.map { it.productId }) { _, _, _, result ->
                @Suppress("UNCHECKED_CAST")
                continuation.resume(result as? List<NUIStoreProduct> ?: emptyList())
            }
        }.associateBy { it.productId }
        // Each line reads "<title> <price> x <quantity>" for a known product, otherwise
        // "<productId> x <quantity>"; for example, unknown p1 with quantity 2 gives "p1 x 2".
        val lines = items.map { item -> "${products[item.productId]?.let { "${it.title} ${it.price}" } ?: item.productId} x ${item.quantity}" }
        // The dialog cannot be cancelled, so only a button ends this suspension. An empty cart
        // shows only the cancel button.
        return suspendCancellableCoroutine { continuation ->
            val dialog = AlertDialog.Builder(activity)
                .setItems(lines.toTypedArray(), null)
                .setCancelable(false)
                .setNegativeButton(R.string.nui_store_cancel) { _, _ -> continuation.resume(Result.success(Unit)) }
            if (items.isNotEmpty()) {
                dialog.setPositiveButton(R.string.nui_store_purchase) { _, _ ->
                    val order = items.map { mapOf("productId" to it.productId, "quantity" to it.quantity.toString(), "meta" to it.meta) }
                    // Whatever the purchase callback reports, showCart returns success.
                    delegate.purchase(activity, order, emptyMap(), emptyMap()) { _, _, _ -> continuation.resume(Result.success(Unit)) }
                }
            }
            dialog.show()
        }
    }

    private suspend fun call(path: String, values: Map<String, Any?>): Result<NUICartResponse> {
        // A missing session user ID is sent as empty.
        val userId = NXToySessionManager.getInstance().session.userId.orEmpty()
        return NXPStampRequestManager().execute(NUICartRequest(path, values + ("user_id" to userId)), NUICartResponse::class.java)
            .recoverCatching { val error = it as NXPError; throw NUIError(error.errorCode, error.errorText.orEmpty(), error.errorDetail.orEmpty()) }
    }
}

internal class NUICartRequest(override val path: String, override val requestValues: Map<String, Any?>) : NXPRequest {
    /**
     * The Store server URL is read each time a request object is built.
     */
    override val baseUrl = NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.Store)
    override val headers: MutableMap<String, Any?> = mutableMapOf()
    override val additionalHeaders: Map<String, Any?>? = null
    override val pathVariable: List<Pair<*, *>>? = null
}

internal class NUICartResponse : NXPResponse() {
    /**
     * When the server omits a field, the defaults hold: no items, quantity 1 and an empty meta.
     */
    @SerializedName("items") var items: List<Item> = emptyList()

    class Item {
        @SerializedName("product_id") var productId: String = ""
        @SerializedName("quantity") var quantity: Int = 1
        @SerializedName("meta") var meta: String = ""
    }
}
