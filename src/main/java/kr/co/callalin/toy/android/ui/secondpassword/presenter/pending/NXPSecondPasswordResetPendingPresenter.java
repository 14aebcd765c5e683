/*
 * Presents the pending screen for a scheduled second-password reset. setView adds the reset title,
 * the description, the masked email and the day-based resend hint after the base setup, and
 * onCancel reports a reset-cancelled result before dismissing. Resending uses the base request,
 * which resets the second password again.
 */
package kr.co.callalin.toy.android.ui.secondpassword.presenter.pending;

import android.app.Activity;

import com.callalin.a.R;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.util.NXStringUtil;

import kr.co.callalin.npaccount.secondpassword.result.NXToySecondPasswordResult;
import kr.co.callalin.toy.android.ui.secondpassword.interfaces.contract.NXPSecondPasswordPendingContract;

/**
 * 2차 보안 비밀번호 reset 예약 시 인증 compleete를 기다리는 화면의 presenter.
 */

public class NXPSecondPasswordResetPendingPresenter extends NXPSecondPasswordPendingPresenter {

    public NXPSecondPasswordResetPendingPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void setView(NXPSecondPasswordPendingContract.View pendingView) {
        super.setView(pendingView);

        this.pendingView.setTitle(localeManager.getString(R.string.npres_second_password_pending_view_title_text_reset));
        this.pendingView.setTopDescription(localeManager.getString(R.string.npres_second_password_pending_view_top_description_reset));
        // The email is masked with NXStringUtil.getMaskedEmail, as in the lock presenter.
        this.pendingView.setEmailId(NXStringUtil.getMaskedEmail(getEmailId()));

        String resendText = localeManager.getString(R.string.npres_second_password_pending_view_resend_link_text);
        String dayText = localeManager.getString(R.string.npres_second_password_pending_view_email_valid_time_day_text);
        String description = String.format(localeManager.getString(R.string.npres_second_password_pending_view_resend_description), dayText);
        this.pendingView.setResendRegisteredEmailDescription(description, resendText);
    }

    @Override
    public void onCancel() {
        NXToySecondPasswordResult result = new NXToySecondPasswordResult(
                NXToyErrorCode.SECOND_PASSWORD_VERIFY_RESET_CANCELLED.getCode(),
                localeManager.getString(R.string.npres_second_password_error_message_Verify_cancel),
                localeManager.getString(R.string.npres_second_password_error_message_Verify_cancel));
        // authStatus comes from the manager's status as read at cancel time, not from the status
        // field captured in the constructor, so it reflects any change since construction.
        result.result.authStatus = secondPasswordManager.getStatus().getValue();
        finishListener.onCancel(result);
        pendingView.onDismiss();
    }
}
