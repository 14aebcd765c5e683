package com.callalin.platform.stat

internal fun NXPNXLog.restartLogSender() {
    // Passes true, while sendFunnel and sendNXLog pass false before enqueueing.
    restartLogSenderIfNeeded(true)
}
