/*
 * Plate answer: result starts as an empty NXToyBasePlate, and the constructor presets an empty
 * error and the ShowPlate tag.
 */
package kr.co.callalin.npaccount.plate.result;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.auth.result.model.NXToyBasePlate;

/** The plate that showPlate shows. */
public class NXToyPlateResult extends NXToyResult {

    public NXToyBasePlate result = new NXToyBasePlate();

    public NXToyPlateResult() {
        super(0, "", "", NXToyRequestTag.ShowPlate.getValue());
    }
}
