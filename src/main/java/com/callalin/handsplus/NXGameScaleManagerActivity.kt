/*
 * Opens either the NPAccount notice screen or the customer-support plate over an empty layout,
 * choosing by a serializable enum extra set in the two companion starters. The activity exists
 * only to host that UI. It finishes when the notice callback fires, when the plate reports
 * PlateClosed, or immediately if the extra is missing or unreadable.
 */
package com.callalin.handsplus

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.callalin.core.requestpostman.constants.NXToyRequestTag
import kr.co.callalin.npaccount.NPAccount
import java.util.ArrayList
import java.util.HashMap

class NXGameScaleManagerActivity: NHPActivity() {
    companion object{
        fun startNotice(context: Context) {
            context.startActivity(Intent(context, NXGameScaleManagerActivity::class.java).apply {
                putExtra("gameScaleType", GameScaleType.NOTICE)
            })
        }

        fun startBasePlate(context: Context) {
            context.startActivity(Intent(context, NXGameScaleManagerActivity::class.java).apply {
                putExtra("gameScaleType", GameScaleType.CS)
            })
        }
    }

    private enum class GameScaleType { NOTICE, CS }

    private val mToyAccount: NPAccount by lazy { NPAccount.getInstance(this) }

    /**
     * Read by the edge-to-edge lifecycle callback when the activity is created, so the status bar
     * gets light icons over a transparent background.
     */
    override fun getStatusBarStyle(): NXEdgeToEdgeLifecycleCallback.SystemBarMode =
        NXEdgeToEdgeLifecycleCallback.SystemBarMode.DARK

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_empty)


        // API 33 and later use the typed overload. Older versions use an as? cast, which yields
        // null for a missing or wrong-typed extra and leads to finish.
        val gameScaleType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("gameScaleType", GameScaleType::class.java)
        }else {
            (intent.getSerializableExtra("gameScaleType") as? GameScaleType)
        }
        gameScaleType?.let {
            when(gameScaleType) {
                GameScaleType.NOTICE -> {
                    mToyAccount.showNotice(this@NXGameScaleManagerActivity) {
                        finish()
                    }
                }

                GameScaleType.CS -> {
                    moveCS()
                }
            }
        } ?:run{
            finish()
        }

    }

    /**
     * questionInfos holds two strings: sMapleID when the last login account id is above 0
     * (otherwise ""), then the fixed string "5.1.9". It is passed to plate 1.
     */
    private fun moveCS() {
        val extraData = HashMap<String, Any>()
        ArrayList<String>().also{ info->
            if(mPref.getLastLoginDwAccountID() > 0) {
                info.add(NHPUserLocal.getInstance().sMapleID)
            } else {
                info.add("")
            }

            info.add("5.1.9")

            extraData["questionInfos"] = info
        }

        mToyAccount.showPlate(this@NXGameScaleManagerActivity, 1, extraData) {
            // Only the PlateClosed tag finishes the activity. Other callback results leave it open
            // behind the plate.
            if (it.requestTag == NXToyRequestTag.PlateClosed.value) {
                finish()
            }
        }
    }
}
