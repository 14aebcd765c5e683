/*
 * Runs the same permission flow as a delegate for any ComponentActivity, holding the activity only
 * through a WeakReference. The constructor registers the launcher, so the manager must be created
 * before the activity starts. If the activity was already collected at that moment,
 * mPermissionLauncher stays unset and a later request ends in onFail. The rationale hook here also
 * receives an onRetry callback that can launch the request later. Results go to onFail when the
 * activity is gone before rationale can be checked.
 */
package com.callalin.handsplus

import android.content.pm.PackageManager
import android.text.TextUtils

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.callalin.handsplus.util.NXLog

import java.lang.ref.WeakReference

class NXPermissionManager(activity: ComponentActivity) {

    /**
     * A WeakReference does not keep the activity reachable, so every use checks get() for null.
     */
    private val mActivity = WeakReference(activity)
    private var mPermissionResultListener: NXPermissionResultListener? = null
    /**
     * Public and lateinit; it stays unset when the activity was already collected as the
     * constructor ran.
     */
    lateinit var mPermissionLauncher: ActivityResultLauncher<Array<String>>

    init {
        initPermissionLauncher()
    }

    private fun initPermissionLauncher() {
          mActivity.get()?.let { activity ->
            mPermissionLauncher = activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
                try {
                    // Collects the permissions whose result is false and skips empty keys.
                    val rejectedPermissions = ArrayList<String>()

                    for (permission in permissions.keys) {
                        if (!TextUtils.isEmpty(permission)) {
                            val entryValue: Boolean? = permissions[permission]
                            if (entryValue == false) {
                                rejectedPermissions.add(permission!!)
                            }
                        }
                    }

                    if (rejectedPermissions.size == 0) {
                        NXLog.info("kestrel, requestMultiplePermissions allowed");
                        if (mPermissionResultListener != null) mPermissionResultListener!!.allowed()
                        return@registerForActivityResult
                    }

                    // The activity is needed again to query rationale; if it has been collected,
                    // onFail is reported instead of denied or rejected.
                    val activity = mActivity.get()
                    if (activity == null) {
                        mPermissionResultListener?.onFail(Exception("Activity is null"))
                        return@registerForActivityResult
                    }

                    // A denied permission without a rationale means the user asked not to be prompted again
                    var rejected = false
                    for (requestPermission in rejectedPermissions) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, requestPermission)) {
                            NXLog.info("kestrel, requestMultiplePermissions shouldShowRequestPermissionRationale")
                            rejected = true
                            break
                        }
                    }

                    NXLog.info("kestrel, requestMultiplePermissions rejected = $rejected")
                    // For example, a denied CAMERA with a rationale plus a denied RECORD_AUDIO
                    // without one gives rejected(2, [CAMERA, RECORD_AUDIO]).
                    if (rejected) {
                        mPermissionResultListener?.rejected(rejectedPermissions.size, rejectedPermissions)
                        return@registerForActivityResult
                    }

                    mPermissionResultListener?.denied(rejectedPermissions.size, rejectedPermissions)
                } catch (e: Exception) {
                    e.printStackTrace()
                    mPermissionResultListener?.onFail(e)
                }
            }
        }
    }

    /**
     * Runs the same rationale check as the activity base class, but an unavailable activity sends
     * onFail before anything is launched.
     */
    fun requestPermissionsIfNeed(permissions: Array<String>, listener: NXPermissionResultListener) {
        try {
            mPermissionResultListener = listener

            var isShowRequestRationale = false

            NXLog.info("kestrel, requestPermissionsIfNeed")

            mActivity.get()?.let { activity ->
                for (permission in permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        if (activity.shouldShowRequestPermissionRationale(permission)) {
                            // The retry callback only requests again once the listener has taken over the rationale
                            isShowRequestRationale = listener.showRequestPermissionRationale {
                                // The flag is read when onRetry runs, not when the lambda is
                                // built, so a retry launches only after the listener has returned
                                // true.
                                if (isShowRequestRationale) {
                                    mPermissionLauncher.launch(permissions)
                                }
                            }
                            NXLog.info("kestrel, requestPermissionsIfNeed shouldShowRequestPermissionRationale");
                            break
                        }
                    }
                }
            } ?: run {
                // With no activity, the early return skips the launch below.
                listener.onFail(Exception("Activity is null"))
                return
            }
            
            NXLog.info("kestrel, requestPermissionsIfNeed isShowRequestRationale = $isShowRequestRationale");
            // Launches when no ungranted permission needed a rationale or the listener returned
            // false; when it returned true, launching is left to onRetry.
            if (!isShowRequestRationale) {
                mPermissionLauncher.launch(permissions)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            listener.onFail(e)
        }
    }


    interface NXPermissionResultListener {

        fun showRequestPermissionRationale(onRetry: () -> Unit): Boolean

        fun allowed()

        fun denied(deniedCount: Int, permissions: List<String>)

        fun rejected(rejectedCount: Int, permissions: List<String>)

        /**
         * Also receives exceptions from launching and from the result callback.
         */
        fun onFail(e: Exception)
    }
}
