/*
 * Single-method callback; the result carries the closed screen's error fields and request tag.
 */
package kr.co.callalin.npaccount.listener;

import kr.co.callalin.npaccount.auth.result.NXToyCloseResult;

/** Told when an SDK screen closes. */
public interface NPCloseListener {
    void onClose(NXToyCloseResult result);
}
