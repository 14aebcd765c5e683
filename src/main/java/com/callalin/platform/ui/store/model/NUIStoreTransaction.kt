/*
 * Two forms of one order: a mutable transaction that order states write into as they run, and an
 * immutable snapshot that get() builds for the app. Every status assignment is added to
 * statusHistories, starting with the initial status, so the history is the path the order took,
 * e.g. 0, 4, 5, 10, 99 for a failure after the stamp is issued. Setting paymentParams copies the
 * request's fields into the transaction.
 */
package com.callalin.platform.ui.store.model

import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampStatus
import com.callalin.platform.ui.store.NUIStoreError

/** An order as the app sees it when the store answers. */
data class NUIStoreTransaction(
    val status: NUIStoreTransactionStatus,
    val products: List<NUIPaymentProduct> = emptyList(),
    val error: NUIStoreError? = null,
    val type: NUIBillingPlan = NUIBillingPlan.Purchase,
    val stampId: String = "",
    val stampToken: String = "",
    val servicePayload: String = "",
    val deliveryStatus: NXPStampStatus = NXPStampStatus.Unknown,
)

/** An order while its states run; get() gives the app's copy. */
class NUIStoreMutableTransaction(status: NUIStoreTransactionStatus) {
    /**
     * The initializer sets the backing field directly rather than through the setter, so nothing
     * is added to statusHistories, declared below, before that list exists.
     */
    var status: NUIStoreTransactionStatus = status
        set(value) {
            field = value
            // Every assignment is recorded, even a repeated one, so setting the same status twice
            // leaves it in the history twice.
            statusHistories.add(value.rawValue)
        }
    /**
     * Starts with the initial status, so the history is never empty.
     */
    val statusHistories: MutableList<Int> = mutableListOf(status.rawValue)

    var paymentProducts: List<NUIPaymentProduct> = emptyList()
    var billingPlanType: NUIBillingPlan = NUIBillingPlan.Purchase
    var userId: String = ""
    var encryptedUserId: String = ""
    /** The game's meta, service payload and stamp payload, as JSON text. */
    var meta: String = ""
    var servicePayload: String = ""
    var stampPayload: String = ""
    var presentFlag: String? = null
    var presentMeta: String? = null
    var inflowPath: String? = null
    var cartId: String? = null
    var vendorCountryCode: String = ""
    var stampId: String = ""
    var stampToken: String = ""
    /** The store's receipt and the token that consumes its purchase. */
    var purchaseData: String = ""
    var purchaseToken: String = ""
    var deliveryStatus: NXPStampStatus = NXPStampStatus.Unknown
    var error: NUIStoreError? = null

    /** A one-time product is checked until its item is delivered; a subscription is not. */
    val needToCheckDelivery: Boolean get() = billingPlanType == NUIBillingPlan.Purchase

    var paymentParams: NUIPaymentParams? = null
        set(value) {
            field = value
            // Setting null clears only the params; values copied from earlier params stay.
            value ?: return
            paymentProducts = value.products
            userId = value.userId
            // JSON objects are stored as their text; a missing object becomes an empty string.
            meta = value.meta?.toString().orEmpty()
            servicePayload = value.servicePayload?.toString().orEmpty()
            presentFlag = value.presentFlag
            presentMeta = value.presentMeta
            inflowPath = value.inflowPath
            cartId = value.cartId
        }

    /**
     * The snapshot leaves out the user ids, meta, stamp payload, purchase data and token, and the
     * status history.
     */
    fun get() = NUIStoreTransaction(status, paymentProducts, error, billingPlanType, stampId, stampToken, servicePayload, deliveryStatus)

    override fun toString() = "{status:$status, products:$paymentProducts, stampId:$stampId, statusHistories:$statusHistories, error:$error}"
}
