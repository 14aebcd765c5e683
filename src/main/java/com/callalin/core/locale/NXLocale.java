package com.callalin.core.locale;

import com.callalin.core_ktx.localization.NXPLocale;

/** The countries and UI locales the SDK knows, under the name the older code uses. */
public class NXLocale extends NXPLocale {
}
