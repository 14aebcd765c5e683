/*
 * Called by NXRuntimePermissionManager at most once per request, with the request code it was
 * given.
 */
package kr.co.callalin.mdev.android.permission;

/** The user's answer to a runtime permission request. */
public interface NXRuntimePermissionListener {
    void onResult(int requestCode, String[] permissions, int[] grantResults);
}
