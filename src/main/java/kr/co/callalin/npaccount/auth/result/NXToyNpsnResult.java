/*
 * Holds the npsn of the platform user an account belongs to. There is no constructor, so no
 * request tag is set.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXClassInfo;
import com.callalin.core.requestpostman.result.NXToyResult;

/** The platform user (npsn) an account belongs to. */
public class NXToyNpsnResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public static class ResultSet extends NXClassInfo {
        public long npsn;
    }
}
