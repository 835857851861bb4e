/*
 * Queues requests and sends them on a timer. publish() only saves each request to the offline
 * event store, and a repeating UpdateTask on the Handler later drains that store and hands each
 * request to the ServerConnection. create() wires together the store, a connectivity checker, a
 * one-thread executor and a user agent, then schedules the first run one dispatch interval later.
 * Requests that fail, either at once with IOException or later through LoggingCallback.onError,
 * are saved back to the store so a later run retries them.
 */
package com.zenrirel.serverdirect.impl;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.zenrirel.serverdirect.PublishService;
import com.zenrirel.serverdirect.ServerDirectCallback;
import com.zenrirel.serverdirect.ServerDirectRequest;
import com.zenrirel.serverdirect.ServerDirectResponse;
import com.zenrirel.serverdirect.storage.OfflineEventStore;
import com.zenrirel.serverdirect.storage.SQLiteEventDAO;
import com.zenrirel.util.AndroidConnectivityChecker;
import com.zenrirel.util.ConnectivityChecker;

import java.io.IOException;
import java.util.concurrent.Executors;

/**
 * Publishes instances of {@link ServerDirectRequest} to the server in
 * asynchronous fashion.
 */
public class PublishServiceImpl implements PublishService {

    /**
     * Runs on the Handler's thread once per interval, and the finally block reschedules it after
     * every run, including an offline return or an exception, so the cycle keeps going.
     */
    class UpdateTask implements Runnable {
        @Override
        public void run() {
            try {
                // When offline, nothing is taken from the store, so queued requests wait for the
                // next run.
                if (!connectivityChecker.isConnected()) {
                    return;
                }

                // findAndClear empties the store before sending, which is why failed requests must
                // be saved again below or in the callback's onError.
                Iterable<ServerDirectRequest> events = eventStore.findAndClear();
                for (ServerDirectRequest event : events) {
                    try {
                        connection.send(event, callback);
                    }
                    catch (IOException e) {
                        // An IOException means the connection could not be built, so the request
                        // returns to the store for the next run.
                        eventStore.save(event);
                    }
                }
            } finally {
                handler.postDelayed(this, dispatchIntervalInMillis);
            }
        }
    }

    /**
     * Successes are only logged in debug mode; on error the request is always saved again for
     * retry, whatever the debug setting.
     */
    static class LoggingCallback implements ServerDirectCallback {

        private final OfflineEventStore eventStore;

        public LoggingCallback(OfflineEventStore eventStore) {
            this.eventStore = eventStore;
        }

        @Override
        public void onComplete(ServerDirectResponse response) {
            if (Debugger.getInstance().isDebug())
                Log.d("ZenriRel", "Response received: " + response.toString());
        }

        @Override
        public void onError(Exception exception, ServerDirectRequest request) {
            if (Debugger.getInstance().isDebug())
                Log.d("ZenriRel", "Error occurred", exception);
            this.eventStore.save(request);
        }
    }

    public static PublishService create(
            Context context,
            String endpoint,
            long dispatchIntervalInMillis) {

        OfflineEventStore eventStore = SQLiteEventDAO.create(context);
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        String agent = System.getProperty("http.agent");

        // An empty or null system agent is replaced by the WebView's user agent
        if (TextUtils.isEmpty(agent))
            agent = (new WebView(context)).getSettings().getUserAgentString();

        // The marker is appended whichever source supplied the agent.
        agent += " ZenriRelAndroid/1.3.2";

        if (Debugger.getInstance().isDebug())
            Log.d("ZenriRel", "Endpoint: " + endpoint);

        // A one-thread pool runs the SendTasks one at a time, in the order they were submitted.
        ServerConnection connection = new ServerConnection(
                Executors.newFixedThreadPool(1),
                endpoint,
                deviceId,
                agent);

        // new Handler() binds to the calling thread's Looper, so create() must run on a thread
        // that has one, and UpdateTask then runs on that thread.
        return new PublishServiceImpl(
                eventStore,
                new AndroidConnectivityChecker(context),
                new Handler(),
                connection,
                dispatchIntervalInMillis,
                new LoggingCallback(eventStore))
                    .startTask();
    }

    private final OfflineEventStore eventStore;
    private final long dispatchIntervalInMillis;
    private final ServerConnection connection;
    private final ConnectivityChecker connectivityChecker;
    private final Handler handler;
    private final ServerDirectCallback callback;

    PublishServiceImpl(
            OfflineEventStore eventStore,  
            ConnectivityChecker connectivityChecker,
            Handler handler,
            ServerConnection connection,
            long dispatchIntervalInMillis,
            ServerDirectCallback callback) {

        this.eventStore = eventStore;
        this.connectivityChecker = connectivityChecker;
        this.handler = handler;
        this.connection = connection;
        this.callback = callback;
        this.dispatchIntervalInMillis = dispatchIntervalInMillis;
    }

    private PublishService startTask() {
        // The first drain happens one interval after creation, e.g. 60000 ms with the default
        // setting, not immediately.
        this.handler.postDelayed(new UpdateTask(), dispatchIntervalInMillis);
        return this;
    }

    @Override
    public void publish(ServerDirectRequest request) {
        if (Debugger.getInstance().isDebug())
            Log.d("ZenriRel", "Publishing request: " + request);
        // Nothing is sent here; the request waits in the store until the next UpdateTask run.
        eventStore.save(request);
    }
}
