package kr.co.callalin.npaccount;

import static kr.co.callalin.npaccount.PlatformCall.await;
import static kr.co.callalin.npaccount.PlatformCall.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.callalin.core.android.NXPToyApplication;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.standin.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.atomic.AtomicReference;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import kr.co.callalin.npaccount.auth.result.NPSignOutResult;
import kr.co.callalin.npaccount.auth.result.NXToyGetPublicIPResult;
import kr.co.callalin.npaccount.auth.result.NXToyGetPushPolicyResult;
import kr.co.callalin.npaccount.auth.result.NXToyUserInfoResult;
import kr.co.callalin.npaccount.maintenance.NXPCheckMaintenanceResult;
import kr.co.callalin.npaccount.maintenance.NXPToyServiceMaintenanceData;
import kr.co.callalin.npaccount.push.NPPushPolicies;

/** Each NPAccount job the app calls, through the SDK core against the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NXPToyApplication.class)
public class NPAccountTest {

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

    private NXToyResult nxLogin(String id, String password) {
        // The password goes in as a char array, as NXLogin takes it.
        return await(done -> account.NXLogin(activity, id, password.toCharArray(), done::accept));
    }

    @Test
    public void nxLoginSignsInTheAccountAndItsUserInfoFollows() {
        // A wrong password answers 2002 and leaves no valid session behind.
        assertEquals(2002, nxLogin("player1@example.com", "wrong").errorCode);
        assertNull(NXToySessionManager.getInstance().getValidSession());

        assertEquals(0, nxLogin("player1@example.com", "pass-1234").errorCode);
        // The session's npsn and the npsn in the user info match; the info also carries NexonSN
        // both as a number and as its decimal string.
        assertEquals(264700001L, NXToySessionManager.getInstance().getValidSession().getNpsn());

        NXToyUserInfoResult info = (NXToyUserInfoResult) await(done -> account.getUserInfo(activity, done::accept));
        assertEquals(0, info.errorCode);
        assertEquals(264700001L, info.result.npsn);
        assertEquals(9100001L, info.result.nkUserInfo.NexonSN);
        assertEquals("9100001", info.result.nkUserInfo.NexonSNString);
    }

    @Test
    public void signOutEndsTheTokenOnTheServer() {
        assertEquals(0, nxLogin("player2", "pass-5678").errorCode);
        // The token is read before sign-out, which clears the session.
        String token = NXToySessionManager.getInstance().getSession().getNptoken();

        NPSignOutResult out = await(done -> account.signOut(activity, done::accept));
        assertEquals(0, out.errorCode);
        assertNull(NXToySessionManager.getInstance().getValidSession());

        // the old token no longer opens the user's info
        NXToySessionManager.getInstance().getSession().setNpsn(264700002L);
        // With an npsn set beside the old token, the request carries a session again, so only the
        // token can make it fail; isAuthCrashError then classifies the resulting code.
        NXToySessionManager.getInstance().getSession().setNPToken(token);
        NXToyResult info = await(done -> account.getUserInfo(done::accept));
        assertTrue(account.isAuthCrashError(info.errorCode));
    }

    @Test
    public void checkMaintenanceReportsTheRunningWindowOfThatServerOnly() {
        long now = System.currentTimeMillis();
        // The window for "auction" started a minute ago and ends an hour from now, so a check made
        // now falls inside it.
        server.setMaintenance("auction", now - 60_000, now + 3_600_000);

        NXPCheckMaintenanceResult auction = await(done -> account.checkMaintenance("auction", done::accept));
        assertEquals(NXToyErrorCode.TOYSERVER_CONSOLE_MAINTENANCE.getCode(), auction.errorCode);
        assertEquals(NXPToyServiceMaintenanceData.DetailType.GameServer, auction.result.maintenanceData.detailType);
        // finishTime is the window's end in milliseconds, exactly as it was set.
        assertEquals(now + 3_600_000, auction.result.maintenanceData.finishTime);

        // Only "auction" has a window, so any other server name checks clean.
        NXPCheckMaintenanceResult other = await(done -> account.checkMaintenance("probability", done::accept));
        assertEquals(0, other.errorCode);
    }

    @Test
    public void promotionIsFoundByCodeAndItsBannerAnswersWhenClosed() {
        // await's generic result is cast to int so that assertNotEquals compares numbers; an
        // unknown code gives a non-zero error.
        assertNotEquals(0, (int) await(done -> account.getPromotion(activity, "no_such_code", r -> done.accept(r.errorCode))));
        assertEquals(0, (int) await(done -> account.getPromotion(activity, "all_maintenance_aos", r -> done.accept(r.errorCode))));

        AtomicReference<NXToyResult> closed = new AtomicReference<>();
        // The callback only records the result; closed staying null while the banner is up shows
        // that the callback fires on close, not on show.
        account.showPromotion(activity, "all_maintenance_aos", false, closed::set);
        AlertDialog banner = (AlertDialog) until(ShadowDialog::getLatestDialog);
        assertEquals("Maintenance", Shadows.shadowOf(banner).getTitle());
        assertNull(closed.get());
        banner.dismiss();
        // until waits for the callback that dismissing the banner triggers.
        assertEquals(0, until(closed::get).errorCode);
    }

    @Test
    public void getPublicIPAnswersTheAddressTheServerSees() {
        NXToyGetPublicIPResult ip = (NXToyGetPublicIPResult) await(done -> account.getPublicIP(done::accept));
        assertEquals(0, ip.errorCode);
        assertEquals("127.0.0.1", ip.result.ip);
    }

    @Test
    public void pushPolicyIsStoredPerUser() {
        // The push policy is stored per user, so this test signs in with a Google account before
        // reading it.
        NXToyResult login = await(done -> account.login(activity, NPAccount.LoginTypeGoogle, done::accept));
        assertEquals(0, login.errorCode);

        NPPushPolicies policies = ((NXToyGetPushPolicyResult) await(done -> account.getPushPolicy(done::accept))).result.policies;
        // A new user's ad policy starts off. It is turned on in the same object and saved; a fresh
        // read then shows ad on and night still off.
        assertFalse(policies.getAdPolicy().getEnable());
        policies.getAdPolicy().setEnable(true);
        assertEquals(0, (int) await(done -> account.setPushPolicy(policies, r -> done.accept(r.errorCode))));

        NPPushPolicies stored = ((NXToyGetPushPolicyResult) await(done -> account.getPushPolicy(done::accept))).result.policies;
        assertTrue(stored.getAdPolicy().getEnable());
        assertFalse(stored.getNightPolicy().getEnable());
    }
}
