/*
 * Shows a dialog listing on/off switches for ad push, phone number collection and email
 * collection, and turns each switch change into a policy request. onCreateDialog reads the push
 * menu option from the arguments, fills in missing labels and seeds the list with the push row.
 * onActivityCreated then fetches the policy list and appends phone (type 1) and email (type 2)
 * rows, sorted by view order. The item list is one instance shared with the adapter. A click flips
 * the item's checked state first, sends the request and flips it back on failure, so the model and
 * the switch stay in step. The click handlers rely on policyManager and termsManager, which are
 * assigned only when the policy list is fetched.
 */
package kr.co.callalin.toy.android.ui.baseplate;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.callalin.a.R;
import com.callalin.core.log.NXLog;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.session.model.NXToySession;
import com.callalin.core.session.model.NXToyTerm;
import com.callalin.core.util.NXDateUtil;
import com.callalin.core.util.NXStringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kr.co.callalin.mdev.android.permission.NXRuntimePermissionManager;
import kr.co.callalin.mdev.android.util.NXTelephonyUtil;
import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.auth.result.NXToyEmailPolicyResult;
import kr.co.callalin.npaccount.auth.result.NXToyGetPolicyListResult;
import kr.co.callalin.npaccount.auth.result.NXToyPhoneNumberPolicyResult;
import kr.co.callalin.npaccount.auth.result.NXToyPhoneNumberResult;
import kr.co.callalin.npaccount.auth.result.model.NXPPolicy;
import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.npaccount.push.NXPPushMenuOption;
import kr.co.callalin.npaccount.terms.NXPTermsManager;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.NXPAdInformationListAdapter;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.model.NXPAdInformationItem;
import kr.co.callalin.toy.android.ui.common.NXPAlertDialog;
import kr.co.callalin.toy.android.ui.common.view.NXPSimpleListView;
import kr.co.callalin.toy.listener.NPListener;

public class NPAdInformationDialog extends NPDialogBase implements NXPAdInformationListAdapter.ItemClickListener {

	public static final String TAG = "NPAdInformationDialog";

	/**
	 * Bundle key under which newInstance stores the NXPPushMenuOption and onCreateDialog reads it
	 * back.
	 */
	public static final String KEY_OPTIONS = "nxp_push_option";

	private String title;
	/**
	 * Row labels from the option; each is replaced by a localized default in onCreateDialog when
	 * the option leaves it null or empty.
	 */
	private String adPushTitleString;
	private String phoneNumberCollectionTitleString;
	private String emailCollectionTitleString;

	/**
	 * Built in createView over adInformationItems; every later change to that list must be
	 * followed by notifyDataSetChanged to show up.
	 */
	private NXPAdInformationListAdapter adInformationListAdapter;

	/**
	 * The same list object is handed to the adapter, so rows are added here and never to a copy.
	 */
	private List<NXPAdInformationItem> adInformationItems;

	/**
	 * Assigned only in displayedAdInformationPolicies, which the click handlers depend on having
	 * run.
	 */
	private NXPPolicyManager policyManager;
	private NXPTermsManager termsManager;
	private NXToyCommonPreferenceController commonPreferenceController;


	/**
	 * Set only when the fetched list holds a type 1 policy, which is also the only case that adds
	 * row 3, so a row 3 click implies it is set; its status is overwritten after each successful
	 * put or delete.
	 */
	private NXPPolicy phoneNumberPolicy;
	private NXPPolicy emailPolicy;

	private NXToyLocaleManager localeManager;

	private NPListener resultListener;

