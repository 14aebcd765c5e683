package com.callalin.datasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.callalin.core.android.NXPToyApplication;
import com.callalin.datasdk.core.NPALogInfo;
import com.callalin.datasdk.core.NPALogManager;
import com.callalin.datasdk.feature.logfilter.NXDFieldFilterType;
import com.callalin.datasdk.storage.NPALogModel;
import com.callalin.datasdk.storage.NPALogRepositoryImpl;
import com.callalin.standin.PlatformServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The log store's rules: a log stays stored until the log server takes it, a full store drops its oldest, fields are filtered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NXPToyApplication.class)
public class NXDAnalyticsTest {

    @Test
    public void aLogStaysStoredWhileTheServerCantBeReachedAndIsRemovedOnceSent() throws Exception {
        // A server started and closed at once leaves an address nobody answers, so each post fails
        // with an IOException and the batch stays stored.
        PlatformServer gone = PlatformServer.start(0, null);
        gone.close();
        NXDGameClientInfo clientInfo = new NXDGameClientInfo();
        clientInfo.setServiceId("1002");
        clientInfo.setRegionDomain(gone.getUrl());
        NXDAnalytics.INSTANCE.initialize(RuntimeEnvironment.getApplication(), clientInfo);

        NXDAnalyticsResult[] result = new NXDAnalyticsResult[1];
        // The callback has run by the time enqueueLog returns, since result[0] is read right away.
        NXDAnalytics.INSTANCE.enqueueLog("Mobile_Kept", "{\"step\":\"kept\"}", r -> { result[0] = r; return kotlin.Unit.INSTANCE; });
        assertTrue(result[0].getSuccess());
        Thread.sleep(500);
        // The short sleep gives the sender time to try and fail before storage is checked.
        assertTrue(stored("Mobile_Kept"));
        // Its summary count, taken into each send that failed, went back to the store too.
        boolean[] counted = {false};
        // Each pop takes the counts out of the store, so the |= keeps true once any pop saw the
        // log type, even if a later pop finds nothing.
        waitFor(() -> counted[0] |= NPALogRepositoryImpl.getInstance().popSummaryInfo().containsKey("Mobile_Kept"));

        PlatformServer server = PlatformServer.start(0, null);
        try {
            // The scheduler's first run starts without delay, so the 30-second period never
            // matters within waitFor's ten seconds.
            NPALogManager.getInstance().start(server.getUrl(), "1002", 30, TimeUnit.SECONDS);
            waitFor(() -> !stored("Mobile_Kept"));
            JsonObject sent = server.analytics.getLogs().stream()
                    .filter(log -> log.has("Mobile_Kept")).findFirst().orElseThrow(AssertionError::new);
            assertEquals("kept", sent.getAsJsonObject("Mobile_Kept").get("step").getAsString());
            assertEquals("1002", sent.get("serviceid").getAsString());
        } finally {
            server.close();
        }
    }

    @Test
    public void aFullStoreDropsItsOldestLogsToTakeANewOne() {
        NXDGameClientInfo clientInfo = new NXDGameClientInfo();
        clientInfo.setServiceId("1002");
        // No region domain is set here, so storing is tested without a reachable log server.
        NXDAnalytics.INSTANCE.initialize(RuntimeEnvironment.getApplication(), clientInfo);
        // The game screen is entered already: the stage log that entering stores, on another thread, is not among these.
        NPALogInfo.getInstance().setEnterGameScreen(true);
        // With a limit of 2, storing the third log must drop the first one.
        NPALogRepositoryImpl.getInstance().setStorageLimitSize(2);
        try {
            for (String type : new String[] {"Mobile_First", "Mobile_Second", "Mobile_Third"}) {
                NXDAnalytics.INSTANCE.enqueueLog(type, "{}", r -> kotlin.Unit.INSTANCE);
            }
            // These checks run right after enqueueLog without waiting, so storing happens before
            // the call returns.
            assertFalse(stored("Mobile_First"));
            assertTrue(stored("Mobile_Second") && stored("Mobile_Third"));
            assertTrue(NPALogRepositoryImpl.getInstance().getLogCount() <= 2);
        } finally {
            // The limit goes back to 1000 so other tests sharing the store are not cut short.
            NPALogRepositoryImpl.getInstance().setStorageLimitSize(1000);
        }
    }

    @Test
    public void commonFieldsAreExcludedHashedOrMaskedByTheirFilter() {
        // Filters are preset before the fields are set, so they apply as each value comes in.
        NXDAnalytics.INSTANCE.presetCommonFieldFilter("hidden", NXDFieldFilterType.NXDFieldFilterTypeExclude);
        NXDAnalytics.INSTANCE.presetCommonFieldFilter("hashed", NXDFieldFilterType.NXDFieldFilterTypeHashing);
        NXDAnalytics.INSTANCE.presetCommonFieldFilter("masked", NXDFieldFilterType.NXDFieldFilterTypeMasking);
        for (String key : new String[] {"hidden", "hashed", "masked", "plain"}) {
            NXDAnalytics.INSTANCE.setExtraCommonField(key, "abc", r -> kotlin.Unit.INSTANCE);
        }

        assertNull(NXDAnalytics.INSTANCE.getCommonField("hidden"));
        // This is the hex digest that the hashing filter gives for abc.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", NXDAnalytics.INSTANCE.getCommonField("hashed"));
        // Masking replaces each of the three characters of abc with an asterisk.
        assertEquals("***", NXDAnalytics.INSTANCE.getCommonField("masked"));
        assertEquals("abc", NXDAnalytics.INSTANCE.getCommonField("plain"));
    }

    private static boolean stored(String logType) {
        List<NPALogModel> logs = NPALogRepositoryImpl.getInstance().getLatestLogInfo(1000);
        return logs != null && logs.stream().anyMatch(log -> logType.equals(log.getLogType()));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is polled up to 100 times, 100 ms apart, for about ten seconds.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        // The condition is checked once more, so one that never held fails the test.
        assertTrue(condition.getAsBoolean());
    }
}
