/*
 * Shows the NXCom id/password login dialog and turns its input into one of two server requests.
 * newInstance packs the theme, mode and a session JSON into arguments, onCreateDialog restores
 * them, and createView wires the text listeners and buttons. A login tap trims the id and calls
 * getNXUserNPSN in GET_NPSN mode, or nxLogin in any other mode, including RECOVERY. Each request's
 * first callback writes into the shared session field, then passes the result to a handler that
 * runs on the UI thread, closes the progress dialog, and either reports through resultListener and
 * dismisses or shows the error text. resultListener must be set before a request succeeds, because
 * those paths call it without a null check.
 */
package kr.co.callalin.android.sns.nxcom.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.callalin.a.R;
import com.callalin.core.log.NXLog;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.model.NXToySession;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXStringUtil;

import java.util.HashMap;

import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.android.sns.google.NPGoogleSignIn;
import kr.co.callalin.android.sns.nxcom.ui.view.NXPNexonLoginView;
import kr.co.callalin.mdev.android.util.NXDeviceUtil;
import kr.co.callalin.mdev.android.util.NXLocalizedString;
import kr.co.callalin.mdev.android.view.NXInputEditView;
import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.npaccount.auth.request.NXToyEncryptForNXKRealNameAuthenticationRequest;
import kr.co.callalin.npaccount.auth.request.NXToyGetNPSNRequest;
import kr.co.callalin.npaccount.auth.request.NXToySignInRequest;
import kr.co.callalin.npaccount.auth.request.model.NXToySignInRequestOptionalBody;
import kr.co.callalin.npaccount.auth.result.NXToyLoginResult;
import kr.co.callalin.npaccount.auth.result.NXToyNXKEncryptResult;
import kr.co.callalin.npaccount.auth.result.NXToyNpsnResult;
import kr.co.callalin.npaccount.stats.NPMapWrapper;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.common.NXPAlertDialog;

public class NPNXComLoginDialog extends NPDialogBase {
    public static final String TAG = "NPNXComLoginDialog";
    public static final String KEY_EXTRA_DATA = "extraData";

    /**
     * Assigned in onCreateView and set to null in dismiss after its id and password text are
     * wiped.
     */
    private NXPNexonLoginView nexonLoginView;
    /**
     * Parsed from the extra-data JSON in onCreateDialog. Request callbacks write the signed-in
     * npsn, token and keys into it, and it is serialized into result bundles and into child
     * dialogs' arguments.
     */
    private NXToySession session;
    private NPAuthListener resultListener;

    private NPGoogleSignIn googleSignIn;
    private String localeCode;
    /**
     * Defaults to login until onCreateDialog reads it from the arguments; only
     * CODE_USING_TYPE_GET_NPSN changes behaviour (sign-up hidden, npsn lookup instead of sign-in).
     */
    private int mode = CODE_USING_TYPE_LOGIN;

    public static final String KEY_TOY_RESULT = "toyresult";
    public static final String KEY_TOY_SESSION = "toysession";
    public static final String KEY_MODE = "mode";
    public static final int CODE_USING_TYPE_LOGIN = 0;
    public static final int CODE_USING_TYPE_GET_NPSN = 1;
    public static final int CODE_USING_TYPE_RECOVERY = 2;

    public NPNXComLoginDialog() {
    }

