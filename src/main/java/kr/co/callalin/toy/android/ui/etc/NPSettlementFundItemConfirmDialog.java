/*
 * Dialog fragment that shows an item's name, price and policy terms before a funds-settlement
 * purchase and reports the user's choice through NPSettlementFundItemConfirmListener. Each
 * non-null term becomes a row that opens that term's detail through NXPTermsManager. Purchase
 * opens a yes/no alert; yes reports onConfirm with a code-0 result and dismisses. Close and system
 * back report onClose with a user-cancel result and then defer to the base class's back handling.
 * The optional back button reports onCancel and dismisses. The terms must be set before the view
 * is created, and the listener before any button is used, because createView reads the terms once
 * and the handlers call the listener directly.
 */
package kr.co.callalin.toy.android.ui.etc;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callalin.a.R;
import com.callalin.core.locale.NXLocale;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.model.NXToyTerm;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.terms.NXPTermsManager;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.common.NXPAlertDialog;
import kr.co.callalin.toy.android.ui.etc.view.NXPSettlementFundItemConfirmView;

public class NPSettlementFundItemConfirmDialog extends NPDialogBase {

	public static final String TAG = "NPSettlementFundItemConfirmDialog";
	public static final String KEY_ITEM_NAME    = "itemName";
	public static final String KEY_ITEM_PRICE   = "itemPrice";
	/**
	 * Read in createView. If the key is absent it defaults to false, and the back button is left
	 * as the layout has it.
	 */
	public static final String KEY_BACK_BUTTON_VISIBILITY = "backButtonVisibility";

	private NPSettlementFundItemConfirmListener resultListener;

	private String localeCode;
	private String itemName;
	private String itemPrice;

	private List<NXToyTerm> policyTerms;

	public static NPSettlementFundItemConfirmDialog newInstance(Activity activity, String itemName, String itemPrice, boolean backButtonVisibility) {
		NPSettlementFundItemConfirmDialog npSettlementFundItemConfirmDialog = new NPSettlementFundItemConfirmDialog();
		Bundle args = new Bundle();
		args.putInt("android:theme", getToyDefaultTheme(activity));
		args.putString(KEY_ITEM_NAME , itemName);
		args.putString(KEY_ITEM_PRICE, itemPrice);
		args.putBoolean(KEY_BACK_BUTTON_VISIBILITY, backButtonVisibility);
		npSettlementFundItemConfirmDialog.setArguments(args);
		return npSettlementFundItemConfirmDialog;
	}

