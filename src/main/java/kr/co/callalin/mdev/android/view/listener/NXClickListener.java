/*
 * The final onClick filters clicks by uptime and passes the rest to onSwallowClick. Each listener
 * instance keeps its own last-click time.
 */
package kr.co.callalin.mdev.android.view.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that swallows a click coming within MIN_CLICK_INTERVAL of the one before, so a
 * double tap acts once; subclasses handle the clicks that pass in onSwallowClick.
 */
public abstract class NXClickListener implements View.OnClickListener {

    public static final long MIN_CLICK_INTERVAL = 500;

    /**
     * Starting at minus the interval lets the first click pass even at low uptime: 100 - (-500) =
     * 600.
     */
    private long lastClickTime = -MIN_CLICK_INTERVAL;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        // Only passed clicks update the time: clicks at 1000, 1300 and 1600 ms pass at 1000 and
        // 1600.
        lastClickTime = now;
        onSwallowClick(v);
    }

    protected abstract void onSwallowClick(View v);
}
