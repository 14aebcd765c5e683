package kr.co.callalin.npaccount;

import static kr.co.callalin.npaccount.PlatformCall.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.callalin.core.android.NXPToyApplication;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.standin.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import kr.co.callalin.android.sns.kakao.NXPKakao;

/** NPAccount.login with Kakao goes through the Kakao plugin (NXPKakao) to the platform's sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NXPToyApplication.class)
public class KakaoLoginTest {

    private PlatformServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = PlatformCall.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private NXToySession login() {
        // Used twice in one test; each sign-in must succeed or the test stops at the assert.
        NXToyResult result = await(done -> NPAccount.getInstance(activity).login(activity, NPAccount.LoginTypeKakao, done::accept));
        assertEquals(0, result.errorCode);
        return NXToySessionManager.getInstance().getValidSession();
    }

    @Test
    public void kakaoSignsInTheKakaoPlayerAndAgainTheSameUser() {
        NXToySession session = login();
        assertEquals(NPAccount.LoginTypeKakao, session.getType());
        NXPKakao kakao = new NXPKakao(activity.getApplicationContext());
        assertTrue(kakao.isConnected());

        long npsn = session.getNpsn();
        // Only the local session is cleared, which forces a full sign-in again; equal npsn values
        // mean the second sign-in reached the same user.
        NXToySessionManager.getInstance().clearSession();
        assertEquals(npsn, login().getNpsn());
    }
}
