/*
 * Shows an agreement prompt whose text comes from the minor-agreement strings and names the item.
 * On yes it opens the item confirmation dialog and chains that dialog's result back through this
 * one. newInstance fills a bundle that createView reads into fields, which are handed unchanged to
 * the item dialog along with the terms from setPolicyTerms. No reports the disagree code tagged
 * GetPolicyList, and close reports user-canceled. Every result, including the item dialog's, goes
 * through handleResult, which calls this dialog's listener and dismisses it; the back button sends
 * no result.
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
import com.callalin.platform.ui.base.NUIClickListener
import com.callalin.platform.ui.base.NUIDialogBase
import com.callalin.platform.ui.common.NUIProgressBar
import com.callalin.platform.ui.interfaces.NUIProgressView
import com.callalin.platform.ui.policy.view.NUISettlementFundParentConfirmView
import com.callalin.platform.ui.util.NUILocaleManager

class NUIFundsSettlementParentConfirmDialog : NUIDialogBase(), NUIProgressView<NUIProgressBar> {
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
    /**
     * Not displayed here; held only to pass on to the item dialog, like totalPrice and
     * policyTerms.
     */
    private var itemDetailsList: List<String> = emptyList()

    private var totalPrice: String = ""
    private var policyTerms: List<NXToyTerm> = emptyList()

    private var resultListener: ((NXToyResult) -> Unit)? = null

    /**
     * Japanese-localized context assigned in createView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.nui_settlement_fund_parent_confirm_view, container, false) as NUISettlementFundParentConfirmView

        context = NUILocaleManager.localizedContext(applicationContext, NXPLocale.LOCALE.JA_JP)

        itemName = arguments.getString(KEY_ITEM_NAME) ?: ""
        itemDetailsList = arguments.getStringArrayList(KEY_ITEM_DETAILS_LIST) ?: emptyList()
        totalPrice = arguments.getString(KEY_TOTAL_PRICE) ?: ""

        view.setTitle(context.getString(R.string.npsettlementfund_minor_agree_title))
        // The template takes the item name twice, e.g. "Pack" fills both placeholders.
        view.setDescriptionText(
            String.format(
                context.getString(R.string.npsettlementfund_minor_agree_desc),
                itemName, itemName
            )
        )
        view.setYesButton(context.getString(R.string.yes), object : NUIClickListener() {
            override fun onSwallowClick(v: View) {
                // The item dialog opens on top, and this dialog stays showing until a result comes
                // back.
                showSettlementFundItemConfirm()
            }
        })
        view.setNoButton(context.getString(R.string.no),object : NUIClickListener() {
            override fun onSwallowClick(v: View) {
                // Disagree carries the same GetPolicyList tag as the item dialog's success result.
                val result = NXToyResult(
                    NXToyErrorCode.SETTLEMENT_FUND_DISAGREE.code,
                    "Not agree",
                    "Not agree"
                )
                result.requestTag = NXToyRequestTag.GetPolicyList.value
                handleResult(result)
                dismiss()
            }
        })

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

        view.setOnBackButtonClickListener(object : NUIClickListener() {
            override fun onSwallowClick(v: View) {
                // The override only calls the base behavior, so unlike close, going back sends
                // nothing to the listener.
                onBackPressed()
            }
        })

        return view
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    fun setResultListener(listener: (NXToyResult) -> Unit) {
        resultListener = listener
    }

    /**
     * Must be set before Yes is tapped, because the current list is handed to the item dialog at
     * that moment.
     */
    fun setPolicyTerms(policyTerms: List<NXToyTerm>) {
        this.policyTerms = policyTerms
    }

    /**
     * The child's listener forwards into this dialog's handleResult, so the caller gets the item
     * dialog's success or cancel from this dialog's listener. Both dialogs then dismiss: the child
     * through its own handleResult, this one through the forwarded call.
     */
    private fun showSettlementFundItemConfirm() {
        val dialog = NUIFundsSettlementItemConfirmDialog.newInstance(
            activity,
            itemName,
            itemDetailsList,
            totalPrice
        ).apply {
            setResultListener { result ->
                this@NUIFundsSettlementParentConfirmDialog.handleResult(result)
            }
            setPolicyTerms(this@NUIFundsSettlementParentConfirmDialog.policyTerms)
        }
        dialog.showDialog(activity, NUIFundsSettlementItemConfirmDialog.TAG)
    }

    /**
     * Shared exit for this dialog's buttons and the forwarded child result: notify first, then
     * dismiss.
     */
    private fun handleResult(result: NXToyResult) {
        resultListener?.invoke(result)
        dismiss()
    }

    companion object {
        const val TAG = "NUIFundsSettlementParentConfirmDialog"

        const val KEY_ITEM_NAME = "itemName"
        const val KEY_ITEM_DETAILS_LIST = "itemDetailsList"
        const val KEY_TOTAL_PRICE = "totalPrice"

        fun newInstance(
            activity: Activity,
            itemName: String,
            itemDetailsList: List<String>,
            totalPrice: String
        ): NUIFundsSettlementParentConfirmDialog {
            // Uses the same key strings and bundle layout as the item dialog's factory, so the
            // values line up when passed on.
            return NUIFundsSettlementParentConfirmDialog().apply {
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
