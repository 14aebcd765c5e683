/*
 * Only passes the three error fields on, so the request tag stays Unknown (0).
 */
package com.callalin.core.requestpostman.result;

/** An answer of the InSign server, read like any platform result. */
public class NXInsignResponse extends NXToyResult {
    public NXInsignResponse(int errorCode, String errorText, String errorDetail) {
        super(errorCode, errorText, errorDetail);
    }
}
