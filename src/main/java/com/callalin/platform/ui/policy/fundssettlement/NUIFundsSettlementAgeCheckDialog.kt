/*
 * Asks the user for a birth year and month before a funds-settlement purchase, then routes them by
 * the age category that an injected validation callback returns. newInstance packs the item data
 * into arguments, and createView reads it back and wires up the date picker, confirm button and
 * close button. Confirming a date shows a yes/no alert, and "yes" runs validate, which calls
 * policyValidation while the progress bar is visible. A result of 1 opens the item confirm dialog,
 * while 0 or 2 opens the parent confirm dialog. Both child dialogs, like cancelling, report
 * through handleResult, which notifies resultListener and dismisses this dialog.
 */
package com.callalin.platform.ui.policy.fundssettlement

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.core.session.model.NXToyTerm
import com.callalin.core_ktx.localization.NXPLocale
import com.callalin.platform.ui.R
import com.callalin.platform.ui.base.NUIClickListener
import com.callalin.platform.ui.base.NUIDialogBase
import com.callalin.platform.ui.common.NUIAlertDialog
import com.callalin.platform.ui.common.NUIDatePickerDialog
import com.callalin.platform.ui.common.NUIDatePickerView
import com.callalin.platform.ui.common.NUIProgressBar
import com.callalin.platform.ui.interfaces.NUIProgressView
import com.callalin.platform.ui.policy.view.NUISettlementFundAgeCheckView
import com.callalin.platform.ui.util.NUILocaleManager
import com.callalin.platform.ui.util.NUIToastUtil
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class NUIFundsSettlementAgeCheckDialog:
    NUIDialogBase(),
    NUIProgressView<NUIProgressBar> {
    private var resultListener: ((NXToyResult) -> Unit)? = null
    /**
     * Receives the activity, the year and month joined into one string, and a callback taking an
     * error code, a message and an age category. If it is never set, validate only hides the
     * progress bar again.
     */
    private var policyValidation: ((Activity, String, (Int, String, Int) -> Unit) -> Unit)? = null

    /**
     * A value of -1 means no date has been picked yet, so onConfirm returns without doing anything
     * until both fields are set.
     */
    private var currentYear: Int = -1
    private var currentMonth: Int = -1
    private var itemName: String = ""
    private var itemDetailsList: List<String> = emptyList()
    private var totalPrice: String = ""
    private var policyTerms: List<NXToyTerm> = emptyList()

    companion object {
        const val TAG = "NUIFundsSettlementAgeCheckDialog"

        const val KEY_ITEM_NAME = "itemName"
        const val KEY_ITEM_DETAILS_LIST = "itemDetailsList"
        const val KEY_TOTAL_PRICE = "totalPrice"

        @JvmStatic
        fun newInstance(activity: Activity, itemName: String, itemDetailsList: List<String>, totalPrice: String): NUIFundsSettlementAgeCheckDialog {
            return NUIFundsSettlementAgeCheckDialog().apply {
                arguments = Bundle().apply {
                    putInt("android:theme", NUIDialogBase.getToyDefaultTheme(activity))
                    putString(KEY_ITEM_NAME, itemName)
                    putStringArrayList(KEY_ITEM_DETAILS_LIST, ArrayList(itemDetailsList))
                    putString(KEY_TOTAL_PRICE, totalPrice)
                }
            }
        }
    }

    /**
     * Built lazily on first access in createView and added to the root view. It starts hidden and
     * covers the whole layout while validation runs.
     */
    override val progressView by lazy {
        val context = activity
        NUIProgressBar(context).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            visibility = View.GONE
        }
    }

    private lateinit var localeContext : Context

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.nui_settlement_fund_age_check_view, container, false) as NUISettlementFundAgeCheckView
        view.addView(progressView)

        // Every string in this dialog is resolved in the Japanese locale, whatever locale the
        // device uses.
        localeContext = NUILocaleManager.localizedContext(applicationContext, NXPLocale.LOCALE.JA_JP)

        // Missing arguments fall back to empty values, so the description and child dialogs still
        // get non-null data.
        itemName = arguments.getString(KEY_ITEM_NAME) ?: ""
        itemDetailsList = arguments.getStringArrayList(KEY_ITEM_DETAILS_LIST) ?: emptyList()
        totalPrice = arguments.getString(KEY_TOTAL_PRICE) ?: ""

        view.setTitle(localeContext.getString(R.string.npsettlementfund_title))

        view.setDescriptionText(String.format(localeContext.getString(R.string.npsettlementfund_desc), itemName))

        val datePickerListener = object : NUIDatePickerView.NXPDatePickerListener {
            override fun onConfirm(year: Int, month: Int) {
                currentYear = year
                currentMonth = month
                val birthDay = String.format(localeContext.getString(R.string.npsettlementfund_birthday), currentYear, currentMonth)
                view.setBirthDay(birthDay)

                // The confirm button is enabled only after a date has been picked. Cancelling the
                // picker keeps any earlier selection.
                view.setConfirmButtonEnabled(true)
            }

            override fun onCancel() {
                /* no op */
            }
        }

        view.setConfirmButton(localeContext.getString(R.string.confirm), object : NUIClickListener() {
            override fun onSwallowClick(view: View) {
                onConfirm()
            }
        })

        view.setOnBirthDayEditTextClickListener(object : NUIClickListener() {
            override fun onSwallowClick(view: View) {
                // When the fragment is detached, activity is null and no picker opens.
                activity?.let {
                    val datePickerDialog = NUIDatePickerDialog.newInstance(it)
                    datePickerDialog.setDatePickerListener(datePickerListener)
                    datePickerDialog.showDialog(it, "NUIDatePickerDialog")
                }
            }
        })

        view.setOnCloseButtonClickListener(object : NUIClickListener() {
            override fun onSwallowClick(view: View) {
                onBackPressed()
            }
        })

        return view
    }

    override fun onBackPressed() {
        // The cancel result is reported through handleResult before the base class handles the
        // back press.
        handleResult(NXToyResult(NXToyErrorCode.SETTLEMENT_FUND_USER_CANCELED.code, "user cancel", "user cancel"))
        super.onBackPressed()
    }

    fun setResultListener(listener: (NXToyResult) -> Unit) {
        resultListener = listener
    }

    fun setPolicyValidation(policyValidation: (Activity, String, (Int, String, Int) -> Unit) -> Unit) {
        this.policyValidation = policyValidation
    }

    fun setPolicyTerms(policyTerms: List<NXToyTerm>) {
        this.policyTerms = policyTerms
    }

    private fun onConfirm() {
        if (currentYear < 1 || currentMonth < 1) {
            return
        }

        val message = String.format(localeContext.getString(R.string.npsettlementfund_birthday_confirm_desc), currentYear.toString(), currentMonth.toString())

        val alertDialog = NUIAlertDialog(activity).apply {
            // message
            setMessage(message)

            // confirm
            setPositiveButton(localeContext.getString(R.string.yes), object : NUIClickListener() {
                override fun onSwallowClick(v: View) {
                    // Validation runs only after the user accepts the alert. Choosing "no" closes
                    // the alert and keeps the chosen date for another try.
                    validate()
                }
            })

            // cancel
            setNegativeButton(localeContext.getString(R.string.no), null)
        }

        alertDialog.show()
    }

    private fun validate() {
        // Month is not zero-padded. For example, 2005 and 3 give "20053" and 2005 and 11 give
        // "200511", so the string length varies.
        val toyUserInput = "$currentYear$currentMonth"

        showProgress()

        policyValidation?.invoke(activity, toyUserInput) { errorCode, errorMessage, age ->
            hideProgress()
            if (errorCode == NXToyErrorCode.SUCCESS.code) {
                // On success, an age value other than 0, 1 or 2 matches no branch, so no dialog
                // opens and this one stays showing.
                when (age) {
                    1 -> {
                        showSettlementFundItemConfirm()
                    }
                    0, 2 -> {
                        val parentConfirmDialog = NUIFundsSettlementParentConfirmDialog.newInstance(activity, itemName, itemDetailsList, totalPrice)
                        // The parent dialog's result is passed to handleResult, so this dialog
                        // reports that result and closes when the parent dialog finishes.
                        parentConfirmDialog.setResultListener(::handleResult)
                        parentConfirmDialog.setPolicyTerms(policyTerms)
                        parentConfirmDialog.showDialog(activity, "NUIFundsSettlementParentConfirmDialog")
                    }
                }
            } else {
                // The toast is launched on the main dispatcher. This dialog stays open so the user
                // can pick another date.
                MainScope().launch {
                    NUIToastUtil.show(activity, errorMessage, Toast.LENGTH_SHORT)
                }
            }
        } ?: hideProgress()
    }

    /**
     * The item confirm dialog gets the same item data and policy terms, and its result ends this
     * dialog through handleResult.
     */
    private fun showSettlementFundItemConfirm() {
        val dialog = NUIFundsSettlementItemConfirmDialog.newInstance(activity, itemName, itemDetailsList, totalPrice)
        dialog.setResultListener {
            handleResult(it)
        }
        dialog.setPolicyTerms(policyTerms)
        dialog.showDialog(activity, "NUIFundsSettlementItemConfirmDialog")
    }

    /**
     * Every result this dialog produces comes through here, whether from a cancel or from either
     * child dialog. Each call notifies the listener, if one is set, and then dismisses this
     * dialog.
     */
    private fun handleResult(toyResult: NXToyResult) {
        resultListener?.invoke(toyResult)
        dismiss()
    }
}
