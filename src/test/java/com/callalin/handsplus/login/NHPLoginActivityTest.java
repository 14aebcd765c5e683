/*
 * Exercises the login screen through AppDriver, with each test opening its own driver in
 * try-with-resources. The helpers find a showing dialog by polling, read the app alert's message,
 * and fill in and submit the id and password form. The tests cover the account choice, the
 * provider buttons, saving the id, the server-address dialog, a refused password, a maintenance
 * banner, network failures and the intro's forced logout. Outcomes are checked on the screens and
 * in NHPPrefCtl, NHPPrefDevice and NetworkManager state.
 */
package com.callalin.handsplus.login;

import static com.callalin.handsplus.AppDriver.PASSWORD;
import static com.callalin.handsplus.AppDriver.USER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.callalin.handsplus.AppDriver;
import com.callalin.handsplus.AppDriverTest;
import com.callalin.handsplus.NHPMainActivity;
import com.callalin.handsplus.NHPPrefCtl;
import com.callalin.handsplus.NHPPrefDevice;
import com.callalin.handsplus.NXAlertActivity;
import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPAlertDialog;
import com.callalin.handsplus.network.NetworkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

/** Logging in from the login screen: the account choice, the provider buttons, the rules and the error paths. */
@RunWith(RobolectricTestRunner.class)
public class NHPLoginActivityTest extends AppDriverTest {

    /** The last dialog of the type that is showing, once there is one. */
    private static <T extends Dialog> T shown(Class<T> type) {
        // A one-element array lets the lambda record what it finds. until() repeats the check, and
        // the loop keeps the last showing match, so with two such dialogs the later one in the
        // shown list is returned.
        Dialog[] found = new Dialog[1];
        AppDriver.until(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(dialog) && dialog.isShowing()) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        // If until() gives up without a match, the cast of null returns null.
        return type.cast(found[0]);
    }

    /** The message of the app's alert that is showing. */
    private static String alertMessage() {
        return ((TextView) shown(NHPAlertDialog.class).findViewById(R.id.message_textview)).getText().toString();
    }

