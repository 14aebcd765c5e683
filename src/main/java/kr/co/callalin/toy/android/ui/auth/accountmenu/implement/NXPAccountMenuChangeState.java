/*
 * Lists the other login methods the user can switch to and runs the account change. createView
 * captures the dialog, activity, caller listener, current login type and a loading dialog, then
 * fills the view from setAccountInfo. Tapping a method calls changeAccount with loginListener,
 * which branches on the result code. A pending withdrawal leads to recoverUser, an already-used
 * account goes through resolveAlreadyLoginUser back into loginListener, a channeling agreement
 * shows a guide alert, and success either reports at once or after a confirmation alert. Back
 * returns to the initial state.
 */
package kr.co.callalin.toy.android.ui.auth.accountmenu.implement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.callalin.a.R;
import com.callalin.core.log.NXLog;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.session.model.NXToySession;
import com.callalin.core.util.NXStringUtil;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.auth.result.NXToyLoginResult;
import kr.co.callalin.toy.android.ui.auth.accountmenu.NXPAccountMenuDialog;
import kr.co.callalin.toy.android.ui.auth.accountmenu.interfaces.NXPAccountMenuState;
import kr.co.callalin.toy.android.ui.auth.accountmenu.view.NXPAccountMenuChangeView;
import kr.co.callalin.toy.android.ui.common.NXPAlertDialog;
import kr.co.callalin.toy.android.ui.dialog.NPLoadingDialog;
import kr.co.callalin.toy.listener.NPListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 다른 계정으로 전환하는 화면
 */
