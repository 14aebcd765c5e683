/*
 * Holds the billing SDK's process-wide state in static fields: the application context, client id,
 * a ticket, the executor and a debug activity. initialize checks the context, the client id and
 * the required permissions. It then stores them, marks the SDK initialized and asks
 * BillingVendorManager to set up in-app billing, reporting the outcome through InitializeCallback.
 * The context-only overload first reads the client id from manifest meta-data. The context and
 * client id getters go through Validate.isInitialized, so they belong after initialize; dispose
 * releases the vendor side and clears the flag so initialize runs in full again.
 */
package com.callalin.platform.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.callalin.core.requestpostman.constants.NXToyServerURL;
import com.callalin.platform.store.billing.Billing;
import com.callalin.platform.store.billing.Logger;
import com.callalin.platform.store.billing.vendor.BillingVendorManager;
import com.callalin.platform.store.internal.Utility;
import com.callalin.platform.store.internal.Validate;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Executor;

/**
 * <p>You can check Store Billing SDK version.</p>
 * <p>Also you can set Server domain and scheme(for developers. debug only).</p>
 * <p>Should initialize {@link NexonStore} with application context.</p>
 */
public class NexonStore {
    public static final String USER_TYPE = "toy";
    public static final String MARKET_TYPE = "gps";

    /**
     * Manifest meta-data key that loadClientIdFromMetadata reads when the two-argument initialize
     * is used.
     */
    private static final String CLIENT_ID_PROPERTY = "com.callalin.platform.store.NexonStoreClientId";
    /**
     * Each initialize pass that gets past validation builds the ticket as this prefix followed by
     * Utility.getUUID().
     */
    private static final String TICKET_PREFIX = "ttc.ne1.";

    private static final String TAG = NexonStore.class.getName();
    /**
     * Read and written under the class lock by initialize and isInitialized; it turns true before
     * vendor setup reports back, and a failed vendor setup or dispose sets it false again.
     */
    private static Boolean initialized = false;
    /**
     * Volatile so values written by initialize or the setters are visible to threads that read
     * them without taking the class lock.
     */
    private static volatile String clientId;
    private static volatile String serverDomain;
    private static volatile String serverScheme;
    private static volatile String ticket;
    /**
     * Holds the application-level context taken from the argument, not the argument itself, so an
     * Activity passed to initialize is not kept here.
     */
    private static Context applicationContext;
    /**
     * Guards only the lazy default and the replacement of executor in getExecutor and setExecutor.
     */
    private static final Object LOCK = new Object();
    private static volatile Executor executor;
    private static Activity activityForDebug = null;

    /**
     * Initialize Store Billing SDK.
     * @param clientId game client id.
     * @param appContext application context.
     * @param callback initialize result callback.
     */
    public synchronized static void initialize(String clientId, Context appContext, final InitializeCallback callback) {
        Logger.d(TAG, "nexon-store initialize called initialized:" + initialized);
        Logger.d(TAG, "nexon-store sdk version: ["+getSdkVersion()+"]");

        // A repeat call after setup skips all checks and vendor work and reports a null error to
        // the callback.
        if (initialized) {
            if(callback != null)
                callback.onInitialized(null);

            return;
        }

        // These checks all run before any field is written.
        Validate.notNull(appContext, "ApplicationContext");
        Validate.notNullOrEmpty(clientId, "clientId");
        Validate.hasInternetPermissions(appContext);
        Validate.hasBillingPermission(appContext);

        applicationContext = appContext.getApplicationContext();
        setClientId(clientId);
        // The flag is set before the vendor callback arrives, so isInitialized and the
        // Validate.isInitialized guards already pass while setup is pending.
        NexonStore.initialized = true;
        // A new ticket is made each time this point is reached: on the first initialize and again
        // after dispose or a failed setup.
        setTicket(TICKET_PREFIX + Utility.getUUID());

        BillingVendorManager.getInstance().initializeIAB(appContext, clientId, new BillingVendorManager.IABInitCallback() {
            @Override
            public void onSuccess() {
                if(callback != null)
                    callback.onInitialized(null);
            }

            @Override
            public void onFailedToRequest(int errorCode, String errorMessage) {
                // Clearing the flag lets the next initialize redo validation, a new ticket and
                // vendor setup instead of taking the early return.
                NexonStore.initialized = false;

                if(callback != null)
                    callback.onInitialized(new Error(errorCode, errorMessage, errorMessage));
            }
        });
    }

    /**
     * Initialize StoreSDK.
     * @param appContext application context
     * @param callback initialize result callback. return with Error includes detail it have failed.
     */
    public synchronized static void initialize(Context appContext, final InitializeCallback callback) {
        // The context is needed here because loadClientIdFromMetadata reads the package manager
        // from it; a null result from that lookup then meets the clientId check in the
        // three-argument initialize.
        Validate.notNull(appContext, "ApplicationContext");

        String clientId = loadClientIdFromMetadata(appContext);

        initialize(clientId, appContext, callback);
    }

