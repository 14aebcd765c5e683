/*
 * Shows a full-screen alert whose message, optional title and button labels come from intent
 * extras built by the companion factory methods. The integer alert type stored in those extras
 * decides what the positive button does: send a broadcast and close, log the user out and open the
 * login screen, or end the whole process. The back key is ignored, open and close animations are
 * forced off, and onDestroy replays the positive action for every type except 5, so closing the
 * alert by any route still runs its action.
 */
package com.callalin.handsplus

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.callalin.handsplus.databinding.ActivityAlertDialogLayoutBinding
import com.callalin.handsplus.db.NHPDBUtil
import com.callalin.handsplus.login.NHPLoginActivity
import com.callalin.handsplus.network.NetworkManager
import com.callalin.handsplus.util.NHPUtil
import kr.co.callalin.npaccount.NPAccount

class NXAlertActivity : AppCompatActivity() {

    /**
     * Set on the first logout() call so that a second call, such as the onDestroy replay after a
     * positive click, returns early instead of clearing state and signing out twice.
     */
    private var mAlreadyLogout: Boolean = false
    /**
     * Filled from the "key_extra_alert_type" extra in initView. It stays 1, the maintenance path,
     * when that extra is missing.
     */
    private var _alertType: Int = 1

    private val mBinding: ActivityAlertDialogLayoutBinding  by lazy { ActivityAlertDialogLayoutBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)

