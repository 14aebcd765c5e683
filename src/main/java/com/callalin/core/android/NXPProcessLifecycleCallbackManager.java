/*
 * Registers one androidx observer on ProcessLifecycleOwner the first time any SDK observer is
 * added, and passes each process-level resume and pause to every observer in its list. Removing an
 * observer only drops it from the list; the process observer stays registered.
 */
package com.callalin.core.android;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands the process's foreground changes (ProcessLifecycleOwner) to the SDK parts that ask. */
public class NXPProcessLifecycleCallbackManager {

    private static final NXPProcessLifecycleCallbackManager INSTANCE = new NXPProcessLifecycleCallbackManager();

    private final List<NXPProcessLifecycleObserver> observers = new CopyOnWriteArrayList<>();
    /**
     * Guarded by this object's monitor so concurrent first calls register the process observer
     * once.
     */
    private boolean listening;

    public static NXPProcessLifecycleCallbackManager getInstance() {
        return INSTANCE;
    }

    public void addProcessLifecycleObserver(NXPProcessLifecycleObserver observer) {
        // The observer joins the list before the check, so even the first caller is in the list
        // when the process observer starts firing.
        observers.add(observer);
        synchronized (this) {
            if (listening) {
                return;
            }
            listening = true;
        }
        // Posted to the main looper because Lifecycle.addObserver must run on the main thread;
        // added while the process is already resumed, the lifecycle brings it up to that state and
        // fires onResume once, while observers added to the list later hear only the next change.
        new Handler(Looper.getMainLooper()).post(() -> ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                for (NXPProcessLifecycleObserver o : observers) {
                    o.onResume();
                }
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                for (NXPProcessLifecycleObserver o : observers) {
                    o.onPause();
                }
            }
        }));
    }

    public void removeProcessLifecycleObserver(NXPProcessLifecycleObserver observer) {
        observers.remove(observer);
    }
}
