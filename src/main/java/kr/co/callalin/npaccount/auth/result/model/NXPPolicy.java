/*
 * Describes one version-2 collection policy: its type and status codes, two flags for the toasts,
 * and the terms the user must agree to first. All fields are private and read through getters.
 * Only status has a setter, so a caller can record a changed status on the same object after the
 * user agrees or declines.
 */
package kr.co.callalin.npaccount.auth.result.model;

import com.callalin.core.session.model.NXToyTerm;

import java.util.List;

/**
 * A collection policy (version 2). type: 1 phone number, 2 e-mail, 4 ad push, 5 night push;
 * status: 1 collecting, 2 not; the toasts say whether a change is confirmed to the user; the
 * terms are those the user must have agreed to first.
 */
public class NXPPolicy {

    private int type;
    private int status;
    private boolean isAgreeToast;
    private boolean isDisagreeToast;
    private List<NXToyTerm> termsList;

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The setter does not check the value, so codes other than 1 and 2 are stored as given.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The boolean getters keep the Is in their names, so they read getIsAgreeToast and
     * getIsDisagreeToast.
     */
    public boolean getIsAgreeToast() {
        return isAgreeToast;
    }

    public boolean getIsDisagreeToast() {
        return isDisagreeToast;
    }

    public List<NXToyTerm> getTermsList() {
        return termsList;
    }
}
