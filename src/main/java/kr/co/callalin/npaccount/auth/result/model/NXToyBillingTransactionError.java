/*
 * Carries an order failure's code and message; message starts as an empty string, so it reads
 * non-null unless reassigned.
 */
package kr.co.callalin.npaccount.auth.result.model;

import com.callalin.core.requestpostman.result.NXClassInfo;

/** Why an order failed; code 0 when it did not. */
public class NXToyBillingTransactionError extends NXClassInfo {
    public int code;
    public String message = "";
}
