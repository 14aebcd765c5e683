/*
 * Game info answer whose info is a loose string-keyed map, null until filled. Its constructor tags
 * it ShowPlate, the same tag the plate result uses.
 */
package kr.co.callalin.npaccount.plate.result;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXClassInfo;
import com.callalin.core.requestpostman.result.NXToyResult;
import java.util.Map;

/** The game's information shown from a plate, as the server gives it. */
public class NXToyGameInfoResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public static class ResultSet extends NXClassInfo {
        public Map<String, Object> info;
    }

    public NXToyGameInfoResult() {
        super(0, "", "", NXToyRequestTag.ShowPlate.getValue());
    }
}
