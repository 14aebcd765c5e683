/*
 * Presents the screen for a user who already has a second password, offering to unregister it or
 * change it, and reports the outcome through the action listener. The caller must call
 * setActionListener and setView before any user action, because every outcome path dereferences
 * both the listener and the view. Each completed outcome (cancel, unregister, successful change)
 * ends with finishListener being notified and then setupView.onDismiss. The result it carries has
 * an authStatus of Registered, Unregistered or Reset, which tells the caller the resulting state.
 */
package kr.co.callalin.toy.android.ui.secondpassword.presenter.setting;

import android.app.Activity;
import android.view.View;

import com.callalin.a.R;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.secondpassword.NXPSecondPasswordManager;
import kr.co.callalin.npaccount.secondpassword.constants.NXPSecondPasswordState;
import kr.co.callalin.npaccount.secondpassword.result.NXToySecondPasswordResult;
import kr.co.callalin.toy.android.ui.common.NXPAlertDialog;
import kr.co.callalin.toy.android.ui.secondpassword.interfaces.NXPActionListener;
import kr.co.callalin.toy.android.ui.secondpassword.interfaces.contract.NXPSecondPasswordSetupContract;
import kr.co.callalin.toy.listener.NPListener;

public class NXPSecondPasswordSetupPresenter implements NXPSecondPasswordSetupContract.Presenter {

    private NXPSecondPasswordSetupContract.View setupView;
    private Activity activity;
    private NXPSecondPasswordManager secondPasswordManager;
    private NXToyLocaleManager localeManager;
    private NXPActionListener finishListener;
    private NXPSecondPasswordState status;


    public NXPSecondPasswordSetupPresenter(Activity activity){
        this.activity = activity;
        this.secondPasswordManager = NXPSecondPasswordManager.getInstance();
        this.localeManager = NXToyLocaleManager.getInstance();

        // Snapshot of the manager's state, taken once here and never reassigned in this class.
        status = secondPasswordManager.getStatus();
    }



    @Override
    public void setView(NXPSecondPasswordSetupContract.View setupView) {
        this.setupView = setupView;
        // Gives the view its reference to this presenter; the text setup below needs setupView
        // already assigned.
        this.setupView.setPresenter(this);

        this.setupView.setTitle(localeManager.getString(R.string.npres_second_password_setup_view_title_text));
        this.setupView.setUnregisterDescription(localeManager.getString(R.string.npres_second_password_setup_view_unregister_description));
        this.setupView.setChangePasswordDescription(localeManager.getString(R.string.npres_second_password_setup_view_change_password_description));

        this.setupView.setUnregisterButtonText(localeManager.getString(R.string.npres_second_password_setup_view_unregister_button_text));
        this.setupView.setChangePasswordButtonText(localeManager.getString(R.string.npres_second_password_setup_view_change_password_button_text));
    }

    @Override
    public void setActionListener(NXPActionListener listener){
        finishListener = listener;
    }

    @Override
    public void onCancel() {

        // Cancelling leaves the password in place, so the result carries the SUCCESS code with
        // authStatus Registered instead of an error code; the caller tells it apart because it
        // arrives through onCancel.
        NXToySecondPasswordResult result = new NXToySecondPasswordResult(NXToyErrorCode.SUCCESS.getCode(), "", "");
        result.result.authStatus = NXPSecondPasswordState.Registered.getValue();

        // The listener is notified before the view is dismissed; finishListener stays null until
        // setActionListener has run.
        finishListener.onCancel(result);
        setupView.onDismiss();
    }

    @Override
    public void onSuccess(NXToyResult result) {

        finishListener.onSuccess(result);
        setupView.onDismiss();
    }

    @Override
    public void onFail(NXToyResult result) {

        finishListener.onFail(result);
        setupView.onDismiss();
    }

    @Override
    public void showMessageBox(String message, View.OnClickListener positiveListener, View.OnClickListener negativeListener){

        // The dialog is built on the activity passed to the constructor, not on the view.
        NXPAlertDialog.Builder alertDialogBuilder = new NXPAlertDialog.Builder(activity);

        // The dialog is not cancelable, and the positive button is always added even when
        // positiveListener is null, as onChangeSecondPassword passes it.
        alertDialogBuilder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(
                        localeManager.getString(R.string.npres_second_password_dialog_positive_button_text)
                        , positiveListener
                );


        // A null negativeListener gives a single-button dialog, for example the failure notice in
        // onChangeSecondPassword.
        if(negativeListener != null) {
            alertDialogBuilder.setNegativeButton(
                    localeManager.getString(R.string.npres_second_password_dialog_negative_button_text)
                    , negativeListener
            );
        }

        /* 2. 다이얼로그 생성하기 */
        NXPAlertDialog alertDialog = alertDialogBuilder.create();

        /* 3. 다이얼로그 보여주기 */
        alertDialog.show();
    }



    @Override
    public void onUnregisterSecondPassword() {

        // No manager call is made here; unregistering is only reported as a SUCCESS result with
        // authStatus Unregistered, and onSuccess then dismisses the view.
        NXToySecondPasswordResult result = new NXToySecondPasswordResult(NXToyErrorCode.SUCCESS.getCode(), "", "");
        result.result.authStatus = NXPSecondPasswordState.Unregistered.getValue();

        onSuccess(result);
    }

    @Override
    public void onChangeSecondPassword() {

        // The reset request is asynchronous, so the outcome is handled in onResult.
        secondPasswordManager.resetSecondPassword(new NPListener() {
            @Override
            public void onResult(NXToyResult result) {

                // Any non-SUCCESS code shows a one-button failure notice and leaves the screen
                // open for another try.
                if(result.errorCode != NXToyErrorCode.SUCCESS.getCode()){
                    showMessageBox(localeManager.getString(R.string.npres_second_password_verify_view_change_password_fail_message), null, null);

                }else{

                    // A new SUCCESS result is built instead of passing the manager's result on, so
                    // the caller sees authStatus Reset.
                    NXToySecondPasswordResult secondPasswordResult = new NXToySecondPasswordResult(NXToyErrorCode.SUCCESS.getCode(), "", "");
                    secondPasswordResult.result.authStatus = NXPSecondPasswordState.Reset.getValue();

                    onSuccess(secondPasswordResult);
                }
            }
        });

    }
}
