/*
 * Shows a dialog fragment that asks the user which of two linked platform accounts becomes the
 * primary one, then reports the outcome through callbacks. newInstance packs a token, a selection
 * type and two platform type/user-id pairs into the argument bundle, and lazy properties read them
 * back on first use. onViewCreated subscribes one property-change observer to three view-model
 * observables and fills the layout with localized text; onDestroyView removes those subscriptions.
 * Picking a row enables confirm, and confirm asks the view model to update the primary platform.
 * The view model's result or error returns through the observer to successCallback or
 * failureCallback, and each path then dismisses the dialog; cancel reports a user-cancel error the
 * same way.
 */
package com.callalin.platform.ui.auth.ial.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.callalin.core.auth.AuthErrorCode
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Authentication
import com.callalin.core_ktx.localization.NXPLocale
import com.callalin.platform.ui.R
import com.callalin.platform.ui.auth.ial.viewmodel.NUIPrimaryPlatformViewModel
import com.callalin.platform.ui.base.NUIClickListener
import com.callalin.platform.ui.base.NUIDialogBase
import com.callalin.platform.ui.common.NUIProgressBar
import com.callalin.platform.ui.databinding.NuiPrimaryPlatformSelectionViewBinding
import com.callalin.platform.ui.interfaces.NUIProgressView
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.util.NUILocaleManager

class NUIPrimaryPlatformSelectionDialog : NUIDialogBase(), NUIProgressView<NUIProgressBar> {
    companion object {
        const val TAG = "NUIPrimaryPlatformSelectionDialog"

        /**
         * Keys shared by newInstance, which writes the bundle, and the lazy properties below,
         * which read it; if the two sides disagree, the reads silently fall back to their
         * defaults.
         */
        const val KEY_SELECTION_TYPE = "selectionType"
        const val KEY_PP_TOKEN = "ppToken"
        const val KEY_PRIMARY_PLATFORM_TYPE = "primaryPlatformType"
        const val KEY_PRIMARY_PLATFORM_USER_ID = "primaryPlatformUserId"
        const val KEY_NEXON_PLATFORM_TYPE = "nexonPlatformType"
        const val KEY_NEXON_PLATFORM_USER_ID = "nexonPlatformUserId"

        @JvmStatic
        fun newInstance(activity: Activity, selectionType: NUISelectionType, ppToken: String, primaryPlatformType: String, primaryPlatformUserId: String, nexonPlatformType: String, nexonPlatformUserId: String) : NUIPrimaryPlatformSelectionDialog {
            val fragment = NUIPrimaryPlatformSelectionDialog()

            val args = Bundle()
            args.putInt("android:theme", NUIDialogBase.getToyDefaultTheme(activity))
            // The enum travels as its Int value, for example AccountChange as 1212, and is turned
            // back into the enum by NUISelectionType.fromInt.
            args.putInt(KEY_SELECTION_TYPE, selectionType.value)
            args.putString(KEY_PP_TOKEN, ppToken)
            args.putString(KEY_PRIMARY_PLATFORM_TYPE, primaryPlatformType)
            args.putString(KEY_PRIMARY_PLATFORM_USER_ID, primaryPlatformUserId)
            args.putString(KEY_NEXON_PLATFORM_TYPE, nexonPlatformType)
            args.putString(KEY_NEXON_PLATFORM_USER_ID, nexonPlatformUserId)
            fragment.arguments = args

            return fragment
        }
    }

    private var binding: NuiPrimaryPlatformSelectionViewBinding? = null
    /**
     * The view model is created together with the fragment, and its observables are the only way
     * results reach this dialog.
     */
    private val primaryPlatformViewModel = NUIPrimaryPlatformViewModel()

    /**
     * The value starts from isLandscape when first read in onViewCreated, is bound to the layout
     * through setIsLandscape, and is later updated by onConfigurationChanged.
     */
    private val isLandScapeObservable: ObservableBoolean by lazy {
        return@lazy ObservableBoolean(isLandscape)
    }

    private val selectionType : NUISelectionType by lazy {
        // A missing key yields General.value (1210), and an unknown number such as 9999 also maps
        // to General through fromInt.
        val value = this.arguments?.getInt(KEY_SELECTION_TYPE, NUISelectionType.General.value)
        val type = NUISelectionType.fromInt(value!!)

        ToyLog.dd("selectionType:" + type)

        return@lazy type
    }

    private val ppToken: String by lazy {
        // A missing key yields an empty string; like the other argument properties, it is read
        // only on first access, so the arguments must already be set, as newInstance does.
        return@lazy this.arguments?.getString(KEY_PP_TOKEN, "")!!
    }

    private val primaryPlatformType: String by lazy {
        return@lazy this.arguments?.getString(KEY_PRIMARY_PLATFORM_TYPE, "")!!
    }

    private val primaryPlatformUserId: String by lazy {
        return@lazy this.arguments?.getString(KEY_PRIMARY_PLATFORM_USER_ID, "")!!
    }

    private val nexonPlatformType: String by lazy {
        return@lazy this.arguments?.getString(KEY_NEXON_PLATFORM_TYPE, "")!!
    }

