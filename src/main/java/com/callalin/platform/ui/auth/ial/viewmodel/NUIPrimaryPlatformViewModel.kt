/*
 * Holds observable state for changing the primary platform. updatePrimaryPlatform starts a
 * main-scope coroutine and raises isInProgress around the NXPAuth call. On success it publishes
 * the new platform type, and on failure it turns the error into an NUIError for the error field.
 */
package com.callalin.platform.ui.auth.ial.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.callalin.core_ktx.auth.NXPAuth
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.platform.ui.model.NUIError
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 주계정 플랫폼 설정을 담당하는 ViewModel
 */
class NUIPrimaryPlatformViewModel {

    val isInProgress: ObservableBoolean = ObservableBoolean(false)
    val error: ObservableField<NUIError> = ObservableField()
    val primaryPlatformType: ObservableField<String> = ObservableField()

    /**
     * 전달받은 파라미터로 주계정 플랫폼을 업데이트 한다.
     * @param ppToken 주계정 토큰
     * @param platformType 플랫폼 타입
     * @param platformUserID 유저 식별자
     */
    fun updatePrimaryPlatform(ppToken: String, platformType: String, platformUserID: String) {
        MainScope().launch {
            isInProgress.set(true)
            val result = NXPAuth.updatePrimaryPlatform(ppToken, platformType, platformUserID)
            // Cleared before the result is checked, so the flag drops on both success and failure.
            isInProgress.set(false)

            if (result.isSuccess) {
                primaryPlatformType.set(platformType)
            }

            result.onFailure {
                // Each failure is cast to NXPError, and missing text or detail is passed to
                // NUIError as an empty string.
                val error = (it as NXPError)
                this@NUIPrimaryPlatformViewModel.error.set(
                    NUIError(error.errorCode, error.errorText ?: "", error.errorDetail ?: "")
                )
            }
        }
    }
}
