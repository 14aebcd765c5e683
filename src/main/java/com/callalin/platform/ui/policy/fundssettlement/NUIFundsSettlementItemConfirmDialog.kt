/*
 * Shows a Japanese-localized purchase confirmation with item details, total price and tappable
 * policy terms, then reports one NXToyResult to the caller's listener. newInstance packs the name,
 * details and price into the arguments bundle, and createView reads them once. The term list comes
 * from setPolicyTerms instead, so that call must come before the view is created. Confirm opens a
 * yes/no alert, and yes yields code 0 tagged GetPolicyList. The close button and back press both
 * yield the user-canceled code, and every outcome passes through handleResult, which notifies the
 * listener and then dismisses.
 */
package com.callalin.platform.ui.policy.fundssettlement

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.requestpostman.constants.NXToyRequestTag
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.core.session.model.NXToyTerm
import com.callalin.core_ktx.localization.NXPLocale
import com.callalin.platform.ui.R
import com.callalin.platform.ui.auth.terms.NXPTermsManager
import com.callalin.platform.ui.base.NUIClickListener
import com.callalin.platform.ui.base.NUIDialogBase
import com.callalin.platform.ui.common.NUIAlertDialog
import com.callalin.platform.ui.common.NUIProgressBar
import com.callalin.platform.ui.interfaces.NUIProgressView
import com.callalin.platform.ui.policy.view.NUISettlementFundItemConfirmView
import com.callalin.platform.ui.util.NUILocaleManager

class NUIFundsSettlementItemConfirmDialog : NUIDialogBase(), NUIProgressView<NUIProgressBar> {
    /**
     * Built on first access and starts hidden, filling its FrameLayout parent.
     */
    override val progressView: NUIProgressBar by lazy {
        NUIProgressBar(activity).apply {
            layoutParams = android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT
            )

            visibility = View.GONE
        }
    }

    private var itemName: String = ""
    private var itemDetailsList: List<String> = emptyList()
    /**
     * Evaluated once, on first read in createView after itemDetailsList has been filled from the
     * arguments; e.g. ["A","B"] becomes "A\n\nB", with a blank line between entries.
     */
    private val itemsString: String by lazy {
        itemDetailsList.joinToString("\n\n")
    }
    private var totalPrice: String = ""
    /**
     * Not part of the bundle; createView adds rows only for the terms present when it runs, so
     * terms set afterwards are never shown.
     */
    private var policyTerms: List<NXToyTerm> = emptyList()

    private var resultListener: ((NXToyResult) -> Unit)? = null

    /**
     * Assigned in createView; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.nui_settlement_fund_item_confirm_view, container, false) as NUISettlementFundItemConfirmView

        // The locale is fixed to Japanese whatever the device setting, and every getString in this
        // class goes through this context.
        context = NUILocaleManager.localizedContext(applicationContext, NXPLocale.LOCALE.JA_JP)

        // Missing keys fall back to empty values, so the view still renders, just with blank text.
        itemName = arguments.getString(KEY_ITEM_NAME) ?: ""
        itemDetailsList = arguments.getStringArrayList(KEY_ITEM_DETAILS_LIST) ?: emptyList()
        totalPrice = arguments.getString(KEY_TOTAL_PRICE) ?: ""

        view.setTitle(context.getString(R.string.npsettlementfund_item_confirm_title))
        view.setItemDetailText(itemsString)
        view.setItemPriceText(totalPrice)

        // Each term becomes a bulleted row, e.g. a title "Terms" shows as "· Terms"; tapping it
        // opens that term's detail by termID over the host activity.
        policyTerms.forEach { term ->
            view.addTerm("· ${term.title}", object : NUIClickListener() {
                override fun onSwallowClick(v: View) {
                    NXPTermsManager.getInstance().showTermsDetail(activity, term.termID)
                }
            })
        }

        view.setOnConfirmButton(context.getString(R.string.npsettlementfund_item_purchase), object : NUIClickListener() {
            override fun onSwallowClick(v: View) {
                onConfirm()
            }
        })

        // handleResult also dismisses, so closing needs no separate dismiss here.
        view.setOnCloseButtonClickListener(object : NUIClickListener() {
            override fun onSwallowClick(view: View) {
                //userCanceled
                val result = NXToyResult(
                    NXToyErrorCode.SETTLEMENT_FUND_USER_CANCELED.code,
                    "user cancel",
                    "user cancel"
                )
                handleResult(result)
            }
        })

        return view
    }

    /**
     * Sends the same cancel result as the close button, and only then runs the base back handling.
     */
    override fun onBackPressed() {
        val result = NXToyResult(
            NXToyErrorCode.SETTLEMENT_FUND_USER_CANCELED.code,
            "user cancel",
            "user cancel"
        )
        handleResult(result)
        super.onBackPressed()
    }

    fun setResultListener(listener: (NXToyResult) -> Unit) {
        resultListener = listener
    }

    fun setPolicyTerms(policyTerms: List<NXToyTerm>) {
        this.policyTerms = policyTerms
    }

    /**
     * The template gets the details joined by single newlines, not the blank-line spacing used on
     * screen, plus the price; e.g. ["A","B"] and "500" fill the two placeholders with "A\nB" and
     * "500".
     */
    private fun onConfirm() {
        val message = String.format(
            context.getString(R.string.npsettlementfund_item_confirm_desc),
            itemDetailsList.joinToString("\n"),
            totalPrice
        )

        val dialog = NUIAlertDialog(activity).apply {
            setMessage(message)
            // The qualified reference keeps the lookup on this dialog's Japanese context rather
            // than resolving against the alert dialog receiver inside apply.
            setPositiveButton(this@NUIFundsSettlementItemConfirmDialog.context.getString(R.string.yes),object : NUIClickListener() {
                override fun onSwallowClick(v: View) {
                    // Success is code 0 with empty messages, tagged GetPolicyList like the parent
                    // dialog's disagree result.
                    val result = NXToyResult(0,"","")
                    result.requestTag = NXToyRequestTag.GetPolicyList.value
                    handleResult(result)
                }
            })
            // No listener is passed for No, so it sends no result and this dialog stays open.
            setNegativeButton(this@NUIFundsSettlementItemConfirmDialog.context.getString(R.string.no),null)
        }
        dialog.show()
    }

    /**
     * The listener, if set, sees the result before the dismiss; with no listener the dialog only
     * dismisses.
     */
    private fun handleResult(result: NXToyResult) {
        resultListener?.invoke(result)
        dismiss()
    }

    companion object {
        const val TAG = "NUIFundsSettlementItemConfirmDialog"
        const val KEY_ITEM_NAME = "itemName"
        const val KEY_ITEM_DETAILS_LIST = "itemDetailsList"
        const val KEY_TOTAL_PRICE = "totalPrice"

        fun newInstance(
            activity: Activity,
            itemName: String,
            itemDetailsList: List<String>,
            totalPrice: String
        ): NUIFundsSettlementItemConfirmDialog {
            // The theme goes under the "android:theme" key beside the three values createView
            // reads; the list is copied into an ArrayList because putStringArrayList takes only
            // that type.
            return NUIFundsSettlementItemConfirmDialog().apply {
                arguments = Bundle().apply {
                    putInt(
                        "android:theme",
                        getToyDefaultTheme(activity)
                    )
                    putString(KEY_ITEM_NAME, itemName)
                    putStringArrayList(KEY_ITEM_DETAILS_LIST, ArrayList(itemDetailsList))
                    putString(KEY_TOTAL_PRICE, totalPrice)
                }
            }
        }
    }
}
