package com.callalin.handsplus;

import static com.callalin.handsplus.UserActions.dialogTexts;
import static com.callalin.handsplus.UserActions.openMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.callalin.handsplus.login.NHPLoginActivity;
import com.callalin.handsplus.util.NXLog;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * What every screen has from NHPActivity (maintenance, forced update, error routing to
 * NXAlertActivity), the runtime-permission flow, edge-to-edge and the A2S logs.
 */
@RunWith(RobolectricTestRunner.class)
public class AppWideTest extends AppDriverTest {

    private static Intent nextStarted() {
        // Each call removes the intent it returns, so consecutive calls walk back through the
        // started activities.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void confirm(Activity alert) {
        alert.findViewById(R.id.positive_button).performClick();
        AppDriver.settle();
    }

    @Test
    public void aMaintenanceWithNoBannerShowsItsEndAndClosesTheMenu() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            NHPMainActivity main = driver.logIn();
            // The window runs from one hour ago to one hour ahead, so the maintenance is under way
            // when the menu is tapped.
            long end = System.currentTimeMillis() + 3_600_000;
            driver.platformServer.setMaintenance("probability", end - 7_200_000, end);
            // With the promotion ended there is no banner, so the alert shows the maintenance end
            // time instead.
            driver.platformServer.endPromotion("prob_maintenance_aos");
            openMenu(main, "HandsProbability");
            Activity alert = driver.next();

