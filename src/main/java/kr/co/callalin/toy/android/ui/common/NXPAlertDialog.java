/*
 * Builds the SDK's alert dialog. The Builder collects text, listeners and cancel settings. create
 * inflates nxp_alert_view, fills it in and wraps each button listener so the alert closes after
 * the listener runs. The private constructor makes the Builder the only way to get an alert.
 */
package kr.co.callalin.toy.android.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.callalin.a.R;

/**
 * The SDK's alert: a message with a positive and an optional negative button (NXPAlertView). A
 * button runs its listener, then closes the alert.
 */
public class NXPAlertDialog extends Dialog {

    private NXPAlertDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private final Context context;
        private String message;
        private String positiveText;
        private View.OnClickListener positiveListener;
        private String negativeText;
        private View.OnClickListener negativeListener;
        /**
         * Cancelable by default, so back cancels the alert unless this is turned off.
         */
        private boolean cancelable = true;
        private DialogInterface.OnCancelListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            cancelListener = listener;
            return this;
        }

        public NXPAlertDialog create() {
            final NXPAlertDialog dialog = new NXPAlertDialog(context);
            NXPAlertViewBase view = (NXPAlertViewBase) View.inflate(context, R.layout.nxp_alert_view, null);
            // The title is always cleared; the Builder has no way to set one.
            view.setTitle(null);
            view.setMessage(message);
            view.setPositiveButtonText(positiveText);
            view.setPositiveButtonClickListener(closing(dialog, positiveListener));
            // The negative text and listener are passed even when never set, so the view may
            // receive nulls.
            view.setNegativeButtonText(negativeText);
            // Because even a null listener is wrapped, every button closes the alert.
            view.setNegativeButtonClickListener(closing(dialog, negativeListener));
            dialog.setContentView(view);
            dialog.setCancelable(cancelable);
            // Runs on a cancel such as back, not on the buttons, since they dismiss rather than
            // cancel.
            dialog.setOnCancelListener(cancelListener);
            return dialog;
        }

        public NXPAlertDialog show() {
            NXPAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }

        private static View.OnClickListener closing(final Dialog dialog, final View.OnClickListener listener) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    // The listener runs first, while the alert is still showing; if the listener
                    // throws, the dismiss is skipped.
                    dialog.dismiss();
                }
            };
        }
    }
}
