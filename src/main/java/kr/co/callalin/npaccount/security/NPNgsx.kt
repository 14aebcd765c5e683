/*
 * Adapts the NGS-X native library to the NPNexonGameSecurity interface by forwarding each call to
 * the NgsX singleton. initialize and run pass the library's OK flag, code and message to the
 * caller's three-argument listener. setNgsDetect wraps detection results in an NPNgsResult. Token
 * retrieval has no NGS-X call behind it, so getNgsToken reports a not-supported error at once
 * through the listener.
 */
package kr.co.callalin.npaccount.security

import android.app.Activity
import android.content.Context

import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.constant.NXPIntegrationTestCode
import com.callalin.core_ktx.core.log.model.Security
import com.callalin.core_ktx.core.utils.ExcludeFromDocs
import com.callalin.ngsx.NgsX
import com.callalin.platform.ui.R
import com.callalin.platform.ui.util.NUILocaleManager

import kr.co.callalin.npaccount.listener.NPNgsListener
import kr.co.callalin.npaccount.listener.NXPGetNgsmTokenListener
import kr.co.callalin.npaccount.security.ngsm.model.NPNgsInfo
import kr.co.callalin.npaccount.security.ngsm.result.NPNgsResult
import kr.co.callalin.npaccount.security.ngsm.result.NXPGetNgsmTokenResult

@ExcludeFromDocs
class NPNgsx : NPNexonGameSecurity {
    init {
        // Fails early when the NGS-X library is not bundled
        Class.forName("com.callalin.ngsx.NgsX", false, NPNgsx::class.java.classLoader)
    }

    override fun onResume() {
        NgsX.getInst().Resume()
    }

    override fun onPause() {
        NgsX.getInst().Pause()
    }

    override fun initialize(activity: Activity, serviceId: Int, listener: (Boolean?, Int?, String) -> Unit) {
        // The native version is logged with the UseNGSX integration test code before Init starts.
        val message = "initialize ngs-x. native version: " + NgsX.getInst().GetVersion()
        ToyLog.it(
            Security.NGSX,
            NXPIntegrationTestCode.UseNGSX,
            message
        )

        // A null result is dropped, so in that case the listener is never invoked.
        NgsX.getInst().Init(activity, serviceId) { result ->
            if (result != null) {
                ToyLog.d(
                    Security.NGSX,
                    "NGS-X Init completed. response:${result.Code()}, message:${result.Message()}"
                )

                listener.invoke(result.IsOK(), result.Code(), result.Message())
            }
        }
    }

    override fun run(
        npaCode: String,
        guid: String,
        listener: (Boolean?, Int?, String) -> Unit
    ) {
        // NgsX takes guid first and then npaCode, the reverse of this method's parameter order.
        NgsX.getInst().Run(guid, npaCode) { result ->
            if (result != null) {
                ToyLog.d(
                    Security.NGSX,
                    "NGS-X Run completed. response:${result.Code()}, message:${result.Message()}"
                )

                listener.invoke(result.IsOK(), result.Code(), result.Message())
            }
        }
    }

    override fun setNgsDetect(listener: NPNgsListener) {
        // Each detection event builds a fresh NPNgsResult; nothing is kept between events.
        NgsX.getInst().RegisterDetectListener { detectResult ->
            val ngsResult = NPNgsResult()
            ngsResult.result.setNgsInfo(NPNgsInfo(detectResult.IsOK(), detectResult.Code(), detectResult.Message()))

            listener.onResult(ngsResult)
        }
    }

    /**
     * No NGS-X call is made; the listener is called synchronously with the not-supported code and
     * a message localized through the given context.
     */
    override fun getNgsToken(applicationContext: Context, listener: NXPGetNgsmTokenListener) {
        val getNgsmTokenResult = NXPGetNgsmTokenResult()
        getNgsmTokenResult.errorCode = NXToyErrorCode.NGSM_FEATURE_NOT_SUPPORTED.code
        getNgsmTokenResult.errorDetail = NUILocaleManager.localizedContext(applicationContext).getString(R.string.ngsm_feature_not_supported)
        listener.onResult(getNgsmTokenResult)
    }
}
