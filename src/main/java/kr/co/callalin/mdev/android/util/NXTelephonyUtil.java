/*
 * Reads the SIM operator code and the line number from the telephony service. getMcc takes the
 * operator code's first three characters and getMnc the rest. A missing service or value becomes
 * an empty string.
 */
package kr.co.callalin.mdev.android.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/** The SIM's operator codes and the device's phone number; "" where the device has none. */
public class NXTelephonyUtil {

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String operator(Context context) {
        TelephonyManager tm = telephony(context);
        String operator = tm == null ? null : tm.getSimOperator();
        return operator == null ? "" : operator;
    }

    public static String getMcc(Context context) {
        String operator = operator(context);
        // For "45005" this gives "450"; a code shorter than three characters gives an empty
        // result.
        return operator.length() >= 3 ? operator.substring(0, 3) : "";
    }

    public static String getMnc(Context context) {
        String operator = operator(context);
        // For "45005" this gives "05"; a code of exactly three characters has nothing after them,
        // so the result is empty.
        return operator.length() > 3 ? operator.substring(3) : "";
    }

    /** Needs READ_PHONE_STATE; without it, or without a number, "". */
    @SuppressWarnings({"MissingPermission", "deprecation"})
    public static String getPhoneNumber(Context context) {
        try {
            TelephonyManager tm = telephony(context);
            String number = tm == null ? null : tm.getLine1Number();
            return number == null ? "" : number;
        } catch (SecurityException e) {
            return "";
        }
    }
}
