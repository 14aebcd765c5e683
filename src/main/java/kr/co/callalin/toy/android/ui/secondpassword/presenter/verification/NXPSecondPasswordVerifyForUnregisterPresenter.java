/*
 * Drives the verify screen used when removing the second password. A correct entry is followed by
 * an unregister request, and success is reported only after both steps succeed and the user
 * acknowledges a notice. The flow runs verify, then unregisterSeoncdPassword, then a dialog whose
 * OK button calls the base onSuccess or onFail, which notify finishListener and dismiss the view.
 * Cancel asks for confirmation with an OK button and a second button that takes no action.
 */
package kr.co.callalin.toy.android.ui.secondpassword.presenter.verification;

import android.app.Activity;
import android.view.View;

import com.callalin.a.R;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.npaccount.secondpassword.constants.NXPSecondPasswordState;
import kr.co.callalin.npaccount.secondpassword.result.NXToySecondPasswordResult;
import kr.co.callalin.toy.android.ui.secondpassword.interfaces.contract.NXPSecondPasswordVerifyContract;
import kr.co.callalin.toy.listener.NPListener;

public class NXPSecondPasswordVerifyForUnregisterPresenter extends NXPSecondPasswordVerifyPresenter {

    public NXPSecondPasswordVerifyForUnregisterPresenter(Activity activity) {
        super(activity);
        // VIEW_TYPE_UNREGISTER (1) selects the unregister layout when setView calls
        // setDefaultDisplayUI.
        viewType = VIEW_TYPE_UNREGISTER;
    }

    @Override
    public void setView(NXPSecondPasswordVerifyContract.View verifyView) {

        super.setView(verifyView);

        this.verifyView.setDefaultDisplayUI(activity.getResources().getConfiguration().orientation, viewType);
        this.verifyView.setTitle(localeManager.getString(R.string.npres_second_password_verify_view_title_text));
        this.verifyView.setChangePasswordButtonText(
                localeManager.getString(R.string.npres_second_password_verify_view_change_password_button_text)
        );
        // Adds a sub-description that the join flow does not set.
        this.verifyView.setSubDescriptionText(
                localeManager.getString(R.string.npres_second_password_unregister_input_password_description)
        );
    }

    @Override
    public void onCancel() {

        // The cancel result keeps authStatus Registered because the password was not removed.
        final NXToySecondPasswordResult secondPasswordResult = new NXToySecondPasswordResult(
                NXToyErrorCode.SECOND_PASSWORD_VERIFY_CANCELLED.getCode(),
                localeManager.getString(R.string.npres_second_password_error_message_Verify_cancel)
                , localeManager.getString(R.string.npres_second_password_error_message_Verify_cancel)
        );
        secondPasswordResult.result.authStatus = NXPSecondPasswordState.Registered.getValue();


        // Two-button confirmation: OK reports the cancel and closes the screen, while the second
        // button's handler is empty, so the presenter leaves the screen as it is.
        showMessageBox(
                localeManager.getString(R.string.npres_second_password_error_message_unregister_verify_close)
                , new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        finishListener.onCancel(secondPasswordResult);

                        // Input is cleared here explicitly because this path does not go through
                        // the base onSuccess or onFail, which do their own clearing.
                        verifyView.resetInputPassword();
                        verifyView.hideSoftKeyboard();
                        verifyView.onDismiss();
                    }
                }
                , new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                    }
                }
        );
    }

    @Override
    public void onVerifySecondPassword(String password) {
        secondPasswordManager.verifySecondPassword(password, new NPListener() {
            @Override
            public void onResult(NXToyResult result) {

                if(result.errorCode == NXToyErrorCode.SUCCESS.getCode()){

                    // A correct password does not finish the flow; it starts the unregister
                    // request.
                    unregisterSeoncdPassword();

                }else{
                    doProcessErrorResult(result);
                }
            }
        });
    }


    private void unregisterSeoncdPassword(){

        secondPasswordManager.unreigsterSecondPassword(new NPListener() {
            @Override
            public void onResult(NXToyResult result) {

                // The server's code, text and detail are copied, so on failure the dialog shows
                // the server's own errorText.
                final NXToySecondPasswordResult secondPasswordResult = new NXToySecondPasswordResult(result.errorCode, result.errorText, result.errorDetail);

                if(secondPasswordResult.errorCode != NXToyErrorCode.SUCCESS.getCode()){

                    // A failed unregister means the password still exists, hence Registered.
                    secondPasswordResult.result.authStatus = NXPSecondPasswordState.Registered.getValue();
                    showMessageBox(
                            secondPasswordResult.errorText,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // onFail runs only when OK is clicked, so the caller hears of
                                    // the failure after the user has seen the message.
                                    onFail(secondPasswordResult);
                                }
                            },
                            null
                    );

                }else{


                    showMessageBox(
                            localeManager.getString(R.string.npres_second_password_unregister_success_msg),
                            new NXClickListener() {
                                @Override
                                protected void onSwallowClick(View v) {
                                    // authStatus is set to Unregistered only when OK is clicked,
                                    // just before onSuccess reports it and closes the view.
                                    secondPasswordResult.result.authStatus = NXPSecondPasswordState.Unregistered.getValue();
                                    onSuccess(secondPasswordResult);
                                }

                            },
                            null
                    );

                }
            }
        });
    }
}
