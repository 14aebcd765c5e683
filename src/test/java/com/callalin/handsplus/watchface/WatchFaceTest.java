/*
 * Drives the watch-face maker and a character's background screen through the UI and checks what
 * confirming a choice leaves behind: a finished image row in the media store, or the background
 * stored in the local DB. Each test starts the app and logs in fresh in start, and stop closes it.
 * choose and openBackground are the shared steps, and AppDriver.settle follows each click that
 * posts work, so the next lookup sees its result. The second test closes the game server part-way
 * through to check that a failed save leaves the stored background unchanged.
 */
package com.callalin.handsplus.watchface;

import static com.callalin.handsplus.UserActions.openMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.handsplus.AppDriver;
import com.callalin.handsplus.AppDriverTest;
import com.callalin.handsplus.NHPMainActivity;
import com.callalin.handsplus.R;
import com.callalin.handsplus.db.NHPDBUtil;
import com.callalin.handsplus.network.NetworkManager;
import com.callalin.standin.MediaStoreStandIn;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The watch face from the main menu (an image saved to the media store) and a character's background (chp 25). */
@RunWith(RobolectricTestRunner.class)
public class WatchFaceTest extends AppDriverTest {

    /**
     * Created fresh for every test in start; app.next() hands back the activity that the latest
     * click launched.
     */
    private AppDriver app;
    private NHPMainActivity main;

    @Before
    public void start() throws Exception {
        app = AppDriver.start();
        main = app.logIn();
    }

    @After
    public void stop() throws Exception {
        app.close();
    }

    /** Taps a tab and then the thumbnail at this index of the list it shows. */
    private static void choose(Activity watch, int tab, int index) {
        ((TabLayout) watch.findViewById(R.id.tab)).getTabAt(tab).select();
        // Runs the work posted by the tab selection, so content_view already holds the new tab's
        // list when it is looked up.
        AppDriver.settle();
        RecyclerView list = ((ViewGroup) watch.findViewById(R.id.content_view)).findViewById(R.id.list_thumbnail);
        // The list is measured and laid out by hand at 1080x1920 because a RecyclerView only
        // creates child views during layout, and getChildAt(index) stays null until then. The
        // index must therefore fall among the thumbnails that fit in that area.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(index).performClick();
    }

    /** Opens the focused character's background screen through the focus card's more-menu. */
    private Activity openBackground() throws ReflectiveOperationException {
        main.findViewById(R.id.tvMenuMore).performClick();
        AppDriver.settle();
        // The tvBackground item is not searched in main's views but in every window root that
        // WindowManagerGlobal keeps in its private mViews field, reached by reflection.
        Object windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = windows.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        // toArray copies the list first, so windows that the click opens or closes do not disturb
        // the loop.
        for (Object root : ((List<?>) views.get(windows)).toArray()) {
            View background = ((View) root).findViewById(R.id.tvBackground);
            // isShown skips roots that contain a tvBackground but are not visible.
            if (background != null && background.isShown()) {
                background.performClick();
            }
        }
        return app.next();
    }

    @Test
    public void theWatchFaceFromTheMenuIsSavedAsAnImage() {
        // Saving writes through the media store, so external storage is mounted and
        // MediaStoreStandIn is registered under MediaStore.AUTHORITY before the screen opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        openMenu(main, "HandsWatch");
        Activity watch = app.next();
        // containsAll lets other texts appear on screen without failing the check.
        assertTrue(AppDriver.texts(watch).containsAll(List.of(watch.getString(R.string.nav_make_watchface), "My characters", "Background", "Artwork", "Save")));

        watch.findViewById(R.id.watch_guide_button).performClick();
        AppDriver.settle();
        assertNotNull(((FragmentActivity) watch).getSupportFragmentManager().findFragmentByTag("NHPWatchGuideFragment"));

        // After reset nothing is chosen and confirm is disabled, until choose picks the third
        // thumbnail of tab 1.
        watch.findViewById(R.id.btn_reset).performClick();
        assertFalse(watch.findViewById(R.id.confirm_btn).isEnabled());
        choose(watch, 1, 2);
        assertTrue(watch.findViewById(R.id.confirm_btn).isEnabled());
        watch.findViewById(R.id.confirm_btn).performClick();
        AppDriver.settle();
        assertEquals("The image was saved.", ShadowToast.getTextOfLatestToast());
        // IS_PENDING of 0 means the saved image row was published rather than left pending.
        try (Cursor saved = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Images.Media.getContentUri("external_primary"), new String[]{MediaStore.Images.Media.IS_PENDING}, null, null, null)) {
            assertTrue(saved.moveToFirst());
            assertEquals(0, saved.getInt(0));
        }
    }

    @Test
    public void aCharactersBackgroundIsSavedOnTheServerFirst() throws Exception {
        // Id of the first character in the DB, taken before any change, so the same row can be
        // found again afterwards.
        int character = NHPDBUtil.queryCharacterList().get(0).nCharacterID;
        Activity background = openBackground();
        // Index 4 is the fifth entry, bg_004, because the list starts with a "no background"
        // entry.
        choose(background, 1, 4);   // no background, bg_001, bg_002, bg_003, bg_004
        background.findViewById(R.id.confirm_btn).performClick();
        AppDriver.settle();
        // A successful save finishes the screen with RESULT_OK, and the DB row then holds bg_004.
        assertTrue(background.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(background).getResultCode());
        assertEquals("bg_004", NHPDBUtil.queryCharacterList().stream()
                .filter(c -> c.nCharacterID == character).findFirst().get().avatarBackground);

        background = openBackground();
        choose(background, 1, 2);
        // Closing the server and the socket before confirm makes the save fail. The screen stays
        // open and the row still holds bg_004, not the bg_002 chosen at index 2.
        app.gameServer.close();
        NetworkManager.getInstance().socketClose();
        background.findViewById(R.id.confirm_btn).performClick();
        AppDriver.settle();
        assertFalse(background.isFinishing());
        assertEquals("bg_004", NHPDBUtil.queryCharacterList().stream()
                .filter(c -> c.nCharacterID == character).findFirst().get().avatarBackground);
    }
}
