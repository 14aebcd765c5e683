/*
 * Sends the stamp server's finish call for a stamp token, with the store's ticket, and reduces the
 * answer to Result.success(true) or a stamp error built from the call's failure.
 */
package com.callalin.platform.ui.store.billing

import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampApi
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampApiService
import com.callalin.platform.ui.store.NUIStore
import com.callalin.platform.ui.store.NUIStoreErrors

/** Calls for an app that delivers the items itself, without a game server. */
internal class NUIBillingServerlessHandler {
    /**
     * The success value of the call is ignored; a failure is taken as an NXPError and wrapped by
     * NUIStoreErrors.stampError, so callers only ever see true or a store error.
     */
    suspend fun finish(stampToken: String): Result<Boolean> =
        NXPStampApiService().finish(NXPStampApi.Sdk(NXPStampApi.SdkApi.Finish(NUIStore.ticket, stampToken))).fold(
            onSuccess = { Result.success(true) },
            onFailure = { Result.failure(NUIStoreErrors.stampError(it as NXPError)) },
        )
}
