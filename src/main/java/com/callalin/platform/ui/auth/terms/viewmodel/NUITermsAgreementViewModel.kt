/*
 * A data-binding view model for a terms consent screen: it turns term records into checkable
 * items, tracks whether every required item is checked, and starts the agreement request.
 * initialize builds the items on a background dispatcher, then publishes the list, the
 * required-terms flag, the header lines and the initial visibility on the main thread. In the
 * ARENA environment, when any shown item carries a parental IV type, the terms view is hidden and
 * a confirm-dialog event is posted instead. agree either requests a web token for parental
 * identity verification or sends the full terms list through NXPTermsManager. Each outcome is
 * published to agreementResult, iivRequestParameter or error for the bound view to react to.
 */
package com.callalin.platform.ui.auth.terms.viewmodel

import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.callalin.core.auth.AuthErrorCode
import com.callalin.core.session.model.NXToyTerm
import com.callalin.core_ktx.auth.NXPAuth
import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.localization.NXPLocale
import com.callalin.platform.ui.R
import com.callalin.platform.ui.auth.terms.NXPTermsManager
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.util.NUILocaleManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NUITermsAgreementViewModel: NUIOnCheckedChangeListener,
    NUIObservableTermsItem.NUITermsItemClickListener {
    /**
     * Passed unchanged to requestAgreement by agree, so setTicket has to run before agree for it
     * to be non-null.
     */
    private var ticket: String? = null
    private var signUpTermsList: List<NXToyTerm> = emptyList()
    /**
     * Built from signUpTermsList by termID so createObservableTermsItem can read a parent term's
     * agreement; with duplicate IDs, associateBy keeps the last term.
     */
    private var signupTermsMap: Map<Int, NXToyTerm> = emptyMap()
    /**
     * Holds a key that arrived through setIIVKey while the view was hidden; the next agree call
     * without an explicit key uses it once and clears it.
     */
    private var pendingIdentityVerificationCode: String? = null

    // data
    val clickedTermsID = ObservableField<Int>()
    val clickedLinkUrl = ObservableField<String>()
    val termsViewVisible = ObservableBoolean(true)
    /**
     * Set only in setupInitialUIState; the observer calls onResult with the user's dialog choice.
     */
    val parentalIVConfirmDialogEvent = ObservableField<ViewModelEvent<Boolean>>()
    val isInProgress = ObservableBoolean(false)
    val error = ObservableField<NUIError>()
    val listOfRequiringConsent = ObservableField<List<NUIObservableTermsItem>?>() //약관
    val headerDescriptionList = ObservableField<List<String>>() // 상단 텍스트
    val didAgreeAllRequiringTerms = ObservableBoolean(true)
    /**
     * Pair order is (webToken, state), which is the reverse of the callback's parameter order.
     */
    val iivRequestParameter = ObservableField<Pair<String, String>>()
    /**
     * The second value is the npToken after requestAgreement, or null after
     * agreeWithoutTokenUpdate.
     */
    val agreementResult = ObservableField<Pair<List<NXToyTerm>, String?>>()

    fun initialize(applicationContext: Context,
                   authenticationEnvironment: NXPAuthenticationEnvironment,
                   country: NXPLocale.COUNTRY,
                   signUpTermsList: List<NXToyTerm>,
                   subListOfRequiringConsent: List<NXToyTerm>,
                   termsFilter: (NXToyTerm) -> Boolean
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            val displayList = withContext(Dispatchers.Default) {
                this@NUITermsAgreementViewModel.signUpTermsList = signUpTermsList
                // The map is filled before the mapping below because createObservableTermsItem
                // reads it to set each item's initial check state.
                signupTermsMap = signUpTermsList.associateBy { it.termID }
                val termsLocaleContext = NUILocaleManager.localizedContext(applicationContext)
                // Only terms that pass the filter are shown, but the whole signUpTermsList is what
                // gets sent on agreement.
                subListOfRequiringConsent.filter(termsFilter).map { term ->
                    createObservableTermsItem(termsLocaleContext, country, term)
                }
            }
            ToyLog.dd("displayList:${displayList}")
            listOfRequiringConsent.set(displayList)
            // This runs after the list is set because validate reads listOfRequiringConsent; with
            // an empty list the result is true.
            didAgreeAllRequiringTerms.set(validate(onlyRequiredTerms = true))

            val localizedContext = NUILocaleManager.localizedContext(applicationContext)

            initHeaderDescription(localizedContext, displayList)
            setupInitialUIState(localizedContext, authenticationEnvironment, displayList)
        }
    }

    companion object {
        /**
         * Keeps terms whose optional equals TYPE_NORMAL, and also keeps marketing-typed terms
         * whose optional equals TYPE_PARENT_AGREEMENT and that are not yet agreed (isAgree == 0).
         */
        val FILTER_FOR_SIGN_IN: (NXToyTerm) -> Boolean = { term ->
            var result = term.optional == NXToyTerm.TooyToyTerm.TYPE_NORMAL
            if (!result
                && term.type != null
                && term.type.orEmpty().contains(NXToyTerm.TooyToyTerm.TYPE_MARKETING)
                && term.optional == NXToyTerm.TooyToyTerm.TYPE_PARENT_AGREEMENT && term.isAgree == 0) result = true
            result
        }
        /**
         * A null type is read as an empty string before the TYPE_POLICY substring check.
         */
        val FILTER_FOR_POLICY: (NXToyTerm) -> Boolean = { term ->
            term.type.orEmpty().contains(NXToyTerm.TooyToyTerm.TYPE_POLICY)
        }
    }

    fun setTicket(ticket: String) {
        this.ticket = ticket
    }

    fun agree(iivKey: String? = null) {
        CoroutineScope(Dispatchers.Main).launch {
            // An explicit iivKey takes priority; a pending key is cleared once it is used so a
            // later agree call cannot reuse it.
            val key: String?
            if(iivKey == null && pendingIdentityVerificationCode != null){
                key = pendingIdentityVerificationCode
                pendingIdentityVerificationCode = null
            }else {
                key = iivKey
            }
            // 1. iiv.key가 null이고, 업데이트할 약관이 부모 iiv 관련 약관인 경우 webtoken 발급
            if (needParentalIV(key)) {
                issueWebToken()
            } else { // 2. iiv.key가 있는 경우, 약관 업데이트
                requestAgreement(ticket, key)
            }
        }
    }

    fun setIIVKey(iivKey: String) {
        // While the view is visible the key is used at once; otherwise it waits in
        // pendingIdentityVerificationCode until the view shows and agree is called again.
        if(termsViewVisible.get()){
            // UI에 이미 노출된 상태에서 인증코드가 들어온 경우
            agree(iivKey)
        }else{
            // UI 노출 전 인증코드가 들어온 경우 인증코드 저장 후, UI를 노출시킨다.
            pendingIdentityVerificationCode = iivKey
            termsViewVisible.set(true)
        }
    }

    private fun isContainsParentalIVTerms(uiTermsList: List<NUIObservableTermsItem>): Boolean {
        for (uiTerms in uiTermsList) {
            // Uses a substring match on the item's types, so any type string containing
            // "parentaliv" counts.
            if (uiTerms.types.orEmpty().contains("parentaliv")) {
                return true
            }
        }
        return false
    }

    private fun setupInitialUIState(localizedContext: Context,
                                    authenticationEnvironment: NXPAuthenticationEnvironment,
                                    uiTermsList: List<NUIObservableTermsItem>) {
        // Both conditions must hold; in every other case the terms view is shown directly.
        if (authenticationEnvironment == NXPAuthenticationEnvironment.ARENA && isContainsParentalIVTerms(uiTermsList)) {
            termsViewVisible.set(false)
            parentalIVConfirmDialogEvent.set(object: ViewModelEvent<Boolean>{
                override fun onResult(result: Boolean) {
                    if (result) {
                        issueWebToken()
                    } else {
                        // Declining the dialog produces a user-cancel error with a localized
                        // message.
                        error.set(NUIError(AuthErrorCode.UserCancel.value, localizedContext.getString(R.string.npres_logincancel)))
                    }
                }
            })
        } else{
            termsViewVisible.set(true)
            // Because termsViewVisible starts as true, set(true) alone may not notify, so
            // observers are notified explicitly.
            termsViewVisible.notifyChange()
        }
    }

    private fun initHeaderDescription(localizedContext: Context, uiTermsList: List<NUIObservableTermsItem>) {
        // The general description is always the first line; the parental IV line is added second,
        // and only when such an item is shown.
        mutableListOf<String>(
            localizedContext.getString(R.string.npres_terms_description_text)
        ).apply {
            if(isContainsParentalIVTerms(uiTermsList)){
                add(localizedContext.getString(R.string.npres_terms_description_text_for_parental_iv))
            }
            headerDescriptionList.set(this)
        }
    }

    /**
     * 약관 동의
     */
    @JvmName("requestAgreement")
    internal fun requestAgreement(ticket: String?, iivKey: String?) {
        // isInProgress is cleared inside the callback on both the success and the failure path.
        isInProgress.set(true)
        NXPTermsManager.getInstance().agree(signUpTermsList, ticket, iivKey){
            isInProgress.set(false)
            if(it.errorCode == AuthErrorCode.Success.value){
                // On success the pair carries the whole signUpTermsList, not only the displayed
                // subset.
                val token = it.result.npToken
                agreementResult.set(
                    Pair(signUpTermsList, token)
                )
            }else{
                error.set(
                    NUIError(
                        it.errorCode,
                        it.errorText,
                        it.errorDetail
                    )
                )
            }
        }
    }

    /**
     * 부모 본인인증(IIV)를 위한 webToken 발급
     */
    @JvmName("issueWebToken")
    internal fun issueWebToken() {
        isInProgress.set(true)
        NXPAuth.issueWebToken(
            object : NXPAuth.EncryptForIdentityVerificationCallback {
                override fun onComplete(state: String, webToken: String) {
                    isInProgress.set(false)
                    iivRequestParameter.set(
                        Pair(
                            webToken,
                            state
                        )
                    )
                }

                override fun onFailure(error: NXPError) {
                    isInProgress.set(false)
                    this@NUITermsAgreementViewModel.error.set(
                        NUIError(
                            error.errorCode,
                            error.errorText ?: "",
                            error.errorDetail ?: ""
                        )
                    )
                }
            }
        )
    }

    fun agreeWithoutTokenUpdate() {
        CoroutineScope(Dispatchers.Main).launch {
            isInProgress.set(true)
            NXPTermsManager.getInstance().agreeTermsWithoutUpdateToyToken(
                signUpTermsList
            ) { result ->
                isInProgress.set(false)
                if (result.errorCode == AuthErrorCode.Success.value) {
                    // No token is requested on this path, so the pair's token is null.
                    agreementResult.set(Pair(signUpTermsList, null))
                } else {
                    error.set(
                        NUIError(
                            result.errorCode,
                            result.errorText,
                            result.errorDetail
                        )
                    )
                }
            }
        }
    }

    fun onCleared() {
        // Each item is cleared first, then the list is set to null; after that, validate treats
        // the list as empty and returns true.
        listOfRequiringConsent.get()?.let { uiTermsList ->
            for (terms in uiTermsList) {
                terms.onCleared()
            }
        }
        listOfRequiringConsent.set(null)
    }

    fun validate(onlyRequiredTerms: Boolean): Boolean {
        var list = listOfRequiringConsent.get() ?: emptyList()
        if (onlyRequiredTerms) {
            // optional == 0 marks a required term. For example, with one required checked item and
            // one optional unchecked item, this returns true for required-only and false for all
            // terms.
            list = list.filter { term -> term.optional == 0 }
        }
        for (terms in list) {
            if (!terms.getChecked()) {
                return false
            }
        }
        return true
    }

    internal fun needParentalIV(iivKey: String?): Boolean = if (iivKey.isNullOrBlank()) {
        signUpTermsList.any { term ->
            term.type.orEmpty().contains("parentaliv") && term.isAgree == 1
        }
    } else {
        false
    }

    /**
     * The description is set only for Korea, as a localized "(required)" or "(optional)" label
     * based on optional == 0; other countries get an empty string.
     */
    internal fun createObservableTermsItem(krLocaleContext: Context, country: NXPLocale.COUNTRY, terms: NXToyTerm): NUIObservableTermsItem {
        var description = ""
        when (country) {
            NXPLocale.COUNTRY.Korea -> description = if(terms.optional == 0) {
                "(${krLocaleContext.getString(R.string.npterms_required)})"
            }else {
                "(${krLocaleContext.getString(R.string.npterms_optional)})"
            }

            else -> {}
        }

        val parentId = terms.pTermsID
        var agreed = true
        // A pTermsID above zero points to a parent term, and the item starts checked only if that
        // parent has isAgree == 1. For example, pTermsID 5 whose parent has isAgree 0 starts
        // unchecked, and a parent missing from the map also gives unchecked. Items without a
        // parent start checked.
        if (parentId > 0) {
            agreed = signupTermsMap[parentId]?.isAgree == 1
        }
        val observableAgreement = ObservableBoolean(agreed)
        return NUIObservableTermsItem(terms, observableAgreement, description)
    }

    ///// Listener
    interface ViewModelEvent<T> {
        /**
         * Implemented inline by setupInitialUIState so the view can return the dialog result.
         */
        fun onResult(result: T)
    }

    override fun onCheckedChanged(item: NUIObservableTermsItem, isChecked: Boolean) {
        // Runs again on every toggle, so the flag follows only the required items.
        didAgreeAllRequiringTerms.set(validate(onlyRequiredTerms = true))
    }

    override fun onClickSpannableText(link: String) {
        ToyLog.dd("onClickSpannableText:${link}")
        if (link == clickedLinkUrl.get()) {
            // it's same as the previous value, so notifyObservers() must be executed explicitly.
            clickedLinkUrl.notifyChange()
        } else {
            clickedLinkUrl.set(link)
        }
    }

    override fun onClickTerms(termsID: Int) {
        ToyLog.dd("onClickTerms:${termsID}")
        // A null previous value means nothing was clicked yet; repeat clicks on the same ID fall
        // through to an explicit notify.
        val before = clickedTermsID.get()
        if (before == null || termsID != before) {
            clickedTermsID.set(termsID)
        } else {
            // it's same as the previous value, so notifyObservers() must be executed explicitly.
            clickedTermsID.notifyChange()
        }
    }

}
