/*
 * Parameter objects for payment, restore and product requests, plus two plain data records. The
 * payment and restore classes have private constructors, so they can only be made through their
 * builders, and the builders turn a null user id into an empty string. The payment builder's
 * JvmOverloads lets Java callers leave out trailing arguments, and the quantity dialog is on by
 * default. When a transaction's paymentParams is set, it copies the payment's products, user, JSON
 * fields and flags.
 */
package com.callalin.platform.ui.store.model

import org.json.JSONObject

/** What a payment asks for. */
class NUIPaymentParams private constructor(
    val userId: String,
    val products: List<NUIPaymentProduct>,
    val systemType: NUIStoreSystemType,
    val goodsName: String?,
    val meta: JSONObject?,
    val servicePayload: JSONObject?,
    val presentFlag: String?,
    val presentMeta: String?,
    val quantityDialogFlag: Boolean,
    val inflowPath: String?,
    val cartId: String?,
    val email: String?,
    val phoneNumber: String?,
    val useSafeCard: Boolean,
    val kakaopaySubscriptionGoodsName: String?,
) {
    /** A user id that is null (no one signed in) goes as "". */
    class Builder @JvmOverloads constructor(
        private val userId: String?,
        private val products: List<NUIPaymentProduct>,
        private val systemType: NUIStoreSystemType,
        private val goodsName: String? = null,
        private val meta: JSONObject? = null,
        private val servicePayload: JSONObject? = null,
        private val presentFlag: String? = null,
        private val presentMeta: String? = null,
        private val quantityDialogFlag: Boolean = true,
        private val inflowPath: String? = null,
        private val cartId: String? = null,
        private val email: String? = null,
        private val phoneNumber: String? = null,
        private val useSafeCard: Boolean = false,
        private val kakaopaySubscriptionGoodsName: String? = null,
    ) {
        /**
         * Values are passed by position in constructor order, so a new field has to be added to
         * the constructor, the builder and this call at the same place, or values shift into the
         * wrong parameters.
         */
        fun build() = NUIPaymentParams(
            userId.orEmpty(), products, systemType, goodsName, meta, servicePayload, presentFlag, presentMeta,
            quantityDialogFlag, inflowPath, cartId, email, phoneNumber, useSafeCard, kakaopaySubscriptionGoodsName,
        )
    }
}

/** What a restore asks for. */
class NUIRestoreParams private constructor(
    val userId: String,
    val systemType: NUIStoreSystemType,
    val characterId: String?,
    val meta: JSONObject?,
    val servicePayload: JSONObject?,
    val isRestoreDone: Boolean,
) {
    /**
     * Unlike the payment builder, every argument here is required and there are no defaults or
     * Java overloads.
     */
    class Builder(
        private val userId: String?,
        private val systemType: NUIStoreSystemType,
        private val characterId: String?,
        private val meta: JSONObject?,
        private val servicePayload: JSONObject?,
        private val isRestoreDone: Boolean,
    ) {
        /**
         * Only the user id is changed: null becomes an empty string, and everything else is passed
         * through as given.
         */
        fun build() = NUIRestoreParams(userId.orEmpty(), systemType, characterId, meta, servicePayload, isRestoreDone)
    }
}

/** Which products to show. */
class NUIProductsParams(val productIds: List<String>, val systemType: NUIStoreSystemType)

/** Whether the user may buy the item where the user is. */
data class NUIStoreItem(val itemCode: String, val isPurchasable: Boolean)

/** A product as the store sells it. */
data class NUIStoreProduct(
    val productId: String,
    val title: String,
    val description: String,
    val price: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
)
