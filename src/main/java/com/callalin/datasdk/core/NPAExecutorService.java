/*
 * Eagerly builds one process-wide pair of single-thread executors on daemon threads, which don't
 * hold the JVM open. Each executor runs its tasks in submission order.
 */
package com.callalin.datasdk.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One disk thread for writing log files and one for reading and deleting them. */
public class NPAExecutorService {
    private static final NPAExecutorService INSTANCE = new NPAExecutorService();

    /**
     * Writes and reads use separate threads, so a read or delete never waits behind queued writes,
     * and two writes never run at once.
     */
    private final ExecutorService inputDiskIoExecutorService = Executors.newSingleThreadExecutor(runnable -> daemon(runnable, "nxlog-disk-in"));
    private final ExecutorService outputDiskIoExecutorService = Executors.newSingleThreadExecutor(runnable -> daemon(runnable, "nxlog-disk-out"));

    public static NPAExecutorService getInstance() {
        return INSTANCE;
    }

    /**
     * Package-private, so other classes in this package can build threads the same way: named and
     * daemon.
     */
    static Thread daemon(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        return thread;
    }

    public ExecutorService getInputDiskIoExecutorService() {
        return inputDiskIoExecutorService;
    }

    public ExecutorService getOutputDiskIoExecutorService() {
        return outputDiskIoExecutorService;
    }
}
