/*
 * Batches analytics events and posts them over HTTP, keeping pending and unacknowledged events in
 * a JSON file so they can be restored. Events enter a priority blocking queue, and enqueueEvent
 * schedules PayloadTask runs on a serial TaskQueue when the policy asks for an immediate flush,
 * when the queue reaches its threshold, or when the flush timer is due. Each PayloadTask moves up
 * to batchSize events from the priority queue into the shared in-flight list and posts them,
 * passing that batch as user data. The HTTP callbacks return the batch to the queue on 5xx or drop
 * it, then resave; FileStorage calls back into onSaveSuccess and onLoadSuccess to write or restore
 * both collections.
 */
package com.lanlevel.nxsignal.adapters;

import com.lanlevel.nxsignal.SignalCore;
import com.lanlevel.nxsignal.config.ConfigManager;
import com.lanlevel.nxsignal.config.ConfigSection;
import com.lanlevel.nxsignal.config.ConfigSource;
import com.lanlevel.nxsignal.config.Endpoints;
import com.lanlevel.nxsignal.http.HttpResult;
import com.lanlevel.nxsignal.http.HttpSender;
import com.lanlevel.nxsignal.http.HttpTaskCallback;
import com.lanlevel.nxsignal.log.SignalLogger;
import com.lanlevel.nxsignal.model.SignalEvent;
import com.lanlevel.nxsignal.queue.TaskQueue;
import com.lanlevel.nxsignal.storage.FileStorage;
import com.lanlevel.nxsignal.storage.LoadTask;
import com.lanlevel.nxsignal.storage.SaveTask;
import com.lanlevel.nxsignal.storage.StorageListener;
import com.lanlevel.nxsignal.storage.StorageTaskCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NxAdapterSignal  extends NxAdapter implements HttpTaskCallback, StorageTaskCallback, StorageListener {

    /**
     * Returned by getName and used as the key for this adapter's policy in the configuration.
     */
    private static String adapterName = "nxsignal";
    private static String TAG = "NxAdapterSignal";

    /**
     * Serial queue that runs PayloadTasks; it and policy are only set when configuration was ready
     * at construction, which enqueueEvent relies on.
     */
    private TaskQueue eventQueue;

    private boolean started;

    private Endpoints endpoints;

    private ConfigSection configStore;
    private ConfigSource policy;
    /**
     * Events waiting to be sent; the head is the event with the smallest priority value.
     */
    private PriorityBlockingQueue<SignalEvent> priorityQueue;
    /**
     * Events taken into a batch whose HTTP response has not been handled yet; wrapped so each
     * single add, remove or toArray is synchronized.
     */
    private List<SignalEvent> inFlight;

    //Constructor
    public NxAdapterSignal() {
        name = adapterName;

        //Initialize queues and event queue
        PriorityBlockingQueue q = new PriorityBlockingQueue<SignalEvent>(200, new Comparator<SignalEvent>() {
            @Override
            public int compare(SignalEvent lhs, SignalEvent rhs) {
                return compareEvents(lhs, rhs);
            }
            public int compareEvents(SignalEvent c0, SignalEvent c1) {
                return Integer.valueOf(c0.getPriority()).compareTo(Integer.valueOf(c1.getPriority()));
            }
        });
        priorityQueue = q;
        List<SignalEvent> inFlightList = Collections.synchronizedList(new ArrayList<SignalEvent>(200));
        inFlight = inFlightList;

        if(ConfigManager.getInstance().isReady()) {
            configStore = ConfigManager.getInstance().getConfig();
            endpoints = configStore.getEndpoints();
            policy = configStore.getPolicy(getName());
            // The policy's flush interval is in seconds, e.g. 30 becomes 30000 ms for the task
            // queue timer.
            long intervalMs = policy.getFlushInterval() * 1000;
            TaskQueue queue =
                    TaskQueue.create("io.Nexon.NxAdapterSignal.queue", TaskQueue.QueueType.SERIAL, Long.valueOf(intervalMs));
            eventQueue = queue;
            queue.setActive(false);
        }
    }//End of Constructor

    @Override
    public void start() {
        // Only sets the flag; isReady also needs the configuration, endpoints and an enabled
        // policy.
        started = true;
    }

    @Override
    public boolean isReady() {
        return configStore != null && started && endpoints != null && policy != null && policy.isEnabled();
    }

    @Override
    public void enqueue(final SignalEvent event) {
        // Outside callers always persist; restoring from storage passes save=false so loading does
        // not write the file once per restored event.
        enqueueEvent(event, true);
    }

    //Private method
    private void enqueueEvent(final SignalEvent event, final boolean save){
        SignalLogger.debug(TAG, "[event] Received event. Adding to queue.");
        SignalLogger.debug(TAG, "[event] Details of event:\n" + event.toString());

        //Enqueue the event into the queue
        priorityQueue.add(event);

        // The queue is saved before any flush decision, so the new event is on disk even if a
        // batch is submitted right after.
        if(save)
            saveQueue();

        //Stop-case#1
        if (policy.shouldFlushImmediately(event.getType())) {
            submitBatch();
            eventQueue.restartTimer();
        }

        //Stop-case#2
        if (priorityQueue.size() >= policy.getQueueThreshold()) {
            // Adds tasks until the pending tasks can cover the whole queue: with 2 tasks, batch
            // size 50 and 130 events, 100 < 130 adds a task, then 150 covers 130 and the loop
            // stops.
            int count = eventQueue.getTaskCount();
            int batchSize = policy.getBatchSize();
            while ((count * batchSize) < priorityQueue.size()) {
                submitBatch();
                count = eventQueue.getTaskCount();
            }
            eventQueue.restartTimer();
        }

        //Stop-case#3
        if (eventQueue.isDue()) {
            submitBatch();
        }

        SignalLogger.debug(TAG, "[event] Queue Stats:");
        logQueueCounts();
    }

    private void submitBatch() {
        // The policy values are read when the task is created, so a task keeps the batch size in
        // force at that moment.
        final PayloadTask payloadTask = new PayloadTask(policy.getQueueThreshold(),
                policy.getBatchSize(),
                policy.getTimeout(),
                this);
        eventQueue.add(payloadTask);
    }

    public void saveQueue() {
        // saveQueue and saveQueueAsync write the same file and pass this adapter as the listener
        // whose onSaveSuccess produces the file content.
        final String final_name = "NxEvents.json";
        FileStorage.getInstance().save(final_name, this);
    }

    public void saveQueueAsync() {
        final String final_name = "NxEvents.json";
        FileStorage.getInstance().saveAsync(final_name, this, null);
    }

    @Override
    public void onHttpSuccess(final HttpResult result) {

        SignalLogger.debug(TAG, "[handleSuccessfulHttpTaskCallback] Event successfully sent.");
        SignalLogger.debug(TAG, "[handleSuccessfulHttpTaskCallback] Status Code: %d", Integer.valueOf(result.getStatusCode()));
        SignalLogger.debug(TAG, "[handleSuccessfulHttpTaskCallback] Body Response: %s", result.getBody());

        // User data is the batch list that createPayload handed to the sender.
        final List<SignalEvent> events = (List<SignalEvent>) result.getUserData();
        // Status 500 and above puts each event back in the priority queue; any other non-200
        // status drops the batch with a warning, and 200 simply clears it from in-flight.
        if (result.getStatusCode() >= 500) {
            for (final SignalEvent event : events) {
                priorityQueue.add(event);
                inFlight.remove(event);
            }
        } else {
            if (result.getStatusCode() != 200) {
                SignalLogger.warning(TAG,
                        "[handleSuccessfulHttpTaskCallback] Got %s response when sending events to %s so events have been dropped and will not be resent",
                        result.getStatusCode(),
                        result.getUrl());
            }
            inFlight.removeAll(events);
        }

        // Saved after every response so the file matches the new split between queue and
        // in-flight.
        saveQueue();

        SignalLogger.debug(TAG, "[handleSuccessfulHttpTaskCallback] Queue Stats:");
        logQueueCounts();
    }

    @Override
    public void onSaveSuccess(final SaveTask task) {
        try {

            // Writes an object with an "inflight" array and a "queue" array; iterating over
            // toArray copies means later changes to either collection do not affect the write.
            final JSONObject queues = new JSONObject();
            final Object[] inFlightEventArray = inFlight.toArray();
            final JSONArray inFlightJSONArray = new JSONArray();
            for(int i = 0; i < inFlightEventArray.length; ++i) {
                inFlightJSONArray.put(((SignalEvent) inFlightEventArray[i]));
            }
            final Object[] priorityQueueEventArray = priorityQueue.toArray();
            final JSONArray priorityQueueJSONArray = new JSONArray();
            for(int i = 0; i < priorityQueueEventArray.length; ++i) {
                priorityQueueJSONArray.put(((SignalEvent) priorityQueueEventArray[i]));
            }
            queues.put("inflight", inFlightJSONArray);
            queues.put("queue", priorityQueueJSONArray);

            final String data = queues.toString();
            task.write(data);
        } catch (final JSONException ex) {
            Logger.getLogger(NxAdapterSignal.class.getName()).log(Level.SEVERE, null, ex);
            SignalLogger.warning(TAG, "[handleSuccessfulSaveTaskCallback] Saving events to storage error occurred. %s", ex.getMessage());
        }
    }

    @Override
    public void onLoadSuccess(final LoadTask task) {

        // No stored data means nothing to restore, and the queues are left as they are.
        String data = task.readString("UTF8");
        if(data == null)
            return;

        try {
            JSONObject queues = new JSONObject(data);

            // getJSONArray throws JSONException when a key is missing, which the catch below logs,
            // ending the load.
            JSONArray inFlightArray = queues.getJSONArray("inflight");
            JSONArray priorityQueueArray = queues.getJSONArray("queue");

            if (inFlightArray == null) {
                inFlightArray = new JSONArray();
            }

            if (priorityQueueArray == null) {
                priorityQueueArray = new JSONArray();
            }

            SignalLogger.debug(TAG, "[handleSuccessfulLoadTaskCallback] To be loaded %d in flight and %d priority queue from storage.",
                    Integer.valueOf(inFlightArray.length()),
                    Integer.valueOf(priorityQueueArray.length()));

            //Enqueue inFlight events
            for (int i = 0; i < inFlightArray.length(); ++i) {

                final String eventStr = inFlightArray.getString(i);
                final JSONObject eventObj = new JSONObject(eventStr);

                final SignalEvent event = new SignalEvent(eventObj);
                enqueueEvent(event, false);
            }

            //Enqueue priority queue events
            for (int i = 0; i < priorityQueueArray.length(); ++i) {

                final String eventStr = priorityQueueArray.getString(i);
                final JSONObject eventObj = new JSONObject(eventStr);
                final SignalEvent event = new SignalEvent(eventObj);
                enqueueEvent(event, false);
            }
        } catch (final JSONException ex) {
            Logger.getLogger(NxAdapterSignal.class.getName()).log(Level.SEVERE, null, ex);
            SignalLogger.warning(TAG, "[handleSuccessfulLoadTaskCallback] Error loading storage file %s", ex.getMessage());
        }
    }


    @Override
    public void onHttpFailure(final HttpResult result) {
        SignalLogger.warning(NxAdapterSignal.TAG, "[handleFailedHttpTaskCallback] Failed");
        SignalLogger.warning(NxAdapterSignal.TAG, "[handleFailedHttpTaskCallback] Status Code: %d", result.getStatusCode());

        int status_code = result.getStatusCode();
        final List<SignalEvent> events = (List<SignalEvent>) result.getUserData();

        SignalLogger.debug(NxAdapterSignal.TAG, "[handleFailedHttpTaskCallback] Number of events in payload %d", Integer.valueOf(events.size()));

        // Only 500 to 599 counts as a server error; removeAll before addAll leaves a single copy
        // of each event in the queue, then the task queue is stopped.
        if ((status_code >= 500) && (status_code < 600)) {
            //Stop-case#4
            //Stop making new calls if server errors
            SignalLogger.debug(NxAdapterSignal.TAG, "[handleFailedHttpTaskCallback] Storing in flights back into the priority queue.");
            priorityQueue.removeAll(events);
            priorityQueue.addAll(events);
            inFlight.removeAll(events);

            SignalLogger.debug(NxAdapterSignal.TAG, "[handleFailedHttpTaskCallback] Stopping further event queue tasks from running due to 5XX errors.");
            eventQueue.stop();
        } else {
            //Any other status drops the current in-flight batch
            SignalLogger.debug(NxAdapterSignal.TAG, "[handleFailedHttpTaskCallback] Dropping current batch of in flight events.");
            inFlight.removeAll(events);
        }

        saveQueue();
        SignalLogger.debug(NxAdapterSignal.TAG, "[handleFailedHttpTaskCallback] Queue Stats:");
        logQueueCounts();
    }

    @Override
    public void onSaveFailure(final SaveTask task) {
        // Save and load failures are only logged; the in-memory queues are left unchanged.
        SignalLogger.warning(TAG, "[handleFailedSaveTaskCallback] Task %s failed.", task.getFileName());
    }

    @Override
    public void onLoadFailure(final LoadTask task) {
        SignalLogger.warning(TAG, "[handleFailedLoadTaskCallback] Task %s failed.", task.getFileName());
    }

    private void logQueueCounts() {
        SignalLogger.debug(TAG, "[printQueueCounts] eventQueue count: %d", Integer.valueOf(eventQueue.getTaskCount()));
        SignalLogger.debug(TAG, "[printQueueCounts] priorityQueue count: %d", Integer.valueOf(priorityQueue.size()));
        SignalLogger.debug(TAG, "[printQueueCounts] inFlight count: %d", Integer.valueOf(inFlight.size()));
    }

    /**
     * One batch send, run on the serial event queue; it reads and changes the outer adapter's
     * priority queue and in-flight list.
     */
    private class PayloadTask implements Runnable {
        int timeoutMs;
        int batchSize;
        int queueThreshold;

        NxAdapterSignal owner;

        PayloadTask(final int queueThreshold, final int batchSize, final int timeoutMs, final NxAdapterSignal owner) {
            this.timeoutMs = timeoutMs;
            this.batchSize = batchSize;
            this.queueThreshold = queueThreshold;
            this.owner = owner;
        }

        @Override
        public void run() {
            createPayload();
        }

        private void createPayload(){

            SignalLogger.debug(TAG, "[createPayload] Starting the payload creation.");
            //Collecting events in batch
            final List<SignalEvent> currentInFlight = new ArrayList<>(batchSize);
            final JSONArray payloadEvents = new JSONArray();
            // Polls until batchSize events are taken or the queue is empty, e.g. batch size 50
            // with 12 queued sends 12; each event goes into both the shared in-flight list and
            // this batch's own list.
            for (int i = 0; i < batchSize; i++) {
                SignalEvent event = priorityQueue.poll();
                if(event != null){
                    inFlight.add(event);
                    currentInFlight.add(event);
                    payloadEvents.put(event.toJSON());
                }
                else
                    break;
            }

            // An empty queue produces no request at all.
            if (payloadEvents.length() == 0)
                return;

            final HttpSender sender = HttpSender.getInstance();
            final String env = SignalCore.getInstance().getEnvironment().getName();
            final String nxa = endpoints.getGameId();

            // The environment-specific base URL gets "api/raw" appended directly, with no
            // separator added.
            String url = endpoints.getUrl(env);
            url += "api/raw";

            final JSONObject payloadJson = new JSONObject();
            try {
                payloadJson.put("nxa", nxa);
                payloadJson.put("nxenv", env);
                payloadJson.put("e", payloadEvents);
                payloadJson.put("nxv", 1);
            } catch (JSONException e) {
                SignalLogger.warning(TAG, "[createPayload] Error creating JSONObject of batched events. " + e.getMessage());
            }

            final String payload = payloadJson.toString();
            SignalLogger.debug(TAG, "[createPayload] Payload:\n %s", payload);
            // The batch list travels as user data, so the HTTP callbacks know exactly which events
            // this response covers.
            sender.post(url, payload, owner, currentInFlight);

        }
    }
}
