/*
 * Base of every result. The constructors chain down to the four-field one, filling empty strings
 * and the Unknown tag wherever nothing is given.
 */
package com.callalin.core.requestpostman.result;

import androidx.annotation.NonNull;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.util.NXJsonUtil;

/**
 * What every request answers: an error code (0 is success), its text and detail, and the tag of
 * the call. Subclasses add a result set that the postman fills from the response body.
 */
public class NXToyResult {

    /**
     * Public and mutable, so any caller can read or overwrite the error fields and the tag
     * directly.
     */
    public int errorCode;
    public String errorText;
    public String errorDetail;
    public int requestTag;

    public NXToyResult() {
        // A default result reads as success: code 0, empty texts and tag 0.
        this(0, "", "");
    }

    public NXToyResult(int errorCode, String errorText) {
        this(errorCode, errorText, "");
    }

    public NXToyResult(int errorCode, String errorText, String errorDetail) {
        this(errorCode, errorText, errorDetail, NXToyRequestTag.Unknown.getValue());
    }

    public NXToyResult(int errorCode, String errorText, String errorDetail, int requestTag) {
        this.errorCode = errorCode;
        this.errorText = errorText;
        this.errorDetail = errorDetail;
        this.requestTag = requestTag;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the same JSON form as NXClassInfo, which this class does not extend.
        return NXJsonUtil.toJsonString(this);
    }
}
