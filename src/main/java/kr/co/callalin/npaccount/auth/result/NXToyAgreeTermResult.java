/*
 * Holds the new npToken and the agreement time after term agreements are stored. It starts as
 * success under the AgreeTerms tag.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXClassInfo;
import com.callalin.core.requestpostman.result.NXToyResult;

/** The answers are stored: the new token and when (yyyyMMddHHmmss, UTC). */
public class NXToyAgreeTermResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public static class ResultSet extends NXClassInfo {
        public String npToken;
        /**
         * agreeAt is kept as a string, so a caller that needs a date parses the yyyyMMddHHmmss
         * form itself, in UTC.
         */
        public String agreeAt;
    }

    public NXToyAgreeTermResult() {
        super(0, "", "", NXToyRequestTag.AgreeTerms.getValue());
    }
}
