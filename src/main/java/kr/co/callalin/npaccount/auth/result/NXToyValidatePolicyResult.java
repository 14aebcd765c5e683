/*
 * Holds one int code giving the state of a policy's data. It starts as success under the GetPolicy
 * tag.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXClassInfo;
import com.callalin.core.requestpostman.result.NXToyResult;

/** The state of a policy's data: 2501 nothing left to collect, or the policy's own code while it still is. */
public class NXToyValidatePolicyResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public static class ResultSet extends NXClassInfo {
        /**
         * Left unset, code reads 0, which is neither 2501 nor a policy code, so a caller checking
         * for 2501 treats an unset code as still collecting.
         */
        public int code;
    }

    public NXToyValidatePolicyResult() {
        super(0, "", "", NXToyRequestTag.GetPolicy.getValue());
    }
}
