/*
 * Runs the login screen: id-and-password login on a game-id tab and an email tab, plus Naver,
 * Facebook and Google buttons, and moves to NHPMainActivity once a login completes. Each login
 * first checks the network and runs NHPAPI.checkInspection when no connection can be made, then
 * hands off to NPAccount or to NHPAPI. A game-id login is server-first: requestLogin with type 0,
 * then loginWithExternalAuthType, then loginListener stores the session. Email and social logins
 * are SDK-first: loginListener, then getUserInfo through userInfoListener, then requestLogin with
 * the method number as type. The loginMethod field, set at click time, is what these listeners
 * read to tell the routes apart, so it must be set before any login call is issued.
 */
package com.callalin.handsplus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.handsplus.analytics.AnalyticsTracker;
import com.callalin.handsplus.custom.CustomToast;
import com.callalin.handsplus.custom.LoadingDialog;
import com.callalin.handsplus.custom.NHPClearEditText;
import com.callalin.handsplus.network.NHPAPI;
import com.callalin.handsplus.network.NetworkManager;
import com.callalin.handsplus.util.DensityUtil;
import com.nhn.android.naverlogin.ui.view.OAuthLoginButton;

import java.util.HashMap;
import java.util.List;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.auth.result.NXToyUserInfoResult;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Uses the inherited preferences object for saved ids, the last login type and the last login id.
 */
public class NHPLoginActivity extends NHPActivity {

    /**
     * Each tab view carries an Integer tag, 1 when selected and 0 otherwise, written by switchTab;
     * the login button reads gameIdTab's tag to pick the method, so switchTab must run before any
     * click.
     */
    private View emailIdTab, gameIdTab;
    private TextView emailIdLabel, gameIdLabel;
    private View emailIdUnderline, gameIdUnderline;
    private ImageView logoImage;
    private Button loginButton;
    private NHPClearEditText idInput, passwordInput;
    private CheckBox saveIdCheckBox;
    /**
     * Shown at startup and at the start of each login attempt; each outcome path dismisses it
     * inside a try/catch, except the -999999104 error branch of requestLogin, which leaves it up
     * while checkSavedAccounts continues.
     */
    private LoadingDialog loadingDialog;

    private OAuthLoginButton naverLoginButton;
    private TextView facebookLoginButton, googleLoginButton;
    /**
     * Second Naver button whose click is forwarded to naverLoginButton, so both run one listener.
     */
    private TextView fakeNaverLoginButton;

    /**
     * Fetched in onCreate and fetched again in onActivityResult before results are forwarded to
     * it.
     */
    private NPAccount npAccount;

    /*
        loginType 에 따라 최초에 진입한 탭과 로그인 버튼을 눌렀을 때 어떤 로그인 메소드를 호출할 것인가 등을 결정함.
        loginMethod 는 실제 로그인하고자 하는 방식을 나타냄.
        단순히 loginType 만을 이용하면 현재 활성화된 탭의 종류와 로그인 방식을 구분할 수 없기 때문에 seperation 해놓음.
     */

    private int loginType = -1; // 0 = game id , 1 = email id
    /**
     * Values 0 and 1 match the literals that switchTab tests and that loginWithCredentials stores
     * as the last login type.
     */
    private final int loginTypeGame = 0;
    private final int loginTypeEmail = 1;
    private final int loginTypeNaver = 2;
    private final int loginTypeFacebook = 3;
    private final int loginTypeGoogle = 4;
    /**
     * userInfoListener casts this to a byte and sends it as the login type of requestLogin, so an
     * email login sends 1, Naver 2, Facebook 3 and Google 4; only 0 takes the game-id branch
     * there.
     */
    private int loginMethod = 0; // 0 = game id , 1 = email id , 2 = naver , 3 = facebook , 4 = google

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Picks the compact layout only for 320 dpi screens at most 1024 px tall; for example 320
        // dpi at 1024 px gets activity_login_layout_1024, while 320 dpi at 1280 px or 480 dpi at
        // 1024 px get the regular layout.
        if (DensityUtil.getDensityDpi(this) == 320 && DensityUtil.getScreenHeight(getWindowManager()) <= 1024)
            setContentView(R.layout.activity_login_layout_1024);
        else
            setContentView(R.layout.activity_login_layout);

