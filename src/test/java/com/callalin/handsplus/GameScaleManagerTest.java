package com.callalin.handsplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.ViewGroup;

import com.callalin.standin.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.npaccount.auth.result.model.NXToyPlateInfo;
import kr.co.callalin.toy.android.ui.board.NXPWebDialog;

/**
 * News and customer service from the main screen's menu (NXGameScaleManagerActivity): the notices
 * board and the customer service plate, against the platform stand-in; each screen's close ends
 * the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScaleManagerTest extends AppDriverTest {

    /**
     * Polls up to 40 rounds, running pending fragment transactions and then letting the app
     * settle. It throws when the tagged dialog never shows.
     */
    private static DialogFragment shown(Activity activity, String tag) {
        for (int i = 0; i < 40; i++) {
            activity.getFragmentManager().executePendingTransactions();
            DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
            // Requiring a view skips a system-restored NXPWebDialog, which returns no view from
            // onCreateView and dismisses itself. The loop waits for a dialog built with its web
            // info.
            if (fragment != null && fragment.getView() != null) {
                return fragment;
            }
            AppDriver.settle();
        }
        throw new AssertionError("no " + tag);
    }

    @Test
    public void newsOpensTheNoticesBoard() throws Exception {
        try (AppDriver app = AppDriver.start()) {
            NXGameScaleManagerActivity.Companion.startNotice(app.logIn());
            Activity news = app.next();
            NXPWebDialog board = (NXPWebDialog) shown(news, "NXPWebDialog");
            PlatformServer server = app.platformServer;
            // The Robolectric shadow records the last address the WebView loaded.
            assertEquals(server.getUrl() + "/board/notice", Shadows.shadowOf(board.getWebView()).getLastLoadedUrl());
            // This is the same path as the dialog's close button.
            board.onBackPressed();
            AppDriver.settle();
            assertTrue(news.isFinishing());
        }
    }

    @Test
    public void aRecreatedNewsScreenShowsTheNoticesBoard() throws Exception {
        try (AppDriver app = AppDriver.start()) {
            NXGameScaleManagerActivity.Companion.startNotice(app.logIn());
            // Re-creating the activity checks that the notices board is shown again, not left as
            // the self-closing restored copy.
            Activity turned = Robolectric.buildActivity(NXGameScaleManagerActivity.class, app.next().getIntent()).setup().recreate().get();
            NXPWebDialog board = (NXPWebDialog) shown(turned, "NXPWebDialog");
            assertEquals(app.platformServer.getUrl() + "/board/notice", Shadows.shadowOf(board.getWebView()).getLastLoadedUrl());
        }
    }

    @Test
    public void customerServiceOpensThePlateAndItsItems() throws Exception {
        try (AppDriver app = AppDriver.start()) {
            NXGameScaleManagerActivity.Companion.startBasePlate(app.logIn());
            Activity cs = app.next();
            DialogFragment plate = shown(cs, "NXPBasePlateDialog");
            ViewGroup grid = plate.getView().findViewById(com.callalin.a.R.id.baseplate_container);
            List<String> codes = new ArrayList<>();
            for (int i = 0; i < grid.getChildCount(); i++) {
                // Each plate item's tag is its NXToyPlateInfo, and the grid keeps server order.
                codes.add(((NXToyPlateInfo) grid.getChildAt(i).getTag()).code);
            }
            assertEquals(List.of("notice", "faq", "terms", "account", "push_sms", "gameinfo", "meta_js"), codes);

            // Child 1 is the faq item, given the order asserted just above.
            grid.getChildAt(1).performClick();
            NXPWebDialog faq = (NXPWebDialog) shown(cs, "NXPWebDialog");
            assertEquals(app.platformServer.getUrl() + "/board/faq", Shadows.shadowOf(faq.getWebView()).getLastLoadedUrl());

            ((kr.co.callalin.toy.android.ui.NPDialogBase) plate).onBackPressed();
            AppDriver.settle();
            assertTrue(cs.isFinishing());
        }
    }
}
