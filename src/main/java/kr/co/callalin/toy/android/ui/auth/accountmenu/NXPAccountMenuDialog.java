/*
 * Hosts the account menu dialog, whose screen content comes from a swappable NXPAccountMenuState
 * object. newInstance stores the caller's listener and starts in the initial state. Once the
 * activity is created, a user-info request runs behind a progress dialog. On success, the current
 * state builds the content view and receives the shared close handler. On failure, the caller gets
 * the error re-tagged as ShowAccountMenu and the dialog closes. States move between screens
 * through changeState, reach the caller through getToyResultListener and handle back presses,
 * while the close button reports a user cancel before dismissing.
 */
package kr.co.callalin.toy.android.ui.auth.accountmenu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.callalin.a.R;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.mdev.android.view.NXProgressDialog;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.auth.accountmenu.implement.NXPAccountMenuInitialState;
import kr.co.callalin.toy.android.ui.auth.accountmenu.interfaces.NXPAccountMenuState;
import kr.co.callalin.toy.listener.NPListener;

public class NXPAccountMenuDialog extends NPDialogBase {
    public static final String TAG = "NXPAccountMenuDialog";

    private NPListener listener;
    private NXPAccountMenuState accountMenuState;
    private NXProgressDialog progressBar;

    /**
     * Every state's view gets this same handler, so the close button on any screen ends in
     * dismissDialog; clicks from views with any other id do nothing.
     */
    private View.OnClickListener onCloseButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.closeBtn) {
                dismissDialog();
            }
        }
    };

    /**
     * The listener and initial state are set as plain fields rather than arguments, so only an
     * instance built here has them; the theme goes into the arguments bundle under
     * "android:theme".
     */
    public static NXPAccountMenuDialog newInstance(Activity activity, NPListener listener) {
        NXPAccountMenuDialog accountMenuDialog = new NXPAccountMenuDialog();
        accountMenuDialog.listener = listener;

        Bundle bundle = new Bundle();
        bundle.putInt("android:theme", getToyDefaultTheme(activity));
        accountMenuDialog.setArguments(bundle);
        accountMenuDialog.accountMenuState = new NXPAccountMenuInitialState();
        return accountMenuDialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        NPAccount npAccount = NPAccount.getInstance(getActivity());

        progressBar = new NXProgressDialog(getActivity());
        progressBar.show();

        // The result callback may arrive off the main thread, so all dialog and view work is
        // posted to the UI thread; errorCode 0 means success.
        npAccount.getUserInfo(new NPListener() {
            @Override
            public void onResult(final NXToyResult result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.dismiss();

                        if (result.errorCode == 0) {
                            // The view can only be built after user info succeeds, which is why
                            // the content is set here rather than in a view-creation callback.
                            getDialog().setContentView(accountMenuState.createView(NXPAccountMenuDialog.this));
                            accountMenuState.setCloseButtonClickListener(onCloseButtonClickListener);
                        } else {
                            if (listener != null) {
                                // The original error code, text and detail are kept, but the tag
                                // is replaced with ShowAccountMenu so the caller sees which API
                                // failed.
                                listener.onResult(new NXToyResult(result.errorCode, result.errorText, result.errorDetail, NXToyRequestTag.ShowAccountMenu.getValue()));
                            }

                            dismiss();
                        }
                    }
                });
            }
        });
    }

    /**
     * Each state inflates a fresh view in createView, so the close listener has to be attached
     * again after every switch or the new screen's close button would do nothing.
     */
    public void changeState(NXPAccountMenuState state) {
        accountMenuState = state;
        getDialog().setContentView(accountMenuState.createView(this));
        accountMenuState.setCloseButtonClickListener(onCloseButtonClickListener);
    }


    /**
     * BackButton이 눌렸을 경우 처리
     */
    @Override
    public void onBackPressed() {
		// A still-visible progress dialog is closed first so the back press does not leave it over
		// the state's new screen.
		if(progressBar != null && progressBar.isShowing()){
			progressBar.dismiss();
		}
        accountMenuState.onBackPressed(this);
    }

    public NPListener getToyResultListener() {
        return listener;
    }

    /**
     * Reports a USER_CANCEL result with the localized cancel text and an empty detail, then
     * dismisses; unlike the failure path above, this call does not check the listener for null.
     */
    public void dismissDialog() {
        NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(getActivity().getApplicationContext());
        listener.onResult(new NXToyResult(NXToyErrorCode.USER_CANCEL.getCode(), localeManager.getString(R.string.npres_cancel), "", NXToyRequestTag.ShowAccountMenu.getValue()));
        dismiss();
    }
}
