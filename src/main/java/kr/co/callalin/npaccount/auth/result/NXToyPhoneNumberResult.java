/*
 * Holds the device's phone number. Both constructors tag it GetPolicy: one as success with code 0
 * and empty strings, the other with the caller's error code, text and detail.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXClassInfo;
import com.callalin.core.requestpostman.result.NXToyResult;

/** The device's phone number, once the user let the SDK read it. */
public class NXToyPhoneNumberResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public static class ResultSet extends NXClassInfo {
        public String phoneNumber;
    }

    public NXToyPhoneNumberResult() {
        super(0, "", "", NXToyRequestTag.GetPolicy.getValue());
    }

    /**
     * An error result built here leaves phoneNumber null, since ResultSet does not initialize it.
     */
    public NXToyPhoneNumberResult(int errorCode, String errorText, String errorDetail) {
        super(errorCode, errorText, errorDetail, NXToyRequestTag.GetPolicy.getValue());
    }
}
