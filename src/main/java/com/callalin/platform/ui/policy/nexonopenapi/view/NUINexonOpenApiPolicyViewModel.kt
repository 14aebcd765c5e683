/*
 * Drives a screen that turns one policy flag on or off. Each public call first publishes Loading.
 * It then launches a coroutine that gets a Result from NUINexonOpenApiPolicy, stores any
 * successful value in agreement, and maps the Result to a NUINexonOpenApiUiState on uiState.
 * initPolicyState reads the flag, while enablePolicy and disablePolicy change it, and their
 * failures carry the last stored value.
 */
package com.callalin.platform.ui.policy.nexonopenapi.view

import android.app.Activity
import android.content.Context
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.platform.ui.R
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.policy.nexonopenapi.NUINexonOpenApiPolicy
import com.callalin.platform.ui.policy.nexonopenapi.model.NUINexonOpenApiEnable
import com.callalin.platform.ui.push.PolicyManagerDelegate
import com.callalin.platform.ui.util.NUILocaleManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class NUINexonOpenApiPolicyViewModel() {

    /**
     * Main.immediate keeps uiState writes on the main thread, and SupervisorJob stops one failed
     * launch from cancelling the others or the scope itself.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
    private val useCase = NUINexonOpenApiPolicy()

    /**
     * Holds the last value any call returned successfully; it starts as disabled and failures
     * leave it unchanged.
     */
    private var agreement = NUINexonOpenApiEnable(enable = false)

    val uiState = MutableStateFlow<NUINexonOpenApiUiState>(NUINexonOpenApiUiState.Loading)

    fun initPolicyState(context: Context) {
        uiState.value = NUINexonOpenApiUiState.Loading
        scope.launch {
            val result = useCase.checkEnableState(context).save()
            uiState.value = result.toInitialUiState(context)
        }
    }

    fun enablePolicy(activity: Activity, manager: PolicyManagerDelegate) {
        uiState.value = NUINexonOpenApiUiState.Loading
        scope.launch {
            val result = useCase.enablePolicy(activity, manager).save()
            uiState.value = result.toUpdateOrErrorUiState(activity)
        }
    }

    fun disablePolicy(activity: Activity, manager: PolicyManagerDelegate) {
        uiState.value = NUINexonOpenApiUiState.Loading
        scope.launch {
            val result = useCase.disablePolicy(activity, manager).save()
            uiState.value = result.toUpdateOrErrorUiState(activity)
        }
    }

    /**
     * Cancels the launches still running but not the scope's job, so the same instance can start
     * new calls afterwards.
     */
    fun clear() {
        scope.coroutineContext.cancelChildren()
    }

    /**
     * Passes the Result through unchanged: on success it overwrites agreement, and on failure it
     * leaves agreement as it was.
     */
    private fun Result<NUINexonOpenApiEnable>.save(): Result<NUINexonOpenApiEnable> {
        this.onSuccess {
            agreement = this.getOrThrow()
        }
        return this
    }

    /**
     * A failed first read is shown as disabled rather than as an error, so an exception yields
     * Initial(enable = false) while agreement keeps its earlier value.
     */
    private fun Result<NUINexonOpenApiEnable>.toInitialUiState(context: Context): NUINexonOpenApiUiState {
        return if (this.exceptionOrNull() == null) {
            NUINexonOpenApiUiState.Initial(this.getOrThrow())
        } else {
            NUINexonOpenApiUiState.Initial(NUINexonOpenApiEnable(enable = false))
        }
    }

    private fun Result<NUINexonOpenApiEnable>.toUpdateOrErrorUiState(context: Context) =
        when (val error = this.exceptionOrNull()) {
            null -> NUINexonOpenApiUiState.Update(this.getOrThrow())

            is NUIError -> {
                // Only the not-eligible code becomes a toast; every other NUIError, like any other
                // exception, becomes a dialog whose text falls back to the localized terms message
                // when the error has none.
                if (error.code == NXToyErrorCode.CODE_POLICY_SETTING_NOT_ELIGIBLE_FOR_FEATURE.code) {
                    NUINexonOpenApiUiState.ToastError(agreement, error.message!!)
                } else {
                    NUINexonOpenApiUiState.AlertDialogError(
                        agreement, error.message ?: NUILocaleManager.localizedContext(context).getString(R.string.npres_policy_terms_not_using_msg)
                    )
                }
            }

            else -> {
                NUINexonOpenApiUiState.AlertDialogError(
                    agreement, error.message ?: NUILocaleManager.localizedContext(context).getString(R.string.npres_policy_terms_not_using_msg)
                )
            }
        }
}
