/*
 * Unchecked, so Validate's checks can throw it from any call without a throws clause.
 */
package com.callalin.platform.store;

/** The store SDK is used in a way it can't work: not set up, or missing a setting or permission. */
public class NexonStoreException extends RuntimeException {
    public NexonStoreException(String message) {
        super(message);
    }
}
