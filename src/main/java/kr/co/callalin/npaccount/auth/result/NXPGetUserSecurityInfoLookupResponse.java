/*
 * Holds the lookup's answer in a private nested Result that is read only through getters. The
 * result starts as success under the GetUserSecurityInfo tag.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;

/** The second factor's state and security id, as the lookup answers them. */
public class NXPGetUserSecurityInfoLookupResponse extends NXToyResult {

    /**
     * Neither this field nor the nested fields have setters, so nothing in this class fills them;
     * until they are filled from outside, getSecurityState returns 0 and getSecurityId returns
     * null.
     */
    private Result result = new Result();

    public static class Result {
        private int securityState;
        private String securityId;

        public int getSecurityState() {
            return securityState;
        }

        public String getSecurityId() {
            return securityId;
        }
    }

    public NXPGetUserSecurityInfoLookupResponse() {
        super(0, "", "", NXToyRequestTag.GetUserSecurityInfo.getValue());
    }

    public Result getResult() {
        return result;
    }
}
