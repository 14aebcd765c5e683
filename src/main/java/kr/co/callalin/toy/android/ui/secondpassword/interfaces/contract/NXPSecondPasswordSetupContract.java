/*
 * Pairs the view of the screen that drops or changes a registered second password with its
 * presenter, wired both ways. The view only takes the texts for the two options and their buttons,
 * and the presenter runs each option.
 */
package kr.co.callalin.toy.android.ui.secondpassword.interfaces.contract;

import kr.co.callalin.toy.android.ui.secondpassword.interfaces.NXPSecondPasswordBasePresenter;
import kr.co.callalin.toy.android.ui.secondpassword.interfaces.NXPSecondPasswordBaseView;

/** The screen where a registered user drops or changes the second password. */
public interface NXPSecondPasswordSetupContract {

    interface View extends NXPSecondPasswordBaseView {
        void setPresenter(Presenter presenter);

        void setTitle(String string);

        void setUnregisterDescription(String string);

        void setChangePasswordDescription(String string);

        void setUnregisterButtonText(String string);

        void setChangePasswordButtonText(String string);
    }

    interface Presenter extends NXPSecondPasswordBasePresenter {
        void setView(View view);

        void onUnregisterSecondPassword();

        void onChangeSecondPassword();
    }
}