    private val nexonPlatformUserId: String by lazy {
        return@lazy this.arguments?.getString(KEY_NEXON_PLATFORM_USER_ID, "")!!
    }

    /**
     * Message and button strings come from this locale-aware context; the nexonTextView label is
     * the exception and uses an explicit EN_US context.
     */
    private val localizedContext: Context by lazy {
        return@lazy NUILocaleManager.localizedContext(this.applicationContext)
    }

    /**
     * These are assigned by the caller; if one is null, the result is dropped, but the dialog is
     * still dismissed.
     */
    var successCallback : ((String)-> Unit)? = null
    var failureCallback : ((NUIError)-> Unit)? = null

    // region Progress
    override val progressView: NUIProgressBar by lazy {
        // This needs the fragment to be attached to an activity, and it is first accessed in
        // createView; it is a full-size overlay that starts hidden.
        NUIProgressBar(this.activity!!).apply {
            this.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            this.visibility = View.GONE
        }
    }
    // endregion

    private val propertyChangeObserver = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // A single callback is registered on all three observables, so identity comparison
            // tells which one changed.
            if (sender === primaryPlatformViewModel.isInProgress) {
                if ((sender as ObservableBoolean).get()) {
                    showProgress()
                }
                else {
                    hideProgress()
                }
            }
            else if (sender === primaryPlatformViewModel.error) {
                // A null value is ignored, so only a non-null error leads to a failure dispatch.
                val error = (sender as ObservableField<NUIError>).get() ?: return
                dispatchFailureResult(error)
            }
            else if (sender === primaryPlatformViewModel.primaryPlatformType) {
                // Any non-null value set by the view model counts as success, and that value, not
                // this fragment's own primaryPlatformType field, is what successCallback receives.
                val primaryPlatformType = (sender as ObservableField<String>).get() ?: return
                dispatchSuccessResult(primaryPlatformType)
            }
        }
    }

    private val clickHandler = object : NUIClickListener() {
        override fun onSwallowClick(view: View) {
            when {
                // The two rows behave as a radio pair: selecting one clears the selected state on
                // the other row's layout and text, and confirm is enabled from the first pick
                // onward.
                view.id == R.id.nexonLayout -> {
                    binding?.let {
                        it.nexonLayout.isSelected = true
                        it.nexonTextView.isSelected = true
                        it.steamConsolePlatformLayout.isSelected = false
                        it.steamConsolePlatformTextView.isSelected = false
                        it.confirmButton.isEnabled = true
                    }
                }
                view.id == R.id.steamConsolePlatformLayout -> {
                    binding?.let {
                        it.nexonLayout.isSelected = false
                        it.nexonTextView.isSelected = false
                        it.steamConsolePlatformLayout.isSelected = true
                        it.steamConsolePlatformTextView.isSelected = true
                        it.confirmButton.isEnabled = true
                    }
                }
                view.id == R.id.cancelButton -> {
                    dispatchFailureResult(getUserCancelError())
                }
                view.id == R.id.confirmButton -> {
                    binding?.let {
                        // The choice is read from nexonLayout's selected flag; when it is not
                        // selected, the primary platform pair is sent, and both branches pass the
                        // same ppToken.
                        if (it.nexonLayout.isSelected) {
                            primaryPlatformViewModel.updatePrimaryPlatform(ppToken, nexonPlatformType, nexonPlatformUserId)
                        } else {
                            primaryPlatformViewModel.updatePrimaryPlatform(ppToken, primaryPlatformType, primaryPlatformUserId)
                        }
                    }
                }
            }
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        // attachToRoot is false because the fragment attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.nui_primary_platform_selection_view, container, false)

        val primaryPlatformView = binding!!.root
        // The progress overlay is added as the last child, so it sits above the layout's other
        // views; if the root is not a ViewGroup, it is not added at all.
        if (primaryPlatformView is ViewGroup) {
            primaryPlatformView.addView(progressView)
        }

        return primaryPlatformView
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);

        // Observers are added here and removed in onDestroyView, so each view lifetime registers
        // them once.
        this.binding?.let {
            primaryPlatformViewModel.let { vm->
                vm.isInProgress.addOnPropertyChangedCallback(propertyChangeObserver)
                vm.error.addOnPropertyChangedCallback(propertyChangeObserver)
                vm.primaryPlatformType.addOnPropertyChangedCallback(propertyChangeObserver)
            }

            it.setIsLandscape(isLandScapeObservable)
            it.alertMessage.text = localizedAlertMessage()
            it.selectionMessage.text = localizedSelectionMessage()
            it.nexonLayout.setOnClickListener(clickHandler)
            it.steamConsolePlatformLayout.setOnClickListener(clickHandler)
            // This label always uses the EN_US locale, whatever locale the rest of the dialog
            // shows.
            it.nexonTextView.text = NUILocaleManager.localizedContext(applicationContext, NXPLocale.LOCALE.EN_US).getString(R.string.npres_default_company_name)
            // The label and icon both come from primaryPlatformType; for example, "psn" gives
            // "PlayStation™Network" and ic_platform_ps.
            it.steamConsolePlatformTextView.text = getDisplayName(primaryPlatformType)
            it.steamConsoleIconImageView.setImageResource(getDisplayIconResourceID(primaryPlatformType))
            it.cancelButton.text = localizedContext.getString(R.string.npres_cancel)
            it.cancelButton.setOnClickListener(clickHandler)
            it.confirmButton.text = localizedContext.getString(R.string.confirm)
            it.confirmButton.setOnClickListener(clickHandler)
        }
    }

    /**
     * Each selection type joins two localized strings with a space; WithoutGuid reuses the
     * selection message as its second half, while General shows that text separately in
     * selectionMessage.
     */
    private fun localizedAlertMessage() : String {
        when(selectionType) {
            NUISelectionType.General -> {
                val message1 = localizedContext.getString(R.string.npres_ial_account_linking_alert_message)
                val message2 = localizedContext.getString(R.string.npres_ial_account_conflict_alert_message)
                return "$message1 $message2"
            }
            NUISelectionType.WithoutGuid -> {
                val message1 = localizedContext.getString(R.string.npres_ial_account_linking_alert_message)
                val message2 = localizedContext.getString(R.string.npres_ial_account_selection_message)
                return "$message1 $message2"
            }
            NUISelectionType.AccountChange -> {
                val message1 = localizedContext.getString(R.string.npres_ial_account_resolving_alert_message)
                val message2 = localizedContext.getString(R.string.npres_ial_account_change_alert_message)
                return "$message1 $message2"
            }
        }
    }

    private fun localizedSelectionMessage() : String {
        when(selectionType) {
            NUISelectionType.General -> {
                return localizedContext.getString(R.string.npres_ial_account_selection_message)
            }
            NUISelectionType.WithoutGuid, NUISelectionType.AccountChange -> {
                val guide = localizedContext.getString(R.string.npres_ial_account_creation_message)
                // guide is a format string that receives the display name; for example, a type of
                // "steam" inserts "STEAM".
                return String.format(guide, getDisplayName(primaryPlatformType))
            }
        }
    }

    /**
     * The callback runs before dismiss, so it is invoked while the dialog is still showing.
     */
    private fun dispatchSuccessResult(primaryPlatformType: String) {
        successCallback?.let {
            it.invoke(primaryPlatformType)
        }

        dismiss()
    }

    private fun dispatchFailureResult(error: NUIError) {
        failureCallback?.let {
            it.invoke(error)
        }

        dismiss()
    }

    /**
     * Builds the same error a cancelled login would carry: the UserCancel code with a localized
     * message.
     */
    private fun getUserCancelError() : NUIError {
        val code = AuthErrorCode.UserCancel.value
        val message = localizedContext.getString(R.string.npres_logincancel)

        return NUIError(code, message)
    }

    /**
     * Matching is case-insensitive, so "Steam" becomes "STEAM", while an unlisted type such as
     * "abc" is returned unchanged.
     */
    private fun getDisplayName(platformType: String) : String {
        var name = platformType

        when(platformType.lowercase()) {
            "xbox" -> {
                name = "XBOX"
            }
            "psn" -> {
                name = "PlayStation™Network"
            }
            "steam" -> {
                name = "STEAM"
            }
            "nintendo" -> {
                name = "Nintendo"
            }
            "epicgames" -> {
                name = "EpicGames"
            }
        }

        return name
    }

    private fun getDisplayIconResourceID(platformType: String) : Int {
        // Unlisted types keep this steam icon, and an error is also logged for them.
        var id = R.drawable.ic_platform_steam

        when(platformType.lowercase()) {
            "xbox" -> {
                id = R.drawable.ic_platform_xbox
            }
            "psn" -> {
                id = R.drawable.ic_platform_ps
            }
            "steam" -> {
                id = R.drawable.ic_platform_steam
            }
            "nintendo" -> {
                id = R.drawable.ic_platform_switch
            }
            "epicgames" -> {
                id = R.drawable.ic_platform_epic
            }
            else -> {
                ToyLog.e(Authentication.AUTHENTICATION, "PrimaryPlatformType is invalid.  type:$platformType")
            }
        }

        return id
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // This mirrors the registration in onViewCreated; without it, the view model would keep
        // calling an observer that touches a destroyed view's binding.
        primaryPlatformViewModel.let { vm->
            vm.isInProgress.removeOnPropertyChangedCallback(propertyChangeObserver)
            vm.error.removeOnPropertyChangedCallback(propertyChangeObserver)
            vm.primaryPlatformType.removeOnPropertyChangedCallback(propertyChangeObserver)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Only landscape counts as true; every other orientation value sets false.
        isLandScapeObservable.set(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    /**
     * The numeric values, not the enum names, are what pass through the argument bundle.
     */
    enum class NUISelectionType(val value: Int) {
       General(1210),
       WithoutGuid(1211),
       AccountChange(1212)
       ;

        companion object {
            /**
             * Returns the first constant with a matching value and falls back to General when none
             * matches.
             */
            @JvmStatic
            fun fromInt(value: Int) = values().firstOrNull{ it.value == value } ?: General
        }
    }
}
