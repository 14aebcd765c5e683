/*
 * Reads and changes the user's enable state for the open API policy, with every public call
 * returning a Result and never throwing to the caller. The guarded calls first check for a valid
 * session, then fetch policies through the delegate's callback, then, if that list is not empty,
 * read or write the state through the repository. Enabling can first open a terms agreement dialog
 * when the first policy's status is 2. Repository failures pass through rethrowError, so callers
 * always get an NUIError with a localized message where one applies.
 */
package com.callalin.platform.ui.policy.nexonopenapi

import android.app.Activity
import android.content.Context
import com.callalin.core.push.NXPPolicy
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.session.NXToySessionManager
import com.callalin.core.session.model.NXToyTerm
import com.callalin.core_ktx.core.extensions.safeResume
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.rpcs.bolt.policy.model.NXPNexonOpenApiEnable
import com.callalin.core_ktx.policy.NXPNexonOpenApiPolicy
import com.callalin.core_ktx.service.NXPService
import com.callalin.platform.ui.R
import com.callalin.platform.ui.auth.terms.NXPTermsManager
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.policy.nexonopenapi.model.NUINexonOpenApiEnable
import com.callalin.platform.ui.policy.nexonopenapi.view.NUINexonOpenApiPolicyDialog
import com.callalin.platform.ui.push.PolicyManagerDelegate
import com.callalin.platform.ui.util.NUILocaleManager
import kotlinx.coroutines.suspendCancellableCoroutine

class NUINexonOpenApiPolicy {

    /**
     * Login, then policy lookup, then a read of the current state. runCatching turns the thrown
     * NUIError, such as not eligible when no type 6 policy exists, into a failed Result.
     */
    suspend fun getPolicy(context: Context, manager: PolicyManagerDelegate): Result<NUINexonOpenApiEnable> {
        return runCatching {
            checkLogin().getOrThrow()
            val policies = findPolicies(context, manager).getOrThrow()
            if (policies.isEmpty()) {
                throw notEligibleForFeatureError(context)
            }
            checkEnableState(context).getOrThrow()
        }
    }

    /**
     * Only the first policy's status picks the branch: 0 fails, 2 needs term agreement first, and
     * any other value enables at once.
     */
    suspend fun enablePolicy(activity: Activity, manager: PolicyManagerDelegate): Result<NUINexonOpenApiEnable> {
        return runCatching {
            checkLogin().getOrThrow()
            val policies = findPolicies(activity, manager).getOrThrow()
            if (policies.isEmpty()) {
                throw notEligibleForFeatureError(activity)
            }
            val policy = policies.first()
            val loginTerms = NXToySessionManager.getInstance().session.loginTermsList
            when (manager.getPolicyStatus(loginTerms, policy)) {
                0 -> throw notEligibleForFeatureError(activity)
                // Terms come from every matching policy, not just the first, and only those with
                // isAgree other than 1 are shown. If the dialog is refused or the later setPolicy
                // fails, the result is operationFailedError and the original error is dropped.
                2 -> {
                    // term agreement 展開，全部 agree 後 enable policy
                    val termsList = ArrayList<NXToyTerm>()
                    for (policy in policies) {
                        termsList.addAll(manager.getPolicyTermsListFromLoginTermsList(loginTerms, policy))
                    }

                    val results = termsList.filter { it.isAgree != 1 }
                    acceptTerms(activity, results, loginTerms!!)
                            .mapCatching { setPolicy(NUINexonOpenApiEnable(true), activity).getOrThrow() }
                            .getOrElse {
                                throw operationFailedError(activity)
                            }
                }
                else -> setPolicy(NUINexonOpenApiEnable(true), activity).getOrThrow()
            }
        }
    }

    /**
     * Disabling rejects only status 0 and never shows terms, even for status 2.
     */
    suspend fun disablePolicy(context: Context, manager: PolicyManagerDelegate): Result<NUINexonOpenApiEnable> {
        return runCatching {
            checkLogin().getOrThrow()
            val policies = findPolicies(context, manager).getOrThrow()
            if (policies.isEmpty()) {
                throw notEligibleForFeatureError(context)
            }
            val policy = policies.first()
            val loginTerms = NXToySessionManager.getInstance().session.loginTermsList
            when (manager.getPolicyStatus(loginTerms, policy)) {
                0 -> throw notEligibleForFeatureError(context)
                else -> setPolicy(NUINexonOpenApiEnable(false), context).getOrThrow()
            }
        }
    }

    /**
     * Skips the login check and the policy lookup, and goes straight to the repository.
     */
    suspend fun enablePolicyDirectly(context: Context) = setPolicy(NUINexonOpenApiEnable(true), context)

    suspend fun disablePolicyDirectly(context: Context) = setPolicy(NUINexonOpenApiEnable(false), context)

    /**
     * The delegate is assigned before showDialog, so the dialog has it from the start.
     */
    fun showPolicyDialog(activity: Activity, title: String, label: String, manager: PolicyManagerDelegate) =
            NUINexonOpenApiPolicyDialog
                    .newInstance(activity, title, label, NXPService.getAuthenticationEnvironment())
                    .apply { policyManagerDelegate = manager }
                    .showDialog(activity, "NUINexonOpenApiPolicyDialog")