public class NXPAccountMenuChangeState implements NXPAccountMenuState {
    private NXPAccountMenuChangeView changeView;
    private NXPAccountMenuDialog accountMenuDialog;
    private Activity activity;
    private NXToyLocaleManager localeManager;
    private NPAccount account;
    private NPListener listener;
    private NPLoadingDialog loadingDialog;
    /**
     * The login types offered as buttons; cleared and rebuilt by setAccountInfo on each
     * createView.
     */
    List<Integer> membershipType = new ArrayList<>();
    /**
     * Login type captured when the view is built, before any change, so loginListener can still
     * tell that the user started as a guest after the account switches.
     */
    private int loginType;
    /**
     * Handles results from both changeAccount and resolveAlreadyLoginedUser. On the
     * withdrawal-recovery and resolve paths, the loading dialog stays up because another request
     * follows.
     */
    private NPListener loginListener = new NPListener() {
        @Override
        public void onResult(final NXToyResult result) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (result.errorCode == NXToyErrorCode.WITHDRAWAL_PROCESSING_BY_THE_USER.getCode()) {
                        // A withdrawal result that is not a login result carries no expiry to
                        // store, so it goes straight to the caller and the menu closes.
                        if (!(result instanceof NXToyLoginResult)) {
                            loadingDialog.dismiss();
                            listener.onResult(result);
                            accountMenuDialog.dismiss();
                        } else {
                            NXToyLoginResult loginResult = (NXToyLoginResult) result;
                            NXToySession nxsession = NXToySessionManager.getInstance().getSession();

                            // The withdrawal expiry is copied into the session's temporary login
                            // info, when that exists, before recoverUser runs.
                            if (nxsession.getTempUserLoginInfo() != null)
                                nxsession.getTempUserLoginInfo().put("withdrawExpiresIn", loginResult.result.withdrawExpiresIn);
                            account.recoverUser(activity, recoverUserListener);
                        }
                    } else if (result.errorCode == NXToyErrorCode.USING_NPSN_USER_NEED_RESOLVE.getCode()) {
                        resolveAlreadyLoginUser();
                    } else if (result.errorCode == NXToyErrorCode.NEED_CHANNELING_AGREE.getCode()) {
                        showChannelingGuideAlert(result);
                    } else if (result.errorCode == 0) {
                        loadingDialog.dismiss();

                        if (!(result instanceof NXToyLoginResult)) {
                            listener.onResult(result);
                            accountMenuDialog.dismiss();
                        } else {
                            NXToyLoginResult loginResult = (NXToyLoginResult) result;
                            // When the user was a guest and the server reported type 0 or 1, the
                            // type becomes 1 and the caller is told at once. Every other success
                            // becomes 2 and waits for the success alert. For example, guest with
                            // type 0 gives 1 with no alert, while a Google user with type 0 gives
                            // 2 and an alert.
                            if (loginType == NXToyLoginType.LoginTypeGuest.getValue()
                                    && (loginResult.result.loginResultType == 0
                                    || loginResult.result.loginResultType == 1)) {
                                loginResult.result.loginResultType = 1;
                                listener.onResult(result);
                                accountMenuDialog.dismiss();
                            } else {
                                loginResult.result.loginResultType = 2;
                                loginSuccessAlertDialog(result);
                            }
                        }
                    } else {
                        // Other errors keep the menu open so another method can be chosen; the
                        // toast shows text and code, e.g. an errorText of "Failed" with code 123
                        // shows "Failed(123)".
                        loadingDialog.dismiss();

                        String errorText = String.format("%s(%d)", result.errorText, result.errorCode);
                        Toast.makeText(activity, errorText, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    };
    /**
     * Handles recoverUser. The loading dialog is dismissed before the hop to the UI thread.
     * Success goes through the same confirmation alert as a normal switch, and failure shows a
     * toast and leaves the menu open.
     */
    private NPListener recoverUserListener = new NPListener() {
        @Override
        public void onResult(final NXToyResult result) {
            loadingDialog.dismiss();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (result.errorCode == 0) {
                        loginSuccessAlertDialog(result);
                    } else {
                        String errorText = String.format("%s(%d)", result.errorText, result.errorCode);
                        Toast.makeText(activity, errorText, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    };

    public NXPAccountMenuChangeState() {
    }

    @Override
    public View createView(final NXPAccountMenuDialog dialog) {
        accountMenuDialog = dialog;
        activity = accountMenuDialog.getActivity();
        listener = accountMenuDialog.getToyResultListener();
        account = NPAccount.getInstance(activity);
        loginType = account.getLoginType();
        loadingDialog = new NPLoadingDialog(activity);

        Context context = activity.getApplicationContext();
        localeManager = NXToyLocaleManager.getInstance(context);
        changeView = (NXPAccountMenuChangeView) ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.nxp_account_menu_change, null);

        // This local shadows the field of the same name for the rest of the method; both come from
        // getLoginType.
        int loginType = account.getLoginType();
        setAccountInfo(loginType);
        changeView.setLoginType(loginType);
        changeView.setMembershipList(membershipType);

        // One listener serves the whole view. backBtn returns to the initial state, and every
        // other click is expected to carry an Integer login-type tag. A null tag is logged and the
        // click ignored.
        changeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.backBtn) {
                    onBackButtonPressed(dialog);
                } else {
                    Object tag = v.getTag();
                    if (tag == null) {
                        NXLog.error("loginType Tag is null");
                    } else {
                        Integer loginType = (Integer) tag;

                        // The loading dialog is shown only for the listed login types; any other
                        // type still calls changeAccount, just without the dialog.
                        switch (NXToyLoginType.convertIntLoginTypeToEnumLoginType(loginType)) {
                            case LoginTypeFaceBook:
                            case LoginTypeGoogle:
                            case LoginTypeTwitter:
                            case LoginTypeGuest:
                            case LoginTypeNaver:
                            case LoginTypeNaverChannel:
                            case LoginTypeNXNet:
                            case LoginTypeGameCenter:
                                loadingDialog.show();
                                break;

                            default:
                                break;
                        }

                        if (activity != null) {
                            account.changeAccount(activity, loginType, loginListener);
                        }
                    }
                }
            }
        });

        return changeView;
    }

    @Override
    public void setCloseButtonClickListener(View.OnClickListener listener) {
        changeView.setCloseButtonClickListener(listener);
    }

    @Override
    public void onBackPressed(NXPAccountMenuDialog dialog) {
        onBackButtonPressed(dialog);
    }

    private void onBackButtonPressed(NXPAccountMenuDialog dialog) {
        dialog.changeState(new NXPAccountMenuInitialState());
    }

