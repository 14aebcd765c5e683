/*
 * Holds the user's version-2 collection policies as NXPPolicy items. It starts as success under
 * the GetPolicyList tag.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXClassInfo;
import com.callalin.core.requestpostman.result.NXToyResult;
import java.util.List;
import kr.co.callalin.npaccount.auth.result.model.NXPPolicy;

/** The user's collection policies (version 2). */
public class NXToyGetPolicyListResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public static class ResultSet extends NXClassInfo {
        /**
         * The list is not initialized, so it is null until set; a caller should check for null
         * before iterating.
         */
        public List<NXPPolicy> policyList;
    }

    public NXToyGetPolicyListResult() {
        super(0, "", "", NXToyRequestTag.GetPolicyList.getValue());
    }
}
