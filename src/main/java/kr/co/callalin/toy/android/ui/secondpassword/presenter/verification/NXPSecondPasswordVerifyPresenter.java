/*
 * Shared base for the second-password verify screens. It binds the view, shows dialogs, handles
 * the change-password request, resolves the email to show, and turns failed verify results into
 * either a locked exit or an inline error. Subclasses set viewType in their constructors and
 * supply onCancel and onVerifySecondPassword, which the contract requires and this class leaves
 * out. Finished flows end in onSuccess or onFail, so setActionListener and setView must be called
 * before any user action. The fields are public so that subclasses and their anonymous callbacks
 * can use them directly.
 */
package kr.co.callalin.toy.android.ui.secondpassword.presenter.verification;

import android.app.Activity;
import android.view.View;

import com.callalin.a.R;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.util.NXStringUtil;

import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.secondpassword.NXPSecondPasswordManager;
import kr.co.callalin.npaccount.secondpassword.constants.NXPSecondPasswordState;
import kr.co.callalin.npaccount.secondpassword.result.NXToySecondPasswordResult;
import kr.co.callalin.toy.android.ui.common.NXPAlertDialog;
import kr.co.callalin.toy.android.ui.secondpassword.interfaces.NXPActionListener;
import kr.co.callalin.toy.android.ui.secondpassword.interfaces.contract.NXPSecondPasswordVerifyContract;
import kr.co.callalin.toy.listener.NPListener;

public abstract class NXPSecondPasswordVerifyPresenter  implements NXPSecondPasswordVerifyContract.Presenter {

    public Activity activity;
    public NXPSecondPasswordVerifyContract.View verifyView;
    public NXPSecondPasswordManager secondPasswordManager;
    public NXToyLocaleManager localeManager;
    public int viewType;


    /**
     * These values are passed as viewType to the view's setDefaultDisplayUI, and each subclass
     * picks one in its constructor.
     */
    protected static final int VIEW_TYPE_JOIN            = 0;
    protected static final int VIEW_TYPE_UNREGISTER      = 1;

    public NXPActionListener finishListener;

    /**
     * Captured once at construction and returned by getStatus, whereas doProcessErrorResult reads
     * the manager's current state instead.
     */
    public NXPSecondPasswordState status;

    public NXPSecondPasswordVerifyPresenter(Activity activity){
        this.activity = activity;
        this.secondPasswordManager = NXPSecondPasswordManager.getInstance();
        this.localeManager = NXToyLocaleManager.getInstance();

        status = secondPasswordManager.getStatus();
    }


    @Override
    public void setView(NXPSecondPasswordVerifyContract.View verifyView){
        this.verifyView = verifyView;
        // Only the binding happens here; subclasses add their text and layout after calling this.
        this.verifyView.setPresenter(this);
    }



    @Override
    public void onSuccess(NXToyResult result) {

        // The caller is notified first, then the entered password is cleared, the keyboard hidden
        // and the view dismissed; onFail follows the same order.
        finishListener.onSuccess(result);
        verifyView.resetInputPassword();
        verifyView.hideSoftKeyboard();
        verifyView.onDismiss();
    }

    @Override
    public void onFail(NXToyResult result) {

        finishListener.onFail(result);
        verifyView.resetInputPassword();
        verifyView.hideSoftKeyboard();
        verifyView.onDismiss();
    }


