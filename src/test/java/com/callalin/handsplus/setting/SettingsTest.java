/*
 * Runs the settings screens reached from the main screen's settings button, each test with a fresh
 * AppDriver. The public character info choice, logout (both online and with the network down), the
 * dark theme surviving a simulated restart, the game and platform notification agreements, the
 * system-level notification block, and the auction item info choice are each checked. Preferences
 * in NHPPrefCtl and AppCompat's default night mode outlive a test, so @After and the finally
 * blocks put them back.
 */
package com.callalin.handsplus.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.callalin.handsplus.AppDriver;
import com.callalin.handsplus.AppDriverTest;
import com.callalin.handsplus.NHPApplication;
import com.callalin.handsplus.NHPMainActivity;
import com.callalin.handsplus.NHPPrefCtl;
import com.callalin.handsplus.R;
import com.callalin.handsplus.login.NHPLoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The settings reached from the main screen's menu: public info, logout, theme, notifications, auction item info. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppDriverTest {

    /**
     * Logs in, then opens the settings screen from the main screen's button.
     */
    private static NHPSettingsActivity openSettings(AppDriver driver) {
        NHPMainActivity main = driver.logIn();
        main.findViewById(R.id.settings).performClick();
        return driver.next();
    }

    /**
     * Presses the positive button of the dialog shown last, then settles so its action has run.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        AppDriver.settle();
    }

    /**
     * AppCompat's default night mode is static for the whole process, and the theme preference is
     * stored, so a dark choice would otherwise leak into later tests.
     */
    @After
    public void systemTheme() {
        NHPPrefCtl.getInstance().setThemeMode(0);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void settingsHideTheCharactersAndLogOutToTheLoginScreen() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            NHPSettingsActivity settings = openSettings(driver);
            // The screen shows the account id, the app version, the theme label and the item info
            // label.
            assertTrue(AppDriver.texts(settings).containsAll(List.of("Account ID", "hands01", "5.1.9", "Same as the system", "Attack power")));

            // Confirming this dialog turns the public level to 0 and shows the not-agreed toast.
            settings.findViewById(R.id.open_character_btn).performClick();
            confirm();
            assertEquals(0, NHPPrefCtl.getInstance().getCharacterOpenLevel());
            assertEquals(settings.getString(R.string.toast_open_character_not_agree), ShadowToast.getTextOfLatestToast());

            // Confirmed logout opens the login screen, finishes settings and leaves the stored
            // login token empty.
            settings.findViewById(R.id.btnLogOut).performClick();
            confirm();
            Activity login = driver.next();
            assertTrue(login instanceof NHPLoginActivity);
            assertTrue(settings.isFinishing());
            assertEquals("", NHPPrefCtl.getInstance().GetLoginToken());
        }
    }

    @Test
    public void offlineTheSettingsChangeNothing() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            NHPSettingsActivity settings = openSettings(driver);
            // Marks the default network inactive, so the logout request fails before anything is
            // started.
            shadowOf(settings.getSystemService(android.net.ConnectivityManager.class)).setDefaultNetworkActive(false);

            settings.findViewById(R.id.btnLogOut).performClick();
            TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message_textview);
            // The failure shows the app's default API error message in place of a logout.
            assertEquals(settings.getString(R.string.api_error_message_default), message.getText().toString());
            confirm();
            // Nothing was started and settings stays open, so the user is still logged in.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertFalse(settings.isFinishing());
        }
    }

    @Test
    public void aThemeChosenStaysAfterARestart() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            NHPSettingsActivity settings = openSettings(driver);
            settings.findViewById(R.id.llThemeSettingLayout).performClick();
            NHPThemeSettingActivity theme = driver.next();
            // The dark choice is applied at once to AppCompat's default, not only on the next
            // start.
            theme.findViewById(R.id.tvDarkMode).performClick();
            assertTrue(theme.findViewById(R.id.tvDarkMode).isSelected());
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
            AppDriver.settle();

            // A new process: AppCompat starts over, then the application's start reads the choice.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            AppDriver.settle();
            // Calling onCreate on the existing application instance stands for a new process
            // start, which reads the stored theme again.
            NHPApplication.mInstance.onCreate();
            AppDriver.settle();
            Activity intro = driver.launch();
            // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits and drops the UI
            // type bits.
            int night = intro.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            assertEquals(Configuration.UI_MODE_NIGHT_YES, night);
        }
    }

    @Test
    public void notificationSettingsChangeTheGameAndThePlatformAgreements() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            NHPSettingsActivity settings = openSettings(driver);
            settings.findViewById(R.id.notification_setting_layout).performClick();
            NHPNotificationSettingsActivity notifications = driver.next();
            View sold = notifications.findViewById(R.id.sale_setting_btn);
            View ads = notifications.findViewById(R.id.ad_policy);
            // By default the sale notice is on and the ad agreement is off. The night ad row stays
            // hidden while ads are off.
            assertTrue(sold.isSelected());
            assertFalse(ads.isSelected());
            assertFalse(notifications.findViewById(R.id.clNightAdPolicyLayout).isShown());

            // Each press sends the change to its server and settles before the check.
            sold.performClick();
            AppDriver.settle();
            assertFalse(sold.isSelected());
            ads.performClick();
            AppDriver.settle();
            assertTrue(ads.isSelected());
            // The night ad row appears once the ad agreement is on.
            assertTrue(notifications.findViewById(R.id.clNightAdPolicyLayout).isShown());

            // Opened again, the screen reads both back from the servers.
            notifications.finish();
            settings.findViewById(R.id.notification_setting_layout).performClick();
            NHPNotificationSettingsActivity again = driver.next();
            // A fresh screen shows the changed values, so they were stored server-side and not
            // only in the old screen's views.
            assertFalse(again.findViewById(R.id.sale_setting_btn).isSelected());
            assertTrue(again.findViewById(R.id.ad_policy).isSelected());
        }
    }

    @Test
    public void blockedNotificationsSendTheUserToTheSystemSettings() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            NHPSettingsActivity settings = openSettings(driver);
            // Blocks the app's notifications at the system level, so the screen covers the sale
            // switch with a view.
            shadowOf(settings.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
            settings.findViewById(R.id.notification_setting_layout).performClick();
            NHPNotificationSettingsActivity notifications = driver.next();
            View cover = notifications.findViewById(R.id.sale_setting_btn_disable);
            assertTrue(cover.isShown());

            // Pressing the cover and confirming sends the user to the app's notification page in
            // the system settings.
            cover.performClick();
            confirm();
            Intent system = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", system.getAction());
            // The game's sale agreement itself is left on; only the system block is reported.
            assertTrue(notifications.findViewById(R.id.sale_setting_btn).isSelected());
        } finally {
            // Done in finally so a failed assertion cannot leave notifications blocked.
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(true);
        }
    }

    @Test
    public void theAuctionItemInfoChoiceShowsInTheSettings() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            NHPSettingsActivity settings = openSettings(driver);
            settings.findViewById(R.id.llItemInfoLayout).performClick();
            NHPAuctionItemInfoSettingsActivity itemInfo = driver.next();
            // Attack power is the default, stored as 0, which the finally block restores.
            assertTrue(itemInfo.findViewById(R.id.llAttackLayout).isSelected());

            itemInfo.findViewById(R.id.llCombatLayout).performClick();
            // Choosing combat power is stored at once as 1.
            assertEquals(1, NHPPrefCtl.getInstance().getAuctionSettingItemInfo());
            itemInfo.findViewById(R.id.ivClose).performClick();
            // The close button returns RESULT_CANCELED. Delivered by hand, it still makes settings
            // refresh its label from the stored choice.
            shadowOf(settings).receiveResult(itemInfo.getIntent(), Activity.RESULT_CANCELED, null);
            assertTrue(AppDriver.texts(settings).contains("Combat power"));
        } finally {
            NHPPrefCtl.getInstance().setAuctionSettingItemInfo(0);
        }
    }
}
