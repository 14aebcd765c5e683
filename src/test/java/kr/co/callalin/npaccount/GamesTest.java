package kr.co.callalin.npaccount;

import static kr.co.callalin.npaccount.PlatformCall.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.callalin.core.android.NXPToyApplication;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.platform.ui.model.NUIError;
import com.callalin.standin.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kr.co.callalin.npaccount.games.NXPGames;
import kr.co.callalin.npaccount.games.result.NXPGameMetaInfoListResult;
import kr.co.callalin.npaccount.games.result.NXPGameMetaInfoResult;

/** NXPGames: a character's meta info and the user's cloud saves, against the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NXPToyApplication.class)
public class GamesTest {

    private PlatformServer server;
    private Activity activity;
    /**
     * games is the shared singleton, so the same instance serves every test; only the session made
     * in setUp changes between them.
     */
    private final NXPGames games = NXPGames.getInstance();
    /**
     * Holds the user id of the session signed in by setUp; metaInfoRoundTrip lists meta info by
     * it, and cloudSaveRoundTrip expects it back as a read save's player id.
     */
    private String guid;

    @Before
    public void setUp() throws Exception {
        server = PlatformCall.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every NXPGames call here relies on this sign-in, so a non-zero errorCode stops the test
        // before any game call is made.
        NXToyResult login = await(done -> NPAccount.getInstance(activity).NXLogin(activity, "player1@example.com", "pass-1234".toCharArray(), done::accept));
        assertEquals(0, login.errorCode);
        guid = NXToySessionManager.getInstance().getValidSession().getUserId();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private NXPGameMetaInfoResult getMetaInfo() {
        // Reads the same scania/c1 pair that the set and delete use, so a read after the delete
        // meets the missing entry.
        return await(done -> games.getMetaInfo(activity, "scania", "c1", done::accept));
    }

    /** The callback's arguments: player id, key, value, time, hash (get only) and the error last. */
    private Object[] cloudSave(String call, String key, String value) {
        return await(done -> {
            // The callbacks differ in arity (five arguments for put and delete, six for get), so
            // each lambda packs its own arguments into an array and returns Unit.INSTANCE, which
            // the Kotlin function type needs.
            switch (call) {
                case "put":
                    games.putCloudSave(activity, key, value, (a, b, c, d, e) -> { done.accept(new Object[]{a, b, c, d, e}); return Unit.INSTANCE; });
                    break;
                case "get":
                    games.getCloudSave(activity, key, (a, b, c, d, e, f) -> { done.accept(new Object[]{a, b, c, d, e, f}); return Unit.INSTANCE; });
                    break;
                default:
                    // Any call name other than "put" or "get" deletes.
                    games.deleteCloudSave(activity, key, (a, b, c, d, e) -> { done.accept(new Object[]{a, b, c, d, e}); return Unit.INSTANCE; });
            }
        });
    }

    private static int code(Object[] answer) {
        // The error is the last element whatever the arity: index 4 for put and delete, index 5
        // for get.
        return ((NUIError) answer[answer.length - 1]).getCode();
    }

    @Test
    public void metaInfoRoundTrip() {
        // A single entry, level=200, is written; the result carries the SetGameMetaInfo request
        // tag.
        NXPGameMetaInfoResult set = await(done -> games.setMetaInfo(activity, "scania", "c1", Collections.singletonMap("level", "200"), done::accept));
        assertEquals(0, set.errorCode);
        assertEquals(NXToyRequestTag.SetGameMetaInfo.getValue(), set.requestTag);
        assertEquals("200", getMetaInfo().result.meta.get("level"));

        // One user id in, one entry out: the list for this user holds only c1, the character just
        // set.
        NXPGameMetaInfoListResult list = await(done -> games.getMetaInfoListByNpsns(activity, Collections.singletonList(guid), done::accept));
        assertEquals(1, list.result.metaInfoList.size());
        assertEquals("c1", list.result.metaInfoList.get(0).characterId);

        NXToyResult deleted = await(done -> games.deleteMetaInfo(activity, "scania", "c1", done::accept));
        assertEquals(0, deleted.errorCode);
        // After the delete, the read for c1 answers 40401, the same code that a read of a deleted
        // cloud save gets.
        assertEquals(40401, getMetaInfo().errorCode);
    }

    @Test
    public void cloudSaveRoundTrip() {
        assertEquals(0, code(cloudSave("put", "slot 1", "{\"stage\":7}")));
        // The value argument is unused for get; read[0] is the player id and read[2] the stored
        // text, in the callback's order.
        Object[] read = cloudSave("get", "slot 1", null);
        assertEquals(0, code(read));
        assertEquals(guid, read[0]);
        assertEquals("{\"stage\":7}", read[2]);

        // A one-slot array carries the list out of the lambda, because captured locals must be
        // effectively final; the error goes to done, so await returns only after the list is set.
        List<Map<String, String>>[] saves = new List[1];
        await(done -> games.getCloudSaveList(activity, (list, error) -> { saves[0] = (List<Map<String, String>>) list; done.accept(error); return Unit.INSTANCE; }));
        // Each list entry is a map, and the key saved above shows under fileKey.
        assertEquals("slot 1", saves[0].get(0).get("fileKey"));

        assertEquals(0, code(cloudSave("delete", "slot 1", null)));
        assertEquals(40401, code(cloudSave("get", "slot 1", null)));
    }

    @Test
    public void withoutAValidSignInEveryCallEndsAsAnAuthError() {
        // Swapping in a token the server rejects keeps a session in place; the get then reports
        // player id "0" alongside TOYSERVER_AUTH_NOT_VALID, and the meta read fails the same way.
        NXToySessionManager.getInstance().updateToken("expired");
        Object[] read = cloudSave("get", "slot 1", null);
        assertEquals(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), code(read));
        assertEquals("0", read[0]);
        assertEquals(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), getMetaInfo().errorCode);

        // With no session at all, the meta read still gets the auth error, while the put
        // callback's player id is null rather than "0".
        NXToySessionManager.getInstance().clearSession();
        NXPGameMetaInfoResult notSignedIn = getMetaInfo();
        assertEquals(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), notSignedIn.errorCode);
        assertNull(cloudSave("put", "slot 1", "x")[0]);
    }
}
