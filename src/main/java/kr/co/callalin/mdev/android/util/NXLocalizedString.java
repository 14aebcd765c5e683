package kr.co.callalin.mdev.android.util;

import android.content.Context;

import kr.co.callalin.npaccount.NXToyLocaleManager;

/** A string of the SDK's in a locale of its codes ("ko_KR"); without one, in the SDK's locale. */
public class NXLocalizedString {

    public static String getText(Context context, String localeCode, int resId) {
        NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(context);
        return localeCode == null || localeCode.isEmpty() ? localeManager.getString(resId) : localeManager.getString(resId, localeCode);
    }
}