        // Portrait is forced on every API level except 26 (O). Any exception thrown while setting
        // the orientation is only printed, and onCreate continues.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            try {
                this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        initView()
        setupListener()
    }

    /**
     * Left empty so the back key does nothing. The alert can only be closed through its buttons or
     * by being destroyed.
     */
    override fun onBackPressed() {

    }

    private fun initView() {
        _alertType = intent.getIntExtra("key_extra_alert_type", 1)
        intent.getStringExtra("key_extra_error_message")
            .also { mBinding.messageTextview.text = it }

        // makeIntent always stores a title, "" by default, so the title stays hidden unless a
        // caller passes text; of the factories shown, only startActivityForAuctionKickOut does.
        // When a title is shown, the message is restyled as secondary text: weight 400, a grey
        // color and 13dip.
        intent.getStringExtra("key_extra_error_title")
            .also { title ->
                if (!title.isNullOrEmpty()) {
                    mBinding.titleTextview.apply {
                        text = title
                        visibility = View.VISIBLE
                    }

                    mBinding.messageTextview.apply {
                        setCustomFontWeight(400)
                        setTextColor(ContextCompat.getColor(this@NXAlertActivity,R.color.textColor_747A86))
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP,13f)
                    }


                }
            }

        // The cancel button appears only when a string resource id other than -1 was passed. Among
        // the factories, only startActivityForAuctionOtherWorld passes one (R.string.cancel).
        intent.getIntExtra("negativeResId", -1)
            .also {
                if(it != -1){
                    mBinding.negativeButton.apply {
                        text = getString(it)
                        visibility = View.VISIBLE
                    }
                }
            }

        // The positive button is always made visible, labelled R.string.confirm unless the caller
        // chose another string.
        intent.getIntExtra("positiveResId", R.string.confirm)
            .also {
                mBinding.positiveButton.apply {
                    text = getString(it)
                    visibility = View.VISIBLE

                }
            }
    }

    private fun setupListener(){
        // For type 5, the only factory type that shows this button, onDestroy skips the
        // positive-action replay, so cancel just closes the alert.
        mBinding.negativeButton.setOnClickListener{
            finish()
        }

        mBinding.positiveButton.setOnClickListener{
            // The whole layout is hidden at once, because for type 2 the activity stays alive
            // until the asynchronous sign-out callback calls finish.
            mBinding.root.visibility = View.INVISIBLE

            // 1 broadcasts action_finish; 4 broadcasts close_main_menu; 2 logs out; -1 ends the
            // process; 3 broadcasts the auction kick-out; 5 broadcasts it and moves to the auction
            // list of another world. Any other value just closes the alert.
            when(_alertType) {
                // maintenance
                1 -> {
                    NHPUtil.sendBroadcast(this@NXAlertActivity, "com.callalin.handsplus.action_finish")
                    finish()
                }
                // maintenance (probability)
                4 -> {
                    NHPUtil.sendBroadcast(this@NXAlertActivity, "com.callalin.handsplus.close_main_menu")
                    finish()
                }
                // logout
                2 -> {
                    logout()
                }
                // kick out: close the app
                -1 -> {
                    NHPUtil.sendBroadcast(this@NXAlertActivity, "com.callalin.handsplus.action_finish")
                    // finishAffinity closes every activity in this task, then System.exit stops
                    // the process, so nothing after these lines runs.
                    finishAffinity()
                    System.exit(0)
                }
                // auction kick out
                3 -> {
                    NHPUtil.sendBroadcast(this@NXAlertActivity, "com.callalin.handsplus.ACTION_AUCTION_KICK_OUT")
                    finish()
                }
                // auction on another world
                5 -> {
                    NHPUtil.sendBroadcast(this@NXAlertActivity, "com.callalin.handsplus.ACTION_AUCTION_KICK_OUT")

                    // Both ids fall back to -1 when the launching intent did not carry them.
                    val targetWorldId = intent.getIntExtra("worldId",-1)
                    val targetCharacterId = intent.getIntExtra("characterId",-1)

                    sendBroadcast(Intent("com.callalin.handsplus.ACTION_AUCTION_KICK_OUT"))
                    NHPMainActivity.sendBroadcastMoveToAuctionMainCompleteListIntent(this, targetWorldId, targetCharacterId)

                    finish()
                }
                else -> {
                    finish()
                }
            }
        }
    }
    /**
     * Any destroy path runs the positive action again. For example, clicking confirm on type 1
     * sends action_finish and calls finish, then onDestroy sends action_finish a second time.
     * Exceptions from the replay are swallowed, and super.onDestroy always runs in finally.
     */
    override fun onDestroy() {
        try {
            if(_alertType != 5)
                mBinding.positiveButton.callOnClick()
        } catch(e: Exception) {
        } finally {
            super.onDestroy()
        }
    }

    /**
     * Local session state is cleared first: stored NPSN, user login state, the cached character
     * list, the selected world (reset to all worlds) and the login token. Then the network socket
     * is closed. Only after NPAccount reports sign-out does it broadcast ACTION_LOGOUT, finish
     * this alert and open NHPLoginActivity with CLEAR_TOP.
     */
    private fun logout() {
        if (mAlreadyLogout) return

        mAlreadyLogout = true

        NHPPrefCtl.getInstance(this).setNPSN(0L)
        NHPUserLocal.getInstance().Logout()
        NHPUserLocal.getInstance().nLoginResultCode = -1

        NHPDBUtil.deleteCharacterList()

        NHPPrefCtl.getInstance(this).setSelectWorldName(
            getString(R.string.all_world)
        )

        NHPPrefCtl.getInstance(this).SaveLoginToken("")

        NetworkManager.getInstance().socketClose()

        NPAccount.getInstance(this).signOut(this) {
            try {
                NHPUtil.sendBroadcast(this@NXAlertActivity, "com.callalin.handsplus.ACTION_LOGOUT")
                finish()
                Intent().apply {
                    setClass(this@NXAlertActivity, NHPLoginActivity::class.java)
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(this)
                }
            } catch (_: Exception) {

            }
        }
    }

    /**
     * Passes 0 for both animations, so whatever transition a caller asks for, the alert opens and
     * closes without animation.
     */
    @Suppress("DEPRECATION")
    override fun overrideActivityTransition(overrideType: Int, enterAnim: Int, exitAnim: Int) {
        super.overrideActivityTransition(overrideType, 0, 0)
    }

    @Suppress("DEPRECATION")
    override fun overridePendingTransition(enterAnim: Int, exitAnim: Int) {
        super.overridePendingTransition(0, 0)
    }

    companion object {

        @JvmStatic
        fun startActivityForLogout(target: Context, errorMsg: String ) {
            target.startActivity(
                makeIntent(
                    target,
                    2, errorMsg
                )
            )
        }

        @JvmStatic
        fun startActivityForFinish(target: Context, errorMsg: String, isKickOut: Boolean ) {
            target.startActivity(
                makeIntent(
                    target,
                    if(isKickOut) -1 else 1, errorMsg
                )
            )
        }

        @JvmStatic
        fun startActivityForAuctionKickOut(target: Context, errorMsg: String, title: String ) {
            target.startActivity(
                makeIntent(
                    target,
                    3, errorMsg, title
                )
            )
        }

        @JvmStatic
        fun startActivityForMaintenanceProbability(target: Context, errorMsg: String ) {
            target.startActivity(
                makeIntent(
                    target,
                    4, errorMsg
                )
            )
        }

        @JvmStatic
        fun startActivityForMaintenance(target: Context, errorMsg: String ) {
            target.startActivity(
                makeIntent(
                    target,
                    1, errorMsg
                )
            )
        }

        fun startActivityForAuctionOtherWorld(target: Context, message: String, worldId:Int, characterId: Int) {
            makeIntent(
                target,
                5,
                message = message,
                negativeResId = R.string.cancel
            ).apply {
                putExtra("worldId", worldId)
                putExtra("characterId", characterId)
                target.startActivity(this)
            }
        }

        private fun makeIntent(
            context: Context,
            alertType: Int,
            message: String,
            title: String = "",
            negativeResId: Int = -1,
            positiveResId: Int = R.string.confirm,
            ): Intent {
            return Intent(context, NXAlertActivity::class.java).apply {
                // If an alert is already in the task, CLEAR_TOP removes the activities above it,
                // and SINGLE_TOP reuses that instance instead of creating a new one.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

                putExtra("key_extra_alert_type", alertType)
                putExtra("key_extra_error_title", title)
                putExtra("key_extra_error_message", message)
                putExtra("negativeResId", negativeResId)
                putExtra("positiveResId", positiveResId)
            }
        }
    }
}
