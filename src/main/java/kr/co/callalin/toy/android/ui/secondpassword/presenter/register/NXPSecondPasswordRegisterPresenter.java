/*
 * Holds the setup and helpers shared by the register-screen presenters. The constructor takes the
 * manager and locale singletons and snapshots the current second-password state. setView binds the
 * view and fills in the email and hint texts, and it must run before anything that touches
 * registerView. Subclasses add their own title and terms handling, then use the validation,
 * confirmation and message helpers here. Outcomes reach the caller through the listener given to
 * setActionListener; onSuccess and onFail call it before dismissing the view.
 */
package kr.co.callalin.toy.android.ui.secondpassword.presenter.register;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.callalin.a.R;
import com.callalin.core.log.NXLog;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.session.model.NXToyTerm;
import com.callalin.core.util.NXStringUtil;

import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.secondpassword.NXPSecondPasswordManager;
import kr.co.callalin.npaccount.secondpassword.constants.NXPSecondPasswordState;
import kr.co.callalin.npaccount.terms.NXPTermsManager;
import kr.co.callalin.toy.android.ui.common.NXPAlertDialog;
import kr.co.callalin.toy.android.ui.secondpassword.interfaces.NXPActionListener;
import kr.co.callalin.toy.android.ui.secondpassword.interfaces.contract.NXPSecondPasswordRegisterContract;

abstract class NXPSecondPasswordRegisterPresenter implements NXPSecondPasswordRegisterContract.Presenter {

    public Activity activity;
    public NXToyLocaleManager localeManager;
    public NXPSecondPasswordManager secondPasswordManager;
    public NXPSecondPasswordRegisterContract.View registerView;
    /**
     * Set by setActionListener. It must be set before any success, failure or cancel path runs,
     * because those paths call it without a null check.
     */
    public NXPActionListener finishListener;
    public NXPSecondPasswordState status;

    public NXPSecondPasswordRegisterPresenter(Activity activity) {
        this.activity = activity;
        this.secondPasswordManager = NXPSecondPasswordManager.getInstance();
        // Read once here; getStatus returns this snapshot, not a fresh value from the manager.
        this.status = secondPasswordManager.getStatus();
        this.localeManager = NXToyLocaleManager.getInstance();
    }


    @Override
    public void setView(NXPSecondPasswordRegisterContract.View view) {
        registerView = view;
        registerView.setPresenter(this);
        registerView.setEmailId(getEmailId());
        registerView.setEmailInputEditTextHint(localeManager.getString(R.string.npres_second_password_register_view_input_email_hint));
        registerView.setPasswordInputEditTextHint(localeManager.getString(R.string.npres_second_password_register_view_input_password_hint));
        registerView.setConfirmPasswordInputEditTextHint(localeManager.getString(R.string.npres_second_password_register_view_input_confirm_password_hint));
        registerView.setConfirmButtonText(localeManager.getString(R.string.npres_second_password_register_view_register_button_text));
    }


    @Override
    public String getEmailId() {
        // Prefers the manager's email, falls back to the session's, and returns an empty string
        // rather than null. For example, with no manager email and a session email set, the
        // session email is returned.
        String emailId = secondPasswordManager.getEmailId();
        if(NXStringUtil.isNull(emailId)){
            emailId=NXToySessionManager.getInstance().getSession().getEmailId();
        }

        if(NXStringUtil.isNull(emailId)){
            return "";
        }

        return emailId;
    }


    @Override
    public NXPSecondPasswordState getStatus() {
        return status;
    }


    @Override
    public void setActionListener(NXPActionListener listener) {
        this.finishListener = listener;
    }

    @Override
    public void onSuccess(NXToyResult result) {
        // The listener is told first, then the view is dismissed; onFail follows the same order.
        finishListener.onSuccess(result);
        registerView.onDismiss();
    }

    @Override
    public void onFail(NXToyResult result) {
        finishListener.onFail(result);
        registerView.onDismiss();
    }

    @Override
    public void showTerms() {
        // Unlike the Generation presenter's setView, this checks only for null, so a term with an
        // ID of zero or less is still passed to showTermsDetail.
        NXToyTerm term = secondPasswordManager.getTerms();
        if (term == null) {
            NXLog.debug("There are no terms set in the second password of Toy Console");
        } else {
            NXPTermsManager.getInstance().showTermsDetail(activity, term.termID);
        }
    }

