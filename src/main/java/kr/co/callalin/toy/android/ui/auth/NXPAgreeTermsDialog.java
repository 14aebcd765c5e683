/*
 * Shows a dialog that fetches the app's terms, lets the user accept or decline the terms not yet
 * agreed, and reports the outcome to a result listener. onActivityCreated posts the terms request,
 * and onComplete builds agreeTermsList from the response. For Korea it also adds a local
 * night-push entry and any unagreed phone-number policy terms. onShowTermsView then either
 * finishes at once or shows the view. Checkbox and button callbacks from NXPTermsView edit isAgree
 * and isOptional on the shared agreeTermsList, and onAgree checks the required terms before it
 * either returns the list or sends it through NXPTermsManager.agree. The managers and
 * displayedTermsList are set in onCreateDialog, so that call must come before the view and the
 * callbacks use them.
 */
package kr.co.callalin.toy.android.ui.auth;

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
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.model.NXToyTerm;
import com.callalin.core.util.NXDateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kr.co.callalin.mdev.android.view.NXToast;
import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.auth.request.NXToyGetTermsListRequest;
import kr.co.callalin.npaccount.auth.result.NXToyAgreeTermResult;
import kr.co.callalin.npaccount.auth.result.NXToyPolicyResult;
import kr.co.callalin.npaccount.auth.result.NXToyTermResult;
import kr.co.callalin.npaccount.auth.result.NXToyTermsListResult;
import kr.co.callalin.npaccount.auth.result.model.NXToyPolicy;
import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.npaccount.push.NXPPush;
import kr.co.callalin.npaccount.terms.NXPTermsManager;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.auth.view.NXPTermsItem;
import kr.co.callalin.toy.android.ui.auth.view.NXPTermsView;
import kr.co.callalin.toy.android.ui.common.NXPAlertDialog;
import kr.co.callalin.toy.listener.NPListener;

/**
 * [가변약관 안내 대화상자] 약관의 필수여부 및 동의 종류에 따라 진행 창을 수행한다.
 */
