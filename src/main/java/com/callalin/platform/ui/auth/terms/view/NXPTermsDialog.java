/*
 * Shows the unanswered terms from a list the caller supplies and writes the user's checkbox
 * choices back into that same list. It then submits the list through NXPTermsManager.agree and
 * reports the result to the NUILegacyListener. setAgreeTermsList has to be called before
 * createView, because createView reads agreeTermsList once to build displayedTermsList.
 * activityCreated either posts an empty result for an empty list or queues initialize, which runs
 * on the next onResume. Displayed terms whose type holds "parentaliv" go through requestIIV, which
 * stores identityVerificationKey before the view is revealed or the agreement is sent. A visible
 * progress bar blocks back presses while the request is pending.
 */
package com.callalin.platform.ui.auth.terms.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.model.NXToyTerm;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXActivityUtil;
import com.callalin.core.util.NXCollectionsUtil;
import com.callalin.core.util.NXStringUtil;
import com.callalin.core.util.NXToastUtil;
import com.callalin.core_ktx.auth.NXPAuth;
import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment;
import com.callalin.core_ktx.core.networking.NXPError;
import com.callalin.core_ktx.core.utils.NXPNetworkUtil;
import com.callalin.core_ktx.service.NXPService;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.auth.iiv.NUIInsignIdentityVerification;
import com.callalin.platform.ui.auth.terms.NXPTermsManager;
import com.callalin.platform.ui.auth.terms.interfaces.NXPTerms;
import com.callalin.platform.ui.base.NUIClickListener;
import com.callalin.platform.ui.base.NUIDialogBase;
import com.callalin.platform.ui.common.NUIAlertDialog;
import com.callalin.platform.ui.common.NUIProgressBar;
import com.callalin.platform.ui.interfaces.NUIProgress;
import com.callalin.platform.ui.legacy.compatible.NUILegacyListener;
import com.callalin.platform.ui.model.NUIError;
import com.callalin.platform.ui.util.NUILocaleManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import kr.co.callalin.npaccount.auth.result.NXToyTermResult;

/**
 * Registers itself as the listener for NUITermsView's checkbox, button and content callbacks, and
 * as the NUIProgress host for the overlay bar that createView adds.
 */
