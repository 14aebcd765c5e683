/*
 * Sign-in result tagged Login, with an empty error detail.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;

import kr.co.callalin.npaccount.auth.result.internal.ToyLoginResult;

/** The answer of a sign-in, as NPAccount's callers get it. */
public class NXToyLoginResult extends ToyLoginResult {

    public NXToyLoginResult() {
        // The no-argument form delegates with code 0 and empty text, so it starts as success.
        this(0, "");
    }

    public NXToyLoginResult(int errorCode, String errorText) {
        super(errorCode, errorText, "", NXToyRequestTag.Login.getValue());
    }
}
