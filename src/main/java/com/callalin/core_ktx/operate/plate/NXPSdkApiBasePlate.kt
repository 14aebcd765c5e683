/*
 * Fetches a plate by posting a synchronous request on the IO dispatcher. The postman's result
 * becomes a Kotlin Result: the plate on the success code, otherwise an NXPError built from the
 * reported code and texts.
 */
package com.callalin.core_ktx.operate.plate

import com.callalin.core.requestpostman.NXToyRequestPostman
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core_ktx.core.networking.NXPError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.callalin.npaccount.auth.result.model.NXToyBasePlate
import kr.co.callalin.npaccount.plate.request.NXToyGetPlateRequest
import kr.co.callalin.npaccount.plate.result.NXToyPlateResult

/** The plates of the SDK's API (the plate of a group is the plate of that ID). */
object NXPSdkApiBasePlate : NXPBasePlate {
    override suspend fun getPlate(group: Int): Result<NXToyBasePlate> = withContext(Dispatchers.IO) {
        val result = NXToyRequestPostman.getInstance().postSyncRequest(NXToyGetPlateRequest(group))
        if (result.errorCode == NXToyErrorCode.SUCCESS.code) {
            // The result is read as an NXToyPlateResult only on the success code; the failure
            // branch uses the base result's fields.
            Result.success((result as NXToyPlateResult).result)
        } else {
            Result.failure(NXPError(result.errorCode, result.errorText, result.errorDetail))
        }
    }
}
