/*
 * Receives the outcome of FileStorage.load; failure is reported only when storage has no directory
 * yet.
 */
package com.lanlevel.nxsignal.storage;

/** Handed what a file holds, or told it could not be read. */
public interface StorageListener {
    void onLoadSuccess(LoadTask task);

    void onLoadFailure(LoadTask task);
}
