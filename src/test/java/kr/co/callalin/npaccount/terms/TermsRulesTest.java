/*
 * Pins down, with hand-built terms, how NXPTermsManager judges agreement to required terms and
 * merges a policy's answers into the user's, and how NXPPolicyManager rates a policy against the
 * user's terms.
 */
package kr.co.callalin.npaccount.terms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.callalin.core.session.model.NXToyTerm;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import kr.co.callalin.npaccount.auth.result.model.NXPPolicy;
import kr.co.callalin.npaccount.policy.NXPPolicyManager;

/** The rules on the user's answers to the terms that the terms and policy screens rest on. */
public class TermsRulesTest {

    /**
     * In these cases optional 0 marks a required term and isAgree 1 an agreement, while isAgree 0
     * or 2 on a required term counts as not agreed.
     */
    private static NXToyTerm term(int id, int optional, int isAgree) {
        NXToyTerm term = new NXToyTerm();
        term.termID = id;
        term.optional = optional;
        term.isAgree = isAgree;
        return term;
    }

    private final NXPTermsManager terms = NXPTermsManager.getInstance();

    @Test
    public void onlyRequiredTermsMustBeAgreed() {
        assertTrue(terms.isAgreeAllRequiredTerms(Arrays.asList(term(1, 0, 1), term(2, 1, 2))));
        assertFalse(terms.isAgreeAllRequiredTerms(Arrays.asList(term(1, 0, 1), term(2, 0, 0))));
        // a parent's agreement (optional 2) is required too
        assertFalse(terms.isAgreeAllRequiredTerms(Arrays.asList(term(3, 2, 2))));
    }

    @Test
    public void aPolicysAnswersReplaceTheUsersByTermAndAddTheRest() {
        // The user has terms 1 and 2 (isAgree 2) and the policy answers 2 (isAgree 1) and 5: term
        // 2 is replaced in place, so index 1 now has isAgree 1, and term 5 is appended, giving 3
        // terms.
        List<NXToyTerm> merged = terms.changeTermsAgreementStatus(Arrays.asList(term(1, 0, 1), term(2, 1, 2)), Arrays.asList(term(2, 1, 1), term(5, 1, 1)));
        assertEquals(3, merged.size());
        assertEquals(1, merged.get(1).isAgree);
        assertEquals(5, merged.get(2).termID);
    }

    @Test
    public void aPolicyIsUsableOnceItsTermsAreAgreedAndBlockedByADeclinedRequiredOne() {
        NXPPolicy policy = new Gson().fromJson("{\"type\":1,\"termsList\":[{\"termID\":7,\"optional\":0}]}", NXPPolicy.class);
        NXPPolicyManager policies = NXPPolicyManager.getInstance();
        // The policy requires term 7: with no term 7 the status is 2, with term 7 agreed (1) it is
        // 1, and with term 7 declined (2) it is 0.
        assertEquals(2, policies.getPolicyStatus(Arrays.asList(term(1, 0, 1)), policy));
        assertEquals(1, policies.getPolicyStatus(Arrays.asList(term(7, 0, 1)), policy));
        assertEquals(0, policies.getPolicyStatus(Arrays.asList(term(7, 0, 2)), policy));
    }
}
