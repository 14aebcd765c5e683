/*
 * Drives the second-password screen for first-time registration. setView applies the shared setup,
 * then shows the configured terms title; when there is no usable term, it hides the terms section
 * and treats it as agreed. On submit, the email format and the password pair are checked locally,
 * the user is asked to confirm, and then the email and password are registered through the
 * second-password manager. The result is mapped to field errors, a message box, or an immediate
 * success with the Processing state. Cancelling reports the Unregistered state.
 */
package kr.co.callalin.toy.android.ui.secondpassword.presenter.register;

import android.app.Activity;
import android.view.View;

import com.callalin.a.R;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.model.NXToyTerm;

import kr.co.callalin.npaccount.secondpassword.constants.NXPSecondPasswordState;
import kr.co.callalin.npaccount.secondpassword.result.NXToySecondPasswordResult;
import kr.co.callalin.toy.android.ui.secondpassword.interfaces.contract.NXPSecondPasswordRegisterContract;
import kr.co.callalin.toy.listener.NPListener;

public class NXPSecondPasswordGenerationPresenter extends NXPSecondPasswordRegisterPresenter {

    public NXPSecondPasswordGenerationPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void setView(NXPSecondPasswordRegisterContract.View view) {
        super.setView(view);
        registerView.setTitle(localeManager.getString(R.string.npres_second_password_register_view_title_text));

        NXToyTerm term = secondPasswordManager.getTerms();
        // A missing term, or a term ID of zero or less, counts as no terms. For example, termID 0
        // hides the section and sets the agreement to true without any user action.
        if (term == null || term.termID <= 0) {
            registerView.setTermsLayoutVisibility(View.GONE);
            registerView.setTermsAgreementStatus(true);
        } else {
            registerView.setTermsTitle(term.title);
        }
    }

    @Override
    public void onCancel() {
        // Uses the register-cancelled code and reports the Unregistered state. The empty negative
        // listener below still makes a negative button appear, letting the user stay on the
        // screen.
        final NXToySecondPasswordResult secondPasswordResult = new NXToySecondPasswordResult(NXToyErrorCode.SECOND_PASSWORD_VERIFY_REGISTER_CANCELLLED.getCode(), localeManager.getString(R.string.npres_second_password_error_message_Verify_cancel), localeManager.getString(R.string.npres_second_password_error_message_Verify_cancel));
        secondPasswordResult.result.authStatus = NXPSecondPasswordState.Unregistered.getValue();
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
        // Each local check shows its own error on the view and stops before any dialog or server
        // call. The email is checked first, so with a bad email the password-mismatch error is not
        // shown.
        if (isInvalidEmailId(emailId)) {
            return;
        }

        if (isInvalidPassword(password, confirmPassword)) {
            return;
        }

        showConfirmMessage(emailId, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                secondPasswordManager.registerSecondPassword(emailId, password, new NPListener() {
                    @Override
                    public void onResult(NXToyResult result) {
                        if (result.errorCode == NXToyErrorCode.SECOND_PASSWORD_SERVER_ERROR_INVLIAD_EMAIL.getCode()) {
                            registerView.setEmailInvalidErrorMessage(localeManager.getString(R.string.npres_second_password_register_view_error_msg_email_invaild));
                        } else if (result.errorCode == NXToyErrorCode.SECOND_PASSWORD_SERVER_ERROR_INVALID_PASSWORD.getCode()) {
                            registerView.setPasswordInvalidErrorMessage(localeManager.getString(R.string.npres_second_password_register_view_error_msg_password_invalid));
                        } else if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                            showMessageBox(result.errorText, null, null);
                        } else {
                            // Unlike the change flow, success is passed on at once, with no
                            // acknowledgement box, and the state is Processing rather than
                            // Registered.
                            NXToySecondPasswordResult result2 = new NXToySecondPasswordResult(NXToyErrorCode.SUCCESS.getCode(), "", "");
                            result2.result.authStatus = NXPSecondPasswordState.Processing.getValue();
                            onSuccess(result2);
                        }
                    }
                });
            }
        });
    }
}
