/*
 * Adds no behavior to SwipeRefreshLayout. Its two constructors let it be built in code or inflated
 * from layout XML with attributes.
 */
package com.callalin.handsplus.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The pull-to-refresh container of the main screen's character views.
 */
public class NHPSwipeRefreshLayout extends SwipeRefreshLayout {

    public NHPSwipeRefreshLayout(Context context) {
        super(context);
    }

    public NHPSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
