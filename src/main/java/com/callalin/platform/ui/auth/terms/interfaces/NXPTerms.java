/*
 * Groups the two callback types as nested interfaces. The agree listener receives the
 * NXToyAgreeTermResult that NXPTermsManager.agree builds.
 */
package com.callalin.platform.ui.auth.terms.interfaces;

import kr.co.callalin.npaccount.auth.result.NXToyAgreeTermResult;

/** The callbacks of the terms agreement. */
public interface NXPTerms {

    interface NXPUpdateNpTokenCallback {
        void onUpdate(String npToken);
    }

    interface NXPAgreeTermsListener {
        void onResult(NXToyAgreeTermResult result);
    }
}
