/*
 * Callback that receives the cloud save list or its error.
 */
package kr.co.callalin.npaccount.listener;

import kr.co.callalin.npaccount.games.result.NPGetCloudSaveListResult;

public interface NPGetCloudSaveListListener {
    void onResult(NPGetCloudSaveListResult result);
}
