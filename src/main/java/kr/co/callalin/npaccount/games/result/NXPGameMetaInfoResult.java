/*
 * One character's meta answer. result starts as an empty ResultSet whose fields and meta map are
 * null until filled. The four-argument constructor lets callers build a failed result with a tag.
 */
package kr.co.callalin.npaccount.games.result;

import com.callalin.core.requestpostman.result.NXClassInfo;
import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.Map;

/** One character's game meta info: whose, in which world, and its key-value data. */
public class NXPGameMetaInfoResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public static class ResultSet extends NXClassInfo {
        public String npsn;
        public String worldId;
        public String characterId;
        public Map<String, String> meta;
    }

    public NXPGameMetaInfoResult() {
    }

    public NXPGameMetaInfoResult(int errorCode, String errorText, String errorDetail, int requestTag) {
        super(errorCode, errorText, errorDetail, requestTag);
    }
}
