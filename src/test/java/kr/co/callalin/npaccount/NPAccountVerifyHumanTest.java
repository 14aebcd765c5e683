/*
 * Signs player3 in with NXLogin, whose answer NEED_HUMAN_VERIFICATION leaves no session, then
 * calls verifyHuman and waits for the NUITurnstile fragment to hold a WebView. The first test
 * fetches the page the WebView loaded, takes its first link, and hands it to the WebView's client
 * as a navigation; this finishes the sign-in with player3's npsn and removes the fragment. The
 * second test presses back on that dialog instead, which ends in UserCancel with no session. The
 * result is passed from the callback through a one-slot array and polled with until.
 */
package kr.co.callalin.npaccount;

import static kr.co.callalin.npaccount.PlatformCall.await;
import static kr.co.callalin.npaccount.PlatformCall.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.callalin.core.android.NXPToyApplication;
import com.callalin.core.auth.AuthErrorCode;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.platform.ui.web.NUIWebDialog;
import com.callalin.standin.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** verifyHuman, as the login screen calls it after NEED_HUMAN_VERIFICATION: the human check's page, then the sign-in again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NXPToyApplication.class)
public class NPAccountVerifyHumanTest {

    private PlatformServer server;
    private Activity activity;
    private NPAccount account;

    @Before
    public void setUp() throws Exception {
        server = PlatformCall.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        account = NPAccount.getInstance(activity);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void theHumanCheckPagesTokenSignsTheAccountIn() throws Exception {
        NXToyResult first = await(done -> account.NXLogin(activity, "player3", "pass-9012".toCharArray(), done::accept));
        assertEquals(NXToyErrorCode.NEED_HUMAN_VERIFICATION.getCode(), first.errorCode);
        assertNull(NXToySessionManager.getInstance().getValidSession());

        NXToyResult[] result = new NXToyResult[1];
        // The callback only stores the result, so the test goes on and waits for it later with
        // until.
        account.verifyHuman(activity, r -> result[0] = r);
        WebView page = until(() -> webViewIn(activity.getFragmentManager().findFragmentByTag("NUITurnstile")));
        String html;
        // Robolectric's WebView records the loaded URL without fetching it, so the page's HTML is
        // read straight over HTTP.
        try (InputStream in = new URL(Shadows.shadowOf(page).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The first href on the page is taken as the link the check leads to; find() must succeed
        // before group(1) is read.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        link.find();
        // Passing the link to shouldOverrideUrlLoading acts as the WebView following it, which is
        // what completes verifyHuman.
        Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1));

        assertEquals(0, until(() -> result[0]).errorCode);
        assertEquals(264700003L, NXToySessionManager.getInstance().getValidSession().getNpsn());
        // After success the NUITurnstile fragment is gone.
        assertNull(activity.getFragmentManager().findFragmentByTag("NUITurnstile"));
    }

    @Test
    public void closingTheHumanCheckEndsTheSignInAsCancelled() {
        // The first sign-in only needs to leave verification pending, so its result is ignored.
        await(done -> account.NXLogin(activity, "player3", "pass-9012".toCharArray(), done::accept));
        NXToyResult[] result = new NXToyResult[1];
        account.verifyHuman(activity, r -> result[0] = r);
        until(() -> webViewIn(activity.getFragmentManager().findFragmentByTag("NUITurnstile")));
        ((NUIWebDialog) activity.getFragmentManager().findFragmentByTag("NUITurnstile")).onBackPressed();

        // Pressing back reports AuthErrorCode.UserCancel and leaves no session.
        assertEquals(AuthErrorCode.UserCancel.value, until(() -> result[0]).errorCode);
        assertNull(NXToySessionManager.getInstance().getValidSession());
    }

    /**
     * Descends through each group's last child until it reaches a WebView or a non-group view. A
     * missing fragment or view gives null, so the until calls above keep waiting.
     */
    private static WebView webViewIn(Fragment fragment) {
        View view = fragment == null ? null : fragment.getView();
        while (view instanceof ViewGroup && !(view instanceof WebView)) {
            ViewGroup group = (ViewGroup) view;
            view = group.getChildAt(group.getChildCount() - 1);
        }
        return (WebView) view;
    }
}
