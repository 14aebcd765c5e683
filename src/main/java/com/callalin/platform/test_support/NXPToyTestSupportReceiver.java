/*
 * Receives broadcast intents whose data URI picks a test-support action by its path, then brings
 * the app's launcher activity back. The "/hidden" path runs one named action on the NXPTestSupport
 * singleton. The "/option/change" path reads query parameters into an NXPTestApplicationConfig and
 * hands it to NXPTestHelper. Both paths end in startLauncherActivity, which starts the activity
 * directly on older Android versions and otherwise posts a high-priority notification whose tap
 * opens it, creating the notification channel first when needed. Any other path, or an intent
 * without data, is ignored.
 */
package com.callalin.platform.test_support;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.callalin.core.android.NXPApplicationConfigInterface;
import com.callalin.core.android.NXPApplicationManager;
import com.callalin.core.util.NXStringUtil;
import com.callalin.platform.test_support.model.NXPServerURL;
import com.callalin.platform.test_support.model.NXPTestApplicationConfig;

import java.util.List;

/**
 * Stateless receiver: each broadcast is handled on its own in onReceive, and the only shared value
 * is the channel id constant.
 */
public class NXPToyTestSupportReceiver extends BroadcastReceiver {

    /**
     * Channel id for the launch notification on Android 8.0 and later;
     * createNotificationChannelIfNotExist registers it on first use, and later calls find it
     * already present.
     */
    private static final String TEST_SUPPORT_CHANNEL_ID = "test_support_broadcast_receiver_channel";


