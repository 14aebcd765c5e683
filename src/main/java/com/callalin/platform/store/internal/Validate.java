/*
 * Static guards the store SDK runs before it works: null and empty arguments throw the standard
 * Java exceptions, while an absent permission or an uninitialized SDK throws NexonStoreException
 * with a message naming what to add or call.
 */
package com.callalin.platform.store.internal;

import android.content.Context;
import android.content.pm.PackageManager;

import com.callalin.platform.store.NexonStore;
import com.callalin.platform.store.NexonStoreException;

/** Checks of the store SDK's arguments and set-up; each throws when it fails. */
public final class Validate {

    private static final String BILLING_PERMISSION = "com.android.vending.BILLING";

    public static void notNull(Object arg, String name) {
        if (arg == null) {
            throw new NullPointerException("Argument '" + name + "' cannot be null");
        }
    }

    public static void notNullOrEmpty(String arg, String name) {
        // Throws IllegalArgumentException even for null, unlike notNull's NullPointerException.
        if (Utility.isNullOrEmpty(arg)) {
            throw new IllegalArgumentException("Argument '" + name + "' cannot be null or empty");
        }
    }

    public static void hasInternetPermissions(Context context) {
        hasPermission(context, android.Manifest.permission.INTERNET);
    }

    public static void hasBillingPermission(Context context) {
        hasPermission(context, BILLING_PERMISSION);
    }

    public static void isInitialized() {
        if (!NexonStore.isInitialized()) {
            throw new NexonStoreException("The store SDK has not been initialized; call NexonStore.initialize first.");
        }
    }

    private static void hasPermission(Context context, String permission) {
        // Checked first, so a null context throws NullPointerException naming context, not the
        // store exception.
        notNull(context, "context");
        // Only a denial throws; outside an IPC call this checks the app's own granted permissions.
        if (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
            throw new NexonStoreException("The app needs the " + permission + " permission in AndroidManifest.xml.");
        }
    }
}
