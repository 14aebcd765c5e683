/*
 * A process-wide singleton that holds the lazily made store client and the identifiers sent with
 * stamp calls. The ticket is fixed for the run, while the service id, market type and package name
 * are read fresh on each access.
 */
package com.callalin.platform.ui.store

import android.app.Activity
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.android.NXPApplicationManager
import com.callalin.platform.ui.store.vendor.NUIVendorHolder
import java.util.UUID

/** The store of the running SDK: its client, and what every stamp call names it by. */
object NUIStore {
    /**
     * Assigned only by getStore. deliveryVersion reads this field directly, so asking for the
     * version never creates a client.
     */
    private var store: NUIStoreClientImpl? = null

    /** The store's client; made on first use. */
    @JvmStatic
    @Synchronized
    fun getStore(): NUIStoreClientInterface = store ?: NUIStoreClientImpl().also { store = it }

    /** One ticket per run of the app; the stamp server ties the run's calls together by it. */
    val ticket: String = "ttc.ne1." + UUID.randomUUID()

    /** The app's billing client at the stamp server: its service id. */
    val clientId: String get() = NXPApplicationConfigManager.getInstance().serviceId

    /**
     * Read from the current vendor every time it is accessed.
     */
    val marketType: String get() = NUIVendorHolder.get.vendor.marketType

    /**
     * Empty when the application context is not set yet.
     */
    val packageName: String get() = NXPApplicationManager.getInstance().applicationContext?.packageName.orEmpty()

    /** 2 when the stamp server checks the delivery of each order, 1 when the game does; 0 before the store starts. */
    val deliveryVersion: Int get() = store?.deliveryVersion ?: 0

    /** When set, each order state waits for a YES in a dialog over this activity (debugging). */
    @JvmStatic
    var activityForDebug: Activity? = null
}
