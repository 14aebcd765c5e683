/*
 * Opens the sign-up page from the page server. It also stores a Google sign-in object that the
 * caller sets after newInstance.
 */
package kr.co.callalin.android.sns.nxcom.ui;

import android.app.Activity;

import kr.co.callalin.android.sns.google.NPGoogleSignIn;

/** The platform sign-up, by e-mail or by a provider account. */
public class NPNXComSignUpSelectDialog extends NPNXComWebDialog {

    public static NPNXComSignUpSelectDialog newInstance(Activity activity, String sessionJson) {
        NPNXComSignUpSelectDialog dialog = new NPNXComSignUpSelectDialog();
        dialog.init(activity, "/nxcom/signup");
        return dialog;
    }

    /** The Google sign-in the sign-up offers. */
    public void setGoogleSignIn(NPGoogleSignIn googleSignIn) {
        // Stored as given; passing null clears it.
        this.googleSignIn = googleSignIn;
    }

    private NPGoogleSignIn googleSignIn;
}
