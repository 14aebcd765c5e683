package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Sent when an SDK screen closes; requestTag names the screen's call. */
public class NXToyCloseResult extends NXToyResult {
    public NXToyCloseResult(int errorCode, String errorText, String errorDetail, int requestTag) {
        super(errorCode, errorText, errorDetail, requestTag);
    }
}
