/*
 * Looks up one string resource in a locale named by a code, through a copied configuration, so the
 * device's own locale is left untouched.
 */
package kr.co.callalin.mdev.android.util;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class NXLocalizedString {

    /** The string in the locale of the code (e.g. "ja_JP"), whatever the device's is. */
    public static String getText(Context context, String localeCode, int resId) {
        // "ja_JP" splits into "ja" and "JP"; "ja" alone yields a locale with no country.
        String[] parts = localeCode.split("_");
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(parts[0], parts.length > 1 ? parts[1] : ""));
        return context.createConfigurationContext(configuration).getString(resId);
    }
}