	/**
	 * If the base class returns no dialog, the fragment dismisses itself and returns null.
	 * Otherwise the locale is fixed to JA_JP and the item strings are read from the arguments.
	 */
	@Override public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		if(dialog == null){
			dismiss();
			dialog = null;
		}else{
			localeCode = NXLocale.LOCALE.JA_JP.getLocaleCode();
			itemName = getArguments().getString(KEY_ITEM_NAME);
			itemPrice = getArguments().getString(KEY_ITEM_PRICE);
		}
		return dialog;
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView();
	}

	private View createView() {
		NXPSettlementFundItemConfirmView view = (NXPSettlementFundItemConfirmView) View.inflate(getActivity(), R.layout.nxp_settlement_fund_item_confirm_view, null);

		NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(getActivity());

		view.setTitle(localeManager.getString(R.string.npsettlementfund_item_confirm_title, localeCode));
		view.setItemNameText(String.format(localeManager.getString(R.string.npsettlementfund_item_confirm_name, localeCode), itemName));
		view.setItemPriceText(String.format(localeManager.getString(R.string.npsettlementfund_item_confirm_price, localeCode), itemPrice));

		// Null terms give zero rows, and null entries in the list are skipped.
		int policyCount = 0;
		if (policyTerms != null) {
			policyCount = policyTerms.size();
		}

		for (int i = 0; i < policyCount; i++) {
			// Each row's listener captures its own term, so tapping a row opens that term's
			// termID.
			final NXToyTerm nxToyTerm = policyTerms.get(i);
			if (nxToyTerm != null) {
				view.addTerm(nxToyTerm.title, new NXClickListener() {
					@Override protected void onSwallowClick(View view) {
						NXPTermsManager.getInstance().showTermsDetail(getActivity(), nxToyTerm.termID);
					}
				});
			}
		}

		view.setOnConfirmButton(localeManager.getString(R.string.npsettlementfund_item_purchase, localeCode), new NXClickListener() {
			@Override public void onSwallowClick(View v) {
				onConfirm();
			}
		});

		view.setOnCloseButtonClickListener(new NXClickListener() {
			@Override public void onSwallowClick(View v) {
				// The close button goes through onBackPressed, so close and system back report the
				// same user-cancel result.
				onBackPressed();
			}
		});

		// NPSettlementFundDialog passes true, so in that flow the button is shown and wired here.
		if (getArguments().getBoolean(KEY_BACK_BUTTON_VISIBILITY, false) == true) {
			view.setBackButtonVisibility(View.VISIBLE);
			view.setOnBackButtonClickListener(new NXClickListener() {
				@Override protected void onSwallowClick(View view) {
					// In NPSettlementFundDialog this callback does nothing, so dismissing leaves
					// the user on the date dialog.
					resultListener.onCancel();
					dismiss();
				}
			});
		}

		return view;
	}

	@Override public void onBackPressed() {
		// Same code, texts and GetPolicy tag as NPSettlementFundDialog.onClose. That dialog passes
		// the result on and dismisses itself.
		NXToyResult nxToyResult = new NXToyResult(NXToyErrorCode.SETTLEMENT_FUND_USER_CANCELED.getCode(), "user cancel", "user cancel");
		nxToyResult.requestTag = NXToyRequestTag.GetPolicy.getValue();
		resultListener.onClose(nxToyResult);
		super.onBackPressed();
	}

	public void setResultListener(NPSettlementFundItemConfirmListener resultListener) {
		this.resultListener = resultListener;
	}

	/**
	 * Starts from an empty list that a non-null argument replaces, so null becomes empty. The
	 * given list itself is stored, not a copy.
	 */
	public void setPolicyTerms(List<NXToyTerm> policyTerms) {
		this.policyTerms = new ArrayList<NXToyTerm>();
		if (policyTerms != null) {
			this.policyTerms = policyTerms;
		}
	}

	private void onConfirm() {
		NXPAlertDialog.Builder builder = new NXPAlertDialog.Builder(getActivity());
		NXToyLocaleManager npToyLocaleManager = NXToyLocaleManager.getInstance(getActivity());
		// The format takes the item name first, then the price.
		String desc = String.format(npToyLocaleManager.getString(R.string.npsettlementfund_item_confirm_desc, localeCode), itemName, itemPrice);

		builder
			.setMessage(desc)
			.setCancelable(true)
			.setPositiveButton(npToyLocaleManager.getString(R.string.yes, localeCode), new NXClickListener() {
				@Override protected void onSwallowClick(View v) {
					// Success is signalled with code 0, empty texts and the same GetPolicy tag as
					// the cancel results.
					NXToyResult nxToyResult = new NXToyResult(0, "", "");
					nxToyResult.requestTag = NXToyRequestTag.GetPolicy.getValue();
					resultListener.onConfirm(nxToyResult);
					dismiss();
				}
			})
			.setNegativeButton(npToyLocaleManager.getString(R.string.no, localeCode), null);
		builder.show();
	}

	/**
	 * onClose and onConfirm carry a result. onCancel carries none and comes only from the back
	 * button.
	 */
	public interface NPSettlementFundItemConfirmListener {
		void onClose(NXToyResult result);
		void onConfirm(NXToyResult result);
		void onCancel();
	}
}
