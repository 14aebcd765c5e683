/*
 * Lets a WebView share vertical drags with a scrolling parent. The parent is kept from taking the
 * gesture until a move happens while vertical scrolling is clamped at an edge.
 * NXWebViewSwipeRefreshLayout records these requests to decide whether to intercept.
 */
package com.callalin.handsplus.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NXWebView extends WebView {

    /**
     * True when the last over-scroll hit a vertical limit; onOverScrolled sets it, and each new
     * touch clears it.
     */
    private boolean intercept;

    public NXWebView(Context context) {
        super(context);
    }

    public NXWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NXWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        intercept = clampedY;
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 터치 시작 시 부모가 이벤트를 가로채지 못하게 함.
                intercept = false;
                requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:
                // 세로 방향으로 끝까지 스크롤된 경우에만 부모가 이벤트를 가로챌 수 있게 함.
                requestDisallowInterceptTouchEvent(!intercept);
                break;

            // Up, cancel and every other action hand interception back to the parent, including
            // secondary-pointer actions, because getAction is not masked.
            default:
                requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onTouchEvent(event);
    }

}
