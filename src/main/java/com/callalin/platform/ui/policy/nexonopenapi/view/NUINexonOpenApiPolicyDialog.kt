/*
 * A dialog shows one agreement switch for an open API policy and passes each switch tap, through a
 * caller-supplied delegate, to a view model that enables or disables the policy. The view model's
 * uiState flow is collected only between onStart and onStop. Each newly seen state hides or shows
 * the progress bar, sets the switch, and may raise an alert or toast. The binding exists from
 * createView to onDestroyView, and the view model is cleared in onDestroy.
 */
package com.callalin.platform.ui.policy.nexonopenapi.view

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.util.NXStringUtil
import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment
import com.callalin.core_ktx.core.utils.NXPDateUtil
import com.callalin.platform.ui.R
import com.callalin.platform.ui.base.NUIClickListener
import com.callalin.platform.ui.base.NUIDialogBase
import com.callalin.platform.ui.common.NUIAlertDialog
import com.callalin.platform.ui.common.model.NUICommonTitleBarInfo
import com.callalin.platform.ui.databinding.NuiNexonOpenApiPolicyBinding
import com.callalin.platform.ui.push.PolicyManagerDelegate
import com.callalin.platform.ui.util.NUILocaleManager
import com.callalin.platform.ui.util.NUIToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class NUINexonOpenApiPolicyDialog : NUIDialogBase() {
    private var _binding: NuiNexonOpenApiPolicyBinding? = null
    /**
     * Throws if read before createView or after onDestroyView, so only use it while the view
     * exists.
     */
    private val binding: NuiNexonOpenApiPolicyBinding get() = _binding!!

    private val viewModel = NUINexonOpenApiPolicyViewModel()
    private var uiStateJob: Job? = null
    /**
     * The collector compares by identity, so the same state object delivered again, for example
     * after a stop and restart, does not show its alert or toast twice; onDestroyView clears it so
     * a new view renders the state again.
     */
    private var lastUiState: NUINexonOpenApiUiState? = null

    private var title: String = ""
    private var label: String = ""
    private var authEnv: NXPAuthenticationEnvironment = NXPAuthenticationEnvironment.UNKNOWN

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = arguments?.getString(KEY_TITLE) ?: ""
        label = arguments?.getString(KEY_LABEL) ?: ""
        // Bundle.getInt returns 0 for an absent key, so that code is matched like any other; only
        // null arguments or an unmatched code give UNKNOWN.
        authEnv = arguments?.getInt(KEY_AUTH_ENV)?.let { code ->
            NXPAuthenticationEnvironment.entries.firstOrNull { it.value == code }
        } ?: NXPAuthenticationEnvironment.UNKNOWN
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // Runs before inflation on every view creation, so a recreated view starts loading again.
        viewModel.initPolicyState(context)
        _binding = NuiNexonOpenApiPolicyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.topAppBar.setCommonTitleBarInfo(
            NUICommonTitleBarInfo(
                title,
                4,
                navigationIconOnClickListener = object : NUIClickListener() {
                    override fun onSwallowClick(view: View) {
                        dismiss()
                    }
                }
            )
        )

        binding.topAppBar.title.text = title
        binding.label.text = label

        // isChecked already reflects the tap, so checked means the user just turned the policy on.
        // With no delegate, the switch moves but nothing is sent.
        binding.agreeSwitch.setOnClickListener {
            policyManagerDelegate?.let { policyManagerDelegate ->
                if (binding.agreeSwitch.isChecked) {
                    viewModel.enablePolicy(activity, policyManagerDelegate)
                } else {
                    viewModel.disablePolicy(activity, policyManagerDelegate)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // A fresh scope is created on each start and its job cancelled in onStop, so no state
        // touches the binding while stopped.
        uiStateJob = CoroutineScope(Dispatchers.Main.immediate).launch {
            viewModel.uiState.collectLatest { uiState ->
                if (uiState === lastUiState) return@collectLatest
                lastUiState = uiState
                when (uiState) {
                    NUINexonOpenApiUiState.Loading -> {
                        onLoading()
                    }

                    is NUINexonOpenApiUiState.Initial -> {
                        onInitial(uiState)
                    }

                    is NUINexonOpenApiUiState.Update -> {
                        onUpdate(uiState)
                    }

                    is NUINexonOpenApiUiState.AlertDialogError -> {
                        onAlertDialogError(uiState)
                    }

                    is NUINexonOpenApiUiState.ToastError -> {
                        onToastError(uiState)
                    }
                }
            }
        }
    }

    private fun onLoading() {
        binding.progressBar.visibility = View.VISIBLE
    }

    private fun onInitial(uiState: NUINexonOpenApiUiState.Initial) {
        binding.progressBar.visibility = View.GONE

        binding.box.visibility = View.VISIBLE
        // The initial state only sets the switch; no message is shown.
        binding.agreeSwitch.isChecked = uiState.agreement.state
    }

    private fun onUpdate(uiState: NUINexonOpenApiUiState.Update) {
        binding.progressBar.visibility = View.GONE

        binding.box.visibility = View.VISIBLE
        binding.agreeSwitch.isChecked = uiState.agreement.state

        // After a successful change, a confirmation dialog formats the on or off text with the
        // company name and today's date.
        NUIAlertDialog(activity).apply {
            val text = if (uiState.agreement.state) {
                NUILocaleManager.localizedContext(context).getString(R.string.npres_nexon_open_api_on)
            } else {
                NUILocaleManager.localizedContext(context).getString(R.string.npres_nexon_open_api_off)
            }.withCompanyAndDate()
            setMessage(text)
            setPositiveButton(
                NUILocaleManager.localizedContext(activity.applicationContext).getString(R.string.confirm),
                null
            )
            show()
        }
    }

    private fun onAlertDialogError(uiState: NUINexonOpenApiUiState.AlertDialogError) {
        binding.progressBar.visibility = View.GONE

        // Puts the switch back to the state before the failed request, undoing the user's toggle.
        binding.agreeSwitch.isChecked = uiState.origin.state
        NUIAlertDialog(activity).apply {
            setMessage(uiState.message)
            setPositiveButton(
                NUILocaleManager.localizedContext(activity.applicationContext).getString(R.string.confirm),
                null
            )
            show()
        }
    }

    private fun onToastError(uiState: NUINexonOpenApiUiState.ToastError) {
        binding.progressBar.visibility = View.GONE

        // Same revert as the alert case, but the error is shown as a toast.
        binding.agreeSwitch.isChecked = uiState.origin.state
        NUIToastUtil.show(context, uiState.message)
    }

    /**
     * Fills the receiver's format placeholders with a company name and the current date. One
     * environment uses a fixed name; every other environment uses the configured company name,
     * with a localized default. The date has a four-digit year, then month and day, separated by
     * dots.
     */
    private fun String.withCompanyAndDate(): String {
        return NXStringUtil.formatString(
            this,
            when (authEnv) {
                NXPAuthenticationEnvironment.GAMANIA -> "Gamania"
                else -> NXPApplicationConfigManager.getInstance()
                    .getCompanyName(
                        NUILocaleManager.localizedContext(applicationContext)
                            .getString(R.string.npres_default_company_name)
                    )
            },
            NXPDateUtil.getCurrentTimeFormat("yyyy.MM.dd")
        )
    }

    override fun onStop() {
        super.onStop()
        uiStateJob?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references so the fragment does not hold a destroyed view hierarchy.
        _binding = null
        lastUiState = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model is created directly by this fragment, so the fragment must clear it.
        viewModel.clear()
    }

    /**
     * Set by the caller after newInstance and not stored in arguments, so a dialog recreated by
     * the system has none.
     */
    internal var policyManagerDelegate: PolicyManagerDelegate? = null

    companion object {
        const val KEY_TITLE = "title"
        const val KEY_LABEL = "label"
        const val KEY_AUTH_ENV = "auth_env"

        internal fun newInstance(
            activity: Activity,
            title: String,
            label: String,
            authEnv: NXPAuthenticationEnvironment
        ): NUINexonOpenApiPolicyDialog {
            // The theme goes into the same arguments bundle under the "android:theme" key. The
            // environment is stored as its int value, which onCreate maps back to an entry.
            val theme = NUIDialogBase.getToyDefaultTheme(activity)
            return NUINexonOpenApiPolicyDialog().apply {
                arguments = bundleOf(
                    "android:theme" to theme,
                    KEY_TITLE to title,
                    KEY_LABEL to label,
                    KEY_AUTH_ENV to authEnv.value
                )
            }
        }
    }
}
