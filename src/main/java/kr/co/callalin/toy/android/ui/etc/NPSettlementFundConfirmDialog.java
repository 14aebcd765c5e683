/*
 * Shows a purchase confirmation for a minor and reports which of three ways it ended. newInstance
 * stores the theme, item name and price in the arguments. setResultListener and setPolicyTerms
 * keep their values in fields. onCreateView reads all of them to fill an inflated
 * NXPSettlementFundItemConfirmView. Confirm, the close button and the back key each call one
 * listener method and then dismiss the dialog.
 */
package kr.co.callalin.toy.android.ui.etc;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callalin.a.R;
import com.callalin.core.locale.NXLocale;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.model.NXToyTerm;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.terms.NXPTermsManager;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.etc.view.NXPSettlementFundItemConfirmView;

/**
 * For a minor: a parent confirms the purchase (the item, its price, the policy's terms). Confirm
 * completes it; close ends the purchase; back returns to the birth month.
 */
public class NPSettlementFundConfirmDialog extends NPDialogBase {

    public interface NPSettlementFundConfirmListener {
        void onComplete(NXToyResult result);

        void onClose();

        void onCancel();
    }

    /**
     * Argument keys that newInstance writes and onCreateView reads, so the two must match.
     */
    private static final String KEY_ITEM_NAME = "itemName";
    private static final String KEY_ITEM_PRICE = "itemPrice";

    private NPSettlementFundConfirmListener resultListener;
    /**
     * Starts empty and setPolicyTerms keeps it non-null, so onCreateView can loop over it without
     * a check. Only onCreateView adds terms, so terms set after the view is built do not appear.
     */
    private List<NXToyTerm> policyTerms = new ArrayList<>();

    public static NPSettlementFundConfirmDialog newInstance(Activity activity, String itemName, String itemPrice) {
        NPSettlementFundConfirmDialog dialog = new NPSettlementFundConfirmDialog();
        Bundle arguments = new Bundle();
        arguments.putInt("android:theme", getToyDefaultTheme(activity));
        arguments.putString(KEY_ITEM_NAME, itemName);
        arguments.putString(KEY_ITEM_PRICE, itemPrice);
        dialog.setArguments(arguments);
        return dialog;
    }

    public void setResultListener(NPSettlementFundConfirmListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setPolicyTerms(List<NXToyTerm> policyTerms) {
        this.policyTerms = policyTerms == null ? new ArrayList<NXToyTerm>() : policyTerms;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every text is looked up for the JA_JP locale code, whatever the device language.
        String localeCode = NXLocale.LOCALE.JA_JP.getLocaleCode();
        NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(getActivity());
        NXPSettlementFundItemConfirmView view = (NXPSettlementFundItemConfirmView) View.inflate(getActivity(), R.layout.nxp_settlement_fund_item_confirm_view, null);
        view.setTitle(localeManager.getString(R.string.npsettlementfund_item_confirm_title, localeCode));
        // The locale string is a format pattern that the item name from the arguments fills; the
        // price below is handled the same way.
        view.setItemNameText(String.format(localeManager.getString(R.string.npsettlementfund_item_confirm_name, localeCode), getArguments().getString(KEY_ITEM_NAME)));
        view.setItemPriceText(String.format(localeManager.getString(R.string.npsettlementfund_item_confirm_price, localeCode), getArguments().getString(KEY_ITEM_PRICE)));
        for (final NXToyTerm term : policyTerms) {
            // Each term's tap opens that term's detail by its termID. The lambda captures the loop
            // variable, which is why that variable is final.
            view.addTerm(term.title, v -> NXPTermsManager.getInstance().showTermsDetail(getActivity(), term.termID));
        }
        view.setOnConfirmButton(localeManager.getString(R.string.npsettlementfund_item_purchase, localeCode), v -> {
            if (resultListener != null) {
                // The result is built with 0 and the GetPolicy request tag's value. The listener
                // is told before dismiss, and a missing listener only skips the call.
                resultListener.onComplete(new NXToyResult(0, "", "", NXToyRequestTag.GetPolicy.getValue()));
            }
            dismiss();
        });
        view.setOnCloseButtonClickListener(v -> {
            if (resultListener != null) {
                resultListener.onClose();
            }
            dismiss();
        });
        return view;
    }

    @Override
    public void onBackPressed() {
        if (resultListener != null) {
            resultListener.onCancel();
        }
        dismiss();
    }
}
