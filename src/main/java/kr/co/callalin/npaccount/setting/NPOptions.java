/*
 * A mutable bean of three flags, all false until set: NGSM enabled, NGSX enabled, and whether
 * Google Sign-In replaces the GCID login. Changing a field on the instance NPOptionManager holds
 * calls no listener; only setOptions does.
 */
package kr.co.callalin.npaccount.setting;

/** The SDK's options that the app sets: which game-security module runs, and sign-in choices. */
public class NPOptions {

    private boolean ngsmEnabled;
    private boolean ngsxEnabled;
    private boolean googleSignInInsteadOfGcidLogin;

    public boolean isNgsmEnabled() {
        return ngsmEnabled;
    }

    public void setNgsmEnabled(boolean ngsmEnabled) {
        this.ngsmEnabled = ngsmEnabled;
    }

    public boolean isNgsxEnabled() {
        return ngsxEnabled;
    }

    public void setNgsxEnabled(boolean ngsxEnabled) {
        this.ngsxEnabled = ngsxEnabled;
    }

    public boolean isGoogleSignInInsteadOfGcidLogin() {
        return googleSignInInsteadOfGcidLogin;
    }

    public void setGoogleSignInInsteadOfGcidLogin(boolean googleSignInInsteadOfGcidLogin) {
        this.googleSignInInsteadOfGcidLogin = googleSignInInsteadOfGcidLogin;
    }
}
