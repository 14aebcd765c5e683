/*
 * Issues a stamp for the transaction's first payment product by sending its product, user and
 * payload fields together with store-wide settings from NUIStore. It then saves the returned stamp
 * id and encrypted user id onto the shared transaction. That stamp id is the value
 * DeliveryCheckState requires to be non-empty. The issue type is sent as its raw value and also
 * renames the state for Restore. A failed call or an empty stamp id ends in a thrown store error
 * rather than a return value.
 */
package com.callalin.platform.ui.store.billing.order.state

import com.callalin.core_ktx.core.log.model.Store
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampApi
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampApiService
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampIssueType
import com.callalin.platform.ui.store.NUIStore
import com.callalin.platform.ui.store.NUIStoreErrors
import com.callalin.platform.ui.store.NUIStoreLog
import com.callalin.platform.ui.store.billing.order.state.interfaces.NUIOrderState
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction
import com.callalin.platform.ui.store.model.NUIStoreTransactionStatus

internal class IssueState(
    override val transaction: NUIStoreMutableTransaction,
    private val issueType: NXPStampIssueType
) : NUIOrderState {
    override val status: NUIStoreTransactionStatus = NUIStoreTransactionStatus.Issued

    /**
     * For Restore the inherited name gets a Recover prefix; every other issue type keeps it
     * unchanged.
     */
    override val stateName: String
        get() = when (issueType) {
            NXPStampIssueType.Restore -> "Recover${super.stateName}"
            else -> super.stateName
        }

    override suspend fun process() {
        NUIStoreLog.dd("[Billing] Attempt to issue at stamp. issueType:$issueType")
        // Only the first product is issued; an empty list throws before any request is built.
        val product = transaction.paymentProducts.firstOrNull() ?: run {
            throw NUIStoreErrors.billingParameterInvalidError("in IssueState, transaction.paymentProducts is empty.")
        }
        val stampIssueRequest = NXPStampApi.SdkApi.Issue(
            ticket = NUIStore.ticket,
            clientId = NUIStore.clientId,
            packageName = NUIStore.packageName,
            userId = transaction.userId,
            device = "toy",
            marketType = NUIStore.marketType,
            productId = product.productId,
            issueType = issueType.rawValue,
            paymentName = product.name,
            amount = product.price,
            productMeta = product.meta,
            transactionMeta = transaction.meta,
            servicePayload = transaction.servicePayload,
            stampPayload = transaction.stampPayload,
            presentFlag = transaction.presentFlag,
            presentMeta = transaction.presentMeta,
            inflowPath = transaction.inflowPath,
            quantity = product.quantity,
            cartId = transaction.cartId,
        )
        val sdkApi = NXPStampApi.Sdk(
            stampIssueRequest
        )

        val result = NXPStampApiService().issue(sdkApi)
        if (result.isSuccess) {
            val response = result.getOrNull()!!
            NUIStoreLog.dd("[issue - success] response:$response")
            // A successful call with an empty stamp id still counts as invalid, so nothing is
            // written to the transaction.
            if (response.stampId.isEmpty()){
                throw NUIStoreErrors.serverResponseInvalidError()
            }else{
                transaction.stampId = response.stampId
                transaction.encryptedUserId = response.encryptedUserId
            }
        }

        // Reached only on failure, since a Result holds either a value or an exception; the error
        // is logged as JSON and rethrown wrapped as a stamp error.
        result.exceptionOrNull()?.let { error ->
            val stampError = error as NXPError
            NUIStoreLog.e(
                product = Store.BILLING,
                message = "[issue - fail]",
                capture = mapOf(
                    NUIStoreLog.StoreFeatureKey.StoreError to stampError.toJsonString().toString()
                )
            )
            throw NUIStoreErrors.stampError(error = stampError)
        }
    }
}
