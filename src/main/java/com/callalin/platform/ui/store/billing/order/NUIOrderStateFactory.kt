package com.callalin.platform.ui.store.billing.order

import android.app.Activity
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampIssueType
import com.callalin.platform.ui.store.NUIStoreError
import com.callalin.platform.ui.store.NUIStoreViewDelegate
import com.callalin.platform.ui.store.billing.order.state.DeliveryCheckState
import com.callalin.platform.ui.store.billing.order.state.IssueState
import com.callalin.platform.ui.store.billing.order.state.ProductInfoCheckState
import com.callalin.platform.ui.store.billing.order.state.PurchaseState
import com.callalin.platform.ui.store.billing.order.state.QuantityCheckState
import com.callalin.platform.ui.store.billing.order.state.VendorCheckState
import com.callalin.platform.ui.store.billing.order.state.VendorConsumeState
import com.callalin.platform.ui.store.billing.order.state.VendorPurchaseState
import com.callalin.platform.ui.store.billing.order.state.interfaces.NUIOrderState
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction

/** The states an order runs through, by what the order is for. */
internal object NUIOrderStateFactory {
    /** A payment: the product is checked, the stamp issued, the store paid, the receipt handed over and consumed. */
    fun getPaymentList(activity: Activity, transaction: NUIStoreMutableTransaction, viewDelegate: NUIStoreViewDelegate): List<NUIOrderState> = listOf(
        ProductInfoCheckState(transaction),
        QuantityCheckState(activity, transaction, viewDelegate),
        VendorCheckState(transaction),
        IssueState(transaction, NXPStampIssueType.Normal),
        VendorPurchaseState(activity, transaction),
        PurchaseState(transaction),
        VendorConsumeState(transaction),
    )

    /** A paid purchase that the store still holds: a purchase made outside the app gets its stamp first. */
    fun getRecoveryList(transaction: NUIStoreMutableTransaction): List<NUIOrderState> = listOfNotNull(
        if (transaction.stampId.isEmpty()) IssueState(transaction, NXPStampIssueType.Restore) else null,
        PurchaseState(transaction),
        VendorConsumeState(transaction),
    )

    /** Waits for the item's delivery; a force error ends it at once. */
    fun getDeliveryList(transaction: NUIStoreMutableTransaction, forceError: NUIStoreError? = null): List<NUIOrderState> =
        listOf(DeliveryCheckState(transaction, forceError))
}
