/*
 * Forwards an incoming launch intent and then always finishes itself. When the main activity is
 * already running, the intent goes straight to NXLandingManager; otherwise the intro activity is
 * started in a new, cleared task with a fromExternal extra.
 */
package com.callalin.handsplus

import android.content.Intent
import android.os.Bundle

class NHPExternalActivity : NHPActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if( NHPApplication.mInstance.mIsRunningMainActivity )
        {
            NXLandingManager.mReceiveIntent = intent
            NXLandingManager.checkLandingData(this)
        }
        else
        {
            val startIntroIntent = Intent(this, NHPIntroActivity::class.java)

            // A launch from recents carries the earlier intent, so it is not handed to
            // NXLandingManager again.
            if(isLaunchedFromRecent())
            {
                //nothing to do
            }
            else
            {
                intent?.let { bundle ->
                    NXLandingManager.mReceiveIntent = bundle
                }
            }

            startIntroIntent.putExtra("fromExternal", true)
            startIntroIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(startIntroIntent)
        }
        finish()
    }

    private fun isLaunchedFromRecent(): Boolean {
        return (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0
    }
}
