/*
 * Holds whether the phone number is collected, as the int isSubscription. It starts as success
 * under the GetPolicyList tag, the same tag as the e-mail policy result.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXClassInfo;
import com.callalin.core.requestpostman.result.NXToyResult;

/** Whether the phone number is now collected (isSubscription 1) or not (2). */
public class NXToyPhoneNumberPolicyResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public static class ResultSet extends NXClassInfo {
        /**
         * Left unset, the field reads 0, which is neither 1 nor 2 from the class comment.
         */
        public int isSubscription;
    }

    public NXToyPhoneNumberPolicyResult() {
        super(0, "", "", NXToyRequestTag.GetPolicyList.getValue());
    }
}
