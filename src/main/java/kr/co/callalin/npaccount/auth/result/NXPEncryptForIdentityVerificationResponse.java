/*
 * Holds the state and web token the identity-verification page needs.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXClassInfo;
import com.callalin.core.requestpostman.result.NXToyResult;

/** The identity verification page's state and web token. */
public class NXPEncryptForIdentityVerificationResponse extends NXToyResult {

    public ResultSet result = new ResultSet();

    public static class ResultSet extends NXClassInfo {
        public String state;
        public String webToken;
    }
}
