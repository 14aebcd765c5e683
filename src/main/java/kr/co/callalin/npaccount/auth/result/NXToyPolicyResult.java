/*
 * Holds the version-1 policies of one kind as NXToyPolicy items. It starts as success under the
 * GetPolicy tag, which the funds-settlement, phone-number and validate-policy results share.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXClassInfo;
import com.callalin.core.requestpostman.result.NXToyResult;
import java.util.List;
import kr.co.callalin.npaccount.auth.result.model.NXToyPolicy;

/** The policies (version 1) of a kind. */
public class NXToyPolicyResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public static class ResultSet extends NXClassInfo {
        /**
         * The list is not initialized and stays null until set.
         */
        public List<NXToyPolicy> policy;
    }

    public NXToyPolicyResult() {
        super(0, "", "", NXToyRequestTag.GetPolicy.getValue());
    }
}
