/*
 * A contract for the terms flows in which every outcome, success or error, comes back through the
 * NPListener passed in. The calls that show a screen also take the Activity to show it on.
 */
package kr.co.callalin.npaccount.terms.interfaces;

import android.app.Activity;

import com.callalin.core.session.model.NXToyTerm;

import java.util.List;

import kr.co.callalin.toy.listener.NPListener;

/** The terms flows of one terms API version: the list, the agreement screens and the answers. */
public interface NXPTerms {

    void getTermsList(NPListener listener);

    void showPreAgreement(Activity activity, NPListener listener);

    void show(Activity activity, List<NXToyTerm> policyTermsList, boolean isAdPolicyVisible, NPListener listener);

    void agree(Activity activity, List<NXToyTerm> termsList, NPListener listener);

    /**
     * Unlike agree, this takes no Activity, so it can run without any screen.
     */
    void agreeTermsWithoutUpdateToyToken(List<NXToyTerm> termsList, NPListener listener);
}
