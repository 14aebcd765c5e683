/*
 * Shared base for the second-password pending screens. It holds the view, the action listener, the
 * locale manager and the second-password manager singleton, and it implements the parts common to
 * the variants. setView wires the view to this presenter and must come before any callback.
 * setActionListener must come before onSuccess, onFail or onCancel, since those report to
 * finishListener and then dismiss pendingView without null checks. Subclasses add titles,
 * descriptions and cancel handling, and may replace the resend-email request.
 */
package kr.co.callalin.toy.android.ui.secondpassword.presenter.pending;

import android.app.Activity;
import android.view.View;

import com.callalin.a.R;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.util.NXStringUtil;

import java.util.Map;

import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.board.NXBoardManager;
import kr.co.callalin.npaccount.secondpassword.NXPSecondPasswordManager;
import kr.co.callalin.npaccount.secondpassword.constants.NXPSecondPasswordState;
import kr.co.callalin.npaccount.secondpassword.result.NXToySecondPasswordResult;
import kr.co.callalin.toy.android.ui.common.NXPAlertDialog;
import kr.co.callalin.toy.android.ui.secondpassword.interfaces.NXPActionListener;
import kr.co.callalin.toy.android.ui.secondpassword.interfaces.contract.NXPSecondPasswordPendingContract;
import kr.co.callalin.toy.listener.NPListener;

/**
 * 2차 보안 비밀번호 인증 compleete를 기다리는 화면의 presenter의 super class.
 */

abstract class NXPSecondPasswordPendingPresenter implements NXPSecondPasswordPendingContract.Presenter {

    /**
     * Public fields shared with the subclasses, which read pendingView, finishListener,
     * localeManager and secondPasswordManager directly.
     */
    public NXPSecondPasswordPendingContract.View pendingView;
    public NXPActionListener finishListener;
    public NXToyLocaleManager localeManager;
    public NXPSecondPasswordManager secondPasswordManager;
    public NXPSecondPasswordState status;
    public Activity activity;

    /**
     * default constructor.
     *
     * @param activity 현제 activity.
     */
    public NXPSecondPasswordPendingPresenter(Activity activity) {
        this.activity = activity;
        secondPasswordManager = NXPSecondPasswordManager.getInstance();
        // status is captured once at construction, so later changes in the manager are not
        // reflected in this field.
        status = secondPasswordManager.getStatus();
        localeManager = NXToyLocaleManager.getInstance();
    }

    @Override
    public void setView(NXPSecondPasswordPendingContract.View pendingView) {
        this.pendingView = pendingView;
        this.pendingView.setPresenter(this);
        this.pendingView.setCSButtonText(localeManager.getString(R.string.npres_second_password_pending_view_cs_button_text));
    }

    @Override
    public void setActionListener(NXPActionListener listener) {
        this.finishListener = listener;
    }

    @Override
    public void onSuccess(NXToyResult result) {
        // The result must be an NXToySecondPasswordResult or the cast throws ClassCastException;
        // the listener is told before the view is dismissed.
        NXToySecondPasswordResult npSecondPasswordResult = (NXToySecondPasswordResult) result;
        finishListener.onSuccess(npSecondPasswordResult);
        pendingView.onDismiss();
    }

    @Override
    public void onFail(NXToyResult result) {
        // Same cast requirement and order as onSuccess, reported as a failure.
        NXToySecondPasswordResult npSecondPasswordResult = (NXToySecondPasswordResult) result;
        finishListener.onFail(npSecondPasswordResult);
        pendingView.onDismiss();
    }

    @Override
    public void showMessageBox(String message, View.OnClickListener positiveButtonListener, View.OnClickListener negativeButttonListener) {
        // Built as not cancelable; the negative button is added only when its listener is
        // non-null, so passing null gives a one-button alert.
        NXPAlertDialog.Builder dialog = new NXPAlertDialog.Builder(activity);
        dialog.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(localeManager.getString(R.string.npres_second_password_dialog_positive_button_text), positiveButtonListener);
        if (negativeButttonListener != null) {
            dialog.setNegativeButton(localeManager.getString(R.string.npres_second_password_dialog_negative_button_text), negativeButttonListener);
        }
        dialog.create().show();
    }

    @Override
    public void showCS() {
        NXBoardManager.getInstance(activity).showHelpCenter(activity, (Map) null);
    }

    @Override
    public void onResendEmail() {
        // Asks the manager to reset the second password and then shows one message box whatever
        // the outcome: the success text when errorCode equals SUCCESS, otherwise the
        // resend-failure text, with no button listeners.
        secondPasswordManager.resetSecondPassword(new NPListener() {
            @Override
            public void onResult(NXToyResult npToyResult) {
                String successMessage = localeManager.getString(R.string.npres_second_password_pending_view_resend_success_text);
                showMessageBox(npToyResult.errorCode == NXToyErrorCode.SUCCESS.getCode() ? successMessage : localeManager.getString(R.string.npres_second_password_error_message_register_resend_mail_fail), null, null);
            }
        });
    }

    @Override
    public String getEmailId() {
        // Prefers the manager's email, falls back to the current session's email, and returns an
        // empty string rather than null when both are missing.
        String emailId = secondPasswordManager.getEmailId();

        if (NXStringUtil.isNull(emailId))
            emailId = NXToySessionManager.getInstance().getSession().getEmailId();

        return NXStringUtil.isNull(emailId) ? "" : emailId;
    }
}
