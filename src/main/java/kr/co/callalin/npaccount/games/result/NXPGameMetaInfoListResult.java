/*
 * Result of the multi-user meta query. result starts as an empty ResultSet with an empty list, so
 * a fresh object has no nulls to guard. The four-argument constructor builds an error result
 * locally with a request tag.
 */
package kr.co.callalin.npaccount.games.result;

import com.callalin.core.requestpostman.result.NXClassInfo;
import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.ArrayList;
import java.util.List;

/** The game meta infos of the characters of several users. */
public class NXPGameMetaInfoListResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public static class ResultSet extends NXClassInfo {
        public List<NXPGameMetaInfoResult.ResultSet> metaInfoList = new ArrayList<>();
    }

    public NXPGameMetaInfoListResult() {
    }

    public NXPGameMetaInfoListResult(int errorCode, String errorText, String errorDetail, int requestTag) {
        super(errorCode, errorText, errorDetail, requestTag);
    }
}
