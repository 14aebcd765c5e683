/*
 * A plain holder of a security check's outcome flag, numeric code and message, all public and
 * mutable.
 */
package kr.co.callalin.npaccount.security.ngsm.model;

/** What the game-security check found: whether the device is clean, with its code and message. */
public class NPNgsInfo {
    public boolean isOK;
    public int code;
    public String message;

    public NPNgsInfo(boolean isOK, int code, String message) {
        this.isOK = isOK;
        this.code = code;
        this.message = message;
    }
}
