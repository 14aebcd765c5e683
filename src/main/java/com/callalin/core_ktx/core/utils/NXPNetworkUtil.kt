/*
 * Treats an error code as a network failure when it lies between the connection-lost and
 * invalid-network codes, inclusive at both ends.
 */
package com.callalin.core_ktx.core.utils

import com.callalin.core.requestpostman.constants.NXToyErrorCode

object NXPNetworkUtil {
    /** Whether the error is the network's (no network, cancelled, timed out, unavailable, lost), not the server's answer. */
    @JvmStatic
    fun isNetworkError(errorCode: Int): Boolean = errorCode in NXToyErrorCode.NETWORK_CONNECTION_LOST.code..NXToyErrorCode.INVALID_NETWORK.code
}
