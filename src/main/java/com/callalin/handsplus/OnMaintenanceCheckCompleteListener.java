/*
 * Callback pair reporting maintenance-check success, or failure with an integer code.
 */
package com.callalin.handsplus;

public interface OnMaintenanceCheckCompleteListener {
	public void onGameScaleMaintenanceComplete();
	public void onGameScaleMaintenanceFail(int res);
}
