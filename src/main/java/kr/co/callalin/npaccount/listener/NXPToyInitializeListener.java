/*
 * Callback that receives the initial info after initialization.
 */
package kr.co.callalin.npaccount.listener;

import kr.co.callalin.npaccount.auth.result.NXPToyInitialInfoResult;

public interface NXPToyInitializeListener {
    void onResult(NXPToyInitialInfoResult result);
}
