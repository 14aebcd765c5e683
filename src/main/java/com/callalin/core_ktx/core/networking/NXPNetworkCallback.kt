/*
 * Failures arrive only as NXPError, never as raw exceptions.
 */
package com.callalin.core_ktx.core.networking

/** The answer of an enqueued request, on the main thread. */
interface NXPNetworkCallback<T> {
    fun onSuccess(response: T)

    fun onFailure(error: NXPError)
}
