/*
 * Robolectric tests for the request postman and NXCrypto. The server URL comes from a JVM system
 * property. Each network test therefore sets or clears that property itself before posting a
 * synchronous public IP request.
 */
package com.callalin.core.requestpostman;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.android.NXPToyApplication;
import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.util.NXCrypto.NXCrypto;
import com.callalin.standin.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import kr.co.callalin.npaccount.auth.request.NXToyGetPublicIPRequest;
import kr.co.callalin.npaccount.auth.result.NXToyGetPublicIPResult;

/** The rules every request rests on: failures keep the result class, bodies decipher only with their key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NXPToyApplication.class)
public class NXToyRequestPostmanTest {

    @Test
    public void anUnreachableServerGivesTheRequestsResultClassWithTheNetworkError() throws Exception {
        // A server is started only to get a URL and is closed at once, so the URL points at
        // nothing listening.
        PlatformServer server = PlatformServer.start(0, null);
        String url = server.getUrl();
        server.close();
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, url);

        // The cast is part of the check: a failure must still come back as the request's own
        // result class.
        NXToyGetPublicIPResult result = (NXToyGetPublicIPResult) NXToyRequestPostman.getInstance().postSyncRequest(new NXToyGetPublicIPRequest());
        assertEquals(NXToyErrorCode.NETWORK_UNAVAILABLE.getCode(), result.errorCode);
    }

    @Test
    public void noServerSetGivesTheRequestsResultClassWithTheNetworkError() {
        // With no URL at all the code is INVALID_NETWORK, not the NETWORK_UNAVAILABLE of an
        // unreachable server.
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY);

        NXToyGetPublicIPResult result = (NXToyGetPublicIPResult) NXToyRequestPostman.getInstance().postSyncRequest(new NXToyGetPublicIPRequest());
        assertEquals(NXToyErrorCode.INVALID_NETWORK.getCode(), result.errorCode);
    }

    @Test
    public void anNpsnBodyDeciphersOnlyWithThatUsersKey() {
        byte[] plain = "{\"a\":1}".getBytes(StandardCharsets.UTF_8);
        byte[] sealed = new NXCrypto().encrypt(plain, NXToyCryptoType.NPSN, 264700001L);

        assertArrayEquals(plain, new NXCrypto().decrypt(sealed, NXToyCryptoType.NPSN, 264700001L));
        // The same bytes sealed for one user value fail to open with the next value up, throwing
        // an IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new NXCrypto().decrypt(sealed, NXToyCryptoType.NPSN, 264700002L));
        // With NONE, encrypting returns the plain bytes unchanged.
        assertArrayEquals(plain, new NXCrypto().encrypt(plain, NXToyCryptoType.NONE, 0));
    }
}
