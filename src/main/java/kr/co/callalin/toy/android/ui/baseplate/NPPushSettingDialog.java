/*
 * Builds and runs a dialog fragment that lists consent switches: one for advertising push messages
 * and, only on Korean devices with mobile network codes, one for phone number collection.
 * newInstance stores the titles as arguments, and onCreateDialog reads them back with localized
 * defaults. onCreateView then builds the list with the push switch. onActivityCreated, which the
 * fragment lifecycle runs after the view exists, asks the server for policies and may add the
 * phone switch later. Toggles arrive through onClickItem, which sends them by view order to the
 * push or phone flow. These flows share the item list, privacyConsignedStatus and
 * isEnabledPhoneNumberCollection, and pass final results to resultListener.
 */
package kr.co.callalin.toy.android.ui.baseplate;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.callalin.a.R;
import com.callalin.core.locale.NXLocale;
import com.callalin.core.log.NXLog;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.util.NXDateUtil;
import com.callalin.core.util.NXStringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.callalin.mdev.android.permission.NXRuntimePermissionListener;
import kr.co.callalin.mdev.android.permission.NXRuntimePermissionManager;
import kr.co.callalin.mdev.android.util.NXTelephonyUtil;
import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.auth.result.NXToyPhoneNumberResult;
import kr.co.callalin.npaccount.auth.result.NXToyPolicyResult;
import kr.co.callalin.npaccount.auth.result.NXToyValidatePolicyResult;
import kr.co.callalin.npaccount.auth.result.model.NXToyPolicy;
import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.npaccount.terms.NXPTermsManager;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.NXPAdInformationListAdapter;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.model.NXPAdInformationItem;
import kr.co.callalin.toy.android.ui.common.NXPAlertDialog;
import kr.co.callalin.toy.android.ui.common.view.NXPSimpleListView;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Registers itself with the list adapter in createView, so switch changes come back through
 * onClickItem. Items are told apart by their view order: 1 is the push switch and 3 is the phone
 * switch.
 */
public class NPPushSettingDialog extends NPDialogBase implements NXPAdInformationListAdapter.ItemClickListener
{
    public static final String TAG = "NPPushSettingDialog";

    /**
     * These are the values compared against a policy's isTermsAgree. privacyConsignedStatus starts
     * at -1, which matches none of them, so it stays out of every consent branch until a policy
     * response sets it.
     */
    private static final int CODE_PERSONAL_INFO_CONSIGNMENT_NONE      = 0;
    private static final int CODE_PERSONAL_INFO_CONSIGNMENT_AGREE     = 1;
    private static final int CODE_PERSONAL_INFO_CONSIGNMENT_DISAGREE  = 2;

    /**
     * Result codes from the policy validate call. 2501 shows the phone switch as on and 2505 shows
     * it as off. 2505 is also the policy code sent with every validate request in this class.
     */
    private static final int CODE_POLICY_NONE_TARGET_USER = 2501;
    private static final int CODE_POLICY_KOREA_COLLECTION_PHONE_NUMBER = 2505;

    /**
     * Sent as the "method" parameter of validatePolicy. GET reads the state when the permission
     * and number are already present, PUT turns collection on, and DELETE turns it off.
     */
    private static final String CODE_VALIDATE_POLICY_DATA_METHOD_GET = "get";
    private static final String CODE_VALIDATE_POLICY_DATA_METHOD_PUT = "put";
    private static final String CODE_VALIDATE_POLICY_DATA_METHOD_DELETE = "delete";

