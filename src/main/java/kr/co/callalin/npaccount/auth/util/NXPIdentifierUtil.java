/*
 * Builds OTP sign-in identifiers statically, with no stored state: a new random UUID on every
 * call, and a device string.
 */
package kr.co.callalin.npaccount.auth.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/** Identifiers of an OTP sign-in: one per attempt, and the device's ("aos:<android id>:<model>:<address>"). */
public class NXPIdentifierUtil {

    public static String generateOtpAuthIdentifier() {
        return UUID.randomUUID().toString();
    }

    /** Four ':'-separated fields; the last stands where a MAC address would, as apps can't read it. */
    public static String getOtpDeviceIdentifier(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID leaves its field empty, and colons are dropped from the model, e.g.
        // "A:1" becomes "A1", so the string keeps four fields.
        return "aos:" + (androidId == null ? "" : androidId) + ":" + Build.MODEL.replace(":", "") + ":020000000000";
    }
}
