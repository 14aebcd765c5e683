/*
 * Presents the pending screen for a locked second password. After the base setup it fills in the
 * locked-state title, the description, the masked email and the resend hint. On cancel it reports
 * a locked-cancelled result to the action listener and then dismisses the view.
 */
package kr.co.callalin.toy.android.ui.secondpassword.presenter.pending;

import android.app.Activity;

import com.callalin.a.R;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.util.NXStringUtil;

import kr.co.callalin.npaccount.secondpassword.constants.NXPSecondPasswordState;
import kr.co.callalin.npaccount.secondpassword.result.NXToySecondPasswordResult;
import kr.co.callalin.toy.android.ui.secondpassword.interfaces.contract.NXPSecondPasswordPendingContract;

/**
 * 2차 보안 비밀번호 lock 일 때 인증 compleete를 기다리는 화면의 presenter.
 */

public class NXPSecondPasswordLockPendingPresenter extends NXPSecondPasswordPendingPresenter {

    public NXPSecondPasswordLockPendingPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void setView(NXPSecondPasswordPendingContract.View pendingView) {
        // super.setView must run first because it assigns pendingView, which the following lines
        // use.
        super.setView(pendingView);

        this.pendingView.setTitle(localeManager.getString(R.string.npres_second_password_pending_view_title_text_locked));
        this.pendingView.setTopDescription(localeManager.getString(R.string.npres_second_password_pending_view_top_description_locked));
        this.pendingView.setEmailId(NXStringUtil.getMaskedEmail(getEmailId()));

        String resendText = localeManager.getString(R.string.npres_second_password_pending_view_resend_link_text);
        String dayText = localeManager.getString(R.string.npres_second_password_pending_view_email_valid_time_day_text);
        // The resend description template receives the day-based validity text.
        String description = String.format(localeManager.getString(R.string.npres_second_password_pending_view_resend_description), dayText);
        this.pendingView.setResendRegisteredEmailDescription(description, resendText);
    }

    @Override
    public void onCancel() {
        // The same localized cancel message fills both message arguments, and authStatus is fixed
        // to Locked whatever the manager's status is. The listener is notified before the view is
        // dismissed, and setActionListener must have been called beforehand because finishListener
        // is used without a null check.
        NXToySecondPasswordResult result = new NXToySecondPasswordResult(
                NXToyErrorCode.SECOND_PASSWORD_VERIFY_LOCKED_CANCELLED.getCode(),
                localeManager.getString(R.string.npres_second_password_error_message_Verify_cancel),
                localeManager.getString(R.string.npres_second_password_error_message_Verify_cancel));
        result.result.authStatus = NXPSecondPasswordState.Locked.getValue();

        finishListener.onCancel(result);
        pendingView.onDismiss();
    }
}