    /**
     * Builds the menu from the default login-type list in common preferences; a missing controller
     * or list gives an empty menu. It skips the current type, guest, and game center when the user
     * is on Google with the isGoogleSignInInsteadOfGcidLogin option on. For example, list [Google,
     * Facebook, Guest, GameCenter] with current Google and the option on yields [Facebook].
     */
    private void setAccountInfo(int loginType) {
        membershipType.clear();

        NXToyCommonPreferenceController controller = NXToyCommonPreferenceController.getInstance();
        List<Integer> pLoginTypeList = controller == null ? null : controller.getDefaultLoginTypeList();
        if (pLoginTypeList == null) {
            pLoginTypeList = new ArrayList<>();
        }

        for (Integer type : pLoginTypeList) {
            if (type.intValue() == loginType // 현재 로그인 타입 제외
                    || type.intValue() == NPAccount.LoginTypeGuest // 게스트 제외
                    || (account.getOptions().isGoogleSignInInsteadOfGcidLogin()
                    && loginType == NPAccount.LoginTypeGoogle
                    && type.intValue() == NPAccount.LoginTypeGameCenter)) {
                continue;
            } else {
                membershipType.add(type);
            }
        }
    }

    /**
     * errorDetail is parsed as JSON with channelingErrorMessage and channelingUrl. The alert
     * appears only when NXStringUtil finds both not null. Otherwise, or when parsing fails,
     * including a missing key since getString throws, the plain errorText is toasted instead.
     */
    private void showChannelingGuideAlert(NXToyResult result) {
        try {
            NXLog.debug("showChannelingGuideAlert :" + result.toString());

            JSONObject jo = new JSONObject(result.errorDetail);
            String errorMessage = jo.getString("channelingErrorMessage");
            final String url = jo.getString("channelingUrl");

            // errorMessage와 channelingUrl의 값이 모두 not null인 경우에만 동작
            if (NXStringUtil.isNotNull(errorMessage) && NXStringUtil.isNotNull(url)) {
                NXLog.debug("channelingErrorMessage & channelingUrl not null");

                NXPAlertDialog alert = new NXPAlertDialog.Builder(activity).setMessage(errorMessage)
                        .setPositiveButton(localeManager.getString(R.string.npres_channeling_agree_btn), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Agreeing opens the channeling URL with ACTION_VIEW and closes
                                // the menu; the negative button only closes the alert.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                activity.startActivity(intent);
                                accountMenuDialog.dismiss();
                            }
                        }).setNegativeButton(localeManager.getString(R.string.npres_cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).create();

                alert.show();
            } else {
                NXLog.debug("channelingErrorMessage or channelingUrl is null");
                Toast.makeText(activity, result.errorText, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            NXLog.debug("exception e:" + e.toString());
            Toast.makeText(activity, result.errorText, Toast.LENGTH_SHORT).show();
        }

        // Reached on every path, including the JSON exception, so the loading spinner never
        // outlives this alert or toast.
        loadingDialog.dismiss();
    }

    /**
     * The alert is not cancelable, so the caller's listener receives the result only after the
     * user presses confirm, which also closes the menu.
     */
    private void loginSuccessAlertDialog(final NXToyResult result) {
        NXPAlertDialog.Builder builder = new NXPAlertDialog.Builder(activity);
        builder.setCancelable(false);

        String button = localeManager.getString(R.string.confirm);
        builder.setMessage(localeManager.getString(R.string.npres_account_menu_desc_login_success));
        builder.setPositiveButton(button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onResult(result);
                accountMenuDialog.dismiss();
            }
        });
        NXPAlertDialog alert = builder.create();

        alert.show();
    }

    /**
     * A guest passes false and any other type passes true. The outcome returns through
     * loginListener, so the same branching applies again, including another resolve if that code
     * comes back.
     */
    private void resolveAlreadyLoginUser() {
        if (account.getLoginType() == NPAccount.LoginTypeGuest) {
            account.resolveAlreadyLoginedUser(activity, false, loginListener);
        } else {
            account.resolveAlreadyLoginedUser(activity, true, loginListener);
        }
    }
}
