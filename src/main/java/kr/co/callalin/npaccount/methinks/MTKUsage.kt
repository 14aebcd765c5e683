/*
 * Captures the Methinks feature flags from the service once, at construction. Streaming also
 * requires the WebRTC screen-capturer class to load, and serviceAvailable is true when at least
 * one flag is set.
 */
package kr.co.callalin.npaccount.methinks

import com.callalin.core.toylog.ToyLog

import kr.co.callalin.npaccount.auth.result.internal.model.NXPMethinksUsage
import kr.co.callalin.npaccount.services.NXPService

internal class MTKUsage {
    val useStreaming: Boolean
    val useSurvey: Boolean
    val useScreenshot: Boolean

    init {
        val methinksUsage: NXPMethinksUsage = NXPService.getInstance().methinksUsage
        useStreaming = methinksUsage.canStreaming() && isRTCEnabled()
        useSurvey = methinksUsage.canSurvey()
        useScreenshot = methinksUsage.canScreenshot()
    }

    fun serviceAvailable(): Boolean {
        return useStreaming || useSurvey || useScreenshot
    }

    private fun isRTCEnabled(): Boolean {
        try {
            // If the class is absent, the lookup throws and only streaming is turned off; survey
            // and screenshot are unaffected.
            Class.forName("org.webrtc.ScreenCapturerAndroid")
            return true
        } catch (e: Exception) {
            ToyLog.d("Methinks sdk RTC not found")
            return false
        }
    }
}
