/*
 * Holds the migration token the user types on another device. It starts as success under the
 * ShowAccountMenu tag, which NXToyMigrationForGcidResult shares.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXClassInfo;
import com.callalin.core.requestpostman.result.NXToyResult;

/** The code to type on the other device. */
public class NXToyCreateMGTokenForGcidResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public static class ResultSet extends NXClassInfo {
        /**
         * This value is what NXToyValidateMGTokenRequest and NXToyMigrationForGcidRequest take as
         * mgToken.
         */
        public String mgToken;
    }

    public NXToyCreateMGTokenForGcidResult() {
        super(0, "", "", NXToyRequestTag.ShowAccountMenu.getValue());
    }
}
