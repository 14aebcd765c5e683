/*
 * An abstract RelativeLayout whose subclasses look up their children in initView, called once XML
 * inflation has finished.
 */
package kr.co.callalin.mdev.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A RelativeLayout that finds its child views in initView once it is inflated. */
public abstract class NXPRelativeLayout extends RelativeLayout {

    public NXPRelativeLayout(Context context) {
        super(context);
    }

    public NXPRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after super, when the children exist; a layout created only in code never reaches
        // onFinishInflate, so initView is not called.
        initView();
    }

    protected abstract void initView();
}
