/*
 * Application subclass that runs the SDK's start-up right after the framework's own onCreate.
 */
package com.callalin.core.android;

import android.app.Application;

/**
 * Base application of a product that embeds the SDK: it hands the application to the SDK before
 * anything else runs, so preferences, session and config can reach a context, and starts the SDK
 * parts that wait for it.
 */
public class NXPToyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The application must be set before onApplicationCreate, since the callbacks it runs read
        // settings and preferences through NXPApplicationManager.
        NXPApplicationManager.getInstance().initialize(this);
        NXPApplicationLifeCycleManager.getInstance().onApplicationCreate(this);
    }
}
