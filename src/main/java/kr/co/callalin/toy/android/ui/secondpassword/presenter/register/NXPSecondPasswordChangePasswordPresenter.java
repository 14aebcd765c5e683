/*
 * Drives the second-password screen in change mode. setView runs the shared setup, then makes the
 * email field read-only, hides the terms section and marks the terms as agreed. On submit, the
 * password pair is checked locally, a confirmation dialog is shown, and on confirm the new
 * password goes to the second-password manager. Server results become field errors, a message box,
 * or a success result with the Registered state. Cancelling reports the Reset state through the
 * shared action listener.
 */
package kr.co.callalin.toy.android.ui.secondpassword.presenter.register;

import android.app.Activity;
import android.view.View;

import com.callalin.a.R;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.secondpassword.constants.NXPSecondPasswordState;
import kr.co.callalin.npaccount.secondpassword.result.NXToySecondPasswordResult;
import kr.co.callalin.toy.android.ui.secondpassword.interfaces.contract.NXPSecondPasswordRegisterContract;
import kr.co.callalin.toy.listener.NPListener;

public class NXPSecondPasswordChangePasswordPresenter extends NXPSecondPasswordRegisterPresenter {

    public NXPSecondPasswordChangePasswordPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void setView(NXPSecondPasswordRegisterContract.View view) {
        super.setView(view);
        registerView.setTitle(localeManager.getString(R.string.npres_second_password_register_view_change_password_title_text));
        registerView.setEmailTextEditable(false);
        registerView.setTermsLayoutVisibility(View.GONE);
        registerView.setTermsAgreementStatus(true);
    }

    @Override
    public void onCancel() {
        // The cancel result is built before the dialog so both inner listeners can capture it. It
        // uses the set-cancelled code and reports the Reset state, unlike the Generation
        // presenter, which reports Unregistered.
        final NXToySecondPasswordResult secondPasswordResult = new NXToySecondPasswordResult(NXToyErrorCode.SECOND_PASSWORD_VERIFY_SET_CANCELLED.getCode(), localeManager.getString(R.string.npres_second_password_error_message_Verify_cancel), localeManager.getString(R.string.npres_second_password_error_message_Verify_cancel));
        secondPasswordResult.result.authStatus = NXPSecondPasswordState.Reset.getValue();
        showMessageBox(localeManager.getString(R.string.npres_second_password_register_cancel_msg), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishListener.onCancel(secondPasswordResult);
                registerView.onDismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }


    @Override
    public void onRegisterSecondPassword(final String emailId, final String password, String confirmPassword) {
        // No email check runs here, unlike in registration: the email field is read-only in this
        // mode, and setSecondPassword takes only the password.
        if (isInvalidPassword(password, confirmPassword)) {
            return;
        }

        showConfirmMessage(emailId, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                secondPasswordManager.setSecondPassword(password, new NPListener() {
                    @Override
                    public void onResult(NXToyResult result) {
                        // Known server error codes become inline field errors. Any other
                        // non-success code shows the server's own text in a plain box, and the
                        // screen stays open.
                        if (result.errorCode == NXToyErrorCode.SECOND_PASSWORD_SERVER_ERROR_INVLIAD_EMAIL.getCode()) {
                            registerView.setEmailInvalidErrorMessage(localeManager.getString(R.string.npres_second_password_register_view_error_msg_email_invaild));
                        } else if (result.errorCode == NXToyErrorCode.SECOND_PASSWORD_SERVER_ERROR_INVALID_PASSWORD.getCode()) {
                            registerView.setPasswordInvalidErrorMessage(localeManager.getString(R.string.npres_second_password_register_view_error_msg_password_invalid));
                        } else if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                            showMessageBox(result.errorText, null, null);
                        } else {
                            showMessageBox(localeManager.getString(R.string.npres_second_password_register_successed_change_password_confirm_message), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Success is reported only after the user acknowledges the
                                    // message, with Registered as the new state. onSuccess then
                                    // notifies the listener and dismisses the view.
                                    NXToySecondPasswordResult result = new NXToySecondPasswordResult(NXToyErrorCode.SUCCESS.getCode(), "", "");
                                    result.result.authStatus = NXPSecondPasswordState.Registered.getValue();
                                    onSuccess(result);
                                }
                            }, null);
                        }
                    }
                });
            }
        });
    }
}
