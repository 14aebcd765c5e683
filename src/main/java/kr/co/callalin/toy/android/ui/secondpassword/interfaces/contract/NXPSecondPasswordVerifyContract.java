/*
 * Pairs the password entry view with its presenter, wired both ways by setPresenter and setView.
 * The view shows texts, shows and hides the soft keyboard and can clear the typed password. The
 * presenter checks a password, opens the change screen and reports the e-mail and the state.
 */
package kr.co.callalin.toy.android.ui.secondpassword.interfaces.contract;

import kr.co.callalin.npaccount.secondpassword.constants.NXPSecondPasswordState;
import kr.co.callalin.toy.android.ui.secondpassword.interfaces.NXPSecondPasswordBasePresenter;
import kr.co.callalin.toy.android.ui.secondpassword.interfaces.NXPSecondPasswordBaseView;

/** The screen where the user types the second password. */
public interface NXPSecondPasswordVerifyContract {

    interface View extends NXPSecondPasswordBaseView {
        void setPresenter(Presenter presenter);

        void setDefaultDisplayUI(int orientation, int viewType);

        void setTitle(String string);

        void setErrorText(String string);

        void setSubDescriptionText(String string);

        void setChangePasswordButtonText(String string);

        void showSoftKeyboard();

        void hideSoftKeyboard();

        void resetInputPassword();
    }

    interface Presenter extends NXPSecondPasswordBasePresenter {
        void setView(View view);

        void showChangePasswordView();

        String getEmailId();

        NXPSecondPasswordState getStatus();

        void onVerifySecondPassword(String password);
    }
}
