/*
 * Receives the outcome of one permission request as three arrays in a single call.
 */
package kr.co.callalin.mdev.android.permission;

/** The answer to NPAccount.requestPermissions: each permission asked, its grant, and the refused ones Android would explain. */
public interface NPRequestPermissionListener {
    void onResult(String[] permissions, int[] grantResults, String[] shouldShowRationalePermissions);
}
