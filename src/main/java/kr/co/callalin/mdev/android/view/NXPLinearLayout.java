/*
 * An abstract LinearLayout whose subclasses look up their children in initView, once XML inflation
 * has finished and the children exist.
 */
package kr.co.callalin.mdev.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A LinearLayout that finds its child views in initView once it is inflated. */
public abstract class NXPLinearLayout extends LinearLayout {

    public NXPLinearLayout(Context context) {
        super(context);
    }

    public NXPLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after super, so the children are attached; a layout built only in code gets no
        // onFinishInflate, so initView never runs.
        initView();
    }

    protected abstract void initView();
}
