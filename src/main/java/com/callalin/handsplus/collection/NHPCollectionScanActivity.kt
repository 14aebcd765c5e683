/*
 * Opens a camera QR scanner that accepts only collection-card links and hands their code_info
 * value to the register screen. onCreate asks for the camera permission. When it is granted,
 * initScanner sets up the barcode view and sets mIsPermissionAllowed, which decides whether
 * onResume and onPause touch the camera view. decodeSingle delivers one result. The callback then
 * arms itself again, either 500 ms after a valid link or when the error dialog is confirmed.
 * Denial, request failure or closing the settings dialog finishes the activity.
 */
package com.callalin.handsplus.collection

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.callalin.handsplus.NXPermissionActivity
import com.callalin.handsplus.R
import com.callalin.handsplus.custom.NHPAlertDialog
import com.callalin.handsplus.databinding.ActivityCollectionScanBinding
import com.callalin.handsplus.util.NXLog

class NHPCollectionScanActivity : NXPermissionActivity() {
    companion object {
        /**
         * With FLAG_ACTIVITY_CLEAR_TOP, an instance already in the task is reused and the
         * activities above it are cleared.
         */
        fun createIntent(context: Context) : Intent {
            return Intent(context, NHPCollectionScanActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        }

        fun startActivity(context: Context) {
            context.startActivity(createIntent(context))
        }
    }

    private val mBinding by lazy { ActivityCollectionScanBinding.inflate(layoutInflater) }
    /**
     * Stays false until initScanner has run, so lifecycle callbacks that arrive while the
     * permission request is pending leave the scanner alone.
     */
    private var mIsPermissionAllowed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)

        // rejected leads to the settings dialog, while denied and onFail close the screen at once.
        requestPermissionsIfNeed(arrayOf(Manifest.permission.CAMERA), object : NXPermissionResultListener {
            override fun allowed() {
                initScanner()
            }

            override fun denied(requestCode: Int, deniedPermissions: List<String>) {
                finish()
            }

            override fun rejected(requestCode: Int, deniedPermissions: List<String>) {
                showPermissionSettingDialog()
            }

            override fun onFail(e: Exception) {
                finish()
            }

            override fun showRequestPermissionRationale(): Boolean {
                return false
            }

        })
        // Runs whatever the permission outcome, so the close button works even while the request
        // is still pending.
        initView()
    }

    private fun showPermissionSettingDialog() {
        try {
            NHPAlertDialog(this).apply {
                setCancelable(false)
                setMessage(R.string.permission_collection_card_permission_msg)
                setNegativeButton(R.string.cancel) { dialog, which -> dialog.dismiss() }
                setPositiveButton(R.string.permission_allow) { dialog, which ->
                    dialog.dismiss()

                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .apply {
                            data = Uri.parse("package:${packageName}")
                        }
                    startActivity(intent)
                }
                // Both buttons dismiss the dialog, so the activity finishes in either case,
                // including after the settings screen has been opened.
                setOnDismissListener {
                    finish()
                }
                show()
            }

        } catch (e: Exception) {
            //Do nothing.
        }
    }

    private fun initView() {
        mBinding.ivClose.setOnClickListener {
            finish()
        }
    }

    private fun initScanner() {
        mBinding.zxingBarcodeScanner.run {
            // Scanner options carried in the launching intent are applied before the QR-only
            // decoder replaces the decoder factory.
            initializeFromIntent(intent)

            val formats: MutableList<BarcodeFormat> = arrayListOf()
            formats.add(BarcodeFormat.QR_CODE)
            // scan type 2: mixed (normal and inverted) scan
            barcodeView.decoderFactory = DefaultDecoderFactory(formats, null, null, 2)

            decodeSingle(object: BarcodeCallback {
                override fun barcodeResult(result: BarcodeResult?) {
                    if (result == null) {
                        return
                    }
                    mBinding.zxingBarcodeScanner.setStatusText(result.text)

                    // Text without a scheme that starts with "http" fails validation below.
                    val uri: Uri = Uri.parse(result.text)
                    NXLog.info("##### NHPCollectionScanActivity barcodeResult uri : $uri")
                    NXLog.info("##### NHPCollectionScanActivity barcodeResult uri scheme : ${uri.scheme}")
                    NXLog.info("##### NHPCollectionScanActivity barcodeResult uri host : ${uri.host}")
                    NXLog.info("##### NHPCollectionScanActivity barcodeResult uri path : ${uri.path}")
                    NXLog.info("##### NHPCollectionScanActivity barcodeResult uri getQueryParameter : ${uri.getQueryParameter("code_info")}")
                    // For example, a URL on one of the two accepted hosts with path
                    // /collecting?code_info=ABC opens the register screen with "ABC".
                    if (isValidCollectionCardUrl(uri)) {
                        uri.getQueryParameter("code_info")?.let {
                            NHPCollectionRegisterActivity.startActivity(this@NHPCollectionScanActivity, it)
                        }
                        // decodeSingle stops after one result, so scanning restarts 500 ms later;
                        // here `this` is the callback object.
                        Handler(mainLooper).postDelayed({
                            decodeSingle(this)
                        }, 500)
                    } else {
                        NXLog.info("##### NHPCollectionScanActivity barcodeResult error : !!!!!")
                        // The dialog cannot be cancelled, so scanning resumes only when the
                        // confirm button is pressed.
                        showAlertMessage(R.string.collection_card_error_msg_90) { dialog, which ->
                            decodeSingle(this)
                            dialog.dismiss()
                        }
                    }
                }

                override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) {
                }

            })

            // onResume has already run with the flag false, so the camera is started explicitly
            // here.
            resume()
        }

        mIsPermissionAllowed = true
    }

    private fun isValidCollectionCardUrl(uri: Uri): Boolean {
        return try {
            // Any scheme beginning with "http" is accepted, which already includes "https".
            if (uri.scheme?.startsWith("http") == true || uri.scheme?.startsWith("https") == true) {
                if(uri.host == "kbe6.adj.st" || uri.host == "ylb3.adj.st") {
                    val path = uri.path
                    // The path must match exactly, so "/collecting/" fails, and a missing or empty
                    // code_info is rejected too.
                    if (path == "/collecting" && uri.getQueryParameter("code_info")?.isNotEmpty() == true) {
                        return true
                    }
                }
            }
            false
        } catch (e: Exception) {
            false
        }
    }

    override fun onResume() {
        super.onResume()
        if (mIsPermissionAllowed) {
            mBinding.zxingBarcodeScanner.resume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (mIsPermissionAllowed) {
            mBinding.zxingBarcodeScanner.pause()
        }
    }

    override fun onUpdateEdgeToEdgeInsets(left: Int, top: Int, right: Int, bottom: Int, isShowKeyboard: Boolean): Boolean {
        val layoutParams = mBinding.ivClose.layoutParams as ConstraintLayout.LayoutParams
        // The top inset becomes the close button's top margin, keeping it below the status area.
        layoutParams.topMargin = top

        return true
    }

    private fun showAlertMessage(stringId: Int, clickListener: DialogInterface.OnClickListener?) {
        NHPAlertDialog(this).apply {
            setCancelable(false)
            setMessage(stringId)
            setPositiveButton(R.string.confirm, clickListener)
            show()
        }
    }
}
