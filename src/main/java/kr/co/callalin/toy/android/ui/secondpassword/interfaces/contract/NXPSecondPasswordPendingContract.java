/*
 * Pairs the view of the e-mail waiting screen with its presenter, and setPresenter and setView
 * wire them both ways. Inside this interface, View names the nested screen interface, not
 * android.view.View.
 */
package kr.co.callalin.toy.android.ui.secondpassword.interfaces.contract;

import kr.co.callalin.toy.android.ui.secondpassword.interfaces.NXPSecondPasswordBasePresenter;
import kr.co.callalin.toy.android.ui.secondpassword.interfaces.NXPSecondPasswordBaseView;

/** The screen that waits for the user to confirm by e-mail (registration, reset, unlock). */
public interface NXPSecondPasswordPendingContract {

    interface View extends NXPSecondPasswordBaseView {
        void setPresenter(Presenter presenter);

        void setTitle(String string);

        void setTopDescription(String string);

        void setEmailId(String emailId);

        void setResendRegisteredEmailDescription(String description, String resendText);

        void setCSButtonText(String string);
    }

    interface Presenter extends NXPSecondPasswordBasePresenter {
        void setView(View view);

        void showCS();

        /**
         * Resending and showCS are actions of the presenter; the view only holds their texts.
         */
        void onResendEmail();

        String getEmailId();
    }
}
