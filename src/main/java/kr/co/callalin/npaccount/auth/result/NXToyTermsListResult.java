/*
 * Holds the terms that NXToyGetTermsListRequest parses into, in the order they are shown. It
 * starts as success under the GetTermsList tag.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXClassInfo;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.model.NXToyTerm;
import java.util.List;

/** The terms to agree to, in the order shown. */
public class NXToyTermsListResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public static class ResultSet extends NXClassInfo {
        /**
         * The list is not initialized, so it is null, not empty, until set.
         */
        public List<NXToyTerm> terms;
    }

    public NXToyTermsListResult() {
        super(0, "", "", NXToyRequestTag.GetTermsList.getValue());
    }
}
