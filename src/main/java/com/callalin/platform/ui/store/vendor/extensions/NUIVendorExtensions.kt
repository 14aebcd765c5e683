/*
 * Maps a store vendor product to the app's NUIStoreProduct, field by field, including micros and
 * currency.
 */
package com.callalin.platform.ui.store.vendor.extensions

import com.callalin.platform.ui.store.model.NUIStoreProduct
import com.callalin.standin.StoreVendor

fun StoreVendor.Product.toStoreProduct() = NUIStoreProduct(productId, title, description, price, priceMicros, currency)
