package com.callalin.handsplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.handsplus.login.NHPLoginActivity;
import com.callalin.handsplus.login.NHPSelectAccountActivity;
import com.callalin.handsplus.network.NetworkManager;
import com.callalin.handsplus.stub.gameserver.GameServer;
import com.callalin.standin.PlatformServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as a user would, for the start runner and the screen tests: starts the game-server
 * and account-platform stand-ins on this machine, points the app's server setting and the SDK at
 * them (the SDK before the application starts: see startPlatform), launches the launcher NHPIntroActivity, logs in through the login screen and follows each
 * activity started. Use it in try-with-resources; close() stops the stand-ins.
 */
public final class AppDriver implements AutoCloseable {

    /** The user of NPSN 264700001 with one game account (1001, characters 501-503). */
    public static final String USER = "player1@example.com";
    public static final String PASSWORD = "pass-1234";
    /** The user of NPSN 264700002 with two game accounts (2001, 2002). */
    public static final String TWO_ACCOUNT_USER = "player2";
    public static final String TWO_ACCOUNT_PASSWORD = "pass-5678";

    public final GameServer gameServer;
    public final PlatformServer platformServer;
    /**
     * The last NHPLoginActivity that follow() built. chooseAccount hands the account choice's
     * result back to it, so a login screen must have been followed first.
     */
    private NHPLoginActivity login;
    /** The screens built so far, for destroyFinished. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    private AppDriver(GameServer gameServer, PlatformServer platformServer) {
        this.gameServer = gameServer;
        this.platformServer = platformServer;
    }

    /** The port of the platform stand-in that the SDK was pointed at before the application started. */
    private static int platformPort;
    /** The stand-in that startPlatform started, until a start() takes it. */
    private static PlatformServer startedPlatform;

