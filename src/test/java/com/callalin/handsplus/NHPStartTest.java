package com.callalin.handsplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.callalin.handsplus.login.NHPLoginActivity;
import com.callalin.handsplus.network.NetworkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The start: the launcher intro, with no saved login, hands over to the login screen; the user logs
 * in there with ID and password and reaches the main screen with the account's characters. With a
 * saved login the intro opens the main screen itself.
 */
@RunWith(RobolectricTestRunner.class)
public class NHPStartTest {

    @Test
    public void introLeadsThroughTheLoginScreenToTheCharacters() throws Exception {
        List<NHPStart.Screen> screens = NHPStart.run(AppDriver.USER, AppDriver.PASSWORD);

        assertEquals(3, screens.size());
        assertEquals(NHPIntroActivity.class.getName(), screens.get(0).name);
        assertEquals(NHPLoginActivity.class.getName(), screens.get(1).name);
        assertTrue(screens.get(1).activity.findViewById(R.id.et_login_id).isShown());
        NHPStart.Screen main = screens.get(2);
        assertEquals(NHPMainActivity.class.getName(), main.name);
        assertTrue(main.texts.containsAll(List.of("단풍전사", "별빛마법", "바람궁수")));
    }

    @Test
    public void aSavedLoginOpensTheMainScreenStraightAway() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            driver.logIn();
            // the app starts again: a new connection logs in with the saved token
            NetworkManager.getInstance().socketClose();
            driver.launch();
            Activity main = driver.next();

            assertTrue(main instanceof NHPMainActivity);
            assertTrue(AppDriver.texts(main).containsAll(List.of("단풍전사", "별빛마법", "바람궁수")));
        }
    }
}
