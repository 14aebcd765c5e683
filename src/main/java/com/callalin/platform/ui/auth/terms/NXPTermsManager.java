/*
 * Extends the SDK's terms manager with two entry points for the platform's screens. agree builds
 * an agree-terms request whose message body holds the terms, the sign-up ticket and the identity
 * verification key. It posts that request through the shared request postman and always hands the
 * listener an NXToyAgreeTermResult that carries the server's error fields. The policy dialog
 * overload turns the inherited NPListener callback into a Kotlin callback that receives an
 * NUIError.
 */
package com.callalin.platform.ui.auth.terms;

import android.app.Activity;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.session.model.NXToyTerm;
import com.callalin.platform.ui.auth.terms.interfaces.NXPTerms;
import com.callalin.platform.ui.model.NUIError;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kr.co.callalin.npaccount.auth.request.NXToyAgreeTermsRequest;
import kr.co.callalin.npaccount.auth.result.NXToyAgreeTermResult;
import kr.co.callalin.toy.listener.NPListener;

/**
 * The terms manager as the platform's screens use it: the SDK's terms manager, with the agreement
 * of a sign-up (its ticket and the guardian's identity verification key) and errors as NUIError.
 */
public class NXPTermsManager extends kr.co.callalin.npaccount.terms.NXPTermsManager {

    /**
     * Created eagerly when the class loads, and getInstance always returns this one object, so
     * every caller shares it.
     */
    private static final NXPTermsManager INSTANCE = new NXPTermsManager();

    public static NXPTermsManager getInstance() {
        return INSTANCE;
    }

    /** Sends the answers with the sign-up's ticket and the identity verification key, if any. */
    public void agree(final List<NXToyTerm> termsList, final String ticket, final String identityVerificationKey,
                      final NXPTerms.NXPAgreeTermsListener listener) {
        NXToyAgreeTermsRequest request = new NXToyAgreeTermsRequest(termsList) {
            {
                // The instance initializer runs after the NXToyAgreeTermsRequest constructor, so
                // this is the last body set before posting. A null ticket or key is still put
                // under its name as a null value.
                HashMap<String, Object> body = new HashMap<>();
                body.put("terms", termsList);
                body.put("ticket", ticket);
                body.put("iivKey", identityVerificationKey);
                setMessageBody(body);
            }
        };
        NXToyRequestPostman.getInstance().postRequest(request, result -> {
            // Any other result type is replaced by an empty NXToyAgreeTermResult, so the listener
            // always gets the agree type. The error fields are copied in both cases, which changes
            // nothing when the result already is that object.
            NXToyAgreeTermResult agreeResult = result instanceof NXToyAgreeTermResult ? (NXToyAgreeTermResult) result : new NXToyAgreeTermResult();
            agreeResult.errorCode = result.errorCode;
            agreeResult.errorText = result.errorText;
            agreeResult.errorDetail = result.errorDetail;
            listener.onResult(agreeResult);
        });
    }

    /** Asks the user to agree to a policy's terms; the callback hears code 0 when they did. */
    public void showTermsAgreementFromPolicyDialog(Activity activity, List<NXToyTerm> policyTermsList, List<NXToyTerm> loginTermsList,
                                                   final Function1<NUIError, Unit> callback) {
        // The cast to NPListener selects the inherited overload instead of calling this method
        // again. Each result becomes an NUIError with the same code, text and detail.
        showTermsAgreementFromPolicyDialog(activity, policyTermsList, loginTermsList,
                (NPListener) result -> callback.invoke(new NUIError(result.errorCode, result.errorText, result.errorDetail)));
    }
}
