/*
 * Forwards store log lines to ToyLog. In e, capture and map are merged and map wins a shared key;
 * for example, capture {StoreError=a} and map {StoreError=b} log "msg {StoreError=b}".
 */
package com.callalin.platform.ui.store

import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Store

internal object NUIStoreLog {
    /** What an error line carries beside its message. */
    enum class StoreFeatureKey {
        StoreError,
        StoreTransaction;
    }

    fun dd(message: String) = ToyLog.dd(message)

    /** The callers name the values they capture either capture or map. */
    fun e(product: Store, message: String, capture: Map<StoreFeatureKey, String> = emptyMap(), map: Map<StoreFeatureKey, String> = emptyMap()) =
        ToyLog.e(product, "$message ${capture + map}")
}
