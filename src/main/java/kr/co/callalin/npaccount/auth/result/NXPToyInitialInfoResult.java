/*
 * Result model tagged EnterToy that carries two nested field sets. result holds nullable
 * maintenance data and nullable NSRRS penalty info, and extendedResult holds nullable NGS info.
 * Constructors chain to the three-argument one, defaulting to error 0 and empty strings. Both sets
 * start as empty instances, so callers can read result and extendedResult without null checks, but
 * must still check each field inside them.
 */
package kr.co.callalin.npaccount.auth.result;

import androidx.annotation.Nullable;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXClassInfo;
import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.auth.result.model.NXPToyNsrrsPenaltyInfo;
import kr.co.callalin.npaccount.maintenance.NXPToyServiceMaintenanceData;
import kr.co.callalin.npaccount.security.ngsm.model.NPNgsInfo;

public class NXPToyInitialInfoResult extends NXToyResult {

    public NXPToyInitialInfoResult(int errorCode, String errorMsg, String errorExtra) {
        super(errorCode, errorMsg, errorExtra, NXToyRequestTag.EnterToy.getValue());
    }

    public NXPToyInitialInfoResult() {
        this(0, "", "");
    }

    public NXPToyInitialInfoResult(int errorCode, String errorMsg) {
        this(errorCode, errorMsg, "");
    }

    public ResultSet result = new ResultSet();

    /**
     * An inner, non-static class, so each instance belongs to an enclosing result object.
     */
    public class ResultSet extends NXClassInfo {

        @Nullable
        public NXPToyServiceMaintenanceData maintenanceData;

        @Nullable
        public NXPToyNsrrsPenaltyInfo nsrrsPenaltyInfo;
    }

    public ExtendedResultSet extendedResult = new ExtendedResultSet();
    public class ExtendedResultSet extends NXClassInfo {


        @Nullable
        public NPNgsInfo ngsInfo;

    }
}
