/*
 * Builds and posts a notification for each incoming push. The title and text come from the data
 * payload and fall back to the notification payload. The message rides as a Parcelable in the
 * launch intent's bundle. One time-based id keys both the PendingIntent and the notification, and
 * channelId picks the app's declared channel or else creates the SDK's channel.
 */
package com.callalin.platform.ui.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import kr.co.callalin.npaccount.push.NPNotificationMessage;

/**
 * Turns a platform push into a notification. The message travels in the launch intent, in the
 * bundle "toy_notification_bundle_extra" under "NOTIFICATION_MESSAGE", so the opened screen can
 * read it. The notification goes to the app's default channel ("default_notification_channel_id"
 * among its strings), or to the SDK's own.
 */
public class NUIBaseFcmMessagingServiceImpl {

    public static final String KEY_BUNDLE = "toy_notification_bundle_extra";
    public static final String KEY_MESSAGE = "NOTIFICATION_MESSAGE";
    private static final String SDK_CHANNEL_ID = "toy_push";

    public void onMessageReceived(Context context, RemoteMessage remoteMessage, Intent launchIntent) {
        Map<String, String> data = remoteMessage.getData();
        String title = data.get("title");
        String message = data.get("message");
        // Data values win; the notification payload fills in only a title or message that the data
        // lacks.
        if (remoteMessage.getNotification() != null) {
            title = title != null ? title : remoteMessage.getNotification().getTitle();
            message = message != null ? message : remoteMessage.getNotification().getBody();
        }
        NPNotificationMessage notificationMessage = new NPNotificationMessage(title, message, data.get("meta"));

        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_MESSAGE, notificationMessage);
        // The caller's own intent object receives the extra, since no copy is made.
        Intent intent = launchIntent != null ? launchIntent : new Intent();
        intent.putExtra(KEY_BUNDLE, bundle);

        // Masking keeps the lower 31 bits of the clock, so the id is never negative. Pushes a
        // millisecond or more apart get distinct ids and request codes, so earlier notifications
        // and their intents are not replaced.
        int notificationId = (int) (System.currentTimeMillis() & 0x7fffffff);
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching PendingIntent, and FLAG_IMMUTABLE
        // stops the receiving side from altering the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId(context))
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationId, builder.build());
    }

    private static String channelId(Context context) {
        // getIdentifier returns 0 when the app declares no string resource by that name.
        int resId = context.getResources().getIdentifier("default_notification_channel_id", "string", context.getPackageName());
        if (resId != 0) {
            return context.getString(resId);
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists does not duplicate it, so this can run on
        // every push.
        manager.createNotificationChannel(new NotificationChannel(SDK_CHANNEL_ID, "Notices", NotificationManager.IMPORTANCE_DEFAULT));
        return SDK_CHANNEL_ID;
    }
}
