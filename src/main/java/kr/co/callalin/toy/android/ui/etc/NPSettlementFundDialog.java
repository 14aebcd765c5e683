/*
 * Dialog fragment that asks for a birth year and month before a funds-settlement purchase and
 * reports the outcome to an NPListener. Picking a date stores the year and month in fields and
 * enables the confirm button. Confirm shows a yes/no alert, and yes sends the date to
 * NXPPolicyManager. On success, the result's isSubscription value decides the next step: 0 or 2
 * opens NPSettlementFundConfirmDialog, 1 opens NPSettlementFundItemConfirmDialog. On failure a
 * toast shows the error text. Close, back, and the final results of the follow-up dialogs all pass
 * through handleResult, which notifies the listener and then dismisses this dialog.
 */
package kr.co.callalin.toy.android.ui.etc;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.callalin.a.R;
import com.callalin.core.locale.NXLocale;
import com.callalin.core.log.NXLog;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.model.NXToyTerm;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.auth.result.NXToyFundsSettlementPolicyResult;
import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.common.NXPAlertDialog;
import kr.co.callalin.toy.android.ui.etc.view.NXPDatePickerView;
import kr.co.callalin.toy.android.ui.etc.view.NXPSettlementFundView;
import kr.co.callalin.toy.listener.NPListener;

public class NPSettlementFundDialog extends NPDialogBase {

	/**
	 * May stay null. handleResult then only dismisses the dialog.
	 */
	private NPListener        resultListener;
	public static final String TAG = "NPSettlementFundDialog";

	public static final String KEY_ITEM_NAME    = "itemName";
	public static final String KEY_ITEM_PRICE   = "itemPrice";

	private String localeCode;
	private String itemName;
	private String itemPrice;

	/**
	 * -1 means no date has been picked yet. onConfirm does nothing until both values are at least
	 * 1.
	 */
	private int currentYear = -1;
	private int currentMonth = -1;

	/**
	 * Handed unchanged to whichever follow-up dialog opens. It stays null unless setPolicyTerms is
	 * called.
	 */
	private List<NXToyTerm> policyTerms;

	/**
	 * The theme and item strings go into the fragment's arguments bundle, which onCreateDialog
	 * reads back.
	 */
	public static NPSettlementFundDialog newInsatnce(Activity activity, String itemName, String itemPrice) {
		NPSettlementFundDialog npSettlementFundDialog = new NPSettlementFundDialog();
		Bundle args = new Bundle();
		args.putInt("android:theme", getToyDefaultTheme(activity));
		args.putString(KEY_ITEM_NAME , itemName);
		args.putString(KEY_ITEM_PRICE, itemPrice);
		npSettlementFundDialog.setArguments(args);
		return npSettlementFundDialog;
	}
	/**
	 * If the base class returns no dialog, the fragment dismisses itself and returns null.
	 * Otherwise the locale is fixed to JA_JP, so every string lookup in this flow uses that
	 * locale's resources whatever the device setting.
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

	private NXPSettlementFundView createView() {
		final NXPSettlementFundView settlementFundView = (NXPSettlementFundView) View.inflate(getActivity(), R.layout.nxp_settlement_fund_view, null);
		final NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(getActivity());

		settlementFundView.setTitle(localeManager.getString(R.string.npsettlementfund_title, localeCode));
		// The description format takes the item name as its one argument.
		settlementFundView.setDescriptionText(String.format(localeManager.getString(R.string.npsettlementfund_desc, localeCode), itemName));

		// On confirm, the picker's year and month are stored in fields that onConfirm and
		// validatePolicy read later, and the confirm button is enabled. Cancel leaves any earlier
		// choice in place.
		final NXPDatePickerView.NXPDatePcikerListener pcikerListener = new NXPDatePickerView.NXPDatePcikerListener() {
			@Override public void onConfirm(int year, int month) {

				currentYear = year;
				currentMonth = month;
				String birthDay = String.format(localeManager.getString(R.string.npsettlementfund_birthday, localeCode), currentYear, currentMonth);
				settlementFundView.setBirthDay(birthDay);
				settlementFundView.setConfirmButtonEnabled(true);
			}
			@Override public void onCancel() {
				// Nothing to do
			}
		};

		settlementFundView.setConfirmButton(localeManager.getString(R.string.confirm, localeCode), new NXClickListener() {
			@Override public void onSwallowClick(View v) {
				onConfirm();
			}
		});

		// Each tap creates a new picker dialog. The tap is ignored while the fragment has no
		// activity.
		settlementFundView.setOnBirthDayEditTextClickListener(new NXClickListener() {
			@Override public void onSwallowClick(View v) {
				Activity activity = getActivity();
				if (activity != null) {
					NXPDatePickerDialog pickerDialog = NXPDatePickerDialog.newInstance(activity);
					pickerDialog.setDatePickerListener(pcikerListener);
					pickerDialog.showDialog(activity, "NXPDatePickerDialog");
				}
			}
		});

		settlementFundView.setOnCloseButtonClickListener(new NXClickListener() {
			@Override public void onSwallowClick(View v) {
				onClose();
			}
		});

		return settlementFundView;
	}

	/**
	 * Back is handled the same way as the close button: it reports a user-cancel result and
	 * dismisses the dialog.
	 */
	@Override public void onBackPressed() {
		onClose();
	}

