/*
 * Sends NHPAPI requests to a local GameServer, or to a port with no listener, and records each
 * listener call in answers as the request number followed by "ok" or the error code. useServer
 * points NetworkManager at a port before any request is made. awaitAnswers drains the main looper
 * between short sleeps until the expected number of answers has arrived.
 */
package com.callalin.handsplus.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.callalin.handsplus.NHPPrefDevice;
import com.callalin.handsplus.NHPUserLocal;
import com.callalin.handsplus.stub.gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** NHPAPI against the game-server stand-in: the account choice after a login, the queue, a dead server. */
@RunWith(RobolectricTestRunner.class)
public class NHPAPITest {

    /**
     * Filled by the listener callbacks in the order they arrive, so the assertions can check the
     * order of the replies.
     */
    private final List<String> answers = new ArrayList<>();

    private void request(int chp, HashMap<String, Object> params) {
        new NHPAPI(RuntimeEnvironment.getApplication()).request(chp, params, new NHPAPI.NHPAPIListener() {
            @Override
            public void onComplete() {
                answers.add(chp + " ok");
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                answers.add(chp + " " + errorCode);
            }
        });
    }

    private void awaitAnswers(int count) throws InterruptedException {
        // Waits at most 20 seconds; on timeout it returns quietly, and the following get() or
        // assertion reports the shortfall.
        long end = System.currentTimeMillis() + 20000;
        while (answers.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void useServer(int port) {
        // The old socket is closed before the address changes so that Init() connects afresh.
        NetworkManager.getInstance().socketClose();
        NHPPrefDevice.getInstance().setIp("127.0.0.1");
        NHPPrefDevice.getInstance().setPort(String.valueOf(port));
        NetworkManager.getInstance().Init();
    }

    private static HashMap<String, Object> params(Object... keysAndValues) {
        HashMap<String, Object> params = new HashMap<>();
        // The arguments alternate key and value, and each key gets the apiparam_ prefix; an odd
        // count throws on the missing value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put("apiparam_" + keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    @Test
    public void severalAccountsAskForAChoiceAndQueuedRequestsFollowIt() throws Exception {
        try (GameServer server = GameServer.start(0, GameServer.DATA_FILE)) {
            useServer(server.getPort());
            // These ids reach a user with two game accounts, so request 4 answers
            // ERROR_SELECT_ACCOUNT and fills lMyAccountIDs with both.
            request(4, params("id", "", "pass", "", "device", "d", "np_sn", 264700002L, "nexon_sn", 9100002L, "login_type", (byte) 1));
            awaitAnswers(1);
            assertEquals("4 " + NHPAPI.ERROR_SELECT_ACCOUNT, answers.get(0));
            assertEquals(2, NHPUserLocal.getInstance().lMyAccountIDs.size());

            // sent together: the second waits in NetworkManager's queue for the first
            request(12, params("account_id", 2001));
            request(5, params("account_id", 2001));
            awaitAnswers(3);
            assertEquals(List.of("12 ok", "5 ok"), answers.subList(1, 3));
            // Once request 5 has completed, account 2001 is the current account.
            assertEquals(2001, NHPUserLocal.getInstance().dwAccountID);
        }
    }

    @Test
    public void aServerThatIsGoneIsANetworkError() throws Exception {
        int port;
        // Binding to port 0 and closing at once leaves a port with no listener, so the request
        // finds no server.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        useServer(port);
        request(11, params("keyword", "x"));
        awaitAnswers(1);
        assertEquals("11 " + NHPAPI.ERROR_NETWORK, answers.get(0));
    }
}
