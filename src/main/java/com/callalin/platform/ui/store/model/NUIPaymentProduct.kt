/*
 * A mutable product record that order states change as they run: QuantityCheckState may replace
 * the quantity, and VendorCheckState fills a missing name or price from the store.
 */
package com.callalin.platform.ui.store.model

/** One product of an order, as the app asks for it and as the stamp server tells of it. */
class NUIPaymentProduct {
    var productId: String = ""
    var quantity: Int = 1
    var name: String? = null
    var price: String? = null
    var discountFlag: String? = null
    var meta: String? = null
    var productType: NUIBillingPlan = NUIBillingPlan.Purchase
    /**
     * The upper bound that QuantityCheckState holds quantity to and that the selection dialog uses
     * as its maximum.
     */
    var availableQuantity: Int = 1
    var multiQuantityEnabled: Boolean = false
    var restricted: Boolean = false

    override fun toString(): String = "productId:$productId, quantity:$quantity, name:$name, price:$price"
}