    /**
     * All inputs travel as arguments. extraDataJson is the session JSON that setSession parses,
     * and mode is expected to be one of the CODE_USING_TYPE constants.
     */
    public static NPNXComLoginDialog newInstance(Activity activity, int mode, String extraDataJson) {
        NPNXComLoginDialog dialog = new NPNXComLoginDialog();

        Bundle args = new Bundle();
        args.putInt("android:theme", NPDialogBase.getToyDefaultTheme(activity));
        args.putInt(KEY_MODE, mode);
        args.putString(KEY_EXTRA_DATA, extraDataJson);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // With no dialog from the base class, this one closes itself and returns null without
        // reading its arguments.
        if (dialog == null) {
            this.dismiss();
            return null;
        } else {
            // Missing extra data defaults to an empty string, and setSession uses
            // NXStringUtil.isNotNull to choose between parsing it and creating a new session.
            String sessionJson = this.getArguments().getString(KEY_EXTRA_DATA, "");
            this.setSession(sessionJson);
            // Read once, so every localized string built later in this dialog uses the same
            // locale.
            this.localeCode = NXToyCommonPreferenceController.getInstance().getLocale();
            this.mode = this.getArguments().getInt(KEY_MODE, CODE_USING_TYPE_LOGIN);
            return dialog;
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        nexonLoginView = createView();

        return nexonLoginView;
    }

    /**
     * Reads localeCode and mode, so it relies on onCreateDialog having set both before
     * onCreateView runs.
     */
    private NXPNexonLoginView createView() {
        final NXPNexonLoginView nexonLoginView = (NXPNexonLoginView) View.inflate(getActivity(), R.layout.nxp_nexon_login_view, null);

        nexonLoginView.setIdEditHint(NXLocalizedString.getText(getActivity(), this.localeCode, R.string.nplogin_id_hint));
        // The id and password listeners mirror each other: the button is enabled only when both
        // fields are non-empty. For example, typing "a" into the id while the password is empty
        // keeps it disabled.
        nexonLoginView.setIdTextChangeListener(new NXInputEditView.NPTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (charSequence.length() == 0) {
                    nexonLoginView.setLoginButtonEnabled(false);
                } else {
                    if (nexonLoginView.getPasswordText().isEmpty()) {
                        nexonLoginView.setLoginButtonEnabled(false);
                    } else {
                        nexonLoginView.setLoginButtonEnabled(true);
                    }
                }
            }
        });

