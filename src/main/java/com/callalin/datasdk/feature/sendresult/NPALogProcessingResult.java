/*
 * Counts the logs taken in since the process started; the AtomicLong lets any thread add one
 * without a lock, and nothing here resets it.
 */
package com.callalin.datasdk.feature.sendresult;

import java.util.concurrent.atomic.AtomicLong;

/** Counts of this process's logs, reported with each batch the sender posts. */
public class NPALogProcessingResult {
    private static final NPALogProcessingResult INSTANCE = new NPALogProcessingResult();

    private final AtomicLong totalInputLogCount = new AtomicLong();

    public static NPALogProcessingResult getInstance() {
        return INSTANCE;
    }

    public void addTotalInputLogCount() {
        totalInputLogCount.incrementAndGet();
    }

    public long getTotalInputLogCount() {
        return totalInputLogCount.get();
    }
}
