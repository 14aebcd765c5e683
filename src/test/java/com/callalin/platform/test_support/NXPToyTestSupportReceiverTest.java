package com.callalin.platform.test_support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.callalin.core.android.NXPApplicationConfigInterface.ServerType;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.android.NXPToyApplication;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.handsplus.NHPIntroActivity;
import com.callalin.platform.test_support.storage.NXPAppPrefStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import kr.co.callalin.npaccount.auth.playnow.NXPLocalCredential;

/** The test-support receiver the manifest declares: its hidden functions and its settings change. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NXPToyApplication.class)
public class NXPToyTestSupportReceiverTest {

    private final Application application = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        NXPApplicationConfigManager.getInstance().setApplicationConfig(null);
    }

    private void receive(String uri) {
        // setComponent makes the broadcast explicit, so only this receiver gets it. Idling the
        // main looper runs onReceive, and anything it posts, before the assertions.
        application.sendBroadcast(new Intent().setComponent(new ComponentName(application, NXPToyTestSupportReceiver.class)).setData(Uri.parse(uri)));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The notification through which the receiver starts the app again. */
    private Intent relaunch() {
        // Looks up notification id 1004 and returns the intent saved in its PendingIntent. If no
        // notification was posted under that id, getNotification gives null and the test fails on
        // a NullPointerException.
        Notification notification = Shadows.shadowOf((NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1004);
        return Shadows.shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void hiddenFunctionDeletesTheLocalCredentialAndStartsTheAppAgain() {
        // commit writes the value before the broadcast, so deleteLC has a credential to remove.
        application.getSharedPreferences("nxp_local_credential", Context.MODE_PRIVATE).edit().putString("credential", "guest-7").commit();
        receive("toytest://support/hidden?hiddenFunction=deleteLC");
        assertNull(NXPLocalCredential.load(application));
        assertEquals(NHPIntroActivity.class.getName(), relaunch().getComponent().getClassName());
    }

    @Test
    public void optionChangeAppliesTheSettingsKeepsThemAndSignsOut() {
        // A saved session that the option change must clear.
        NXToySession session = new NXToySession();
        session.setNpsn(264700001L);
        session.setNPToken("token");
        NXToySessionManager.getInstance().saveSession(session);

        // Each query parameter sets one setting, and each is checked below.
        receive("toytest://support/option/change?BoltServerURL=http://localhost:8701&StoreType=one&NexonServiceKey=1000.k.1001.2002");

        NXPApplicationConfigManager config = NXPApplicationConfigManager.getInstance();
        assertEquals("http://localhost:8701", config.getServerURL(ServerType.Bolt));
        assertEquals("one", config.getStoreType());
        // 2002 is the last dot-separated field of the NexonServiceKey that was sent.
        assertEquals("2002", config.getAnalyticsServiceID());
        assertEquals("ToyController", NXPAppPrefStorage.getInstance().getLastApplicationConfigKey());
        assertNull(NXToySessionManager.getInstance().getValidSession());
        assertEquals(NHPIntroActivity.class.getName(), relaunch().getComponent().getClassName());

        // onReceive is called directly, so the IllegalArgumentException for the value "maybe" is
        // thrown inside the call that assertThrows makes.
        assertThrows(IllegalArgumentException.class, () -> new NXPToyTestSupportReceiver().onReceive(application,
                new Intent().setData(Uri.parse("toytest://support/option/change?StoreDebugEnabled=maybe"))));
    }
}
