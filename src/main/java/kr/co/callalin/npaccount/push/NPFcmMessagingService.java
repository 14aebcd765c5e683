/*
 * Receives Firebase Cloud Messaging messages. It hands each one, together with an intent for the
 * app's launcher activity, to the shared NUI push handler, which builds the notification.
 */
package kr.co.callalin.npaccount.push;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.callalin.platform.ui.push.NUIBaseFcmMessagingServiceImpl;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * The SDK's receiver of platform pushes: each message becomes a notification that opens the app's
 * launcher screen. Apps extend it to open another screen.
 */
public class NPFcmMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        // getLaunchIntentForPackage returns null when the package has no launcher activity, so the
        // handler can receive a null intent.
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        new NUIBaseFcmMessagingServiceImpl().onMessageReceived(getApplicationContext(), remoteMessage, launchIntent);
    }
}
