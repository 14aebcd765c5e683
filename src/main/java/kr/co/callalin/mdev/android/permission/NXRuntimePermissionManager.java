/*
 * Checks and requests runtime permissions. requestPermissionsWithoutExplanation answers straight
 * away when every permission is already granted. Otherwise it adds a headless RequestFragment,
 * which asks in onStart and, on the answer, removes itself and calls the listener.
 * showPermissionAlert builds a non-cancelable alert whose only button runs the caller's listener.
 */
package kr.co.callalin.mdev.android.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.view.View;

import kr.co.callalin.toy.android.ui.common.NXPAlertDialog;

/**
 * Runtime permissions for the SDK's screens. A request goes through a small fragment of its own on
 * the activity, which hears the answer, so the host activity needs to forward nothing.
 */
public class NXRuntimePermissionManager {

    private static final NXRuntimePermissionManager INSTANCE = new NXRuntimePermissionManager();
    /**
     * The tag for request fragments; pending requests can share it, because add does not replace
     * by tag.
     */
    private static final String TAG = "NXRuntimePermissionRequest";

    public static NXRuntimePermissionManager getInstance() {
        return INSTANCE;
    }

    public boolean checkGrantedPermission(Activity activity, String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks at once, with no explanation first; permissions already granted are answered at once. */
    public void requestPermissionsWithoutExplanation(Activity activity, String[] permissions, int requestCode, NXRuntimePermissionListener listener) {
        int[] granted = new int[permissions.length];
        // all stays true only if every entry is granted. An empty array leaves it true, so the
        // listener hears an empty result.
        boolean all = true;
        for (int i = 0; i < permissions.length; i++) {
            granted[i] = activity.checkSelfPermission(permissions[i]);
            all &= granted[i] == PackageManager.PERMISSION_GRANTED;
        }
        if (all) {
            listener.onResult(requestCode, permissions, granted);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.requestCode = requestCode;
        fragment.listener = listener;
        FragmentManager fragmentManager = activity.getFragmentManager();
        // commitAllowingStateLoss lets the request start even after the activity has saved its
        // state, where commit would throw.
        fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /** Tells the user what a refused permission stops; the listener runs on confirm. */
    public void showPermissionAlert(Activity activity, String message, View.OnClickListener listener) {
        new NXPAlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(activity.getString(android.R.string.ok), listener)
                .create().show();
    }

    public static class RequestFragment extends Fragment {
        String[] permissions;
        int requestCode;
        NXRuntimePermissionListener listener;

        @Override
        public void onStart() {
            super.onStart();
            if (listener != null && permissions != null) {
                requestPermissions(permissions, requestCode);
                // Cleared after asking, so a later onStart, for example after returning from the
                // system dialog, does not ask again.
                permissions = null;
            }
        }

        @Override
        public void onRequestPermissionsResult(int code, String[] asked, int[] grantResults) {
            NXRuntimePermissionListener answer = listener;
            // Taken and cleared first, so the answer is delivered at most once.
            listener = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // A result with another request code is dropped, but the fragment is still removed.
            if (answer != null && code == requestCode) {
                answer.onResult(code, asked, grantResults);
            }
        }
    }
}
