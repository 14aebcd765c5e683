/*
 * Result whose success flag sits in a nested, mutable ResultSet that starts false; the error code
 * and text come from NXToyResult.
 */
package com.callalin.platform.stat.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** An NXPNXLog call's outcome: the data SDK's error code and text, and whether it succeeded. */
public class NPAnalyticsResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public static class ResultSet {
        public boolean success;
    }
}
