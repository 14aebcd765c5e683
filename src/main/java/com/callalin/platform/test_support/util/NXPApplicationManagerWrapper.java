/*
 * Static accessors fetch the application, its application context and the base context from the
 * NXPApplicationManager singleton. A null result becomes an IllegalStateException, so callers get
 * a non-null value or fail at once. getApplicationContext goes through getApplication, so a
 * missing application fails first with the application message.
 */
package com.callalin.platform.test_support.util;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.callalin.core.android.NXPApplicationManager;

public class NXPApplicationManagerWrapper {

    @NonNull
    public static Application getApplication(){
        Application application = NXPApplicationManager.getInstance().getApplication();
        if (application == null) {
            throw new IllegalStateException("Application is null. Check your Test Environment.");
        }
        return application;
    }

    @NonNull
    public static Context getApplicationContext() {
        Context context = getApplication().getApplicationContext();
        if (context == null) {
            throw new IllegalStateException("ApplicationContext is null. Check your Test Environment.");
        }
        return context;
    }

    @NonNull
    public static Context getBaseContext() {
        Context context = NXPApplicationManager.getInstance().getBaseContext();
        if (context == null) {
            throw new IllegalStateException("BaseContext is null. send bug to dev@service.example");
        }
        return context;
    }

}
