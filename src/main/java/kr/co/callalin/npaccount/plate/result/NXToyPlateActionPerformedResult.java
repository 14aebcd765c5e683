/*
 * Carries a picked item's meta as a JSON string, null until set. Its only constructor takes the
 * error fields and gives no request tag.
 */
package kr.co.callalin.npaccount.plate.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** A plate item that the app handles itself was picked: result holds the item's meta as JSON. */
public class NXToyPlateActionPerformedResult extends NXToyResult {

    public String result;

    public NXToyPlateActionPerformedResult(int errorCode, String errorText, String errorDetail) {
        super(errorCode, errorText, errorDetail);
    }
}
