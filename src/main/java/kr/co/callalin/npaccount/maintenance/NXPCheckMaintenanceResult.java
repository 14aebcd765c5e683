/*
 * Result of the maintenance check. Its constructor presets an empty error and the CheckMaintenance
 * tag, and result starts as an empty ResultSet whose maintenanceData is null until filled.
 */
package kr.co.callalin.npaccount.maintenance;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXClassInfo;
import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * Answer of checkMaintenance: TOYSERVER_CONSOLE_MAINTENANCE with the maintenance while one runs
 * for the service or the asked game server, success otherwise.
 */
public class NXPCheckMaintenanceResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public static class ResultSet extends NXClassInfo {
        public NXPToyServiceMaintenanceData maintenanceData;
    }

    public NXPCheckMaintenanceResult() {
        super(0, "", "", NXToyRequestTag.CheckMaintenance.getValue());
    }
}
