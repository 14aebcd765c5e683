/*
 * Drives the verify screen in its join mode: the user enters the second password, the manager
 * checks it, and a match is reported to the caller with the state this presenter captured at
 * construction. View binding, dismissal, dialogs and error mapping come from
 * NXPSecondPasswordVerifyPresenter. This class only adds the join text, the cancel confirmation
 * and the verify callback.
 */
package kr.co.callalin.toy.android.ui.secondpassword.presenter.verification;

import android.app.Activity;
import android.view.View;

import com.callalin.a.R;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.secondpassword.constants.NXPSecondPasswordState;
import kr.co.callalin.npaccount.secondpassword.result.NXToySecondPasswordResult;
import kr.co.callalin.toy.android.ui.secondpassword.interfaces.contract.NXPSecondPasswordVerifyContract;
import kr.co.callalin.toy.listener.NPListener;

public class NXPSecondPasswordVerifyForJoinPresenter  extends NXPSecondPasswordVerifyPresenter {

    public NXPSecondPasswordVerifyForJoinPresenter(Activity activity){
        super(activity);
        // Set after super() so that setView can pass VIEW_TYPE_JOIN (0) to setDefaultDisplayUI.
        viewType = VIEW_TYPE_JOIN;
    }

    @Override
    public void setView(NXPSecondPasswordVerifyContract.View verifyView) {

        // super.setView must run first because it assigns verifyView, which the lines below use.
        super.setView(verifyView);

        // The layout is chosen from the screen orientation at bind time together with the join
        // view type.
        this.verifyView.setDefaultDisplayUI(activity.getResources().getConfiguration().orientation, viewType);
        this.verifyView.setTitle(localeManager.getString(R.string.npres_second_password_verify_view_title_text));
        this.verifyView.setChangePasswordButtonText(localeManager.getString(R.string.npres_second_password_verify_view_change_password_button_text));
    }

    @Override
    public void onCancel() {

        // The result is built before the dialog so the click handler can capture it; it uses the
        // VERIFY_CANCELLED code and keeps authStatus Registered because nothing was removed.
        final NXToySecondPasswordResult secondPasswordResult = new NXToySecondPasswordResult(
                NXToyErrorCode.SECOND_PASSWORD_VERIFY_CANCELLED.getCode(),
                localeManager.getString(R.string.npres_second_password_error_message_Verify_cancel)
                , localeManager.getString(R.string.npres_second_password_error_message_Verify_cancel)
        );
        secondPasswordResult.result.authStatus = NXPSecondPasswordState.Registered.getValue();

        // Only an OK button is given (the negative listener is null), so nothing is reported until
        // OK is clicked, and clicking it confirms the cancel.
        showMessageBox(
                localeManager.getString(R.string.npres_second_password_verify_view_close_message),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishListener.onCancel(secondPasswordResult);
                        verifyView.hideSoftKeyboard();
                        verifyView.onDismiss();
                    }
                },
                null
        );
    }

    @Override
    public void onVerifySecondPassword(String password) {

        secondPasswordManager.verifySecondPassword(password, new NPListener() {
            @Override
            public void onResult(NXToyResult result) {

                if(result.errorCode == NXToyErrorCode.SUCCESS.getCode()){

                    NXToySecondPasswordResult secondPasswordResult = new NXToySecondPasswordResult(NXToyErrorCode.SUCCESS.getCode(), "", "");
                    // authStatus comes from getStatus(), which is the state captured when this
                    // presenter was constructed, not a fresh read from the manager.
                    secondPasswordResult.result.authStatus = getStatus().getValue();

                    onSuccess(secondPasswordResult);

                }else{
                    // The base class maps failures either to a locked exit or to an inline error
                    // while the view stays open.
                    doProcessErrorResult(result);
                }
            }
        });
    }
}
