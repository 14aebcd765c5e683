/*
 * Result sent when an SDK screen closes. Its three constructors mirror the base class: no
 * arguments, error fields only, or error fields plus a request tag.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Sent when an SDK screen closes; requestTag or screenName names the screen. */
public class NXToyCloseResult extends NXToyResult {

    /**
     * screenName is set by no constructor; the caller assigns it after building the result.
     */
    public String screenName;

    public NXToyCloseResult() {
    }

    public NXToyCloseResult(int errorCode, String errorText, String errorDetail) {
        super(errorCode, errorText, errorDetail);
    }

    public NXToyCloseResult(int errorCode, String errorText, String errorDetail, int requestTag) {
        super(errorCode, errorText, errorDetail, requestTag);
    }
}
