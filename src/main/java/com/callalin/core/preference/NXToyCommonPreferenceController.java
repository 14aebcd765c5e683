/*
 * Wraps one private SharedPreferences file reached through NXPApplicationManager's context,
 * fetched on each call, and mixes stored values with facts read live from the platform such as the
 * package, version, device model and network operator. Ids are created on first read and then
 * kept; locale, country, user agent, advertising id and policy settings fall back to defaults
 * until set. The accessors that reach the context need the application to be set first.
 */
package com.callalin.core.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.callalin.core.android.NXPApplicationManager;
import com.callalin.core.requestpostman.constants.NXToyLoginType;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The SDK's device-wide settings, kept in one SharedPreferences file: the device ids, the chosen
 * locale and country, and what the requests report about the app and the device.
 */
public class NXToyCommonPreferenceController {

    /**
     * Name of the SharedPreferences file; changing it loses every stored id and setting.
     */
    private static final String PREFERENCES_NAME = "NXToyCommonPreferences";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_UUID2 = "uuid2";
    private static final String KEY_LOCALE = "locale";
    private static final String KEY_COUNTRY = "country";
    private static final String KEY_INITIAL_COUNTRY = "initialCountry";
    private static final String KEY_ADVERTISING_ID = "advertisingId";
    private static final String KEY_USER_AGENT = "userAgent";
    private static final String KEY_POLICY_API_VER = "policyApiVer";
    private static final String KEY_PUSH_AGREE = "pushAgree";

    private static final NXToyCommonPreferenceController INSTANCE = new NXToyCommonPreferenceController();

    public static NXToyCommonPreferenceController getInstance() {
        return INSTANCE;
    }

    private Context context() {
        return NXPApplicationManager.getInstance().getApplicationContext();
    }

    private SharedPreferences preferences() {
        // Android keeps one instance per file name, so calling this each time returns the same
        // object.
        return context().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /** Null until the application's context is there. */
    public SharedPreferences getPreference() {
        return context() == null ? null : preferences();
    }

    private String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    private void putString(String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right after sees the new value.
        preferences().edit().putString(key, value).apply();
    }

    /** Made once per installation and kept. */
    private synchronized String getOrCreateId(String key) {
        // The method is synchronized so two threads reading a missing id together store one id,
        // not two different ones.
        String id = getString(key, null);
        if (id == null) {
            // A random UUID with its hyphens removed, 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            putString(key, id);
        }
        return id;
    }

    public String getUUID() {
        return getOrCreateId(KEY_UUID);
    }

    public String getUUID2() {
        return getOrCreateId(KEY_UUID2);
    }

    /** getUUID2 under the name Kotlin callers read as "uuid2". */
    public String getUuid2() {
        return getUUID2();
    }

    public String getLocale() {
        // Until set, the default locale's text form, e.g. en_US.
        return getString(KEY_LOCALE, Locale.getDefault().toString());
    }

    public void setLocale(String locale) {
        putString(KEY_LOCALE, locale);
    }

    public String getCountry() {
        // Until set, the default locale's country, e.g. US for en_US.
        return getString(KEY_COUNTRY, Locale.getDefault().getCountry());
    }

    /** The first country set is also kept as the initial country. */
    public void setCountry(String country) {
        // Checked before the new value is written: setCountry(KR) then setCountry(JP) leaves the
        // initial country KR and the current one JP.
        if (getString(KEY_INITIAL_COUNTRY, null) == null) {
            putString(KEY_INITIAL_COUNTRY, country);
        }
        putString(KEY_COUNTRY, country);
    }

    public String getInitialCountry() {
        // Before any setCountry this follows the current country, which is then the default
        // locale's.
        return getString(KEY_INITIAL_COUNTRY, getCountry());
    }

    /** The initial country's code, as the sign-in screens read it. */
    public String getInitCountryFlag() {
        return getInitialCountry();
    }

    /** Whether the Arena customer center goes by region; nothing in this SDK turns it on. */
    public boolean getUseArenaCSByRegion() {
        return preferences().getBoolean("useArenaCSByRegion", false);
    }

    /** The providers the game offers for sign-in, in the order it lists them. */
    public List<Integer> getDefaultLoginTypeList() {
        // Built on each call rather than read from the preferences; Arrays.asList gives a
        // fixed-size list, so callers cannot add or remove entries.
        return Arrays.asList(NXToyLoginType.LoginTypeNXCom.getValue(), NXToyLoginType.LoginTypeGoogle.getValue(),
                NXToyLoginType.LoginTypeFaceBook.getValue(), NXToyLoginType.LoginTypeNaver.getValue(), NXToyLoginType.LoginTypeApple.getValue());
    }

    public String getAdvertisingId() {
        return getString(KEY_ADVERTISING_ID, "");
    }

    public void setAdvertisingId(String advertisingId) {
        putString(KEY_ADVERTISING_ID, advertisingId);
    }

    public String getUserAgent() {
        // Until set, the http.agent system property, else Android.
        return getString(KEY_USER_AGENT, System.getProperty("http.agent", "Android"));
    }

    public void setUserAgent(String userAgent) {
        putString(KEY_USER_AGENT, userAgent);
    }

    public int getPolicyApiVer() {
        // Reads 1 until a version is stored.
        return preferences().getInt(KEY_POLICY_API_VER, 1);
    }

    public void setPolicyApiVer(int policyApiVer) {
        preferences().edit().putInt(KEY_POLICY_API_VER, policyApiVer).apply();
    }

    /** The user's ad push agreement as last read or set: 1 agreed, 0 not. */
    public int getPushAgree() {
        return preferences().getInt(KEY_PUSH_AGREE, 0);
    }

    public void setPushAgree(int pushAgree) {
        preferences().edit().putInt(KEY_PUSH_AGREE, pushAgree).apply();
    }

    public String getOs() {
        return "android";
    }

    public String getAppId() {
        return context().getPackageName();
    }

    public long getAppVersionCode() {
        try {
            PackageInfo info = context().getPackageManager().getPackageInfo(getAppId(), 0);
            // getLongVersionCode joins the major and minor version codes into one long.
            return info.getLongVersionCode();
        } catch (Exception e) {
            // Any failure while reading the package yields 0.
            return 0;
        }
    }

    /** The application's label, shown in the SDK's titles. */
    public String getServiceTitle() {
        ApplicationInfo info = context().getApplicationInfo();
        return String.valueOf(context().getPackageManager().getApplicationLabel(info));
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    private String networkOperator() {
        TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getNetworkOperator();
        // Empty when there is no telephony service or operator, so the country and network codes
        // below are empty too.
        return operator == null ? "" : operator;
    }

    public String getMcc() {
        String operator = networkOperator();
        // The first three characters are the mobile country code: operator 12345 gives 123 here
        // and 45 from getMnc; fewer than three characters give an empty code.
        return operator.length() >= 3 ? operator.substring(0, 3) : "";
    }

    public String getMnc() {
        String operator = networkOperator();
        // Needs more than three characters; an operator of exactly three gives a country code but
        // an empty network code.
        return operator.length() > 3 ? operator.substring(3) : "";
    }

    public String getCarrierName() {
        TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }
}
