/*
 * Immutable error value that only this package creates, through the two factories; toString gives
 * a brace form for logs.
 */
package com.callalin.platform.store.billing;

/** Why a store call failed: a code, a message and a description. */
public class Error {
    public final int code;
    public final String message;
    public final String description;

    Error(int code, String message, String description) {
        this.code = code;
        this.message = message;
        this.description = description;
    }

    /**
     * The enum gives no separate description, so its message fills both message and description.
     */
    static Error createError(Constants.ErrorCode errorCode) {
        return new Error(errorCode.getValue(), errorCode.getMessage(), errorCode.getMessage());
    }

    static Error createError(int code, String message, String description) {
        return new Error(code, message, description);
    }

    @Override
    public String toString() {
        return "{code:" + code + ", message:" + message + ", description:" + description + "}";
    }
}