        npAccount = NPAccount.getInstance(this);

        NetworkManager.getInstance();

        loadingDialog = new LoadingDialog(this);
        logoImage = findViewById(R.id.img_logo);
        emailIdTab = findViewById(R.id.tab_emailID);
        gameIdTab = findViewById(R.id.tab_gameID);
        gameIdLabel = findViewById(R.id.txtGameID);
        gameIdUnderline = findViewById(R.id.underScoreGameID);
        emailIdLabel = findViewById(R.id.txtEmailID);
        emailIdUnderline = findViewById(R.id.underScoreEmailID);
        loginButton = findViewById(R.id.btnLogin);
        fakeNaverLoginButton = findViewById(R.id.buttonFakeNaverLoginImg);

        idInput = findViewById(R.id.et_login_id);
        // Asks the keyboard to open in English input mode for the id field.
        idInput.setPrivateImeOptions("defaultInputmode=english;");
        idInput.setClearImageColor(Color.parseColor("#ffffff"));
        passwordInput = findViewById(R.id.et_login_password);
        passwordInput.setClearImageColor(Color.parseColor("#ffffff"));
        saveIdCheckBox = findViewById(R.id.checkSaveID);
        naverLoginButton = findViewById(R.id.buttonOAuthLoginImg);
        facebookLoginButton = findViewById(R.id.buttonFacebookLogin);
        googleLoginButton = findViewById(R.id.buttonGoogleLogin);

        // Stays disabled until inputWatcher sees non-blank text in both fields; the watchers are
        // attached before switchTab runs below, so the id switchTab fills in is already checked
        // against them.
        loginButton.setEnabled(false);
        idInput.addTextChangedListener(inputWatcher);
        passwordInput.addTextChangedListener(inputWatcher);


        // A tab saved by onSaveInstanceState is restored here; -1 means no tab was saved.
        if (savedInstanceState != null) {
            loginType = savedInstanceState.getInt("loginTypeForRestore", -1);
        }

        // A restored tab wins; otherwise the last login type from preferences picks one, and
        // switchTab opens the email tab for any value other than 0.
        if (loginType >= 0) {
            switchTab(loginType);
        } else {
            switchTab(preferences.getLastLoginType());
        }

        passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The keyboard's Done key on the password field runs the same click handler as the
                // login button and reports the action as handled.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    loginButton.performClick();
                    handled = true;
                }
                return handled;
            }
        });

        // Each tab click sends an AMH_LOGIN analytics event naming the tab, then switches, which
        // also clears the password.
        gameIdTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("Name", "Maple");
                AnalyticsTracker analyticsTracker = new AnalyticsTracker(NHPLoginActivity.this);
                analyticsTracker.sendEvent("NHPLoginActivity", "AMH_LOGIN", hashMap);

                switchTab(loginTypeGame);

            }
        });

        emailIdTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("Name", "Email");
                AnalyticsTracker analyticsTracker = new AnalyticsTracker(NHPLoginActivity.this);
                analyticsTracker.sendEvent("NHPLoginActivity", "AMH_LOGIN", hashMap);

                switchTab(loginTypeEmail);
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The selected tab alone decides between game and email login here.
                if ((Integer) gameIdTab.getTag() == 1) {
                    loginMethod = loginTypeGame;
                } else {
                    loginMethod = loginTypeEmail;
                }

                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("Name", "Login");
                AnalyticsTracker analyticsTracker = new AnalyticsTracker(NHPLoginActivity.this);
                analyticsTracker.sendEvent("NHPLoginActivity", "AMH_LOGIN", hashMap);

                // Both values are trimmed, so a password of spaces counts as empty below.
                final String id = idInput.getText().toString().trim();
                final String password = passwordInput.getText().toString().trim();
                // Clearing the password makes inputWatcher disable the button again; the password
                // already read into the local is what gets sent.
                passwordInput.setText("");

                if (id.length() == 0) {
                    CustomToast.makeText(NHPLoginActivity.this, getString(R.string.toast_message_login_id_is_empty), Toast.LENGTH_SHORT).show();
                    idInput.requestFocus();
                } else if (password.length() == 0) {
                    CustomToast.makeText(NHPLoginActivity.this, getString(R.string.toast_message_login_password_is_empty), Toast.LENGTH_SHORT).show();
                    passwordInput.requestFocus();
                } else if (loginMethod == loginTypeEmail && !Patterns.EMAIL_ADDRESS.matcher(id).matches()) {
                    CustomToast.makeText(NHPLoginActivity.this, getString(R.string.toast_message_login_invalid_email_id), Toast.LENGTH_SHORT).show();
                    idInput.requestFocus();
                } else {

                    // A failure to show the dialog is only printed, and the login goes on.
                    try {
                        loadingDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // TryConnect runs only when IsConnected is false; the inspection check is used
                    // only when both fail, otherwise the login starts at once.
                    if (NetworkManager.getInstance().IsConnected() == false && !NetworkManager.getInstance().TryConnect()) {
                        NHPAPI nhpapi = new NHPAPI(NHPLoginActivity.this);
                        // On error the dialog is dismissed and the error popup shown with no
                        // login; on completion the login proceeds with the same id and password.
                        nhpapi.checkInspection(new NHPAPI.NHPAPIListener() {

                            @Override
                            public void onError(final int errorCode, final String errorMessage) {
                                try {
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                showErrorPopup(errorCode, errorMessage, true);

                            }

                            @Override
                            public void onComplete() {
                                loginWithCredentials(id, password);
                            }
                        });
                    } else {
                        loginWithCredentials(id, password);
                    }
                }
            }
        });


        fakeNaverLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                naverLoginButton.performClick();
            }
        });


        // Social buttons clear the password, log an event, set loginMethod before any SDK call,
        // then follow the same connection check as the login button.
        naverLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                passwordInput.setText("");
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("Name", "Naver");
                AnalyticsTracker analyticsTracker = new AnalyticsTracker(NHPLoginActivity.this);
                analyticsTracker.sendEvent("NHPLoginActivity", "AMH_LOGIN", hashMap);

                loginMethod = loginTypeNaver;

                try {
                    loadingDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (NetworkManager.getInstance().IsConnected() == false && !NetworkManager.getInstance().TryConnect()) {
                    NHPAPI nhpapi = new NHPAPI(NHPLoginActivity.this);
                    nhpapi.checkInspection(new NHPAPI.NHPAPIListener() {

                        @Override
                        public void onError(final int errorCode, final String errorMessage) {
                            try {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showErrorPopup(errorCode, errorMessage, true);

                        }

                        @Override
                        public void onComplete() {
                            // The SDK reports back through loginListener, whose non-game branch
                            // continues to getUserInfo.
                            npAccount.login(NHPLoginActivity.this, NPAccount.LoginTypeNaverChannel, loginListener);
                        }
                    });
                } else {
                    npAccount.login(NHPLoginActivity.this, NPAccount.LoginTypeNaverChannel, loginListener);
                }


            }
        });

        // Same flow as the Naver button with the Facebook login type.
        facebookLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                passwordInput.setText("");
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("Name", "Facebook");
                AnalyticsTracker analyticsTracker = new AnalyticsTracker(NHPLoginActivity.this);
                analyticsTracker.sendEvent("NHPLoginActivity", "AMH_LOGIN", hashMap);


                loginMethod = loginTypeFacebook;
                try {
                    loadingDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (NetworkManager.getInstance().IsConnected() == false && !NetworkManager.getInstance().TryConnect()) {
                    NHPAPI nhpapi = new NHPAPI(NHPLoginActivity.this);
                    nhpapi.checkInspection(new NHPAPI.NHPAPIListener() {

                        @Override
                        public void onError(final int errorCode, final String errorMessage) {
                            try {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showErrorPopup(errorCode, errorMessage, true);

                        }

                        @Override
                        public void onComplete() {
                            npAccount.login(NHPLoginActivity.this, NPAccount.LoginTypeFaceBook, loginListener);
                        }
                    });
                } else {
                    npAccount.login(NHPLoginActivity.this, NPAccount.LoginTypeFaceBook, loginListener);
                }


            }
        });

        // Same flow as the other social buttons, with a Google Play services availability check
        // before the SDK login.
        googleLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordInput.setText("");
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("Name", "Google");
                AnalyticsTracker analyticsTracker = new AnalyticsTracker(NHPLoginActivity.this);
                analyticsTracker.sendEvent("NHPLoginActivity", "AMH_LOGIN", hashMap);

                loginMethod = loginTypeGoogle;

                try {
                    loadingDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (NetworkManager.getInstance().IsConnected() == false && !NetworkManager.getInstance().TryConnect()) {
                    NHPAPI nhpapi = new NHPAPI(NHPLoginActivity.this);
                    nhpapi.checkInspection(new NHPAPI.NHPAPIListener() {

                        @Override
                        public void onError(final int errorCode, final String errorMessage) {
                            try {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showErrorPopup(errorCode, errorMessage, true);

                        }

                        @Override
                        public void onComplete() {
                            // google play services에 대해서 업데이트 요구.
                            int errorCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(NHPLoginActivity.this);
                            // Any status other than SUCCESS shows the Play services error dialog,
                            // dismisses the loading dialog and does not call login.
                            if (errorCode != ConnectionResult.SUCCESS) {
                                // google play services 업데이트 실패 시 별도의 액션 정의 부분.
                                GoogleApiAvailability.getInstance().showErrorDialogFragment(NHPLoginActivity.this, errorCode, 0, null);
                                try {
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                npAccount.login(NHPLoginActivity.this, NPAccount.LoginTypeGoogle, loginListener);
                            }
                        }
                    });
                } else {
                    // google play services에 대해서 업데이트 요구.
                    int errorCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(NHPLoginActivity.this);
                    // Same availability check as in onComplete above, for the path where the
                    // connection was already up.
                    if (errorCode != ConnectionResult.SUCCESS) {
                        // google play services 업데이트 실패 시 별도의 액션 정의 부분.
                        GoogleApiAvailability.getInstance().showErrorDialogFragment(NHPLoginActivity.this, errorCode, 0, null);
                        try {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        npAccount.login(NHPLoginActivity.this, NPAccount.LoginTypeGoogle, loginListener);
                    }
                }


            }
        });

        // 가상 keyboard 출력 여부 확인.
        final View rootView = findViewById(R.id.rootView);
        // Runs on every layout pass of the root view, so the logo follows the keyboard as it opens
        // and closes.
        ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect frameRect = new Rect();
                rootView.getWindowVisibleDisplayFrame(frameRect);

                int screenHeight = rootView.getRootView()
                        .getHeight();

                // 가려진 아래 영역이 전체 height 의 15% 를 넘으면 keyboard 가 열린 것으로 보고 로고를 숨김.
                int heightDifference = screenHeight - frameRect.bottom;

                // For example with a 1920 px root height the threshold is 288 px: a visible bottom
                // of 1100 gives 820 and hides the logo, while a bottom of 1800 gives 120 and shows
                // it.
                if (heightDifference > screenHeight * 0.15) {
                    logoImage.setVisibility(View.GONE);
                } else {
                    logoImage.setVisibility(View.VISIBLE);
                }
            }
        });


        // Only logs the new state; the saved id itself is written or blanked by
        // loginWithCredentials when a login is sent.
        saveIdCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("Name", "SaveID");

                if (isChecked) {
                    hashMap.put("Value", "1");
                } else {
                    hashMap.put("Value", "0");
                }

                AnalyticsTracker analyticsTracker = new AnalyticsTracker(NHPLoginActivity.this);
                analyticsTracker.sendEvent("NHPLoginActivity", "AMH_LOGIN", hashMap);

            }
        });


        // The dialog covers the enterToy call and is dismissed in its result callback.
        try {
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        npAccount.enterToy(this, new NPListener() {

            @Override
            public void onResult(NXToyResult result) {
                try {
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Non-zero results show a popup unless NPAccount classifies the code as an auth
                // crash error, which is passed over silently.
                if (result.errorCode != 0) {
                    if (npAccount.isAuthCrashError(result.errorCode) == false) {
                        showErrorPopup(result.errorCode, result.errorText, true);
                    }
                }
            }
        });

        // The screen view reports the checkbox state that switchTab set from whether a saved id
        // exists.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Name", "SaveID");

        if (saveIdCheckBox.isChecked()) {
            hashMap.put("Value", "1");
        } else {
            hashMap.put("Value", "0");
        }

        AnalyticsTracker analyticsTracker = new AnalyticsTracker(NHPLoginActivity.this);
        analyticsTracker.sendScreenView("NHPLoginActivity", hashMap);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the selected tab, not loginMethod, so a recreated screen reopens the same tab.
        outState.putInt("loginTypeForRestore", loginType);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 계정 선택 화면에서 돌아온 경우
        if (requestCode == 8927) {
            // Request code 8927 is the account selection screen started by checkSavedAccounts;
            // RESULT_OK finishes the login like the single-account path does, and any other result
            // code clears the stored token and session and logs out of the SDK.
            if (resultCode == Activity.RESULT_OK) {
                CustomToast.makeText(this, getString(R.string.login_success), Toast.LENGTH_SHORT).show();

                npAccount.gcmInit(NHPLoginActivity.this, "YOUR_GCM_SENDER_ID");
                Intent intent = new Intent();
                intent.setClass(NHPLoginActivity.this, NHPMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {

                AccountStorage.getInstance(this).setAuthToken("");
                AccountSession.getInstance().clear();
                npAccount.logout(null);
            }

        } else {
            // Other request codes are handed to the SDK, which reports social login outcomes
            // through loginListener.
            npAccount = NPAccount.getInstance(this);
            npAccount.onActivityResult(this, requestCode, resultCode, data, loginListener);
        }
    }

    /**
     * The back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Sets both loginType and loginMethod, recolors the tabs, swaps the hint, fills in the saved
     * id for that tab and clears the password, which leaves the login button disabled.
     */
    private void switchTab(int loginType) {

        this.loginType = loginType;

        if (loginType == 0) {
            loginMethod = 0;
            // The checkbox is checked exactly when a non-empty id is saved for this tab.
            saveIdCheckBox.setChecked (TextUtils.isEmpty(preferences.getSavedGameId()) ? false:true);


            emailIdLabel.setTextColor(Color.parseColor("#73ffffff"));
            emailIdUnderline.setBackgroundColor(Color.parseColor("#66ffffff"));

            gameIdLabel.setTextColor(Color.parseColor("#ffffffff"));
            gameIdUnderline.setBackgroundColor(Color.parseColor("#ffffffff"));
            idInput.setHint(getString(R.string.game_id));
            idInput.setText(preferences.getSavedGameId());
            passwordInput.setText("");
            // These tags are read by the login button click handler.
            gameIdTab.setTag(1);
            emailIdTab.setTag(0);

        } else {
            loginMethod = 1;
            saveIdCheckBox.setChecked(TextUtils.isEmpty(preferences.getSavedEmailId()) ? false:true);

            emailIdLabel.setTextColor(Color.parseColor("#ffffffff"));
            emailIdUnderline.setBackgroundColor(Color.parseColor("#ffffffff"));

            gameIdLabel.setTextColor(Color.parseColor("#73ffffff"));
            gameIdUnderline.setBackgroundColor(Color.parseColor("#66ffffff"));
            idInput.setHint(getString(R.string.email_id));
            idInput.setText(preferences.getSavedEmailId());
            passwordInput.setText("");
            gameIdTab.setTag(0);
            emailIdTab.setTag(1);

        }
    }

    /**
     * Shared result callback for the SDK logins, the external-auth step of game-id login and
     * forwarded activity results.
     */
    private NPListener loginListener = new NPListener() {

        @Override
        public void onResult(NXToyResult result) {

            if (result.errorCode == 0) {
                // A game-id login reaches here after requestLogin, so the server session in
                // AccountSession is already filled and is now persisted.
                if (loginMethod == loginTypeGame) {
                    AccountStorage.getInstance(NHPLoginActivity.this).setAuthToken(AccountSession.getInstance().authToken);
                    AccountStorage.getInstance(NHPLoginActivity.this).setSessionData(AccountSession.getInstance().sessionData);
                    // The id field still holds the id that was sent, since only the password was
                    // cleared at click time.
                    AccountSession.getInstance().loginId = idInput.getText().toString().trim();
                    preferences.setLastLoginId(idInput.getText().toString().trim());

                    npAccount.gcmInit(NHPLoginActivity.this, "YOUR_GCM_SENDER_ID");

                    // Dialog and toast work goes through runOnUiThread, so it runs on the main
                    // thread whichever thread delivers this callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (loadingDialog != null)
                                    loadingDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            CustomToast.makeText(NHPLoginActivity.this, getString(R.string.login_success), Toast.LENGTH_SHORT).show();
                        }
                    });

                    Intent intent = new Intent(NHPLoginActivity.this, NHPMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    // Email and social logins still need a server login; the user info lookup
                    // continues in userInfoListener.
                    npAccount.getUserInfo(userInfoListener);
                }
            } else {
                // Any failure logs out of the SDK, blanks the stored token and clears the session
                // before the error is shown.
                try {
                    npAccount.logout(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                AccountStorage.getInstance(NHPLoginActivity.this).setAuthToken("");
                AccountSession.getInstance().clear();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            if (loadingDialog != null)
                                loadingDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        showErrorMessage(result.errorCode, result.errorText);
                    }
                });
            }
        }
    };

    /**
     * Turns SDK user info into a server login: the SDK token goes in the id slot with an empty
     * password and device, along with the two serial numbers from the result.
     */
    private NPListener userInfoListener = new NPListener() {

        @Override
        public void onResult(NXToyResult result) {
            if (result.errorCode == 0) {
                NXToyUserInfoResult userInfoResult = (NXToyUserInfoResult) result;
                // For example a Facebook login has loginMethod 3, so requestLogin gets type 3 and,
                // on completion, stores the session and opens the main screen directly.
                byte type = (byte) loginMethod;
                requestLogin(userInfoResult.result.npToken, "", "", userInfoResult.result.npsn, userInfoResult.result.nkUserInfo.NexonSN, type);
                npAccount.gcmInit(NHPLoginActivity.this, "YOUR_GCM_SENDER_ID");
            } else {

                // Logs out only for errors the SDK classes as auth crash errors; the message is
                // shown in every failure case.
                if (npAccount.isAuthCrashError(result.errorCode)) {
                    npAccount.logout(null);
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (loadingDialog != null)
                                loadingDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        showErrorMessage(result.errorCode, result.errorText);
                    }
                });
            }
        }
    };

    /**
     * Email logins go through the SDK first; game-id logins call the server directly with zero
     * serial numbers and type 0.
     */
    private void loginWithCredentials(String id, String password) {
        if (loginMethod == loginTypeEmail) {
            npAccount.NXLogin(NHPLoginActivity.this, id, password, loginListener);
            // The last login type and saved id are written when the request is sent, before its
            // outcome is known; an unchecked box blanks the saved id for that tab.
            preferences.setLastLoginType(loginMethod);
            if (saveIdCheckBox.isChecked()) {
                preferences.setSavedEmailId(id);
            } else {
                preferences.setSavedEmailId("");
            }
        } else {
            requestLogin(id, password, "", 0, 0, (byte)0);
            preferences.setLastLoginType(loginMethod);
            if (saveIdCheckBox.isChecked()) {
                preferences.setSavedGameId(id);
            } else {
                preferences.setSavedGameId("");
            }
        }

    }

    /**
     * Sends server request 4 with the given credentials and serials; the type byte is captured in
     * a final local so the callback can choose between the game-id route and the direct finish.
     */
    private void requestLogin(final String id, String password, String device, long npSn, long nexonSn, byte type) {
        final byte loginType = type;
        HashMap<String, Object> param = new HashMap<>();

        param.put("apiparam_id", id);
        param.put("apiparam_pass", password);
        param.put("apiparam_device", device);
        param.put("apiparam_np_sn", npSn);
        param.put("apiparam_nexon_sn", nexonSn);
        param.put("apiparam_login_type", loginType);

        NHPAPI nhpapi = new NHPAPI(NHPLoginActivity.this);
        nhpapi.request(4, param, new NHPAPI.NHPAPIListener() {

            @Override
            public void onError(final int errorCode, final String errorMessage) {
                // loading bar 숨기기
                try {
                    // The dialog stays up for -999999104 because checkSavedAccounts continues the
                    // login and dismisses it itself.
                    if (errorCode != -999999104 && loadingDialog != null)
                        loadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // -999999104 leads to account selection; every other error logs out of the SDK and
                // resets selectedAccountId to -1 before a message is shown.
                if (errorCode == -999999104) {
                    checkSavedAccounts();
                } else if (errorCode == -999999103) {
                    npAccount.logout(null);
                    AccountSession.getInstance().selectedAccountId = -1;
                    showErrorMessage(-999999103, getString(R.string.api_error_message_not_exist_account));
                } else {
                    npAccount.logout(null);
                    AccountSession.getInstance().selectedAccountId = -1;

                    if (errorCode == -999999102) {
                        showErrorMessage(-999999102, getString(R.string.api_error_message_login_request_timeout));
                    } else {
                        showErrorMessage(errorCode, errorMessage);
                    }


                }
            }

            @Override
            public void onComplete() {
                // Type 0 continues through the SDK with the server's user serial and auth token,
                // whose result lands in loginListener's game branch; any other type finishes here.
                if (loginType == 0) {
                    String id = String.valueOf(AccountSession.getInstance().userSn);
                    npAccount.loginWithExternalAuthType(NHPLoginActivity.this, NPAccount.LoginTypeMapleId, id, AccountSession.getInstance().authToken, loginListener);
                } else {
                    AccountStorage.getInstance(NHPLoginActivity.this).setAuthToken(AccountSession.getInstance().authToken);
                    AccountStorage.getInstance(NHPLoginActivity.this).setSessionData(AccountSession.getInstance().sessionData);
                    // For SDK-first logins the id stored as the login id is the SDK token passed
                    // in by userInfoListener.
                    AccountSession.getInstance().loginId = id;
                    preferences.setLastLoginId(id);
                    // loading bar 숨기기
                    try {
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    CustomToast.makeText(NHPLoginActivity.this, getString(R.string.login_success), Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(NHPLoginActivity.this, NHPMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * Exactly one account in the session is picked automatically with server request 12; any other
     * count, including zero, opens the selection screen.
     */
    private void checkSavedAccounts() {
        if (AccountSession.getInstance().accounts.size() == 1) {
            final List<AccountSession.AccountEntry> accounts = AccountSession.getInstance().accounts;

            int accountId = accounts.get(0).accountId;
            HashMap<String, Object> param = new HashMap<String, Object>();
            param.put("apiparam_account_id", accountId);

            NHPAPI nhpapi = new NHPAPI(NHPLoginActivity.this);
            nhpapi.request(12, param, new NHPAPI.NHPAPIListener() {

                @Override
                public void onError(final int errorCode, final String errorMessage) {
                    showErrorMessage(errorCode, errorMessage);
                    try {
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onComplete() {
                    AccountStorage.getInstance(NHPLoginActivity.this).setAuthToken(AccountSession.getInstance().authToken);
                    AccountStorage.getInstance(NHPLoginActivity.this).setSessionData(AccountSession.getInstance().sessionData);
                    // The login id comes from the chosen account entry, not from the id field.
                    AccountSession.getInstance().loginId = accounts.get(0).loginId;
                    preferences.setLastLoginId(accounts.get(0).loginId);
                    // loading bar 숨기기
                    try {
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    CustomToast.makeText(NHPLoginActivity.this, getString(R.string.login_success), Toast.LENGTH_SHORT).show();

                    npAccount.gcmInit(NHPLoginActivity.this, "YOUR_GCM_SENDER_ID");
                    Intent intent = new Intent();
                    intent.setClass(NHPLoginActivity.this, NHPMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();

                }
            });
        } else { // login to account selecting page
            try {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The selection screen's result comes back to onActivityResult under request code
            // 8927.
            Intent intent = new Intent(NHPLoginActivity.this, NHPSelectAccountActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, 8927);
        }
    }

    /**
     * Shared by both input fields; each change re-reads both fields rather than the changed text.
     */
    private final TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            int idLength = idInput.getText().toString().trim().length();
            int passwordLength = passwordInput.getText().toString().trim().length();

            // Both trimmed lengths must be positive; for example id "abc" with a password of
            // spaces disables the button and gives it the lighter color.
            if (idLength > 0 && passwordLength > 0) {
                loginButton.setEnabled(true);

                loginButton.setTextColor(Color.parseColor("#dd9061"));

            } else {
                loginButton.setEnabled(false);

                loginButton.setTextColor(Color.parseColor("#e7b092"));
            }

        }
    };
}
