/*
 * Asks the vendor for the first product's store details and fails when the store does not list it.
 * Then it adds the store's price in micros and its currency to the stamp payload JSON. A name and
 * price that the app gave are kept; only missing ones take the store's title and formatted price.
 */
package com.callalin.platform.ui.store.billing.order.state

import com.callalin.platform.ui.store.NUIGoogleStoreErrorCodeConstants
import com.callalin.platform.ui.store.NUIStoreError
import com.callalin.platform.ui.store.NUIStoreErrors
import com.callalin.platform.ui.store.NUIStoreLog
import com.callalin.platform.ui.store.billing.order.state.interfaces.NUIOrderState
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction
import com.callalin.platform.ui.store.model.NUIStoreTransactionStatus
import com.callalin.platform.ui.store.vendor.NUIVendorHolder
import org.json.JSONObject

/** The store must sell the product; its price and currency go into the stamp payload. */
internal class VendorCheckState(override val transaction: NUIStoreMutableTransaction) : NUIOrderState {
    override val status = NUIStoreTransactionStatus.VendorChecked

    override suspend fun process() {
        val product = transaction.paymentProducts.firstOrNull()
            ?: throw NUIStoreErrors.billingParameterInvalidError("in VendorCheckState, transaction.paymentProducts is empty.")
        // A vendor failure is rethrown as the store error it holds; an empty list means the store
        // doesn't sell the product and becomes an item-unavailable vendor error.
        val details = NUIVendorHolder.get.vendor.requestProducts(listOf(product.productId)).getOrElse { throw it as NUIStoreError }
            .firstOrNull() ?: throw NUIStoreErrors.vendorError(NUIGoogleStoreErrorCodeConstants.ItemUnavailable.rawValue, "${product.productId} is not sold in the store.")
        NUIStoreLog.dd("[vendor check - success] product:${details.productId}")
        // An empty payload starts as {} so that keys already in a non-empty payload are kept. The
        // price goes in as text, e.g. 990000 micros becomes the string "990000".
        transaction.stampPayload = JSONObject(transaction.stampPayload.ifEmpty { "{}" })
            .put("price", details.priceMicros.toString())
            .put("currency", details.currency)
            .toString()
        product.name = product.name ?: details.title
        product.price = product.price ?: details.price
    }
}
