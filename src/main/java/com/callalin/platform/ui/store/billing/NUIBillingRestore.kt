/*
 * Gathers a restore's transactions from two sources: purchases the vendor still holds, each run
 * through the recovery order states, and paid stamps the server lists as undelivered. Only at
 * delivery version 2 are the completed recoveries resolved and the undelivered stamps tracked by
 * NUIBillingDeliverer.
 */
package com.callalin.platform.ui.store.billing

import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampApi
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampApiService
import com.callalin.platform.ui.store.NUIStore
import com.callalin.platform.ui.store.NUIStoreLog
import com.callalin.platform.ui.store.billing.order.NUIOrder
import com.callalin.platform.ui.store.billing.order.NUIOrderStateFactory
import com.callalin.platform.ui.store.billing.restore.NUIBillingDeliverer
import com.callalin.platform.ui.store.billing.restore.NUICommonRestoreHelper
import com.callalin.platform.ui.store.model.NUIPaymentProduct
import com.callalin.platform.ui.store.model.NUIRestoreParams
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction
import com.callalin.platform.ui.store.model.NUIStoreTransactionStatus
import com.callalin.platform.ui.store.vendor.NUIVendorHolder
import org.json.JSONObject
import java.util.LinkedList

/**
 * A restore: first the paid purchases that the store still holds are handed to the stamp server,
 * then the user's paid orders whose items are not delivered yet are listed. Where the stamp
 * server checks the delivery (version 2), each is tracked until delivered.
 */
internal class NUIBillingRestore(private val params: NUIRestoreParams) {

    suspend fun restoreAll(): List<NUIStoreMutableTransaction> {
        val recovered = recoverPurchases()
        // For example, recovered stamp ids {A} and server stamps A and B leave only B as
        // undelivered, so A is not listed twice.
        val recoveredStampIds = recovered.map { it.stampId }.toSet()
        val undelivered = undeliveredOrders().filter { it.stampId !in recoveredStampIds }
        // Versions 0 and 1 return both lists as gathered, with no delivery tracking.
        if (NUIStore.deliveryVersion != 2) {
            return recovered + undelivered
        }
        // Only the recoveries that the order left at PaymentCompleted go to the helper. The
        // filtered list holds the same objects, so anything the helper sets on them shows in the
        // result.
        NUICommonRestoreHelper().resolveTransactions(recovered.filter { it.status == NUIStoreTransactionStatus.PaymentCompleted }.toMutableList())
        // The undelivered stamps are replaced by whatever the deliverer returns.
        return recovered + NUIBillingDeliverer(LinkedList(undelivered)).start()
    }

    private suspend fun recoverPurchases(): List<NUIStoreMutableTransaction> {
        // The return inside getOrElse leaves recoverPurchases, so a failed query gives no
        // recoveries rather than an error.
        val purchases = NUIVendorHolder.get.vendor.queryPurchases().getOrElse { return emptyList() }
        return purchases.map { purchase ->
            NUIStoreMutableTransaction(NUIStoreTransactionStatus.RecoverInitialized).also { transaction ->
                transaction.paymentProducts = listOf(NUIPaymentProduct().apply { productId = purchase.productId })
                transaction.userId = params.userId
                // A null meta or service payload becomes an empty string.
                transaction.meta = params.meta?.toString().orEmpty()
                transaction.servicePayload = params.servicePayload?.toString().orEmpty()
                // stampPayload is set only when a character id is given, as JSON under
                // character_id.
                params.characterId?.let { transaction.stampPayload = JSONObject().put("character_id", it).toString() }
                // The vendor's developer payload is taken as the stamp id.
                transaction.stampId = purchase.developerPayload
                transaction.purchaseData = purchase.purchaseData
                transaction.purchaseToken = purchase.purchaseToken
                // Runs inside map, so purchases are processed one at a time in order, and each
                // transaction is returned in the state its order left it.
                NUIOrder(transaction, NUIOrder.RequestAPIType.Restore).process { NUIOrderStateFactory.getRecoveryList(transaction) }
            }
        }
    }

    private suspend fun undeliveredOrders(): List<NUIStoreMutableTransaction> {
        val api = NXPStampApi.Sdk(NXPStampApi.SdkApi.Restore(NUIStore.ticket, NUIStore.clientId, params.userId))
        // A failed stamp call is logged and treated as no undelivered orders.
        val response = NXPStampApiService().restore(api).getOrElse {
            NUIStoreLog.dd("[restore - fail] $it")
            return emptyList()
        }
        return response.stamps.map { stamp ->
            NUIStoreMutableTransaction(NUIStoreTransactionStatus.PaymentCompleted).also {
                it.paymentProducts = listOf(NUIPaymentProduct().apply {
                    productId = stamp.productId
                    quantity = stamp.quantity
                })
                it.userId = params.userId
                it.stampId = stamp.stampId
                it.stampToken = stamp.stampToken
                it.servicePayload = stamp.servicePayload
                it.stampPayload = stamp.stampPayload
            }
        }
    }
}
