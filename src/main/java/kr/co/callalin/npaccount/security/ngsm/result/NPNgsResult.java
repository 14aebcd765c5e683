/*
 * Extends NXToyResult with a ResultSet that wraps one NPNgsInfo. The result is created at once,
 * but its ngsInfo is null until setNgsInfo runs.
 */
package kr.co.callalin.npaccount.security.ngsm.result;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.security.ngsm.model.NPNgsInfo;

/** One detection of the game-security module. */
public class NPNgsResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public static class ResultSet {
        private NPNgsInfo ngsInfo;

        public NPNgsInfo getNgsInfo() {
            return ngsInfo;
        }

        public void setNgsInfo(NPNgsInfo ngsInfo) {
            this.ngsInfo = ngsInfo;
        }
    }
}
