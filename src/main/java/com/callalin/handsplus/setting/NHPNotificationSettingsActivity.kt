/*
 * Shows a screen where the signed-in user switches four notification preferences: an ad and a
 * night-ad push policy held by the NPAccount SDK, and two push-agree flags (types 1 and 2) sent
 * through NHPAPI request 22. onCreate wires the listeners and calls initDate, which runs request
 * 21, reads the agree flags from NHPUserLocal and then chains into loadPushPolicy to fill
 * mPushPolicies. A policy toggle edits mPushPolicies in place, sends it through changePushPolicy,
 * and reloads it on success. onResume gates every toggle on the system notification permission. A
 * shared loading dialog is shown before each request and dismissed when its result arrives.
 */
package com.callalin.handsplus.setting

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.Toast

import androidx.core.app.NotificationManagerCompat

import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.handsplus.NHPActivity
import com.callalin.handsplus.NHPUserLocal
import com.callalin.handsplus.R
import com.callalin.handsplus.custom.NHPAlertDialog
import com.callalin.handsplus.custom.NHPLoadingDialog
import com.callalin.handsplus.databinding.ActivityNotificationSettingsLayoutBinding
import com.callalin.handsplus.network.NHPAPI
import com.callalin.handsplus.util.NHPUtil

import java.util.Calendar

import kr.co.callalin.npaccount.NPAccount
import kr.co.callalin.npaccount.auth.result.NXToyGetPushPolicyResult
import kr.co.callalin.npaccount.push.NPPushPolicies

class NHPNotificationSettingsActivity : NHPActivity() {
    companion object {
        /**
         * With FLAG_ACTIVITY_CLEAR_TOP, launching this screen while an instance is already in the
         * task clears the activities above it rather than stacking another copy on top.
         */
        fun getIntent(context: Context): Intent = Intent(context, NHPNotificationSettingsActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
    }

    /**
     * Inflated lazily on first access in onCreate, so setContentView and every later view lookup
     * use this same root.
     */
    private val mBinding: ActivityNotificationSettingsLayoutBinding by lazy { ActivityNotificationSettingsLayoutBinding.inflate(layoutInflater) }
    private val mProgressDialog: NHPLoadingDialog by lazy { NHPLoadingDialog(this) }
    /**
     * Holds the policies from the last successful getPushPolicy. It stays null until then, so the
     * ad and night toggles do nothing before loading finishes.
     */
    private var mPushPolicies: NPPushPolicies? = null
    private var _isNotificationPermissionEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)

