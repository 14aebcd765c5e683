/*
 * Response model for issuing a play-now code. It carries the code from the JSON key "playnow_code"
 * and a numeric ttl on top of the parent's error code, message and extra. All constructors chain
 * to the three-argument one, with 0 and empty strings as the defaults.
 */
package kr.co.callalin.npaccount.auth.result;

import com.google.gson.annotations.SerializedName;
import com.callalin.core.requestpostman.result.NXInsignResponse;
import com.callalin.core_ktx.core.utils.ExcludeFromDocs;

@ExcludeFromDocs
public class NXPIssuePlayNowCodeResponse extends NXInsignResponse {
    public NXPIssuePlayNowCodeResponse(int errorCode, String errorMsg, String errorExtra) {
        super(errorCode, errorMsg, errorExtra);
    }

    public NXPIssuePlayNowCodeResponse() {
        this(0, "", "");
    }

    public NXPIssuePlayNowCodeResponse(int errorCode, String errorMsg) {
        this(errorCode, errorMsg, "");
    }

    @SerializedName("playnow_code")
    public String playNowCode = "";

    public long ttl = 0;
}