    /**
     * Dispatches on an exact string match of the URI path. A path with a trailing slash or
     * different letter case matches neither branch, so the intent is dropped and the app is not
     * relaunched.
     */
    @Override
    public void onReceive(final Context context, Intent intent) {

        Uri uri = intent.getData();
        // Without a data URI there is no path or query to act on, so the broadcast is ignored
        // without any log line.
        if (uri == null) {
            return;
        }
        String path = uri.getPath();

        // The whole URI goes to the debug log, including every query value passed to
        // /option/change.
        android.util.Log.d("TestSupport", "OnReceive " + uri.toString());
        android.util.Log.d("TestSupport", "path : " + path);
        android.util.Log.d("TestSupport", "query : " + uri.getQuery());

        if("/hidden".equals(path)) {
            String hiddenFunction = uri.getQueryParameter("hiddenFunction");

            // The two checks are independent, but one value can equal at most one name, so at most
            // one action runs per broadcast. A missing or unknown name runs nothing.
            if (hiddenFunction != null) {
                if(hiddenFunction.equals("forceConsume")) {
                    NXPTestSupport.getInstance().forceConsume();
                }
            }

            if(hiddenFunction != null) {
                if(hiddenFunction.equals("deleteLC")) {
                    NXPTestSupport.getInstance().deleteLocalCredential(context);
                }
            }

            // The relaunch happens whether or not any hidden function matched.
            startLauncherActivity(context);

        } else if ("/option/change".equals(path)) {
            // Overrides are set on this object and handed to NXPTestHelper only at the end. An
            // exception thrown midway ends onReceive before that hand-off and before the relaunch.
            NXPTestApplicationConfig applicationConfig = new NXPTestApplicationConfig(NXPApplicationManager.getInstance());

            // 가져온 설정값을 현재 실행 중인 엡에 바인딩하는 곳.
            final String serviceKey = uri.getQueryParameter("NexonServiceKey");
            // Each plain string override is applied only when its parameter is present. An absent
            // parameter leaves whatever value the config object already holds.
            if(serviceKey != null) {
                applicationConfig.setServiceKey(serviceKey);
            }

            final String analyticsServiceID = uri.getQueryParameter("NexonAnalyticsServiceID");
            if(analyticsServiceID != null) {
                applicationConfig.setAnalyticsServiceID(analyticsServiceID);
            }

            final String analyticsRegionHost = uri.getQueryParameter("NexonAnalyticsRegionHost");
            if(analyticsRegionHost != null) {
                applicationConfig.setAnalyticsRegionHost(analyticsRegionHost);
            }

            final String lineLoginChannelId = uri.getQueryParameter("LineLoginChannelId");
            if(lineLoginChannelId != null) {
                applicationConfig.setLineLoginChannelId(lineLoginChannelId);
            }

            final String serverEnvironment = uri.getQueryParameter("ServerEnvironment");
            if(serverEnvironment != null) {
                // The environment name is converted by
                // NXPServerURL.Environment.getEnvironmentFromString, and that method decides how
                // an unknown name is treated.
                applicationConfig.setDefaultServerEnvironment(NXPServerURL.Environment.getEnvironmentFromString(serverEnvironment));
            }

            final String boltServerUrl = uri.getQueryParameter("BoltServerURL");
            // Server URLs are gated by NXStringUtil.isNotNull rather than a bare null test. The
            // value must pass that helper before the URL for the matching ServerType is replaced.
            if(NXStringUtil.isNotNull(boltServerUrl)) {
                applicationConfig.setServerUrl(NXPApplicationConfigInterface.ServerType.Bolt, boltServerUrl);
            }

            final String pushServerUrl = uri.getQueryParameter("PushServerURL");
            if(NXStringUtil.isNotNull(pushServerUrl)) {
                applicationConfig.setServerUrl(NXPApplicationConfigInterface.ServerType.Push, pushServerUrl);
            }

            final String storeServerUrl = uri.getQueryParameter("StoreServerURL");
            if(NXStringUtil.isNotNull(storeServerUrl)) {
                applicationConfig.setServerUrl(NXPApplicationConfigInterface.ServerType.Store, storeServerUrl);
            }

            final String pageServerUrl = uri.getQueryParameter("PageServerURL");
            if(NXStringUtil.isNotNull(pageServerUrl)) {
                applicationConfig.setServerUrl(NXPApplicationConfigInterface.ServerType.Page, pageServerUrl);
            }

            final String communityServerUrl = uri.getQueryParameter("CommunityServerURL");
            if(NXStringUtil.isNotNull(communityServerUrl)) {
                applicationConfig.setServerUrl(NXPApplicationConfigInterface.ServerType.Community, communityServerUrl);
            }

            final String arenaServerUrl = uri.getQueryParameter("ArenaServerURL");
            if(NXStringUtil.isNotNull(arenaServerUrl)) {
                applicationConfig.setServerUrl(NXPApplicationConfigInterface.ServerType.Arena, arenaServerUrl);
            }

            final String nexonJapanServerUrl = uri.getQueryParameter("NexonJapanServerURL");
            if(NXStringUtil.isNotNull(nexonJapanServerUrl)) {
                applicationConfig.setServerUrl(NXPApplicationConfigInterface.ServerType.NexonJapan, nexonJapanServerUrl);
            }

            final String boaraServerUrl = uri.getQueryParameter("BoaraServerURL");
            if(NXStringUtil.isNotNull(boaraServerUrl)) {
                applicationConfig.setServerUrl(NXPApplicationConfigInterface.ServerType.BoaraServer, boaraServerUrl);
            }

            final String gameStampServerUrl = uri.getQueryParameter("GameStampServerURL");
            if(NXStringUtil.isNotNull(gameStampServerUrl)) {
                applicationConfig.setServerUrl(NXPApplicationConfigInterface.ServerType.GameStamp, gameStampServerUrl);
            }

            final String nexonCustomerCenterUrl = uri.getQueryParameter("NexonCustomerCenterURL");
            if(NXStringUtil.isNotNull(nexonCustomerCenterUrl)) {
                applicationConfig.setServerUrl(NXPApplicationConfigInterface.ServerType.NexonCustomerCenter, nexonCustomerCenterUrl);
            }

            final String inSignUrl = uri.getQueryParameter("InSignURL");
            if(NXStringUtil.isNotNull(inSignUrl)) {
                applicationConfig.setServerUrl(NXPApplicationConfigInterface.ServerType.InSign, inSignUrl);
            }

            final String trustedDeviceUrl = uri.getQueryParameter("TrustedDeviceURL");
            if(NXStringUtil.isNotNull(trustedDeviceUrl)) {
                applicationConfig.setServerUrl(NXPApplicationConfigInterface.ServerType.TrustedDevice, trustedDeviceUrl);
            }

            final String isStoreDebugEnabled = uri.getQueryParameter("StoreDebugEnabled");
            if (isStoreDebugEnabled != null) {
                // Boolean flags accept only true or false in any letter case. For example,
                // StoreDebugEnabled=TRUE sets true. Boolean.parseBoolean alone would turn a value
                // such as yes into false without notice, so any other value throws instead.
                if ("true".equalsIgnoreCase(isStoreDebugEnabled) || "false".equalsIgnoreCase(isStoreDebugEnabled)) {
                    applicationConfig.setStoreDebugEnabled(Boolean.parseBoolean(isStoreDebugEnabled));
                } else {
                    // The exception is not caught in this method, so it propagates out of
                    // onReceive. The config is never applied and the launcher is not started.
                    throw new IllegalArgumentException("'StoreDebugEnabled' is invalid. value:"+isStoreDebugEnabled);
                }
            }

            final String storeType = uri.getQueryParameter("StoreType");
            if(NXStringUtil.isNotNull(storeType)) {
                applicationConfig.setStoreType(storeType);
            }

            final String isEnableLogoutPopup = uri.getQueryParameter("EnableLogoutPopup");
            if(isEnableLogoutPopup != null) {
                if ("true".equalsIgnoreCase(isEnableLogoutPopup) || "false".equalsIgnoreCase(isEnableLogoutPopup)) {
                    applicationConfig.setLogoutPopupEnabled(Boolean.parseBoolean(isEnableLogoutPopup));
                } else {
                    throw new IllegalArgumentException("'EnableLogoutPopup' is invalid. value:" + isEnableLogoutPopup);
                }
            }

            final String isDisplayLoginHistoryButtonOnRight = uri.getQueryParameter("DisplayLoginHistoryButtonOnRight");
            if(isDisplayLoginHistoryButtonOnRight != null) {
                if ("true".equalsIgnoreCase(isDisplayLoginHistoryButtonOnRight) || "false".equalsIgnoreCase(isDisplayLoginHistoryButtonOnRight)) {
                    applicationConfig.setLoginHistoryButtonRightAlignEnabled(Boolean.parseBoolean(isDisplayLoginHistoryButtonOnRight));
                } else {
                    throw new IllegalArgumentException("'DisplayLoginHistoryButtonOnRight' is invalid. value:" + isDisplayLoginHistoryButtonOnRight);
                }
            }

            final String isDeleteNexonAccountEnabled = uri.getQueryParameter("DeleteNexonAccountEnabled");
            if(isDeleteNexonAccountEnabled != null) {
                if ("true".equalsIgnoreCase(isDeleteNexonAccountEnabled) || "false".equalsIgnoreCase(isDeleteNexonAccountEnabled)) {
                    applicationConfig.setNexonAccountWithdrawalEnabled(Boolean.parseBoolean(isDeleteNexonAccountEnabled));
                } else {
                    throw new IllegalArgumentException("'DeleteNexonAccountEnabled' is invalid. value:" + isDeleteNexonAccountEnabled);
                }
            }

            final String boaraApiKey = uri.getQueryParameter("BoaraApiKey");
            if(NXStringUtil.isNotNull(boaraApiKey)) {
                applicationConfig.setBoaraApiKey(boaraApiKey);
            }

            final String boaraSenderIdPrefix = uri.getQueryParameter("BoaraSenderIdPrefix");
            if(NXStringUtil.isNotNull(boaraSenderIdPrefix)) {
                applicationConfig.setBoaraSenderIdPrefix(boaraSenderIdPrefix);
            }

            final String isNPAccountGuestLoginAlert = uri.getQueryParameter("NPAccountGuestLoginAlert");
            // Unlike the other flags, this one is gated by NXStringUtil.isNotNull instead of a
            // null test before the true/false validation.
            if(NXStringUtil.isNotNull(isNPAccountGuestLoginAlert)) {
                if ("true".equalsIgnoreCase(isNPAccountGuestLoginAlert) || "false".equalsIgnoreCase(isNPAccountGuestLoginAlert)) {
                    applicationConfig.setGuestLoginAlertEnabled(Boolean.parseBoolean(isNPAccountGuestLoginAlert));
                } else {
                    throw new IllegalArgumentException("'NPAccountGuestLoginAlert' is invalid. value:" + isNPAccountGuestLoginAlert);
                }
            }

            final String isEnableWebViewTimer = uri.getQueryParameter("WebViewTimerEnabled");
            if(isEnableWebViewTimer != null) {
                if ("true".equalsIgnoreCase(isEnableWebViewTimer) || "false".equalsIgnoreCase(isEnableWebViewTimer)) {
                    applicationConfig.setWebViewTimerEnabled(Boolean.parseBoolean(isEnableWebViewTimer));
                } else {
                    throw new IllegalArgumentException("'WebViewTimerEnabled' is invalid. value:" + isEnableWebViewTimer);
                }
            }

            final String batchNoticeServerURL = uri.getQueryParameter("BatchNoticeServerURL");
            if (NXStringUtil.isNotNull(batchNoticeServerURL)) {
                applicationConfig.setServerUrl(NXPApplicationConfigInterface.ServerType.BatchNotice, batchNoticeServerURL);
            }

            final String gwBoltURL = uri.getQueryParameter("GWBoltURL");
            if (NXStringUtil.isNotNull(gwBoltURL)) {
                applicationConfig.setServerUrl(NXPApplicationConfigInterface.ServerType.GWBolt, gwBoltURL);
            }

            final String iasURL = uri.getQueryParameter("IASURL");
            if (NXStringUtil.isNotNull(iasURL)) {
                applicationConfig.setServerUrl(NXPApplicationConfigInterface.ServerType.IAS, iasURL);
            }

            final String imsURL = uri.getQueryParameter("IMSURL");
            if (NXStringUtil.isNotNull(imsURL)) {
                applicationConfig.setServerUrl(NXPApplicationConfigInterface.ServerType.IMS, imsURL);
            }

            final String infaceSdkApiServerURL = uri.getQueryParameter("InfaceSdkApiServerURL");
            if (NXStringUtil.isNotNull(infaceSdkApiServerURL)) {
                applicationConfig.setServerUrl(NXPApplicationConfigInterface.ServerType.InfaceSdkApi, infaceSdkApiServerURL);
            }

            final String gtableURL = uri.getQueryParameter("GtableUrl");
            if (NXStringUtil.isNotNull(gtableURL)) {
                applicationConfig.setServerUrl(NXPApplicationConfigInterface.ServerType.Gtable, gtableURL);
            }

            final String methinksServerURL = uri.getQueryParameter("MethinksServerURL");
            if (NXStringUtil.isNotNull(methinksServerURL)) {
                applicationConfig.setServerUrl(NXPApplicationConfigInterface.ServerType.Methinks, methinksServerURL);
            }

            // This check runs only after every parameter has been parsed, so a malformed flag
            // above still throws before it is reached. If the application manager holds no
            // application context, a toast asks the user to retry with the target app running, and
            // nothing is applied.
            if(NXPApplicationManager.getInstance().getApplicationContext() == null) {
                Toast.makeText(context, "설정 적용에 실패하였습니다. 설정을 적용할 앱을 실행한 상태에서 다시 시도 해주세요.", Toast.LENGTH_LONG).show();
                return;
            }

            // The config is applied only here, once every override has been read and validated.
            // The launcher start follows immediately.
            NXPTestHelper.getInstance().applyApplicationConfig(applicationConfig, "ToyController", true);
            startLauncherActivity(context);
        }
    }


