/*
 * Forwards both calls unchanged to NXPLivestream, so subscribing to a stream and registering an
 * event behave exactly as they do there, and nothing is stored here.
 */
package com.callalin.platform.ui.analytics.livestream

import com.callalin.core_ktx.analytics.livestream.NXPLivestream

/** The livestream (in-game messaging) for the SDK's parts: an SDK's own stream and its events. */
object NUILivestream {
    fun subscribeSdkTarget(streamName: String): Int = NXPLivestream.subscribeSdkTarget(streamName)

    fun registerSdkTargetEvent(eventName: String, comp: ((String, String) -> Unit)?) =
        NXPLivestream.registerSdkTargetEvent(eventName, comp)
}
