// STAND-IN for the NGSM game-security SDK's Java side (com.callalin.ngsm, not in the first commit
// and not served): the members NXPNgsm calls, over the native library "ngsm", whose stand-in
// (stubs/native/ngsm.c) the build compiles. Init and run answer through the given callback.
package com.callalin.ngsm;

import android.app.Activity;

public class Ngsm {

    public interface NgsmCallback {
        void onResult(NgsmResult result);
    }

    /** One call's outcome: the module's response code (0 on success) and its message. */
    public static class NgsmResult {
        private final int response;
        private final String message;

        NgsmResult(int response, String message) {
            this.response = response;
            this.message = message;
        }

        public boolean isSuccess() {
            return response == 0;
        }

        public int getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }
    }

    private static final Ngsm INSTANCE = new Ngsm();

    private native String nativeVersion();
    private native int nativeInit(int serviceId);
    private native int nativeRun(String pcId, String userId);
    private native void nativePause(boolean paused);
    private native String nativeToken(String pcId, String userId);

    private Ngsm() {
        System.loadLibrary("ngsm");
    }

    public static Ngsm getInst() {
        return INSTANCE;
    }

    public String getNativeVersion() {
        return nativeVersion();
    }

    public void ngsmInit(Activity activity, int serviceId, NgsmCallback callback) {
        int response = nativeInit(serviceId);
        callback.onResult(new NgsmResult(response, response == 0 ? "SUCCESS" : "invalid parameters."));
    }

    public void ngsmRun(String pcId, String userId, NgsmCallback callback) {
        int response = nativeRun(pcId, userId);
        callback.onResult(new NgsmResult(response, response == 0 ? "SUCCESS" : "NGSM is not initialized."));
    }

    public void ngsmPause() {
        nativePause(true);
    }

    public void ngsmResume() {
        nativePause(false);
    }

    /** The user's NGSM token, or the module's error code (E5000 no user, E5002 not run yet). */
    public String GetNgsmToken(String pcId, String userId) {
        return nativeToken(pcId, userId);
    }
}