    /**
     * Finds the app's own launcher activity through the package manager and brings it to the
     * front.
     */
    private void startLauncherActivity(Context context) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // If the package has no launcher entry, a toast is shown instead of starting an activity
        // or posting a notification.
        if(launchIntent == null){
            Toast.makeText(context, "Not found launcherIntent", Toast.LENGTH_LONG).show();
            return;
        }

        // Below Android 10 the activity is started directly from the receiver context. From
        // Android 10 on, starting activities from the background is restricted, so a notification
        // whose tap fires the launch intent is posted instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            context.startActivity(launchIntent);
        } else {
            PendingIntent pendingIntent;
            // Android 12 and later require an explicit mutability flag on a PendingIntent.
            // FLAG_UPDATE_CURRENT with request code 0 makes repeated broadcasts reuse one
            // PendingIntent and refresh it with the latest intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            // On Android 8.0 and later, the channel passed to the builder here is replaced by
            // TEST_SUPPORT_CHANNEL_ID further down; earlier versions have no channels and ignore
            // it. Auto-cancel removes the notification once it is tapped.
            final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "ToySample")
                    .setContentTitle("Sample 앱 실행")
                    .setContentText("ToyController를 통한 앱 실행")
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
                    .setAutoCancel(true)
                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                    .setContentIntent(pendingIntent);


            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            // If the system service is unavailable, nothing is posted and the app is not launched.
            if(notificationManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On Android 8.0 and later the channel must exist before notify, otherwise the
                    // system does not show the notification.
                    createNotificationChannelIfNotExist(notificationManager, TEST_SUPPORT_CHANNEL_ID);
                    mBuilder.setChannelId(TEST_SUPPORT_CHANNEL_ID);
                }

                // A fixed notification id means a newer launch notification replaces one that is
                // still showing instead of stacking.
                notificationManager.notify(1004, mBuilder.build());
            }
        }
    }


    /**
     * Scans the app's existing channels one by one and returns early when one already has the
     * given id. A new channel is registered only when no match is found.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannelIfNotExist(@NonNull NotificationManager mAndroidNM, @NonNull String channelId) {
        List<NotificationChannel> allChannels = mAndroidNM.getNotificationChannels();
        for(NotificationChannel oneChannel : allChannels) {
            if(channelId.equals(oneChannel.getId())) {
                return;
            }
        }

        // 채널이 존재하지 않으면 새로 채널을 만든다.
        NotificationChannel mChannel = new NotificationChannel(channelId, "ToyController Notifications", NotificationManager.IMPORTANCE_HIGH);

        // set the notification settings
        mChannel.enableLights(true);
        // Lights and vibration, together with high importance, let the launch notification appear
        // as a noticeable heads-up alert.
        mChannel.enableVibration(true);

        // Once a channel exists, its importance and alert settings are controlled by the user.
        // Changing these values later does not reach devices that already registered the channel,
        // because the early return skips them.
        mAndroidNM.createNotificationChannel(mChannel);
    }
}
