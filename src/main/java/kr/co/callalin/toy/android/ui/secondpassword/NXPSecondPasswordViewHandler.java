/*
 * Decides from the process type and the state whether it can show a screen, and reports every
 * outcome through one NPListener. Only process type 0 with the Registered state builds the verify
 * presenter, its view and a dialog. Every other pair gets an error result at once, with no UI.
 */
package kr.co.callalin.toy.android.ui.secondpassword;

import android.app.Activity;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.secondpassword.constants.NXPSecondPasswordState;
import kr.co.callalin.npaccount.secondpassword.result.NXToySecondPasswordResult;
import kr.co.callalin.toy.android.ui.secondpassword.interfaces.NXPActionListener;
import kr.co.callalin.toy.android.ui.secondpassword.presenter.verification.NXPSecondPasswordVerifyForJoinPresenter;
import kr.co.callalin.toy.android.ui.secondpassword.view.NXPSecondPasswordVerifyView;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Opens the second password screen that the state calls for (process type 0 verify, 1 setup) and
 * hands its end to the listener as an NXToySecondPasswordResult. Of those screens this build holds
 * the password entry (NXPSecondPasswordVerifyView) only; a state that needs another one is
 * answered at once, as not available.
 */
public class NXPSecondPasswordViewHandler {

    private final Activity activity;
    private final int processType;
    private final NXPSecondPasswordState status;

    public NXPSecondPasswordViewHandler(Activity activity, int processType, NXPSecondPasswordState status) {
        this.activity = activity;
        this.processType = processType;
        this.status = status;
    }

    /**
     * resultListener is called without a null check, so it must not be null. For example,
     * processType 1, or processType 0 with any state but Registered, takes the early branch.
     */
    public void doProcess(final NPListener resultListener) {
        if (processType != 0 || status != NXPSecondPasswordState.Registered) {
            NXToySecondPasswordResult result = new NXToySecondPasswordResult(NXToyErrorCode.TOY_SDK_INTERNAL_LOGIC_ERROR.getCode(),
                    "The second password screen for " + status + " is not available in this build", "");
            // The result carries the state's value so the caller can tell which state was refused.
            result.result.authStatus = status.getValue();
            resultListener.onResult(result);
            return;
        }
        NXPSecondPasswordVerifyForJoinPresenter presenter = new NXPSecondPasswordVerifyForJoinPresenter(activity);
        // Success, failure and cancel are all forwarded to the same onResult, and the caller tells
        // them apart by the result itself.
        presenter.setActionListener(new NXPActionListener() {
            @Override
            public void onSuccess(NXToyResult result) {
                resultListener.onResult(result);
            }

            @Override
            public void onFail(NXToyResult result) {
                resultListener.onResult(result);
            }

            @Override
            public void onCancel(NXToyResult result) {
                resultListener.onResult(result);
            }
        });
        NXPSecondPasswordVerifyView view = (NXPSecondPasswordVerifyView) NXPSecondPasswordVerifyView.createView(activity);
        NXPSecondPasswordDialog dialog = NXPSecondPasswordDialog.newInstance(activity, view);
        // The view is tied to the dialog and then to the presenter, and only then is the dialog
        // shown, so both links exist before the screen appears.
        presenter.setView(view);
        dialog.showDialog(activity, NXPSecondPasswordDialog.TAG);
    }
}
