/*
 * Names how a sign-in ended; value gives the number for each outcome, 0 to 2 in declaration order.
 */
package com.callalin.core.session;

/** How a sign-in ended: a new sign-in, a provider linked to the account, or the account changed. */
public enum NXPSignInResultType {
    Login(0), Linked(1), Changed(2);

    public final int value;

    NXPSignInResultType(int value) {
        this.value = value;
    }
}
