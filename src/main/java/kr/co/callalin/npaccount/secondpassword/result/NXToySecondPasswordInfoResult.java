/*
 * The class the postman fills from a second-password reply. The error fields come from
 * NXToyResult, and the password details sit in the nested ResultSet.
 */
package kr.co.callalin.npaccount.secondpassword.result;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXClassInfo;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.model.NXToyTerm;

/**
 * The user's second password as the server keeps it after a call: its state, the e-mail it is
 * tied to, the tries left, whether the game offers it (released) and asks for it (required), and
 * the term to agree to when registering.
 */
public class NXToySecondPasswordInfoResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public static class ResultSet extends NXClassInfo {
        public int authStatus;
        public String emailId;
        public int remainedCount;
        public boolean released;
        public boolean required;
        public NXToyTerm terms;
    }

    public NXToySecondPasswordInfoResult() {
        // Starts with error code 0 and empty texts. Every instance carries the
        // VerifySecondPassword request tag, whatever operation it answers.
        super(0, "", "", NXToyRequestTag.VerifySecondPassword.getValue());
    }
}
