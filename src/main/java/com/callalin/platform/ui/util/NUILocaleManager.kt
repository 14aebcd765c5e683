/*
 * Reads the SDK's locale and country from the common preference controller and builds contexts
 * whose resources use a given locale, leaving the caller's context as it was.
 */
package com.callalin.platform.ui.util

import android.content.Context
import android.content.res.Configuration
import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core_ktx.localization.NXPLocale
import java.util.Locale

/** The locale and country the SDK speaks in (the common preferences), and contexts in a locale. */
object NUILocaleManager {

    @JvmStatic
    fun getLocale(): NXPLocale.LOCALE = NXPLocale.getLocaleCode(NXToyCommonPreferenceController.getInstance().locale)

    @JvmStatic
    fun getCountry(): NXPLocale.COUNTRY = NXPLocale.COUNTRY.fromCountryCode(NXToyCommonPreferenceController.getInstance().country)

    /** A context whose resources read strings in the locale, the SDK's own by default. */
    @JvmStatic
    @JvmOverloads
    fun localizedContext(context: Context, locale: NXPLocale.LOCALE = getLocale()): Context {
        // A code such as "en_US" becomes Locale("en", "US"); one without an underscore, such as
        // "ko", gets an empty country.
        val parts = locale.localeCode.split("_")
        // Copies the current configuration so only the locale changes.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale(parts[0], parts.getOrElse(1) { "" }))
        return context.createConfigurationContext(configuration)
    }
}
