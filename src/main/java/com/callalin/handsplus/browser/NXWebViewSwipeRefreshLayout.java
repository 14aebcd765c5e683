/*
 * A SwipeRefreshLayout that stops intercepting touches, and so cannot start a refresh, while a
 * child has asked it not to intercept. NXWebView asks this during a drag that is not clamped at a
 * vertical edge.
 */
package com.callalin.handsplus.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class NXWebViewSwipeRefreshLayout extends SwipeRefreshLayout {

    private boolean disallowIntercept = false;

    public NXWebViewSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
        // The request also goes straight to the parent, so containers further up leave the gesture
        // to the child as well.
        getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(disallowIntercept){
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
