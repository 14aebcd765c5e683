/*
 * Models each stamp call as a typed value: NXPStampApi wraps one SdkApi, and the sealed
 * hierarchies let a when over the call kind be checked for completeness. Each call holds only the
 * data it sends, all as strings except Issue's quantity. The ticket sits in the SdkApi base so
 * that every call has one.
 */
package com.callalin.core_ktx.core.networking.rpcs.stamp

/**
 * A call to the stamp (billing) server and what it sends. Every call carries the store ticket of
 * the running SDK.
 */
sealed class NXPStampApi<T : NXPStampApi.SdkApi>(val api: T) {

    /** A call that the SDK makes for the app. */
    class Sdk<T : SdkApi>(api: T) : NXPStampApi<T>(api)

    /**
     * Sealed, so the call kinds are exactly the nested classes, and each must pass a ticket up.
     */
    sealed class SdkApi(val ticket: String) {
        class Enter(ticket: String, val marketType: String, val clientId: String, val packageName: String) : SdkApi(ticket)

        class CheckCountry(ticket: String, val clientId: String, val userId: String, val itemCode: String) : SdkApi(ticket)

        class Product(ticket: String, val marketType: String, val productId: String) : SdkApi(ticket)

        /** The meta and payloads are JSON text; the optional fields are left out when empty. */
        class Issue(
            ticket: String,
            val clientId: String,
            val packageName: String,
            val userId: String,
            device: String,
            val marketType: String,
            val productId: String,
            val issueType: String,
            paymentName: String?,
            amount: String?,
            val productMeta: String?,
            transactionMeta: String,
            val servicePayload: String,
            val stampPayload: String,
            val presentFlag: String?,
            val presentMeta: String?,
            val inflowPath: String?,
            val quantity: Int,
            val cartId: String?,
        ) : SdkApi(ticket) {
            /**
             * device, paymentName, amount and transactionMeta are plain constructor parameters,
             * not properties. Their values are kept only under userType, productName, price and
             * gameMeta.
             */
            val userType = device
            val productName = paymentName
            val price = amount
            val gameMeta = transactionMeta
        }

        /** Hands the store's receipt of the order's payment over. */
        class Purchase(ticket: String, val stampId: String, val purchaseData: String) : SdkApi(ticket)

        class Status(ticket: String, val stampId: String) : SdkApi(ticket)

        /** Tells that the game delivered the order of the token (an app without a game server). */
        class Finish(ticket: String, val stampToken: String) : SdkApi(ticket)

        /** Lists the user's paid orders whose item is not delivered yet. */
        class Restore(ticket: String, val clientId: String, val userId: String) : SdkApi(ticket)
    }
}
