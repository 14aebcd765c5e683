/*
 * Holds the promotion code and banner title and message that NXToyGetPromotionRequest parses into.
 * It starts as success under the GetPromotion tag.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXClassInfo;
import com.callalin.core.requestpostman.result.NXToyResult;

/** A promotion running now: its code, and the banner's title and text. */
public class NXToyPromotionResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public static class ResultSet extends NXClassInfo {
        /**
         * All three strings read null until set, so a caller cannot rely on them being filled when
         * no promotion runs.
         */
        public String promotionCode;
        public String title;
        public String message;
    }

    public NXToyPromotionResult() {
        super(0, "", "", NXToyRequestTag.GetPromotion.getValue());
    }
}
