/*
 * Initializes NPAccount with NPOptions that turn NGSX and NGSM on or off. It checks the ngsInfo in
 * the initialize result and whether the activity's window callback became a TouchEvent. setUp
 * starts the server through PlatformCall and builds a plain activity. tearDown restores default
 * NPOptions so that enabled modules do not carry over to other tests.
 */
package kr.co.callalin.npaccount;

import static kr.co.callalin.npaccount.PlatformCall.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.callalin.core.android.NXPToyApplication;
import com.callalin.ngsx.touchevent.TouchEvent;
import com.callalin.standin.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import kr.co.callalin.npaccount.auth.result.NXPToyInitialInfoResult;
import kr.co.callalin.npaccount.security.ngsm.model.NPNgsInfo;
import kr.co.callalin.npaccount.setting.NPOptionManager;
import kr.co.callalin.npaccount.setting.NPOptions;

/** The game-security module that the options enable starts with the SDK (NPAccount.initialize), over its native library. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NXPToyApplication.class)
public class GameSecurityTest {

    private PlatformServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = PlatformCall.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        NPOptionManager.getInstance().setOptions(new NPOptions());
        server.close();
    }

    /**
     * Sets both flags, waits through PlatformCall.await for the initialize callback, requires
     * errorCode 0 and returns the ngsInfo, which may be null.
     */
    private NPNgsInfo initializeWith(boolean ngsx, boolean ngsm) {
        NPOptions options = new NPOptions();
        options.setNgsxEnabled(ngsx);
        options.setNgsmEnabled(ngsm);
        NPOptionManager.getInstance().setOptions(options);
        NXPToyInitialInfoResult result = await(done -> NPAccount.getInstance(activity).initialize(activity, done::accept));
        assertEquals(0, result.errorCode);
        return result.extendedResult.ngsInfo;
    }

    @Test
    public void ngsxStartsWithTheSdkAndWatchesTheActivity() {
        NPNgsInfo info = initializeWith(true, false);
        assertTrue(info.isOK);
        assertEquals(0, info.code);
        // With NGSX on, the activity's window callback is replaced by a TouchEvent.
        assertTrue(activity.getWindow().getCallback() instanceof TouchEvent);
    }

    @Test
    public void ngsmStartsWhenOnlyItIsEnabledAndNoneWithoutOptions() {
        // With both modules off, the result carries no ngsInfo. The second initialize, on the same
        // activity, enables NGSM only.
        assertNull(initializeWith(false, false));
        NPNgsInfo info = initializeWith(false, true);
        assertTrue(info.isOK);
        assertEquals("SUCCESS", info.message);
        // NGSM alone leaves the window callback as something other than a TouchEvent.
        assertTrue(!(activity.getWindow().getCallback() instanceof TouchEvent));
    }
}
