/*
 * Wraps the security token returned after the OTP check. It starts as success under the
 * GetUserSecurityInfo tag, the same tag as NXPGetUserSecurityInfoLookupResponse, so the tag alone
 * does not tell the two apart.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXClassInfo;
import com.callalin.core.requestpostman.result.NXToyResult;

/** The token the sign-in sends after the OTP check. */
public class NXPValidateNexonOtpSecurityInfoResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public static class ResultSet extends NXClassInfo {
        public String toySecurityToken;
    }

    public NXPValidateNexonOtpSecurityInfoResult() {
        super(0, "", "", NXToyRequestTag.GetUserSecurityInfo.getValue());
    }
}
