/*
 * Carries out product lookup, payment and restore by handing each call to the vendor from
 * NUIVendorHolder. Product lookups convert the vendor's products to store products on success and
 * pass failures on as NUIStoreError. A payment fills a new mutable transaction with the payment
 * params and the vendor country code, then runs an NUIOrder over the payment states, with delivery
 * states appended when the check below holds. Restore returns one transaction for each item that
 * NUIBillingRestore restores.
 */
package com.callalin.platform.ui.store.billing.system

import android.app.Activity
import com.callalin.platform.ui.store.NUIStore
import com.callalin.platform.ui.store.NUIStoreError
import com.callalin.platform.ui.store.NUIStoreLog
import com.callalin.platform.ui.store.NUIStoreViewDelegate
import com.callalin.platform.ui.store.billing.NUIBillingRestore
import com.callalin.platform.ui.store.billing.order.NUIOrder
import com.callalin.platform.ui.store.billing.order.NUIOrderStateFactory
import com.callalin.platform.ui.store.model.NUIPaymentParams
import com.callalin.platform.ui.store.model.NUIRestoreParams
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction
import com.callalin.platform.ui.store.model.NUIStoreProduct
import com.callalin.platform.ui.store.model.NUIStoreTransaction
import com.callalin.platform.ui.store.model.NUIStoreTransactionStatus
import com.callalin.platform.ui.store.vendor.NUIVendorHolder
import com.callalin.platform.ui.store.vendor.extensions.toStoreProduct

internal class NUIBillingUniversalSystem : NUIBillingSystem {

    override suspend fun requestProducts(productIds: List<String>): Result<List<NUIStoreProduct>> {
        // The vendor result is folded into a new Result, so a failure is returned as a value
        // instead of being thrown to the caller.
        return NUIVendorHolder.get.vendor.requestProducts(productIds).fold(
            onSuccess = { products ->
                NUIStoreLog.dd("[requestProducts - success] product:$products")
                Result.success(products.map { it.toStoreProduct() })
            },
            onFailure = {
                val error = (it as NUIStoreError).also {
                    NUIStoreLog.dd("[requestProducts - fail] error:$it")
                }
                Result.failure(error)
            })
    }

    override suspend fun requestPayment(
        activity: Activity,
        params: NUIPaymentParams,
        viewDelegate: NUIStoreViewDelegate,
    ): NUIStoreTransaction {
        // The status starts at Initialized, and the order states below all receive this same
        // transaction object.
        val mutableTransaction = NUIStoreMutableTransaction(NUIStoreTransactionStatus.Initialized)

        mutableTransaction.also { transaction ->
            transaction.paymentParams = params
            // The country code is set before the order runs, so the order states can read it from
            // the transaction.
            transaction.vendorCountryCode = NUIVendorHolder.get.vendor.getCountryCode()
            NUIOrder(transaction, NUIOrder.RequestAPIType.Purchase).process {
                buildList {
                    // The payment states come first in the list, and any delivery states are added
                    // after them.
                    addAll(NUIOrderStateFactory.getPaymentList(activity, transaction, viewDelegate))
                    // Delivery states are appended only for delivery version 2
                    if (NUIStore.deliveryVersion == 2 && transaction.needToCheckDelivery) {
                        addAll(NUIOrderStateFactory.getDeliveryList(transaction))
                    }
                }
            }
        }

        // The result is read only after process has returned.
        return mutableTransaction.get()
    }

    override suspend fun restore(params: NUIRestoreParams): List<NUIStoreTransaction> {
        // Calling get() on each restored mutable transaction gives the returned list, in the same
        // order.
        return NUIBillingRestore(params).restoreAll().map { it.get() }
    }
}