    @Override
    public void showMessageBox(String message, View.OnClickListener positiveListener, View.OnClickListener negativeListener){

        NXPAlertDialog.Builder alertDialogBuilder = new NXPAlertDialog.Builder(activity);

        // The dialog is not cancelable, the positive button is always present, and the negative
        // button is added only when a listener is given.
        alertDialogBuilder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(
                        localeManager.getString(R.string.npres_second_password_dialog_positive_button_text)
                        , positiveListener
                );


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
    public void showChangePasswordView(){

        // The change-password action is a reset request, and the verify view is not closed if it
        // fails.
        secondPasswordManager.resetSecondPassword(new NPListener() {
            @Override
            public void onResult(NXToyResult result) {

                if(result.errorCode != NXToyErrorCode.SUCCESS.getCode()){

                    showMessageBox(
                            localeManager.getString(R.string.npres_second_password_verify_view_change_password_fail_message)
                            , new NXClickListener() {
                                @Override
                                protected void onSwallowClick(View v) {
                                    // After the failure notice is acknowledged, the soft keyboard
                                    // is shown again so input can continue.
                                    verifyView.showSoftKeyboard();
                                }

                            }
                            , null
                    );

                }else{

                    // Success is reported with authStatus Reset, and onSuccess then closes the
                    // verify view.
                    NXToySecondPasswordResult secondPasswordResult = new NXToySecondPasswordResult(NXToyErrorCode.SUCCESS.getCode(), "", "");
                    secondPasswordResult.result.authStatus = NXPSecondPasswordState.Reset.getValue();

                    onSuccess(secondPasswordResult);
                }
            }
        });

    }


    @Override
    public void setActionListener(NXPActionListener listener){

        finishListener = listener;
    }


    @Override
    public String getEmailId(){
        // The lookup falls back in order: the manager's value, then the current session's email,
        // then an empty string, each step taken only when NXStringUtil.isNull reports no value.
        String emailId = secondPasswordManager.getEmailId();
        if(NXStringUtil.isNull(emailId)){
            emailId = NXToySessionManager.getInstance().getSession().getEmailId();
        }
        if(NXStringUtil.isNull(emailId)){
            emailId = "";
        }
        return emailId;
    }

    @Override
    public NXPSecondPasswordState getStatus(){return status;}


    /**
     * Subclasses call this for failed verify results, and the branches are tested in order, so a
     * locked state wins over every other code.
     */
    protected  void doProcessErrorResult(NXToyResult result){

        // Locked is detected either from the manager's current state or from the server's locked
        // code; either way the flow ends through onFail with authStatus Locked, which closes the
        // view.
        if(secondPasswordManager.getStatus() == NXPSecondPasswordState.Locked || result.errorCode == NXToyErrorCode.SECOND_PASSWORD_SERVER_ERROR_LOCKED.getCode()){

            NXToySecondPasswordResult secondPasswordResult = new NXToySecondPasswordResult(result.errorCode, result.errorText, result.errorDetail);
            secondPasswordResult.result.authStatus = NXPSecondPasswordState.Locked.getValue();
            onFail(secondPasswordResult);

        }else if(result.errorCode == NXToyErrorCode.SECOND_PASSWORD_SERVER_ERROR_PASSWORD_NOT_FOUDN.getCode() || result.errorCode == NXToyErrorCode.SECOND_PASSWORD_SERVER_ERROR_EMAIL_NOT_FOUDN.getCode()){

            // Both not-found codes show the same message and keep the view open with the input
            // cleared.
            verifyView.setErrorText(
                    localeManager.getString(R.string.npres_second_password_error_message_password_not_found)
            );
            verifyView.resetInputPassword();

        }else if(result.errorCode == NXToyErrorCode.SECOND_PASSWORD_SERVER_ERROR_INVALID_PASSWORD.getCode()){

            // The message embeds getRemainedCount(); for example, a return value of 2 puts 2 into
            // the resource's format placeholder.
            String errorMessage = String.format(
                    localeManager.getString(R.string.npres_second_password_verify_view_error_msg_verfiy_fail)
                    ,secondPasswordManager.getRemainedCount()
            );
            verifyView.setErrorText(errorMessage);
            verifyView.resetInputPassword();

        }else if(result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
            verifyView.setErrorText(
                    localeManager.getString(R.string.npres_second_password_error_message_verify_fail_etc)
            );
            verifyView.resetInputPassword();
        }
    }
}
