/*
 * Base for the SDK's DialogFragments. onCreate reads the theme from the arguments, onCreateDialog
 * builds the window in that theme together with a progress dialog, and dismiss closes both. The
 * activity field is set in onCreate and again by showDialog; subclasses use it, along with the
 * main-thread helpers, to update the UI from callbacks. A dismiss listener fires at most once for
 * each time it is set.
 */
package kr.co.callalin.toy.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import kr.co.callalin.mdev.android.view.NXProgressDialog;
import kr.co.callalin.npaccount.R;

/**
 * The SDK's full-screen dialogs: a DialogFragment over the activity it was shown on, in the theme
 * passed in its arguments under "android:theme". Back goes to onBackPressed, which closes it; a
 * progress spinner covers it while a request runs.
 */
public abstract class NPDialogBase extends DialogFragment {

    protected Activity activity;

    protected NXProgressDialog progressDialog;

    /**
     * Bound to the main looper, so posted actions run on the UI thread whichever thread built the
     * fragment.
     */
    private final Handler mainLooperHandler = new Handler(Looper.getMainLooper());

    private DialogInterface.OnDismissListener onDismissListener;

    /**
     * Every dialog here stores this style under android:theme in its arguments, and onCreate then
     * applies it.
     */
    public static int getToyDefaultTheme(Activity activity) {
        return R.style.ToyDialogThemeFullScreen;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        Bundle arguments = getArguments();
        // With no arguments or no theme key the theme is 0, and DialogFragment then picks its
        // default theme for the style.
        setStyle(STYLE_NO_TITLE, arguments == null ? 0 : arguments.getInt("android:theme", 0));
    }

    /** Null when the fragment is no longer attached to an activity. */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity owner = getActivity();
        if (owner == null) {
            return null;
        }
        // Created only here, so showProgressDialog does nothing until the window exists; a new one
        // is made each time the window is rebuilt.
        progressDialog = new NXProgressDialog(owner);
        return new Dialog(owner, getTheme()) {
            @Override
            public void onBackPressed() {
                // Sends the back key to the fragment's overridable onBackPressed instead of the
                // Dialog's own cancel.
                NPDialogBase.this.onBackPressed();
            }
        };
    }

    /** Closes the dialog; subclasses report a cancel to their listener first. */
    public void onBackPressed() {
        dismiss();
    }

    public void showDialog(Activity activity, String tag) {
        // Stored before show, so the field is set even before onCreate runs.
        this.activity = activity;
        show(activity.getFragmentManager(), tag);
    }

    @Override
    public void dismiss() {
        dismissProgressDialog();
        // Without a fragment manager the fragment is not added, so there is nothing to remove. The
        // state-loss variant lets this run after onSaveInstanceState without throwing.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    /** Runs the action now on the main thread, or posts it there from another thread. */
    /** Told once the dialog has closed, whatever closed it. */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            // Cleared before the call, so a listener that dismisses again, or a second onDismiss,
            // does not trigger it twice.
            DialogInterface.OnDismissListener listener = onDismissListener;
            onDismissListener = null;
            listener.onDismiss(dialog);
        }
    }

    public void runOnUiThread(Runnable action) {
        // Compares loopers, not threads. Running inline on the main thread keeps the action in
        // order with the caller's own code.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainLooperHandler.post(action);
        }
    }

    public Handler getMainLooperHandler() {
        return mainLooperHandler;
    }

    public void showProgressDialog() {
        // The isShowing checks make repeated show and dismiss calls harmless.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public boolean isShowingProgressDialog() {
        return progressDialog != null && progressDialog.isShowing();
    }
}
