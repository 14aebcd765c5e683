/*
 * Shows a dialog of login options and reports the outcome of the chosen login to a caller-supplied
 * result listener. newInstance copies the membership list into the fragment arguments,
 * onCreateDialog reads it back, and createView passes it to the options view. That view calls back
 * into onLogin and onClose. onLogin starts the login through NPAccount, and loginListener either
 * reports success and dismisses, or picks a follow-up step by error code: user recovery, resolving
 * an already logged-in user, a channeling agreement alert, or a toast. The progress dialog doubles
 * as a busy flag: while it shows, new logins and back presses are ignored.
 */
package kr.co.callalin.toy.android.ui.auth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.callalin.a.R;
import com.callalin.core.log.NXLog;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXStringUtil;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.auth.view.NXPLoginSelectView;
import kr.co.callalin.toy.android.ui.common.NXPAlertDialog;
import kr.co.callalin.toy.listener.NPListener;

import org.json.JSONObject;

/**
 * NXPLoginSelectDialog
 * 로그인 선택 다이얼로그
 */

public class NXPLoginSelectDialog extends NPDialogBase implements NXPLoginSelectView.NXPLoginButtonClickListener {

    public static final String TAG = "NXPLoginSelectDialog";
    /**
     * Bundle key that newInstance writes the membership list under and onCreateDialog reads it
     * back from.
     */
    public static final String KEY_MEMBERSHIP_INFO = "useMembershipInfo";

    /**
     * Filled in onCreateDialog and handed to the view in createView, so createView relies on
     * onCreateDialog having run first.
     */
    private ArrayList<Integer> membershipList;
    /**
     * May be null; every outcome path still dismisses or toasts when no listener is set, so the
     * result is simply dropped.
     */
    private NPListener resultListener;
    private NXToyLocaleManager localeManager;
    private NXPLoginSelectView nxpLoginSelectView;

