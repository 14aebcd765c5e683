/*
 * Single-method callback whose only argument is an NPNgsResult.
 */
package kr.co.callalin.npaccount.listener;

import kr.co.callalin.npaccount.security.ngsm.result.NPNgsResult;

/** Hears each detection of the game-security module. */
public interface NPNgsListener {
    void onResult(NPNgsResult result);
}
