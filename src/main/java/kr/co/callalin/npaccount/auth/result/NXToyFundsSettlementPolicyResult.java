/*
 * Holds the funds-settlement policy answer. It has only an error-taking constructor, which tags it
 * GetPolicy.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXClassInfo;
import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * The funds settlement policy for the birth month given: isSubscription 1 the user may buy, 0 or
 * 2 a parent must confirm first.
 */
public class NXToyFundsSettlementPolicyResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public static class ResultSet extends NXClassInfo {
        /**
         * Left unset, the field is 0, which the class comment counts as needing a parent's
         * confirmation; a result built only from an error therefore never reads as allowing a
         * purchase.
         */
        public int isSubscription;
    }

    public NXToyFundsSettlementPolicyResult(int errorCode, String errorText, String errorDetail) {
        super(errorCode, errorText, errorDetail, NXToyRequestTag.GetPolicy.getValue());
    }
}
