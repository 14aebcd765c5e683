/*
 * Drives the app's start under Robolectric through AppDriver and checks where each launch path
 * lands and what the analytics receive. One test reads the ordered screen list that NHPStart.run
 * records for a fresh launch with ID and password. The others open an AppDriver in
 * try-with-resources and log in. They then either relaunch, or poll the platform server's
 * analytics until the expected log or event arrives. Each AppDriver is closed at the end of its
 * block, so no test reuses another's session.
 */
package com.callalin.handsplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.callalin.core.session.NXToySessionManager;
import com.callalin.handsplus.login.NHPLoginActivity;
import com.callalin.handsplus.network.NetworkManager;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import kr.co.callalin.npaccount.stats.NPMapWrapper;

/**
 * The start: the launcher intro, with no saved login, hands over to the login screen; the user logs
 * in there with ID and password and reaches the main screen with the account's characters. With a
 * saved login the intro opens the main screen itself. The SDK's analytics, pointed at the platform
 * stand-in before the application started, send it the logs the app stores from its start and
 * Signal events with the signed-in account's NPSN.
 */
@RunWith(RobolectricTestRunner.class)
public class NHPStartTest extends AppDriverTest {

    @Test
    public void introLeadsThroughTheLoginScreenToTheCharacters() throws Exception {
        // Each Screen holds a class name, its activity and its shown texts, in start order: index
        // 0 is the intro, 1 the login screen and 2 the main screen.
        List<NHPStart.Screen> screens = NHPStart.run(AppDriver.USER, AppDriver.PASSWORD);

        assertEquals(3, screens.size());
        assertEquals(NHPIntroActivity.class.getName(), screens.get(0).name);
        assertEquals(NHPLoginActivity.class.getName(), screens.get(1).name);
        // The ID field must be visible, not merely present, for the login screen to count as
        // shown.
        assertTrue(screens.get(1).activity.findViewById(R.id.et_login_id).isShown());
        NHPStart.Screen main = screens.get(2);
        assertEquals(NHPMainActivity.class.getName(), main.name);
        // containsAll ignores order and any other texts, so the three character names only need to
        // appear somewhere on the main screen.
        assertTrue(main.texts.containsAll(List.of("단풍전사", "별빛마법", "바람궁수")));
    }

    @Test
    public void aSavedLoginOpensTheMainScreenStraightAway() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            // This first login stores the token that the relaunch below reuses.
            driver.logIn();
            // the app starts again: a new connection logs in with the saved token
            NetworkManager.getInstance().socketClose();
            // next returns the activity the relaunched intro starts. Without a saved login that
            // would be the login screen, so the instanceof check proves the saved token was used.
            driver.launch();
            Activity main = driver.next();

            assertTrue(main instanceof NHPMainActivity);
            assertTrue(AppDriver.texts(main).containsAll(List.of("단풍전사", "별빛마법", "바람궁수")));
        }
    }

    @Test
    public void theLogsTheAppStoresFromItsStartReachTheAnalyticsDesk() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            driver.logIn();
            // The session's user ID is read after login; the TOY_NXCommandInfo log must carry it
            // as its guid field.
            String guid = NXToySessionManager.getInstance().getValidSession().getUserId();

            // until polls because the logs reach the analytics asynchronously. Both the onCreate
            // flow log and the command log must be present in the same pass.
            assertTrue(AppDriver.until(() -> logged(driver, "Mobile_ApplicationFlow", "applicationflowtype", "onCreate")
                    && logged(driver, "TOY_NXCommandInfo", "guid", guid)));
        }
    }

    @Test
    public void aSignalEventAfterTheLoginCarriesTheAccountsNpsn() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            // The two-account login decides the signed-in account whose NPSN the revenue event
            // must carry.
            driver.logIn(AppDriver.TWO_ACCOUNT_USER, AppDriver.TWO_ACCOUNT_PASSWORD);
            NPMapWrapper.reportRevenueEvent("gem_100", "1,200", "ko_KR", "receipt-1", "google", "iap", null);

            // One single event must carry both the receipt ID passed above and the expected NPSN.
            // Matching the two separately could pair fields from different events.
            assertTrue(AppDriver.until(() -> driver.platformServer.analytics.getEvents().stream()
                    .map(event -> event.getAsJsonObject("params"))
                    .anyMatch(params -> new JsonPrimitive("receipt-1").equals(params.get("receipt_id"))
                            && new JsonPrimitive("264700002").equals(params.get("npsn")))));
        }
    }

    /** Whether the analytics desk holds an NXLog of the type with the field's value. */
    private static boolean logged(AppDriver driver, String type, String field, String value) {
        // getAsJsonObject(type) is reached only after has(type) is true. get(field) yields null
        // for a missing field, which never equals the JsonPrimitive, so such a log simply does not
        // match.
        return driver.platformServer.analytics.getLogs().stream().anyMatch(log -> log.has(type)
                && new JsonPrimitive(value).equals(log.getAsJsonObject(type).get(field)));
    }
}