        nexonLoginView.setPasswordEditHint(NXLocalizedString.getText(getActivity(), this.localeCode, R.string.nplogin_pw_hint));
        nexonLoginView.setPasswordTextChangeListener(new NXInputEditView.NPTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Any edit to the password clears the last server error shown on the view.
                nexonLoginView.setErrorMessage("");

                if (charSequence.length() == 0) {
                    nexonLoginView.setLoginButtonEnabled(false);
                } else {
                    if (nexonLoginView.getIdText().isEmpty()) {
                        nexonLoginView.setLoginButtonEnabled(false);
                    } else {
                        nexonLoginView.setLoginButtonEnabled(true);
                    }
                }
            }
        });

        // Prefills the id that the last successful login stored through saveLastNexonComID.
        String nxid = getLastNexonComID();
        if (NXStringUtil.isNotNull(nxid)) {
            nexonLoginView.setIdText(nxid);
        }

        // NPSN lookup mode hides the sign-up entry; every other mode keeps it.
        if (mode == CODE_USING_TYPE_GET_NPSN) {
            nexonLoginView.setSignUpVisibility(View.GONE);
        }

        nexonLoginView.setLoginButton(NXLocalizedString.getText(getActivity(), this.localeCode, R.string.nplogin_login), new NXClickListener() {
            @Override
            protected void onSwallowClick(View v) {
                Context context = v.getContext();
                // With no network, only a toast is shown; the fields keep their text and no
                // request is made.
                if (NXDeviceUtil.isAvailableNetwork(context) == false) {
                    Toast.makeText(context, NXLocalizedString.getText(context, localeCode, R.string.npres_check_network), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The password is captured before the field is cleared, so the request still
                // receives it while the input is emptied at once.
                String password = nexonLoginView.getPasswordText().toString();

                nexonLoginView.clearPasswordText();

                NPNXComLoginDialog.this.onLogin(nexonLoginView.getIdText().toString(), password);
            }
        });

        nexonLoginView.setSignUpButton(NXLocalizedString.getText(getActivity(), this.localeCode, R.string.nxjoin_description), new NXClickListener() {
            @Override
            public void onSwallowClick(View v) {
                NPNXComLoginDialog.this.signUpNXCom();
            }
        });

        nexonLoginView.setSearchIdButton(NXLocalizedString.getText(getActivity(), this.localeCode, R.string.nplogin_searchid_btn), new NXClickListener() {
            @Override
            public void onSwallowClick(View v) {
                NPNXComLoginDialog.this.searchID();
            }
        });

        nexonLoginView.setSearchPwButton(NXLocalizedString.getText(getActivity(), this.localeCode, R.string.nplogin_searchpw_btn), new NXClickListener() {
            @Override
            public void onSwallowClick(View v) {
                NPNXComLoginDialog.this.searchPassword();
            }
        });

        nexonLoginView.setOnCloseButtonClickListener(new NXClickListener() {
            @Override
            public void onSwallowClick(View v) {
                // The close button goes through onBackPressed, so it is ignored during a request
                // and otherwise reports a user cancel.
                NPNXComLoginDialog.this.onBackPressed();
            }
        });

        // Starts disabled; only the text listeners enable it. A prefilled id alone is not enough,
        // because the password is still empty.
        nexonLoginView.setLoginButtonEnabled(false);

        return nexonLoginView;
    }

    public void onBackPressed() {
        // Back is ignored while a request's progress dialog is showing, so the listener can't get
        // a cancel and a login result for the same attempt.
        if (this.isShowingProgressDialog()) {
            return;
        }

        if (this.resultListener != null) {
            Bundle bundle = new Bundle();
            // The listener receives code 90201 together with a serialized NXToyResult that carries
            // the same code and the text "user canceled".
            bundle.putString(KEY_TOY_RESULT, NXJsonUtil.toJsonString(new NXToyResult(90201, "user canceled", "")));

            this.resultListener.onResult(90201, "user cancel", bundle);
        }

        super.onBackPressed();
    }

    /**
     * Wipes both inputs before dropping the view reference; once the reference is null, a second
     * dismiss skips the wipe and only calls the base class.
     */
    public void dismiss() {
        if (nexonLoginView != null) {
        	nexonLoginView.setIdText("");
        	nexonLoginView.clearPasswordText();

        	nexonLoginView = null;
        }

        super.dismiss();
    }

    public void setGoogleSignIn(NPGoogleSignIn googleSignIn) {
        this.googleSignIn = googleSignIn;
    }

    public void setResultListener(NPAuthListener listener) {
        this.resultListener = listener;
    }

    /**
     * Falls back to a new empty session when no JSON was supplied, so later code can read and
     * write session without a null check.
     */
    private void setSession(String jsonSession) {
        if (NXStringUtil.isNotNull(jsonSession)) {
            this.session = NXJsonUtil.fromObject(jsonSession, NXToySession.class);
        } else {
            this.session = new NXToySession();
        }
    }

    /**
     * Stored in the private "nxinfo" preferences under "nxid". It is written only after a
     * successful sign-in and read when the view is built.
     */
    private void saveLastNexonComID(String nxid) {
        getActivity().getSharedPreferences("nxinfo", Context.MODE_PRIVATE).edit().putString("nxid", nxid).apply();
    }

    private String getLastNexonComID() {
        return getActivity().getSharedPreferences("nxinfo", Context.MODE_PRIVATE).getString("nxid", "");
    }

    /**
     * Only the id is trimmed: " user " becomes "user", while the password is sent exactly as
     * typed.
     */
    private void onLogin(String id, String password) {
        nexonLoginView.setErrorMessage("");

        String newID = id.trim();

        if (mode == CODE_USING_TYPE_GET_NPSN) {
            this.getNXUserNPSN(newID, password);
        } else {
            this.nxLogin(newID, password);
        }
    }

    /**
     * Two listeners are chained. The postman callback below runs first and records the results in
     * session, then calls requestLogin, which does all UI work on the UI thread.
     */
    private void nxLogin(final String id, final String pw) {
        this.showProgressDialog();
        final NXToyRequestListener requestLogin = new NXToyRequestListener() {
            @Override
            public void onComplete(final NXToyResult result) {
                NPNXComLoginDialog.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NPNXComLoginDialog.this.dismissProgressDialog();

                        // On success the id is remembered, and the bundle carries the result and
                        // the session already filled in by the postman callback.
                        if (result.errorCode == 0) {
                            NPNXComLoginDialog.this.saveLastNexonComID(id);

                            Bundle bundle = new Bundle();
                            bundle.putString(KEY_TOY_RESULT, NXJsonUtil.toJsonString(result));
                            bundle.putString(KEY_TOY_SESSION, NXJsonUtil.toJsonString(session));

                            NPNXComLoginDialog.this.resultListener.onResult(0, "", bundle);
                            NPNXComLoginDialog.this.dismiss();
                        } else if (result.errorCode == NXToyErrorCode.NEED_AUTH.getCode()) {
                            final String authMessage = NXLocalizedString.getText(NPNXComLoginDialog.this.getActivity(), localeCode, R.string.nxauth2_text);
                            String no = NXLocalizedString.getText(NPNXComLoginDialog.this.getActivity(), localeCode, R.string.no);
                            String yes = NXLocalizedString.getText(NPNXComLoginDialog.this.getActivity(), localeCode, R.string.yes);

                            NXPAlertDialog realNameAlertDialog = new NXPAlertDialog.Builder(NPNXComLoginDialog.this.getActivity())
                                    .setMessage(authMessage)
                                    .setNegativeButton(no, null)
                                    .setPositiveButton(yes, new NXClickListener() {
                                        @Override
                                        public void onSwallowClick(View v) {
                                            NPNXComLoginDialog.this.processGoNXAuth(result);
                                        }
                                    })
                                    .create();

                            realNameAlertDialog.show();
                        } else if (result.errorCode == NXToyErrorCode.WITHDRAWAL_PROCESSING_BY_THE_USER.getCode() || result.errorCode == NXToyErrorCode.USING_NPSN_USER_NEED_RESOLVE.getCode() || result.errorCode == NXToyErrorCode.USING_NPSN_USER.getCode()) {
                            Bundle bundle = new Bundle();
                            bundle.putString(KEY_TOY_RESULT, NXJsonUtil.toJsonString(result));
                            bundle.putString(KEY_TOY_SESSION, NXJsonUtil.toJsonString(session));

                            NPNXComLoginDialog.this.resultListener.onResult(result.errorCode, result.errorText, bundle);
                            NPNXComLoginDialog.this.dismiss();
                        } else {
                            // Any other code keeps the dialog open and shows the server's text on
                            // the password input.
                            NPNXComLoginDialog.this.nexonLoginView.setErrorMessage(result.errorText);
                        }
                    }
                });
            }
        };

        NXToyCommonPreferenceController prefs = NXToyCommonPreferenceController.getInstance();
        String deviceID = prefs.getUUID();
        String deviceID2 = prefs.getUUID2();

        // Missing device ids skip the request; requestLogin still runs with an INVALID_ARGS
        // result, so the progress dialog shown above is closed and the result goes through the
        // normal handling.
        if (NXStringUtil.isNull(deviceID) || NXStringUtil.isNull(deviceID2)) {
            if (requestLogin != null) {
                requestLogin.onComplete(new NXToyLoginResult(NXToyErrorCode.INVALID_ARGS.getCode(), "UUID is null"));
            }

            return;
        }

        // npsn is "0" unless the current session is a guest session, whose own npsn is then sent;
        // a guest session with npsn 123 sends "123".
        String npsn = "0";
        if (this.session.getType() == NXToyLoginType.LoginTypeGuest.getValue()) {
            npsn = String.valueOf(this.session.getNpsn());
        }

        NXToySignInRequest request = new NXToySignInRequest(
                npsn,
                id,
                pw,
                deviceID,
                deviceID2,
                NXToyLoginType.LoginTypeNXCom.getValue(),
                new NXToySignInRequestOptionalBody("", NPMapWrapper.base64JSONClientMetadata(), id, null)
        );
        // On success this fills session with the new npsn, token, umKey, NXCom login type and
        // account id, and sets the email id only when the id is a valid email address.
        NXToyRequestPostman.getInstance().postRequest(request, new NXToyRequestListener() {
            @Override
            public void onComplete(final NXToyResult result) {
                NXToyLoginResult lr = (NXToyLoginResult) result;

                if (result.errorCode == 0) {
                    NXToyLoginResult.ResultSet res = lr.result;

                    session.setNpsn(res.npSN);
                    NPMapWrapper.setNpsn(String.valueOf(res.npSN));
                    session.setNPToken(res.npToken);
                    session.setUMKey(res.umKey);
                    session.setType(NXToyLoginType.LoginTypeNXCom.getValue());
                    session.setAccountId(id);

                    if(NXStringUtil.isValidEmail(id)) {
                        session.setEmailId(id);
                    }
                }

                // The two handled codes store the same map (id, password, login type, and the id
                // again as email) in session before requestLogin reports them.
                NXToyErrorCode code = NXToyErrorCode.convertIntErrorCodeToEnumErrorCode(result.errorCode);
                switch (code) {
                    case WITHDRAWAL_PROCESSING_BY_THE_USER: {
                        HashMap<String, Object> tempUserLoginInfo = new HashMap<String, Object>();
                        tempUserLoginInfo.put("id", id);
                        tempUserLoginInfo.put("pw", pw);
                        tempUserLoginInfo.put("loginType", NXToyLoginType.LoginTypeNXCom.getValue());
                        tempUserLoginInfo.put("email", id);

                        session.setTempUserLoginInfo(tempUserLoginInfo);
                        break;
                    }
                    case USING_NPSN_USER_NEED_RESOLVE: {
                        HashMap<String, Object> tempUserLoginInfo = new HashMap<String, Object>();
                        tempUserLoginInfo.put("id", id);
                        tempUserLoginInfo.put("pw", pw);
                        tempUserLoginInfo.put("loginType", NXToyLoginType.LoginTypeNXCom.getValue());
                        tempUserLoginInfo.put("email", id);

                        session.setTempUserLoginInfo(tempUserLoginInfo);
                        break;
                    }
                    default:
                        break;
                }

                requestLogin.onComplete(result);
            }
        });
    }

    /**
     * Builds a separate session from the NEED_AUTH result's npsn, token and umKey plus the current
     * service id, and uses it only for the encryption request.
     */
    private void processGoNXAuth(final NXToyResult loginResult) {
        NXToyLoginResult lr = (NXToyLoginResult) loginResult;
        NXToySession session = new NXToySession();
        session.setNpsn(lr.result.npSN);
        session.setNPToken(lr.result.npToken);
        session.setUMKey(lr.result.umKey);
        session.setType(NXToyLoginType.LoginTypeNXCom.getValue());
        session.setServiceId(this.session.getServiceId());

        NXToyRequestListener requestEncryptForNXKRealNameAuthentication = new NXToyRequestListener() {
            @Override
            public void onComplete(final NXToyResult result) {
                final NXToyNXKEncryptResult lastResult = (NXToyNXKEncryptResult) result;

                NPNXComLoginDialog.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NPNXComLoginDialog.this.dismissProgressDialog();

                        if (lastResult.errorCode == 0) {
                            // This serializes the dialog's session field, not the local session
                            // built above.
                            String sessionJson = new Gson().toJson(NPNXComLoginDialog.this.session);

                            // On success, the web dialog gets the encrypted value from the result
                            // and the session JSON.
                            NPNXComUserAuthWebDialog dialog = NPNXComUserAuthWebDialog.newInstance(NPNXComLoginDialog.this.getActivity(), lastResult.result.encrypt, sessionJson);
                            dialog.setResultListener(new NPAuthListener() {
                                @Override
                                public void onResult(int result, String message, Bundle extra) {

                                }
                            });
                            dialog.showDialog(NPNXComLoginDialog.this.getActivity(), "NPNXComUserAuthWebDialog");
                        } else {
                            NPNXComLoginDialog.this.nexonLoginView.setErrorMessage(lastResult.errorText);
                        }
                    }
                });
            }
        };

        // The progress dialog opens before the request is posted and is closed by the callback
        // above on the UI thread.
        showProgressDialog();
        NXToyEncryptForNXKRealNameAuthenticationRequest request = new NXToyEncryptForNXKRealNameAuthenticationRequest(session);
        NXToyRequestPostman.getInstance().postRequest(request, requestEncryptForNXKRealNameAuthentication);
    }

    /**
     * Looks up the account's npsn instead of signing in, and uses the same two-step listener chain
     * as nxLogin.
     */
    private void getNXUserNPSN(final String id, final String pw) {
        this.showProgressDialog();

        final NXToyRequestListener getNPSNRequestCompletionCallback = new NXToyRequestListener() {
            @Override
            public void onComplete(final NXToyResult result) {
                NPNXComLoginDialog.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NPNXComLoginDialog.this.dismissProgressDialog();

                        Bundle bundle = new Bundle();
                        bundle.putString(KEY_TOY_RESULT, NXJsonUtil.toJsonString(result));
                        bundle.putString(KEY_TOY_SESSION, NXJsonUtil.toJsonString(NPNXComLoginDialog.this.session));

                        // Success and NPSN_NOT_FOUND both report through the listener and close
                        // the dialog; any other code leaves it open with the error text shown.
                        if (result.errorCode == 0) {
                            NPNXComLoginDialog.this.resultListener.onResult(0, result.errorText, bundle);
                            NPNXComLoginDialog.this.dismiss();
                        }else if (result.errorCode == NXToyErrorCode.NPSN_NOT_FOUND.getCode() ) {
                            NPNXComLoginDialog.this.resultListener.onResult(result.errorCode, result.errorText, bundle);
                            NPNXComLoginDialog.this.dismiss();
                        } else {
                            NPNXComLoginDialog.this.nexonLoginView.setErrorMessage(result.errorText);
                        }
                    }
                });
            }
        };

        NXToyGetNPSNRequest request = new NXToyGetNPSNRequest(id, pw, NXToyLoginType.LoginTypeNXCom.getValue());
        NXToyRequestPostman.getInstance().postRequest(request, new NXToyRequestListener() {
            @Override
            public void onComplete(NXToyResult result) {
                // On success the id, password and login type are stored in session under the
                // returned npsn, before the UI handler serializes session into the bundle.
                if (result.errorCode == 0) {
                    NXToyNpsnResult npsnResult = (NXToyNpsnResult)result;
                    
                    final HashMap<String, Object> tempUserLoginInfo = new HashMap<String, Object>();
                    tempUserLoginInfo.put("id", id);
                    tempUserLoginInfo.put("pw", pw);
                    tempUserLoginInfo.put("loginType", NXToyLoginType.LoginTypeNXCom.getValue());

                    session.setTempUserLoginInfoForNpsn(npsnResult.result.npsn, tempUserLoginInfo);
                }
                getNPSNRequestCompletionCallback.onComplete(result);
            }
        });
    }

    /**
     * Opens the sign-up choice dialog with the current session JSON and passes on the googleSignIn
     * set by setGoogleSignIn, which stays null if that was never called.
     */
    public void signUpNXCom() {
        String sessionJson = new Gson().toJson(NPNXComLoginDialog.this.session);
        NPNXComSignUpSelectDialog dialog = NPNXComSignUpSelectDialog.newInstance(getActivity(), sessionJson);
        dialog.setResultListener(new NPAuthListener() {
            @Override
            public void onResult(int result, String message, Bundle extra) {

            }
        });
        dialog.setGoogleSignIn(googleSignIn);
        dialog.showDialog(getActivity(), "NPNXComSignUpSelectDialog");
    }

    private void searchID() {
        String sessionJson = new Gson().toJson(NPNXComLoginDialog.this.session);
        NXLog.debug("Search ID");

        // Uses the same dialog class as searchPassword, passing 0 where searchPassword passes 1.
        NPNXComSearchIDPWDialog dialog = NPNXComSearchIDPWDialog.newInstance(getActivity(), sessionJson, 0);
        dialog.setResultListener(new NPAuthListener() {
            @Override
            public void onResult(int result, String message, Bundle extra) {

            }
        });
        dialog.showDialog(getActivity(), "NPNXComSearchIDPWDialog");
    }

    private void searchPassword() {
        String sessionJson = new Gson().toJson(NPNXComLoginDialog.this.session);
        NXLog.debug("Search PW");

        // Passes 1 to NPNXComSearchIDPWDialog, where searchID passes 0.
        NPNXComSearchIDPWDialog dialog = NPNXComSearchIDPWDialog.newInstance(getActivity(), sessionJson, 1);
        dialog.setResultListener(new NPAuthListener() {
            @Override
            public void onResult(int result, String message, Bundle extra) {

            }
        });
        dialog.showDialog(getActivity(), "NPNXComSearchIDPWDialog");
    }
}
