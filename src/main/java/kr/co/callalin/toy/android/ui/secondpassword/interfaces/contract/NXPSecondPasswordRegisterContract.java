/*
 * Pairs the view of the registration screen with its presenter, wired both ways by setPresenter
 * and setView. The view only receives texts, hints, editability, the terms state and error
 * messages. The presenter holds the e-mail, the state, opening the terms and the registration
 * itself. Inside this interface, View is the nested screen interface.
 */
package kr.co.callalin.toy.android.ui.secondpassword.interfaces.contract;

import kr.co.callalin.npaccount.secondpassword.constants.NXPSecondPasswordState;
import kr.co.callalin.toy.android.ui.secondpassword.interfaces.NXPSecondPasswordBasePresenter;
import kr.co.callalin.toy.android.ui.secondpassword.interfaces.NXPSecondPasswordBaseView;

/** The screen where the user picks an e-mail and a new second password. */
public interface NXPSecondPasswordRegisterContract {

    interface View extends NXPSecondPasswordBaseView {
        void setPresenter(Presenter presenter);

        void setTitle(String string);

        void setEmailId(String emailId);

        void setEmailTextEditable(boolean editable);

        void setEmailInputEditTextHint(String hint);

        void setPasswordInputEditTextHint(String hint);

        void setConfirmPasswordInputEditTextHint(String hint);

        void setConfirmButtonText(String string);

        void setTermsLayoutVisibility(int visibility);

        void setTermsAgreementStatus(boolean agreed);

        void setTermsTitle(String title);

        void setEmailInvalidErrorMessage(String message);

        void setPasswordInvalidErrorMessage(String message);
    }

    interface Presenter extends NXPSecondPasswordBasePresenter {
        void setView(View view);

        String getEmailId();

        NXPSecondPasswordState getStatus();

        void showTerms();

        /**
         * Takes the password and its confirmation as typed, so comparing them is left to the
         * implementation.
         */
        void onRegisterSecondPassword(String emailId, String password, String confirmPassword);
    }
}
