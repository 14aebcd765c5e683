/*
 * Polls the stamp server's status call for one stamp id, up to ten times and one second apart, and
 * returns the last status seen with an error or null. Issued and Verified mean keep waiting.
 * Finished and Refund end with no error. Any other status, or a failed call, ends the loop at once
 * with an error. Ten tries that all see Issued or Verified end with a retry error.
 */
package com.callalin.platform.ui.store.billing.delivery

import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampApi
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampApiService
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampStatus
import com.callalin.platform.ui.store.NUIStore
import com.callalin.platform.ui.store.NUIStoreError
import com.callalin.platform.ui.store.NUIStoreErrors
import kotlinx.coroutines.delay

/**
 * Asks the stamp server for the order's status until its item is delivered (Finished) or refunded;
 * a status that won't come to either, a failed call or too many tries end it with an error.
 */
class NUIBillingDeliveryTracker(private val stampId: String) {

    /**
     * Runs in the caller's coroutine and suspends for the delays, so a cancelled caller stops the
     * polling at the next delay or call.
     */
    suspend fun start(): Pair<NXPStampStatus, NUIStoreError?> {
        var status = NXPStampStatus.Unknown
        repeat(MAX_TRIES) { attempt ->
            if (attempt > 0) delay(INTERVAL_MS)
            val api = NXPStampApi.Sdk(NXPStampApi.SdkApi.Status(NUIStore.ticket, stampId))
            val response = NXPStampApiService().status(api).getOrElse {
                // The status returned here is the one from the previous try, Unknown on the first,
                // because the failed call gives no new status.
                return Pair(status, NUIStoreErrors.stampError(it as NXPError))
            }
            // The raw integer goes through convertIntToStatus before the when, so an unexpected
            // number falls to the else branch and ends with an invalid delivery status error.
            status = NXPStampStatus.convertIntToStatus(response.status)
            when (status) {
                NXPStampStatus.Finished, NXPStampStatus.Refund -> return Pair(status, null)
                // Waiting states: the loop goes on to the next try.
                NXPStampStatus.Issued, NXPStampStatus.Verified -> Unit
                else -> return Pair(status, NUIStoreErrors.invalidDeliveryStatusError("stampId:$stampId, stampStatus:$status"))
            }
        }
        // Reached only when every try saw Issued or Verified; status holds the last of them, which
        // goes into the error text.
        return Pair(status, NUIStoreErrors.exceedRetryError("stampId:$stampId is not delivered yet, stampStatus:$status"))
    }

    private companion object {
        const val MAX_TRIES = 10
        const val INTERVAL_MS = 1000L
    }
}
