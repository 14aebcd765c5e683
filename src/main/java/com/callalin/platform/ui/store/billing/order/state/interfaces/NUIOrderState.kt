/*
 * The contract that each order step keeps: process works on the shared transaction and throws to
 * fail, status tells where the order stands afterwards, and stateName is the class's simple name.
 */
package com.callalin.platform.ui.store.billing.order.state.interfaces

import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction
import com.callalin.platform.ui.store.model.NUIStoreTransactionStatus

/** One step of an order; it fails by throwing an NUIStoreError. */
internal interface NUIOrderState {
    val transaction: NUIStoreMutableTransaction

    /** The transaction's status once the state has run. */
    val status: NUIStoreTransactionStatus

    val stateName: String get() = this::class.java.simpleName

    suspend fun process()
}
