/*
 * Logs into the Methinks manager on every session change or update. It reads the service id,
 * server URL, environment and usage flags from config together with the session's user id and
 * token. It calls toyInitialize only when all required values are present. The readiness flag
 * becomes true only after that call and is reset to false on any event that lacks them, and MTKSDK
 * uses it to gate forwarding.
 */
package kr.co.callalin.npaccount.methinks

import com.callalin.core.android.NXPApplicationConfigInterface
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.session.NXPToySessionObserver
import com.callalin.core.session.NXToySession
import com.callalin.core.toylog.ToyLog

import io.methinks.apptest.NexonGSMTKManager

internal class MTKToySessionManager: NXPToySessionObserver {
    private var _isReady: Boolean = false
    override fun onChange(session: NXToySession?) {
        login(session)
    }

    override fun onUpdate(session: NXToySession) {
        login(session)
    }

    private fun login(session: NXToySession?){
        // Built per call, so the usage flags are re-read from the service on every session event.
        var methinksUsage: MTKUsage = MTKUsage()
        var serviceId: String = getServiceId()
        var guid: String? = session?.userId
        var npToken: String? = session?.nptoken
        var serverURL: String = getServerURL()
        var environment: String = getEnv()

        // the token itself is never written to the log
        val maskedToken = if (npToken.isNullOrEmpty()) npToken else "***"
        ToyLog.dd("MTKSDK - toyInitialize (serviceId" +" : "+ serviceId + ", guid" + " : " + guid + ", npToken" + " : " + maskedToken + ", serverURL" + " : " + serverURL + ", methinksUsage" + " : " + methinksUsage + ", environment" + " : " + environment + ")")
        // A null session makes guid null, so a session that goes away turns readiness off.
        if (guid.isNullOrEmpty() ||
            npToken.isNullOrEmpty() ||
            serviceId.isEmpty() ||
            !methinksUsage.serviceAvailable())
        {
            _isReady = false
            return
        }

        NexonGSMTKManager.toyInitialize(serviceId,
            guid,
            npToken,
            serverURL,
            methinksUsage.useStreaming,
            methinksUsage.useSurvey,
            methinksUsage.useScreenshot,
            environment)
        _isReady = true
    }

    fun isReady(): Boolean{
        return _isReady
    }

    private fun getServiceId(): String {
        return NXPApplicationConfigManager.getInstance().serviceId
    }

    private fun getServerURL(): String {
        return NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.Methinks)
    }

    private fun getEnv(): String {
        // Only the Live environment maps to "prod"; every other environment maps to "debug".
        val env = if (NXPApplicationConfigManager.getInstance().getServerEnvironment() == NXPApplicationConfigInterface.ServerEnvironment.Live) "prod" else "debug"
        return env
    }
}
