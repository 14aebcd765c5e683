/*
 * Holds the terms as the user answered them on screen. It starts as success under the
 * SaveTermsOfAgree tag, not the GetTermsList tag of NXToyTermsListResult, though both hold
 * NXToyTerm lists.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXClassInfo;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.model.NXToyTerm;
import java.util.List;

/** The terms as the user answered them on screen (isAgree 1 agreed, 2 declined). */
public class NXToyTermResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public static class ResultSet extends NXClassInfo {
        /**
         * The list stays null until set.
         */
        public List<NXToyTerm> terms;
    }

    public NXToyTermResult() {
        super(0, "", "", NXToyRequestTag.SaveTermsOfAgree.getValue());
    }
}
