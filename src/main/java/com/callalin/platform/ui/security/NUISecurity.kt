package com.callalin.platform.ui.security

import android.content.Context
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.utils.ExcludeFromDocs
import com.callalin.core_ktx.security.NXPSecurity
import com.callalin.platform.ui.R
import com.callalin.platform.ui.util.NUILocaleManager

/**
 * Fetches SDK API keys from the NXP security backend and returns a specific key by name.
 */
@ExcludeFromDocs
object NUISecurity {

    /**
     * Fetches the named API key from the NXP security service.
     *
     * @param context Android context used to resolve the localized error message.
     * @param keyName The key identifier to look up.
     * @return Result wrapping the API key on success, or [NXPError] on failure.
     */
    internal suspend fun getSdkKey(context: Context, keyName: String): Result<String> {
        return try {
            // getOrThrow rethrows the stored failure. Only NXPError is caught below, so any other
            // exception type escapes this function.
            val sdkKeysContainer = NXPSecurity.getSdkKeys().getOrThrow()
            val apiKey = sdkKeysContainer.result.apiKeys[keyName]
            // A missing key and an empty value are treated alike: both fail with SDK_KEYS_ERROR
            // and the localized retry message.
            if (apiKey.isNullOrEmpty()) {
                Result.failure(
                    NXPError(
                        NXToyErrorCode.SDK_KEYS_ERROR.code,
                        NUILocaleManager.localizedContext(context)
                            .getString(R.string.npres_common_error_retry_message),
                        "API key is null or empty",
                    )
                )
            } else {
                Result.success(apiKey)
            }
        } catch (secNXPError: NXPError) {
            // Backend failures are re-wrapped under SDK_KEYS_ERROR with the localized message;
            // only the original errorDetail is carried over.
            Result.failure(
                NXPError(
                    NXToyErrorCode.SDK_KEYS_ERROR.code,
                    NUILocaleManager.localizedContext(context)
                        .getString(R.string.npres_common_error_retry_message),
                    secNXPError.errorDetail,
                )
            )
        }
    }
}
