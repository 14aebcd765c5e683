/*
 * Single no-argument callback signalling that an update check has completed.
 */
package com.callalin.handsplus;

public interface OnUpdateCheckCompleteListener {
	public void onUpdateCheckComplete();
}
