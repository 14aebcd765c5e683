/*
 * Holds the npsn and npToken of the account a migration moved to. It starts as success under the
 * ShowAccountMenu tag, like NXToyCreateMGTokenForGcidResult.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXClassInfo;
import com.callalin.core.requestpostman.result.NXToyResult;

/** The account the sign-in moved to, and its token. */
public class NXToyMigrationForGcidResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public static class ResultSet extends NXClassInfo {
        /**
         * npsn is a long that reads 0 until set, and npToken reads null until set.
         */
        public long npsn;
        public String npToken;
    }

    public NXToyMigrationForGcidResult() {
        super(0, "", "", NXToyRequestTag.ShowAccountMenu.getValue());
    }
}
