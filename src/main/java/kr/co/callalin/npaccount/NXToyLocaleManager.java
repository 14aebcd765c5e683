/*
 * Keeps the SDK's language and country apart from the device's, and reads strings in that
 * language. One process-wide instance holds the application context. Locale and country are not
 * cached; every call reads them from the common preference controller or writes them there.
 * getString(int) takes the stored locale code and passes it to the two-argument form, which does
 * the lookup, and getStringEx wraps that lookup with a fallback.
 */
package kr.co.callalin.npaccount;

import android.content.Context;

import com.callalin.core.android.NXPApplicationManager;
import com.callalin.core.locale.NXLocale;
import com.callalin.core.locale.NXPStringResourceReader;
import com.callalin.core.preference.NXToyCommonPreferenceController;

import kr.co.callalin.mdev.android.util.NXLocalizedString;

/**
 * The locale and country the SDK speaks in (kept in the common preferences), and its strings in
 * that locale.
 */
public class NXToyLocaleManager implements NXPStringResourceReader {

    /**
     * Built by the first getInstance(Context) call and kept for the life of the process.
     */
    private static NXToyLocaleManager instance;

    private final Context context;

    private NXToyLocaleManager(Context context) {
        // Keeping the application context rather than the one passed in means the static instance
        // keeps no Activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that two first calls cannot build two instances; only the first caller's
     * context is ever used, and later contexts are ignored.
     */
    public static synchronized NXToyLocaleManager getInstance(Context context) {
        if (instance == null) {
            instance = new NXToyLocaleManager(context);
        }
        return instance;
    }

    /** The manager over the application's context. */
    public static NXToyLocaleManager getInstance() {
        return getInstance(NXPApplicationManager.getInstance().getApplicationContext());
    }

    public NXLocale.LOCALE getLocale() {
        // Parses the stored code on every call; for example, after setLocale(L) the stored
        // L.getLocaleCode() is turned back into L here.
        return NXLocale.getLocaleCode(NXToyCommonPreferenceController.getInstance().getLocale());
    }

    public void setLocale(NXLocale.LOCALE locale) {
        NXToyCommonPreferenceController.getInstance().setLocale(locale.getLocaleCode());
    }

    public NXLocale.COUNTRY getCountry() {
        return NXLocale.COUNTRY.fromCountryCode(NXToyCommonPreferenceController.getInstance().getCountry());
    }

    public void setCountry(NXLocale.COUNTRY country) {
        NXToyCommonPreferenceController.getInstance().setCountry(country.getCountryCode());
    }

    /** The string in the SDK's locale, whatever the device's is. */
    @Override
    public String getString(int resId) {
        // The locale is read on each call, so a string requested after setLocale already comes in
        // the new locale.
        return getString(resId, getLocale().getLocaleCode());
    }

    /** The string in the locale of the code (e.g. "ko_KR"). */
    public String getString(int resId, String localeCode) {
        return NXLocalizedString.getText(context, localeCode, resId);
    }

    /** The string, or the fallback when there is none under the id. */
    public String getStringEx(int resId, String fallback) {
        try {
            return getString(resId);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
