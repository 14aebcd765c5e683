/*
 * Keeps one nxsignal directory under the app's files directory, set by init, and hands out
 * SaveTask and LoadTask objects for files in it. save runs under the object lock, so a write from
 * a caller never overlaps one from saveAsync's single background thread. load runs on the caller's
 * thread.
 */
package com.lanlevel.nxsignal.storage;

import android.content.Context;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's files, under the app's files directory; saves are one at a time. */
public class FileStorage {
    private static final FileStorage INSTANCE = new FileStorage();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "nxsignal-storage");
        thread.setDaemon(true);
        return thread;
    });
    private volatile File directory;

    public static FileStorage getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        File dir = new File(context.getApplicationContext().getFilesDir(), "nxsignal");
        // The result of mkdirs is not checked; it is false when the directory already exists.
        dir.mkdirs();
        directory = dir;
    }

    /** The callback writes the content; it hears of a failed write. Before init nothing is saved. */
    public synchronized void save(String fileName, StorageTaskCallback callback) {
        if (directory == null) {
            return;
        }
        SaveTask task = new SaveTask(new File(directory, fileName));
        callback.onSaveSuccess(task);
        // The write happens inside onSaveSuccess, where the task records any IOException;
        // onSaveFailure is called only when that happened.
        if (task.isFailed()) {
            callback.onSaveFailure(task);
        }
    }

    public void saveAsync(final String fileName, final StorageTaskCallback callback, final Runnable onSaved) {
        executor.execute(() -> {
            save(fileName, callback);
            // Runs once save returns in every case: after a failed write, and before init when
            // nothing was written.
            if (onSaved != null) {
                onSaved.run();
            }
        });
    }

    public void load(String fileName, StorageListener listener) {
        if (directory == null) {
            listener.onLoadFailure(new LoadTask(new File(fileName)));
            return;
        }
        listener.onLoadSuccess(new LoadTask(new File(directory, fileName)));
    }
}
