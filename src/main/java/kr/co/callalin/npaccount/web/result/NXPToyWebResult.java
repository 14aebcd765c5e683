/*
 * Carries an in-app web page event in the shared NXToyResult shape, with the page URL in a nested
 * result set.
 */
package kr.co.callalin.npaccount.web.result;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXClassInfo;
import com.callalin.core.requestpostman.result.NXToyResult;

/** A page event of an in-app web: the page's URL, or the error that stopped it. */
public class NXPToyWebResult extends NXToyResult {

    /**
     * Set at construction, so callers can read or write url directly; url itself starts as null.
     */
    public ResultSet result = new ResultSet();

    public static class ResultSet extends NXClassInfo {
        public String url;
    }

    /**
     * The success case: code 0, empty text and detail, and the in-app web request tag.
     */
    public NXPToyWebResult() {
        super(0, "", "", NXToyRequestTag.InAppWebView.getValue());
    }

    public NXPToyWebResult(int errorCode, String errorText, String errorDetail, int requestTag) {
        super(errorCode, errorText, errorDetail, requestTag);
    }
}
