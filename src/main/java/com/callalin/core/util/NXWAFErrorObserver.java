/*
 * Implementers learn only the status code, not which request was refused.
 */
package com.callalin.core.util;

/** Told of each request that something in front of the platform server (a web firewall) refused, with the HTTP status. */
public interface NXWAFErrorObserver {
    void onError(int httpStatusCode);
}
