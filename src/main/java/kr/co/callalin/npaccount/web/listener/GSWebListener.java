/*
 * A single-method callback, so Java and Kotlin callers can pass a lambda.
 */
package kr.co.callalin.npaccount.web.listener;

import kr.co.callalin.npaccount.web.result.NXPToyWebResult;

/** Hears an in-app web's page events. */
public interface GSWebListener {
    void onResult(NXPToyWebResult result);
}
