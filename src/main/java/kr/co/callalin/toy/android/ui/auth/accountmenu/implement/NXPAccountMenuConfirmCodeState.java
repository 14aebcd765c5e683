/*
 * Links the account from another device by entering a code generated there. Submitting the code
 * first sends a validation request. On success, a confirmation alert asks whether to proceed, and
 * confirming posts a migration request with the code and the session's current GcId. A successful
 * migration writes the returned npsn and token into the session and marks it as a game center
 * login. The caller's listener receives the migration result whether it succeeded or not, and the
 * dialog closes, while back returns to the link state.
 */
package kr.co.callalin.toy.android.ui.auth.accountmenu.implement;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.callalin.a.R;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.session.model.NXToySession;

import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.auth.request.NXToyMigrationForGcidRequest;
import kr.co.callalin.npaccount.auth.request.NXToyValidateMGTokenRequest;
import kr.co.callalin.npaccount.auth.result.NXToyMigrationForGcidResult;
import kr.co.callalin.toy.android.ui.auth.accountmenu.NXPAccountMenuDialog;
import kr.co.callalin.toy.android.ui.auth.accountmenu.interfaces.NXPAccountMenuState;
import kr.co.callalin.toy.android.ui.auth.accountmenu.view.NXPAccountMenuConfirmCodeView;
import kr.co.callalin.toy.android.ui.common.NXPAlertDialog;

public class NXPAccountMenuConfirmCodeState implements NXPAccountMenuState {
    private NXPAccountMenuConfirmCodeView confirmCodeView;
    /**
     * Kept from createView so the migration callback can reach the caller's listener; null until
     * createView has run.
     */
    private NXPAccountMenuDialog dialog;

    public NXPAccountMenuConfirmCodeState() {
    }

    @Override
    public View createView(final NXPAccountMenuDialog dialog) {
        this.dialog = dialog;
        final Activity activity = dialog.getActivity();
        confirmCodeView = (NXPAccountMenuConfirmCodeView) ((LayoutInflater) activity.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.nxp_account_menu_confirm_code, null);

        confirmCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int resId = v.getId();

                if (resId == R.id.backBtn) {
                    onBackButtonPressed(dialog);
                } else if (resId == R.id.account_menu_link_other_device_code_btn) {
                    // The previous error text is hidden before each attempt, so only the latest
                    // failure stays visible.
                    confirmCodeView.setErrorDescriptionVisibility(View.GONE);

                    validateMGTokenForGcid(activity, confirmCodeView.getLinkCode());
                }
            }
        });

        return confirmCodeView;
    }

    @Override
    public void setCloseButtonClickListener(View.OnClickListener listener) {
        confirmCodeView.setCloseButtonClickListener(listener);
    }

    @Override
    public void onBackPressed(NXPAccountMenuDialog dialog) {
        onBackButtonPressed(dialog);
    }

    private void onBackButtonPressed(NXPAccountMenuDialog dialog) {
        dialog.changeState(new NXPAccountMenuLinkState());
    }

    private void validateMGTokenForGcid(final Activity activity, final String mgToken) {
        // errorCode 0 moves on to the confirmation alert carrying the same code. Any other result
        // shows the server's error text in the view and keeps this screen open for another try.
        NXToyRequestListener requestListener = new NXToyRequestListener() {
            @Override
            public void onComplete(NXToyResult result) {
                if (result.errorCode == 0) {
                    showConfirmDialog(activity, mgToken);
                } else {
                    confirmCodeView.setErrorText(result.errorText);
                }
            }
        };

        NXToyValidateMGTokenRequest request = new NXToyValidateMGTokenRequest(mgToken);
        NXToyRequestPostman.getInstance().postRequest(request, requestListener);
    }

    private void showConfirmDialog(final Activity activity, final String mgToken) {
        final NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(activity.getApplicationContext());

        // The alert is built on the UI thread because this runs from a request callback. Cancel
        // only closes the alert, leaving the code entry screen as it was.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NXPAlertDialog.Builder builder = new NXPAlertDialog.Builder(activity);

                String desc = localeManager.getString(R.string.npres_account_menu_receive_link_other_device_check_desc);
                String buttonText = localeManager.getString(R.string.confirm);
                String cancel = localeManager.getString(R.string.npres_cancel);

                builder.setMessage(desc);
                builder.setPositiveButton(buttonText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        migrationForGcid(mgToken);
                    }
                });
                builder.setNegativeButton(cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                NXPAlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    /**
     * Only reached after validation succeeded and the user confirmed. The request pairs the
     * entered code with the current session's GcId.
     */
    private void migrationForGcid(final String mgToken) {
        final NXToySessionManager sessionManager = NXToySessionManager.getInstance();

        NXToyRequestListener requestListener = new NXToyRequestListener() {
            @Override
            public void onComplete(NXToyResult result) {
                if (result.errorCode == 0) {
                    // The cast is done only on success, where the result is expected to be an
                    // NXToyMigrationForGcidResult carrying npsn and npToken.
                    NXToyMigrationForGcidResult migrationForGcidResult = (NXToyMigrationForGcidResult) result;
                    NXToySession session = sessionManager.getSession();

                    session.setNpsn(migrationForGcidResult.result.npsn);
                    session.setNPToken(migrationForGcidResult.result.npToken);
                    session.setType(NXToyLoginType.LoginTypeGameCenter.getValue());

                    // GpgId takes the current GcId, and GcId is set to its own current value.
                    session.setGpgId(session.getGcId());
                    session.setGcId(session.getGcId());
                }

                // Forwarded on failure too, so the caller sees the error code; the dialog closes
                // either way.
                if (dialog != null) {
                    dialog.getToyResultListener().onResult(result);
                    dialog.dismiss();
                }
            }
        };

        NXToyMigrationForGcidRequest request = new NXToyMigrationForGcidRequest(mgToken, sessionManager.getSession().getGcId());
        NXToyRequestPostman.getInstance().postRequest(request, requestListener);
    }
}
