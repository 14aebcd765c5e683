package kr.co.callalin.npaccount.security

import android.app.Activity
import android.content.Context

import com.callalin.core_ktx.core.utils.ExcludeFromDocs

import kr.co.callalin.npaccount.listener.NPNgsListener
import kr.co.callalin.npaccount.listener.NXPGetNgsmTokenListener

/**
 * NPNgsFactory creates this, choosing NGS-X over NGSM when both are enabled and returning null
 * when neither is.
 */
@ExcludeFromDocs
interface NPNexonGameSecurity {
    /**
     * activity onResume event
     */
    fun onResume()

    /**
     * activity onPause event
     */
    fun onPause()

    /**
     * nexon game security initialize
     */
    fun initialize(activity: Activity, serviceId: Int, listener: (Boolean?, Int?, String) -> Unit)

    /**
     * Ngs run
     */
    fun run(npaCode: String, guid: String, listener: (Boolean?, Int?, String) -> Unit)

    /**
     * Ngs detect
     */
    fun setNgsDetect(listener: NPNgsListener)

    /**
     * get Ngsm token
     */
    fun getNgsToken(applicationContext: Context, listener: NXPGetNgsmTokenListener)
}
