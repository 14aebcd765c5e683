package com.callalin.handsplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.handsplus.stub.gameserver.GameServer;
import com.callalin.standin.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (README): Robolectric, the app's host, creates NHPApplication from the manifest; this
 * starts the stand-ins on this machine (the game server, the account platform), points the app's
 * server setting and the SDK at them, launches the launcher NHPIntroActivity and follows each
 * activity started. For each screen it prints the
 * activity's name and its visible texts, and writes a PNG of it under target/screens/ (the build runs
 * Robolectric with native graphics, -Drobolectric.graphicsMode=NATIVE).
 */
@RunWith(RobolectricTestRunner.class)

@LooperMode(LooperMode.Mode.PAUSED)
public class NHPStart {

    /** One screen shown: the activity, its name and its visible texts. */
    public static class Screen {
        public final Activity activity;
        public final String name;
        public final List<String> texts;

        Screen(Activity activity, List<String> texts) {
            this.activity = activity;
            this.name = activity.getClass().getName();
            this.texts = texts;
        }
    }

    @Test
    public void start() throws Exception {
        for (Screen screen : run(5)) {
            System.out.println("== " + screen.name);
            for (String text : screen.texts) {
                System.out.println("   " + text);
            }
        }
    }

    /** Starts the app and follows at most maxScreens screens; the stand-ins stop afterwards. */
    public static List<Screen> run(int maxScreens) throws Exception {
        List<Screen> screens = new ArrayList<>();
        try (GameServer gameServer = GameServer.start(0, GameServer.DATA_FILE);
             PlatformServer platformServer = PlatformServer.start(0, PlatformServer.DATA_FILE)) {
            System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, platformServer.getUrl());
            NHPPrefDevice.getInstance().setIp("127.0.0.1");
            NHPPrefDevice.getInstance().setPort(String.valueOf(gameServer.getPort()));

            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(RuntimeEnvironment.getApplication(), NHPIntroActivity.class);
            while (intent != null && screens.size() < maxScreens) {
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(intent), intent).setup();
                Activity activity = controller.get();
                settle();
                screens.add(new Screen(activity, visibleTexts(activity)));
                writePng(activity, screens.size());
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
        return screens;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** Runs the main looper, its delayed posts, and lets replies from the stand-ins arrive. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            Thread.sleep(50);
        }
    }

    private static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            if (text.length() == 0 && view instanceof EditText && textView.getHint() != null) {
                text = "[" + textView.getHint() + "]";
            }
            if (text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void writePng(Activity activity, int index) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, index + "-" + activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
