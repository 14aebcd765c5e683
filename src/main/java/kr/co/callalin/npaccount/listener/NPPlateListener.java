/*
 * Single-method callback typed to the base NXToyResult rather than to a specific result.
 */
package kr.co.callalin.npaccount.listener;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Told when the user picks an item on a plate. */
public interface NPPlateListener {
    void onActionPerformedResult(NXToyResult result);
}
