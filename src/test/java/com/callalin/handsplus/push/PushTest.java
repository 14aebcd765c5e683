/*
 * Simulates a platform push reaching the app. A RECEIVE broadcast goes to the app, and
 * firebase-messaging's receiver hands it to the bound NHPFcmMessagingService, which posts a
 * notification. The tests then send the notification's content intent. It always opens
 * NHPExternalActivity, which forwards to the auction's OTP screen only when the meta data names a
 * character of the logged-in account. A notice with no meta, or another account's character, stops
 * at that activity.
 */
package com.callalin.handsplus.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.callalin.handsplus.AppDriver;
import com.callalin.handsplus.AppDriverTest;
import com.callalin.handsplus.NHPExternalActivity;
import com.callalin.handsplus.NHPFcmMessagingService;
import com.callalin.handsplus.R;
import com.callalin.handsplus.auction.NHPAuctionActivity;
import com.callalin.handsplus.auction.NHPOTPAlertActivity;
import com.callalin.handsplus.auction.network.NHPAuctionEntranceData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Push messages: the host hands a message to the app's messaging service; its notification lands where the message says. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppDriverTest {

    /**
     * Delivers a platform push as the device does: its messaging client broadcasts the message to the
     * app, where firebase-messaging's receiver hands it to the app's messaging service, which the
     * system binds.
     */
    static Notification deliver(String title, String message, String meta) {
        // Creates the real messaging service and takes the binder it returns for the messaging
        // event action.
        Application app = RuntimeEnvironment.getApplication();
        IBinder service = Robolectric.buildService(NHPFcmMessagingService.class).create().get()
                .onBind(new Intent("com.google.firebase.MESSAGING_EVENT"));
        // Robolectric binds a service only if a binder is registered for its component. This makes
        // the library's bind to the messaging service return the binder created above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NHPFcmMessagingService.class), service);
        // Each delivery gets an id built from nanoTime, so no two deliveries share one. title,
        // message and meta travel as data extras.
        Intent delivery = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("google.message_id", "m-" + System.nanoTime()).putExtra("from", "1234")
                .putExtra("title", title).putExtra("message", message).putExtra("meta", meta);
        // Sent as an ordered broadcast, the way the platform delivers a push to an app.
        app.sendOrderedBroadcast(delivery, null);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Waits until at least one notification has been posted.
        AppDriver.until(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Returns the most recent notification, so in a loop of deliveries each call gets its own
        // and not an earlier one.
        return posted.get(posted.size() - 1);
    }

    @Test
    public void aSalePushOpensThatCharactersAuctionOnItsCompleteList() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            driver.logIn();
            // The meta names character 502 of the logged-in account (cid) with wid 0.
            Notification notification = deliver("Sold", "Your item sold.", "{\"cid\":502,\"wid\":0}");
            // The notification uses the app's default channel id from resources and carries the
            // push title.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.default_notification_channel_id), notification.getChannelId());
            assertEquals("Sold", notification.extras.getString(Notification.EXTRA_TITLE));

            // Sending the content intent starts NHPExternalActivity first; the auction screen is
            // started from there after settling.
            notification.contentIntent.send();
            NHPExternalActivity external = driver.next();
            assertNotNull(external);
            AppDriver.settle();
            Intent auction = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The forwarded start goes to the OTP alert screen and carries the auction entrance
            // data, not straight to the auction.
            assertEquals(NHPOTPAlertActivity.class.getName(), auction.getComponent().getClassName());
            NHPAuctionEntranceData entrance = (NHPAuctionEntranceData) auction.getSerializableExtra("entranceData");
            assertEquals(502, entrance.getCharacterId());
            // The entrance data selects the character from the push and the COMPLETE tab.
            assertEquals(NHPAuctionActivity.TabMenuItem.COMPLETE.ordinal(), entrance.getCurrentTabIndex());
        }
    }

    @Test
    public void aNoticeOrAnotherAccountsCharacterOpensNoAuction() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            driver.logIn();
            // Covers a null meta (a plain notice) and cid 601, a character the logged-in account
            // does not own.
            for (String meta : new String[] {null, "{\"cid\":601,\"wid\":0}"}) {
                deliver("Notice", "Maintenance tonight.", meta).contentIntent.send();
                assertTrue(driver.next() instanceof NHPExternalActivity);
                AppDriver.settle();
                // getNextStartedActivity takes starts off a queue. null means NHPExternalActivity
                // started nothing further.
                assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            }
        }
    }
}
