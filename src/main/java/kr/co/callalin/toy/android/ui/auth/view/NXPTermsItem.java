/*
 * A single terms row with a title, a checkbox-style button and a button to open the terms text.
 * The child views are found in initView, and every setter checks them for null, so a call made
 * before initView does nothing. The owning view wires the click listeners and swaps the checkbox
 * background to show the checked state.
 */
package kr.co.callalin.toy.android.ui.auth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalin.a.R;

import kr.co.callalin.mdev.android.view.NXPLinearLayout;

public class NXPTermsItem extends NXPLinearLayout {

    private Button checkBoxButton, viewTermsButton;
    private TextView termsTitleTextView;
    private LinearLayout termsItemLinearLayout;

    public NXPTermsItem(Context context) {
        super(context);
    }

    public NXPTermsItem(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public NXPTermsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Caches the child views once so the setters don't search the hierarchy on each call.
     */
    @Override
    protected void initView() {

        termsItemLinearLayout = (LinearLayout) findViewById(R.id.npterms_item);
        termsTitleTextView = (TextView) findViewById(R.id.npterms_item_title);
        viewTermsButton = (Button) findViewById(R.id.npterms_item_view);
        checkBoxButton = (Button) findViewById(R.id.npterms_item_checkbox);
    }

    public void setOnCheckBoxClickListener(View.OnClickListener onClickListener) {
        if (checkBoxButton != null) {
            checkBoxButton.setOnClickListener(onClickListener);
        }
    }

    public void setOnTermsViewButtonClickListener(View.OnClickListener onClickListener) {
        if (viewTermsButton != null) {
            viewTermsButton.setOnClickListener(onClickListener);
        }
    }

    public void setTermsTitle(String title) {
        if (termsTitleTextView != null) {
            termsTitleTextView.setText(title);
        }
    }

    /**
     * The checkbox has no checked state of its own; the caller shows the state by swapping this
     * background resource.
     */
    public void setCheckBoxBackgroundResource(int resID) {
        if (checkBoxButton != null) {
            checkBoxButton.setBackgroundResource(resID);
        }
    }

    /**
     * Casts the layout params to LinearLayout.LayoutParams, so the row's inner layout must sit
     * inside a LinearLayout. Passing the changed params back through setLayoutParams is what
     * applies the new margin.
     */
    public void setLayoutMarginBottom(int marginBottom) {
        if (termsItemLinearLayout != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) termsItemLinearLayout.getLayoutParams();
            params.bottomMargin = marginBottom;
            termsItemLinearLayout.setLayoutParams(params);
        }
    }
}
