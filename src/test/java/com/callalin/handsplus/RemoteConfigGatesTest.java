/*
 * Checks how the remote-config gates for the collection cards and the prize event change the main
 * menu and the collecting deep link. Each test gets a fresh RemoteConfigServer and AppDriver. It
 * publishes a config, logs in, and then inspects the drawer menu, the dialog shown and
 * Robolectric's queue of started activity intents.
 */
package com.callalin.handsplus;

import static com.callalin.handsplus.UserActions.dialogTexts;
import static com.callalin.handsplus.UserActions.hasMenu;
import static com.callalin.handsplus.UserActions.openMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.callalin.handsplus.util.NHPTransparentDialogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The remote-config gates of the collection cards (collection_live) and the prize event
 * (prize_live), as the menu and the deep link read them; the values come from a config server on
 * this machine, as the console would hand them out.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigGatesTest extends AppDriverTest {

    private RemoteConfigServer config;
    private AppDriver app;

    /**
     * The config server starts before the app, so its URL property is already set when AppDriver
     * starts.
     */
    @Before
    public void start() throws Exception {
        config = RemoteConfigServer.start();
        app = AppDriver.start();
    }

    /**
     * The config server closes first: its close publishes the defaults through the app's remote
     * config, which needs the app still running.
     */
    @After
    public void stop() throws Exception {
        config.close();
        app.close();
    }

    /**
     * Launches the external-link activity with the collecting deep link for one card code, then
     * settles so whatever it starts is queued by the time it returns.
     */
    private static void openLink() {
        Robolectric.buildActivity(NHPExternalActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("handsplus://collecting?code_info=HP-CARD-0003"))).setup();
        AppDriver.settle();
    }

    private static Intent nextStarted() {
        // Pops the oldest started intent from the application's queue, or null when none is
        // queued.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void hiddenCollectionCardsLeaveTheMenuAndIgnoreTheLink() {
        // collection_live holds a JSON string, so its inner quotes are escaped once for JSON and
        // once more for Java.
        config.publish("{\"collection_live\": \"{\\\"isShow\\\": false}\"}");
        NHPMainActivity main = app.logIn();
        assertFalse(hasMenu(main, "CollectionCard"));
        assertTrue(hasMenu(main, "HandsPrizeEvent"));
        // Discards one queued intent, so the null check below sees only what the link starts.
        nextStarted();
        openLink();
        assertNull(nextStarted());
    }

    @Test
    public void aVersionAboveTheAppsAsksForAnUpdate() {
        config.publish("{\"collection_live\": \"{\\\"isShow\\\": true, \\\"version\\\": \\\"5.2.0\\\"}\","
                + " \"prize_live\": \"{\\\"name\\\": \\\"Prize event\\\", \\\"isShow\\\": true, \\\"version\\\": \\\"5.2.0\\\"}\"}");
        NHPMainActivity main = app.logIn();
        openMenu(main, "CollectionCard");
        assertTrue(dialogTexts().contains(main.getString(R.string.app_update_message)));
        openMenu(main, "HandsPrizeEvent");
        assertTrue(dialogTexts().contains("Update the app to take part in the prize event."));
        // Both menu taps only showed update dialogs and started no activity.
        assertNull(nextStarted());

        openLink();
        // With a version above the app's, the deep link starts NHPTransparentDialogActivity.
        assertEquals(NHPTransparentDialogActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