    /**
     * Each instance of this class gets its own repository.
     */
    private val repository = NXPNexonOpenApiPolicy()

    // region private

    // check policy enable state
    internal suspend fun checkEnableState(
            context: Context
    ): Result<NUINexonOpenApiEnable> {
        // Server state 1 means enabled. State 2 and any other value, including unknown ones, read
        // as disabled.
        val result = repository.getPolicy().mapCatching {
            when (it.state) {
                1 -> NUINexonOpenApiEnable(true)
                2 -> NUINexonOpenApiEnable(false)
                else -> NUINexonOpenApiEnable(false)
            }
        }

        return rethrowError(result, context)
    }

    // set policy
    private suspend fun setPolicy(
            enable: NUINexonOpenApiEnable,
            context: Context
    ): Result<NUINexonOpenApiEnable> {
        // On success the result is the requested value, not a state read back from the server.
        val result = repository
                .setPolicy(enable.toNXPNexonOpenApiEnable())
                .map { enable }
        return rethrowError(result, context)
    }

    // check login
    private fun checkLogin(): Result<Unit> {
        // Only a null validSession fails. This check makes no network call.
        return if(NXToySessionManager.getInstance().validSession == null) {
            Result.failure(getInvalidAuthError())
        } else {
            Result.success(Unit)
        }
    }

    // fetch the open api policies (type 6)
    private suspend fun findPolicies(context: Context, manager: PolicyManagerDelegate): Result<List<NXPPolicy>> {
        // Bridges the delegate's callback into a suspend call. The application context is passed
        // on, and an error code of 0 is taken as success.
        return suspendCancellableCoroutine { continuation ->
            manager.getPolicyListV2(context.applicationContext) { error, policyList ->
                if (error.code == 0) {
                    val policies = policyList
                            .filter { it.type == 6 }
                    continuation.safeResume(Result.success(policies))
                } else {
                    continuation.safeResume(Result.failure(error))
                }
            }
        }
    }

    /**
     * A code of 0 from the dialog counts as success, and the error object itself is carried as the
     * success value. Any other code fails with that object.
     */
    private suspend fun acceptTerms(
            activity: Activity,
            terms: List<NXToyTerm>,
            loginTerms: List<NXToyTerm>): Result<NUIError> {
        return suspendCancellableCoroutine { continuation ->
            NXPTermsManager.getInstance()
                    .showTermsAgreementFromPolicyDialog(activity, terms, loginTerms) { error ->
                        if (error.code == 0) {
                            continuation.safeResume(Result.success(error))
                        } else {
                            continuation.safeResume(Result.failure(error))
                        }
                    }
        }
    }

    /**
     * Branch order matters: the repository's own exceptions are matched before the general
     * NXPError case. For example, InvalidNetworkException becomes INVALID_NETWORK with the
     * localized check network text. An NXPError with a null errorText keeps its code but gets an
     * empty message, and any unknown throwable becomes operationFailedError.
     */
    private fun <T> rethrowError(result: Result<T>, context: Context): Result<T> {
        val error = result.exceptionOrNull()
        return when (error) {
            null -> result
            is NXPNexonOpenApiPolicy.InvalidNetworkException -> Result.failure(invalidNetworkError(context))
            is NXPNexonOpenApiPolicy.OperationFailedException -> Result.failure(operationFailedError(context))
            is NXPError -> Result.failure(NUIError(error.errorCode, error.errorText ?: "", error.errorDetail ?: "", error.cause))
            is NUIError -> Result.failure(error)
            else -> Result.failure(operationFailedError(context))
        }
    }

    /**
     * Inverse of the mapping in checkEnableState: true goes to 1 and false to 2, so a value
     * written and then read back gives the same boolean.
     */
    private fun NUINexonOpenApiEnable.toNXPNexonOpenApiEnable() =
            NXPNexonOpenApiEnable(if (state) 1 else 2)

    /**
     * Unlike the other errors here, this message is fixed English text and does not use the
     * locale.
     */
    private fun getInvalidAuthError() = NUIError(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.code, "not logged in user.")

    /**
     * Strings are resolved through NUILocaleManager's localized context, so the message follows
     * the app's chosen locale and not only the device's.
     */
    private fun invalidNetworkError(context: Context) = NUIError(NXToyErrorCode.INVALID_NETWORK.code, NUILocaleManager.localizedContext(context).getString(R.string.npres_check_network))

    private fun operationFailedError(context: Context) = NUIError(NXToyErrorCode.CODE_POLICY_SETTING_OPERATION_FAILED.code, NUILocaleManager.localizedContext(context).getString(R.string.npres_push_sms_error))

    private fun notEligibleForFeatureError(context: Context) = NUIError(NXToyErrorCode.CODE_POLICY_SETTING_NOT_ELIGIBLE_FOR_FEATURE.code, NUILocaleManager.localizedContext(context).getString(R.string.npres_policy_terms_not_using_msg))

    // endregion
}
