package com.callalin.core.android;

import android.app.Application;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the SDK parts' start-up work once the application is created (NXPToyApplication tells it);
 * a part that registers later is started at once.
 */
public class NXPApplicationLifeCycleManager {

    public interface ApplicationLifecycleCallbacks {
        void onCreate(Application application);
    }

    private static final NXPApplicationLifeCycleManager INSTANCE = new NXPApplicationLifeCycleManager();

    private final List<ApplicationLifecycleCallbacks> callbacks = new CopyOnWriteArrayList<>();
    private Application application;

    public static NXPApplicationLifeCycleManager getInstance() {
        return INSTANCE;
    }

    public void addApplicationLifecycleCallbacks(ApplicationLifecycleCallbacks callback) {
        callbacks.add(callback);
        if (application != null) {
            callback.onCreate(application);
        }
    }

    void onApplicationCreate(Application application) {
        this.application = application;
        for (ApplicationLifecycleCallbacks callback : callbacks) {
            callback.onCreate(application);
        }
    }
}
