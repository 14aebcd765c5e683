/*
 * Carries the number of products in the cart along with the base result fields. One constructor is
 * for success; the other also takes an error code, text and detail, with a count the caller
 * chooses, such as 0.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** How many products the cart holds; 0 with the error when it could not be told. */
public class NPGetCartProductCountResult extends NXToyResult {

    public int count;

    /**
     * This constructor leaves the error fields as NXToyResult's no-argument constructor sets them.
     */
    public NPGetCartProductCountResult(int count) {
        this.count = count;
    }

    public NPGetCartProductCountResult(int count, int errorCode, String errorText, String errorDetail) {
        super(errorCode, errorText, errorDetail);
        this.count = count;
    }
}
