/*
 * Each stamp call except issue is sent as a POST to a fixed server path. Its body is built from
 * the fields of the typed api value and it carries that value's ticket. One request manager sends
 * every call and returns a Result of the call's response class. Issue passes the whole api wrapper
 * to a request type of its own.
 */
package com.callalin.core_ktx.core.networking.rpcs.stamp

import com.callalin.core_ktx.core.networking.NXPHttpMethod
import com.callalin.core_ktx.core.networking.rpcs.stamp.request.NXPStampIssueRequest
import com.callalin.core_ktx.core.networking.rpcs.stamp.request.NXPStampSdkRequest

/** The stamp server's calls; a failure is an NXPError. */
class NXPStampApiService {
    /**
     * Created with the service and used by every call, so all of an instance's requests share one
     * manager.
     */
    private val manager = NXPStampRequestManager()

    /**
     * Inside run the receiver is the Enter api, so marketType, clientId, packageName and the
     * private call extension all resolve on it. The values are typed Any?, so the map can carry
     * nulls.
     */
    suspend fun enter(api: NXPStampApi<NXPStampApi.SdkApi.Enter>): Result<NXPStampEnterResponse> = api.api.run {
        call("/v1/enter", mapOf("market_type" to marketType, "client_id" to clientId, "package_name" to packageName), NXPStampEnterResponse::class.java)
    }

    suspend fun checkCountry(api: NXPStampApi<NXPStampApi.SdkApi.CheckCountry>): Result<NXPStampCheckCountryResponse> = api.api.run {
        call("/v1/check/country", mapOf("client_id" to clientId, "user_id" to userId, "item_code" to itemCode), NXPStampCheckCountryResponse::class.java)
    }

    suspend fun product(api: NXPStampApi<NXPStampApi.SdkApi.Product>): Result<NXPStampProductResponse> = api.api.run {
        call("/v1/product", mapOf("market_type" to marketType, "product_id" to productId), NXPStampProductResponse::class.java)
    }

    /**
     * NXPStampIssueRequest gets the wrapper itself, so this call's path, method and body come from
     * that class rather than from call.
     */
    suspend fun issue(api: NXPStampApi<NXPStampApi.SdkApi.Issue>): Result<NXPStampIssueResponse> =
        manager.execute(NXPStampIssueRequest(api), NXPStampIssueResponse::class.java)

    suspend fun purchase(api: NXPStampApi<NXPStampApi.SdkApi.Purchase>): Result<NXPStampPurchaseResponse> = api.api.run {
        call("/v1/purchase", mapOf("stamp_id" to stampId, "purchase_data" to purchaseData), NXPStampPurchaseResponse::class.java)
    }

    suspend fun status(api: NXPStampApi<NXPStampApi.SdkApi.Status>): Result<NXPStampStatusResponse> = api.api.run {
        call("/v1/status", mapOf("stamp_id" to stampId), NXPStampStatusResponse::class.java)
    }

    suspend fun finish(api: NXPStampApi<NXPStampApi.SdkApi.Finish>): Result<NXPStampFinishResponse> = api.api.run {
        call("/v1/finish", mapOf("stamp_token" to stampToken), NXPStampFinishResponse::class.java)
    }

    suspend fun restore(api: NXPStampApi<NXPStampApi.SdkApi.Restore>): Result<NXPStampRestoreResponse> = api.api.run {
        call("/v1/restore", mapOf("client_id" to clientId, "user_id" to userId), NXPStampRestoreResponse::class.java)
    }

    /**
     * The ticket is read from the receiving SdkApi, and type tells the manager which response
     * class to return.
     */
    private suspend fun <T : NXPStampResponse> NXPStampApi.SdkApi.call(path: String, values: Map<String, Any?>, type: Class<T>): Result<T> =
        manager.execute(NXPStampSdkRequest(ticket, NXPHttpMethod.POST, path, values), type)
}
