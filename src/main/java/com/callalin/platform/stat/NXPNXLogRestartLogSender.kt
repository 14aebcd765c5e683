/*
 * Restarts the log sender, passing true where the send jobs pass false.
 */
package com.callalin.platform.stat

internal fun NXPNXLog.restartLogSenderJob() {
    restartLogSenderIfNeeded(true)
}
