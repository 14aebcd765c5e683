/*
 * Converts density-independent sizes to whole pixels with the context's display metrics, and loads
 * a drawable from an asset path.
 */
package kr.co.callalin.mdev.android.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import java.io.InputStream;

public class NXGraphicUtil {

    public static int dipToPix(Context context, double dip) {
        // The float from applyDimension is truncated, not rounded: 1.5 dip at density 1.5 gives
        // 2.25, returned as 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dip, context.getResources().getDisplayMetrics());
    }

    /** An image from the app's assets, or null when there is none at the path. */
    public static Drawable getImageByFile(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return Drawable.createFromStream(in, path);
        } catch (Exception e) {
            return null;
        }
    }
}
