/*
 * Receives FCM messages and hands each one, with a launch intent aimed at NHPExternalActivity, to
 * NUIBaseFcmMessagingServiceImpl.
 */
package com.callalin.handsplus

import android.annotation.SuppressLint
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.callalin.platform.ui.push.NUIBaseFcmMessagingServiceImpl
import kr.co.callalin.npaccount.push.NPFcmMessagingService

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
class NHPFcmMessagingService : NPFcmMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val intent = customPushLaunchingIntent(remoteMessage)
        val impl = NUIBaseFcmMessagingServiceImpl()
        impl.onMessageReceived(applicationContext, remoteMessage, intent)
    }

    /**
     * The message is not read, so every push gets the same new-task intent to NHPExternalActivity.
     */
    private fun customPushLaunchingIntent(remoteMessage: RemoteMessage): Intent {
        val intent = Intent(applicationContext, NHPExternalActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        return intent
    }
}
