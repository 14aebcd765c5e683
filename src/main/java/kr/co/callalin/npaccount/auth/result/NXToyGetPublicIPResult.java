/*
 * Holds the public IP string the server reports for this device. It starts as success under the
 * GetPublicIP tag and is the class NXToyGetPublicIPRequest parses into.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXClassInfo;
import com.callalin.core.requestpostman.result.NXToyResult;

/** The address the platform sees this device's requests come from. */
public class NXToyGetPublicIPResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public static class ResultSet extends NXClassInfo {
        /**
         * The address is kept as text, and nothing here checks its form.
         */
        public String ip;
    }

    public NXToyGetPublicIPResult() {
        super(0, "", "", NXToyRequestTag.GetPublicIP.getValue());
    }
}
