/*
 * Callback through which a finished request's result is handed back to the caller.
 */
package com.callalin.core.requestpostman.interfaces;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Called on the main thread with the parsed result of a request. */
public interface NXToyRequestListener {
    void onComplete(NXToyResult result);
}