            assertTrue(alert instanceof NXAlertActivity);
            // The same pattern as the message's end time, so that the expected text matches to the
            // minute.
            String until = new SimpleDateFormat("MM.dd HH:mm").format(new Date(end));
            assertTrue(AppDriver.texts(alert).contains(alert.getString(R.string.game_scale_maintenance_probability_msg, until)));
            confirm(alert);
            assertTrue(alert.isFinishing());
            DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
            Bitmap frame = Bitmap.createBitmap(drawer.getWidth(), drawer.getHeight(), Bitmap.Config.ARGB_8888);
            // The drawer only closes as frames are drawn, so each check draws the main screen
            // first.
            assertTrue(AppDriver.until(() -> {
                main.getWindow().getDecorView().draw(new Canvas(frame));   // the drawer slides shut as the screen draws
                return !drawer.isDrawerOpen(main.findViewById(R.id.menu));
            }));
            // Confirming a maintenance alert starts no further screen.
            assertNull(nextStarted());
        }
    }

    @Test
    public void anEndedSignInLeadsThroughTheAlertBackToTheLogin() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            NHPMainActivity main = driver.logIn();
            main.findViewById(R.id.settings).performClick();
            Activity settings = driver.next();
            // Sign-ins are ended only after the settings screen is open, so it is the next
            // request, from the notifications screen, that is refused.
            driver.platformServer.endSignIns();
            settings.findViewById(R.id.notification_setting_layout).performClick();
            Activity notifications = driver.next();
            // The notifications screen starts first, and the alert follows once the refusal
            // arrives.
            Activity alert = driver.next();

            assertTrue(alert instanceof NXAlertActivity);
            assertTrue(AppDriver.texts(alert).contains("The sign-in is no longer valid."));
            confirm(alert);
            assertTrue(driver.next() instanceof NHPLoginActivity);
            assertTrue(main.isFinishing() && settings.isFinishing() && notifications.isFinishing());
            // The stored token is emptied, so the next launch stays signed out.
            assertEquals("", NHPPrefCtl.getInstance().GetLoginToken());
        }
    }

    @Test
    public void aNewerVersionInTheRemoteConfigMakesTheUserUpdate() throws Exception {
        try (RemoteConfigServer config = RemoteConfigServer.start(); AppDriver driver = AppDriver.start()) {
            config.serve("{\"force_update_version\": \"5.1.9\"}");   // the app's own version
            NHPLoginActivity login = driver.loginScreen();
            assertEquals("5.1.9", FirebaseRemoteConfig.getInstance().getString("force_update_version"));
            // A required version equal to the app's own does not force an update.
            assertFalse(dialogTexts().contains(login.getString(R.string.update_desc)));

            config.serve("{\"force_update_version\": \"5.2.0\"}");
            // A second launch makes the app fetch the raised version, 5.2.0, which is newer than
            // 5.1.9.
            login = driver.loginScreen();
            assertTrue(dialogTexts().contains(login.getString(R.string.update_desc)));
            ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
            // the last started comes first: the main screen that closes them all, after the store
            assertTrue(nextStarted().getBooleanExtra("extra_force_finish", false));
            assertEquals("market://details?id=com.callalin.handsplus", nextStarted().getDataString());
            assertTrue(login.isFinishing());
        }
    }

    @Test
    public void aRefusedCameraClosesTheScannerOrOffersTheSettings() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            openMenu(driver.logIn(), "CollectionCard");
            Activity list = driver.next();
            list.findViewById(R.id.tvScan).performClick();
            Activity scanner = driver.next();
            // A rationale still allowed means the user may be asked again, so the scanner just
            // closes.
            refuseCamera(scanner, true);   // may be asked again
            assertTrue(scanner.isFinishing());

            list.findViewById(R.id.tvScan).performClick();
            scanner = driver.next();
            // No rationale allowed means the user chose not to be asked again, so the scanner
            // offers the app's settings instead.
            refuseCamera(scanner, false);   // don't ask again
            assertTrue(dialogTexts().contains(scanner.getString(R.string.permission_collection_card_permission_msg)));
            ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
            AppDriver.settle();
            Intent appSettings = nextStarted();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appSettings.getAction());
            assertEquals("package:com.callalin.handsplus", appSettings.getDataString());
            assertTrue(scanner.isFinishing());
        }
    }

    @SuppressWarnings("deprecation")
    private static void refuseCamera(Activity scanner, boolean askAgain) {
        // The rationale flag is set before the result is delivered, because the screen decides
        // between closing and offering settings from it.
        shadowOf(scanner.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, askAgain);
        // The scanner must have asked for the camera alone, and that request's code is the one
        // answered.
        ShadowActivity.PermissionsRequest asked = shadowOf(scanner).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.CAMERA), List.of(asked.requestedPermissions));
        // No system dialog appears under Robolectric, so the refusal is delivered straight to the
        // activity.
        scanner.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        AppDriver.settle();
    }

    @Test
    public void screensDrawBehindTheBarsAndPadTheirContentClearOfThem() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            openMenu(driver.logIn(), "CollectionCard");
            Activity list = driver.next();
            View window = list.getWindow().getDecorView();

            applyInsets(window, Insets.of(0, 96, 0, 48), Insets.NONE);
            // The 96 px status-bar inset becomes the height of the screen's status bar view, not
            // padding.
            assertEquals(96, list.findViewById(R.id.statusbarView).getLayoutParams().height);
            // The top padding stays 0, so content draws behind the status bar, and the 48 px
            // bottom bar becomes bottom padding.
            assertEquals(List.of(0, 48), List.of(window.getPaddingTop(), window.getPaddingBottom()));
            applyInsets(window, Insets.of(0, 96, 0, 48), Insets.of(0, 0, 0, 800));   // the keyboard is up
            // With the keyboard up, the bottom padding takes the keyboard's 800 px instead of the
            // bar's 48.
            assertEquals(800, window.getPaddingBottom());
        }
    }

    private static void applyInsets(View window, Insets bars, Insets keyboard) {
        // The compat insets are converted to platform insets and dispatched to the decor view, as
        // the system would dispatch them.
        window.dispatchApplyWindowInsets(new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), bars)
                .setInsets(WindowInsetsCompat.Type.ime(), keyboard).build().toWindowInsets());
    }

    @Test
    public void aMenuTapBuildsItsLogRecordWhoseSendFailsWithNoNetwork() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            NHPMainActivity main = driver.logIn();
            // Sending is enabled for this test only, and the finally block turns it off again even
            // when an assertion fails.
            NXLog.init(true);
            openMenu(main, "HandsSearch");
            JSONObject[] record = new JSONObject[1];
            // The record is logged asynchronously, so the test polls the logs until it appears.
            assertTrue(AppDriver.until(() -> (record[0] = sent("AMH_BURGER")) != null));

            JSONObject click = record[0].getJSONObject("Web_Click");
            assertEquals("NHPMainActivity", click.getString("web_url"));
            // The trailing space is part of the expected option string, and the comparison is
            // exact.
            assertEquals("AccountID=1001 Type=1 Name=Search ", click.getString("web_opt"));
            assertEquals("com.callalin.handsplus_a_5.1.9", click.getString("web_domain"));
            assertEquals(NHPPrefCtl.getInstance().getNexonSN(), record[0].getString("nexonsn"));
            assertTrue(AppDriver.until(() -> ShadowLog.getLogs().stream().anyMatch(log ->
                    log.msg.startsWith("NXA2SRetrofit sendAsync fail message = ") && log.msg.contains("public.api.example"))));
        } finally {
            NXLog.init(false);
        }
    }

    /** The last log record sent with this web_obj, as NXA2SRetrofit logs its body. */
    private static JSONObject sent(String obj) {
        // Every matching log line is scanned and the last one is kept, so a later send of the same
        // object replaces an earlier one.
        JSONObject found = null;
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            String prefix = "NXA2SRetrofit sendAsync body = ";
            if (log.msg.startsWith(prefix)) {
                try {
                    JSONObject record = new JSONObject(log.msg.substring(prefix.length()));
                    // The record's "type" field names the nested object that holds web_obj. A
                    // missing web_obj reads as empty and matches nothing.
                    if (obj.equals(record.getJSONObject(record.getString("type")).optString("web_obj"))) {
                        found = record;
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON fails the test rather than being skipped.
                    throw new AssertionError(e);
                }
            }
        }
        return found;
    }
}
