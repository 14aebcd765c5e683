/*
 * Holds the push policies that NXToyGetPushPolicyRequest reads. It starts as success under the
 * GetPushPolicy tag.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXClassInfo;
import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.push.NPPushPolicies;

public class NXToyGetPushPolicyResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public static class ResultSet extends NXClassInfo {
        /**
         * policies is null until set, since ResultSet does not initialize it.
         */
        public NPPushPolicies policies;
    }

    public NXToyGetPushPolicyResult() {
        super(0, "", "", NXToyRequestTag.GetPushPolicy.getValue());
    }
}
