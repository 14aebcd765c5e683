/*
 * Forwards log strings carried by livestream SDK events to a callback. As a session observer, it
 * subscribes on the first session change or update and skips every later one. Each incoming event
 * whose name equals the prefixed event name has its body parsed as JSON, and the string at
 * ls_data.message.data is passed to handleNXLog.
 */
package kr.co.callalin.npaccount.methinks

import com.callalin.core.session.NXPToySessionObserver
import com.callalin.core.session.NXToySession
import com.callalin.core.util.NXJsonUtil
import com.callalin.platform.ui.analytics.livestream.NUILivestream

internal class MTKLivestreamHandler(private val handleNXLog: (String) -> Unit) : NXPToySessionObserver {
    companion object {
        private const val LIVE_STREAM_SDK_TARGET = "methinks"
        private const val LIVE_STREAM_SDK_KEY = "methinks"
        private const val LIVE_STREAM_EVENT_NAME = "im::sdk_event::$LIVE_STREAM_SDK_KEY"
    }

    /**
     * Set before the registration calls, so repeated session callbacks never register the event
     * handler a second time.
     */
    private var isSubscribed = false
    override fun onChange(session: NXToySession?) {
        subscribe()
    }

    override fun onUpdate(session: NXToySession) {
        subscribe()
    }

    private fun subscribe() {
        if (isSubscribed) {
            return
        }
        isSubscribed = true

        NUILivestream.subscribeSdkTarget(LIVE_STREAM_SDK_TARGET)
        NUILivestream.registerSdkTargetEvent(
            eventName = LIVE_STREAM_SDK_TARGET,
            comp = { eventName, body -> handleLivestreamEvent(eventName, body) }
        )
    }

    internal fun handleLivestreamEvent(eventName: String, body: String) {
        // Any other event name is ignored without parsing the body.
        if (eventName != LIVE_STREAM_EVENT_NAME) return

        // A missing key, a non-object level or a non-string data value throws here, and the event
        // is silently dropped.
        try {
            val logString = NXJsonUtil.fromJsonString(body)
                .getAsJsonObject("ls_data")
                .getAsJsonObject("message")
                .get("data")
                .asString
            handleNXLog(logString)
        } catch (_: Exception) {
        }
    }
}
