/*
 * Sets up process-wide state when the app starts. The static initializer loads the native library.
 * onCreate then publishes the instance in mInstance, applies the saved night mode and configures
 * remote config. It also starts a background lookup of the advertising ID, registers the
 * edge-to-edge activity callback, builds the database helper and, on Android 8.0 and later,
 * creates the default notification channel. mInstance must be assigned before any NHPPrefCtl
 * access, because that constructor reads NHPApplication.mInstance for its context.
 */
package com.callalin.handsplus;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.callalin.core.android.NXPToyApplication;
import com.callalin.handsplus.db.NHPDBHelper;
import com.callalin.handsplus.util.NXLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NHPApplication extends NXPToyApplication {
    public static NHPApplication mInstance = null;

    public static int mWindowHeight = 0;

    static {
        // Runs once when the class is loaded, before onCreate; if the library cannot be found, the
        // UnsatisfiedLinkError stops start-up.
        System.loadLibrary("nativeUtil");
    }

    public boolean mIsRunningMainActivity = false;
    public boolean mIsRunningAuctionActivity = false;


    @Override
    public void onCreate() {
        super.onCreate();

        NXLog.init(false);

        // Must precede initTheme and getADID, which both reach NHPPrefCtl.getInstance; its
        // constructor dereferences mInstance and would throw while it is still null.
        mInstance = this;

        initTheme();

        initRemoteConfig();

        getADID();

        registerActivityLifecycleCallbacks(new NXEdgeToEdgeLifecycleCallback());

        // Any exception from building the database helper or applying the settings is printed and
        // swallowed, so start-up continues to the notification channel.
        try {
            NHPDBHelper dbHelper = new NHPDBHelper(getApplicationContext());

            //리모코컨피그 설정
            FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(60)
                    .build();
            FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            firebaseRemoteConfig.setConfigSettingsAsync(remoteConfigSettings);

        } catch (Exception e) {
            e.printStackTrace();
        }

        /**
         * Android O 부터는 채널 설정을 해줘야함.
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            List<NotificationChannel> channels = new ArrayList<>();

            NotificationChannel channel = new NotificationChannel(
                    getString(R.string.default_notification_channel_id),
                    getString(R.string.default_notification_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            channel.setShowBadge(false);
            channels.add(channel);
            // Runs on every start; for an id that already exists the system keeps the channel and
            // only refreshes its name.
            if (notificationManager!=null) notificationManager.createNotificationChannels(channels);
        }
    }

    private void initTheme() {
        // Only applied on Android 10 and later; older versions keep the AppCompat default. Stored
        // mode 1 forces light, 2 forces dark, and 0 (the unset default) or any other value follows
        // the system.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            int themeMode = NHPPrefCtl.getInstance(this).getThemeMode();
            switch (themeMode){
                case 1:
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    break;
                case 2:
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    break;
                default:
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                    break;
            }
        }
    }


    /**
     * Keeps the instance in the public mFirebaseRemoteConfig field; values from the
     * remote_config_defaults XML are served until fetched values are activated, and fetches are
     * throttled to one per 60 seconds.
     */
    private void initRemoteConfig(){
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(60)
                .build();

        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

    }



    public FirebaseRemoteConfig mFirebaseRemoteConfig;


    //adid얻기
    private void getADID() {
        // getAdvertisingIdInfo blocks and must not run on the main thread, so the lookup runs on
        // its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AdvertisingIdClient.Info idInfo = null;
                try {
                    idInfo = AdvertisingIdClient.getAdvertisingIdInfo(NHPApplication.this.getApplicationContext());
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e){
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e){
                    e.printStackTrace();
                }

                // Each caught failure leaves idInfo null, so nothing is written and any ADID saved
                // earlier stays.
                if (idInfo != null) {
                    String advertId = idInfo.getId();
                    NHPPrefCtl.getInstance(getApplicationContext()).setADID(advertId);
                }
            }
        }).start();
    }

}
