/*
 * Builds the POST /v1/issue body for issuing a stamp from the Issue parameters, passing the ticket
 * to the shared base for headers and server URL. Ten fields are always sent; the rest are added
 * only when present, and the map is turned into a read-only copy with toMap after assembly.
 */
package com.callalin.core_ktx.core.networking.rpcs.stamp.request

import com.callalin.core_ktx.core.networking.NXPHttpMethod
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampApi

/**
 * IssueStamp 를 위한 API 요청객체
 * */
internal class NXPStampIssueRequest(api: NXPStampApi<NXPStampApi.SdkApi.Issue>) : NXPStampRequestBase(api.api.ticket){
    override val httpMethod: NXPHttpMethod
        get() = NXPHttpMethod.POST
    override val path: String
        get() = "/v1/issue"

    override val pathVariable: List<Pair<*, *>>?
        get() = null
    override val additionalHeaders: Map<String, Any>?
        get() = null
    override var requestValues: Map<String, Any?>

    init {
        val issue = api.api
        // Optional keys are absent when their value is null or empty.
        requestValues = mutableMapOf(
            "client_id" to issue.clientId,
            "package_name" to issue.packageName,
            "user_id" to issue.userId,
            "user_type" to issue.userType,
            "market_type" to issue.marketType,
            "product_id" to issue.productId,
            "issue_type" to issue.issueType,
            "game_meta" to issue.gameMeta,
            "service_payload" to issue.servicePayload,
            "stamp_payload" to issue.stampPayload
        ).apply {
            if (!issue.productName.isNullOrEmpty()) {
                set("product_name", issue.productName)
            }
            if (!issue.price.isNullOrEmpty()) {
                set("price", issue.price)
            }
            if (!issue.productMeta.isNullOrEmpty()) {
                set("product_meta", issue.productMeta)
            }
            if (!issue.presentFlag.isNullOrEmpty()) {
                set("present_flag", if (issue.presentFlag == "Y" || issue.presentFlag == "N") issue.presentFlag else "")
            }
            if (!issue.presentMeta.isNullOrEmpty()) {
                set("present_meta", issue.presentMeta)
            }
            if (!issue.inflowPath.isNullOrEmpty()) {
                set("inflow_path", issue.inflowPath)
            }
            // A quantity of 1 or less is omitted; 3 is sent as the string "3".
            if (issue.quantity > 1) {
                set("quantity", issue.quantity.toString())
            }
            if (!issue.cartId.isNullOrEmpty()) {
                set("cart_id", issue.cartId)
            }
        }.toMap()
    }
}