        setupListener()
        initDate()
        sendA2SViewLog("NHPNotificationSettingsActivity")

    }

    /**
     * The permission is rechecked on every resume, so returning from system settings after
     * allowing notifications removes the overlays at once. While notifications are blocked, the
     * overlay views are visible and take the taps meant for the disabled toggles.
     */
    override fun onResume() {
        super.onResume()
        _isNotificationPermissionEnabled =
            NotificationManagerCompat.from(this).areNotificationsEnabled()
        val visibility =
            if (_isNotificationPermissionEnabled) View.GONE else View.VISIBLE
        mBinding.apply {
            adPolicyDisable.visibility = visibility
            nightAdPolicyDisable.visibility = visibility
            saleSettingBtnDisable.visibility = visibility
            timeoutSettingBtnDisable.visibility = visibility

            adPolicy.isEnabled = _isNotificationPermissionEnabled
            nightAdPolicy.isEnabled = _isNotificationPermissionEnabled
            saleSettingBtn.isEnabled = _isNotificationPermissionEnabled
            timeoutSettingBtn.isEnabled = _isNotificationPermissionEnabled
        }
    }

    private fun setupListener() {
        mBinding.apply {
            closeBtn.setOnClickListener {
                finish()
            }

            // The new enable value is the negation of the current one. The view's selected state
            // is not touched here; it is refreshed by loadPushPolicy after the server accepts the
            // change.
            adPolicy.setOnClickListener {
                this@NHPNotificationSettingsActivity.mPushPolicies?.let {
                    it.adPolicy?.let {
                        it.setEnable(this@NHPNotificationSettingsActivity.mPushPolicies?.adPolicy?.let {
                            !it.getEnable()
                        } ?: false)
                    }
                    this@NHPNotificationSettingsActivity.changePushPolicy(0)
                }
            }

            // Same flow as the ad toggle, applied to nightPolicy and reported to changePushPolicy
            // as type 1.
            nightAdPolicy.setOnClickListener {
                this@NHPNotificationSettingsActivity.mPushPolicies?.let {
                    it.nightPolicy?.let {
                        it.setEnable(this@NHPNotificationSettingsActivity.mPushPolicies?.nightPolicy?.let {
                            !it.getEnable()
                        } ?: false)
                    }
                    this@NHPNotificationSettingsActivity.changePushPolicy(1)
                }
            }

            // The button's selected state stands for the current agreement and is passed as
            // isAgree. Example: a selected button sends agree byte 0, shows the off toast, then
            // becomes unselected. The selection flips only on success, so an error leaves the
            // button as it was.
            saleSettingBtn.setOnClickListener { button ->
                this@NHPNotificationSettingsActivity.requestPushAgreeChange(1.toByte(), button.isSelected) {
                    if (button.isSelected) {
                        this@NHPNotificationSettingsActivity.showToastMessage(this@NHPNotificationSettingsActivity.getString(R.string.toast_alarm_setting_off))
                    } else {
                        this@NHPNotificationSettingsActivity.showToastMessage(this@NHPNotificationSettingsActivity.getString(R.string.toast_alarm_setting_on))
                    }
                    button.isSelected = !button.isSelected
                }
            }

            timeoutSettingBtn.setOnClickListener { button ->
                this@NHPNotificationSettingsActivity.requestPushAgreeChange(2.toByte(), button.isSelected) {
                    if (button.isSelected) {
                        this@NHPNotificationSettingsActivity.showToastMessage(
                            this@NHPNotificationSettingsActivity.getString(R.string.toast_alarm_setting_off)
                        )
                    } else {
                        this@NHPNotificationSettingsActivity.showToastMessage(
                            this@NHPNotificationSettingsActivity.getString(R.string.toast_alarm_setting_on)
                        )
                    }
                    button.isSelected = !button.isSelected
                }
            }

            // The four overlays share one handler, so a tap on any blocked setting opens the same
            // dialog.
            arrayOf<View>(
                adPolicyDisable,
                nightAdPolicyDisable,
                saleSettingBtnDisable,
                timeoutSettingBtnDisable
            ).forEach { image ->
                image.setOnClickListener {
                    showBlockNotificationPermission()
                }
            }
        }
    }

    private fun showBlockNotificationPermission() {
        val dialog = NHPAlertDialog(this)
        dialog.apply {
            setTitle(R.string.alarm_setting_block_dialog_title)
            val message: String = getString(R.string.alarm_setting_block_dialog_message)
            val span = SpannableStringBuilder(message)
            // The span covers the whole message. The true argument makes the size 13 in dip rather
            // than pixels.
            span.setSpan(
                AbsoluteSizeSpan(13, true),
                0,
                message.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setMessage(span)
            setNegativeButton(R.string.cancel) {_, _ ->
                dismiss()
            }

            setPositiveButton(R.string.alarm_setting_block_dialog_positive_btn) {_, _ ->
                moveNotificationSetting()
                dismiss()
            }
            show()
        }
    }

    /**
     * Both branches use the same settings action. Android O and later read the package through the
     * platform extra key, while older releases read "app_package" and "app_uid". NEW_TASK starts
     * the settings screen in its own task.
     */
    private fun moveNotificationSetting() {
        val intent: Intent = if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
            Intent().apply {
                action = "android.settings.APP_NOTIFICATION_SETTINGS"
                putExtra("android.provider.extra.APP_PACKAGE", packageName)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        } else {
            Intent().apply {
                action = "android.settings.APP_NOTIFICATION_SETTINGS"
                putExtra("app_package", packageName)
                putExtra("app_uid", applicationInfo?.uid)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }
        // If no activity handles the intent, the exception is only logged, and the positive button
        // simply closes the dialog.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    fun showToastMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Showing or dismissing a dialog can throw once the activity's window is gone, so failures
     * here are only logged.
     */
    private fun showLoadingDialog() {
        try {
            mProgressDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun dismissLoadingDialog() {
        try {
            if (mProgressDialog.isShowing) {
                mProgressDialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * pushType is 1 or 2, as passed by the two listeners. Errors dismiss the dialog and show an
     * alert without running onComplete.
     */
    private fun requestPushAgreeChange(
        pushType: Byte,
        isAgree: Boolean,
        onComplete: () -> Unit
    ) {
        showLoadingDialog()
        val params = HashMap<String, Any>().apply {
            put("apiparam_account_id", mPref.getLastLoginDwAccountID())
            put("apiparam_push_type", pushType)
            // The agree byte is the inverse of isAgree: true sends 0, false sends 1.
            put("apiparam_agree", if (isAgree) 0.toByte() else 1.toByte())
        }
        NHPAPI(this).request(22, params, object : NHPAPI.NHPAPIListener {
            override fun onError(errorCode: Int, errorMessage: String?) {
                this@NHPNotificationSettingsActivity.dismissLoadingDialog()
                this@NHPNotificationSettingsActivity.showErrorAlertMessage(errorCode, errorMessage)
            }

            override fun onComplete() {
                try {
                    // The caller's callback runs before the dialog is dismissed, so the toast and
                    // the selection flip happen while the loading dialog is still shown.
                    onComplete()
                    this@NHPNotificationSettingsActivity.dismissLoadingDialog()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Loads the account's push-agree state and then the push policies. The loading dialog shown
     * here stays up until loadPushPolicy's callback dismisses it.
     */
    private fun initDate() {
        showLoadingDialog()
        val params = HashMap<String, Any>().apply {
            put("apiparam_account_id", mPref.getLastLoginDwAccountID())
        }
        NHPAPI(this).request(21, params, object : NHPAPI.NHPAPIListener {
            override fun onError(errorCode: Int, errorMessage: String?) {
                this@NHPNotificationSettingsActivity.dismissLoadingDialog()
                // Passes true as the third argument, the same flag that loadPushPolicy forwards as
                // isInitData on the first load.
                this@NHPNotificationSettingsActivity.showErrorAlertMessage(errorCode, errorMessage, true)
            }

            override fun onComplete() {
                var userLocal = NHPUserLocal.getInstance()
                // The keys "pushType_1" and "pushType_2" map to the two buttons. A missing key or
                // a false value leaves the button unselected.
                val pushAgreeInfo = userLocal.pushAgreeInfo as HashMap<String, Boolean>

                mBinding.apply {
                    saleSettingBtn.isSelected = pushAgreeInfo["pushType_1"] == true
                    timeoutSettingBtn.isSelected = pushAgreeInfo["pushType_2"] == true
                }
                this@NHPNotificationSettingsActivity.loadPushPolicy(true)
            }
        })
    }

    /**
     * Dismisses the loading dialog whatever the result. isInitData is true only when called from
     * initDate, and it is forwarded to the error alert.
     */
    private fun loadPushPolicy(isInitData: Boolean = false) {
        NPAccount.getInstance(this).getPushPolicy { result ->
            dismissLoadingDialog()
            if (result.errorCode == 0) {
                val pushPolicies = (result as NXToyGetPushPolicyResult).result.policies
                // If policies is null, the toggles and mPushPolicies keep their earlier values,
                // but both layouts are still shown.
                pushPolicies?.apply {
                    // A policy whose enable value is null is shown as selected, since the value
                    // falls back to true.
                    mBinding.adPolicy.isSelected = adPolicy?.enable ?: true
                    mBinding.nightAdPolicy.isSelected = nightPolicy?.enable ?: true
                    mPushPolicies = this
                    // The night row is hidden only when the ad policy's enable is exactly false; a
                    // null value or a missing ad policy keeps it visible.
                    mBinding.clNightAdPolicyLayout.visibility =
                        if (adPolicy?.enable == false) View.GONE else View.VISIBLE
                }
                mBinding.llAdLayout.visibility = View.VISIBLE
                mBinding.llMapleLayout.visibility = View.VISIBLE
            } else {
                showErrorAlertMessage(result.errorCode, result.errorText, isInitData)
            }
        }
    }

    /**
     * Sends the whole mPushPolicies object, not just the changed entry. pushPolicyType only
     * chooses the toast: 0 for ad and 1 for night.
     */
    private fun changePushPolicy(pushPolicyType: Int) {
        showLoadingDialog()
        NPAccount.getInstance(this).setPushPolicy(mPushPolicies) { result ->
            if (result.errorCode == 0) {
                when (pushPolicyType) {
                    0 -> {
                        // The toast embeds today's date as yyyy-MM-dd, and the on or off wording
                        // follows the value just sent.
                        val formattedDate = NHPUtil.formattedDate("yyyy-MM-dd", Calendar.getInstance())
                        val pushPolicyMegString = if (mPushPolicies?.adPolicy?.enable == true) {
                            getString(R.string.push_policy_ad_on_message, formattedDate)
                        } else {
                            getString(
                                R.string.push_policy_ad_off_message,
                                formattedDate
                            )
                        }
                        showToastMessage(pushPolicyMegString)
                    }

                    1 -> {
                        val formattedDate = NHPUtil.formattedDate("yyyy-MM-dd", Calendar.getInstance())
                        val pushPolicyMegString = if (mPushPolicies?.nightPolicy?.enable == true) {
                            getString(R.string.push_policy_night_on_message, formattedDate)
                        } else {
                            getString(
                                R.string.push_policy_night_off_message,
                                formattedDate
                            )
                        }
                        showToastMessage(pushPolicyMegString)
                    }
                }
                // The reload refreshes the toggles from the SDK and is the step that dismisses the
                // loading dialog on success.
                loadPushPolicy()
            } else {
                dismissLoadingDialog()
                // This policy-missing code gets the authority message instead of the SDK's own
                // text.
                val message = if (result.errorCode == NXToyErrorCode.CODE_PUSH_POLISH_DOES_NOT_EXIST_IN_DATABASE.code) {
                    getString(R.string.api_authority_error)
                } else {
                    result.errorText
                }
                showErrorAlertMessage(result.errorCode, message)
            }
        }
    }

    /**
     * Chooses the text shown for an error. Network codes always get the network message, even when
     * the server sent its own text. Empty or null text gets the authority message for logout codes
     * and the default message otherwise. Non-empty text for any other code is kept. Every branch
     * leaves message non-null, so the non-null assertion holds.
     */
    override fun showErrorMessage(
        errorCode: Int,
        errorMessage: String?,
        isFinishActivity: Boolean,
        isToast: Boolean
    ) {
        var message = errorMessage
        if (isNetworkError(errorCode)) {
            message = getString(R.string.api_network_error)
        } else if ((errorMessage == null || errorMessage.isEmpty()) && isLogoutError(errorCode)) {
            message = getString(R.string.api_authority_error)
        } else if (errorMessage == null || errorMessage.isEmpty()) {
            message = getString(R.string.api_default_error)
        }
        super.showErrorMessage(errorCode, message!!, isFinishActivity, isToast)
    }

    /**
     * Nine codes count as network failures, including the three parse errors and INVALID_ARGS.
     */
    private fun isNetworkError(errorCode: Int): Boolean {
        return errorCode == NXToyErrorCode.PARSE_ERR1.code || errorCode == NXToyErrorCode.PARSE_ERR2.code
                || errorCode == NXToyErrorCode.PARSE_ERR3.code || errorCode == NXToyErrorCode.INVALID_NETWORK.code
                || errorCode == NXToyErrorCode.INVALID_ARGS.code || errorCode == NXToyErrorCode.NETWORK_CANCELED.code
                || errorCode == NXToyErrorCode.NETWORK_TIMEOUT.code || errorCode == NXToyErrorCode.NETWORK_UNAVAILABLE.code
                || errorCode == NXToyErrorCode.NETWORK_CONNECTION_LOST.code
    }

    /**
     * An error counts as a logout error if the SDK's isAuthCrashError accepts it, if it is one of
     * the fixed codes 2002, 2003, 2005 or 2016, or if it falls in the inclusive range 2400 to
     * 2403, plus the named SDK codes. Example: 2401 is in the range, so the result is true.
     */
    private fun isLogoutError(errorCode: Int): Boolean {
        return NPAccount.getInstance(this).isAuthCrashError(errorCode)
                || (errorCode == 2002
                || errorCode == 2003
                || errorCode == 2005
                || errorCode == 2016
                || errorCode in 2400..2403 ||
                errorCode == NXToyErrorCode.USING_NPSN_USER.code ||
                errorCode == NXToyErrorCode.USING_NPSN_USER_NEED_RESOLVE.code
                || errorCode == NXToyErrorCode.AUTH_BANNED_USER.code
                || errorCode == NXToyErrorCode.ACCOUNT_DELETION_IN_PROGRESS.code
                || errorCode == NXToyErrorCode.CODE_PUSH_POLISH_DOES_NOT_EXIST_IN_DATABASE.code || errorCode == NXToyErrorCode.NOT_USED_GUEST_USER_OR_NOT_LOGINED_USER.code)
    }
}
