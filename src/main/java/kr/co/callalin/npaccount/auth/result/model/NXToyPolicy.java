/*
 * Bundles a policy's int code, the user's agreement state and its term list, all public, with no
 * checks on the values.
 */
package kr.co.callalin.npaccount.auth.result.model;

import com.callalin.core.session.model.NXToyTerm;

import java.util.List;

/** A policy (version 1): its code, its terms, and whether the user agreed to them (0 not asked, 1 agreed, 2 declined). */
public class NXToyPolicy {
    public int code;
    public int isTermsAgree;
    public List<NXToyTerm> terms;
}
