/*
 * Drives the sign-in screen. On start it either initializes the account SDK directly or, when a
 * login token is already saved, first runs a full local logout and then initializes. The user
 * signs in with ID and password or with one of four third-party login types. Each attempt reports
 * to mToyLoginListener, which on success fetches user info through mToyUserInfoListener, which
 * then calls processLogin to authenticate with the app server (request 4). A reply asking for an
 * account choice leads to processSelectAccount, and every successful path opens NHPMainActivity
 * and finishes this screen. mLoginType is set by whichever button started the attempt and decides
 * along the chain whether the typed ID is saved.
 */
package com.callalin.handsplus.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.callalin.core.locale.NXLocale;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.handsplus.NHPActivity;
import com.callalin.handsplus.NHPApplication;
import com.callalin.handsplus.NHPConfig;
import com.callalin.handsplus.NHPMainActivity;
import com.callalin.handsplus.NHPPrefCtl;
import com.callalin.handsplus.NHPPrefDevice;
import com.callalin.handsplus.NHPUserLocal;
import com.callalin.handsplus.R;
import com.callalin.handsplus.a2s.HandsLog;
import com.callalin.handsplus.custom.NHPAlertDialog;
import com.callalin.handsplus.custom.NHPLoadingDialog;
import com.callalin.handsplus.databinding.ActivityLoginLayoutBinding;
import com.callalin.handsplus.databinding.AlertDialogChangeServerBinding;
import com.callalin.handsplus.db.NHPDBUtil;
import com.callalin.handsplus.network.NHPAPI;
import com.callalin.handsplus.network.NetworkManager;
import com.callalin.handsplus.util.NHPDeviceUtil;
import com.callalin.handsplus.util.NHPUtil;

import java.util.HashMap;
import java.util.List;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.auth.result.NPSignOutResult;
import kr.co.callalin.npaccount.auth.result.NXPToyInitialInfoResult;
import kr.co.callalin.npaccount.auth.result.NXToyUserInfoResult;
import kr.co.callalin.npaccount.auth.result.model.NXToyNexonUserInfo;
import kr.co.callalin.npaccount.listener.NPSignOutListener;
import kr.co.callalin.npaccount.listener.NXPToyInitializeListener;
import kr.co.callalin.toy.listener.NPListener;

public class NHPLoginActivity extends NHPActivity {
    /**
     * Loading dialog created in initViews. It is shown when an SDK or server request starts and
     * dismissed by whichever callback ends that attempt, so the callbacks null-check it and
     * swallow dismiss failures.
     */
    private NHPLoadingDialog mProgressDialog;
    /**
     * Account SDK handle obtained in onCreate. It must be set before enterToy or logout run, and
     * onActivityResult fetches it again before forwarding results.
     */
    private NPAccount mToyAccount;

    /**
     * View binding inflated in onCreate. Every listener and helper reads views through it, so none
     * of them may run before setContentView.
     */
    private ActivityLoginLayoutBinding mBinding = null;

    /**
     * Login kind of the current attempt: 1 for ID/password, 3 to 6 for the third-party buttons.
     * The user-info listener narrows it to a byte for processLogin, and only the value 1 lets
     * saveLoginID store the typed ID.
     */
    private int mLoginType = 1;

