/*
 * Maps the server's integer second-password status, 0 to 4, to named states, and back again
 * through getValue and fromValue.
 */
package kr.co.callalin.npaccount.secondpassword.constants;

/**
 * Where the user's second password stands: none, registered, registration waiting for the e-mail
 * confirmation, locked after too many wrong tries, or reset and waiting for a new one.
 */
public enum NXPSecondPasswordState {
    Unregistered(0),
    Registered(1),
    Processing(2),
    Locked(3),
    Reset(4);

    private final int value;

    NXPSecondPasswordState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The state of the value, Unregistered for an unknown one. */
    public static NXPSecondPasswordState fromValue(int value) {
        // A linear search over the five constants. For example, 3 yields Locked, while 7 or -1
        // matches nothing and falls through.
        for (NXPSecondPasswordState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return Unregistered;
    }
}