	public void setResultListener(NPListener resultListener) {
		this.resultListener = resultListener;
	}

	/**
	 * A null argument is stored as an empty list. If this method is never called, the field stays
	 * null.
	 */
	public void setPolicyTerms(List<NXToyTerm> policyTerms) {
		if (policyTerms != null) {
			this.policyTerms = policyTerms;
		} else {
			this.policyTerms = new ArrayList<NXToyTerm>();
		}
	}

	/**
	 * The do/while(false) lets break jump to the end. With no date picked (e.g. currentYear still
	 * -1), pressing confirm shows nothing.
	 */
	private void onConfirm() {
		do {
			if (currentYear < 1 || currentMonth < 1) {
				break;
			}

			NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(getActivity());

			String desc = String.format(localeManager.getString(R.string.npsettlementfund_birthday_confirm_desc, localeCode), currentYear, currentMonth);

			NXPAlertDialog.Builder builder = new NXPAlertDialog.Builder(getActivity());
			builder
					.setMessage(desc)
					.setCancelable(true)
					.setPositiveButton(localeManager.getString(R.string.yes, localeCode), new NXClickListener() {
						@Override
						protected void onSwallowClick(View v) {
							// Only the yes answer moves the flow on to the server request.
							validatePolicy();
						}
					})
					.setNegativeButton(localeManager.getString(R.string.no, localeCode), null);
			builder.show();

		} while(false);
	}

	private void validatePolicy() {
		// Year and month are joined without padding: 1990 and 5 give "19905", while 1990 and 12
		// give "199012".
		String birthDay = String.format("%s%s", currentYear, currentMonth);

		// The progress dialog covers the request and is dismissed first in the callback, whatever
		// the result.
		showProgressDialog();
		NXPPolicyManager.getInstance().putFundsSettlementPolicy(getActivity(), birthDay, new NPListener() {
			@Override public void onResult(final NXToyResult nxToyResult) {
				dismissProgressDialog();
				if (nxToyResult.errorCode == NXToyErrorCode.SUCCESS.getCode()) {

					// The cast assumes a successful result for this request is an
					// NXToyFundsSettlementPolicyResult.
					NXToyFundsSettlementPolicyResult result = (NXToyFundsSettlementPolicyResult)nxToyResult;
					switch (result.result.isSubscription) {
						case 0:
						case 2: {
							NPSettlementFundConfirmDialog confirmDialog = NPSettlementFundConfirmDialog.newInstance(getActivity(), itemName, itemPrice);
							confirmDialog.setPolicyTerms(policyTerms);
							confirmDialog.setResultListener(new NPSettlementFundConfirmDialog.NPSettlementFundConfirmListener() {
								@Override
								public void onComplete(NXToyResult result) {
									handleResult(result);
								}

								@Override
								public void onClose() {
									// Closing the follow-up dialog ends this flow too, with a
									// user-cancel result. Its onCancel only logs, so this dialog
									// stays open.
									NPSettlementFundDialog.this.onClose();
								}

								@Override
								public void onCancel() {
									NXLog.debug("On click back button - NPSettlementFundConfirmDialog");
								}
							});
							confirmDialog.showDialog(getActivity(), "NPSettlementFundConfirmDialog");
						} break;
						case 1: {
							showSettlementFundItemConfirm();
						} break;

						// Any other isSubscription value does nothing further. The progress is
						// already gone and this dialog stays open.
						default: {
							break;
						}
					}

				} else {
					// Posted with runOnUiThread so the toast is created on the UI thread even if
					// onResult runs on another thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(getActivity(), nxToyResult.errorText, Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		});
	}

	private void showSettlementFundItemConfirm() {
		// Passing true shows the item dialog's back button. That button's onCancel is ignored
		// here, so the user returns to this dialog; close and confirm results both end the flow
		// through handleResult.
		NPSettlementFundItemConfirmDialog confirmDialog = NPSettlementFundItemConfirmDialog.newInstance(getActivity(), itemName, itemPrice, true);
		confirmDialog.setResultListener(new NPSettlementFundItemConfirmDialog.NPSettlementFundItemConfirmListener() {
			@Override
			public void onClose(NXToyResult result) {
				handleResult(result);
			}

			@Override
			public void onConfirm(NXToyResult result) {
				handleResult(result);
			}

			@Override
			public void onCancel() {
				// Nothing to do
			}
		});
		confirmDialog.setPolicyTerms(policyTerms);
		confirmDialog.showDialog(getActivity(), NPSettlementFundItemConfirmDialog.TAG);
	}

	/**
	 * Builds the cancel result the listener receives: SETTLEMENT_FUND_USER_CANCELED code, "user
	 * cancel" texts and the GetPolicy request tag.
	 */
	private void onClose() {
		NXToyResult result = new NXToyResult();
		result.errorCode = NXToyErrorCode.SETTLEMENT_FUND_USER_CANCELED.getCode();
		result.errorText = "user cancel";
		result.errorDetail = "user cancel";
		result.requestTag = NXToyRequestTag.GetPolicy.getValue();
		handleResult(result);
	}

	/**
	 * The listener is notified before dismiss, so it runs while this dialog is still attached.
	 */
	private void handleResult(NXToyResult result) {
		if (resultListener != null) {
			resultListener.onResult(result);
		}
		dismiss();
	}
}
