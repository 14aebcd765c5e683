/*
 * Holds the account serial (nexonSN) and a one-time sign-in ticket from an ID/password check. It
 * starts as success under its own request tag.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXClassInfo;
import com.callalin.core.requestpostman.result.NXToyResult;

/** Answer of the platform ID/password check: the account's serial and a one-time sign-in ticket. */
public class NXToyNexonSNResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public static class ResultSet extends NXClassInfo {
        /**
         * The serial is a long and reads 0 until set, so 0 means no serial was filled in.
         */
        public long nexonSN;
        public String ticket;
    }

    public NXToyNexonSNResult() {
        super(0, "", "", NXToyRequestTag.GetNexonSN.getValue());
    }
}
