/*
 * Wraps an NXPDatePickerView in a themed dialog and relays its result to the listener set with
 * setDatePickerListener. Every path ends in dismiss. Confirm passes on the year and month first.
 * The view's cancel button and the back key both go through onBackPressed, so either way the
 * listener hears onCancel once.
 */
package kr.co.callalin.toy.android.ui.etc;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.etc.view.NXPDatePickerView;

/** Picks a birth month; closes on confirm or cancel, after telling the listener. */
public class NXPDatePickerDialog extends NPDialogBase {

    /**
     * Held in a field, not in the arguments; a null listener is allowed, and every call checks for
     * it.
     */
    private NXPDatePickerView.NXPDatePcikerListener listener;

    public static NXPDatePickerDialog newInstance(Activity activity) {
        NXPDatePickerDialog dialog = new NXPDatePickerDialog();
        Bundle arguments = new Bundle();
        arguments.putInt("android:theme", getToyDefaultTheme(activity));
        dialog.setArguments(arguments);
        return dialog;
    }

    public void setDatePickerListener(NXPDatePickerView.NXPDatePcikerListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NXPDatePickerView view = new NXPDatePickerView(getActivity());
        view.setDatePickerListener(new NXPDatePickerView.NXPDatePcikerListener() {
            @Override
            public void onConfirm(int year, int month) {
                // The year and month arrive as the view read them, with the month from 1 to 12.
                if (listener != null) {
                    listener.onConfirm(year, month);
                }
                dismiss();
            }

            @Override
            public void onCancel() {
                onBackPressed();
            }
        });
        return view;
    }

    @Override
    public void onBackPressed() {
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }
}
