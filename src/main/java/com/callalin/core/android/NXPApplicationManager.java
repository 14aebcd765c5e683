/*
 * Process-wide holder of the Application, filled by initialize from NXPToyApplication.onCreate;
 * the config, preference and lifecycle managers reach the context through it.
 */
package com.callalin.core.android;

import android.app.Application;
import android.content.Context;

/** Holds the application the SDK runs in (set by NXPToyApplication). */
public class NXPApplicationManager {

    private static final NXPApplicationManager INSTANCE = new NXPApplicationManager();

    private Application application;

    public static NXPApplicationManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public Context getApplicationContext() {
        // Both context getters return null until initialize has run, which callers such as the
        // config manager check before use.
        return application == null ? null : application.getApplicationContext();
    }

    public Context getBaseContext() {
        return application == null ? null : application.getBaseContext();
    }
}
