/*
 * An unchecked wrapper, so store failures pass through callers without throws clauses.
 */
package com.callalin.datasdk.exception;

/** A failed database call of the log store, with the SQLite failure as its cause. */
public class NPADatabaseException extends RuntimeException {
    public NPADatabaseException(Throwable cause) {
        super(cause);
    }
}