    /**
     * Handle activity results, This method should be called from {@link android.app.Activity#onActivityResult(int, int, Intent)}.
     * @param requestCode an integer requestCode you're intented to onActivityResult().
     * @param resultCode an integer responseCode you're intented to onActivityResult().
     * @param data an Intent requestData you're intented to onActivityResult().
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        Billing.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dispose Store Billing SDK and Re-initialize when use again.
     */
    public static void dispose() {
        // Vendor state is released first, then the flag is cleared, so the next initialize
        // performs a full setup including a new ticket.
        BillingVendorManager.getInstance().dispose();

        initialized = false;
    }

    public synchronized static boolean isInitialized() {
        return initialized;
    }

    public static boolean isDebugEnabled() {
        return Logger.isDebugEnabled();
    }

    public static void setIsDebugEnabled(boolean enabled) {
        Logger.setDebugEnabled(enabled);
    }

    public static String getServerDomain() {
        String defaultDomain = "https://billing.example";
        // Live gives the https address, Stage and Development both give the http staging address,
        // and any other environment keeps the initial Live default.
        switch(NXToyServerURL.getServerEnvironments()) {
            case Live:
                defaultDomain = "https://billing.example";
                break;
            case Stage:
            case Development:
                defaultDomain = "http://staging-billing.example";
                break;
        }
        return defaultDomain;
    }

    public static void setServerDomain(String domain) {
        Logger.w(TAG, "WARNING: Calling setServerDomain from non-DEBUG code.");
        serverDomain = domain;
    }

    public static String getServerScheme() {
        String defaultScheme = "https";
        try
        {
            URL url = null;
            // The scheme is taken by parsing the environment's URL and reading its protocol, so
            // Live yields "https" and Stage or Development yield "http".
            switch(NXToyServerURL.getServerEnvironments()) {
                case Live:
                    url = new URL("https://billing.example");
                    break;
                case Stage:
                case Development:
                    url = new URL("http://staging-billing.example");
                    break;
            }
            defaultScheme = url.getProtocol();
        } catch (MalformedURLException e) {
            // keep the default scheme
        }
        return defaultScheme;
    }

    public static void setServerScheme(String scheme) {
        Logger.w(TAG, "WARNING: Calling setServerScheme from non-DEBUG code.");
        serverScheme = scheme;
    }

    public static Context getApplicationContext() {
        // The initialized check comes first, so this accessor is meant only for use after
        // initialize has set the flag.
        Validate.isInitialized();

        return applicationContext;
    }

    public static String getSdkVersion() {
        return "1.3.1";
    }

    public static String getClientId() {
        Validate.isInitialized();

        return clientId;
    }

    public static void setClientId(String clientId) {
        NexonStore.clientId = clientId;
    }

    public static String getTicket() {
        // No initialization check here; before the first initialize this returns the field's
        // initial null.
        return ticket;
    }

    public static void setTicket(String ticket) {
        NexonStore.ticket = ticket;
    }

    /**
     * Get internal executor's.
     * @return executor to use.
     */
    public static Executor getExecutor() {
        // The lock makes the null check and the default assignment one step, so concurrent first
        // callers get the same executor; without an earlier setExecutor the default is
        // AsyncTask.THREAD_POOL_EXECUTOR.
        synchronized (LOCK) {
            if (NexonStore.executor == null) {
                NexonStore.executor = AsyncTask.THREAD_POOL_EXECUTOR;
            }
        }

        return NexonStore.executor;
    }

    /**
     * set internal executor's.
     * @param executor executor's to set.
     */
    public static void setExecutor(Executor executor) {
        Validate.notNull(executor, "executor");

        synchronized (LOCK) {
            NexonStore.executor = executor;
        }
    }

    public static void setActivityForDebug(Activity activity) {
        activityForDebug = activity;
    }

    /**
     *
     * @return debug activity if is set, otherwise null.
     */
    public static Activity getActivityForDebug() {
        return activityForDebug;
    }

    static String loadClientIdFromMetadata(Context context) {
        // Two outcomes differ: a missing package entry or an absent meta-data bundle returns null,
        // while a bundle whose value under the key is missing, not a String or empty throws
        // NexonStoreException naming the key. For example, an integer stored under the key fails
        // the instanceof test, leaves clientId null and reaches the throw.
        ApplicationInfo ai;
        try {
            ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }

        if (ai == null || ai.metaData == null) {
            return null;
        }

        String clientId = null;
        Object propertyVal = ai.metaData.get(CLIENT_ID_PROPERTY);
        if (propertyVal instanceof String) {
            clientId = (String) propertyVal;
        }

        if (Utility.isNullOrEmpty(clientId)) {
            throw new NexonStoreException("Check the '" + CLIENT_ID_PROPERTY + "' meta-data in AndroidManifest.xml.");
        }

        return clientId;
    }

    /**
     * callback for initialize result.
     */
    public interface InitializeCallback {
        /**
         * Initialize callback with returns Error when it got failed.
         * @param error error.
         */
        void onInitialized(Error error);
    }

    /**
     * Error for Initialization has failed.
     */
    public static class Error {
        /**
         * Value reported to InitializeCallback on a failed vendor setup; initialize fills both
         * message and description with the vendor's error message.
         */
        public final int code;
        public final String message;
        public final String description;

        public Error(int code, String message, String description) {
            this.code = code;
            this.message = message;
            this.description = description;
        }

        @Override
        public String toString() {
            return "{code:" + code + ", message:" + message + ", description:" + description + "}";
        }
    }
}