	/**
	 * Packs the default theme and the menu option into the arguments so they survive fragment
	 * recreation; the dialog expects to be built this way, since onCreateDialog reads the option
	 * without a null check.
	 */
	public static NPAdInformationDialog newInstance(final Activity activity, final NXPPushMenuOption nxPPushMenuOption) {
		final NPAdInformationDialog instance = new NPAdInformationDialog();

		Bundle bundle = new Bundle();
		bundle.putInt("android:theme", getToyDefaultTheme(activity));
		bundle.putParcelable(KEY_OPTIONS, nxPPushMenuOption);

		instance.setArguments(bundle);

		return instance;
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// When the base class yields no dialog, the fragment dismisses itself and returns null,
		// and none of the fields below are initialized.
		if(dialog == null) {
			dismiss();
			return null;
		}

		localeManager = NXToyLocaleManager.getInstance(getActivity());
		commonPreferenceController = NXToyCommonPreferenceController.getInstance();

		adInformationItems = new ArrayList<>();
		final NXPPushMenuOption nxPPushMenuOption = getArguments().getParcelable(KEY_OPTIONS);

		title = nxPPushMenuOption.getTitle();
		adPushTitleString = nxPPushMenuOption.getPushLabelName();
		phoneNumberCollectionTitleString = nxPPushMenuOption.getSmsLabelName();
		emailCollectionTitleString = nxPPushMenuOption.getEmailName();

		if(NXStringUtil.isNull(adPushTitleString)) {
			adPushTitleString = localeManager.getString(R.string.npres_push_receive_on_off_setting_title);
		}
		if(NXStringUtil.isNull(phoneNumberCollectionTitleString)) {
			phoneNumberCollectionTitleString = localeManager.getString(R.string.npres_phone_collect_on_off_setting_title);
		}
		if(NXStringUtil.isNull(emailCollectionTitleString)) {
			emailCollectionTitleString = localeManager.getString(R.string.npres_email_receive_on_off_setting_title);
		}

		// Push agreement value 1 means checked and any other value unchecked; the push row has
		// view order 1, so it stays first after sorting.
		boolean isChecked = commonPreferenceController.getPushAgree() == 1;
		adInformationItems.add(new NXPAdInformationItem(1, adPushTitleString, isChecked));
		return dialog;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		final Dialog dialog = getDialog();
		// Without a dialog the policy list is never fetched, so only the push row is shown.
		if(dialog == null) {
			NXLog.debug("In onActivityCreated, dialog is null. , dialog:" + dialog + ", activity:" + getActivity());
		} else {
			displayedAdInformationPolicies();
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		return createView();
	}

	/**
	 * The close button goes through onBackPressed, so the result listener is notified just as with
	 * the back key.
	 */
	private NXPSimpleListView createView() {
		NXPSimpleListView simpleListView = (NXPSimpleListView)View.inflate(getActivity(), R.layout.nxp_simple_list_view, null);

		simpleListView.setTitle(title);

		simpleListView.setOnCloseButtonClickListener(new NXClickListener() {
			@Override
			protected void onSwallowClick(final View v) {
				onBackPressed();
			}
		});

		// Needs adInformationItems from onCreateDialog; the fragment itself is the click listener,
		// which routes clicks to onClickItem.
		adInformationListAdapter = new NXPAdInformationListAdapter(getActivity(), adInformationItems);
		adInformationListAdapter.setOnItemClickListener(this);
		simpleListView.setListAdapter(adInformationListAdapter);

		return simpleListView;

	}

	@Override
	public void onBackPressed() {
		// Back presses do nothing while a progress dialog is up; otherwise the listener receives
		// error code 0 tagged ShowPushMenu before the dialog closes.
		if(isShowingProgressDialog() == false) {
			if (resultListener != null) {
				NXToyResult result = new NXToyResult(0, "", "", NXToyRequestTag.ShowPushMenu.getValue());
				resultListener.onResult(result);
			}

			super.onBackPressed();
		}
	}

	public void setResultListener(NPListener listener) {
		resultListener = listener;
	}

	/**
	 * Fetches the policy list behind a progress dialog; on error both confirming and cancelling
	 * the alert close the whole dialog through onBackPressed.
	 */
	private void displayedAdInformationPolicies() {
		policyManager = NXPPolicyManager.getInstance();
		termsManager = NXPTermsManager.getInstance();


		showProgressDialog();
		policyManager.getPolicyListV2(getActivity(), new NPListener() {
			@Override
			public void onResult(NXToyResult result) {
				dismissProgressDialog();

				if(result.errorCode != 0) {
					showAlertDialog(result.errorText, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							onBackPressed();
						}
					}, new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							onBackPressed();
						}
					});
				} else {
					NXToyGetPolicyListResult policyListResult = (NXToyGetPolicyListResult)result;
					List<NXPPolicy> policyList = policyListResult.result.policyList;

					if(policyList != null && policyList.isEmpty() == false) {
						for(NXPPolicy policy : policyList) {
							int type = policy.getType();
							int status = policy.getStatus();
							// Type 1 adds row order 3 and type 2 adds row order 4; other types are
							// skipped, and a repeated type adds a second row while the field keeps
							// the last policy.
							switch (type) {
								//전화번호 수집
								case 1:
									phoneNumberPolicy = policy;

									boolean isPhoneNumberPolicyChecked = checkPolicyStatus(status);
									adInformationItems.add(new NXPAdInformationItem(3, phoneNumberCollectionTitleString, isPhoneNumberPolicyChecked));
									break;

								//이메일 수집
								case 2:
									emailPolicy = policy;

									boolean isEmailCollectionChecked = checkPolicyStatus(status);
									adInformationItems.add(new NXPAdInformationItem(4, emailCollectionTitleString, isEmailCollectionChecked));
									break;
							}
						}
						sortList();

					} else {
						NXLog.debug("policyList is empty.  policyList:" + policyList);
						// With no policies only the push row remains; the adapter is still
						// refreshed.
						adInformationListAdapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	/**
	 * Example: status 1 gives a checked row, while 0 or any other value gives an unchecked one.
	 */
	private boolean checkPolicyStatus(int status) {
		//제공중일 때만 true
		return status == 1;
	}

	private void sortList() {
		//정렬
		Collections.sort(adInformationItems, new Comparator<NXPAdInformationItem>() {
			@Override
			public int compare(NXPAdInformationItem lhs, NXPAdInformationItem rhs) {
				// Ascending by view order; rows added as 1, 4, 3 end up as 1, 3, 4, i.e. push,
				// phone, email.
				return lhs.getAdInformationViewOrder() - rhs.getAdInformationViewOrder();
			}
		});

		adInformationListAdapter.notifyDataSetChanged();
	}

	private void onClickAdPushButton(final NXPAdInformationItem adInformationItem) {

		//푸시 정책 설정 결과 (동의, 미동의)
		NPListener listener = new NPListener() {
			@Override
			public void onResult(NXToyResult result) {
				// Failure shows a generic error and reverts the switch; success picks the on or
				// off text by the reply's request tag.
				dismissProgressDialog();

				NXLog.debug("agree push result : " + result.toString());
				if (result.errorCode != 0) {
					showAlertDialog(localeManager.getString(R.string.npres_push_sms_error), null, null);
					//switch 원래대로 돌려놓기
					adInformationListAdapter.toggleSwitch(adInformationItem);
				} else {
					int resourceId = result.requestTag == NXToyRequestTag.OnPush.getValue() ?  R.string.npres_push_receive_on : R.string.npres_push_receive_off;
					final String message = makeFormattedMessage(resourceId);

					showAlertDialog(message, null, null);
				}
			}
		};


		// The stored agreement is only read here; this method does not write it back after the
		// request.
		int pushArgreeStatus = commonPreferenceController.getPushAgree();
		NXLog.debug("agree status(push) : " + pushArgreeStatus);
		showProgressDialog();

		// Agreement 1 sends 2 and anything else sends 1. The reply's request tag, not this value,
		// picks the on or off message.
		if(pushArgreeStatus != 1) {
			policyManager.setPushPolicy(getActivity(), 1, listener);
		} else {
			policyManager.setPushPolicy(getActivity(), 2, listener);
		}
	}

	/**
	 * Runs the phone number toggle through a chain of checks: terms status, phone-state permission
	 * and phone number presence, ending in a put or delete of the number.
	 */
	private void onClickSmsButton(final NXPAdInformationItem adInformationItem) {

		//전화번호 수집 거부 시 (status값이 1일때) 로컬에 보관된 전화번호를 가져와서 전송
		//전화번호 수집 동의 시 (status값이 0일때) 로컬에 보관중인 전화번호를 가져와서 전송 (선동의 후 설정을 유도함)
		final NPListener adInformationListener = new NPListener() {
			@Override
			public void onResult(final NXToyResult result) {
				dismissProgressDialog();

				NXLog.debug("validate policy result : " + result.toString());
				if (result.errorCode != 0) {
					//실패
					showAlertDialog(localeManager.getString(R.string.npres_push_sms_error), null, null);
					//switch 원래대로 돌려놓기
					adInformationListAdapter.toggleSwitch(adInformationItem);
				} else {
					//성공
					if (phoneNumberPolicy != null) {

						// Storing isSubscription as the new status makes the next click take the
						// opposite branch, since status 1 leads to delete.
						NXToyPhoneNumberPolicyResult phoneNumberPolicyResult = (NXToyPhoneNumberPolicyResult) result;

						phoneNumberPolicy.setStatus(phoneNumberPolicyResult.result.isSubscription);

						boolean on = phoneNumberPolicyResult.result.isSubscription == 1;
						int resourceId;

						// Toast flags only gate the message; for example on=true with isAgreeToast
						// false updates the status and returns silently.
						if (on && phoneNumberPolicy.getIsAgreeToast()) {
							resourceId = R.string.npres_phone_collect_on;
						} else if (!on && phoneNumberPolicy.getIsDisagreeToast()) {
							resourceId = R.string.npres_phone_collect_off;
						} else {
							return;
						}

						final String message = makeFormattedMessage(resourceId);
						showAlertDialog(message, null, null);
					}
				}
			}
		};


		final List<NXToyTerm> termsTypeList = termsManager.getLoginTermsList();

		final int policyStatus;
		//약관 관련 처리
		policyStatus = policyManager.getPolicyStatus(termsTypeList, phoneNumberPolicy);

		NXRuntimePermissionManager runtimePermissionManager = NXRuntimePermissionManager.getInstance();
		// Permission is checked once, at click time, and only decides the branch below.
		final boolean checkGrantedPermission = runtimePermissionManager.checkGrantedPermission(getActivity(), "android.permission.READ_PHONE_STATE");


		// Receives the phone number fetched by setPhoneNumberPolicy and, like the direct path,
		// deletes when status is 1 and puts otherwise.
		final NPListener requestPermissionListener = new NPListener() {
			@Override
			public void onResult(NXToyResult result) {
				dismissProgressDialog();

				if(result.errorCode != 0) {
					showToastWithPolicyEnabledError(localeManager.getString(R.string.npres_phone_number_not_using_msg));
					//switch 원래대로 돌려놓기
					adInformationListAdapter.toggleSwitch(adInformationItem);
				} else {
					NXToyPhoneNumberResult phoneNumberResult = (NXToyPhoneNumberResult) result;
					String phone = phoneNumberResult.result.phoneNumber;

					showProgressDialog();
					if(phoneNumberPolicy.getStatus() == 1) {
						//제공중 -> 미제공중으로
						policyManager.deletePhoneNumberPolicy(phone, adInformationListener);
					} else {
						//미제공중 -> 제공중으로
						policyManager.putPhoneNumberPolicy(phone, adInformationListener);
					}

				}
			}
		};

		// Ignores the confirmation result's content and always moves on to fetching the phone
		// number.
		final NPListener showPhonePermissionListener = new NPListener() {
			@Override
			public void onResult(NXToyResult result) {
				showProgressDialog();

				policyManager.setPhoneNumberPolicy(getActivity(), requestPermissionListener);
			}
		};



		// Order matters: terms status is checked before permission, so status 2 opens the terms
		// dialog even when permission is already granted.
		if(policyStatus == 0) {
			//약관 관련하여 policy 사용 비활성화타입(사용못함!!!!) - 체킹 자체를 못함

			//해당하는 정책을 보이기 전 먼저 토스트 메시지를 출력하여 정책의 사용을 막는다.
			showToastWithPolicyEnabledError(localeManager.getString(R.string.npres_policy_terms_not_using_msg));
			//switch 원래대로 돌려놓기
			adInformationListAdapter.toggleSwitch(adInformationItem);
		} else if(policyStatus == 2) {
			//약관 미동의 상태(선택사항) (동의하는순간 자동으로 체킹됨)
			termsManager.showTermsAgreementFromPolicyDialog(getActivity(), phoneNumberPolicy.getTermsList(), termsTypeList, new NPListener() {
				@Override
				public void onResult(NXToyResult result) {
					// The phone number error is tested before the general non-zero case so that it
					// gets a toast instead of the alert.
					if (result.errorCode == NXToyErrorCode.FAILED_GET_PHONE_NUMBER.getCode()) {
						showToastWithPolicyEnabledError(localeManager.getString(R.string.npres_phone_number_not_using_msg));
						//switch 원래대로 돌려놓기
						adInformationListAdapter.toggleSwitch(adInformationItem);
					} else if(result.errorCode != 0) {
						//실패
						showAlertDialog(localeManager.getString(R.string.npres_push_sms_error), null, null);
						//switch 원래대로 돌려놓기
						adInformationListAdapter.toggleSwitch(adInformationItem);
					} else {
						// After agreeing to the terms, the flow joins the missing-permission path
						// below.
						policyManager.showPhonePermissionConfirmationDialog(getActivity(), showPhonePermissionListener);
					}
				}
			});

		} else if(checkGrantedPermission == false) {
			//권한 없을때 - checked 상태는 유지되어 있으므로 권한 요청 후 권한이 있을때 요청값의 필요 유무를 판단 (거부로 빠져서 다시 키는 실수를 방지)
			policyManager.showPhonePermissionConfirmationDialog(getActivity(), showPhonePermissionListener);
		} else if(NXStringUtil.isNull(NXTelephonyUtil.getPhoneNumber(getActivity()))) {
			//전화번호 없는 단말
			showToastWithPolicyEnabledError(localeManager.getString(R.string.npres_phone_number_not_using_msg));

			//switch 원래대로 돌려놓기
			adInformationListAdapter.toggleSwitch(adInformationItem);
		} else {
			// The direct path, taken with permission granted and a phone number present; the
			// number is read again for the request.
			showProgressDialog();
			if(phoneNumberPolicy.getStatus() == 1) {
				//제공중 -> 미제공중으로
				policyManager.deletePhoneNumberPolicy(NXTelephonyUtil.getPhoneNumber(getActivity()), adInformationListener);
			} else {
				//미제공중 -> 제공중으로
				policyManager.putPhoneNumberPolicy(NXTelephonyUtil.getPhoneNumber(getActivity()), adInformationListener);
			}
		}

	}

	//이메일
	private void onClickEmailButton(final NXPAdInformationItem adInformationItem) {
		//이메일 수집 거부 시 (status값이 1일때) 로컬에 보관된 이메일을 가져와서 전송
		//이메일 수집 동의 시 (status값이 0일때) 로컬에 보관중인 이메일을 가져와서 전송
		final NPListener adInformationListener = new NPListener() {
			// Same result handling as the phone listener but for the email policy, comparing
			// against the SUCCESS code.
			@Override
			public void onResult(final NXToyResult result) {
				dismissProgressDialog();

				NXLog.debug("validate policy result : " + result.toString());
				if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
					//실패
					showAlertDialog(localeManager.getString(R.string.npres_push_sms_error), null, null);
					//switch 원래대로 돌려놓기
					adInformationListAdapter.toggleSwitch(adInformationItem);
				} else {
					//성공
					if (emailPolicy != null) {

						NXToyEmailPolicyResult emailPolicyResult = (NXToyEmailPolicyResult) result;

						emailPolicy.setStatus(emailPolicyResult.result.isSubscription);

						boolean on = emailPolicyResult.result.isSubscription == 1;
						int resourceId;

						if (on && emailPolicy.getIsAgreeToast()) {
							resourceId = R.string.npres_email_receive_on;
						} else if (!on && emailPolicy.getIsDisagreeToast()) {
							resourceId = R.string.npres_email_receive_off;
						} else {
							return;
						}

						final String message = makeFormattedMessage(resourceId);
						showAlertDialog(message, null, null);
					}
				}
			}
		};

		// Stays empty when there is no session; the enabling path rejects an empty email, while
		// the delete path sends it unchanged.
		String email = "";
		NXToySession session = NXToySessionManager.getInstance().getSession();
		if(session != null) {
			email = session.getEmailId();
		}

		//이메일 수집 거부 시 (status값이 1일때) 로컬에 보관된 이메일을 가져와서 전송
		if(emailPolicy.getStatus() == 1) {
			//제공중 -> 미제공중으로
			showProgressDialog();
			// Turning collection off skips the terms and email checks entirely.
			policyManager.deleteEmailPolicy(email, adInformationListener);
		} else {
			//이메일 수집 동의 시 (status값이 0일때) 로컬에 보관중인 이메일을 가져와서 전송 (선동의 후 설정을 유도함)
			final List<NXToyTerm> termsTypeList = termsManager.getLoginTermsList();

			final int policyStatus;
			//약관 관련 처리
			policyStatus = policyManager.getPolicyStatus(termsTypeList, emailPolicy);
			// Checked in order: blocked terms, then missing email, then pending terms; for example
			// status 2 with no email shows the email toast, not the terms dialog.
			if(policyStatus == 0) {
				//약관 관련하여 policy 사용 비활성화타입(사용못함!!!!) - 체킹 자체를 못함

				//해당하는 정책을 보이기 전 먼저 토스트 메시지를 출력하여 정책의 사용을 막는다.
				showToastWithPolicyEnabledError(localeManager.getString(R.string.npres_policy_terms_not_using_msg));
				//switch 원래대로 돌려놓기
				adInformationListAdapter.toggleSwitch(adInformationItem);

			} else if(NXStringUtil.isNull(email)) {
				//이메일 미등록
				NXLog.debug("No email to collect.");
				showToastWithPolicyEnabledError(localeManager.getString(R.string.npres_email_can_not_activated_reception));
				//switch 원래대로 돌려놓기
				adInformationListAdapter.toggleSwitch(adInformationItem);
			} else if(policyStatus == 2) {
				//약관 미동의 상태(선택사항) (동의하는순간 자동으로 체킹됨)

				if(isShowingProgressDialog()) {
					//switch 원래대로 돌려놓기
					adInformationListAdapter.toggleSwitch(adInformationItem);
				} else {
					// Copied into a final local because email is reassigned above and so cannot be
					// captured by the anonymous listener.
					final String emailAddress = email;

					// The progress dialog is shown before the terms dialog, which lets the
					// isShowingProgressDialog test above reject a second request while one is
					// pending.
					showProgressDialog();
					termsManager.showTermsAgreementFromPolicyDialog(getActivity(), emailPolicy.getTermsList(), termsTypeList, new NPListener() {
						@Override
						public void onResult(final NXToyResult result) {
							dismissProgressDialog();

							if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
								//실패
								showAlertDialog(localeManager.getString(R.string.npres_push_sms_error), null, null);
								//switch 원래대로 돌려놓기
								adInformationListAdapter.toggleSwitch(adInformationItem);
							} else {
								//이메일 미제공중 -> 이메일 제공중으로
								showProgressDialog();
								// Sent only after the terms are accepted, with the same listener
								// as the direct put.
								policyManager.putEmailPolicy(emailAddress, adInformationListener);
							}
						}
					});
				}
			} else {
				//이메일 미제공중 -> 이메일 제공중으로
				showProgressDialog();
				policyManager.putEmailPolicy(email, adInformationListener);
			}
		}
	}

	/**
	 * Fills the "{%DATE}" placeholder with today's date in year-month-day form; text without the
	 * placeholder is returned unchanged.
	 */
	private String makeFormattedMessage(int messageId) {
		final String currentDate = NXDateUtil.getCurrentTimeFormat("yyyy-MM-dd");
		return localeManager.getStringEx(messageId, "").replace("{%DATE}", currentDate);

	}

	/**
	 * Builds the alert on the UI thread and skips it when the fragment has no activity; null click
	 * or cancel listeners are wrapped, so the builder always gets a non-null one.
	 */
	private void showAlertDialog(final String resultMsg, final View.OnClickListener onClickListener, final DialogInterface.OnCancelListener onCancelListener) {
		final Activity activity = getActivity();
		if(activity != null) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new NXPAlertDialog.Builder(activity)
							.setMessage(resultMsg)
							.setCancelable(false)
							.setPositiveButton(localeManager.getString(R.string.confirm), new NXClickListener() {
								@Override
								protected void onSwallowClick(View v) {
									if (onClickListener != null) {
										onClickListener.onClick(v);
									}
								}
							})
							.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									if (onCancelListener != null) {
										onCancelListener.onCancel(dialog);
									}
								}
							})
							.create()
							.show();
				}
			});
		}
	}

	/*
		정책을 사용할 수 없을 때 토스트 메시지를 출력한다.
	 */
	private void showToastWithPolicyEnabledError(final String errorMessage) {
		// A null or empty message shows no toast at all.
		if(NXStringUtil.isNotNull(errorMessage)) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	@Override
	public void onClickItem(final CompoundButton v, final NXPAdInformationItem adInformationItem) {
		// Acts only when the switch state differs from the item's, so a change that leaves them
		// equal starts no request.
		if(v.isChecked() != adInformationItem.isChecked()) {
			//중복 클릭 방지
			v.setEnabled(false);
			// The model is flipped before the request so that failure paths can revert both the
			// switch and the model.
			adInformationItem.setChecked(adInformationItem.isChecked() == false);
			// View order doubles as the row identity: 1 push, 3 phone, 4 email; any other value
			// only gets the disable and re-enable below.
			switch (adInformationItem.getAdInformationViewOrder()) {
				//광고 푸쉬 수신 관련
				case 1: {
					onClickAdPushButton(adInformationItem);
					break;
				}

				//SMS 전화번호 수집 여부 관련
				case 3: {
					onClickSmsButton(adInformationItem);
					break;
				}

				//이메일 수집 여부 관련
				case 4: {
					onClickEmailButton(adInformationItem);
					break;
				}
			}

			//딜레이를 걸어 중복 클릭 방지하도록 함
			getMainLooperHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					v.setEnabled(true);
				}
			}, 600L);
		}
	}

}
