/*
 * Drives the pending screen shown while a second-password registration waits for email
 * confirmation. setView fills in the registration texts with the unmasked email and a validity
 * hint that depends on whether the second password is required. onCancel either reports a
 * cancellation or, when it is not required, completes with success. onResendEmail resends the
 * registration email instead of making the base reset request.
 */
package kr.co.callalin.toy.android.ui.secondpassword.presenter.pending;

import android.app.Activity;

import com.callalin.a.R;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.secondpassword.constants.NXPSecondPasswordState;
import kr.co.callalin.npaccount.secondpassword.result.NXToySecondPasswordResult;
import kr.co.callalin.toy.android.ui.secondpassword.interfaces.contract.NXPSecondPasswordPendingContract;
import kr.co.callalin.toy.listener.NPListener;

/**
 * 2차 보안 비밀번호 등록 시 등록여부에 따라 확인 및 completed를 기다리는 화면의 presenter.
 */

public class NXPSecondPasswordRegisterPendingPresenter extends NXPSecondPasswordPendingPresenter {

    /**
     * Default constructor.
     *
     * @param activity 현재 associate된 current activity.
     */
    public NXPSecondPasswordRegisterPendingPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void setView(NXPSecondPasswordPendingContract.View pendingView) {
        super.setView(pendingView);

        this.pendingView.setTitle(localeManager.getString(R.string.npres_second_password_pending_view_title_text_register));
        this.pendingView.setTopDescription(localeManager.getString(R.string.npres_second_password_pending_view_top_description_register));
        // Unlike the lock and reset presenters, this one shows the email unmasked.
        this.pendingView.setEmailId(getEmailId());

        //레지스터용 이메일 재전송
        String resendText = localeManager.getString(R.string.npres_second_password_pending_view_resend_link_text);
        // The validity text in the resend description uses the day text when the manager reports
        // the second password as required, and the hour text otherwise.
        String dayText = secondPasswordManager.isRequired() ? localeManager.getString(R.string.npres_second_password_pending_view_email_valid_time_day_text) : localeManager.getString(R.string.npres_second_password_pending_view_email_valid_time_hour_text);
        String description = String.format(localeManager.getString(R.string.npres_second_password_pending_view_resend_description), dayText);
        this.pendingView.setResendRegisteredEmailDescription(description, resendText);
    }

    @Override
    public void onCancel() {
        // When registration is required, backing out is reported as a cancellation with the
        // processing-cancelled code; otherwise it is reported through onSuccess with SUCCESS and
        // empty messages. Both branches set authStatus to Processing and dismiss the view after
        // notifying the listener.
        if (secondPasswordManager.isRequired()) {
            NXToySecondPasswordResult result = new NXToySecondPasswordResult(
                    NXToyErrorCode.SECOND_PASSWORD_VERIFY_PROCESSING_CANCELLED.getCode(),
                    localeManager.getString(R.string.npres_second_password_error_message_Verify_cancel),
                    localeManager.getString(R.string.npres_second_password_error_message_Verify_cancel));
            result.result.authStatus = NXPSecondPasswordState.Processing.getValue();
            finishListener.onCancel(result);
            pendingView.onDismiss();
        } else {
            NXToySecondPasswordResult result = new NXToySecondPasswordResult(NXToyErrorCode.SUCCESS.getCode(), "", "");
            result.result.authStatus = NXPSecondPasswordState.Processing.getValue();
            finishListener.onSuccess(result);
            pendingView.onDismiss();
        }
    }

    @Override
    public void onResendEmail() {
        // Overrides the base resend so that the registration confirmation email is sent again; the
        // message box reports success only when errorCode equals SUCCESS.
        secondPasswordManager.sendSecondPasswordRegisteredEmail(new NPListener() {
            @Override
            public void onResult(NXToyResult npToyResult) {
                String successMessage = localeManager.getString(R.string.npres_second_password_pending_view_resend_success_text);
                showMessageBox(npToyResult.errorCode == NXToyErrorCode.SUCCESS.getCode() ? successMessage : localeManager.getString(R.string.npres_second_password_error_message_register_resend_mail_fail), null, null);
            }
        });
    }
}
