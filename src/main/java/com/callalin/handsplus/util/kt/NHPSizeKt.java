/*
 * Converts a whole dp value to device pixels through the application's display metrics, truncating
 * the fraction toward zero.
 */
package com.callalin.handsplus.util.kt;

import android.util.TypedValue;

import com.callalin.handsplus.NHPApplication;

public abstract class NHPSizeKt {
    public static final int getToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, NHPApplication.mInstance.getResources().getDisplayMetrics());
    }
}
