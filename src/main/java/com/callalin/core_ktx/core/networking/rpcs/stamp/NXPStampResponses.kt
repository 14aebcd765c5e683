/*
 * Gson fills these response classes from the stamp server's JSON, matching their @SerializedName
 * keys, and all of them extend NXPStampResponse. Every property has a default, and each class has
 * a no-argument constructor, so a key missing from the reply leaves its default in place.
 */
package com.callalin.core_ktx.core.networking.rpcs.stamp

import com.callalin.core_ktx.core.networking.interfaces.NXPCustomDeserializeField
import com.callalin.core_ktx.core.networking.interfaces.NXPResponse
import com.google.gson.annotations.SerializedName

/** The stamp server names its error fields error_code, error and error_description. */
class NXPStampDeserializeRule : NXPCustomDeserializeField {
    override fun getAlternateErrorCodeName() = "error_code"
    override fun getAlternateErrorTextName() = "error"
    override fun getAlternateErrorDetailName() = "error_description"
}

open class NXPStampResponse : NXPResponse() {
    /**
     * orEmpty covers the nullable return of toJsonString, which gives null only for a null value,
     * so a live response always prints as JSON.
     */
    override fun toString(): String = com.callalin.core_ktx.core.utils.NXPJsonUtil.toJsonString(this).orEmpty()
}

class NXPStampEnterResponse : NXPStampResponse() {
    @SerializedName("public_key_data") var publicKeyData: String? = null
    @SerializedName("is_delivery_v2") var isDeliveryV2: Boolean = false
}

class NXPStampCheckCountryResponse : NXPStampResponse() {
    @SerializedName("is_purchasable") var isPurchasable: Boolean = false
}

class NXPStampProductResponse : NXPStampResponse() {
    @SerializedName("available_quantity") var availableQuantity: Int = 0
    @SerializedName("multi_quantity_enabled") var multiQuantityEnabled: Boolean = false
    @SerializedName("restricted") var restricted: Boolean = false
}

class NXPStampIssueResponse : NXPStampResponse() {
    @SerializedName("stamp_id") var stampId: String = ""
    @SerializedName("encrypted_user_id") var encryptedUserId: String = ""
}

class NXPStampPurchaseResponse : NXPStampResponse() {
    @SerializedName("stamp_id") var stampId: String = ""
    @SerializedName("stamp_token") var stampToken: String = ""
}

class NXPStampStatusResponse : NXPStampResponse() {
    /**
     * A reply without status keeps the raw value of NXPStampStatus.Unknown rather than zero.
     */
    @SerializedName("status") var status: Int = NXPStampStatus.Unknown.rawValue
}

/**
 * Finish's reply adds no fields, so a success result holds only the base response.
 */
class NXPStampFinishResponse : NXPStampResponse()

class NXPStampRestoreResponse : NXPStampResponse() {
    /**
     * The list is empty when the reply has no stamps key.
     */
    @SerializedName("stamps") var stamps: List<Stamp> = emptyList()

    class Stamp {
        @SerializedName("stamp_id") var stampId: String = ""
        @SerializedName("stamp_token") var stampToken: String = ""
        @SerializedName("product_id") var productId: String = ""
        // quantity defaults to 1, not 0, so an entry without it counts as a single item.
        @SerializedName("quantity") var quantity: Int = 1
        @SerializedName("service_payload") var servicePayload: String = ""
        @SerializedName("stamp_payload") var stampPayload: String = ""
        @SerializedName("status") var status: Int = NXPStampStatus.Unknown.rawValue
    }
}
