/*
 * Maps country codes and locale codes to enum constants, ignoring case. Countries fall back to
 * Unknown and locales to EN_US.
 */
package com.callalin.core_ktx.localization;

/** The countries and UI locales the SDK knows. */
public class NXPLocale {

    public enum COUNTRY {
        Korea("KR"), Japan("JP"), UnitedStates("US"), Taiwan("TW"), China("CN"), Thailand("TH"),
        Germany("DE"), France("FR"), Unknown("");

        private final String countryCode;

        COUNTRY(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getCountryCode() {
            return countryCode;
        }

        /** "kr" gives Korea; an unlisted code gives Unknown. */
        public static COUNTRY fromCountryCode(String code) {
            // A null code never equals any constant's code, so it gives Unknown. An empty code
            // matches Unknown's own empty code.
            for (COUNTRY country : values()) {
                if (country.countryCode.equalsIgnoreCase(code)) {
                    return country;
                }
            }
            return Unknown;
        }
    }

    public enum LOCALE {
        KO_KR("ko_KR"), EN_US("en_US"), JA_JP("ja_JP"), ZH_TW("zh_TW"), ZH_CN("zh_CN"),
        TH_TH("th_TH"), DE_DE("de_DE"), FR_FR("fr_FR");

        private final String localeCode;

        LOCALE(String localeCode) {
            this.localeCode = localeCode;
        }

        public String getLocaleCode() {
            return localeCode;
        }
    }

    /**
     * Finds the locale for a code such as "ko_KR" or "ko-kr"; failing that, the first one of the
     * same language ("ko" gives KO_KR); EN_US when nothing matches.
     */
    public static LOCALE getLocaleCode(String code) {
        // Null is treated as empty text, which matches no language, so it ends at EN_US.
        String normalized = code == null ? "" : code.replace('-', '_');
        for (LOCALE locale : LOCALE.values()) {
            if (locale.localeCode.equalsIgnoreCase(normalized)) {
                return locale;
            }
        }
        // The language fallback takes the first constant in declaration order. For example,
        // "zh_HK" fails the exact pass, and its language zh reaches ZH_TW before ZH_CN, so
        // reordering the constants changes this result.
        String language = normalized.split("_")[0];
        for (LOCALE locale : LOCALE.values()) {
            if (locale.localeCode.split("_")[0].equalsIgnoreCase(language)) {
                return locale;
            }
        }
        return LOCALE.EN_US;
    }
}
