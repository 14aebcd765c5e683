/*
 * Shows a set of policy terms that the user must accept one by one before the agreement is sent.
 * The caller must call setTermsList and setResultListener before showing the dialog.
 * onCreateDialog, which the fragment runs before onCreateView, sets up the managers and the
 * displayed list, and createView then uses them. Checkbox clicks toggle the isAgree flag on
 * entries of policyTermsList. The right button sends the request only when every policy term is
 * agreed. The left button and back both report a user cancel through the result listener.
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

import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.terms.NXPTermsManager;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.auth.view.NXPTermsItem;
import kr.co.callalin.toy.android.ui.auth.view.NXPTermsView;
import kr.co.callalin.toy.listener.NPListener;

public class NXPAdInformationConsignmentDialog extends NPDialogBase implements
        NXPTermsView.NXPTermsAgreementButtonClickListener, NXPTermsView.NXPTermsAgreementStateChangeListener,
        NXPTermsView.NXPTermsViewContentsButtonClickListener {

    /**
     * Used as the fragment tag when the dialog is shown.
     */
    public static final String TAG = "NXPAdInformationConsignmentDialog";

    private NPListener resultListener;

    /**
     * A new list holding the same term objects as policyTermsList, built in onCreateDialog and
     * handed to the view.
     */
    private List<NXToyTerm> displayedTermsList;

    /**
     * Passed with policyTermsList to changeTermsAgreementStatus to build the list that is sent
     * when the user agrees.
     */
    private List<NXToyTerm> agreeTermsList;

    /**
     * Drives the checkboxes and the all-agreed check. It must be set through setTermsList before
     * onCreateDialog, which iterates it.
     */
    private List<NXToyTerm> policyTermsList;

    private NXPTermsManager termsManager;

    private NXToyLocaleManager localeManager;

    public static NXPAdInformationConsignmentDialog newInstance(Activity activity) {
        NXPAdInformationConsignmentDialog dialog = new NXPAdInformationConsignmentDialog();
        Bundle arguments = new Bundle();
        // The theme goes in the fragment arguments, so it is part of the state the fragment keeps
        // in its arguments.
        arguments.putInt("android:theme", getToyDefaultTheme(activity));
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return createView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        NXLog.debug("NXAdInformationConsignmentDialog onCreateDialog");
        // If the base class returns no dialog, this one dismisses itself and stops before any
        // field below is initialised.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog == null) {
            NXLog.debug("Dialog is null");
            dismiss();
            return null;
        }

        termsManager = NXPTermsManager.getInstance();
        localeManager = NXToyLocaleManager.getInstance(getActivity());
        displayedTermsList = new ArrayList<NXToyTerm>();
        // The references are copied into a new list, so the view's list and policyTermsList are
        // separate lists of the same objects.
        for (NXToyTerm item : policyTermsList) {
            displayedTermsList.add(item);
        }

        return dialog;
    }

    private NXPTermsView createView() {
        NXPTermsView termsView = (NXPTermsView) View.inflate(getActivity(),
                R.layout.nxp_terms_view, null);
        termsView.setCloseButtonVisibility(View.INVISIBLE);
        termsView.setTermsAgreementStateChangeListener(this);
        termsView.setTermsAgreementButtonClickListener(this);
        termsView.setTermsViewContentButtonClickListener(this);
        termsView.setTitleText(localeManager
                .getString(R.string.npterms_terms_header));
        termsView.setRightButtonText(localeManager
                .getString(R.string.npterms_agree_btn));
        termsView.setLeftButtonText(localeManager
                .getString(R.string.npterms_disagree_btn));
        termsView.setLeftButtonEnabled(true);
        // Needs displayedTermsList and localeManager, which are only set once onCreateDialog has
        // run.
        termsView.setTermsList(displayedTermsList, NXToyLocaleManager.getInstance().getCountry());
        return termsView;
    }

    @Override
    public void onBackPressed() {
        // While the agreement request is in flight, back is ignored. A cancel result cannot follow
        // the request's own result.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        NXToyResult result = new NXToyResult();
        result.errorCode = NXToyErrorCode.LOGIN_USER_CANCELED.getCode();
        result.errorText = localeManager.getString(R.string.npres_logincancel);
        result.errorDetail = localeManager.getString(R.string.npres_logincancel);
        // The cancel is tagged as AgreeTerms, so listeners can handle it in the same place as the
        // real agree response.
        result.requestTag = NXToyRequestTag.AgreeTerms.getValue();
        if (resultListener != null) {
            resultListener.onResult(result);
        }
        super.onBackPressed();
    }

    public void setResultListener(NPListener listener) {
        resultListener = listener;
    }

    public void setTermsList(List<NXToyTerm> agreeTermsList,
                             List<NXToyTerm> policyTermsList) {
        this.agreeTermsList = agreeTermsList;
        this.policyTermsList = policyTermsList;
    }

    @Override
    public void onCheckBoxClick(NXToyTerm term, NXPTermsItem termsItem) {
        // Finds the first policy term with the same termID and flips its flag. For example, a term
        // with isAgree 2 becomes 1 and shows the agreement drawable, and a term with isAgree 1
        // becomes 2. If no ID matches, nothing changes.
        for (NXToyTerm item : policyTermsList) {
            if (term.termID == item.termID) {
                boolean isAgreed;
                int drawableId;
                // isAgree: 1 = agreed, 2 = not agreed
                if (term.isAgree == 1) {
                    isAgreed = false;
                    drawableId = R.drawable.terms_disagreement;
                } else {
                    isAgreed = true;
                    drawableId = R.drawable.terms_agreement;
                }
                item.isAgree = isAgreed ? 1 : 2;
                termsItem.setCheckBoxBackgroundResource(drawableId);
                break;
            }
        }
    }

    @Override
    public void onShowTerms(String groupName, int termId) {
        // The group name is not used; the detail is looked up by termId alone.
        termsManager.showTermsDetail(getActivity(), termId);
    }

    @Override
    public void onRightButtonClick() {
        boolean isAgreedAll = true;
        // Any value other than 1 counts as not agreed. An empty policyTermsList passes this check.
        for (NXToyTerm term : policyTermsList) {
            if (term.isAgree != 1) {
                isAgreedAll = false;
                break;
            }
        }

        if (!isAgreedAll) {
            NXLog.debug("Not Agree to all terms");
            Toast.makeText(getActivity(),
                    localeManager.getString(R.string.need_terms_agree),
                    Toast.LENGTH_LONG).show();
            return;
        }

        // Shown before the request so that back presses are blocked until the callback closes it.
        progressDialog.show();

        List<NXToyTerm> allTermsList = termsManager.changeTermsAgreementStatus(agreeTermsList, policyTermsList);

        termsManager.agreeTermsWithoutUpdateToyToken(allTermsList,
                new NPListener() {

                    @Override
                    public void onResult(NXToyResult result) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (resultListener != null) {
                            resultListener.onResult(result);
                        }
                        // The dialog closes after any result, success or failure. The caller's
                        // listener decides whether to retry.
                        dismiss();
                    }
                });
    }

    @Override
    public void onLeftButtonClick() {
        // Disagree is handled exactly like back, so it also reports LOGIN_USER_CANCELED.
        onBackPressed();
    }
}