    private static void type(Activity login, String id, String password) {
        ((EditText) login.findViewById(R.id.et_login_id)).setText(id);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        // The fields are set and the button clicked without waiting; callers wait on the resulting
        // dialog or toast.
        login.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void twoGameAccountsAreOfferedAndTheChosenOneOpensItsCharacters() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            // This user has two game accounts, so the login stops at the account selection screen
            // instead of reaching main.
            Activity select = driver.logIn(AppDriver.TWO_ACCOUNT_USER, AppDriver.TWO_ACCOUNT_PASSWORD);

            assertTrue(select instanceof NHPSelectAccountActivity);
            assertTrue(AppDriver.texts(select).containsAll(List.of("twin01", "twin02")));
            // Index 1 picks the second account. Main must then show only that account's character,
            // and its id is stored as the last login id.
            Activity main = driver.chooseAccount((NHPSelectAccountActivity) select, 1);
            assertTrue(main instanceof NHPMainActivity);
            assertTrue(AppDriver.texts(main).contains("쌍둥이둘"));
            assertFalse(AppDriver.texts(main).contains("쌍둥이하나"));
            assertEquals("twin02", NHPPrefCtl.getInstance().getLastLoginMapleID());
        }
    }

    @Test
    public void eachProviderButtonSignsInThroughTheSdkAndLogsInWithItsType() throws Exception {
        // The first provider sign-in on a fresh platform stand-in is NPSN 264800001, game account 3001.
        int[][] buttonsAndTypes = {{R.id.buttonFacebookLogin, 3}, {R.id.buttonFakeNaverLoginImg, 5}, {R.id.buttonAppleLogin, 6}};
        for (int[] buttonAndType : buttonsAndTypes) {
            try (AppDriver driver = AppDriver.start()) {
                // logInWith presses the provider button and returns main or null; the class
                // comparison below turns null into a readable failure.
                Activity main = driver.logInWith(buttonAndType[0]);

                assertEquals(NHPMainActivity.class, main == null ? null : main.getClass());
                assertTrue(AppDriver.texts(main).contains("연결하나"));
                // The stored last-login type must be the one paired with the button in
                // buttonsAndTypes.
                assertEquals(buttonAndType[1], NHPPrefCtl.getInstance().GetLastLoginType());
                assertEquals("linked01", NHPPrefCtl.getInstance().getLastLoginMapleID());
            }
        }
        // Google asks Play Services first; without them its own dialog shows and no login starts.
        try (AppDriver driver = AppDriver.start()) {
            driver.loginScreen().findViewById(R.id.buttonGoogleLogin).performClick();
            AppDriver.settle();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // No login started, so no token was stored.
            assertEquals("", NHPPrefCtl.getInstance().GetLoginToken());
        }
    }

    @Test
    public void theIdIsSavedWhenAskedAndFillsTheNextLoginScreen() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            NHPLoginActivity login = driver.loginScreen();
            // An empty id is caught before any request and reported as a toast.
            type(login, "", "x");
            assertEquals(login.getString(R.string.toast_message_login_id_is_empty), ShadowToast.getTextOfLatestToast());
            ((CheckBox) login.findViewById(R.id.checkSaveID)).setChecked(true);
            // With the save-id box checked, a successful login stores the id.
            assertTrue(driver.logIn(login, USER, PASSWORD) instanceof NHPMainActivity);
            assertEquals(USER, NHPPrefCtl.getInstance().getSavedEmailLoginID());

            // The token is cleared so the app counts as logged out before the login screen opens
            // again. That screen must then restore the saved id and the checked box.
            NHPPrefCtl.getInstance().SaveLoginToken("");
            NHPLoginActivity again = driver.loginScreen();
            assertEquals(USER, ((EditText) again.findViewById(R.id.et_login_id)).getText().toString());
            assertTrue(((CheckBox) again.findViewById(R.id.checkSaveID)).isChecked());
        }
    }

    @Test
    public void theServerDialogSavesTheAddressOnlyWithBothParts() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            NHPLoginActivity login = driver.loginScreen();
            login.findViewById(R.id.settings).performClick();
            // The dialog opens filled in with the address in use, here the port of the driver's
            // game server.
            AlertDialog dialog = shown(AlertDialog.class);
            EditText port = dialog.findViewById(R.id.etPort);
            assertEquals(String.valueOf(driver.gameServer.getPort()), port.getText().toString());
            port.setText("8700");
            // Saving writes the port to NHPPrefDevice and rebuilds NetworkManager's address list,
            // whose first entry then uses 8700.
            dialog.findViewById(R.id.positive_button).performClick();
            assertEquals("8700", NHPPrefDevice.getInstance().getPort());
            assertEquals(8700, NetworkManager.getInstance().liIpPort.get(0).port);

            login.findViewById(R.id.settings).performClick();
            dialog = shown(AlertDialog.class);
            ((EditText) dialog.findViewById(R.id.etIp)).setText("");
            // With the ip blank, saving clears both parts instead of keeping the old port, so a
            // half-filled address is not stored.
            dialog.findViewById(R.id.positive_button).performClick();
            assertEquals("", NHPPrefDevice.getInstance().getIp());
            assertEquals("", NHPPrefDevice.getInstance().getPort());
        }
    }

    @Test
    public void aWrongPasswordIsRefusedByTheSdkAndLogsOut() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            // The refusal arrives as an NXAlertActivity that carries the error text in its intent
            // extra, and no login token is kept.
            Activity alert = driver.logIn(USER, "wrong");

            assertTrue(alert instanceof NXAlertActivity);
            assertEquals("The ID or password is wrong.", alert.getIntent().getStringExtra("key_extra_error_message"));
            assertEquals("", NHPPrefCtl.getInstance().GetLoginToken());
        }
    }

    @Test
    public void aServiceMaintenanceShowsItsBannerInsteadOfTheLogin() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            long now = System.currentTimeMillis();
            // The maintenance window runs from one minute before now to one hour after, so it is
            // active when the login screen starts.
            driver.platformServer.setMaintenance("", now - 60_000, now + 3_600_000);
            NHPLoginActivity login = driver.loginScreen();

            AlertDialog banner = shown(AlertDialog.class);
            assertEquals("Maintenance", shadowOf(banner).getTitle());
            // Dismissing the banner finishes the login screen instead of returning to the form.
            banner.dismiss();
            AppDriver.settle();
            assertTrue(login.isFinishing());
        }
    }

    @Test
    public void gameServerFailuresShowTheirMessages() throws Exception {
        // The extra ServerSocket takes a free port and is closed along with the driver at the end.
        try (AppDriver driver = AppDriver.start(); ServerSocket silent = new ServerSocket(0)) {
            NHPLoginActivity login = driver.loginScreen();
            // With the game server closed, the login's connection fails outright, which gives the
            // network-error alert.
            driver.gameServer.close();
            type(login, USER, PASSWORD);
            assertEquals(login.getString(R.string.api_network_error), alertMessage());
            shown(NHPAlertDialog.class).dismiss();

            // A server that takes the connection and never answers: the login times out.
            NHPPrefDevice.getInstance().setPort(String.valueOf(silent.getLocalPort()));
            // Init() is called after the port change so that the next login connects to the silent
            // socket.
            NetworkManager.getInstance().Init();
            // The thread accepts one connection and holds it for 20 seconds without replying, so
            // the app meets its timeout rather than a refused connection. As a daemon, the thread
            // does not keep the JVM alive.
            Thread taker = new Thread(() -> {
                try (Socket ignored = silent.accept()) {
                    Thread.sleep(20_000);
                } catch (Exception ignored) {
                }
            });
            taker.setDaemon(true);
            taker.start();
            type(login, USER, PASSWORD);
            assertEquals(login.getString(R.string.api_error_message_login_request_timeout), alertMessage());
        }
    }

    @Test
    public void theIntroSendsASavedLoginBackWithItsLogoutReason() throws Exception {
        // a login type of 0 (reason 1); another type with an NPSN from outside 2647/2648 (reason 2)
        Object[][] cases = {{0, 264700001L, R.string.force_logout_message_for_maple_id},
                {1, 123456L, R.string.force_logout_message_for_legacy_gid}};
        for (Object[] saved : cases) {
            try (AppDriver driver = AppDriver.start()) {
                // A saved token, login type and NPSN make the intro treat the user as logged in.
                // Each case's type and NPSN must lead to its matching logout message.
                NHPPrefCtl.getInstance().SaveLoginToken("saved");
                NHPPrefCtl.getInstance().SaveLastLoginType((Integer) saved[0]);
                NHPPrefCtl.getInstance().setNPSN((Long) saved[1]);
                NHPLoginActivity login = driver.loginScreen();

                assertEquals(login.getString((Integer) saved[2]), alertMessage());
                // The token is cleared after the alert appears, so the check polls until it is
                // empty.
                assertTrue(AppDriver.until(() -> NHPPrefCtl.getInstance().GetLoginToken().isEmpty()));
            }
        }
    }
}
