/*
 * A smaller result type for second-password calls that holds only authStatus in its ResultSet. Its
 * constructors pass the error fields, with or without a request tag, to NXToyResult.
 */
package kr.co.callalin.npaccount.secondpassword.result;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXClassInfo;
import com.callalin.core.requestpostman.result.NXToyResult;

/** The outcome of a second password call: authStatus is an NXPSecondPasswordState value. */
public class NXToySecondPasswordResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public static class ResultSet extends NXClassInfo {
        /**
         * Read it through NXPSecondPasswordState.fromValue, which turns values outside 0 to 4 into
         * Unregistered.
         */
        public int authStatus;
    }

    public NXToySecondPasswordResult(int errorCode, String errorText, String errorDetail) {
        super(errorCode, errorText, errorDetail);
    }

    public NXToySecondPasswordResult(int errorCode, String errorText, String errorDetail, int requestTag) {
        super(errorCode, errorText, errorDetail, requestTag);
    }
}
