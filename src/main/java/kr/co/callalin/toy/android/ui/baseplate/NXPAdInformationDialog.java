/*
 * Shows a dialog of ad-related consent switches (ad push, night ad push, phone number collection
 * and email collection) and sends each toggle to the server. Once the activity is created, it
 * loads the push settings through the policy manager and then the policy list. From these it
 * builds one list row per recognised policy type and sorts the rows by view order. A tap reaches
 * onClickItem, which flips the item's checked flag and routes by view order to one handler per
 * switch. Each handler may agree terms first, then calls the server, and on failure restores the
 * previous state and calls the adapter's toggleSwitch. The load callbacks fill pushPolicies and
 * the four NXPPolicy fields, and the click handlers read them, so the handlers depend on both
 * loads having finished.
 */
package kr.co.callalin.toy.android.ui.baseplate;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.callalin.core.log.NXLog;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.session.model.NXToySession;
import com.callalin.core.session.model.NXToyTerm;
import com.callalin.core.util.NXDateUtil;
import com.callalin.core.util.NXJsonUtil;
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
import kr.co.callalin.npaccount.auth.result.NXToyGetPushPolicyResult;
import kr.co.callalin.npaccount.auth.result.NXToyPhoneNumberPolicyResult;
import kr.co.callalin.npaccount.auth.result.NXToyPhoneNumberResult;
import kr.co.callalin.npaccount.auth.result.model.NXPPolicy;
import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.npaccount.push.NXPPushMenuOption;
import kr.co.callalin.npaccount.push.NXPPushPolicies;
import kr.co.callalin.npaccount.push.NXPPushPolicy;
import kr.co.callalin.npaccount.terms.NXPTermsManager;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.NXPAdInformationListAdapter;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.model.NXPAdInformationItem;
import kr.co.callalin.toy.android.ui.common.NXPAlertDialog;
import kr.co.callalin.toy.android.ui.common.view.NXPSimpleListView;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Implements the adapter's item click callback so that switch taps in the list arrive at
 * onClickItem.
 */
public class NXPAdInformationDialog extends NPDialogBase implements NXPAdInformationListAdapter.ItemClickListener {

    public static final String TAG = "NXPAdInformationDialog";

    /**
     * Bundle key under which newInstance stores the NXPPushMenuOption that onCreateDialog reads
     * back.
     */
    public static final String KEY_OPTIONS = "nxp_push_option";
    private String title;
    /**
     * Row labels taken from the menu option. Any label that NXStringUtil.isNull reports as null
     * falls back to a localized default in onCreateDialog.
     */
    private String adPushTitleString;
    private String nightPushTitleString;
    private String phoneNumberCollectionTitleString;
    private String emailCollectionTitleString;

    /**
     * Backing list shared with the adapter. It is created empty in createView and filled only in
     * the policy list callback, so rows appear only after both server calls succeed.
     */
    private List<NXPAdInformationItem> adInformationItems;
    private NXPAdInformationListAdapter adInformationListAdapter;

    private NXPTermsManager termsManager;
    private NXPPolicyManager policyManager;
    private NXToyLocaleManager localeManager;

    private NPListener resultListener;
    /**
     * Push settings loaded by getPushPolicy and used as the source for the ad and night push
     * state. After a failed ad push update, it is replaced by an object parsed from a JSON
     * snapshot.
     */
    private NXPPushPolicies pushPolicies;
    /**
     * Policy entries picked out of the policy list by type, or null when the server returned no
     * such type. Their status follows the switch state, and status 1 means agreed.
     */
    private NXPPolicy adPushPolicy, nightPushPolicy;
    private NXPPolicy phoneNumberPolicy;
    private NXPPolicy emailPolicy;

    /**
     * Packs the theme and the options into the arguments Bundle rather than into fields, so both
     * are available again if the framework recreates the fragment.
     */
    public static NXPAdInformationDialog newInstance(Activity activity, NXPPushMenuOption options){

        NXPAdInformationDialog npsPushMenuDialog = new NXPAdInformationDialog();

        Bundle args = new Bundle();
        args.putInt("android:theme", getToyDefaultTheme(activity));
        args.putParcelable(KEY_OPTIONS, options);
        npsPushMenuDialog.setArguments(args);
        return npsPushMenuDialog;
    }

