/*
 * The central terms helper. Pure list logic decides whether the required terms are agreed and
 * merges answer lists by term ID. Network work goes to one NXPTermsV2 behind NXPTerms, and the UI
 * methods build dialogs or toasts on the given activity. Login terms come from the session through
 * getLoginTermsList, and changeTermsAgreementStatus combines them with a policy's terms.
 */
package kr.co.callalin.npaccount.terms;

import android.app.Activity;
import android.widget.Toast;

import com.callalin.a.R;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.session.model.NXToyTerm;
import com.callalin.core.util.NXDateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.auth.result.NXToyTermsListResult;
import kr.co.callalin.npaccount.terms.impl.NXPTermsV2;
import kr.co.callalin.npaccount.terms.interfaces.NXPTerms;
import kr.co.callalin.toy.android.ui.auth.NXPAdInformationConsignmentDialog;
import kr.co.callalin.toy.android.ui.auth.NXPTermsDialog;
import kr.co.callalin.toy.android.ui.common.NXPAlertDialog;
import kr.co.callalin.toy.listener.NPListener;

/**
 * The terms of service: the rules on the user's answers (a term is required unless its optional
 * is 1; isAgree 1 agreed, 2 declined, 0 not answered), and the screens and requests, through the
 * terms API in use (NXPTermsV2).
 */
public class NXPTermsManager {

    private static final NXPTermsManager INSTANCE = new NXPTermsManager();

    /**
     * Every agree and list call goes through this single instance, so changing the implementation
     * here changes every method that uses it.
     */
    private final NXPTerms terms = new NXPTermsV2();

    public static NXPTermsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Stops at the first term that is neither optional nor agreed. For example, optional 0 with
     * isAgree 2 returns false, while optional 1 with isAgree 0 is skipped. An empty list returns
     * true.
     */
    public boolean isAgreeAllRequiredTerms(List<NXToyTerm> termsList) {
        for (NXToyTerm term : termsList) {
            if (term.optional != 1 && term.isAgree != 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps first-insertion order. When two terms share an ID, the later one replaces the value
     * but keeps the earlier position.
     */
    public Map<Integer, NXToyTerm> termsListToTermsMap(List<NXToyTerm> termsList) {
        Map<Integer, NXToyTerm> map = new LinkedHashMap<>();
        for (NXToyTerm term : termsList) {
            map.put(term.termID, term);
        }
        return map;
    }

    /** The terms the user answered, as the sign-in (and later agreements) left them in the session. */
    public List<NXToyTerm> getLoginTermsList() {
        List<NXToyTerm> loginTerms = NXToySessionManager.getInstance().getSession().getLoginTermsList();
        // A null session list becomes a new empty list, so callers can iterate without a check; a
        // non-null list is returned itself.
        return loginTerms == null ? new ArrayList<NXToyTerm>() : loginTerms;
    }

    /**
     * The user's terms with the answers given to a policy's terms: a policy term replaces the term
     * of the same ID, or is added.
     */
    public List<NXToyTerm> changeTermsAgreementStatus(List<NXToyTerm> agreeTermsList, List<NXToyTerm> policyTermsList) {
        // Example: agreed terms with IDs 1 and 2 plus policy terms with IDs 2 and 5 give 1, then 2
        // from the policy, then 5. A null agree list counts as empty; policyTermsList must be
        // non-null because it is iterated directly.
        Map<Integer, NXToyTerm> all = termsListToTermsMap(agreeTermsList == null ? Collections.<NXToyTerm>emptyList() : agreeTermsList);
        all.putAll(termsListToTermsMap(policyTermsList));
        return new ArrayList<>(all.values());
    }

    public void agree(Activity activity, List<NXToyTerm> termsList, NPListener listener) {
        terms.agree(activity, termsList, listener);
    }

    public void agreeTermsWithoutUpdateToyToken(List<NXToyTerm> termsList, NPListener listener) {
        terms.agreeTermsWithoutUpdateToyToken(termsList, listener);
    }

    /** Shows a term's title and text, as the server lists them. */
    public void showTermsDetail(final Activity activity, final int termsId) {
        terms.getTermsList(new NPListener() {
            @Override
            public void onResult(NXToyResult result) {
                // The message starts as the error text, so a failed request shows that text in the
                // same dialog.
                String message = result.errorText;
                if (result.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
                    // The loop does not stop at a match, so a duplicated ID shows its last entry,
                    // and an ID not in the list leaves the message as the result's errorText.
                    for (NXToyTerm term : ((NXToyTermsListResult) result).result.terms) {
                        if (term.termID == termsId) {
                            message = term.title + "\n\n" + term.contents;
                        }
                    }
                }
                // The dialog has only a confirm button, labeled from the locale manager's string
                // and given no action.
                new NXPAlertDialog.Builder(activity)
                        .setMessage(message)
                        .setPositiveButton(NXToyLocaleManager.getInstance(activity).getString(R.string.confirm), null)
                        .show();
            }
        });
    }

    /** Confirms, with today's date, each term of the "toast" type that the user agreed to. */
    public void showToastWithTerms(Activity activity, List<NXToyTerm> termsList) {
        for (NXToyTerm term : termsList) {
            // Only the first agreed term whose type contains "toast" produces a toast, after which
            // the method returns; terms with a null type are skipped.
            if (term.isAgree == 1 && term.type != null && term.type.contains("toast")) {
                // The {%DATE} placeholder in the localized text is replaced with today's date
                // formatted as yyyy-MM-dd.
                String text = NXToyLocaleManager.getInstance(activity).getString(R.string.npres_ad_information_toast_on)
                        .replace("{%DATE}", NXDateUtil.getTodayDateString("yyyy-MM-dd"));
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    /**
     * Asks the user to agree to a policy's terms (the ad information consent); agreed, the answers
     * are stored with the user's other terms.
     */
    public void showTermsAgreementFromPolicyDialog(Activity activity, List<NXToyTerm> policyTermsList, List<NXToyTerm> loginTermsList, NPListener listener) {
        NXPAdInformationConsignmentDialog dialog = NXPAdInformationConsignmentDialog.newInstance(activity);
        // The dialog receives the login terms first, then the policy terms, and gets the listener
        // before it is shown.
        dialog.setTermsList(loginTermsList, policyTermsList);
        dialog.setResultListener(listener);
        dialog.showDialog(activity, NXPAdInformationConsignmentDialog.TAG);
    }

    /**
     * Asks for the consent to hand personal information to a processor: one required term; the
     * listener hears success when the user agrees, or the cancel. Nothing is sent to the server.
     */
    public void showPersonalInformationConsignment(Activity activity, String title, int termId, NPListener listener) {
        // Only the ID and title are set on the new term; every other field keeps NXToyTerm's
        // defaults.
        NXToyTerm term = new NXToyTerm();
        term.termID = termId;
        term.title = title;
        List<NXToyTerm> consignment = new ArrayList<>();
        consignment.add(term);
        NXPTermsDialog dialog = NXPTermsDialog.newInstance(activity, true, false);
        dialog.setAgreeTermsList(consignment);
        dialog.setResultListener(listener);
        dialog.showDialog(activity, NXPTermsDialog.TAG);
    }
}
