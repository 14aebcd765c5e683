/*
 * Wraps a scheduled executor whose threads are named after the queue and marked daemon: one thread
 * for SERIAL, four for CONCURRENT. add counts a task in and counts it out in finally, even when
 * the task throws, so getTaskCount stays accurate. The owner paces its work by polling isDue and
 * calling restartTimer.
 */
package com.lanlevel.nxsignal.queue;

import android.os.SystemClock;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs tasks on its own thread (one at a time when SERIAL) and keeps a timer of its interval. An
 * active queue holds each task until the timer comes due; an inactive one runs tasks as they come
 * and leaves the timing to its owner (isDue, restartTimer). After stop no further task runs.
 */
public class TaskQueue {
    public enum QueueType { SERIAL, CONCURRENT }

    private final ScheduledExecutorService executor;
    private final long intervalMs;
    private final AtomicInteger taskCount = new AtomicInteger();
    /**
     * Starts when the queue is created, so the first interval runs from create and not from the
     * first add.
     */
    private volatile long timerStart = SystemClock.elapsedRealtime();
    private volatile boolean active = true;
    private volatile boolean stopped;

    private TaskQueue(String name, QueueType type, long intervalMs) {
        this.intervalMs = intervalMs;
        this.executor = Executors.newScheduledThreadPool(type == QueueType.SERIAL ? 1 : 4, runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        });
    }

    public static TaskQueue create(String name, QueueType type, Long intervalMs) {
        // A null interval means zero, so an active queue runs tasks at once and isDue is always
        // true.
        return new TaskQueue(name, type, intervalMs == null ? 0L : intervalMs);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void add(final Runnable task) {
        if (stopped) {
            return;
        }
        taskCount.incrementAndGet();
        // The delay left in the current interval. With a 5000 ms interval and a timer started 3000
        // ms ago it is 2000; once due it is clamped to 0. Tasks added within one interval all fire
        // at its end, and add never restarts the timer.
        long delay = active ? Math.max(0L, timerStart + intervalMs - SystemClock.elapsedRealtime()) : 0L;
        executor.schedule(() -> {
            try {
                // Checked again at run time, so a task scheduled before stop is skipped but still
                // counted out.
                if (!stopped) {
                    task.run();
                }
            } finally {
                taskCount.decrementAndGet();
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    /** Tasks added that have not finished yet. */
    public int getTaskCount() {
        return taskCount.get();
    }

    public boolean isDue() {
        return SystemClock.elapsedRealtime() - timerStart >= intervalMs;
    }

    public void restartTimer() {
        timerStart = SystemClock.elapsedRealtime();
    }

    public void stop() {
        stopped = true;
    }
}
