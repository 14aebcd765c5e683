/*
 * Static helpers for the store code: null-or-empty checks for collections and strings, a list
 * builder that drops nulls, a per-install random identifier kept in private shared preferences,
 * debug-gated logging wrappers, Base64 string conversion and lenient JSON parsing. getUUID reads
 * its preferences through getPreference, which yields null while no application context is set, so
 * the identifier is null in that case too. Every logging helper writes only when the store's debug
 * flag is on.
 */
package com.callalin.platform.store.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.callalin.platform.store.NexonStore;
import com.callalin.platform.store.billing.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class Utility {

    /**
     * Name of the private preferences file opened by getPreference; UUID_KEY is the entry inside
     * it that holds the generated identifier.
     */
    private final static String APP_SETTINGS_PREFS_STORE = "com.callalin.platform.store.internal.preferences.APP_SETTINGS";
    private static final String UUID_KEY = "com.callalin.platform.store.internal.uuid";

    static final String TAG = Utility.class.getName();

    /**
     * The null test runs first so size() is never called on null; an empty list and null both give
     * true.
     */
    public static <T> boolean isNullOrEmpty(Collection<T> c) {

        final boolean isNull = c == null;
        boolean isEmpty;

        isEmpty = !isNull && c.size() == 0;

        return (isNull || isEmpty);
    }

    public static boolean isNullOrEmpty(final String s){
        final boolean isNull = s == null;
        boolean isEmpty = false;
        if(!isNull) {
            isEmpty = s.length() == 0;
        }

        return isNull || isEmpty;
    }

    public static boolean isNotEmpty(final String s) {
        return !isNullOrEmpty(s);
    }

    /**
     * Copies the non-null arguments in order into a new ArrayList, e.g. ("a", null, "b") gives [a,
     * b]; a call with no arguments gives an empty list.
     */
    public static <T> List<T> asListNoNulls(T... array) {
        final List<T> result = new ArrayList<>();
        for (T t : array) {
            if (t != null) {
                result.add(t);
            }
        }
        return result;
    }

    /**
     * Returns null when no application context is available yet, so every caller must check for
     * null before reading or writing.
     */
    private static SharedPreferences getPreference() {
        Context context = NexonStore.getApplicationContext();
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(
                APP_SETTINGS_PREFS_STORE,
                Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored identifier, or creates a random one and commits it synchronously so later
     * calls see the same value; returns null when preferences are unavailable.
     */
    public static String getUUID() {
        String id = null;

        SharedPreferences preferences = getPreference();
        if (preferences != null) {
            id = preferences.getString(UUID_KEY, null);

            if (id == null) {
                synchronized (Utility.class) {
                    if (id == null) {
                        id = UUID.randomUUID().toString();
                        preferences.edit().putString(UUID_KEY, id).commit();
                    }
                }
            }
        }

        return id;
    }

    /**
     * Logs only the simple class name and message, e.g. "IOException: closed", and only when debug
     * is on and both arguments are non-null.
     */
    public static void logd(String tag, Exception exception) {
        if (NexonStore.isDebugEnabled() && tag != null && exception != null) {
            Log.d(tag, exception.getClass().getSimpleName() + ": " + exception.getMessage());
        }
    }

    public static void logd(String tag, String msg) {
        if (NexonStore.isDebugEnabled() && tag != null && msg != null) {
            Log.d(tag, msg);
        }
    }

    /**
     * Unlike the other overloads this one requires a non-empty tag but passes msg and exception
     * through without checking them.
     */
    public static void logd(final String tag, final String msg, final Throwable exception) {
        if (NexonStore.isDebugEnabled() && !Utility.isNullOrEmpty(tag)) {
            Log.d(tag, msg, exception);
        }
    }

    /**
     * Returns null for null input or when building the UTF-8 string throws.
     */
    public static String base64DecodeStr(final String src){
        if(src != null){
            byte [] decodeBytes = Base64.decode(src.getBytes(),Base64.DEFAULT);
            try{
                return new String(decodeBytes,"utf-8");
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }

    public static  String base64EncodeStr(final String src){

        if(src != null){
            // DEFAULT flags make the output wrap long lines and end with a newline.
            return Base64.encodeToString(src.getBytes(),Base64.DEFAULT);
        }

        return null;
    }

    /**
     * Any parse failure, including null input, is logged and turned into a null result.
     */
    public static JSONObject toJSONObject(final String src){
        try{
            return new JSONObject(src);
        }catch(Exception e){
            Logger.d(TAG,e.toString());
        }
        return null;
    }
}