    @Override
    public Dialog onCreateDialog (Bundle savedInstanceState) {
        // A null dialog from the base class leads to dismissal, and null is returned without
        // reading the arguments.
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        if(dialog == null) {
            dismiss();
            dialog = null;
        } else {
            localeManager = NXToyLocaleManager.getInstance(getActivity());

            Bundle bundle = getArguments();
            // Precondition: the fragment was built through newInstance. Without KEY_OPTIONS this
            // value is null and the getters below cannot run.
            NXPPushMenuOption pushMenuOption = (NXPPushMenuOption) bundle.getParcelable(KEY_OPTIONS);

            title = pushMenuOption.getTitle();
            adPushTitleString = pushMenuOption.getPushLabelName();
            nightPushTitleString = pushMenuOption.getNightPushName();
            phoneNumberCollectionTitleString = pushMenuOption.getSmsLabelName();
            emailCollectionTitleString = pushMenuOption.getEmailName();
            // Each label falls back on its own. For example, an option with only a push label
            // keeps that label, and the other three rows get localized defaults.
            if(NXStringUtil.isNull(adPushTitleString)) {
                adPushTitleString = localeManager.getString(R.string.npres_push_receive_on_off_setting_title);
            }
            if(NXStringUtil.isNull(nightPushTitleString)) {
                nightPushTitleString = localeManager.getString(R.string.npres_night_push_receive_on_off_setting_title);
            }
            if(NXStringUtil.isNull(phoneNumberCollectionTitleString)) {
                phoneNumberCollectionTitleString = localeManager.getString(R.string.npres_phone_collect_on_off_setting_title);
            }
            if(NXStringUtil.isNull(emailCollectionTitleString)) {
                emailCollectionTitleString = localeManager.getString(R.string.npres_email_receive_on_off_setting_title);
            }
        }
        return dialog;
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Skips loading when onCreateDialog produced no dialog, so no request or progress dialog
        // starts for a dismissed fragment.
        Dialog dialog = getDialog();
        if(dialog == null) {
            NXLog.debug("In onActivityCreated, dialog is null. , dialog:" + dialog + ", activity:" + getActivity());
            return;
        }

        // The managers are fetched here and not in onCreateDialog. The click handlers use both, so
        // they rely on this step having run.
        this.termsManager = NXPTermsManager.getInstance();
        this.policyManager = NXPPolicyManager.getInstance();

        // The progress dialog stays up for the whole push settings request, and onBackPressed
        // ignores back presses while it is showing.
        showProgressDialog();

        // First of two chained requests. The push settings must load before the policy list,
        // because the policy list callback reads pushPolicies to set the ad and night push rows.
        this.policyManager.getPushPolicy(getActivity(), new NPListener() {
            @Override
            public void onResult (NXToyResult result) {
                dismissProgressDialog();

                // On failure, both the confirm button and a cancel close this dialog through
                // onBackPressed, which also reports to resultListener.
                if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                    final String msg = localeManager.getString(R.string.npres_request_failed);
                    showAlertDialog(msg, new View.OnClickListener() {
                        @Override
                        public void onClick (View v) {
                            onBackPressed();
                        }
                    }, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel (DialogInterface dialog) {
                            onBackPressed();
                        }
                    });
                } else {
                    // The cast holds only on success, where this request yields an
                    // NXToyGetPushPolicyResult.
                    pushPolicies = NXPPushPolicies.from(((NXToyGetPushPolicyResult)result).result.policies);

                    displayedAdInformationPolicies();
                }
            }
        });
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is built with no rows. The policy list callback adds them later.
        return createView();
    }

    private NXPSimpleListView createView() {

        // The close button goes through onBackPressed, so it is blocked during requests just like
        // the back key.
        final NXPSimpleListView contentView = (NXPSimpleListView)View.inflate(getActivity(), R.layout.nxp_simple_list_view, null);

        contentView.setTitle(title);
        contentView.setOnCloseButtonClickListener(new NXClickListener() {
            @Override
            protected void onSwallowClick (View v) {
                onBackPressed();
            }
        });
        // The adapter holds this same list instance, so later adds, sorts and item changes show up
        // after notifyDataSetChanged.
        adInformationItems = new ArrayList<>();
        adInformationListAdapter = new NXPAdInformationListAdapter<NXPAdInformationItem>(getActivity(), adInformationItems);
        adInformationListAdapter.setOnItemClickListener(this);
        contentView.setListAdapter(adInformationListAdapter);

        return contentView;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a request's progress dialog is visible, so the dialog cannot close
        // in the middle of a server call. Otherwise the listener gets a result with error code 0,
        // tagged ShowPushMenu, before the dialog closes.
        if(!isShowingProgressDialog()) {

            if(resultListener != null) {
                resultListener.onResult(new NXToyResult(0,"", "", NXToyRequestTag.ShowPushMenu.getValue()));
            }
            super.onBackPressed();
        }
    }

    /**
     * Only one listener is kept. It must be set before the user closes the dialog to receive the
     * close result.
     */
    public void setResultListener(NPListener listener) {
        this.resultListener = listener;
    }

    private void displayedAdInformationPolicies() {
        // Returns early if the fragment has left its activity by the time the push settings
        // arrive.
        final Activity activity = getActivity();
        if(activity == null) {
            NXLog.debug("In displayedAdInformationPolicies, activity is null");
            return;
        }

        showProgressDialog();
        // Second request. On success, each policy maps to a row whose view order also selects its
        // click handler in onClickItem.
        policyManager.getPolicyListV2(activity, new NPListener() {
            @Override
            public void onResult (NXToyResult result) {
                dismissProgressDialog();

                if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                    // Unlike the push settings failure, this alert shows the server's own error
                    // text rather than a localized message.
                    showAlertDialog(result.errorText, new View.OnClickListener() {
                        @Override
                        public void onClick (View v) {
                            onBackPressed();
                        }
                    }, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel (DialogInterface dialog) {
                            onBackPressed();
                        }
                    });
                } else {
                    List<NXPPolicy> policyList = ((NXToyGetPolicyListResult)result).result.policyList;
                    // An ad push entry missing from the push settings counts as off.
                    final boolean adPushEnabled = pushPolicies.getAdPolicy() != null && pushPolicies.getAdPolicy().isEnabled();
                    if(policyList != null && !policyList.isEmpty()) {
                        for(NXPPolicy policyItem : policyList) {
                            final int policyType = policyItem.getType();
                            final int policyStatus = policyItem.getStatus();

                            // Type-to-row mapping: type 1 gives the phone number row (order 3), 2
                            // the email row (order 4), 4 the ad push row (order 1), and 5 the
                            // night push row (order 2). Other types add no row. A repeated type
                            // adds a second row, and the field keeps the last entry.
                            if(policyType == 1) {
                                phoneNumberPolicy = policyItem;
                                boolean checked = checkPolicyStatus(policyStatus);

                                // Phone and email rows take their checked state from the policy
                                // status itself. The push rows take theirs from pushPolicies
                                // instead.
                                adInformationItems.add(new NXPAdInformationItem(3, phoneNumberCollectionTitleString, checked));
                            } else if(policyType == 2) {
                                emailPolicy = policyItem;
                                boolean checked = checkPolicyStatus(policyStatus);

                                adInformationItems.add(new NXPAdInformationItem(4, emailCollectionTitleString, checked));
                            } else if(policyType == 4){
                                adPushPolicy = policyItem;
                                // The policy's status is overwritten from the push settings:
                                // enabled becomes 1, and disabled or missing becomes 2. Later
                                // terms checks and toast choices therefore see the push server's
                                // value.
                                adPushPolicy.setStatus(adPushEnabled ? 1 : 2);
                                boolean checked = checkPolicyStatus(adPushPolicy.getStatus());

                                adInformationItems.add(new NXPAdInformationItem(1, adPushTitleString, checked));
                            } else if(policyType == 5) {
                                nightPushPolicy = policyItem;
                                // Same rule for night push. A missing night entry in pushPolicies
                                // counts as off, so the row starts unchecked.
                                nightPushPolicy.setStatus(pushPolicies.getNightPolicy() != null && pushPolicies.getNightPolicy().isEnabled() ? 1 : 2);
                                boolean checked = checkPolicyStatus(nightPushPolicy.getStatus());

                                adInformationItems.add(new NXPAdInformationItem(2, nightPushTitleString, checked));
                            }
                        }

                        // policyList 에서 광고성 푸시 정책을 받지 못한 경우, push API 호출을 통해 서버에서 받은 정보로 동의 내역 표시.
                        if(adPushPolicy == null) {
                            // Fallback row with the same order 1, so it still sorts first and
                            // routes to the ad push handler. adPushPolicy stays null, so that
                            // handler skips its terms step and its toast.
                            boolean checked = checkPolicyStatus(adPushEnabled ? 1 : 2);
                            adInformationItems.add(new NXPAdInformationItem(1, adPushTitleString, checked));
                        }

                        // With ad push off, the night row, if present, is disabled and unchecked.
                        // Only the row changes; pushPolicies and nightPushPolicy keep their loaded
                        // values. For example, ad off and night on at the server still shows night
                        // unchecked.
                        if(!adPushEnabled) {
                            setEnabledNightPushPolicy(false);
                        }

                        // Sorting puts the rows in view order 1 to 4, whatever order the policies
                        // arrived in, then refreshes the adapter.
                        sortList();
                    } else {
                        // With no policies, only the ad push row is shown. A single row needs no
                        // sort, and the night row rule does not apply.
                        NXLog.debug("policyList is empty.  policyList:" + policyList);

                        // policyList 에서 광고성 푸시 정책을 받지 못한 경우, push API 호출을 통해 서버에서 받은 정보로 동의 내역 표시.
                        boolean checked = checkPolicyStatus(adPushEnabled ? 1 : 2);
                        adInformationItems.add(new NXPAdInformationItem(1, adPushTitleString, checked));
                        adInformationListAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Status 1 is the only value treated as agreed. Status 2, or any other value, gives an
     * unchecked switch.
     */
    private boolean checkPolicyStatus(int status) {
        return status == 1;
    }

    /*
     * List 를 Order 에 따라 Sort Notify 시킴..
     */
    private void sortList() {
        // Subtraction comparator over view orders 1 to 4, so it cannot overflow. Collections.sort
        // is stable, so rows with equal orders keep their relative position.
        Collections.sort(adInformationItems, new Comparator<NXPAdInformationItem>() {
            @Override
            public int compare (NXPAdInformationItem item1, NXPAdInformationItem item2) {
                return item1.getAdInformationViewOrder() - item2.getAdInformationViewOrder();
            }
        });
        adInformationListAdapter.notifyDataSetChanged();
    }

    /**
     * Handles a tap on the ad push row. onClickItem has already flipped the item's checked flag
     * before calling this.
     */
    private void onClickAdPushButton(NXPAdInformationItem item) {

        /*
         * PushApi 호출 전 혹시 모르니 정책부터 동의 호출
         */
        // 약관 동의 요청
        if(adPushPolicy != null) {
            // If the ad push policy came from the policy list and is not yet agreed in the login
            // terms, its terms are marked agreed and submitted. This happens with no listener, so
            // the push request does not wait for it.
            final List<NXToyTerm> loginTerms = termsManager.getLoginTermsList();

            // 광고성 푸시 & 야간광고성 푸시 정책 조회
            int status = policyManager.getPolicyStatus(loginTerms, adPushPolicy);
            if(status != 1) {
                List<NXToyTerm> terms = termsManager.changeTermsAgreementStatus(loginTerms, adPushPolicy.getTermsList());

                // 정책 및 내부 API 동의 호출.
                termsManager.agreeTermsWithoutUpdateToyToken(terms, null);
            }
        }

        // JSON snapshot taken before the change. On failure, the whole pushPolicies object is
        // rebuilt from it, which restores both the ad and night values.
        final String prevPushPoliciesJsonStr = pushPolicies.toString();

        final NXPPushPolicy pushAdPolicy = pushPolicies.getAdPolicy();
        // With no ad entry in the push settings there is nothing to send, so the switch is put
        // back and no request is made.
        if(pushAdPolicy == null) {
            NXLog.debug("ad push Policy is null!!");

            /*
             * item 의 체크상태를 이전 상태로 붙임.
             */
            adInformationListAdapter.toggleSwitch(item);
            return;
        }

        showProgressDialog();
        // The shared pushPolicies is changed before the request, and the server receives the whole
        // settings object.
        pushPolicies.setEnableAdPolicy(!pushAdPolicy.isEnabled());

        policyManager.setPushPolicy(getActivity(), pushPolicies, new NPListener() {
            @Override
            public void onResult (NXToyResult result) {
                dismissProgressDialog();

                NXLog.debug("agree push result : " + result.toString());
                if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                    pushPolicies = NXJsonUtil.fromObject(prevPushPoliciesJsonStr, NXPPushPolicies.class);
                    String msg = localeManager.getString(R.string.npres_push_sms_error);

                    /*
                     * item 의 체크상태를 이전 상태로 붙임.
                     */
                    showAlertDialog(msg, null, null);
                    adInformationListAdapter.toggleSwitch(item);
                } else {
                    final NXPPushPolicy pushAdPolicy = pushPolicies.getAdPolicy();

                    // Turning ad push on re-enables the night row. Turning it off disables and
                    // unchecks that row, but the night entry in pushPolicies is left as it was.
                    setEnabledNightPushPolicy(pushAdPolicy.isEnabled());

                    if(adPushPolicy != null) {
                        // Keeps the policy status in step with the push settings, so the next
                        // terms check uses the new value.
                        adPushPolicy.setStatus( pushAdPolicy.isEnabled() ? 1 : 2);

                        String msg;
                        // A dated confirmation is shown only when the policy's flag for that
                        // direction is set. For example, turning on shows it only if
                        // getIsAgreeToast is true.
                        if(pushAdPolicy.isEnabled() && adPushPolicy.getIsAgreeToast()) {
                            msg = makeFormattedMessage(R.string.npres_push_receive_on);
                            showAlertDialog(msg, null, null);
                        } else if(!pushAdPolicy.isEnabled() && adPushPolicy.getIsDisagreeToast()) {
                            msg = makeFormattedMessage(R.string.npres_push_receive_off);
                            showAlertDialog(msg, null, null);
                        }
                    }
                }
            }
        });
    }

    /**
     * Acts on the first row with view order 2, which is the night push row, and does nothing if
     * there is none. Enabling leaves the checked state as it is; disabling also unchecks the row.
     */
    private void setEnabledNightPushPolicy(final boolean enabled) {
        for(NXPAdInformationItem item : adInformationItems) {
            if(item.getAdInformationViewOrder() == 2) {
                item.setEnabled(enabled);
                if(!enabled) {
                    item.setChecked(false);
                }

                adInformationListAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Same flow as the ad push handler, but it changes only the night entry of pushPolicies.
     */
    private void onClickNightPushButton(NXPAdInformationItem item) {

        /*
         * PushApi 호출 전 혹시 모르니 정책부터 동의 호출
         */
        // 약관 동의 요청
        if(nightPushPolicy != null) {
            final List<NXToyTerm> loginTerms = termsManager.getLoginTermsList();

            // 광고성 푸시 & 야간광고성 푸시 정책 조회
            int status = policyManager.getPolicyStatus(loginTerms, nightPushPolicy);
            if(status != 1) {
                List<NXToyTerm> terms = termsManager.changeTermsAgreementStatus(loginTerms, nightPushPolicy.getTermsList());

                // 정책 및 내부 API 동의 호출.
                termsManager.agreeTermsWithoutUpdateToyToken(terms, null);
            }
        }

        final NXPPushPolicy pushNighPolicy = (pushPolicies.getNightPolicy());
        if(pushNighPolicy == null) {
            NXLog.debug("night push Policy is null!!");

            /*
             * item 의 체크상태를 이전 상태로 붙임.
             */
            adInformationListAdapter.toggleSwitch(item);
            return;
        }

        // Only this boolean is saved, because this handler changes nothing else. A failure
        // restores just this flag.
        final boolean prevNightPushEnabled = pushNighPolicy.isEnabled();

        // Changes the entry inside pushPolicies directly, so the request below sends the new
        // value.
        pushNighPolicy.setEnabled(!pushNighPolicy.isEnabled());

        showProgressDialog();
        policyManager.setPushPolicy(getActivity(), pushPolicies, new NPListener() {
            @Override
            public void onResult (NXToyResult result) {
                dismissProgressDialog();

                NXLog.debug("agree night push result : " + result.toString());
                if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                    pushPolicies.getNightPolicy().setEnabled(prevNightPushEnabled);
                    String msg = localeManager.getString(R.string.npres_push_sms_error);

                    /*
                     * item 의 체크상태를 이전 상태로 붙임.
                     */
                    showAlertDialog(msg, null, null);
                    adInformationListAdapter.toggleSwitch(item);
                } else {
                    if(nightPushPolicy != null) {
                        // The status follows the entry sent to the server, 1 for on and 2 for off,
                        // for the next terms check and toast.
                        nightPushPolicy.setStatus(pushNighPolicy.isEnabled() ? 1 : 2);

                        String msg;
                        if(pushNighPolicy.isEnabled() && nightPushPolicy.getIsAgreeToast()) {
                            msg = makeFormattedMessage(R.string.npres_night_push_receive_on);
                            showAlertDialog(msg, null, null);
                        } else if(!pushNighPolicy.isEnabled() && nightPushPolicy.getIsDisagreeToast()) {
                            msg = makeFormattedMessage(R.string.npres_night_push_receive_off);
                            showAlertDialog(msg, null, null);
                        }
                    }
                }
            }
        });
    }

    /**
     * Phone number collection toggle. Depending on status and permission, it goes through terms
     * agreement, the permission confirmation, setPhoneNumberPolicy, and finally put or delete. The
     * server's answer sets phoneNumberPolicy's status.
     */
    private void onClickSmsButton(final NXPAdInformationItem item) {
        final NPListener phoneNumberCollectionListener = new NPListener() {
            @Override
            public void onResult(NXToyResult result) {
                dismissProgressDialog();

                NXLog.debug("validate policy result : " + result.toString());
                if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                    String msg = localeManager.getString(R.string.npres_push_sms_error);

                    /*
                     * item 의 체크상태를 이전 상태로 붙임.
                     */
                    showAlertDialog(msg, null, null);
                    adInformationListAdapter.toggleSwitch(item);
                } else {
                    if(phoneNumberPolicy != null) {
                        NXToyPhoneNumberPolicyResult resultItem = (NXToyPhoneNumberPolicyResult) result;
                        // The server's isSubscription value becomes the policy status, so the next
                        // tap chooses put or delete from it.
                        phoneNumberPolicy.setStatus(resultItem.result.isSubscription);

                        String msg;
                        if(resultItem.result.isSubscription == 1 && phoneNumberPolicy.getIsAgreeToast()) {
                            msg = makeFormattedMessage(R.string.npres_phone_collect_on);
                            showAlertDialog(msg, null, null);
                        } else if(resultItem.result.isSubscription != 1 && phoneNumberPolicy.getIsDisagreeToast()) {
                            msg = makeFormattedMessage(R.string.npres_phone_collect_off);
                            showAlertDialog(msg, null, null);
                        }
                    }
                }
            }
        };

        final NPListener permissionListener = new NPListener() {
            @Override
            public void onResult(NXToyResult result) {
                dismissProgressDialog();

                if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                    String msg = localeManager.getString(R.string.npres_phone_number_not_using_msg);

                    /*
                     * item 의 체크상태를 이전 상태로 붙임.
                     */
                    showToastWithPolicyEnabledError(msg);
                    adInformationListAdapter.toggleSwitch(item);
                } else {
                    // The cast holds only on success. On this path the phone number comes from the
                    // result rather than from the device lookup used in the direct path.
                    NXToyPhoneNumberResult toyResult = (NXToyPhoneNumberResult) result;

                    showProgressDialog();
                    // Status 1 means currently agreed, so this tap removes the number. Any other
                    // status registers it.
                    if (phoneNumberPolicy.getStatus() == 1) {
                        policyManager.deletePhoneNumberPolicy(toyResult.result.phoneNumber, phoneNumberCollectionListener);
                    } else {
                        policyManager.putPhoneNumberPolicy(toyResult.result.phoneNumber, phoneNumberCollectionListener);
                    }
                }
            }
        };

        final NPListener permissionConfirmListener = new NPListener() {
            @Override
            public void onResult(NXToyResult toyResult) {
                // Proceeds for any result of the confirmation dialog. What follows is decided by
                // setPhoneNumberPolicy's result, which goes to permissionListener.
                showProgressDialog();

                policyManager.setPhoneNumberPolicy(getActivity(), permissionListener);
            }
        };

        final List<NXToyTerm> loginTerms = termsManager.getLoginTermsList();
        // The status decides the path: 0 undoes the tap with a toast, and 2 opens the terms
        // agreement dialog. Any other value goes on to the permission check.
        final int status = policyManager.getPolicyStatus(loginTerms, phoneNumberPolicy);

        // Read before branching, but used only when the status is neither 0 nor 2.
        boolean hasGrantedPhonePermission = NXRuntimePermissionManager.getInstance().checkGrantedPermission(getActivity(), Manifest.permission.READ_PHONE_STATE);

        // Policy is not defined in developer side
        if(status == 0) {
            String msg = localeManager.getString(R.string.npres_policy_terms_not_using_msg);

            /*
             * item 의 체크상태를 이전 상태로 붙임.
             */
            showToastWithPolicyEnabledError(msg);
            adInformationListAdapter.toggleSwitch(item);

            // Agree terms collecting phone number
        } else if (status == 2) {
            if(isShowingProgressDialog()) {
                // ignore click action during progress dialog showing
                // reset checkbox status to be set checked before click event
                adInformationListAdapter.toggleSwitch(item);
            } else {
                showProgressDialog();

                // After a successful agreement, the flow always goes through the permission
                // confirmation dialog, even if permission is already granted. From there it joins
                // the same put or delete chain.
                termsManager.showTermsAgreementFromPolicyDialog(getActivity(), phoneNumberPolicy.getTermsList(), loginTerms, new NPListener() {
                    @Override
                    public void onResult(NXToyResult result) {
                        dismissProgressDialog();

                        // A failed phone number lookup gets a toast. Any other failure gets an
                        // alert.
                        if (result.errorCode == NXToyErrorCode.FAILED_GET_PHONE_NUMBER.getCode()) {
                            String msg = localeManager.getString(R.string.npres_phone_number_not_using_msg);

                            /*
                             * item 의 체크상태를 이전 상태로 붙임.
                             */
                            showToastWithPolicyEnabledError(msg);
                            adInformationListAdapter.toggleSwitch(item);
                        }
                        else if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                            String msg = localeManager.getString(R.string.npres_push_sms_error);

                            /*
                             * item 의 체크상태를 이전 상태로 붙임.
                             */
                            showAlertDialog(msg, null, null);
                            adInformationListAdapter.toggleSwitch(item);
                        }
                        else {
                            policyManager.showPhonePermissionConfirmationDialog(getActivity(), permissionConfirmListener);
                        }
                    }
                });
            }

        // Required permission before collecting phone number
        } else if (!hasGrantedPhonePermission) {
            // Without READ_PHONE_STATE, the user confirms first, and the chain then continues
            // through setPhoneNumberPolicy.
            policyManager.showPhonePermissionConfirmationDialog(getActivity(), permissionConfirmListener);
        }

        // Agreed permissions and policy to start collecting phone number
        else {
            // With permission and agreement in place, the number is read on the device. An empty
            // result undoes the tap without sending a request.
            String phoneNumber = NXTelephonyUtil.getPhoneNumber(getActivity());
            if(NXStringUtil.isNull(phoneNumber)) {
                String msg = localeManager.getString(R.string.npres_phone_number_not_using_msg);

                /*
                 * item 의 체크상태를 이전 상태로 붙임.
                 */
                showToastWithPolicyEnabledError(msg);
                adInformationListAdapter.toggleSwitch(item);
            } else {
                showProgressDialog();
                if (phoneNumberPolicy.getStatus() == 1) {
                    policyManager.deletePhoneNumberPolicy(NXTelephonyUtil.getPhoneNumber(getActivity()), phoneNumberCollectionListener);
                }  else {
                    policyManager.putPhoneNumberPolicy(NXTelephonyUtil.getPhoneNumber(getActivity()), phoneNumberCollectionListener);
                }
            }
        }
    }

    /**
     * Email collection toggle. Turning off calls deleteEmailPolicy directly, with no terms check.
     * Turning on checks the policy status, the session's email and the terms before calling
     * putEmailPolicy.
     */
    private void onClickEmailButton(final NXPAdInformationItem item) {
        final NPListener emailCollectionListener = new NPListener() {
            @Override
            public void onResult(NXToyResult result) {
                dismissProgressDialog();

                NXLog.debug("validate policy result : " + result.toString());
                if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                    String msg = localeManager.getString(R.string.npres_push_sms_error);

                    /*
                     * item 의 체크상태를 이전 상태로 붙임.
                     */
                    showAlertDialog(msg, null, null);
                    adInformationListAdapter.toggleSwitch(item);
                } else {
                    if(emailPolicy != null) {
                        NXToyEmailPolicyResult resultItem = (NXToyEmailPolicyResult) result;
                        // The server's isSubscription value becomes the status, which decides on
                        // the next tap whether to delete or to start the turn-on checks.
                        emailPolicy.setStatus(resultItem.result.isSubscription);

                        String msg;
                        if(resultItem.result.isSubscription == 1 && emailPolicy.getIsAgreeToast()) {
                            msg = makeFormattedMessage(R.string.npres_email_receive_on);
                            showAlertDialog(msg, null, null);
                        } else if(resultItem.result.isSubscription != 1 && emailPolicy.getIsDisagreeToast()) {
                            msg = makeFormattedMessage(R.string.npres_email_receive_off);
                            showAlertDialog(msg, null, null);
                        }
                    }
                }
            }
        };

        // The email comes from the current session. Without a session it stays empty, and turning
        // on stops at the email check below.
        String emailId = "";
        NXToySession session = NXToySessionManager.getInstance().getSession();
        if(session != null) {
            emailId = session.getEmailId();
        }

        /*
         * 동의가 되어 있는 경우, 해제 처리
         */
        if(emailPolicy.getStatus() == 1) {
            // Removal needs no terms or email check. The server's answer then updates emailPolicy
            // through emailCollectionListener.
            showProgressDialog();

            policyManager.deleteEmailPolicy(emailId, emailCollectionListener);
        } else {
            final List<NXToyTerm> loginTerms = termsManager.getLoginTermsList();
            // Checks for turning on run in this order: status 0 first, then a missing email, then
            // status 2 for terms agreement. Any other status puts the email right away.
            final int status = policyManager.getPolicyStatus(loginTerms, emailPolicy);

            // Policy is not defined in developer side
            if(status == 0) {
                String msg = localeManager.getString(R.string.npres_policy_terms_not_using_msg);

                /*
                 * item 의 체크상태를 이전 상태로 붙임.
                 */
                showToastWithPolicyEnabledError(msg);
                adInformationListAdapter.toggleSwitch(item);
            }

            // 이메일 주소가 없는 경우, 에러 처리
            else if(NXStringUtil.isNull(emailId)) {
                NXLog.debug("No email to collect.");

                String msg = localeManager.getString(R.string.npres_email_can_not_activated_reception);

                /*
                 * item 의 체크상태를 이전 상태로 붙임.
                 */
                showToastWithPolicyEnabledError(msg);
                adInformationListAdapter.toggleSwitch(item);
            }

            // Agree terms collecting email
            else if (status == 2) {
                if ( isShowingProgressDialog() ) {
                    // Ignore Click action during progress dialog showing
                    // Reset CheckBox status to be set checked before click event
                    adInformationListAdapter.toggleSwitch(item);
                } else {
                    showProgressDialog();

                    // Copied into a final local so the callback below can use it.
                    final String email = emailId;
                    termsManager.showTermsAgreementFromPolicyDialog(getActivity(), emailPolicy.getTermsList(), loginTerms, new NPListener() {
                        @Override
                        public void onResult(NXToyResult result) {
                            dismissProgressDialog();

                            if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                                String msg = localeManager.getString(R.string.npres_push_sms_error);

                                /*
                                 * item 의 체크상태를 이전 상태로 붙임.
                                 */
                                showAlertDialog(msg, null, null);
                                adInformationListAdapter.toggleSwitch(item);
                            } else {
                                showProgressDialog();

                                // After the terms are agreed, the email is registered, and
                                // emailCollectionListener records the server's subscription value.
                                policyManager.putEmailPolicy(email, emailCollectionListener);
                            }
                        }
                    });
                }
            } else {
                showProgressDialog();

                policyManager.putEmailPolicy(emailId, emailCollectionListener);
            }
        }
    }

    /**
     * Replaces every {%DATE} placeholder in the localized string with today's date in yyyy-MM-dd
     * form. A string without the placeholder is returned unchanged.
     */
    private String makeFormattedMessage(int resourceId) {
        String date = NXDateUtil.getCurrentTimeFormat("yyyy-MM-dd");
        String msg = localeManager.getStringEx(resourceId, "");
        msg = msg.replace("{%DATE}", date);
        return msg;
    }

    /**
     * Messages that NXStringUtil reports as null show nothing. The toast is posted with
     * runOnUiThread, so callers on any thread can use this method.
     */
    private void showToastWithPolicyEnabledError(final String errMsg) {
        if(NXStringUtil.isNotNull(errMsg)) {
            runOnUiThread(new Runnable() {
                public void run () {
                    Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Shows nothing if the fragment has no activity. The alert is built as non-cancelable, and
     * both callbacks are optional: null listeners make the confirm button only close the alert.
     */
    private void showAlertDialog(String resultMsg, final View.OnClickListener onClickListener, final DialogInterface.OnCancelListener onCancelListener) {
        final Activity activity = getActivity();
        if(activity != null) {
            runOnUiThread(new Runnable() {
                public void run () {
                    new NXPAlertDialog.Builder(activity).setMessage(resultMsg)
                            .setCancelable(false)
                            .setPositiveButton(localeManager.getString(R.string.confirm), new NXClickListener() {
                                @Override
                                protected void onSwallowClick (View v) {
                                    if (onClickListener != null) {
                                        onClickListener.onClick(v);
                                    }
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel (DialogInterface dialog) {
                                    if ( onCancelListener != null ) {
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
     * ItemClickListener 구현
     */
    @Override
    public void onClickItem(final CompoundButton checkBox, NXPAdInformationItem item) {

        // Acts only when the switch's current state differs from the item's stored flag. Equal
        // states mean there is nothing to change.
        final boolean prevCheckBoxStatus = checkBox.isChecked();
        if(prevCheckBoxStatus != item.isChecked()) {

            // The switch is disabled for 600 ms to block rapid repeat taps. It is re-enabled on
            // that timer whether or not the request has finished.
            checkBox.setEnabled(false);

            // item 체크 상태 바꿈
            item.setChecked(!item.isChecked());

            // The view order picks the handler: 1 ad push, 2 night push, 3 phone number, 4 email.
            // Any other order only flips the flag.
            switch (item.getAdInformationViewOrder()) {
                case 1:
                    onClickAdPushButton(item);
                    break;
                case 2:
                    onClickNightPushButton(item);
                    break;
                case 3:
                    onClickSmsButton(item);
                    break;
                case 4:
                    onClickEmailButton(item);
                    break;
            }

            // Posted to the main looper so the re-enable runs on the UI thread.
            getMainLooperHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkBox.setEnabled(true);
                }
            }, 600L);
        }
    }
}
