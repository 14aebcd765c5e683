/*
 * Base activity that runs a multiple-permission request and reports the outcome to one listener.
 * onCreate registers the launcher, so requestPermissionsIfNeed works only after super.onCreate has
 * run. Before launching, an ungranted permission that needs a rationale lets the listener take
 * over; if it returns true, no request is made. The result callback reports allowed, denied or
 * rejected, and exceptions go to onFail.
 */
package com.callalin.handsplus

import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.callalin.handsplus.util.NXLog

abstract class NXPermissionActivity : NHPActivity() {

    /**
     * Listener of the latest request; each call to requestPermissionsIfNeed replaces it.
     */
    private var mPermissionResultListener: NXPermissionResultListener? = null
    private lateinit var mPermissionLauncher: ActivityResultLauncher<Array<String>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher is registered in onCreate because the Activity Result API requires
        // registration before the activity is started.
        mPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            try {
                var rejected = false
                val rejectedPermissions = ArrayList<String>()

                // Keeps the permissions whose result is false and skips empty keys. For example,
                // {CAMERA=true, RECORD_AUDIO=false} leaves [RECORD_AUDIO].
                for (permission in permissions.keys) {
                    if (!TextUtils.isEmpty(permission)) {
                        val entryValue: Boolean? = permissions[permission]
                        if (entryValue == false) {
                            rejectedPermissions.add(permission!!)
                        }
                    }
                }

                // An empty result map is also reported as allowed.
                if (rejectedPermissions.size == 0) {
                    NXLog.info("kestrel, requestMultiplePermissions allowed");
                    if (mPermissionResultListener != null) mPermissionResultListener!!.allowed()
                    return@registerForActivityResult
                }

                // A denied permission without a rationale means the user asked not to be prompted again
                for (requestPermission in rejectedPermissions) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this,requestPermission))
                    {
                        NXLog.info("kestrel, requestMultiplePermissions shouldShowRequestPermissionRationale");
                        rejected = true
                        break
                    }
                }

                NXLog.info("kestrel, requestMultiplePermissions rejected = " + rejected);
                // Reports rejected when any denied permission lacks a rationale, and denied when
                // all of them still show one; both get the same list and its size.
                if (rejected) {
                    if (mPermissionResultListener != null) mPermissionResultListener!!.rejected(rejectedPermissions.size, rejectedPermissions)
                    return@registerForActivityResult
                }

                if (mPermissionResultListener != null) mPermissionResultListener!!.denied(rejectedPermissions.size, rejectedPermissions)

            } catch (e: Exception) {
                e.printStackTrace()
                if (mPermissionResultListener != null) mPermissionResultListener!!.onFail(e)
            }
        }
    }

    /**
     * Stops at the first ungranted permission that needs a rationale and asks the listener.
     * Permissions already granted are still passed to launch.
     */
    protected open fun requestPermissionsIfNeed(permissions: Array<String>, listener: NXPermissionResultListener) {
        try {
            mPermissionResultListener = listener

            var isShowRequestRationale = false

            NXLog.info("kestrel, requestPermissionsIfNeed")

            for(permission in permissions){
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(permission)) {
                        isShowRequestRationale = listener.showRequestPermissionRationale();
                        NXLog.info("kestrel, requestPermissionsIfNeed shouldShowRequestPermissionRationale")
                        break;
                    }
                }
            }

            NXLog.info("kestrel, requestPermissionsIfNeed isShowRequestRationale = " + isShowRequestRationale)
            if(!isShowRequestRationale){
                mPermissionLauncher.launch(permissions)
            }
        } catch (e: Exception) {
            // A failure, such as calling before onCreate has set the launcher, is passed to the
            // listener's onFail.
            e.printStackTrace()
            listener.onFail(e)
        }
    }

    interface NXPermissionResultListener {

        fun showRequestPermissionRationale(): Boolean

        fun allowed()

        fun denied(deniedCount: Int, permissions: List<String>)

        fun rejected(rejectedCount: Int, permissions: List<String>)

        fun onFail(e: Exception)
    }
}