    /**
     * Written into the arguments by newInstance and read back in onCreateDialog. An empty push or
     * SMS title is replaced there by a localized default.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_PUSH_TITLE = "pushTitle";
    public static final String KEY_SMS_TITLE = "smsTitle";

    private NXToyCommonPreferenceController commonPreferenceController;
    private NPListener resultListener;

    private NPAccount account;
    private NXPPolicyManager policyManager;
    private NXPTermsManager termsManager;

    // 제목
    private String title;
    // 글로벌 광고 성 푸시 제목
    private String adPushTitleString;
    // 수신 전화번호 수집 제목
    private String phoneNumberCollectionTitleString;
    // 개인정보 위탁 동의 상태
    private int privacyConsignedStatus = -1;
    // 개인정보 위탁 동의 정책 ID
    private int personalInfoConsignmentId = -1;
    // 수집 전화번호 동의 상태
    private boolean isEnabledPhoneNumberCollection = false;
    // 개인정보 위탁 동의 제목
    private String personalInfoConsignmentTitle = "";

    /**
     * Created lazily by getLocaleManager; always read it through that getter rather than this
     * field.
     */
    private NXToyLocaleManager localeManager;

    /**
     * The adapter is given this same list instance. Items added later by the asynchronous policy
     * callbacks only appear once sortList re-sorts the list and notifies the adapter.
     */
    private List<NXPAdInformationItem> adInformationItems;
    private NXPAdInformationListAdapter adInformationListAdapter;

    private NXRuntimePermissionManager runtimePermissionManager;

    /**
     * Puts the theme and the three titles into the arguments Bundle. Create the dialog through
     * this method so that onCreateDialog finds its arguments.
     */
    public static NPPushSettingDialog newInstance(Activity activity, String title, String adPushTitleString, String phoneNumberCollectionTitleString)
    {
        NPPushSettingDialog dialog = new NPPushSettingDialog();

        Bundle args = new Bundle();
        args.putInt("android:theme", getToyDefaultTheme(activity));

        args.putString(KEY_TITLE, title);
        args.putString(KEY_PUSH_TITLE, adPushTitleString);
        args.putString(KEY_SMS_TITLE, phoneNumberCollectionTitleString);

        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Resolves the titles before the view is built, because createView reads title and
     * adPushTitleString. A missing or empty push or SMS title falls back to a localized string
     * resource. The main title is used as it is.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        if(null == dialog) {
            NXLog.debug("dialog is null");
            dismiss();
        } else {
            Bundle args = this.getArguments();
            title = args.getString(KEY_TITLE, "");

            adPushTitleString = args.getString(KEY_PUSH_TITLE, "");
            phoneNumberCollectionTitleString = args.getString(KEY_SMS_TITLE, "");

            if(NXStringUtil.isNull(adPushTitleString)) {
                adPushTitleString = getLocaleManager().getString(R.string.npres_push_receive_on_off_setting_title);
            }

            if(NXStringUtil.isNull(phoneNumberCollectionTitleString)) {
                phoneNumberCollectionTitleString = getLocaleManager().getString(R.string.npres_phone_collect_on_off_setting_title);
            }
        }

        return dialog;
    }

    private NXToyLocaleManager getLocaleManager()
    {
        if (null == localeManager) {
            localeManager = NXToyLocaleManager.getInstance(getActivity());
        }

        return localeManager;
    }

    /**
     * Gets the account, policy, terms and permission singletons before starting the phone-status
     * lookup. Every later flow depends on these being set, so the lookup runs only when a dialog
     * exists.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Dialog dialog = this.getDialog();

        if(null == dialog) {
            NXLog.debug("In onActivityCreated, dialog is null. , dialog:"+dialog+", activity:"+getActivity());
        } else {
            account = NPAccount.getInstance(this.getActivity());
            policyManager = NXPPolicyManager.getInstance();
            termsManager = NXPTermsManager.getInstance();
            runtimePermissionManager = NXRuntimePermissionManager.getInstance();

            //수신 전화번호 수집 상태 반영
            displayPhoneNumberCollectionStatus();
        }
    }

    /**
     * Returns the list view built by createView. The fragment lifecycle calls this before
     * onActivityCreated, so the item list and adapter exist before any policy callback adds to
     * them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        NXPSimpleListView simpleListView = createView();

        return simpleListView;
    }

    /**
     * Builds the title bar and close button, then a list holding only the push item with order 1.
     * It also keeps commonPreferenceController in a field, because onClickAdPushButton reads the
     * stored push agreement through it later.
     */
    private NXPSimpleListView createView()
    {
        NXPSimpleListView simpleListView = (NXPSimpleListView) View.inflate(getActivity(), R.layout.nxp_simple_list_view, null);
        simpleListView.setTitle(title);
        simpleListView.setOnCloseButtonClickListener(new NXClickListener() {
            @Override
            protected void onSwallowClick(View view) {
                onBackPressed();
            }
        });

        adInformationItems = new ArrayList<NXPAdInformationItem>();

        commonPreferenceController = NXToyCommonPreferenceController.getInstance();
        int adPushAgree = commonPreferenceController.getPushAgree();
        boolean isAdPush = false;

        // Only a stored value of exactly 1 starts the switch as on; a stored 0 or 2, for example,
        // shows it as off.
        if (adPushAgree == 1) {
            isAdPush = true;
        }

        NXPAdInformationItem item = new NXPAdInformationItem(1, adPushTitleString, isAdPush);
        adInformationItems.add(item);

        adInformationListAdapter = new NXPAdInformationListAdapter<>(getActivity(), adInformationItems);
        adInformationListAdapter.setOnItemClickListener(this);

        simpleListView.setListAdapter(adInformationListAdapter);

        return simpleListView;
    }