    @Override
    public void showMessageBox(String message, View.OnClickListener onPositiveClickListener, final View.OnClickListener onNegativeClickListener) {

        NXPAlertDialog.Builder builder = new NXPAlertDialog.Builder(activity);

        // Every box is built as non-cancelable and always gets a positive button, even when its
        // listener is null.
        builder.setMessage(message).setCancelable(false).setPositiveButton(localeManager.getString(R.string.npres_second_password_dialog_positive_button_text), onPositiveClickListener);
        // A negative button appears only for a non-null listener, which is why callers pass an
        // empty listener to get a do-nothing button.
        if (onNegativeClickListener != null) {
            builder.setNegativeButton(localeManager.getString(R.string.npres_second_password_dialog_negative_button_text), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onNegativeClickListener.onClick(view);
                }
            });
        }
        builder.create().show();

    }

    protected void showConfirmMessage(final String emailId, final View.OnClickListener onConfirmClickListener) {
        // Dialog building goes through runOnUiThread, which runs it at once on the UI thread or
        // posts it there otherwise, so callers may come from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                View confirmView = activity.getLayoutInflater().inflate(R.layout.nxp_second_password_confirm_register_dialog, null);
                final Button btnConfirm = (Button) confirmView.findViewById(R.id.nxp_second_password_register_confirm_confirm_button);
                final Button btnReset = (Button) confirmView.findViewById(R.id.nxp_second_password_register_confirm_reset_button);
                final TextView tvTitle = (TextView) confirmView.findViewById(R.id.nxp_second_password_register_confirm_title_text);
                final TextView tvDescription = (TextView) confirmView.findViewById(R.id.nxp_second_password_register_confirm_description_text);
                final TextView tvEmailId = (TextView) confirmView.findViewById(R.id.nxp_second_password_register_confirm_email_id);
                tvTitle.setText(localeManager.getString(R.string.npres_second_password_register_confirm_dialog_title_text));
                tvDescription.setText(localeManager.getString(R.string.npres_second_password_register_confirm_dialog_description));
                tvEmailId.setText(emailId);
                btnConfirm.setText(localeManager.getString(R.string.confirm));
                btnReset.setText(localeManager.getString(R.string.npres_second_password_register_confirm_dialog_reset_button_text));

                builder.setView(confirmView).setCancelable(false)
                        .create();

                // builder.show() creates and displays the dialog; the returned instance is kept so
                // the button handlers can dismiss it.
                final AlertDialog dialog = builder.show();

                btnConfirm.setOnClickListener(new NXClickListener() {
                    @Override
                    protected void onSwallowClick(View view) {
                        // Confirm runs the caller's action, which in the subclasses is the server
                        // request, before closing. The reset button below only closes the dialog,
                        // leaving the input for the user to edit.
                        onConfirmClickListener.onClick(view);
                        dialog.dismiss();
                    }
                });

                btnReset.setOnClickListener(new NXClickListener() {
                    @Override
                    protected void onSwallowClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }


    protected boolean isInvalidEmailId(String emailId) {
        // Format validity is judged by NXStringUtil.isValidEmail. On failure, the error is shown
        // on the view and true is returned, which callers take as the signal to stop.
        if (NXStringUtil.isValidEmail(emailId)) {
            return false;
        }
        registerView.setEmailInvalidErrorMessage(localeManager.getString(R.string.npres_second_password_register_view_error_msg_email_invaild));
        return true;
    }


    protected boolean isInvalidPassword(String password, String confirmPassword) {
        // Only equality is checked here. For example, "abc1" against "abc2" shows the password
        // error and returns true. Any further rejection comes back from the server as the
        // invalid-password code handled in the subclasses. password must not be null, because
        // equals is called on it.
        if (password.equals(confirmPassword)) {
            return false;
        }
        registerView.setPasswordInvalidErrorMessage(localeManager.getString(R.string.npres_second_password_register_view_error_msg_password_invalid));
        return true;
    }


}
