/*
 * Holds one encrypted string for a platform page that needs to identify the user. There is no
 * constructor, so no request tag is set.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXClassInfo;
import com.callalin.core.requestpostman.result.NXToyResult;

/** Encrypted data for a platform page that needs to know the user. */
public class NXToyNXKEncryptResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public static class ResultSet extends NXClassInfo {
        public String encrypt;
    }
}
