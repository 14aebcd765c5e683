/*
 * Lays out, from top to bottom, a back button hidden until asked for, a close button, three text
 * lines, any policy terms and the confirm button. initView creates all the children once, and the
 * public setters only fill text and listeners into them. addTerm slots each term in just above
 * confirm. The two static helpers are shared with NXPSettlementFundView, so both screens build
 * their close button and text lines the same way.
 */
package kr.co.callalin.toy.android.ui.etc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import kr.co.callalin.mdev.android.view.NXPLinearLayout;

/** The item to buy, its price and the policy's terms, with the purchase button. */
public class NXPSettlementFundItemConfirmView extends NXPLinearLayout {

    private TextView title;
    private TextView itemName;
    private TextView itemPrice;
    private Button confirm;
    private ImageButton close;
    private ImageButton back;

    public NXPSettlementFundItemConfirmView(Context context) {
        super(context);
    }

    public NXPSettlementFundItemConfirmView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An image button with the platform close icon, labelled for accessibility with the platform
     * cancel string.
     */
    static ImageButton closeButton(Context context) {
        ImageButton button = new ImageButton(context);
        button.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        button.setContentDescription(context.getString(android.R.string.cancel));
        return button;
    }

    /**
     * Adds the new text view to the parent at once, so the order of the calls is the order on
     * screen; the padding is in pixels.
     */
    static TextView text(ViewGroup parent) {
        TextView text = new TextView(parent.getContext());
        text.setPadding(24, 12, 24, 12);
        parent.addView(text);
        return text;
    }

    @Override
    protected void initView() {
        setOrientation(VERTICAL);
        back = new ImageButton(getContext());
        back.setImageResource(android.R.drawable.ic_media_previous);
        back.setContentDescription(getContext().getString(android.R.string.cancel));
        // Starts GONE so it takes no space until setBackButtonVisibility shows it.
        back.setVisibility(GONE);
        addView(back);
        close = closeButton(getContext());
        addView(close);
        title = text(this);
        itemName = text(this);
        itemPrice = text(this);
        confirm = new Button(getContext());
        addView(confirm);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setItemNameText(String text) {
        itemName.setText(text);
    }

    public void setItemPriceText(String text) {
        itemPrice.setText(text);
    }

    /** A term's title above the button; a tap on it opens the term. */
    public void addTerm(String termTitle, View.OnClickListener listener) {
        TextView term = new TextView(getContext());
        term.setText(termTitle);
        term.setPadding(24, 12, 24, 12);
        term.setOnClickListener(listener);
        // Inserting at confirm's index keeps the terms in call order. With back, close and the
        // three texts at 0 to 4 and confirm at 5, the first term goes to 5 and pushes confirm to
        // 6, and the second term then goes to 6.
        addView(term, indexOfChild(confirm));
    }

    public void setOnConfirmButton(String text, View.OnClickListener listener) {
        confirm.setText(text);
        confirm.setOnClickListener(listener);
    }

    public void setOnCloseButtonClickListener(View.OnClickListener listener) {
        close.setOnClickListener(listener);
    }

    public void setBackButtonVisibility(int visibility) {
        back.setVisibility(visibility);
    }

    public void setOnBackButtonClickListener(View.OnClickListener listener) {
        back.setOnClickListener(listener);
    }
}
