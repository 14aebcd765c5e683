/*
 * Resolves a color, color state list or drawable resource id against the passed context's theme.
 * Theme attributes that the resource refers to therefore take that theme's values rather than the
 * application's default ones.
 */
package kr.co.callalin.mdev.android.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/** Resources read in the context's theme. */
public class NXResourcesUtil {

    public static int getColorByResId(Context context, int resId) {
        return context.getResources().getColor(resId, context.getTheme());
    }

    public static ColorStateList getColorStateListByResId(Context context, int resId) {
        return context.getResources().getColorStateList(resId, context.getTheme());
    }

    public static Drawable getDrawableByResId(Context context, int resId) {
        return context.getResources().getDrawable(resId, context.getTheme());
    }
}
