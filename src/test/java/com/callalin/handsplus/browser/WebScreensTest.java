/*
 * Robolectric tests that open entries of the logged-in main screen's menu and check which web
 * screen starts and what its WebView loads, downloads or answers. The setup registers a system
 * WebView package, starts a local config server and publishes a flag and a one-entry menu pointing
 * at the platform server's forum, then logs in. Each test opens a menu entry, takes the started
 * activity from the driver and inspects it through its shadows. inSign rebuilds the expected
 * address from the ticket stored at login, and the teardown closes the config server before the
 * driver.
 */
package com.callalin.handsplus.browser;

import static com.callalin.handsplus.UserActions.openMenu;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.callalin.handsplus.AppDriver;
import com.callalin.handsplus.AppDriverTest;
import com.callalin.handsplus.NHPInAppBrowserActivity;
import com.callalin.handsplus.NHPMainActivity;
import com.callalin.handsplus.NHPUserLocal;
import com.callalin.handsplus.R;
import com.callalin.handsplus.RemoteConfigServer;
import com.callalin.handsplus.browser.jsinterface.NXBlobJavaScriptInterface;
import com.callalin.handsplus.browser.jsinterface.NXJavaScriptInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

/**
 * The web screens from the main screen's menu: the store through the in-sign page (its ticket from
 * chp 26), an official channel's page in the in-app browser, the style finder's market page with
 * its JavaScript bridges and downloads. The pages are the platform stand-in's; the menu's channel
 * and the style finder come from a config server on this machine, as the console hands them out.
 */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest extends AppDriverTest {

    private RemoteConfigServer config;
    private AppDriver app;
    private NHPMainActivity main;
    private String forum;

    @Before
    public void start() throws Exception {
        app = AppDriver.start();
        PackageInfo systemWebView = new PackageInfo();   // the device's WebView, which the in-app browser needs
        systemWebView.packageName = "com.google.android.webview";
        ShadowWebView.setCurrentWebViewPackage(systemWebView);
        forum = app.platformServer.getUrl() + "/board/forum";
        config = RemoteConfigServer.start();
        // The menu list is itself a JSON string inside the published JSON, so its quotes are
        // escaped twice; its menuId "HandsForum" is the key the channel tests pass to openMenu,
        // and the flag is published as the string "true", not a boolean.
        config.publish("{\"styler_onoff_live\": \"true\", \"menu_list\": \"{\\\"menu_list\\\": [{\\\"title\\\": \\\"Forum\\\","
                + " \\\"url\\\": \\\"" + forum + "\\\", \\\"menuId\\\": \\\"HandsForum\\\"}]}\"}");
        main = app.logIn();
    }

    @After
    public void stop() throws Exception {
        // Shutdown runs in the reverse of the start order: the config server first, then the
        // driver.
        config.close();
        app.close();
    }

    /** The in-sign page's address for the ticket that chp 26 handed out, leading on to the url. */
    private String inSign(String url) {
        // The assertion uses the ticket as its message, so a failure shows the value that was
        // found. The address is insign_url, the ticket, the default locale and the target, with
        // Uri.encode turning ':' and '/' into %3A and %2F.
        String ticket = NHPUserLocal.getInstance().mInSignTicket;
        assertTrue(ticket, ticket.startsWith("ticket-"));
        return main.getString(R.string.insign_url) + ticket + "&locale=" + java.util.Locale.getDefault() + "&redirect_uri=" + Uri.encode(url);
    }

    private NXMarketBrowserActivity openStyleFinder() {
        openMenu(main, "HandsStyleFinder");
        return app.next();
    }

    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.webview);
    }

    @Test
    public void theStoreOpensTheInSignPageWithTheTicket() {
        // Drains every intent started before this test, so the next one polled can only come from
        // the store entry.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens started before
        }
        openMenu(main, "HandsStore");
        Intent[] tab = new Intent[1];
        // The intent may be started later, so the condition is polled; the one-slot array carries
        // it out because a lambda can only capture effectively final locals.
        AppDriver.until(() -> (tab[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, tab[0].getAction());
        assertEquals(inSign("https://maplestory.essential.callalin.com/kr"), tab[0].getDataString());
    }

    @Test
    public void aChannelOfTheMenuOpensItsPageInTheInAppBrowser() {
        openMenu(main, "HandsForum");
        NHPInAppBrowserActivity browser = app.next();
        assertEquals(forum, shadowOf(webView(browser)).getLastLoadedUrl());
    }

    @Test
    public void aMailLinkWithNoMailAppLeavesTheInAppBrowserOpen() {
        openMenu(main, "HandsForum");
        NHPInAppBrowserActivity browser = app.next();
        // With this flag set, starting an intent that no activity resolves throws, so the check
        // below proves the client returns true without closing the browser when the mail link has
        // no handler.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);   // no app takes the intent
        WebView page = webView(browser);
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mailto:help@example.com"));
        assertFalse(browser.isFinishing());
    }

    @Test
    public void theMarketPagesBridgesSaveABlobAndClose() throws Exception {
        NXMarketBrowserActivity market = openStyleFinder();
        WebView page = webView(market);
        // The style finder is reached through the same in-sign page, with its own address as the
        // redirect.
        assertEquals(inSign("https://style-finder.callalin.com/"), shadowOf(page).getLastLoadedUrl());

        ((NXBlobJavaScriptInterface) shadowOf(page).getJavascriptInterface("Android"))
                .receiveBase64("data:image/png;base64,iVBORw0K", "blob:style", "", "image/png");
        // The blob bridge, registered under "Android", must write exactly one .png into the public
        // downloads folder holding the decoded payload byte for byte, and hand its path to the
        // media scanner.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .listFiles((folder, name) -> name.endsWith(".png"));
        assertEquals(1, saved.length);
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n'}, Files.readAllBytes(saved[0].toPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));

        ((NXJavaScriptInterface) shadowOf(page).getJavascriptInterface("NXLiveApp")).close();
        // The bridge registered as "NXLiveApp" closes the page by finishing the activity with
        // RESULT_OK.
        assertTrue(market.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(market).getResultCode());
    }

    @Test
    public void aDownloadOfTheMarketPageGoesToTheDownloadManager() {
        NXMarketBrowserActivity market = openStyleFinder();
        // The file name in the content disposition becomes the request's title, while the URL and
        // MIME type are passed on unchanged, giving one request to the system download manager.
        shadowOf(webView(market)).getDownloadListener().onDownloadStart(forum, "agent",
                "attachment; filename=\"forum.html\"", "text/html", 100);
        DownloadManager downloads = market.getSystemService(DownloadManager.class);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals(forum, shadowOf(request).getUri().toString());
        assertEquals("forum.html", shadowOf(request).getTitle().toString());
        assertEquals("text/html", shadowOf(request).getMimeType().toString());
    }

    @Test
    public void aClosedMarketPageNoLongerTakesBlobDownloads() {
        openStyleFinder().finish();
        // Once the finished activity is destroyed, no receiver for the blob completion action may
        // remain registered.
        app.destroyFinished();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("ACTION_BLOB_DOWNLOAD_COMPLETE")).isEmpty());
    }

    @Test
    public void aRefusedCameraShowsTheSettingsDialogInOneSize() {
        NXMarketBrowserActivity market = openStyleFinder();
        // Request code 2 with the camera denied is the case that opens the settings dialog.
        market.onRequestPermissionsResult(2, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        Spanned message = (Spanned) ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message_textview)).getText();
        assertEquals(market.getString(R.string.sbfriend_chat_camera_permission_tiramisu_message2), message.toString());
        // The first size span must end at the message's last character, so the closing part of the
        // text is drawn in one size.
        assertEquals(message.length(), message.getSpanEnd(message.getSpans(0, message.length(), AbsoluteSizeSpan.class)[0]));
    }
}
