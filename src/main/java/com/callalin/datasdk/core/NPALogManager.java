package com.callalin.datasdk.core;

import com.callalin.datasdk.exception.NPAExceptionManager;
import com.callalin.datasdk.feature.sendresult.NPALogProcessingResult;
import com.callalin.datasdk.storage.NPALogModel;
import com.callalin.datasdk.storage.NPALogRepository;
import com.callalin.datasdk.storage.NPALogRepositoryImpl;
import com.callalin.datasdk.util.NPALogger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The log sender: on a fixed period, and whenever a log is stored, it posts the stored logs of each
 * log key, oldest first, in batches to the log server, and removes a batch from the store once the
 * server took it (2xx) or refused it for good (4xx). A batch that can't be delivered (no answer,
 * 5xx) stays stored for the next round, and the summary counts sent with it go back to the store. A
 * database failure stops the scheduler until a restart.
 */
public class NPALogManager {
    public static final String LOG_PATH = "/nxlog/v1/logs";
    public static final int REMOVE_REASON_SENT = 1;
    public static final int REMOVE_REASON_REFUSED = 2;
    public static final int REMOVE_REASON_STORAGE_LIMIT = 3;

    private static final int SEND_BATCH_SIZE = 100;
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final NPALogManager INSTANCE = new NPALogManager();

    private final OkHttpClient client = new OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build();
    private ScheduledExecutorService scheduler;
    private volatile String logUrl;
    private String serviceId;

    public static NPALogManager getInstance() {
        return INSTANCE;
    }

    /** A null server URL keeps logs stored without sending them. */
    public synchronized void start(String serverUrl, String serviceId, long period, TimeUnit timeUnit) {
        this.logUrl = serverUrl == null ? null : serverUrl + LOG_PATH;
        this.serviceId = serviceId;
        stopScheduler(0);
        scheduler = Executors.newSingleThreadScheduledExecutor(runnable -> NPAExecutorService.daemon(runnable, "nxlog-sender"));
        scheduler.scheduleWithFixedDelay(this::sendLogs, 0, period, timeUnit);
    }

    /** False before start: there is nothing to restart. */
    public synchronized boolean restart(long period, TimeUnit timeUnit) {
        if (serviceId == null) {
            return false;
        }
        start(logUrl == null ? null : logUrl.substring(0, logUrl.length() - LOG_PATH.length()), serviceId, period, timeUnit);
        return true;
    }

    public synchronized void stopScheduler(int reason) {
        if (scheduler != null) {
            NPALogger.w("Log sender stopped, reason : " + reason);
            scheduler.shutdown();
            scheduler = null;
        }
    }

    public synchronized void notifyLogSender() {
        if (scheduler != null) {
            scheduler.execute(this::sendLogs);
        }
    }

    /** A failure is recorded and ends this round only, so the periodic runs go on. */
    private void sendLogs() {
        try {
            sendStoredLogs();
        } catch (RuntimeException e) {
            NPAExceptionManager.getInstance().writeUncaughtException(e);
        }
    }

    private void sendStoredLogs() {
        NPALogRepository repository = NPALogRepositoryImpl.getInstance();
        if (logUrl == null || repository == null) {
            return;
        }
        repository.removeLogNotExistLogKey();
        long currentLogKey = NPALogInfo.getInstance().getCurrentLogKey();
        while (true) {
            long logKey = repository.getOldestLogKey();
            if (logKey <= 0) {
                return;
            }
            List<NPALogModel> batch = repository.getLogInfo(logKey, SEND_BATCH_SIZE);
            if (batch == null) {
                // An earlier run's key whose logs are all gone is dropped; the current one stays.
                if (logKey == currentLogKey || !repository.deleteLogKey(logKey)) {
                    return;
                }
                continue;
            }
            int status = post(batch);
            if (undelivered(status)) {
                return;
            }
            int reason = status < 300 ? REMOVE_REASON_SENT : REMOVE_REASON_REFUSED;
            if (repository.removeLogInfo(batch, reason) == 0) {
                return;
            }
            repository.vacuumDatabase();
        }
    }

    /** No answer (-1) or a 5xx: the batch and its summary counts stay stored for the next round. */
    private static boolean undelivered(int status) {
        return status < 200 || status >= 500;
    }

    /** The answer's HTTP status, or -1 when the server could not be reached. */
    private int post(List<NPALogModel> batch) {
        JSONArray logs = new JSONArray();
        for (NPALogModel log : batch) {
            if (log.getLogContents() != null) {
                logs.put(new JSONObject(log.getLogContents()));
            }
        }
        JSONObject body = new JSONObject();
        Map<String, Object> summary;
        try {
            body.put("serviceid", serviceId);
            body.put("inputcount", NPALogProcessingResult.getInstance().getTotalInputLogCount());
            body.put("logs", logs);
            summary = NPALogRepositoryImpl.getInstance().popSummaryInfo();
            if (summary != null && !summary.isEmpty()) {
                body.put("summary", new JSONObject(summary));
            }
        } catch (Exception e) {
            NPALogger.e("Log batch not built : " + e);
            return -1;
        }
        Request request = new Request.Builder().url(logUrl).post(RequestBody.create(body.toString(), JSON)).build();
        try (Response response = client.newCall(request).execute()) {
            NPALogger.d("Sent " + logs.length() + " logs, status : " + response.code());
            if (undelivered(response.code())) {
                NPALogRepositoryImpl.getInstance().restoreSummaryInfo(summary);
            }
            return response.code();
        } catch (IOException e) {
            NPALogger.w("Logs not sent : " + e);
            NPALogRepositoryImpl.getInstance().restoreSummaryInfo(summary);
            return -1;
        }
    }
}
