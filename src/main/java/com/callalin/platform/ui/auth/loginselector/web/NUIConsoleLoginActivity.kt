/*
 * Opens a browser Custom Tab on a URL given by intent extras and returns the redirect URI as the
 * activity result. The first resume with valid extras launches the tab. A redirect delivered
 * through onNewIntent finishes with RESULT_OK and the URI. A later resume with no new intent
 * finishes with result code 0 after a short delay. Missing extras show a retry dialog that closes
 * the activity.
 */
package com.callalin.platform.ui.auth.loginselector.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsIntent
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.platform.ui.R
import com.callalin.platform.ui.common.NUIAlertDialog
import com.callalin.platform.ui.util.NUILocaleManager
import java.util.LinkedList
import java.util.Queue
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NUIConsoleLoginActivity : Activity() {

    companion object {
        const val KEY_PACKAGE_NAME = "CustomTabsPackageName"
        const val KEY_URL = "TargetURL"
        const val KEY_RESULT_URI = "ResultUri"
    }

    private var customTabsPackageName: String? = null
    private var targetUrlString: String? = null
    private var isCalledOnNewIntent = false
    /**
     * Holds a single task, so only the first valid onResume launches the tab. Every later resume
     * finds the queue empty and takes the delayed branch.
     */
    private val taskQueue: Queue<() -> Unit> = LinkedList<() -> Unit>().apply {
        this.add {
            launchCustomTabs()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.let {
            customTabsPackageName = it.getStringExtra(KEY_PACKAGE_NAME)
            targetUrlString = it.getStringExtra(KEY_URL)

            // Clear Intent
            it.removeExtra(KEY_PACKAGE_NAME)
            it.removeExtra(KEY_URL)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Set even when the intent has no data, which stops the delayed branch in onResume from
        // finishing the activity.
        isCalledOnNewIntent = true
        ToyLog.dd("NUIConsoleLoginActivity.onNewIntent intent:${intent?.data}")
        intent?.data?.let {
            handleUri(it)
        }
    }

    override fun onResume() {
        super.onResume()
        if (customTabsPackageName.isNullOrEmpty() || targetUrlString.isNullOrEmpty()) {
            NUIAlertDialog(this).apply {
                val context = NUILocaleManager.localizedContext(applicationContext)
                setMessage(context.getString(R.string.npres_login_customTab_retry_message))
                setPositiveButton(context.getString(R.string.confirm)) { finish() }
                setOnCancelListener { finish() }
                show()
            }
            return
        }

        // On resumes after the tab was shown, waits 500 ms. If onNewIntent has not run by then, it
        // finishes with code 0 and an empty Intent.
        taskQueue.poll()?.invoke() ?: MainScope().launch {
            delay(500)
            if (isCalledOnNewIntent.not()) {
                setResult(0, Intent())
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        setResult(0, Intent())
    }

    private fun launchCustomTabs() {
        CustomTabsIntent.Builder().build().apply {
            // Pins the tab to the given browser package. A null target URL is parsed as an empty
            // string.
            this.intent.setPackage(customTabsPackageName)
            this.launchUrl(this@NUIConsoleLoginActivity, Uri.parse(targetUrlString ?: ""))
        }
    }

    private fun handleUri(uri: Uri) {
        ToyLog.dd("NUIConsoleLoginActivity, return uri:$uri")
        val returnIntent = Intent().apply {
            // The whole redirect URI is returned as a string under KEY_RESULT_URI.
            putExtra(KEY_RESULT_URI, uri.toString())
        }
        setResult(RESULT_OK, returnIntent)
        finish()
    }
}
