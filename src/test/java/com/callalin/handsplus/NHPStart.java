/*
 * Prints and captures the screens of a sign-in from launch to the main screen, once for each test
 * user. run drives AppDriver through intro, login, an optional account choice and the result, and
 * collects a Screen for each. show records a screen's visible texts and writes a numbered PNG of
 * it. The static counter shown numbers the PNGs across both runs, so their file names sort in the
 * order the screens appeared.
 */
package com.callalin.handsplus;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import com.callalin.handsplus.login.NHPLoginActivity;
import com.callalin.handsplus.login.NHPSelectAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (README): the account-platform stand-in starts on this machine and the SDK is pointed at
 * it (AppDriver.startPlatform) before Robolectric, the app's host, creates NHPApplication from the
 * manifest; then this starts the stand-ins (the game server, the account platform at that address)
 * through AppDriver, launches the launcher NHPIntroActivity and logs in through the login screen,
 * once with the one-account user and once with the two-account user (choosing the first game
 * account), up to the main screen. For each screen it prints the activity's name and its visible
 * texts, and writes a PNG of it under target/screens/ (the build runs Robolectric with native
 * graphics, -Drobolectric.graphicsMode=NATIVE).
 */
@RunWith(RobolectricTestRunner.class)

@LooperMode(LooperMode.Mode.PAUSED)
public class NHPStart extends AppDriverTest {

    /** One screen shown: the activity, its name and its visible texts. */
    public static class Screen {
        public final Activity activity;
        public final String name;
        public final List<String> texts;

        /**
         * The name is the activity's fully qualified class name, as printed after "==".
         */
        Screen(Activity activity, List<String> texts) {
            this.activity = activity;
            this.name = activity.getClass().getName();
            this.texts = texts;
        }
    }

    @Test
    public void start() throws Exception {
        print(run(AppDriver.USER, AppDriver.PASSWORD));
        print(run(AppDriver.TWO_ACCOUNT_USER, AppDriver.TWO_ACCOUNT_PASSWORD));
    }

    private static void print(List<Screen> screens) {
        for (Screen screen : screens) {
            System.out.println("== " + screen.name);
            for (String text : screen.texts) {
                System.out.println("   " + text);
            }
        }
    }

    /**
     * Starts the app, logs in through its login screen with the given ID and password, chooses the
     * first game account when asked, and returns each screen shown up to the main screen; the
     * stand-ins stop afterwards.
     */
    public static List<Screen> run(String id, String password) throws Exception {
        List<Screen> screens = new ArrayList<>();
        try (AppDriver driver = AppDriver.start()) {
            show(screens, driver.launch());
            // launch() returns the intro screen, and the intro then starts the login screen, which
            // next() follows.
            NHPLoginActivity login = driver.next();
            show(screens, login);
            Activity next = driver.logIn(login, id, password);
            // Only a user with more than one game account reaches the account choice. The first
            // account is taken.
            if (next instanceof NHPSelectAccountActivity) {
                show(screens, next);
                next = driver.chooseAccount((NHPSelectAccountActivity) next, 0);
            }
            show(screens, next);
        }
        return screens;
    }

    /**
     * Not reset between runs. For example, the first run writes 1 to 3 (intro, login, main) and
     * the second continues with 4 to 7, including the account choice.
     */
    private static int shown;

    private static void show(List<Screen> screens, Activity activity) throws Exception {
        // next() may return null when no screen starts, and such a step is skipped.
        if (activity != null) {
            screens.add(new Screen(activity, AppDriver.texts(activity)));
            writePng(activity, ++shown);
        }
    }

    private static void writePng(Activity activity, int index) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A fixed 1080x1920 exact measure and layout give every capture the same size, whatever
        // the window's own size is.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs is a no-op when the directory already exists.
        dir.mkdirs();
        // The index prefix keeps the order and keeps the second run from overwriting the first
        // run's capture of the same screen.
        try (FileOutputStream out = new FileOutputStream(new File(dir, index + "-" + activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