public class NXPTermsDialog extends NUIDialogBase implements NUITermsView.NXPTermsAgreementStateChangeListener,
        NUITermsView.NXPTermsAgreementButtonClickListener, NUITermsView.NXPTermsViewContentsButtonClickListener, NUIProgress {
    public static final String TAG = "NXPTermsDialog";
    /**
     * Argument key written by newInstance and read back in createView, with false as the default.
     */
    private static final String KEY_IS_NEED_REQUIRED_TERMS = "isNeedRequiredTerms";
    private NXPTermsManager termsManager;
    /**
     * List owned by the caller and changed in place: checkbox clicks and both agree buttons write
     * isAgree on these objects, and this same list is sent by agreeTerms and returned in the
     * success result.
     */
    private List<NXToyTerm> agreeTermsList;
    /**
     * Holds the same objects as agreeTermsList, filtered to isAgree == 0 at createView time, so
     * changes made through either list show in both.
     */
    private List<NXToyTerm> displayedTermsList; // 화면에 표시될 약관 리스트
    private NUILegacyListener resultListener;
    private NXPTerms.NXPUpdateNpTokenCallback updateTokenCallback;
    private NUITermsView termsView;
    private String ticket;
    private Context localizedContext;
    /**
     * Cleared by the cancel confirmation so that the next onBackPressed takes the cancel-result
     * path instead of showing the alert again.
     */
    private boolean isNeedRequiredTerms;
    /**
     * Set only when requestIIV succeeds; while it is empty, onAgree starts a new verification if
     * needParentalIV says one is required.
     */
    @Nullable
    private String identityVerificationKey = null;
    /**
     * Holds work deferred from activityCreated until onResume; each onResume polls at most one
     * task.
     */
    private final Queue<Runnable> taskQueue = new LinkedList<>();
    @Nullable
    private NUIProgressBar progressBar;

    @Override
    public void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Serves as the busy flag for onBackPressed; isShown also requires every ancestor view to be
     * visible.
     */
    @Override
    public boolean isShowingProgress() {
        if (progressBar != null) {
            return progressBar.isShown();
        }
        return false;
    }

    /**
     * Carries the verification page's success key or error back into requestIIV.
     */
    private interface InternalCallback {
        void onSuccess(String key);
        void onFailure(NUIError error);
    }

    /**
     * Puts the theme from getToyDefaultTheme under the "android:theme" key and stores the
     * required-terms flag, which createView reads back from the arguments.
     */
    public static NXPTermsDialog newInstance(Activity activity, boolean isNeedRequiredTerms) {
        NXPTermsDialog newDialog = new NXPTermsDialog();

        Bundle arguments = new Bundle();
        arguments.putInt("android:theme", getToyDefaultTheme(activity));
        arguments.putBoolean(KEY_IS_NEED_REQUIRED_TERMS, isNeedRequiredTerms);
        newDialog.setArguments(arguments);

        return newDialog;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        isNeedRequiredTerms = getArguments().getBoolean(KEY_IS_NEED_REQUIRED_TERMS, false);
        localizedContext = NUILocaleManager.localizedContext(applicationContext);
        termsManager = NXPTermsManager.getInstance();
        displayedTermsList = new ArrayList<>();
        boolean needParentalIV = false;
        // A missing list is replaced with an empty one, so the loops below and the empty check in
        // activityCreated both get a non-null list.
        if (agreeTermsList == null) {
            agreeTermsList = new ArrayList<>();
        }

        // Only terms still at 0 are shown. For example, with A (0, type [parentaliv]), B (1) and C
        // (0), displayedTermsList becomes [A, C] and needParentalIV becomes true.
        for (NXToyTerm term : agreeTermsList) {
            if (term.isAgree == 0) {
                displayedTermsList.add(term);
                if (term.type != null && term.type.contains("parentaliv")) {
                    needParentalIV = true;
                }
            }
        }

        termsView = (NUITermsView) inflater.inflate(R.layout.nxp_terms_view, container, false);
        // Kept hidden until initialize runs, which may first require the parental verification
        // step.
        termsView.setVisible(false);
        termsView.setTermsAgreementStateChangeListener(this);
        termsView.setTermsAgreementButtonClickListener(this);
        termsView.setTermsViewContentButtonClickListener(this);
        // Receives both the displayed subset to draw and the full list, plus the current country.
        termsView.setTermsList(displayedTermsList, agreeTermsList, NUILocaleManager.getCountry());
        termsView.setTitleText(localizedContext.getString(R.string.npterms_terms_header));
        termsView.setDescriptionTextView(localizedContext.getString(R.string.npres_terms_description_text));
        if (needParentalIV) {
            termsView.setParentalIdentityVerificationDescriptionText(localizedContext.getString(R.string.npres_terms_description_text_for_parental_iv));
        }
        termsView.setLeftButtonText(localizedContext.getString(R.string.npterms_start_btn));
        // The start button stays disabled until every required term is agreed; onCheckBoxClick
        // recomputes this after each change.
        termsView.setLeftButtonEnabled(termsManager.isAgreeAllRequiredTerms(agreeTermsList));
        termsView.setRightButtonText(localizedContext.getString(R.string.npterms_agree_all_and_start_btn));
        termsView.setOnCloseButtonClickListener(new NUIClickListener() {
            @Override
            protected void onSwallowClick(@NonNull View view) {
                // Routed through onBackPressed so the close button gets the same busy check and
                // cancel handling as the back key.
                onBackPressed();
            }
        });

        // Full-size overlay added to the view's root layout, so it covers the terms while
        // agreeTerms is waiting.
        progressBar = new NUIProgressBar(getActivity());
        progressBar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        progressBar.setVisibility(View.GONE);
        termsView.addViewToRootLayout(progressBar);

        return termsView;
    }

    @Override
    protected void activityCreated() {
        // With nothing to agree to, the dialog reports an empty SaveTermsOfAgree result and
        // dismisses itself. This is posted 100 ms later on the main handler rather than run inside
        // this callback.
        if (agreeTermsList == null || agreeTermsList.isEmpty()) {
            ToyLog.d("Terms list is null or empty");
            final Runnable runnable = () -> {
                NXToyTermResult result = new NXToyTermResult();
                result.result.terms = new ArrayList<>();
                result.requestTag = NXToyRequestTag.SaveTermsOfAgree.getValue();
                if (resultListener != null) {
                    resultListener.onResult(result);
                }
                dismiss();
            };
            NXActivityUtil.getMainHandler().postDelayed(runnable, 100L);
        } else {
            // Deferred so that initialize, which may open an alert and the verification page, runs
            // from onResume.
            taskQueue.add(this::initialize);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // poll returns null on later resumes, so coming back from the verification page does not
        // run initialize again.
        Runnable runnableTask = taskQueue.poll();
        if (runnableTask != null) {
            runnableTask.run();
        }
    }

    private void initialize() {
        // Only in the ARENA environment does a displayed parentaliv term require verification
        // before the terms appear. Declining the prompt goes through onBackPressed.
        if (NXPService.INSTANCE.getAuthenticationEnvironment() == NXPAuthenticationEnvironment.ARENA && isContainsParentalIVTerms()) {
            showParentalIVConfirmDialog(
                    () -> requestIIV(() -> termsView.setVisible(true)),
                    this::onBackPressed
            );
        } else {
            termsView.setVisible(true);
        }
    }

    private void showParentalIVConfirmDialog(Runnable onConfirm, Runnable onCancel) {
        Activity activity = getActivity();
        Context localizedContext = NUILocaleManager.localizedContext(activity);

        NUIAlertDialog alertDialog = new NUIAlertDialog(activity);
        alertDialog.setMessage(localizedContext.getString(R.string.npres_guardian_verification_alert_message));
        alertDialog.setPositiveButton(localizedContext.getString(R.string.confirm), view -> onConfirm.run());
        alertDialog.setNegativeButton(localizedContext.getString(R.string.npres_cancel), view -> onCancel.run());
        // Dismissing the alert without pressing a button is handled the same way as pressing
        // cancel.
        alertDialog.setOnCancelListener(dialogInterface -> onCancel.run());
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while the agree request runs, so the dialog is not closed under
        // a pending request.
        if (isShowingProgress()) {
            return;
        }

        // When required terms are needed, the first back press asks for confirmation. Confirming
        // clears the flag and calls this method again, which then takes the else branch.
        if (isNeedRequiredTerms) {
            showCancelConfirmAlert();
        } else {
            String errorText = localizedContext.getString(R.string.npres_logincancel);
            // Reports LOGIN_USER_CANCELED tagged AgreeTerms, using the localized text as both the
            // message and the detail.
            NXToyResult loginResult = new NXToyResult(NXToyErrorCode.LOGIN_USER_CANCELED.getCode(), errorText, errorText);
            loginResult.requestTag = NXToyRequestTag.AgreeTerms.getValue();
            if (resultListener != null) {
                resultListener.onResult(loginResult);
            }
            super.onBackPressed();
        }
    }

    /**
     * parameter setters
     */
    public void setResultListener(NUILegacyListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setUpdateNpTokenCallback(NXPTerms.NXPUpdateNpTokenCallback updateTokenCallback) {
        this.updateTokenCallback = updateTokenCallback;
    }

    public void setAgreeTermsList(List<NXToyTerm> agreeTermsList) {
        this.agreeTermsList = agreeTermsList;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    /**
     * TermsView CALLBACKS
     */
    @Override
    public void onCheckBoxClick(@NonNull NXToyTerm term, boolean isChecked) {
        // Matches by termID against agreeTermsList so that the caller's object is updated; an id
        // that is not in the list is ignored.
        NXToyTerm selectedTerm = null;
        for (NXToyTerm agreeTerm : agreeTermsList) {
            if (term.termID == agreeTerm.termID) {
                selectedTerm = agreeTerm;
                break;
            }
        }

        if (selectedTerm == null) {
            return;
        }

        // Checked terms become 1 and unchecked terms become 2; only terms never touched stay at 0.
        selectedTerm.isAgree = isChecked ? 1 : 2;

        boolean isAgreeAllRequiredTerms = termsManager.isAgreeAllRequiredTerms(agreeTermsList);
        termsView.setLeftButtonEnabled(isAgreeAllRequiredTerms);

        // Child terms in cTermsID follow their parent. When the parent is not agreed, each child
        // that has a view item is set to 2 and disabled; when the parent is checked, each such
        // child is re-enabled but left unchecked. Example: unchecking term 5 with cTermsID [7, 9],
        // where only 7 is shown, sets term 7 to 2 and disables it, and 9 is skipped.
        List<Integer> childTermIds = term.cTermsID;
        if (childTermIds != null && !childTermIds.isEmpty()) {
            Map<Integer, NUITermsViewItem> termItemMap = termsView.getTermsItemListToMap();
            for (int childTermId : term.cTermsID) {
                if (termItemMap.containsKey(childTermId)) {
                    NUITermsViewItem termsViewItem = termItemMap.get(childTermId);
                    NXToyTerm childTerm = (NXToyTerm) termsViewItem.getTag();

                    if (selectedTerm.isAgree != 1) {
                        childTerm.isAgree = 2;
                        termsViewItem.setTermsItemEnabled(false);
                    } else {
                        termsViewItem.setTermsItemEnabled(true);
                    }
                }
            }
        }
    }

    @Override
    public void onShowTerms(String link, int count) {
        termsManager.showTermsDetail(getActivity(), count);
    }

    @Override
    public void onRightButtonClick() {
        // Checks every box and sets isAgree to 1 on each agreeTermsList entry whose termID is
        // displayed, then submits. Terms that were not displayed keep their existing state.
        termsView.setAllCheckBoxChecked(true);
        Map<Integer, NXToyTerm> displayedTermsMap = termsManager.termsListToTermsMap(displayedTermsList);

        for (NXToyTerm term : agreeTermsList) {
            NXToyTerm displayedTerm = displayedTermsMap.get(term.termID);
            if (displayedTerm != null) {
                term.isAgree = 1;
            }
        }

        onAgree();
    }

    @Override
    public void onLeftButtonClick() {
        onAgree();
    }

    /**
     * METHODS
     */
    private void onAgree() {
        // Both buttons end up here, so the required-terms check is repeated before sending. If it
        // fails, a toast is shown and nothing is sent.
        if (!termsManager.isAgreeAllRequiredTerms(agreeTermsList)) {
            ToyLog.d("Not Agree to all the required terms");
            NXToastUtil.show(applicationContext, localizedContext.getString(R.string.need_terms_agree), Toast.LENGTH_LONG);
            return;
        }

        // Optional terms the user never answered are sent as 2 rather than 0.
        for (NXToyTerm term : agreeTermsList) {
            if (term.optional == 1 && term.isAgree == 0) {
                term.isAgree = 2;
            }
        }

        // Verification runs only when a parentaliv term still needs it and no key was stored
        // earlier, for example during initialize. Otherwise the stored key, which may be null, is
        // sent directly.
        if (needParentalIV() && !NXStringUtil.isNotEmpty(identityVerificationKey)) {
            requestIIV(() -> agreeTerms(identityVerificationKey));
        } else {
            agreeTerms(identityVerificationKey);
        }
    }

    /**
     * Returns true if any displayed term's type list holds "parentaliv", whatever its agreement
     * state; getOrEmptyList covers a null type.
     */
    private boolean isContainsParentalIVTerms() {
        for (NXToyTerm displayedTerm : displayedTermsList) {
            if (NXCollectionsUtil.getOrEmptyList(displayedTerm.type).contains("parentaliv")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike isContainsParentalIVTerms, this skips an optional parentaliv term the user has not
     * agreed to. A required one, or an optional one set to 1, makes the result true. Example:
     * optional with isAgree 2 gives false, and optional with isAgree 1 gives true.
     */
    private boolean needParentalIV() {
        boolean needParentalIV = false;
        for (NXToyTerm displayedTerm : displayedTermsList) {
            if (NXCollectionsUtil.getOrEmptyList(displayedTerm.type).contains("parentaliv")) {
                if (!((displayedTerm.optional == 1) && (displayedTerm.isAgree != 1))) {
                    needParentalIV = true;
                }
            }
        }

        return needParentalIV;
    }

    /**
     * Gets an encrypted id and key from NXPAuth.issueWebToken and opens the verification page with
     * them. On success it stores identityVerificationKey and then runs completionBlock. Either
     * failure reports to resultListener and dismisses the dialog.
     */
    private void requestIIV(@NonNull final Runnable completionBlock) {
        NXPAuth.issueWebToken(new NXPAuth.EncryptForIdentityVerificationCallback() {
            @Override
            public void onComplete(@NonNull String encryptedId, @NonNull String encryptedKey) {
                showInsignIdentityVerificationPage(
                        getActivity(),
                        encryptedId,
                        encryptedKey,
                        new InternalCallback() {
                            @Override
                            public void onSuccess(String key) {
                                identityVerificationKey = key;
                                completionBlock.run();
                            }

                            @Override
                            public void onFailure(NUIError error) {
                                // Page failures are reported without a request tag, unlike the
                                // token failure handled below.
                                if (resultListener != null) {
                                    resultListener.onResult(new NXToyResult(error.getCode(), error.getMessage(), error.getDetail()));
                                }
                                dismiss();
                            }
                        }
                );
            }

            @Override
            public void onFailure(@NonNull NXPError error) {
                if (resultListener != null) {
                    NXToyResult toyError = new NXToyResult(error.getErrorCode(), error.getErrorText(), error.getErrorDetail());
                    toyError.requestTag = NXToyRequestTag.AgreeTerms.getValue();
                    resultListener.onResult(toyError);
                }
                dismiss();
            }
        });
    }

    /**
     * Always opens the page for Target.PARENT, passing the callback's two methods as the page's
     * success and failure handlers.
     */
    public void showInsignIdentityVerificationPage(@NonNull Activity activity, @NonNull String encryptedId, @NonNull String encryptedKey, @NonNull InternalCallback callback) {
        NUIInsignIdentityVerification iiv = new NUIInsignIdentityVerification();
        iiv.showPage(
                activity,
                NUIInsignIdentityVerification.Target.PARENT,
                encryptedId,
                encryptedKey,
                callback::onSuccess,
                callback::onFailure
        );
    }

    /**
     * The parameter shadows the field; onAgree passes the field, which requestIIV has already
     * filled when verification was needed.
     */
    private void agreeTerms(@Nullable String identityVerificationKey) {
        showProgress();

        // A network error shows a toast and hides progress but keeps the dialog open for another
        // attempt. Any other failure is passed on as a SaveTermsOfAgree result, and the dialog
        // closes.
        NXPTerms.NXPAgreeTermsListener agreeTermsListener = result -> {
            if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                if (NXPNetworkUtil.isNetworkError(result.errorCode)) {
                    NXToastUtil.show(applicationContext, localizedContext.getString(R.string.npres_check_network), Toast.LENGTH_LONG);
                    hideProgress();
                    return;
                }
                if (resultListener != null) {
                    NXToyTermResult toyTermResult = new NXToyTermResult();
                    toyTermResult.errorCode = result.errorCode;
                    toyTermResult.errorText = result.errorText;
                    toyTermResult.errorDetail = result.errorDetail;
                    toyTermResult.requestTag = NXToyRequestTag.SaveTermsOfAgree.getValue();
                    resultListener.onResult(toyTermResult);
                }
                hideProgress();
                dismiss();
                return;
            }

            // A token from the response goes to updateTokenCallback only when it is non-empty.
            // This happens before the listener receives the success result, which carries the
            // updated agreeTermsList.
            String nexonPassportToken = result.result.npToken;
            if (updateTokenCallback != null && NXStringUtil.isNotEmpty(nexonPassportToken)) {
                updateTokenCallback.onUpdate(nexonPassportToken);
            }
            if (resultListener != null) {
                NXToyTermResult toyTermResult = new NXToyTermResult();
                toyTermResult.result.terms = agreeTermsList;
                toyTermResult.requestTag = NXToyRequestTag.SaveTermsOfAgree.getValue();
                resultListener.onResult(toyTermResult);
            }
            hideProgress();
            dismiss();
        };

        termsManager.agree(agreeTermsList, ticket, identityVerificationKey, agreeTermsListener);
    }

    private void showCancelConfirmAlert() {
        NUIAlertDialog alertDialog = new NUIAlertDialog(getActivity());
        alertDialog.setMessage(localizedContext.getString(R.string.npres_term_cancel_confirm_msg));
        alertDialog.setPositiveButton(
                localizedContext.getString(R.string.confirm),
                new NUIClickListener() {
                    @Override
                    protected void onSwallowClick(View view) {
                        // Clearing the flag makes the repeated onBackPressed call report
                        // cancellation instead of showing this alert again.
                        isNeedRequiredTerms = false;
                        onBackPressed();
                    }
                }
        );
        alertDialog.setNegativeButton(localizedContext.getString(R.string.npres_cancel), null);
        alertDialog.create();
        alertDialog.show();
    }
}
