/*
 * A single callback receives every outcome, success or failure, as one result.
 */
package kr.co.callalin.toy.listener;

import com.callalin.core.requestpostman.result.NXToyResult;

/** The answer of an NPAccount call; errorCode 0 is success. */
public interface NPListener {
    void onResult(NXToyResult result);
}
