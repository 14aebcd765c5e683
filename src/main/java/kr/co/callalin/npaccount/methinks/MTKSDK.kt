/*
 * Singleton front end for the Methinks manager. initialize must run first: it checks that the SDK
 * classes load, configures the manager, then registers a session manager and a livestream handler
 * as session observers. The forwarding methods pass permission results, activity results and log
 * strings to the manager only while the session manager reports ready, and debug messages reach
 * the logger callback under the same condition.
 */
package kr.co.callalin.npaccount.methinks

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.callalin.core.session.NXToySessionManager
import com.callalin.core.toylog.ToyLog
import com.callalin.core_ktx.core.android.NXPEngine
import com.callalin.core_ktx.methinks.NXPMTKStringCallback

import io.methinks.apptest.NexonGSMTKManager

object MTKSDK {
    private var sessionManager: MTKToySessionManager? = null
    /**
     * Starts as a no-op, so handleDebugMessage can invoke it before setLogger is ever called.
     */
    private var loggerCallback: NXPMTKStringCallback = object: NXPMTKStringCallback {
        override fun op(result: String) {}
    }

    private fun isLoggedIn(): Boolean{
        // Stays false until initialize succeeds, because sessionManager is null until then.
        return sessionManager?.isReady() ?: false
    }

    fun initialize(applicationContext: Context){
        // When loading fails, no observers are added, so isLoggedIn stays false and every
        // forwarding method returns early.
        if(!loadMTKClasses(applicationContext))
            return
        sessionManager = MTKToySessionManager()
        NXToySessionManager.getInstance().addToySessionObserver(sessionManager!!)
        NXToySessionManager.getInstance().addToySessionObserver(MTKLivestreamHandler(::handleNXLog))
    }

    fun onRequestPermissionsResult(activity: Activity?, requestCode: Int, permissions: Array<out String>?, grantResults: IntArray?) {
        if(!isLoggedIn() || activity == null || grantResults == null) return
        // Null permissions are replaced with an empty array; null activity or grant results were
        // already rejected above.
        NexonGSMTKManager.onRequestPermissionResult(activity, requestCode, permissions ?: arrayOf(), grantResults)
    }

    fun handleNXLog(nxLogString: String?) {
        if(!isLoggedIn() || nxLogString.isNullOrEmpty()) return
        NexonGSMTKManager.handleNXLog(nxLogString)
    }

    fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        if(!isLoggedIn() || activity == null) return
        NexonGSMTKManager.onActivityResult(activity, requestCode, resultCode, data)
    }

    fun setLogger(cb: NXPMTKStringCallback){
        loggerCallback = cb
    }

    private fun loadMTKClasses(context: Context): Boolean {
        try {
            // Class.forName throws ClassNotFoundException when the class is absent, which the
            // catch below turns into a false return.
            Class.forName("io.ktor.client.HttpClient")
            Class.forName("io.methinks.apptest.NexonGSMTKManager")
            NexonGSMTKManager.initContext(context)
            NexonGSMTKManager.setUseSurfaceViewScreenshot(NXPEngine.isEngine())
            NexonGSMTKManager.setupDebugMessageBlock { result -> handleDebugMessage(result) }
            return true
        } catch (e: Exception) {
            ToyLog.d("Methinks sdk not found :$e")
            return false
        }
    }

    internal fun handleDebugMessage(result: String){
        if(!isLoggedIn())
            return
        loggerCallback.op(result)
    }
}
