package com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi

/** Error codes of the platform's SDK API. */
enum class NXPSdkApiErrorCode(val code: Int) {
    /** The bearer token is missing, expired or refused. */
    UnauthorizedAuthToken(40101)
}