    /**
     * Receives results both from onLogin and from resolveAlreadyLoginedUser, so a failed resolve
     * attempt runs through the same error-code branching again; all work is posted to the UI
     * thread because it touches views, dialogs and toasts.
     */
    private NPListener loginListener = new NPListener() {
        @Override
        public void onResult(NXToyResult result) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                    // Shows the options view again after onLogin hid it for the duration of the
                    // request.
                    if (getView() != null) getView().setVisibility(View.VISIBLE);
                    // Error code 0 is success; the texts are replaced with the localized success
                    // message before the result is forwarded.
                    if (result.errorCode == 0) {
                        result.errorText = localeManager.getString(R.string.npres_loginsuccess);
                        result.errorDetail = localeManager.getString(R.string.npres_loginsuccess);
                        if (resultListener != null) {
                            resultListener.onResult(result);
                        }

                        dismiss();
                    } else {

                        // With no attached activity there is nothing to show alerts on, so the
                        // failure becomes a user cancel; the progress dialog was already dismissed
                        // above, so onBackPressed does not ignore this call.
                        Activity activity = getActivity();
                        if (activity == null) {
                            NXPLoginSelectDialog.this.onBackPressed();
                        } else {
                            if (result.errorCode == NXToyErrorCode.WITHDRAWAL_PROCESSING_BY_THE_USER.getCode()) {
                                recoverUser(activity);
                            } else if (result.errorCode == NXToyErrorCode.USING_NPSN_USER_NEED_RESOLVE.getCode()) {
                                resolveAlreadyLoginedUser(activity);
                            } else if (result.errorCode == NXToyErrorCode.NEED_CHANNELING_AGREE.getCode()) {
                                showChannelingGuideAlert(activity, result);
                            } else {
                                // Formats the fallback message as text followed by the code in
                                // parentheses, e.g. "Failed(1234)".
                                Toast.makeText(activity, String.format("%s(%d)", result.errorText, result.errorCode), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * Handles the result of recoverUser; on failure it only toasts, leaving the dialog open so the
     * user can pick another login.
     */
    private NPListener recoverUserListener = new NPListener() {
        @Override
        public void onResult(NXToyResult result) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                    if (result.errorCode == 0) {
                        result.errorText = localeManager.getString(R.string.npres_loginsuccess);
                        result.errorDetail = localeManager.getString(R.string.npres_loginsuccess);
                        if (resultListener != null) {
                            resultListener.onResult(result);
                        }

                        dismiss();
                    } else {

                        String message = String.format("%s(%d)", result.errorText, result.errorCode);
                        if (getView() != null) {
                            Context context = getView().getContext();
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    };

    /**
     * Round-trips the list through JSON so that any List implementation becomes the
     * ArrayList<Integer> that putIntegerArrayList needs; e.g. [1, 2] becomes "[1,2]" and then a
     * new ArrayList holding 1 and 2.
     */
    public static NXPLoginSelectDialog newInstance(Activity activity, List<Integer> useMembershipList) {
        String jsonString = NXJsonUtil.toJsonString(useMembershipList);
        ArrayList<Integer> useMembershipInfo = (ArrayList<Integer>) NXJsonUtil.fromObject(jsonString, new TypeToken<ArrayList<Integer>>() {
        }.getType());

        kr.co.callalin.toy.android.ui.auth.NXPLoginSelectDialog nxpLoginSelectDialog = new kr.co.callalin.toy.android.ui.auth.NXPLoginSelectDialog();
        Bundle args = new Bundle();
        args.putInt("android:theme", NPDialogBase.getToyDefaultTheme(activity));
        args.putIntegerArrayList(KEY_MEMBERSHIP_INFO, useMembershipInfo);
        nxpLoginSelectDialog.setArguments(args);
        return nxpLoginSelectDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NXLog.debug("NXPLoginSelectDialog onCreateView");
        return createView();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        NXLog.debug("NXPLoginSelectDialog onCreateDialog");
        // When the base class yields no dialog, this dismisses itself and returns null; the
        // membership list is read only on the non-null path.
        Dialog login = super.onCreateDialog(savedInstanceState);
        if (login == null) {
            dismiss();
            return null;
        } else {
            membershipList = getArguments().getIntegerArrayList(KEY_MEMBERSHIP_INFO);
            return login;
        }
    }

    /**
     * Registers this dialog as the view's button listener, which is how clicks reach onLogin and
     * onClose.
     */
    protected NXPLoginSelectView createView() {

        nxpLoginSelectView = (NXPLoginSelectView) View.inflate(getActivity(),
                R.layout.nxp_login_select_view, null);
        nxpLoginSelectView.setMembershipList(membershipList);
        nxpLoginSelectView.setLoginViewStateChangeListener(this);

        return nxpLoginSelectView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // localeManager is first set here; onBackPressed and both result listeners use it, so they
        // depend on this step having run.
        localeManager = NXToyLocaleManager.getInstance(getActivity());

        nxpLoginSelectView.setTitleText(localeManager.getString(R.string.nplogin_login));
        nxpLoginSelectView.setDescriptionText(localeManager.getString(R.string.np_login_guide_msg));
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while a login or recovery is in flight; otherwise the listener
        // gets LOGIN_USER_CANCELED tagged as a Login request before the dialog closes.
        if (!isShowingProgressDialog()) {
            if (resultListener != null) {
                String message = localeManager.getString(R.string.npres_logincancel);
                resultListener.onResult(new NXToyResult(NXToyErrorCode.LOGIN_USER_CANCELED.getCode(), message, message, NXToyRequestTag.Login.getValue()));
            }

            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        getView().setVisibility(View.INVISIBLE);
    }
    @Override
    public void onLogin(String tag) {
        // A visible progress dialog means a login is already running, so a second tap is dropped.
        if (isShowingProgressDialog()) {
            NXLog.debug("Another Login operation is in progress..");
            return;
        }

        // A tag that is not a number keeps this not-logged-in value and is then matched against
        // the switch below.
        int loginType = NXToyLoginType.LoginTypeNotLogined.getValue();
        try {
            loginType = Integer.parseInt(tag);
        } catch (Exception exception) {
            NXLog.debug("tag is not number type. exception:" + exception.toString());
        }

        switch (NXToyLoginType.convertIntLoginTypeToEnumLoginType(loginType)) {
            case LoginTypeFaceBook:
            case LoginTypeGoogle:
            case LoginTypeTwitter:
            case LoginTypeGuest:
            case LoginTypeNaver:
            case LoginTypeNaverChannel:
            case LoginTypeNXNet:
            case LoginTypeGameCenter:
            case LoginTypeDaumChannel:
            case LoginTypeNXCom:
            case LoginTypeEmail: {
                // Hides the options while the progress dialog shows; the result comes back through
                // loginListener, which makes the view visible again.
                showProgressDialog();
                getView().setVisibility(View.INVISIBLE);
                NPAccount.getInstance(getActivity()).login(getActivity(), loginType, this.loginListener);
            }

            break;

            // Other login types are only logged and the user gets no feedback.
            default:
                NXLog.debug("login type is invalid!! loginType:" + loginType);
        }
    }

    @Override
    public void onClose() {
        onBackPressed();
    }

    public void setResultListener(NPListener listener) {
        resultListener = listener;
    }

    /**
     * Recovery reports to recoverUserListener, unlike resolveAlreadyLoginedUser, which reuses
     * loginListener.
     */
    private void recoverUser(final Activity activity) {
        showProgressDialog();
        NPAccount.getInstance(activity).recoverUser(activity, recoverUserListener);
    }

    private void resolveAlreadyLoginedUser(final Activity activity) {
        showProgressDialog();
        NPAccount.getInstance(activity).resolveAlreadyLoginedUser(activity, loginListener);
    }

    /**
     * Expects errorDetail to be a JSON object carrying channelingErrorMessage and channelingUrl;
     * the agree button opens that URL with an ACTION_VIEW intent.
     */
    private void showChannelingGuideAlert(final Activity activity, NXToyResult result) {
        try {
            JSONObject errorDetail = new JSONObject(result.errorDetail);
            String errorMessage = errorDetail.getString("channelingErrorMessage");
            final String channelingUrl = errorDetail.getString("channelingUrl");

            if (NXStringUtil.isNotNull(errorMessage) && NXStringUtil.isNotNull(channelingUrl)) {
                NXPAlertDialog.Builder adf = new NXPAlertDialog.Builder(activity);
                adf.setMessage(errorMessage)
                        .setPositiveButton(localeManager.getString(R.string.npres_channeling_agree_btn), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(channelingUrl));
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton(localeManager.getString(R.string.npres_cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        })
                        .create().show();
                return;
            }
        } catch (Exception exception) {
            // Parse failures and missing keys, for example an errorDetail that is not JSON, are
            // only logged and fall through to the plain toast below.
            NXLog.debug("showChannelingGuideAlert Exception :" + exception);
        }

        // Reached when the JSON lacked usable values or could not be read; shows errorText on its
        // own, without the code.
        Toast.makeText(activity, result.errorText, Toast.LENGTH_SHORT).show();
    }

}
