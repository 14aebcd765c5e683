/*
 * One flag gates both touch paths. While mSwipe is false, each method returns false without
 * calling ViewPager, so drags are neither intercepted nor consumed and pass on to children or the
 * parent.
 */
package com.callalin.handsplus.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off (setSwipe(false)); pages then change only through
 * setCurrentItem.
 */
public class NHPViewPager extends ViewPager {
    private boolean mSwipe = true;

    public NHPViewPager(Context context) {
        super(context);
    }

    public NHPViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The flag is read on every touch event, so a change applies from the next event on.
     */
    public void setSwipe(boolean swipe) {
        mSwipe = swipe;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mSwipe && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mSwipe && super.onTouchEvent(ev);
    }
}
