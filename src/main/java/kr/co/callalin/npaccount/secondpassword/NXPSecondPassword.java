/*
 * Client for the user's second password. Each public operation posts an NXToySecondPasswordRequest
 * with an operation name and an optional e-mail and password. The shared post callback then caches
 * the returned ResultSet in info and reports the state derived from it. All getters read that
 * cache, so they reflect the latest reply that carried a result.
 */
package kr.co.callalin.npaccount.secondpassword;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.model.NXToyTerm;

import kr.co.callalin.npaccount.secondpassword.constants.NXPSecondPasswordState;
import kr.co.callalin.npaccount.secondpassword.request.NXToySecondPasswordRequest;
import kr.co.callalin.npaccount.secondpassword.result.NXToySecondPasswordInfoResult;

/**
 * The user's second password on the server: every call sends one operation and keeps what the
 * server answers about it (state, e-mail, tries left, released, required, term).
 */
public class NXPSecondPassword {

    public interface NXPSecondPasswordListener {
        void onSuccess(NXPSecondPasswordState status);

        void onFail(NXToyResult result);
    }

    /**
     * Starts as a fresh ResultSet so the getters work before any request; its int authStatus is
     * then 0, which fromValue maps to Unregistered.
     */
    private NXToySecondPasswordInfoResult.ResultSet info = new NXToySecondPasswordInfoResult.ResultSet();

    public NXPSecondPasswordState getStatus() {
        return NXPSecondPasswordState.fromValue(info.authStatus);
    }

    public String getEmailId() {
        return info.emailId;
    }

    public NXToyTerm getTerms() {
        return info.terms;
    }

    public boolean isRequired() {
        return info.required;
    }

    public boolean isReleased() {
        return info.released;
    }

    public int getRemainedCount() {
        return info.remainedCount;
    }

    public void getSecondPasswordInfo(NXPSecondPasswordListener listener) {
        post("info", null, null, listener);
    }

    /**
     * Only register sends an e-mail; set and verify send just the password, and the other
     * operations send neither, leaving both body values null.
     */
    public void registerSecondPassword(String emailId, String password, NXPSecondPasswordListener listener) {
        post("register", emailId, password, listener);
    }

    public void unregisterSecondPassword(NXPSecondPasswordListener listener) {
        post("unregister", null, null, listener);
    }

    public void sendSecondPasswordRegisteredEmail(NXPSecondPasswordListener listener) {
        post("sendRegisteredEmail", null, null, listener);
    }

    public void resetSecondPassword(NXPSecondPasswordListener listener) {
        post("reset", null, null, listener);
    }

    public void setSecondPassword(String password, NXPSecondPasswordListener listener) {
        post("set", null, password, listener);
    }

    public void verifySecondPassword(String password, NXPSecondPasswordListener listener) {
        post("verify", null, password, listener);
    }

    /** A refused call still tells the state (e.g. the tries left, or locked). */
    private void post(String operation, String emailId, String password, final NXPSecondPasswordListener listener) {
        NXToyRequestPostman.getInstance().postRequest(new NXToySecondPasswordRequest(operation, emailId, password), result -> {
            // The cache is replaced only when the reply is an NXToySecondPasswordInfoResult with a
            // non-null result, whatever its errorCode; in every other case the previous info and
            // getters stay as they were.
            if (result instanceof NXToySecondPasswordInfoResult && ((NXToySecondPasswordInfoResult) result).result != null) {
                info = ((NXToySecondPasswordInfoResult) result).result;
            }
            // Success is judged on errorCode alone. onSuccess gets the state from the info just
            // stored, and onFail gets the raw result.
            if (result.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
                listener.onSuccess(getStatus());
            } else {
                listener.onFail(result);
            }
        });
    }
}