    /**
     * Back presses, including the close button, are ignored while a progress dialog is showing, so
     * the user cannot leave the dialog while a policy or push request is pending.
     */
    @Override
    public void onBackPressed()
    {
        if(!isShowingProgressDialog()) {
            super.onBackPressed();
        }
    }

    public void setResultListener(NPListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Decides whether the phone switch is added and with what state. A device with neither MNC nor
     * MCC, or a non-Korean locale, keeps only the push item. Otherwise it shows progress and
     * requests the "terms" policies. The callback reads the 2505 policy's consent state, and a
     * consented user's switch is then resolved through permission and validate calls. Every branch
     * that adds an item ends in sortList.
     */
    private void displayPhoneNumberCollectionStatus()
    {
        Activity activity = this.getActivity();
        String mnc = NXTelephonyUtil.getMnc(activity.getApplicationContext());
        String mcc = NXTelephonyUtil.getMcc(activity.getApplicationContext());

        // The check is skipped only when both codes are empty; a single readable code is enough to
        // go on to the locale check.
        if (NXStringUtil.isNull(mnc) && NXStringUtil.isNull(mcc)) {
            sortList();
            return;
        }

        if (getLocaleManager().getCountry() != NXLocale.COUNTRY.Korea) {
            sortList();
            return;
        }

        NPListener onResult = new NPListener() {
            @Override
            public void onResult(NXToyResult result)
            {
                dismissProgressDialog();
                NXToyPolicyResult policyResult = null;

                // On a failed request nothing is parsed, so privacyConsignedStatus keeps its
                // current value, -1 on first use, and the final else branch only re-sorts the
                // list.
                if (result.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
                    // get policy
                    policyResult = (NXToyPolicyResult) result;

                    List<NXToyPolicy> policyList = policyResult.result.policy;
                    if (policyList != null && policyList.size() > 0) {
                        for (NXToyPolicy policy : policyList)
                        {
                            int code = policy.code;
                            if (code == CODE_POLICY_KOREA_COLLECTION_PHONE_NUMBER)
                            {
                                //개인 정보 위탁 ID
                                personalInfoConsignmentId = policy.terms.get(0).termID;
                                personalInfoConsignmentTitle = policy.terms.get(0).title;
                                privacyConsignedStatus = policy.isTermsAgree;
                                break;
                            }
                        }
                    }
                }

                // Without consent the switch is added as off and no validate call is made. Consent
                // is asked for only when the user taps the switch.
                if (privacyConsignedStatus == CODE_PERSONAL_INFO_CONSIGNMENT_NONE || privacyConsignedStatus == CODE_PERSONAL_INFO_CONSIGNMENT_DISAGREE) {
                    // 수신 전화번호
                    NXPAdInformationItem item = new NXPAdInformationItem(3, phoneNumberCollectionTitleString, false);
                    adInformationItems.add(item);

                    //정렬
                    sortList();
                } else if(privacyConsignedStatus == CODE_PERSONAL_INFO_CONSIGNMENT_AGREE) {
                    // 전화번호 사용 validate 데이터 처리.
                    NPListener listener = new NPListener()
                    {
                        @Override
                        public void onResult(NXToyResult result)
                        {
                            NXLog.debug("get collection phone number Policy result : " + result);
                            NXToyValidatePolicyResult validatePolicyResult = (NXToyValidatePolicyResult) result;

                            if (validatePolicyResult.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
                                int policyCode = validatePolicyResult.result.code;

                                // Any other success code leaves isEnabledPhoneNumberCollection at
                                // its previous value, which is false on first use.
                                if(policyCode == CODE_POLICY_NONE_TARGET_USER)
                                {
                                    // 수신 동의 상태
                                    isEnabledPhoneNumberCollection = true;
                                } else if(policyCode == CODE_POLICY_KOREA_COLLECTION_PHONE_NUMBER) {
                                    isEnabledPhoneNumberCollection = false;
                                }

                                // 수신 전화번호.
                                NXPAdInformationItem item = new NXPAdInformationItem(3, phoneNumberCollectionTitleString, isEnabledPhoneNumberCollection);
                                adInformationItems.add(item);

                                //정렬
                                sortList();
                            } else {
                                // An auth crash error is passed to resultListener and closes the
                                // dialog. Any other error is only logged, and the phone item is
                                // then not added.
                                if(account.isAuthCrashError(validatePolicyResult.errorCode))
                                {
                                    if (resultListener != null) {
                                        resultListener.onResult(validatePolicyResult);
                                    }
                                    dismiss();
                                } else {
                                    NXLog.debug("Get validate phone number policy information error : " + result);
                                }
                            }
                        }
                    };

                    // When the permission or the number is missing, a successful grant sends PUT
                    // rather than GET, so granting here also registers collection on the server.
                    // The switch then shows whether that PUT succeeded.
                    if(!hasPermissionReadPhoneState()) {
                        grantPhoneNumberPermission(new NPListener() {
                            @Override
                            public void onResult(NXToyResult result) {
                                if(result.errorCode != NXToyErrorCode.SUCCESS.getCode())
                                {
                                    // 수신 전화번호
                                    NXPAdInformationItem item = new NXPAdInformationItem(3, phoneNumberCollectionTitleString, false);
                                    adInformationItems.add(item);

                                    //정렬
                                    sortList();
                                } else {
                                    validatePhoneNumberCollectionPolicy(CODE_VALIDATE_POLICY_DATA_METHOD_PUT, new NPListener() {
                                        @Override
                                        public void onResult(NXToyResult result) {
                                            if(result.errorCode == NXToyErrorCode.SUCCESS.getCode())
                                            {
                                                isEnabledPhoneNumberCollection = true;
                                            } else {
                                                isEnabledPhoneNumberCollection = false;
                                            }

                                            // 수신 전화번호
                                            NXPAdInformationItem item = new NXPAdInformationItem(3, phoneNumberCollectionTitleString, isEnabledPhoneNumberCollection);
                                            adInformationItems.add(item);

                                            //정렬
                                            sortList();
                                        }
                                    });
                                }
                            }
                        });
                    } else{
                        validatePhoneNumberCollectionPolicy(CODE_VALIDATE_POLICY_DATA_METHOD_GET, listener);
                    }
                } else {
                    // Reached for any status other than 0, 1 or 2. This includes -1 when no 2505
                    // policy came back or the request failed, and in that case no phone item is
                    // shown.
                    sortList();
                }
            }
        };

        // Shown before the request and dismissed at the start of its callback. While it is
        // showing, onBackPressed blocks closing the dialog.
        showProgressDialog();
        account.getPolicy("terms", onResult);
    }

    /**
     * Sends the current privacyConsignedStatus to the server with an empty phone and method "put"
     * under policy 2505, and passes the result on unchanged. The caller has to set the status
     * first; showPersonalInformationConsignmentDialog sets it to AGREE.
     */
    private void setPersonalInformationConsignmentStatus(final NPListener listener)
    {
        // 개인정보 위탁 동의 상태를 서버에 반영한다.
        Map<String, Object> inputData = new HashMap<String, Object>();
        inputData.put("phone", "");
        inputData.put("method", "put");
        inputData.put("isTermsAgree", privacyConsignedStatus);

        account.validatePolicy(CODE_POLICY_KOREA_COLLECTION_PHONE_NUMBER, inputData, new NPListener()
        {
            @Override
            public void onResult(NXToyResult result)
            {
                listener.onResult(result);
            }
        });
    }

    /**
     * Runs the consent screen. A non-success result marks the status DISAGREE locally, skips the
     * server update and reports a result with code -1. validateListener treats that as an error
     * and reverts the switch. On success the status becomes AGREE and is sent to the server, and
     * only a successful update continues to the phone collection confirmation.
     */
    private void showPersonalInformationConsignmentDialog(final NPListener listener) {
        // 개인정보 위탁 설명 및 동의창
        termsManager.showPersonalInformationConsignment(getActivity(), personalInfoConsignmentTitle, personalInfoConsignmentId, new NPListener()
        {
            @Override
            public void onResult(NXToyResult result)
            {
                result.errorText = "";

                if(result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                    // 개인정보 위탁 설명 및 동의창의 결과가 비정상이던 경우 서버에 상태 반영 없이 동의 하지 않음 처리.
                    privacyConsignedStatus = CODE_PERSONAL_INFO_CONSIGNMENT_DISAGREE;
                    listener.onResult(new NXToyResult(-1, "", ""));
                } else {
                    // 개인정보 위탁 설명 및 동의창의 결과가 정상이던 경우 서버에 위탁 동의 상태 업데이트 후 전화번호 수집 확인 창 표시.
                    privacyConsignedStatus = CODE_PERSONAL_INFO_CONSIGNMENT_AGREE;
                    setPersonalInformationConsignmentStatus(new NPListener() {
                        @Override
                        public void onResult(NXToyResult result)
                        {
                            if(result.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
                                showPhoneNumberCollectionConfirmDialog(listener);
                            } else {
                                listener.onResult(result);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows the policy manager's confirmation. Its result is not checked, so the runtime
     * permission is requested after it in every case. A grant that also yields a phone number
     * leads to a PUT validate; any failure is passed straight to listener.
     */
    private void showPhoneNumberCollectionConfirmDialog(final NPListener listener)
    {
        // 수신 전화번호 수집 권한 요청 창 - 안드로이드 권한 요청 창은 별도.
        policyManager.showPhonePermissionConfirmationDialog(getActivity(), new NPListener() {
            @Override
            public void onResult(NXToyResult result) {
                grantPhoneNumberPermission(new NPListener() {
                    public void onResult(NXToyResult result) {
                        if (result.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
                            validatePhoneNumberCollectionPolicy(CODE_VALIDATE_POLICY_DATA_METHOD_PUT, listener);
                        } else {
                            listener.onResult(result);
                            NXLog.debug("Disagree collection phone number or not found phone number.");
                        }
                    }
                });
            }
        });
    }

    /**
     * Requests READ_PHONE_STATE with request code 100001 and turns the outcome into a result. A
     * grant with a readable number yields a success-style result carrying the number. A grant with
     * no number yields FAILED_GET_PHONE_NUMBER. A denial shows an alert, and PERMISSION_DENIED is
     * reported from that alert's click handler.
     */
    private void grantPhoneNumberPermission(final NPListener listener)
    {
        String[] permissions = {Manifest.permission.READ_PHONE_STATE};

        runtimePermissionManager.requestPermissionsWithoutExplanation(getActivity(), permissions, 100001, new NXRuntimePermissionListener()
        {
            @Override
            public void onResult(int requestCode, String[] permissions, int[] grantResults)
            {
                // Only one permission is requested, so only the first grant result is checked; an
                // empty array counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Activity activity = getActivity();
                    String phoneNumber = NXTelephonyUtil.getPhoneNumber(activity);

                    // 권한 획득 후 전화번호 조회 결과 처리.
                    if (NXStringUtil.isNotNull(phoneNumber)) {
                        NXToyPhoneNumberResult phoneNumberResult = new NXToyPhoneNumberResult(0, "success", "");
                        phoneNumberResult.result.phoneNumber = phoneNumber;

                        if (listener != null) {
                            listener.onResult(phoneNumberResult);
                        }
                    } else {
                        NXLog.debug("Not found phone number");
                        if (listener != null) {
                            listener.onResult(new NXToyPhoneNumberResult(NXToyErrorCode.FAILED_GET_PHONE_NUMBER.getCode(), "Not found phone number", ""));
                        }
                    }
                } else {
                    // On this path the listener is called only from the alert's click handler, so
                    // the caller's flow continues only once the user presses that button.
                    runtimePermissionManager.showPermissionAlert(
                            getActivity(),
                            getLocaleManager().getString(R.string.npres_runtime_permission_message_after),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NXToyResult toyResult = new NXToyResult();
                                    toyResult.errorCode = NXToyErrorCode.PERMISSION_DENIED.getCode();
                                    toyResult.errorText = getLocaleManager().getString(R.string.npres_runtime_permission_denied_msg);
                                    toyResult.errorDetail = getLocaleManager().getString(R.string.npres_runtime_permission_denied_msg);

                                    NXLog.debug(toyResult.toString());

                                    if (listener != null) {
                                        listener.onResult(toyResult);
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * True only when the permission is granted and a non-empty number can be read. A granted
     * permission with no readable number still returns false, which sends callers into the
     * permission flow again.
     */
    private boolean hasPermissionReadPhoneState()
    {
        return runtimePermissionManager.checkGrantedPermission(getActivity(), Manifest.permission.READ_PHONE_STATE)
                && NXStringUtil.isNotNull(NXTelephonyUtil.getPhoneNumber(getActivity()));
    }

    /**
     * Reads the phone number when the call is made and sends it with the chosen method under
     * policy 2505. The result goes to listener with no processing here.
     */
    private void validatePhoneNumberCollectionPolicy(String method, NPListener listener)
    {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", NXTelephonyUtil.getPhoneNumber(getActivity()));
        params.put("method", method);

        account.validatePolicy(CODE_POLICY_KOREA_COLLECTION_PHONE_NUMBER, params, listener);
    }

    /**
     * Uses getStringEx with an empty fallback, so a missing resource gives an empty message
     * instead of failing.
     */
    private String getStringResource(int id)
    {
        return getLocaleManager().getStringEx(id, "");
    }

    /*
    *  상태 변경 메시지의 {%DATE} 를 현재 날짜로 변환
    * */
    private String makeFormattedMesssage(String statusText)
    {
        String statusTitle = statusText;

        // String.replace swaps every occurrence of the {%DATE} placeholder for today's date in
        // year-month-day form; text without the placeholder is returned unchanged.
        String format = "yyyy-MM-dd";
        String currentDateString = NXDateUtil.getCurrentTimeFormat(format);

        statusTitle = statusTitle.replace("{%DATE}", currentDateString);

        return statusTitle;
    }

    /**
     * Sorts by view order in ascending order, so the push item (1) comes before the phone item (3)
     * whichever was added first. Subtraction is fine for such small orders. Every branch that adds
     * an item calls this, since it is also the only place the adapter is notified.
     */
    private void sortList()
    {
        Collections.sort(adInformationItems, new Comparator<NXPAdInformationItem>() {
            @Override
            public int compare(NXPAdInformationItem item1, NXPAdInformationItem item2) {
                return item1.getAdInformationViewOrder() - item2.getAdInformationViewOrder();
            }
        });

        adInformationListAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing once the fragment is detached from its activity. It builds the alert inside
     * runOnUiThread so that request callbacks can call it. The alert cannot be cancelled, its
     * confirm button calls onClickListener, and either listener may be null.
     */
    private void showAlertDialog(final String resultMsg, final View.OnClickListener onClickListener, final DialogInterface.OnCancelListener onCancelListener)
    {
        final Activity activity = getActivity();

        if(null == activity) {
            return ;
        }

        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                NXPAlertDialog.Builder builder = new NXPAlertDialog.Builder(activity);

                builder
                        .setMessage(resultMsg)
                        .setCancelable(false)
                        .setPositiveButton(getStringResource(R.string.confirm), new NXClickListener() {
                            @Override
                            protected void onSwallowClick(View view) {
                                if (onClickListener != null) {
                                    onClickListener.onClick(view);
                                }
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                if (onCancelListener != null) {
                                    onCancelListener.onCancel(dialogInterface);
                                }
                            }
                        })
                        .create()
                        .show();
            }
        });
    }

    // 광고 성 푸시 수신 버튼 클릭 액션.
    private void onClickAdPushButton(final NXPAdInformationItem item)
    {
        NPListener onResult = new NPListener()
        {
            // Handles the push policy response after dismissing the progress dialog. A failure
            // shows an error and reverts the switch through toggleSwitch. Outside Korea, success
            // is reported at once with no alert. In Korea an alert with the dated on or off
            // message is shown, and resultListener is called only when the user confirms it.
            @Override
            public void onResult(final NXToyResult result)
            {
                dismissProgressDialog();
                NXLog.debug("agree push result : " + result.toString());

                if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                    String errorMessage = getLocaleManager().getString(R.string.npres_push_sms_error);

                    showAlertDialog(errorMessage, null, null);
                    adInformationListAdapter.toggleSwitch(item);
                    return;
                }

                if (getLocaleManager().getCountry() != NXLocale.COUNTRY.Korea) {
                    if (resultListener != null) {
                        resultListener.onResult(result);
                    }
                    return;
                }

                // A request tag that is neither OnPush nor OffPush leaves the format empty, so the
                // alert then shows an empty message.
                String titleStringFormat = "";

                if (result.requestTag == NXToyRequestTag.OnPush.getValue()) {
                    // 푸시 수신 동의.
                    titleStringFormat = getLocaleManager().getString(R.string.npres_push_receive_on);
                } else if (result.requestTag == NXToyRequestTag.OffPush.getValue()) {
                    // 푸시 수신 동의 철회.
                    titleStringFormat = getLocaleManager().getString(R.string.npres_push_receive_off);
                }

                String titleString = makeFormattedMesssage(titleStringFormat);

                final View.OnClickListener onClickListener = new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        if (resultListener != null) {
                            resultListener.onResult(result);
                        }
                    }
                };

                showAlertDialog(titleString, onClickListener, null);
            }
        };

        int agreeStatus = commonPreferenceController.getPushAgree();
        NXLog.debug("agree status(push) : " + agreeStatus);
        // The progress dialog stays up until onResult dismisses it, and back presses are blocked
        // until then.
        showProgressDialog();

        // The decision uses the stored preference, not the switch. A stored 1 requests disagree (2),
        // and any other value requests agree (1).
        if (agreeStatus != 1) {
            // 글로벌 광고성 푸시 수신 동의 - isAgree 1 : 동의함.
            policyManager.setPushPolicy(getActivity(), 1, onResult);
        } else {
            // 글로벌 광고성 푸시 수신 비 동의 - isAgree 2 : 동의안함.
            policyManager.setPushPolicy(getActivity(), 2, onResult);
        }
    }

    // 수신 전화번호 설정하기 버튼 클릭 액션.
    private void onClickSmsButton(final NXPAdInformationItem item)
    {
        // 전화번호 사용 validate 상태 변경 콜백
        final NPListener validateListener = new NPListener()
        {
            // Runs at the end of every phone switch flow. A failure, including the -1 result from
            // a declined consent screen, shows an error and reverts the switch. Outside Korea,
            // success is reported directly. In Korea the message is chosen from the state before
            // the change and the flag is then inverted; a false flag, for example, gives the "on"
            // message and becomes true. resultListener is called when the alert is confirmed.
            @Override
            public void onResult(final NXToyResult result)
            {
                NXLog.debug("validate policy result : " + result.toString());

                if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                    String errorMessage = getLocaleManager().getString(R.string.npres_push_sms_error);

                    showAlertDialog(errorMessage, null, null);

                    adInformationListAdapter.toggleSwitch(item);
                } else {
                    if (getLocaleManager().getCountry() != NXLocale.COUNTRY.Korea)
                    {
                        if (resultListener != null) {
                            resultListener.onResult(result);
                        }
                    } else {
                        String titleStringFormat =  isEnabledPhoneNumberCollection ? getStringResource(R.string.npres_phone_collect_off) : getStringResource(R.string.npres_phone_collect_on);
                        isEnabledPhoneNumberCollection = !isEnabledPhoneNumberCollection;
                        String titleString = makeFormattedMesssage(titleStringFormat);

                        final View.OnClickListener listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (resultListener != null) {
                                    resultListener.onResult(result);
                                }
                            }
                        };

                        showAlertDialog(titleString, listener, null);
                    }
                }
            }
        };

        // Without consent the user first goes through the consent screen, the server update, the
        // confirmation and the permission request. Only then is PUT sent, so a first-time enable
        // always uses PUT.
        if(privacyConsignedStatus == CODE_PERSONAL_INFO_CONSIGNMENT_NONE || privacyConsignedStatus == CODE_PERSONAL_INFO_CONSIGNMENT_DISAGREE)
        {
            // 개인정보 위탁 동의 플로우 처리 후 권한 확인 처리 진행.
            showPersonalInformationConsignmentDialog(validateListener);
        } else {
            // Picks the request from the flag, which still holds the server state because only
            // validateListener inverts it. Enabled sends DELETE and disabled sends PUT. A failure
            // before this point is passed to validateListener so the switch is reverted.
            NPListener onResult = new NPListener()
            {
                @Override
                public void onResult(NXToyResult result) {
                    if(result.errorCode == NXToyErrorCode.SUCCESS.getCode())
                    {
                        if (isEnabledPhoneNumberCollection) {
                            // delete
                            validatePhoneNumberCollectionPolicy(CODE_VALIDATE_POLICY_DATA_METHOD_DELETE, validateListener);
                        } else {
                            // update
                            validatePhoneNumberCollectionPolicy(CODE_VALIDATE_POLICY_DATA_METHOD_PUT, validateListener);
                        }
                    } else {
                        //오류 발생시 callback
                        validateListener.onResult(result);
                    }
                }
            };

            // 개인정보 동의 및 수집 동의 후 안드로이드 폰상태 권한 처리 플로우
            if(!hasPermissionReadPhoneState()) {
                // 전화번호 수집 권한 요청 플로우
                showPhoneNumberCollectionConfirmDialog(onResult);
            } else {
                onResult.onResult(new NXToyResult(NXToyErrorCode.SUCCESS.getCode(), "", ""));
            }
        }
    }

    /**
     * Acts only when the checkbox differs from the model. It updates the model first and disables
     * the box, then sends the change by view order; orders other than 1 and 3 do nothing. The box
     * is enabled again after 600 ms on the main looper whether or not the request has finished,
     * and failures are undone in the flows through toggleSwitch.
     */
    @Override
    public void onClickItem(final CompoundButton checkBox, final NXPAdInformationItem item)
    {
        // 부모에서부터 연결 받은 item ClickListener 로서 checkbox 의 상태 변화 콜백.
        boolean isChecked = checkBox.isChecked();

        if (isChecked != item.isChecked()) {
            checkBox.setEnabled(false);
            boolean oppositeChecked = !item.isChecked();
            item.setChecked(oppositeChecked);

            switch (item.getAdInformationViewOrder()) {
                case 1:
                    // 글로벌 광고성 푸시 수신 동의 설정
                    onClickAdPushButton(item);
                    break;

                case 3:
                    // 수집된 전화번호 사용 동의 설정
                    onClickSmsButton(item);
                    break;

                default:
                    break;
            }

            // The timer runs apart from the network call, so after 600 ms the box can be tapped
            // again even while a request is still pending.
            getMainLooperHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkBox.setEnabled(true);
                }
            }, 600);
        }
    }
}
