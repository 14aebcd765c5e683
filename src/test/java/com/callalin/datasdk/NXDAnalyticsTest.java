package com.callalin.datasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.callalin.core.android.NXPToyApplication;
import com.callalin.datasdk.core.NPALogManager;
import com.callalin.datasdk.storage.NPALogRepositoryImpl;
import com.callalin.standin.PlatformServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The log store's rules: a log stays stored until the log server takes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NXPToyApplication.class)
public class NXDAnalyticsTest {

    @Test
    public void aLogStaysStoredWhileTheServerCantBeReachedAndIsRemovedOnceSent() throws Exception {
        PlatformServer gone = PlatformServer.start(0, null);
        gone.close();
        NXDGameClientInfo clientInfo = new NXDGameClientInfo();
        clientInfo.setServiceId("1002");
        clientInfo.setRegionDomain(gone.getUrl());
        NXDAnalytics.INSTANCE.initialize(RuntimeEnvironment.getApplication(), clientInfo);
        int before = NPALogRepositoryImpl.getInstance().getLogCount();

        NXDAnalyticsResult[] result = new NXDAnalyticsResult[1];
        NXDAnalytics.INSTANCE.enqueueLog("Mobile_Kept", "{\"step\":\"kept\"}", r -> { result[0] = r; return kotlin.Unit.INSTANCE; });
        assertTrue(result[0].getSuccess());
        Thread.sleep(500);
        assertEquals(before + 1, NPALogRepositoryImpl.getInstance().getLogCount());

        PlatformServer server = PlatformServer.start(0, null);
        try {
            NPALogManager.getInstance().start(server.getUrl(), "1002", 30, TimeUnit.SECONDS);
            waitFor(() -> NPALogRepositoryImpl.getInstance().getLogCount() == 0);
            JsonObject sent = server.analytics.getLogs().stream()
                    .filter(log -> log.has("Mobile_Kept")).findFirst().orElseThrow(AssertionError::new);
            assertEquals("kept", sent.getAsJsonObject("Mobile_Kept").get("step").getAsString());
            assertEquals("1002", sent.get("serviceid").getAsString());
        } finally {
            server.close();
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }
}
