/*
 * Builds a birth month screen from the helpers of NXPSettlementFundItemConfirmView: a close
 * button, a title, a description, a birth month line and a confirm button. The caller fills in
 * texts and listeners through the setters. Confirm starts disabled and stays so until
 * setConfirmButtonEnabled(true).
 */
package kr.co.callalin.toy.android.ui.etc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import kr.co.callalin.mdev.android.view.NXPLinearLayout;

/** Asks for the user's birth month before a purchase under the funds settlement law. */
public class NXPSettlementFundView extends NXPLinearLayout {

    private TextView title;
    private TextView description;
    private TextView birthDay;
    private Button confirm;
    private ImageButton close;

    public NXPSettlementFundView(Context context) {
        super(context);
    }

    public NXPSettlementFundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        setOrientation(VERTICAL);
        close = NXPSettlementFundItemConfirmView.closeButton(getContext());
        addView(close);
        title = NXPSettlementFundItemConfirmView.text(this);
        description = NXPSettlementFundItemConfirmView.text(this);
        // A plain TextView, so the user cannot type in it. Its text changes only through
        // setBirthDay, and a tap reaches the listener given to setOnBirthDayEditTextClickListener.
        birthDay = NXPSettlementFundItemConfirmView.text(this);
        // The hint shows while no text is set.
        birthDay.setHint("YYYY / MM");
        confirm = new Button(getContext());
        confirm.setEnabled(false);
        addView(confirm);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setDescriptionText(String text) {
        description.setText(text);
    }

    public void setBirthDay(String text) {
        birthDay.setText(text);
    }

    public void setConfirmButtonEnabled(boolean enabled) {
        confirm.setEnabled(enabled);
    }

    /**
     * Sets the label and the listener together; the listener only runs while the button is
     * enabled.
     */
    public void setConfirmButton(String text, View.OnClickListener listener) {
        confirm.setText(text);
        confirm.setOnClickListener(listener);
    }

    public void setOnBirthDayEditTextClickListener(View.OnClickListener listener) {
        birthDay.setOnClickListener(listener);
    }

    public void setOnCloseButtonClickListener(View.OnClickListener listener) {
        close.setOnClickListener(listener);
    }
}
