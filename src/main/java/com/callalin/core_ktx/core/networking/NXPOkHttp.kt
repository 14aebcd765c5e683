/*
 * Built on first use of the object. A connect attempt fails after 15 seconds and a read that
 * stalls for 30 seconds fails; other timeouts keep OkHttp's defaults.
 */
package com.callalin.core_ktx.core.networking

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/** The one HTTP client of the SDK's Kotlin requests. */
object NXPOkHttp {
    val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()
}
