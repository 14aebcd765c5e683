/*
 * Carries only the error code, text and detail of a sign-out.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;

public class NPSignOutResult extends NXToyResult {
    /**
     * Every instance is tagged with the Logout request tag, whatever error it carries.
     */
    public NPSignOutResult(int errorCode, String errorText, String errorDetail) {
        super(errorCode, errorText, errorDetail, NXToyRequestTag.Logout.getValue());
    }
}
