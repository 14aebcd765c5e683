/*
 * Keeps one map from request code to callback behind the instance lock: register stores an entry,
 * and onActivityResult removes it and calls it. A second register under the same code replaces the
 * first, so only the latest callback hears the result.
 */
package kr.co.callalin.mdev.android.activity;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes an activity result to the SDK screen that started the activity: it registers a callback
 * under its request code, and NPAccount.onActivityResult hands every result in here.
 */
public class NPActivityResultManager {

    public interface ActivityResultCallback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    private static final NPActivityResultManager INSTANCE = new NPActivityResultManager();

    private final Map<Integer, ActivityResultCallback> callbacks = new HashMap<>();

    public static NPActivityResultManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerActivityResultCallback(int requestCode, ActivityResultCallback callback) {
        callbacks.put(requestCode, callback);
    }

    /** Calls the callback registered under the code once; false when none is. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityResultCallback callback;
        synchronized (this) {
            // Removed inside the lock but called outside it. A callback can therefore register
            // again without deadlock, and each registration fires at most once.
            callback = callbacks.remove(requestCode);
        }
        if (callback == null) {
            return false;
        }
        callback.onActivityResult(requestCode, resultCode, data);
        return true;
    }
}
