/*
 * Turns the suspend-based policy use case into listener callbacks. Each public method launches a
 * coroutine on a new Main-dispatcher scope and calls the use case. getPolicy and setPolicy also
 * pass the policy manager singleton, and setPolicyDirectly does not. The returned Result goes
 * through one of the two extension functions, and the converted value is handed to the listener on
 * the main thread. Each conversion maps an NUIError to its own code, message and detail. Any other
 * exception becomes a fixed not-eligible code with a localized message, and a success becomes code
 * 0 with empty strings.
 */
package kr.co.callalin.npaccount.policy

import android.app.Activity
import android.content.Context

import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Policy
import com.callalin.core_ktx.core.utils.ExcludeFromDocs
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.policy.nexonopenapi.NUINexonOpenApiPolicy
import com.callalin.platform.ui.policy.nexonopenapi.model.NUINexonOpenApiEnable
import com.callalin.platform.ui.util.NUILocaleManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kr.co.callalin.npaccount.listener.NPGetNexonOpenApiPolicyListener
import kr.co.callalin.npaccount.policy.result.NPNexonOpenApiPolicyResult
import kr.co.callalin.toy.listener.NPListener

@ExcludeFromDocs
class NPNexonOpenApiPolicy {
    /**
     * One use-case instance serves every call made on this object.
     */
    private val useCase = NUINexonOpenApiPolicy()

    /**
     * Fetches the policy state for the current user.
     */
    fun getPolicy(context: Context, listener: NPGetNexonOpenApiPolicyListener) {
        // The scope is created per call and never stored, so nothing here can cancel the job. The
        // listener fires once, after the use case returns.
        CoroutineScope(Dispatchers.Main).launch {
            useCase.getPolicy(context, NXPPolicyManager.getInstance()).also {
                listener.onResult(it.toNPNexonOpenApiPolicyResult(context))
            }
        }
    }

    /**
     * Update the policy state for the current user.
     */
    fun setPolicy(activity: Activity, enable: Boolean, listener: NPListener) {
        CoroutineScope(Dispatchers.Main).launch {
            // The enable flag chooses enablePolicy or disablePolicy. Both receive the activity and
            // the manager singleton and report through the same conversion.
            if (enable) {
                useCase.enablePolicy(activity, NXPPolicyManager.getInstance()).also {
                    listener.onResult(it.toNXToyResult(activity))
                }
            } else {
                useCase.disablePolicy(activity, NXPPolicyManager.getInstance()).also {
                    listener.onResult(it.toNXToyResult(activity))
                }
            }

        }
    }


    /**
     * Update the policy state for the current user directly.
     */
    fun setPolicyDirectly(context: Context, enable: Boolean, listener: NPListener) {
        // Unlike setPolicy, this takes only a Context and calls the direct variants without the
        // policy manager.
        CoroutineScope(Dispatchers.Main).launch {
            if (enable) {
                useCase.enablePolicyDirectly(context).also {
                    listener.onResult(it.toNXToyResult(context))
                }
            } else {
                useCase.disablePolicyDirectly(context).also {
                    listener.onResult(it.toNXToyResult(context))
                }
            }

        }
    }

    internal fun Result<NUINexonOpenApiEnable>.toNXToyResult(context: Context): NXToyResult {
        // exceptionOrNull is non-null only for a failed Result, so failures are handled first. For
        // example, an NUIError with code 5 becomes NXToyResult(5, its message, its detail), while
        // an IllegalStateException becomes the not-eligible code with the localized text. On
        // success, getOrThrow returns the value, which is ignored, and the result is code 0 with
        // empty message and detail.
        return exceptionOrNull()?.let {
            if (it is NUIError) {
                NXToyResult(it.code, it.message, it.detail)
            } else {
                // Only exceptions that are not NUIError are logged before being mapped to the
                // generic not-eligible result.
                ToyLog.e(Policy.OPEN_API, "Unknown Error $it")
                NXToyResult(
                    NXToyErrorCode.CODE_POLICY_SETTING_NOT_ELIGIBLE_FOR_FEATURE.code,
                    NUILocaleManager.localizedContext(context).getString(com.callalin.platform.ui.R.string.npres_policy_terms_not_using_msg)
                )
            }
        } ?: getOrThrow().let { result ->
            NXToyResult(0, "", "")
        }
    }

    /**
     * Follows the same failure mapping as toNXToyResult, except that a non-NUIError passes an
     * explicit empty detail. A success also fills the result set.
     */
    internal fun Result<NUINexonOpenApiEnable>.toNPNexonOpenApiPolicyResult(context: Context): NPNexonOpenApiPolicyResult {
        return exceptionOrNull()?.let {
            if (it is NUIError) {
                NPNexonOpenApiPolicyResult(it.code, it.message, it.detail)
            } else {
                ToyLog.e(Policy.OPEN_API, "Unknown Error $it")
                NPNexonOpenApiPolicyResult(
                    NXToyErrorCode.CODE_POLICY_SETTING_NOT_ELIGIBLE_FOR_FEATURE.code,
                    NUILocaleManager.localizedContext(context).getString(com.callalin.platform.ui.R.string.npres_policy_terms_not_using_msg),
                    ""
                )
            }
        } ?: getOrThrow().let { result ->
            NPNexonOpenApiPolicyResult(0, "", "").apply {
                // Only the state field of the successful value is copied into the result set. Code
                // 0 and empty message and detail mark the success.
                this.result = NPNexonOpenApiPolicyResult.ResultSet(
                    state = result.state
                )
            }
        }
    }
}
