/*
 * A single callback that receives a screen's result as an NXToyResult.
 */
package com.callalin.platform.ui.legacy.compatible;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Hears a screen's result in the older SDK's form. */
public interface NUILegacyListener {
    void onResult(NXToyResult result);
}
