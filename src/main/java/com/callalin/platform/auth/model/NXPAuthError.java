/*
 * An immutable value: its three fields are set once in the constructor and only read after that.
 * The text and detail are kept exactly as given, null included.
 */
package com.callalin.platform.auth.model;

/** Why a provider's authentication failed. */
public class NXPAuthError {
    private final int errorCode;
    private final String errorText;
    private final String errorDetail;

    public NXPAuthError(int errorCode, String errorText, String errorDetail) {
        this.errorCode = errorCode;
        this.errorText = errorText;
        this.errorDetail = errorDetail;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorText() {
        return errorText;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