    /**
     * Shared by the ID and password fields, so it re-checks both trimmed lengths on every
     * keystroke. Example: ID "abc" with an empty password gives lengths 3 and 0, so the login
     * button stays disabled with the disabled text colour.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int idLen = mBinding.etLoginId.getText().toString().trim().length();
            int pwLen = mBinding.etLoginPassword.getText().toString().trim().length();

            if (idLen > 0 && pwLen > 0) {
                mBinding.btnLogin.setEnabled(true);
                mBinding.btnLogin.setTextColor(getResources().getColor(R.color.select_login_btn_text_default));
            } else {
                mBinding.btnLogin.setEnabled(false);
                mBinding.btnLogin.setTextColor(getResources().getColor(R.color.select_login_btn_text_disable));
            }
        }
    };
    /**
     * Shared result handler for NXLogin, the third-party login calls and verifyHuman. Code 0 moves
     * on to fetching user info, and any other code except human verification ends the attempt.
     */
    private final NPListener mToyLoginListener = new NPListener() {
        @Override
        public void onResult(NXToyResult result) {

            int errorCode = result.errorCode;
            if (errorCode == 0) {
                mToyAccount.getUserInfo(NHPLoginActivity.this, mToyUserInfoListener);
            } else if (errorCode == NXToyErrorCode.NEED_HUMAN_VERIFICATION.value) {
                // Passes this same listener again, so a verification that succeeds comes back here
                // with code 0 and continues to getUserInfo. Another verification request repeats
                // the loop.
                mToyAccount.verifyHuman(NHPLoginActivity.this, mToyLoginListener);
            } else {
                try {
                    // Sign-out failures are ignored so the local token and session below are
                    // always cleared before the error is shown.
                    mToyAccount.signOut(NHPLoginActivity.this, null);
                } catch (Exception e) {

                }

                NHPPrefCtl.getInstance(NHPLoginActivity.this).SaveLoginToken("");
                NHPUserLocal.getInstance().Logout();

                // The dialog dismiss and the error alert are posted to the UI thread because this
                // callback is not assumed to run on it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                        } catch (Exception ignored) {

                        } finally {

                            // Placed in finally so the alert appears even when dismissing the
                            // loading dialog throws.
                            showErrorAlertMessage(result.errorCode, result.errorText);
                        }
                    }
                });
            }
        }
    };
    /**
     * Receives the result of getUserInfo started by mToyLoginListener. On success it turns the SDK
     * identity into the server login request.
     */
    private final NPListener mToyUserInfoListener = new NPListener() {
        @Override
        public void onResult(NXToyResult baseResult) {
            int errorCode = baseResult.errorCode;
            if (errorCode == 0) {
                // The cast relies on getUserInfo delivering an NXToyUserInfoResult whenever the
                // code is 0.
                NXToyUserInfoResult result = (NXToyUserInfoResult) baseResult;

                String szDevice = NHPUtil.getSafeDeviceId(NHPLoginActivity.this);

                // Narrowing is lossless for the values this class assigns (1, 3, 4, 5, 6).
                byte loginType = (byte) mLoginType;

                NHPPrefCtl.getInstance(NHPLoginActivity.this).setNPSN(result.result.npsn);

                NXToyNexonUserInfo nkUserInfo = result.result.nkUserInfo;
                // The sn string and npToken are stored in mPref only when nkUserInfo is present.
                // Without it, processLogin still gets the token but receives 0 for the sn.
                if (nkUserInfo != null) {
                    mPref.setNexonSN(nkUserInfo.NexonSNString);
                    mPref.setNpToken(result.result.npToken);
                }

                // The SDK token goes in as the login id and the password is left empty, so the
                // server authenticates by token, npsn and device id rather than by typed
                // credentials.
                processLogin(result.result.npToken, "", szDevice, result.result.npsn,
                        nkUserInfo != null ? nkUserInfo.NexonSN : 0, loginType);
            } else if (errorCode == NXToyErrorCode.TOYSERVER_CONSOLE_MAINTENANCE.getCode()) {
                //서비스 점검
                showServiceMaintenanceErrorMessage(null);
            } else {
                // Sign-out here happens only for codes the SDK classes as auth crash errors. Other
                // failures keep the SDK session and just show the alert.
                if(mToyAccount.isAuthCrashError(baseResult.errorCode)){
                    mToyAccount.signOut(NHPLoginActivity.this, null);
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                        } catch (Exception ignored) {

                        }

                        showErrorAlertMessage(baseResult.errorCode, baseResult.errorText);
                    }
                });
            }
        }
    };


    /**
     * Order matters: the binding must exist before initViews and setupListener, and mToyAccount
     * must be set before enterToy or logout use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivityLoginLayoutBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        //상태바의 글자 색 처리
        final View decorView = getWindow().getDecorView();
        // Clears only the light-status-bar bit and keeps the other UI flags, so status bar icons
        // and text draw in their light variant.
        int nFlags = decorView.getSystemUiVisibility();
        nFlags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(nFlags);

        // Resets the remembered world selection to the all-worlds label each time this screen
        // opens.
        mPref.setSelectWorldName(getString(R.string.all_world));

        initViews();
        setupListener();

        mToyAccount = NPAccount.getInstance(this);

        // With no saved token it initializes the SDK at once. A saved token means this screen was
        // reached while logged in, so logout tears the session down and reaches enterToy from its
        // sign-out callback.
        if (TextUtils.isEmpty(NHPPrefCtl.getInstance(this).GetLoginToken())) {
            enterToy();
        } else {
            logout();
        }

        HandsLog handsLog = new HandsLog(this);
        handsLog.SendA2SViewLog("NHPNexonLoginMain", null);
    }

    /**
     * Clears every trace of the previous session before signing out. The saved token is emptied
     * only inside the sign-out callback, just before enterToy, so initialization never starts
     * before the sign-out finishes.
     */
    private void logout() {
        try {
            if (mProgressDialog != null) {
                mProgressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shows the reason dialog, if the intent carries one, on top of the loading dialog.
        showLogoutReason();

        NHPPrefCtl.getInstance(NHPLoginActivity.this).setNPSN(0L);
        NHPUserLocal.getInstance().Logout();
        // -1 marks the local session as having no valid login result, the same value the server
        // error paths set.
        NHPUserLocal.getInstance().nLoginResultCode = -1;

        // 캐릭터 데이터 삭제
        NHPDBUtil.deleteCharacterList();
        mPref.setSelectWorldName(getString(R.string.all_world));

        // Broadcasts the logout so other components listening for this action can drop their
        // logged-in state.
        NHPUtil.sendBroadcast(this, "com.callalin.handsplus.ACTION_LOGOUT");

        NPAccount.getInstance(this).signOut(this, new NPSignOutListener() {
            @Override
            public void onResult(NPSignOutResult npSignOutResult) {
                NHPPrefCtl.getInstance(NHPLoginActivity.this).SaveLoginToken("");
                enterToy();
            }
        });
    }

    /**
     * Only reason values 1 and 2 produce a dialog. A missing extra returns early, and any other
     * value shows nothing.
     */
    private void showLogoutReason() {
        try {
            if (!getIntent().hasExtra("KEY_EXTRA_INTRO_LOGOUT_REASON")) {
                return;
            }

            int reasonType = getIntent().getIntExtra("KEY_EXTRA_INTRO_LOGOUT_REASON", 0);
            switch (reasonType) {
                case 1:
                    createLogoutDialog(R.string.force_logout_message_for_maple_id).show();
                    break;
                case 2:
                    createLogoutDialog(R.string.force_logout_message_for_legacy_gid).show();
                    break;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the dialog without showing it. Its only button just dismisses it, so it is purely
     * informational.
     */
    private Dialog createLogoutDialog(int messageResId) {
        NHPAlertDialog d = new NHPAlertDialog(NHPLoginActivity.this);
        d.setMessage(messageResId);
        d.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return d;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs before setupListener, so setting the saved ID here does not fire textWatcher. The login
     * button therefore stays disabled until the user types a password.
     */
    private void initViews() {
        mProgressDialog = new NHPLoadingDialog(this);

        mBinding.btnLogin.setEnabled(false);

        // Asks the keyboard to open in English input mode for the ID field.
        mBinding.etLoginId.setPrivateImeOptions("defaultInputmode=english;");

        //ID,PW 아이콘색 변경
        mBinding.etLoginId.setClearImageColor(Color.parseColor("#ffffff"));
        mBinding.etLoginPassword.setClearImageColor(Color.parseColor("#ffffff"));
        mBinding.etLoginId.clearFocus();
        mBinding.etLoginPassword.clearFocus();

        // A non-empty saved ID, written by saveLoginID, both pre-fills the field and pre-checks
        // the save box, so the choice persists until a login with the box unchecked stores an
        // empty ID.
        if (!TextUtils.isEmpty(mPref.getSavedEmailLoginID())) {
            mBinding.etLoginId.setText(mPref.getSavedEmailLoginID());
            mBinding.checkSaveID.setChecked(true);
        } else {
            mBinding.checkSaveID.setChecked(false);
        }

        //서버선택 UI 표시 여부
        if (getResources().getBoolean(R.bool.is_available_change_server)) {
            mBinding.settings.setVisibility(View.VISIBLE);
        } else {
            mBinding.settings.setVisibility(View.GONE);
        }
    }

    private void setupListener() {
        // Logs the new state of the save-ID box: checked sends Value "0" and unchecked sends Value
        // "1".
        mBinding.checkSaveID.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                HandsLog handsLog = new HandsLog(NHPLoginActivity.this);
                HashMap<String, String> handsLogEventData = new HashMap<String, String>();
                handsLogEventData.put("Name", "SaveID");

                if (isChecked) {
                    handsLogEventData.put("Value", "0");
                } else {
                    handsLogEventData.put("Value", "1");
                }

                handsLog.SendA2SClickLog("NHPNexonLoginMain", "AMH_LOGINMAIN", handsLogEventData);
            }
        });

        mBinding.etLoginId.addTextChangedListener(textWatcher);

        mBinding.etLoginPassword.addTextChangedListener(textWatcher);

        //editor action이 동작하도록 함
        mBinding.etLoginId.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // Returning true for the Next action consumes it after moving focus to the password field.
        // Other actions fall through to the default handling.
        mBinding.etLoginId.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    mBinding.etLoginPassword.requestFocus();
                    return true;
                }

                return false;
            }
        });

        //editor action이 동작하도록 함
        mBinding.etLoginPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mBinding.etLoginPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Done routes through the login button's own click handler, so the same
                    // logging and empty-field checks apply.
                    mBinding.btnLogin.performClick();
                    return true;
                }

                return false;
            }
        });

        mBinding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //로그인 버튼 클릭 로그
                HandsLog sHandsLog = new HandsLog(NHPLoginActivity.this);
                HashMap<String, String> handsLogEventData = new HashMap<String, String>();
                handsLogEventData.put("Name", "Login");
                sHandsLog.SendA2SClickLog("NHPNexonLoginMain", "AMH_LOGINMAIN", handsLogEventData);

                // Resets the type to 1 in case an earlier third-party attempt left another value,
                // so saveLoginID runs when this login succeeds.
                mLoginType = 1;
                String sLoginId = mBinding.etLoginId.getText().toString().trim();
                String sLoginPw = mBinding.etLoginPassword.getText().toString().trim();

                if (sLoginId.isEmpty()) {
                    Toast.makeText(NHPLoginActivity.this, getString(R.string.toast_message_login_id_is_empty), Toast.LENGTH_SHORT).show();
                    mBinding.etLoginId.requestFocus();
                    return;
                }

                if (sLoginPw.isEmpty()) {
                    Toast.makeText(NHPLoginActivity.this, getString(R.string.toast_message_login_password_is_empty), Toast.LENGTH_SHORT).show();
                    mBinding.etLoginPassword.requestFocus();
                    return;
                }

                // The password was already copied into sLoginPw, so clearing the field is safe.
                // Via textWatcher this also disables the button, which blocks a second submit
                // while the request runs.
                mBinding.etLoginPassword.setText("");
                try {
                    mProgressDialog.show();

                    afterClickLoginButton(sLoginId, sLoginPw);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mBinding.buttonFakeNaverLoginImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginForTPA(5, "Naver");
            }
        });

        mBinding.buttonFacebookLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginForTPA(3, "Facebook");
            }
        });

        mBinding.buttonGoogleLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginForTPA(4, "Google");
            }
        });

        mBinding.buttonAppleLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginForTPA(6, "Apple");
            }
        });


        mBinding.tvCSCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intentCSLink = new Intent(Intent.ACTION_VIEW);
                    intentCSLink.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    String url = "https://support.example/mobile/reception?type=1&gamecode=106522";
                    intentCSLink.setData(Uri.parse(url));
                    startActivity(intentCSLink);

                    HandsLog sHandsLog = new HandsLog(NHPLoginActivity.this);
                    sHandsLog.SendA2SClickLog("NHPNexonLoginMain", "AMH_LOGINMAIN", "Help");
                } catch (Exception ignored) {
                }
            }
        });

        // The handler is attached only when server switching is enabled, matching the visibility
        // set in initViews.
        if (getResources().getBoolean(R.bool.is_available_change_server)) {
            mBinding.settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AlertDialogChangeServerBinding binding = AlertDialogChangeServerBinding.inflate(getLayoutInflater());

                        AlertDialog.Builder builder = new AlertDialog.Builder(NHPLoginActivity.this);
                        builder.setView(binding.getRoot());

                        final AlertDialog alertDialog = builder.create();

                        final String ip = NHPPrefDevice.getInstance().getIp();
                        final String port = NHPPrefDevice.getInstance().getPort();

                        // Index 0 of HANDS_SERVER_PORT supplies the port hint shown when no port
                        // is saved.
                        final int defaultPortIndex = 0;

                        binding.etIp.setHint("203.0.113.45");
                        binding.etPort.setHint(String.valueOf(NHPConfig.HANDS_SERVER_PORT[defaultPortIndex]));

                        // Saved values pre-fill the fields. Empty ones leave the hints visible.
                        if (!TextUtils.isEmpty(ip)) {
                            binding.etIp.setText(ip);
                        }

                        if (!TextUtils.isEmpty(port)) {
                            binding.etPort.setText(port);
                        }


                        binding.negativeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        binding.positiveButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CharSequence newIP = binding.etIp.getText();
                                CharSequence newPort = binding.etPort.getText();

                                // Both fields must be non-empty to save. If either is empty, both
                                // saved values are cleared, which NHPPrefDevice presumably treats
                                // as no override.
                                if (newIP != null && newIP.length() > 0 && newPort != null && newPort.length() > 0) {
                                    NHPPrefDevice.getInstance().setIp(newIP.toString());
                                    NHPPrefDevice.getInstance().setPort(newPort.toString());
                                } else {
                                    NHPPrefDevice.getInstance().setIp("");
                                    NHPPrefDevice.getInstance().setPort("");
                                }

                                //Restart Socket
                                NetworkManager.getInstance().socketClose();
                                NetworkManager.getInstance().Init();
                                alertDialog.dismiss();
                            }
                        });

                        alertDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Passes the password as a char array, and mToyLoginListener receives the outcome.
     */
    private void afterClickLoginButton(String sLoginId, String sLoginPassword) {
        mToyAccount.NXLogin(this, sLoginId, sLoginPassword.toCharArray(), mToyLoginListener);
    }


    /////토이관련 /////

    private void enterToy() {
        // Country and locale are set before initialize so the SDK starts with the Korean settings.
        // The loading dialog covers the wait and is dismissed first thing in the callback.
        try {
            if (mProgressDialog != null) {
                mProgressDialog.show();
            }

            mToyAccount.setCountry(NXLocale.COUNTRY.Korea);
            mToyAccount.setLocale(NXLocale.LOCALE.KO_KR);
            mToyAccount.initialize(this, new NXPToyInitializeListener() {
                @Override
                public void onResult(final NXPToyInitialInfoResult result) {
                    try {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    int errorCode = result.errorCode;
                    // When the pass-inspection flag is on, a maintenance code is replaced by 5001
                    // before the branches below, so the maintenance branch is checked against 5001
                    // instead of the original code.
                    if (NHPApplication.mInstance.getResources().getBoolean(R.bool.is_pass_inspection)) {
                        if (NXToyErrorCode.TOYSERVER_CONSOLE_MAINTENANCE.equalsValue(errorCode)) {
                            errorCode = 5001;
                        }
                    }

                    if (errorCode == 0) {
                        // Successful initialization is followed by an SDK sign-out, so every
                        // attempt from this screen starts without a lingering SDK session.
                        mToyAccount.signOut(NHPLoginActivity.this, null);
                    } else if (errorCode == NXToyErrorCode.TOYSERVER_CONSOLE_MAINTENANCE.getCode()) {
                        //서비스 점검
                        showServiceMaintenanceErrorMessage(result.result.maintenanceData);
                    } else {
                        // Auth crash errors from initialization are deliberately not shown. Every
                        // other non-zero, non-maintenance code gets an alert.
                        if(mToyAccount.isAuthCrashError(errorCode)){
                            // toy initialize error
                        }else {
                            showErrorAlertMessage(errorCode, result.errorText, true);
                        }
                    }
                }
            });
        } catch (Exception ignored) {

        }
    }

    /**
     * Sends login request 4 with the SDK identity. Its callbacks either finish the login, hand off
     * to account selection, or sign out and show an error.
     */
    private void processLogin(String sSign, final String sGPT, String sDevice, long nGptUSN, long nNexonSN, byte loginType) {
        final String id = sSign;

        HashMap<String, Object> param = new HashMap<>();
        param.put("apiparam_id", sSign);
        param.put("apiparam_pass", sGPT);
        param.put("apiparam_device", sDevice);
        param.put("apiparam_np_sn", nGptUSN);
        param.put("apiparam_nexon_sn", nNexonSN);
        param.put("apiparam_login_type", loginType);

        NHPAPI api = new NHPAPI(NHPLoginActivity.this);
        api.request(4, param, new NHPAPI.NHPAPIListener() {
            @Override
            public void onComplete() {
                // Uses the loginType parameter passed down from mLoginType. Only 1 (ID/password)
                // saves or clears the remembered ID through the checkbox.
                if (loginType == 1) {
                    //ID,PW 모두 일치하는 경우 저장하도록 함
                    saveLoginID();
                }

                // The token and last login type are read from NHPUserLocal after request 4
                // completes. Saving them lets the next start of this screen see a saved token.
                NHPPrefCtl.getInstance(NHPLoginActivity.this).SaveLoginToken(NHPUserLocal.getInstance().sAutoLoginToken);
                NHPPrefCtl.getInstance(NHPLoginActivity.this).SaveLastLoginType(NHPUserLocal.getInstance().nLastLoginType);
                // The reply (op 4) holds the account's login ID; id is the sign-in token.
                // Preference에도 저장하도록 한다.
                mPref.setLastLoginMapleID(NHPUserLocal.getInstance().sMapleID);

                Toast.makeText(NHPApplication.mInstance, getString(R.string.login_success), Toast.LENGTH_SHORT).show();

                try {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // CLEAR_TOP combined with finish leaves the main activity as the destination with
                // this screen removed.
                Intent intent = new Intent(NHPLoginActivity.this, NHPMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                try {
                    // For -999999104 the loading dialog stays up because processSelectAccount
                    // continues the same attempt and dismisses it itself.
                    if (errorCode != -999999104 && mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (errorCode == -999999104) {
                    processSelectAccount();
                } else if (errorCode == -999999103) {
                    // Both this branch and the next sign out of the SDK and set the result code to
                    // -1, so a failed server login leaves no half-finished session.
                    mToyAccount.signOut(NHPLoginActivity.this, null);
                    NHPUserLocal.getInstance().nLoginResultCode = -1;

                    String sMessage = getString(R.string.api_error_message_not_exist_account);
                    showErrorAlertMessage(-999999103, sMessage);
                } else {
                    mToyAccount.signOut(NHPLoginActivity.this, null);
                    NHPUserLocal.getInstance().nLoginResultCode = -1;

                    // -999999102 shows the timeout string instead of the server's message. Any
                    // other code shows the server's own text.
                    if (errorCode == -999999102) {
                        String sMessage = getString(R.string.api_error_message_login_request_timeout);
                        showErrorAlertMessage(-999999102, sMessage);
                    } else {
                        showErrorAlertMessage(errorCode, errorMessage);
                    }
                }
            }
        });
    }

    /**
     * Exactly one account completes the login directly with request 12. Any other count, including
     * zero, opens NHPSelectAccountActivity, and its result comes back under request code 8927.
     */
    private void processSelectAccount() {
        if (NHPUserLocal.getInstance().lMyAccountIDs.size() == 1) {
            final List<NHPUserLocal.AccountIDInfo> AccountList = NHPUserLocal.getInstance().lMyAccountIDs;
            int nAID = AccountList.get(0).dwAccountID;

            HashMap<String, Object> param = new HashMap<String, Object>();
            param.put("apiparam_account_id", nAID);

            NHPAPI api = new NHPAPI(NHPLoginActivity.this);
            api.request(12, param, new NHPAPI.NHPAPIListener() {
                @Override
                public void onComplete() {
                    // This success path mirrors processLogin's: it saves the token and type, and
                    // it also records the chosen account's sMapleID in NHPUserLocal and mPref.
                    NHPPrefCtl.getInstance(NHPLoginActivity.this).SaveLoginToken(NHPUserLocal.getInstance().sAutoLoginToken);
                    NHPPrefCtl.getInstance(NHPLoginActivity.this).SaveLastLoginType(NHPUserLocal.getInstance().nLastLoginType);
                    NHPUserLocal.getInstance().sMapleID = AccountList.get(0).sMapleID;
                    mPref.setLastLoginMapleID(AccountList.get(0).sMapleID);

                    if (mLoginType == 1) {
                        //ID,PW 모두 일치하는 경우 저장하도록 함
                        saveLoginID();
                    }

                    Toast.makeText(NHPApplication.mInstance, getString(R.string.login_success), Toast.LENGTH_SHORT).show();
                    try {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Intent intent = new Intent();
                    intent.setClass(NHPLoginActivity.this, NHPMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    // A failed request 12 signs out of the SDK but, unlike the processLogin error
                    // path, does not reset nLoginResultCode.
                    mToyAccount.signOut(NHPLoginActivity.this, null);

                    showErrorAlertMessage(errorCode, errorMessage);

                    try {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            try {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent accountIntent = new Intent(NHPLoginActivity.this, NHPSelectAccountActivity.class);
            accountIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The activity is started for a result so the flow resumes in onActivityResult with
            // request code 8927.
            startActivityForResult(accountIntent, 8927);
        }
    }

    /**
     * Checked stores the trimmed ID from the field. Unchecked stores an empty string, which
     * initViews later reads as no saved ID.
     */
    private void saveLoginID() {
        if (mBinding.checkSaveID.isChecked()) {
            String sLoginId = mBinding.etLoginId.getText().toString().trim();

            mPref.setSavedEmailLoginID(sLoginId);
        } else {
            mPref.setSavedEmailLoginID("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for 8927 come from the account selection screen. Any other request code belongs
        // to the SDK, for example a third-party sign-in activity, and is forwarded to it.
        if (requestCode == 8927) {// ID선택완료시
            // This path does not save a token itself, unlike processSelectAccount's direct path,
            // and relies on what the selection screen stored.
            if (resultCode == Activity.RESULT_OK) { //계정 선택 성공
                if (mLoginType == 1) {
                    //ID,PW 모두 일치하는 경우 저장하도록 함
                    saveLoginID();
                }

                Toast.makeText(NHPApplication.mInstance, getString(R.string.login_success), Toast.LENGTH_SHORT).show();

                Intent intent = new Intent();
                intent.setClass(NHPLoginActivity.this, NHPMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                //Login정보를 모두 지운다.
                NHPPrefCtl.getInstance(NHPLoginActivity.this).SaveLoginToken("");
                NHPUserLocal.getInstance().Logout();
                mToyAccount.signOut(this, null);
            }
        } else {
            mToyAccount = NPAccount.getInstance(this);
            mToyAccount.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * Handles the third-party buttons. Unknown type codes return before the offline check, and an
     * offline device gets an alert without changing mLoginType or showing the loading dialog.
     */
    private void loginForTPA(int loginType, String source) {
        // Clears any typed password so it does not linger in the field after a non-password login.
        mBinding.etLoginPassword.setText("");
        HandsLog handsLog = new HandsLog(this);
        HashMap<String, String> handsLogEventData = new HashMap<String, String>();
        handsLogEventData.put("Name", source);
        handsLog.SendA2SClickLog("NHPNexonLoginMain", "AMH_LOGINMAIN", handsLogEventData);

        int nRealLoginType;

        // 앱의 로그인 타입을 NPAccount 로그인 타입으로 변환
        switch (loginType) {
            case 3:
                nRealLoginType = NPAccount.LoginTypeFaceBook;
                break;

            case 4:
                nRealLoginType = NPAccount.LoginTypeGoogle;
                break;

            case 5:
                nRealLoginType = NPAccount.LoginTypeNaver;
                break;

            case 6:
                nRealLoginType = NPAccount.LoginTypeApple;
                break;

            default:
                return;
        }

        if (!NHPDeviceUtil.isOnline(this)) {
            final NHPAlertDialog alert = new NHPAlertDialog(this);
            alert.setMessage(R.string.api_error_message_default);
            alert.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alert.dismiss();
                }
            });
            alert.show();
            return;
        }

        // Set only once the attempt really starts, so mToyUserInfoListener sends this type to the
        // server and saveLoginID is skipped because the value is not 1.
        mLoginType = loginType;

        try {
            mProgressDialog.show();
            // Type 4 takes the Play services check in googleLogin. The mapped nRealLoginType is
            // only used for the other types.
            if (loginType == 4) {
                googleLogin();
            } else {
                mToyAccount.login(this, nRealLoginType, mToyLoginListener);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Starts the Google login type only when Google Play services reports SUCCESS. Otherwise the
     * library's error dialog is shown with request code 0 and the loading dialog is closed, since
     * no login callback will arrive.
     */
    private void googleLogin() {
        int errorCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if (errorCode == ConnectionResult.SUCCESS) {
            mToyAccount.login(this, NPAccount.LoginTypeGoogle, mToyLoginListener);
        } else {
            GoogleApiAvailability.getInstance().showErrorDialogFragment(this, errorCode, 0, null);

            try {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Sizes the status bar spacer to the top inset. The bottom inset is applied as desc1's bottom
     * margin only while the keyboard is hidden, so the margin is not stacked on top of the
     * keyboard.
     */
    @Override
    public boolean onUpdateEdgeToEdgeInsets(int left, int top, int right, int bottom, boolean keyboardShown) {
        mBinding.statusbarView.getLayoutParams().height = top;
        mBinding.statusbarView.setVisibility(View.VISIBLE);
        if (!keyboardShown) {
            ((ViewGroup.MarginLayoutParams)mBinding.desc1.getLayoutParams()).setMargins(0,0,0, bottom);
        }
        return true;
    }
}
