/*
 * Extends NXToyResult with a ResultSet holding the token string, which stays null until a reply
 * fills it.
 */
package kr.co.callalin.npaccount.security.ngsm.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** The user's NGSM token; on an error the token stays null. */
public class NXPGetNgsmTokenResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public static class ResultSet {
        public String ngsmToken;
    }
}
