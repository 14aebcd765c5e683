/*
 * Forwards process resume and pause to the game-security object from NPNgsFactory. When the
 * factory returns null, the safe call turns each event into a no-op.
 */
package kr.co.callalin.npaccount.security

import com.callalin.core.android.NXPProcessLifecycleObserver

/** Tells the enabled game-security module when the app comes to the front and leaves it. */
internal class ProcessLifecycleObserver : NXPProcessLifecycleObserver() {
    override fun onResume() {
        NPNgsFactory.createNexonGameSecurity()?.onResume()
    }

    override fun onPause() {
        NPNgsFactory.createNexonGameSecurity()?.onPause()
    }
}
