/*
 * Declares what the cart needs from the store and the item it puts in the cart. Both product calls
 * answer through callbacks with untyped arguments, which callers check and cast. A NUICartItem
 * must be turned into a map of strings, quantity included, before purchase takes it.
 */
package com.callalin.platform.ui.cart

import android.app.Activity
import android.content.Context

/** What the cart asks of the store: its cart, the products' details and their purchase. */
interface NUIStoreDelegate {
    fun getCartId(): String?

    /** Each product is a map of productId, quantity and meta; the callback gets (error code, error text, result). */
    fun purchase(
        activity: Activity,
        products: List<Map<String, String>>,
        meta: Map<String, String>,
        servicePayload: Map<String, String>,
        callback: (error: Any?, err: Any?, result: Any?) -> Unit,
    )

    /** The callback gets (error, error text, code, products). */
    fun getProducts(context: Context, productIds: List<String>, callback: (error: Any?, err: Any?, code: Any?, result: Any?) -> Unit)
}

/** A product to put in the cart. */
data class NUICartItem(val productId: String, val quantity: Int, val meta: String = "")
