/*
 * Builds two number pickers side by side, one for the year over the last hundred years and one for
 * the month from 1 to 12, both starting at the current date. OK and cancel buttons are stacked
 * below them. The buttons only call the listener set by setDatePickerListener, which may be null,
 * and closing is left to the caller.
 */
package kr.co.callalin.toy.android.ui.etc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

import kr.co.callalin.mdev.android.view.NXPLinearLayout;

/** A year and a month, up to this month, with confirm and cancel. */
public class NXPDatePickerView extends NXPLinearLayout {

    public interface NXPDatePcikerListener {
        void onConfirm(int year, int month);

        void onCancel();
    }

    private NumberPicker year;
    private NumberPicker month;
    private NXPDatePcikerListener listener;

    public NXPDatePickerView(Context context) {
        super(context);
        initView();
    }

    public NXPDatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        setOrientation(VERTICAL);
        Calendar now = Calendar.getInstance();
        LinearLayout pickers = new LinearLayout(getContext());
        year = new NumberPicker(getContext());
        // The range ends at the current year, so for a current year Y the picker offers Y - 100
        // through Y.
        year.setMinValue(now.get(Calendar.YEAR) - 100);
        year.setMaxValue(now.get(Calendar.YEAR));
        year.setValue(now.get(Calendar.YEAR));
        month = new NumberPicker(getContext());
        month.setMinValue(1);
        month.setMaxValue(12);
        // Calendar.MONTH counts from 0, so adding 1 matches the 1-to-12 picker: March gives 2,
        // which is shown as 3.
        month.setValue(now.get(Calendar.MONTH) + 1);
        pickers.addView(year);
        pickers.addView(month);
        addView(pickers);
        Button confirm = new Button(getContext());
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                // Reports the values the pickers hold at the moment of the tap, with the month
                // 1-based.
                listener.onConfirm(year.getValue(), month.getValue());
            }
        });
        addView(confirm);
        Button cancel = new Button(getContext());
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        addView(cancel);
    }

    public void setDatePickerListener(NXPDatePcikerListener listener) {
        this.listener = listener;
    }
}
