/*
 * Callback that receives the answer of a maintenance check.
 */
package kr.co.callalin.npaccount.listener;

import kr.co.callalin.npaccount.maintenance.NXPCheckMaintenanceResult;

public interface NPCheckMaintenanceListener {
    void onResult(NXPCheckMaintenanceResult result);
}
