/*
 * Shows the terms the user has not yet answered and collects agreement before login continues.
 * setAgreeTermsList, and usually setResultListener, must be called before the dialog is created.
 * onCreateDialog either reports an empty result and dismisses when there are no terms, or copies
 * the unanswered terms into displayedTermsList, which onCreateView needs to build the view.
 * Checkbox clicks write isAgree values straight into the caller's term objects. Both agree buttons
 * go through onAgree, which either hands the list back directly (pre-agreement) or sends it
 * through the terms manager and then the policy manager before reporting and dismissing.
 */
package kr.co.callalin.toy.android.ui.auth;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.callalin.a.R;
import com.callalin.core.log.NXLog;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.model.NXToyTerm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.auth.result.NXToyTermResult;
import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.npaccount.terms.NXPTermsManager;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.auth.view.NXPTermsItem;
import kr.co.callalin.toy.android.ui.auth.view.NXPTermsView;
import kr.co.callalin.toy.android.ui.common.NXPAlertDialog;
import kr.co.callalin.toy.listener.NPListener;

/**
 * NXPTermsDialog
 * 약관 동의 다이얼로그
 */

public class NXPTermsDialog extends NPDialogBase implements NXPTermsView.NXPTermsAgreementButtonClickListener,
        NXPTermsView.NXPTermsAgreementStateChangeListener, NXPTermsView.NXPTermsViewContentsButtonClickListener {

    public static final String TAG = "NXPTermsDialog";
    private static final String KEY_IS_NEED_REQUIRED_TERMS = "isNeedRequiredTerms";
    private static final String KEY_IS_PRE_AGREEMENT = "isPreAgreement";

    /**
     * Holds the caller's list by reference; isAgree on its terms is changed in place, with 0
     * meaning unanswered, 1 agreed and 2 disagreed.
     */
    private List<NXToyTerm> agreeTermsList;
    /**
     * Stays null on the empty-list path, which is what onCreateView checks to decide whether to
     * build the terms view.
     */
    private List<NXToyTerm> displayedTermsList;
    private NPListener resultListener;

    private NXPTermsView termsView;
    private NXToyLocaleManager localeManager;
    private NXPTermsManager termsManager;

    private boolean isPreAgreement;
    /**
     * When true, a back press asks for confirmation instead of cancelling at once.
     */
    private boolean isNeedRequiredTerms;

    public static NXPTermsDialog newInstance(Activity activity, boolean isPreAgreement, boolean isNeedRequiredTerms) {

        NXPTermsDialog termsDialog = new NXPTermsDialog();
        Bundle args = new Bundle();
        args.putInt("android:theme", NPDialogBase.getToyDefaultTheme(activity));
        args.putBoolean(KEY_IS_PRE_AGREEMENT, isPreAgreement);
        args.putBoolean(KEY_IS_NEED_REQUIRED_TERMS, isNeedRequiredTerms);
        termsDialog.setArguments(args);

        return termsDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With no displayed terms the dialog is about to dismiss itself, so no terms view is built
        // and termsView stays null.
        if (displayedTermsList == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        termsView = createView();
        return termsView;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        NXLog.debug("NXPTermsDialog oncreateDialog");

        Dialog terms = super.onCreateDialog(savedInstanceState);

        if (terms == null) {
            NXLog.debug("Dialog is null");
            dismiss();
            return null;

        } else if (agreeTermsList == null || agreeTermsList.isEmpty()) {
            NXLog.debug("Terms list is null or empty");

            // Delays the empty report and the dismiss by 100 ms on the main looper rather than
            // dismissing while the dialog is still being created; the result carries an empty
            // terms list and the SaveTermsOfAgree tag.
            Runnable action = new Runnable() {
                @Override
                public void run() {
                    NXToyTermResult result = new NXToyTermResult();
                    result.result.terms = new ArrayList<>();
                    result.requestTag = NXToyRequestTag.SaveTermsOfAgree.getValue();
                    if (resultListener != null) {
                        resultListener.onResult(result);
                    }

                    dismiss();
                }
            };

            getMainLooperHandler().postDelayed(action, 100);

            return terms;
        } else {
            // Arguments, managers and the displayed list are set up only on this non-empty path.
            isNeedRequiredTerms = getArguments().getBoolean(KEY_IS_NEED_REQUIRED_TERMS, false);
            isPreAgreement = getArguments().getBoolean(KEY_IS_PRE_AGREEMENT, false);

            localeManager = NXToyLocaleManager.getInstance(getActivity());
            termsManager = NXPTermsManager.getInstance();

            // Keeps only unanswered terms; e.g. isAgree values [0, 1, 0] display the first and
            // third terms.
            displayedTermsList = new ArrayList<NXToyTerm>();
            for (NXToyTerm nxToyTerm : agreeTermsList) {
                if (nxToyTerm.isAgree == 0) {
                    displayedTermsList.add(nxToyTerm);
                }
            }

            return terms;
        }

    }

    @Override
    public void onBackPressed() {
        if (!isShowingProgressDialog()) {

            // When required terms are needed, the user must confirm first; confirming clears the
            // flag and re-enters here to take the cancel branch.
            if (isNeedRequiredTerms) {
                showCancelConfirmAlert();
            } else {
                String message = localeManager.getString(R.string.npres_logincancel);
                // Cancellation is reported as LOGIN_USER_CANCELED tagged AgreeTerms.
                NXToyResult result = new NXToyResult(NXToyErrorCode.LOGIN_USER_CANCELED.getCode(), message, message);
                result.requestTag = NXToyRequestTag.AgreeTerms.getValue();
                if (resultListener != null) {
                    resultListener.onResult(result);
                }

                super.onBackPressed();
            }
        }
    }

    protected NXPTermsView createView() {
        NXPTermsView view = (NXPTermsView) View.inflate(getActivity(),
                R.layout.nxp_terms_view, null);

        view.setTermsAgreementStateChangeListener(this);
        view.setTermsAgreementButtonClickListener(this);
        view.setTermsViewContentButtonClickListener(this);
        view.setTermsList(displayedTermsList, NXToyLocaleManager.getInstance().getCountry());
        view.setTitleText(localeManager.getString(R.string.npterms_terms_header));
        view.setLeftButtonText(localeManager.getString(R.string.npterms_start_btn));
        // The start button starts enabled only if the full list already satisfies every required
        // term.
        view.setLeftButtonEnabled(termsManager.isAgreeAllRequiredTerms(agreeTermsList));
        view.setRightButtonText(localeManager.getString(R.string.npterms_agree_all_and_start_btn));

        view.setOnCloseButtonClickListener(new NXClickListener() {
            @Override
            protected void onSwallowClick(View v) {
                onBackPressed();
            }
        });

        return view;
    }

    public void setResultListener(NPListener listener) {
        resultListener = listener;
    }

    public void setAgreeTermsList(List<NXToyTerm> terms) {
        agreeTermsList = terms;
    }

    @Override
    public void onCheckBoxClick(NXToyTerm term, NXPTermsItem item) {
        // Finds the first term with the same termID in the full list and flips its state based on
        // the clicked term: 1 becomes 2, while 0 or 2 becomes 1, and the checkbox image changes to
        // match.
        for (NXToyTerm inTerm : agreeTermsList) {

            if (term.termID != inTerm.termID) {
                continue;
            }

            int termsRes;
            boolean isAgree;
            if (term.isAgree == 1) {
                termsRes = R.drawable.terms_disagreement;
                isAgree = false;
            } else {
                termsRes = R.drawable.terms_agreement;
                isAgree = true;
            }
            // 1: agreed, 2: disagreed
            inTerm.isAgree = isAgree ? 1 : 2;
            item.setCheckBoxBackgroundResource(termsRes);
            break;

        }

        // Re-checks the whole list after each toggle so the start button tracks whether all
        // required terms are agreed.
        if (termsManager.isAgreeAllRequiredTerms(agreeTermsList)) {
            termsView.setLeftButtonEnabled(true);
        } else {
            termsView.setLeftButtonEnabled(false);
        }
    }

    @Override
    public void onShowTerms(String agreeId, int termsId) {

        termsManager.showTermsDetail(getActivity(), termsId);

    }

    @Override
    public void onRightButtonClick() {

        // Marks every displayed term as agreed, matching by termID through a map, and then takes
        // the same path as the left button.
        termsView.setAllCheckBoxBackgroundResource(R.drawable.terms_agreement);

        Map<Integer, NXToyTerm> termsMap = termsManager.termsListToTermsMap(displayedTermsList);

        for (NXToyTerm term : agreeTermsList) {
            if (termsMap.get(term.termID) != null) {
                term.isAgree = 1;
            }
        }

        onAgree();
    }

    @Override
    public void onLeftButtonClick() {
        onAgree();
    }

    private void onAgree() {
        // The progress dialog also blocks back presses until onAgree finishes or returns early.
        showProgressDialog();

        if (!termsManager.isAgreeAllRequiredTerms(agreeTermsList)) {
            NXLog.debug("Not Agree to all the required terms");
            Toast.makeText(getActivity(), localeManager.getString(R.string.need_terms_agree), Toast.LENGTH_LONG).show();
            dismissProgressDialog();
            return;
        }

        // Optional terms left unanswered count as disagreed
        for (NXToyTerm term : agreeTermsList) {
            if (term.optional == 1
                    && term.isAgree == 0) {
                term.isAgree = 2;
            }
        }

        // Pre-agreement skips the server call and returns the whole list, tagged SaveTermsOfAgree,
        // to the listener.
        if (isPreAgreement) {
            if (resultListener != null) {
                NXToyTermResult result = new NXToyTermResult();
                result.result.terms = agreeTermsList;
                result.requestTag = NXToyRequestTag.SaveTermsOfAgree.getValue();
                resultListener.onResult(result);
            }

            dismissProgressDialog();
            dismiss();
            return;
        }

        // On success it shows a toast for the displayed terms and then updates the policies; the
        // listener receives agreeResult, not the policy result. On failure the failure is
        // forwarded and the dialog closes as well.
        termsManager.agree(getActivity(), agreeTermsList, new NPListener() {
            @Override
            public void onResult(final NXToyResult agreeResult) {
                if (agreeResult.errorCode == 0) {
                    termsManager.showToastWithTerms(getActivity(), displayedTermsList);
                    NXPPolicyManager.getInstance().setAllEnabledPolicy(getActivity(), agreeTermsList, displayedTermsList, new NPListener() {
                        @Override
                        public void onResult(NXToyResult result) {
                            if (resultListener != null) {
                                resultListener.onResult(agreeResult);
                            }

                            dismissProgressDialog();
                            dismiss();
                        }
                    });
                } else {
                    if (resultListener != null) {
                        resultListener.onResult(agreeResult);
                    }
                    dismissProgressDialog();
                    dismiss();
                }
            }
        });
    }


    /**
     * The alert cannot be cancelled by touch or back, so the user must pick a button; the cancel
     * button has no handler of its own and leaves the terms dialog open.
     */
    private void showCancelConfirmAlert() {

        NXPAlertDialog.Builder adf = new NXPAlertDialog.Builder(getActivity());
        adf.setMessage(localeManager.getString(R.string.npres_term_cancel_confirm_msg))
                .setCancelable(false)
                .setPositiveButton(localeManager.getString(R.string.confirm), new NXClickListener() {
                    @Override
                    protected void onSwallowClick(View v) {
                        isNeedRequiredTerms = false;
                        onBackPressed();
                    }
                })
                .setNegativeButton(localeManager.getString(R.string.npres_cancel), null);

        adf.create().show();
    }

}