    /**
     * Starts the account-platform stand-in and points the SDK at it (npaccount.server.url) before
     * Robolectric creates the application, as a device's settings are in place when it starts (the
     * SDK's NXLog sender takes its server then): AppDriverTest, which the test classes extend, calls it. Each
     * start() runs a fresh stand-in at that address.
     */
    public static void startPlatform() throws IOException {
        startedPlatform = PlatformServer.start(0, PlatformServer.DATA_FILE);
        platformPort = URI.create(startedPlatform.getUrl()).getPort();
        // Set as a system property so that it is in place when the SDK reads its server during
        // application start.
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, startedPlatform.getUrl());
    }

    /** Starts both stand-ins and points the app at them, with no one signed in. */
    public static AppDriver start() throws Exception {
        if (platformPort == 0) {
            throw new IllegalStateException("AppDriver.startPlatform() goes first: the test class extends AppDriverTest");
        }
        GameServer gameServer = GameServer.start(0, GameServer.DATA_FILE);
        PlatformServer platformServer = startedPlatform != null ? startedPlatform : PlatformServer.start(platformPort, PlatformServer.DATA_FILE);
        startedPlatform = null;
        // Session and game-server socket state live in singletons, so they are reset here for a
        // test that begins signed out.
        NXToySessionManager.getInstance().clearSession();
        NetworkManager.getInstance().socketClose();
        // The preference singletons outlive a test's application: read this one's afresh.
        for (Class<?> type : List.of(NHPPrefCtl.class, NHPPrefDevice.class)) {
            // Nulling the private static field makes the next getInstance() build a new instance
            // over this test's application.
            Field singleton = type.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        }
        // Nor does AppCompat keep the screens of an earlier run, to recreate on a theme change.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
        // An empty token means no earlier sign-in is remembered, so launch() leads to the login
        // screen.
        NHPPrefCtl.getInstance().SaveLoginToken("");
        // The device is online: its network reaches the internet.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Without an internet capability on the active network, the app would see the device as
        // offline.
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        NHPPrefDevice.getInstance().setIp("127.0.0.1");
        NHPPrefDevice.getInstance().setPort(String.valueOf(gameServer.getPort()));
        NetworkManager.getInstance().Init();
        return new AppDriver(gameServer, platformServer);
    }

    /** Launches the app as the launcher does; returns the intro screen. */
    public Activity launch() {
        // An explicit component is needed, since follow() loads the activity class from the
        // intent's component name.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), NHPIntroActivity.class);
        return follow(intent);
    }

    /** Launches the app and logs in the one-account user with ID and password: the main screen. */
    public NHPMainActivity logIn() {
        return (NHPMainActivity) logIn(USER, PASSWORD);
    }

    /** Launches the app and logs in with ID and password; returns the screen the login leads to. */
    public Activity logIn(String id, String password) {
        return logIn(loginScreen(), id, password);
    }

    /** Types ID and password into the login screen and presses its button; returns the screen that follows. */
    public Activity logIn(NHPLoginActivity login, String id, String password) {
        ((EditText) login.findViewById(R.id.et_login_id)).setText(id);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        // The click starts the sign-in, and next() waits for whatever screen it starts.
        login.findViewById(R.id.btnLogin).performClick();
        return next();
    }

    /**
     * Taps a game account in the account choice; once that screen closes, its result goes back to
     * the login screen that asked. Returns the screen that follows.
     */
    public Activity chooseAccount(NHPSelectAccountActivity select, int index) {
        ListView list = select.findViewById(R.id.listViewAccount);
        // The clicked view comes from the adapter itself, so the list's item-click listener
        // receives a real row for that index.
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        // The result code and data are only final once the choice screen is finishing.
        until(select::isFinishing);
        // The choice screen's result is passed to the login screen by hand, with the choice
        // screen's own intent, result code and result data.
        shadowOf(login).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        return next();
    }

    /** Launches the app and presses a provider's button (e.g. R.id.buttonGoogleLogin) on the login screen. */
    public Activity logInWith(int buttonId) {
        loginScreen().findViewById(buttonId).performClick();
        return next();
    }

    /** Launches the app and follows the intro to the login screen, ready for input. */
    public NHPLoginActivity loginScreen() {
        launch();
        return next();
    }

    /**
     * Follows the next activity started (waiting for it while the app works): builds it through
     * Robolectric with its intent, lets it settle and returns it; null when none is started.
     */
    public <T extends Activity> T next() {
        // A one-element array lets the lambda store the intent it polled.
        Intent[] intent = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each started activity is
        // followed once. If nothing starts within until's 30 s, intent[0] stays null.
        until(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return intent[0] == null ? null : follow(intent[0]);
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T follow(Intent intent) {
        try {
            // The intent must name an explicit component class, otherwise getComponent() is null.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, resume and visible, as a launch
            // does.
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            screens.add(controller);
            T activity = controller.get();
            // From here on idle() draws this screen, and login is updated so that chooseAccount
            // can send results back to it.
            top = activity;
            if (activity instanceof NHPLoginActivity) {
                login = (NHPLoginActivity) activity;
            }
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Destroys the screens that have finished, as the system does (their onDestroy runs). */
    public void destroyFinished() {
        // The loop runs over a copy, so removing a controller from screens does not disturb the
        // iteration.
        for (ActivityController<?> controller : new ArrayList<>(screens)) {
            if (controller.get().isFinishing()) {
                screens.remove(controller);
                // pause and stop come before destroy, the order a finishing screen goes through.
                controller.pause().stop().destroy();
            }
        }
        settle();
    }

    /** Runs the main looper and its delayed posts for a while, letting the stand-ins' replies arrive. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            idle();
        }
    }

    /** Runs the main looper while the app works until the condition holds (at most 30 s); false if it never did. */
    public static boolean until(BooleanSupplier condition) {
        // The deadline is real time, not looper time, so it bounds how long a test can hang.
        long end = System.currentTimeMillis() + 30_000;
        // The condition is checked before idling, so a condition that already holds returns true
        // without running the looper.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            idle();
        }
        return true;
    }

    /** The activity followed last, drawn after each step as a device draws its frames (drawers slide as it draws). */
    private static Activity top;

    private static void idle() {
        // idleFor runs every task due within the next 500 ms of looper time, including delayed
        // posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // A finishing screen is not drawn, and top stays null between drivers (see close).
        if (top != null && !top.isFinishing()) {
            View window = top.getWindow().getDecorView();
            // Math.max keeps the bitmap at least 1x1, because createBitmap rejects a zero width or
            // height before the view is laid out.
            window.draw(new Canvas(Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888)));
        }
        try {
            // The short real sleep gives threads off the main looper, such as network replies,
            // time to post their results.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            // The interrupt flag is restored rather than swallowed.
            Thread.currentThread().interrupt();
        }
    }

    /** The texts of the activity's shown views (an empty field by its hint, in brackets), in view order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the shown views under root (e.g. a dialog's window.getDecorView()). */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown() is false when the view or any ancestor is hidden, so a hidden container skips
        // its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            // Only an empty EditText shows its hint. For example, an empty field with the hint
            // "ID" gives "[ID]".
            if (text.length() == 0 && view instanceof EditText && textView.getHint() != null) {
                text = "[" + textView.getHint() + "]";
            }
            // Empty texts are skipped, so an empty TextView or an EditText without a hint adds
            // nothing.
            if (text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited after their parent, in child order, which gives a depth-first
            // list in view order.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    @Override
    public void close() throws Exception {
        // Cleared so that idle() in later tests does not draw this test's activity.
        top = null;
        NetworkManager.getInstance().socketClose();
        gameServer.close();
        platformServer.close();
    }
}