public class NXPAgreeTermsDialog extends NPDialogBase implements NXToyRequestListener,
		NXPTermsView.NXPTermsAgreementButtonClickListener, NXPTermsView.NXPTermsAgreementStateChangeListener,
		NXPTermsView.NXPTermsViewContentsButtonClickListener {

	public static final String TAG = "NXPAgreeTermsDialog";
	/**
	 * Bundle key for the term IDs given to newInstance; updateAgreementOfTermsState reads them
	 * back to decide which optional terms are auto-agreed.
	 */
	private static final String KEY_ADDITIONAL_TERMS_LIST = "additionalTermsList";
	
	private NPListener resultListener;
	private boolean viewToastFlag = false; // 동의 완료 후 토스트를 띄울 것인지 결정한다.
	
	private boolean saveTermsListFlag = false; // true이면 서버에 동의 요청하지 않고 약관 리스트를 결과로 돌려준다.
	private List<NXToyTerm> agreeTermsList; // 현재 동의 콜백해야할 약관 리스트
	private List<NXToyTerm> displayedTermsList; // 현재 사용자 화면상에 표시되는 약관 리스트
	
	private NXToyLocaleManager localeManager;
	private NXPPolicyManager policyManager;
	private NXPTermsManager termsManager;
	
	/**
	 * When true, a back press or the close button first shows a confirmation alert; confirming
	 * clears it so the nested onBackPressed call cancels.
	 */
	private boolean cancelConfirmFlag = false;
	
	/**
	 * 국내 전화번호 수집 정책 코드
	 */
	private static final int CODE_POLICY_KOREA_COLLECTION_PHONE_NUMBER = 2505;
	
	/**
	 * Type A is the layout agreeAt is parsed from, type B the layout shown in the push-agreement
	 * toast.
	 */
	public static final String DATE_FORMAT_TYPE_A = "yyyyMMddHHmmss";
	public static final String DATE_FORMAT_TYPE_B = "yyyy-MM-dd";
	/**
	 * Hour value passed to NXDateUtil.changeHour when the agreement time is prepared for the
	 * toast.
	 */
	public static final int UTC_KOREA = 9;
	
	/**
	 * 야간 푸시 약관에 사용하는 임시 약관 ID
	 */
	private static final int FAKE_TERM_ID = -1;
	
	/**
	 * 가변 약관 동의창의 콘텐츠뷰
	 */
	private NXPTermsView termsView;
	
	/**
	 * Creates an instance.
	 *
	 * @param activity the activity
	 * @param additionalTermsList 추가 동의가 필요한 약관 list
	 * @return an {@linkplain NXPAgreeTermsDialog} instance.
	 */
	public static NXPAgreeTermsDialog newInstance(Activity activity, List<Integer> additionalTermsList) {
		NXPAgreeTermsDialog dialog = new NXPAgreeTermsDialog();
		Bundle args = new Bundle();
		args.putInt("android:theme", getToyDefaultTheme(activity));
		// The cast needs the caller's list to be an ArrayList or null; any other List
		// implementation throws ClassCastException here.
		args.putIntegerArrayList(KEY_ADDITIONAL_TERMS_LIST, (ArrayList<Integer>) additionalTermsList);
		dialog.setArguments(args);
		
		return dialog;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// createView reads localeManager, so this relies on onCreateDialog having already set it.
		termsView = createView();
		return termsView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The progress dialog stays up until onComplete fails or shows the view; while it shows,
		// onBackPressed does nothing.
		showProgressDialog();
		
		// The response arrives in onComplete because this dialog is passed as the
		// NXToyRequestListener.
		NXToyGetTermsListRequest request = new NXToyGetTermsListRequest("app");
		NXToyRequestPostman.getInstance().postRequest(request, this);
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog =  super.onCreateDialog(savedInstanceState);
		// With no dialog from the base class the fragment dismisses itself and skips the setup
		// below, leaving the managers null.
		if(dialog == null) {
			this.dismiss();
			return null;
		}
		
		this.localeManager = NXToyLocaleManager.getInstance(getActivity());
		this.termsManager = NXPTermsManager.getInstance();
		this.policyManager = NXPPolicyManager.getInstance();
		
		// onShowTermsView appends to this list without clearing it.
		this.displayedTermsList = new ArrayList<NXToyTerm>();
		
		return dialog;
	}
	@Override
	public void onBackPressed() {
		// Back presses are ignored while a request is in flight.
		if(isShowingProgressDialog() == false) {
			if(cancelConfirmFlag) {
				showCancelConfirmAlert();
			} else {
				if(resultListener != null) {
					String userCanceledMessage = localeManager.getString(R.string.npres_logincancel);
					// Cancel is reported as LOGIN_USER_CANCELED, with the localized cancel text as
					// both message and detail, tagged AgreeTerms.
					NXToyResult loginResult = new NXToyResult(NXToyErrorCode.LOGIN_USER_CANCELED.getCode(), userCanceledMessage, userCanceledMessage, NXToyRequestTag.AgreeTerms.getValue());
					resultListener.onResult(loginResult);
				}
				
				super.onBackPressed();
			} 
		}
		
	}
	
	/**
	 * 약관 뷰를 만든다.
	 *
	 * @return an instance of {@linkplain NXPTermsView}.
	 */
	 private NXPTermsView createView() {
		NXPTermsView terms = (NXPTermsView) View.inflate(getActivity(), R.layout.nxp_terms_view, null);
		// Hidden until onShowTermsView finds terms to show; if none need an answer the dialog
		// closes without ever showing it.
		terms.setVisibility(View.GONE);
		terms.setTermsAgreementButtonClickListener(this);
		terms.setTermsAgreementStateChangeListener(this);
		terms.setTermsViewContentButtonClickListener(this);
		
		terms.setTitleText(localeManager.getString(R.string.npterms_terms_header));
		terms.setLeftButtonText(localeManager.getString(R.string.npterms_start_btn));
		// Both buttons start disabled so nothing can be submitted before the terms list has
		// arrived.
		terms.setLeftButtonEnabled(false);
		terms.setRightButtonText(localeManager.getString(R.string.npterms_agree_all_and_start_btn));
		terms.setRightButtonEnabled(false);
		// Routed through onBackPressed so the close button gets the same confirmation and cancel
		// result as the back key.
		terms.setOnCloseButtonClickListener(new NXClickListener() {
			@Override
			protected void onSwallowClick(View v) {
				NXPAgreeTermsDialog.this.onBackPressed();
			}
		});
		
		return terms;
	}

	/**
	 * 결과를 받을 리스너를 설정한다.
	 */
	public void setResultListener(NPListener listener) {
		this.resultListener = listener;
	}

	/**
	 * terms리스트를 하나로 모아서 결과를 반환할 것인지 아닌지 결정하는 함수이다.
	 */
	public void setSaveTermsListFlag(boolean saveTermsListFlag) {
		this.saveTermsListFlag = saveTermsListFlag;
	}
	
	/**
	 * 약관 창을 닫을 때 확인 알림을 받을 것인지 결정한다.
	 */
	public void setIsCancelConfirmFlag(boolean flag) {
		cancelConfirmFlag = flag;
	}
	
	/**
	 * 추가 동의 약관 목록에 없는 약관 중 isOptional이 0이 아닌 약관은 이미 동의한 것으로 처리한다.
	 */
	private void updateAgreementOfTermsState() {
		List<Integer> additionalTermsList = getArguments().getIntegerArrayList(KEY_ADDITIONAL_TERMS_LIST);
		// A null list leaves every isAgree as the server sent it.
		if(additionalTermsList != null) {
			for (NXToyTerm agreementTerm : agreeTermsList) {
				boolean checkObligatory = true;
				for(int i = 0; i < additionalTermsList.size(); i++) {
					// A listed term keeps its state so it can still be shown; the scan stops at
					// the first match.
					if(additionalTermsList.get(i) == agreementTerm.termID) {
						checkObligatory = false;
						break;
					}
				}
				
				// Example: with additional list [5], a term 7 with isOptional -1 becomes isAgree 1
				// and is hidden, term 5 keeps its state, and an isOptional 0 term such as the
				// night-push entry is never auto-agreed.
				if(agreementTerm.isOptional != 0 && checkObligatory) {
					agreementTerm.isAgree = 1;
				}
			}
		}
	}
	
	/**
	 * 모든 약관을 동의하는지 체크 한다.
	*/
	private boolean isAgreeAllTerms() {
		boolean isAllAgreeFlag = true;
		
		// An empty list counts as all agreed.
		if(agreeTermsList.isEmpty() == false ) {
			for (NXToyTerm ath : agreeTermsList) {
				// Only isOptional -1 terms are checked, so one of them left unanswered blocks
				// submission, while other terms with isAgree 0 or 2 do not.
				if(ath.isOptional == -1 && ath.isAgree == 0 ) {
					isAllAgreeFlag = false;
					break;
				}
			}
		}
		
		return isAllAgreeFlag;
	}
	
	
	/**
	 * 동의 날짜를 넣은 토스트 메시지를 띄운다. 날짜가 비어 있으면 오늘 날짜를 사용한다.
	 */
	private void showToastOfPushAgreement(String predateTime) {
		// The argument must not be null; an empty string means today's date in DATE_FORMAT_TYPE_B.
		predateTime = predateTime.equals("") ? NXDateUtil.getTodayDateString(DATE_FORMAT_TYPE_B) : predateTime;
		String resultAgreementDate = localeManager.getString(R.string.npres_ad_information_toast_on);
		resultAgreementDate = resultAgreementDate.replace("{%DATE}", predateTime);
		NXToast.makeText(getActivity(),
				resultAgreementDate,
				Toast.LENGTH_SHORT, 0).show();
	}
	
	
	/**
	 * 약관 창을 닫기 전에 확인 알림을 띄운다.
	*/
	private void showCancelConfirmAlert(){
		NXPAlertDialog.Builder builder = new NXPAlertDialog.Builder(getActivity());
		builder.setMessage(localeManager.getString(R.string.npres_term_cancel_confirm_msg))
		.setCancelable(false)
		.setPositiveButton(localeManager.getString(R.string.confirm), new NXClickListener() {
			@Override
			protected void onSwallowClick(View v) {
				// Clearing the flag first makes the nested onBackPressed take the cancel path
				// instead of reopening this alert.
				cancelConfirmFlag = false;
				NXPAgreeTermsDialog.this.onBackPressed();
			}
		})
		.setNegativeButton(localeManager.getString(R.string.npres_cancel), null);
		NXPAlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void onComplete(NXToyResult result) {
		// A failed terms request hands its result to the listener unchanged and closes the dialog
		// without showing the view.
		if (result.errorCode != 0) {
			dismissProgressDialog();
			if (this.resultListener != null) {
				this.resultListener.onResult(result);
			} 
			
			dismiss();
		} else {
			agreeTermsList = new ArrayList<NXToyTerm>();
			
			// The cast assumes a successful result is an NXToyTermsListResult.
			NXToyTermsListResult.ResultSet rs = ((NXToyTermsListResult) result).result;
			agreeTermsList.addAll(rs.terms);
			
			// Only Korea adds extra entries and waits for the policy request before showing the
			// view; other countries show it straight away.
			if (this.localeManager.getCountry() == NXLocale.COUNTRY.Korea) {
				// 버전에 따른 데이터 설정
				if (NXPPush.getPushServiceVersion() == 2) { // Ver2.
					NXToyTerm terms = new NXToyTerm();
					terms.isOptional = 0;
					terms.termID = FAKE_TERM_ID;
					terms.title = localeManager.getString(R.string.npres_night_push_terms_message);
					terms.type = new ArrayList<String>();
					terms.type.add("nightpush");
					terms.optional = 1;
					agreeTermsList.add(terms);
				}
				
				policyManager.getPolicyListV1(
						this.activity, "terms",
						new NPListener() {
							@Override
							public void onResult(NXToyResult result) {
								if (result.errorCode == 0) {
									List<NXToyPolicy> policyList = ((NXToyPolicyResult) result).result.policy;
									if (policyList != null && policyList.size() != 0) {
										for (NXToyPolicy po : policyList) {
											if (po.terms != null) {
												
												// Only terms of policy 2505 that are not yet agreed
												// are added, each forced to isOptional 0 so the user
												// can answer them like the other optional items.
												if (po.code == CODE_POLICY_KOREA_COLLECTION_PHONE_NUMBER && po.isTermsAgree == 0) {
													// 아직 동의하지 않은 전화번호 수집 정책의 약관을 추가한다.
													for (NXToyTerm ths : po.terms) {
														ths.isOptional = 0;
														ths.optional = 1;
													}
													agreeTermsList.addAll(po.terms);
												}
											}
										}
									}
								}
								
								// 실패했어도 약관창은 출력해야한다.
								runOnUiThread(new Runnable() {
									// Runs whatever the policy result; a failed policy request
									// only means the phone-number terms are missing from the list.
									@Override
									public void run() {
										onShowTermsView();
										dismissProgressDialog();
									}
								});
								
							}
						});
			} else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onShowTermsView();
						dismissProgressDialog();
					}
				});
				
			}
		}
	}

	@Override
	public void onShowTerms(String title, int termsID) {
		// Opens the term's full text by ID; the title argument is not used.
		termsManager.showTermsDetail(getActivity(), termsID);
	}

	@Override
	public void onCheckBoxClick(NXToyTerm checkedTerms, NXPTermsItem item) {
		// The defaults describe the agree case and are swapped when the clicked term is already
		// agreed.
		int termAgreeNextResourceID = R.drawable.terms_agreement;
		int agree = 1;			
		for(int i = 0; i < agreeTermsList.size(); i++) {
			NXToyTerm term = agreeTermsList.get(i);
			// The match needs both termID and isOptional, so two entries with the same ID but
			// different isOptional values are told apart.
			if(checkedTerms.termID == term.termID && checkedTerms.isOptional == term.isOptional) {
				// Toggle: isAgree 1 becomes 2 with the disagreement image, while 0 or 2 becomes 1
				// with the agreement image.
				if(checkedTerms.isAgree == 1) {
					termAgreeNextResourceID = R.drawable.terms_disagreement;
					agree = 0;
				}
				term.isAgree = agree == 1 ? 1 : 2;
				item.setCheckBoxBackgroundResource(termAgreeNextResourceID);
				break;
			}
		}
		
		// Rechecked after every click, so unchecking a required term disables the left button
		// again.
		if(termsManager.isAgreeAllRequiredTerms(agreeTermsList)){
			termsView.setLeftButtonEnabled(true);
		} else {
			termsView.setLeftButtonEnabled(false);
		}
	}

	@Override
	public void onRightButtonClick() { 
		termsView.setAllCheckBoxBackgroundResource(R.drawable.terms_agreement);
		
		// The map is keyed by termID alone; terms hidden because they were already agreed are not
		// in it and keep their state.
		Map<Integer, NXToyTerm> map = termsManager.termsListToTermsMap(displayedTermsList);
		
		for(int i=0; i < agreeTermsList.size(); i++)
		{
			NXToyTerm term = map.get(agreeTermsList.get(i).termID);
			
			if(term != null)
			{
				agreeTermsList.get(i).isAgree = 1;
			}
		}
		
		onAgree();
	}

	@Override
	public void onLeftButtonClick() {
		onAgree();
	}
	
	/**
	 * Shared by both buttons: it turns each answered optional term's isAgree into isOptional 1
	 * (agreed) or 2 (declined), builds the request list, checks the required terms, and then
	 * returns the list or sends it.
	 */
	private void onAgree() {
		List<NXToyTerm> tempTerms = new ArrayList<NXToyTerm>();
		for (int i = 0; i < agreeTermsList.size(); i++) {
			NXToyTerm term = agreeTermsList.get(i);
			// isOptional -1 terms are untouched; the others are rewritten to 1 or 2, which stays
			// in range if the user presses again after a server error.
			if (term.isOptional == 0 || term.isOptional == 1 || term.isOptional == 2) {
				if (term.isAgree == 1) {
					term.isOptional = 1;
					continue;
				} else {
					// Example: the night-push entry left at isAgree 0 gets isOptional 2 and goes
					// into tempTerms, so it is not sent; other declined terms are sent with
					// isOptional 2.
					term.isOptional = 2;
					// 동의하지 않은 야간 푸시 약관은 동의 목록에서 뺀다.
					if (term.type != null && term.type.contains("nightpush")) {
						tempTerms.add(term);
					}
				}
			}
		}
		// Declined night-push terms are left out of the list that is sent, while agreeTermsList
		// keeps them so the user can still change them.
		List<NXToyTerm> requestTerms = new ArrayList<NXToyTerm>(agreeTermsList);
		requestTerms.removeAll(tempTerms);

		NXLog.debug("currentTermList : " + requestTerms);

		if (agreeTermsList != null) {
			// While a required term is unanswered a toast is shown and the dialog stays open.
			if (isAgreeAllTerms() != true) {
				Toast.makeText(activity, localeManager.getString(R.string.need_terms_agree), Toast.LENGTH_LONG).show();
			} else {
				// With saveTermsListFlag nothing is sent to the server; the caller receives the
				// list instead.
				if (saveTermsListFlag) {
					// 가변약관의 결과를 다시 돌려받는 경우.
					NXToyTermResult agreeResult = new NXToyTermResult();
					agreeResult.errorCode = 0;
					agreeResult.errorText = "";
					agreeResult.errorDetail = "";

					agreeResult.result.terms = requestTerms;
					// requestTerms holds the same term objects as agreeTermsList, so blanking
					// contents and title here also blanks them in the dialog's list.
					for (NXToyTerm term : requestTerms) {
						term.contents = "";
						term.title = "";
					}

					if (viewToastFlag) {
						showToastOfPushAgreement("");
					}

					// No null check here, so setResultListener must have been called before the
					// user can agree.
					resultListener.onResult(agreeResult);
					this.dismiss();
				} else {
					// The callback moves to the UI thread because it dismisses dialogs and shows
					// toasts.
					NPListener listener = new NPListener() {
						@Override
						public void onResult(final NXToyResult result) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									dismissProgressDialog();
									// On failure the dialog stays open and shows
									// errorText(errorCode), so the user can press a button again.
									if (result.errorCode == 0) {
										NXToyAgreeTermResult agreeResult = (NXToyAgreeTermResult) result;

										if (viewToastFlag) {
											// agreeAt goes through changeHour with UTC_KOREA and
											// is then reformatted from type A to type B for the
											// toast.
											String dateTime = NXDateUtil.changeHour(agreeResult.result.agreeAt, DATE_FORMAT_TYPE_A, UTC_KOREA);
											String predateTime = NXDateUtil.formattedDate(dateTime, DATE_FORMAT_TYPE_A, DATE_FORMAT_TYPE_B);
											showToastOfPushAgreement(predateTime);
										}

										resultListener.onResult(agreeResult);
										dismiss();
									} else {
										NXLog.debug("NXToyAgreeTermResult \n:" + result.toString());
										String msg = String.format("%s(%d)", result.errorText, result.errorCode);
										Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
									}
								}
							});
						}
					};
					showProgressDialog();
					termsManager.agree(activity, requestTerms, listener);
				}
			}
		}
	}
	
	/**
	 * 약관뷰를 보여준다.
	 */
	private void onShowTermsView() {
		// With no terms at all the dialog finishes without showing the view.
		if(agreeTermsList.isEmpty()) {
			// Returns an empty term list tagged AgreeTerms instead of calling the server.
			if(saveTermsListFlag) {
				NXToyTermResult agreeResult = new NXToyTermResult();
				agreeResult.requestTag = NXToyRequestTag.AgreeTerms.getValue();
				agreeResult.result.terms = agreeTermsList;
				if(resultListener != null) {
					resultListener.onResult(agreeResult);
				}
			} else {
				// Success is reported whatever result agree gives, and dismiss runs without
				// waiting for this callback.
				termsManager.agree(getActivity(), agreeTermsList, new NPListener() {
					@Override
					public void onResult(NXToyResult result) {
						if(resultListener != null) {
							resultListener.onResult(
									new NXToyResult(0, "", "", NXToyRequestTag.AgreeTerms.getValue()));
						}
					}
				});
			}
			dismiss();
		} else {	
			// Must run before filtering, so that optional terms outside the additional list are
			// already marked agreed and stay hidden.
			updateAgreementOfTermsState();
			
			// 아직 동의하지 않은 약관만 화면에 표시한다.
			for (NXToyTerm term : agreeTermsList) {
				if (term.isAgree == 0) {
					displayedTermsList.add(term);
					// A shown term whose type includes "toast" turns on the toast after a
					// successful agree; type must be non-null here.
					if (term.type.contains("toast")) {
						viewToastFlag = true;
					}
				}
			}
			
			// 화면에 표시할 약관이 없으면 바로 동의 처리 후 닫는다.
			if(displayedTermsList.isEmpty()) {
				// Every term is already agreed, so the full list is sent and success is reported
				// without showing anything.
				termsManager.agree(getActivity(), agreeTermsList, new NPListener() {

					@Override
					public void onResult(NXToyResult result) {
						resultListener.onResult(new NXToyResult(0, "", "", NXToyRequestTag.AgreeTerms.getValue()));
					}
				});
				dismiss();
				
			} else {
				termsView.setVisibility(View.VISIBLE);
				termsView.setTermsList(displayedTermsList, NXToyLocaleManager.getInstance().getCountry());
				// The left button starts enabled only when no required term is unanswered; the
				// right button agrees to every shown term and is always enabled.
				termsView.setLeftButtonEnabled(termsManager.isAgreeAllRequiredTerms(agreeTermsList));
				termsView.setRightButtonEnabled(true);
			}
		}
	}
}
