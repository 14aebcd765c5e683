/*
 * Shows one collection card image full screen, locked to portrait, with no transition animations.
 * onCreate reads the card that createIntent put in the extras. It finishes at once if the card is
 * missing, has an empty image URL, or has isOwned equal to 0; otherwise it loads the image and
 * wires the close button. When isOwned is 2 it also sends a card-open request with the device id,
 * showing a loading dialog while the call runs and setting RESULT_OK once it completes.
 */
package com.callalin.handsplus.collection

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import com.callalin.handsplus.NHPActivity
import com.callalin.handsplus.R
import com.callalin.handsplus.custom.NHPLoadingDialog
import com.callalin.handsplus.databinding.ActivityCollectionDetailBinding
import com.callalin.handsplus.network.NHPAPI
import com.callalin.handsplus.network.kt.NHPCollectionCardOpenRequestInfo
import com.callalin.handsplus.util.NHPAlertManager
import com.callalin.handsplus.util.NHPImageUtils
import com.callalin.handsplus.util.NHPUtil

class NHPCollectionDetailActivity : NHPActivity() {
    companion object {
        fun createIntent(context: Context, cardInfo: NHPCollectionCardInfo): Intent {
            val intent = Intent(context, NHPCollectionDetailActivity::class.java)
            intent.apply {
                // CLEAR_TOP clears any activities above an existing instance of this screen in the
                // task; the "cardInfo" key must match the reads in onCreate.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("cardInfo", cardInfo)
            }
            return intent
        }
    }

    // region ## 멤버변수 ##

    private val mBinding: ActivityCollectionDetailBinding by lazy {
        ActivityCollectionDetailBinding.inflate(layoutInflater)
    }
    private var mCardInfo: NHPCollectionCardInfo? = null
    private val mLoadingDialog: NHPLoadingDialog by lazy {
        NHPLoadingDialog(this)
    }

    // endregion

    // region ## 라이프사이클 ##
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(mBinding.root)

        // Portrait is forced on every API level except 26 (O), and any exception from setting it
        // is only printed.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            try {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // API 33+ uses the typed overload; older levels cast with as?, so an extra of another type
        // becomes null and the screen finishes.
        mCardInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("cardInfo", NHPCollectionCardInfo::class.java)
        } else {
            intent.getSerializableExtra("cardInfo") as? NHPCollectionCardInfo
        }

        // A null imageUrl passes this check, because null == true is false; only an empty string
        // finishes here.
        if (mCardInfo == null || mCardInfo!!.imageUrl?.isEmpty() == true) {
            finish()
            return
        }

        // A value of 0 closes the screen; any other value shows the card, and 2 additionally
        // triggers the open request below.
        if (mCardInfo!!.isOwned == 0) {
            finish()
            return
        }

        initView()
        setupListener()

        if (mCardInfo != null) {
            if (mCardInfo!!.isOwned == 2) {
                mCardInfo?.cardId?.let { requestCardOpen(it) }
            }
        } else {
            finish()
        }
    }

    // endregion

    // region ## 뷰 ##
    private fun initView() {
        if (mCardInfo != null) {
            NHPImageUtils.displayImageFromUrl(
                this,
                mCardInfo!!.imageUrl,
                R.drawable.img_collection_list_item_error,
                mBinding.ivCard
            )
        }
    }

    // endregion

    // region ## 리스너 ##
    private fun setupListener() {
        mBinding.ivClose.setOnClickListener {
            finish()
        }
    }

    // endregion

    // region ## 페이지전환 Override ##
    override fun overrideActivityTransition(overrideType: Int, enterAnim: Int, exitAnim: Int) {
        // Both overrides replace the given animations with 0, so entering and leaving run without
        // animation.
        super.overrideActivityTransition(overrideType, 0, 0)
    }

    override fun overridePendingTransition(enterAnim: Int, exitAnim: Int) {
        super.overridePendingTransition(0, 0)
    }
    // endregion

    // region ## 네트워크 요청 ##
    private fun requestCardOpen(cardId: Int) {
        showLoadingDialog()
        val deviceId = NHPUtil.getSafeDeviceId(this)
        val req = NHPCollectionCardOpenRequestInfo
        // The !! requires getSafeDeviceId to return non-null, otherwise a NullPointerException is
        // thrown before the request is sent.
        val body = req.makeRequest(cardId, deviceId!!)
        val api = NHPAPI(this)
        api.request(req.CHP, body, object : NHPAPI.NHPAPIListener {
            override fun onError(errorCode: Int, message: String?) {
                dismissLoadingDialog()
                // 93, 94: app update required
                if (errorCode == 93 || errorCode == 94) {
                    // Closing the update dialog's callback finishes this screen; all other codes
                    // go to the shared error alert.
                    NHPAlertManager.showAppUpdateDialog(this@NHPCollectionDetailActivity) {
                        finish()
                    }
                } else {
                    showErrorAlertMessage(errorCode, message, true)
                }
            }

            override fun onComplete() {
                dismissLoadingDialog()
                // RESULT_OK is set only on success, so after an error the caller gets the default
                // RESULT_CANCELED.
                setResult(Activity.RESULT_OK)
            }
        })
    }
    // endregion

    // region ## 유틸 ##
    private fun showLoadingDialog() {
        try {
            // Returning early when the dialog is already visible keeps repeated calls from showing
            // it twice; exceptions are ignored.
            if (mLoadingDialog.isShowing) {
                return
            } else {
                mLoadingDialog.show()
            }
        } catch (e: Exception) {
        }
    }

    private fun dismissLoadingDialog() {
        try {
            // Called from both response callbacks; any exception from dismissing is ignored.
            mLoadingDialog.dismiss()
        } catch (e: Exception) {
        }
    }
    // endregion
}
