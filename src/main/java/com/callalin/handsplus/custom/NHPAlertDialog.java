/*
 * Builds a two-button alert on top of NHPDialog: the constructor inflates the layout returned by
 * getContentViewResId, binds the views through initView and routes both button clicks into
 * onClick. The setPositiveButton and setNegativeButton overloads make a button visible, set its
 * label and store its listener, while the has-flags let whichever setter runs second reveal the
 * divider between the buttons. setTitle shows the title and restyles the message text, and show
 * skips a finishing Activity. Subclasses can swap the layout or bind extra views by overriding
 * getContentViewResId and initView, as long as the same view ids exist.
 */
package com.callalin.handsplus.custom;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.callalin.handsplus.R;

public class NHPAlertDialog extends NHPDialog implements View.OnClickListener {

    protected TextView titleTextView;
    protected NHPTextView messageTextView;
    private TextView positiveButton;
    private TextView negativeButton;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    private boolean hasPositiveButton = false;
    private boolean hasNegativeButton = false;
    private View verticalLine;
    private Context mContext;

    public NHPAlertDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        // The layout must be set before initView, because findViewById searches the content view;
        // the base constructor has already configured the window by now. NHPDialog's own initView
        // is private, so the one declared here does not replace it.
        setContentView(getContentViewResId());
        initView();
        // Listeners are attached only after initView, since the button fields are null until it
        // runs.
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }

    protected void initView() {
        titleTextView = findViewById(R.id.title_textview);
        messageTextView = findViewById(R.id.message_textview);
        positiveButton = findViewById(R.id.positive_button);
        negativeButton = findViewById(R.id.negative_button);
        verticalLine = findViewById(R.id.vertical_line);
    }

    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener){
        hasPositiveButton = true;
        // The divider appears only once both buttons are set, whichever order the setters are
        // called in; the null check lets an overriding layout leave the divider out.
        if(hasNegativeButton && verticalLine != null){
            verticalLine.setVisibility(View.VISIBLE);
        }
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setText(text);
        this.positiveListener = listener;
    }

    public void setPositiveButton(@StringRes int resId, DialogInterface.OnClickListener listener) {
        hasPositiveButton = true;
        if(hasNegativeButton && verticalLine != null){
            verticalLine.setVisibility(View.VISIBLE);
        }
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setText(resId);
        this.positiveListener = listener;
    }

    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener){
        hasNegativeButton = true;
        if(hasPositiveButton && verticalLine != null){
            verticalLine.setVisibility(View.VISIBLE);
        }
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(text);
        this.negativeListener = listener;
    }

    public void setNegativeButton(@StringRes int resId, DialogInterface.OnClickListener listener) {
        hasNegativeButton = true;
        if(hasPositiveButton && verticalLine != null){
            verticalLine.setVisibility(View.VISIBLE);
        }
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(resId);
        this.negativeListener = listener;
    }

    @Override
    public void setTitle(CharSequence title){
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText(title);
        // With a title present, the message is restyled as secondary text: weight 400, the
        // textColor_747A86 colour and 13 dip. Only the view's style changes, so calling setMessage
        // before or after this makes no difference.
        messageTextView.setCustomFontWeight(400);
        messageTextView.setTextColor(ContextCompat.getColor(mContext, R.color.textColor_747A86));
        messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
    }

    @Override
    public void setTitle(int resId) {
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText(resId);
        messageTextView.setCustomFontWeight(400);
        messageTextView.setTextColor(ContextCompat.getColor(mContext, R.color.textColor_747A86));
        messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
    }

    public void setMessage(CharSequence text) {
        messageTextView.setText(text);
    }

    public void setMessage(@StringRes int resId) {
        messageTextView.setText(resId);
    }

    protected int getContentViewResId(){
        return R.layout.common_alert_dialog_layout_v2;
    }

    @Override
    public void onClick(View v) {
        // Both listeners receive 0 as the which argument, so they cannot tell the buttons apart by
        // it. A positive tap never closes the dialog here, so its listener must call dismiss if
        // that is wanted; a negative tap with no listener dismisses.
        int id = v.getId();
        if (id == R.id.positive_button) {
            if (positiveListener != null) {
                positiveListener.onClick(this, 0);
            }
        } else if (id == R.id.negative_button) {
            if (negativeListener != null) {
                negativeListener.onClick(this, 0);
            } else {
                dismiss();
            }
        }
    }

    public void show() {
        // Showing is skipped when mContext is an Activity that is finishing. If the cast or the
        // check throws, for example with a non-Activity context, show is tried once more and any
        // failure is only printed.
        try {
            if (!((Activity) mContext).isFinishing()) {
                super.show();
            }
        } catch(Exception e) {
            try {
                super.show();
            } catch(Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }
}
