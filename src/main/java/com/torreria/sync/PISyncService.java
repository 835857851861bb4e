/*
 * A WorkManager job that uploads stored analytics to the webservice. scheduleJob enqueues one
 * unique request that waits 30 seconds, needs a network and a battery that is not low, and retries
 * with linear backoff. doWork rebuilds the PIContext from input data and inserts the current blue
 * dot cache. It then reads the stored payloads, broadcasts a start event and posts them all in one
 * request, deleting them by id on success.
 */
package com.torreria.sync;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.torreria.PIContext;
import com.torreria.analytics.GeneralAnalyticsData;
import com.torreria.db.JSONPayload;
import com.torreria.db.transactions.PersistedAnalyticsDBTransactions;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

public class PISyncService extends Worker {
    public static final String TAG = PISyncService.class.getSimpleName();

    public static final String ANALYTICS = "syncBlueDotAnalytics";
    public static final String EVENT = "event";
    public static final String HTTP_CODE = "httpCode";
    public static final String BROADCAST_ACTION = "com.torreria.sync.PISyncAdapter";
    /**
     * One intent is shared per worker instance, so the EVENT extra set before the upload is still
     * present when the HTTP_CODE broadcast goes out.
     */
    private final Intent mBroadCastIntent = new Intent(BROADCAST_ACTION);

    public PISyncService(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    private static OneTimeWorkRequest createWorkRequest(@NonNull PIContext piContext) {
        Constraints
                constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresCharging(false)
                .setRequiresBatteryNotLow(true)
                .build();
        // The input data carries the serialized PIContext, which doWork and onStopped read back
        // with fromWorkerData.
        return new OneTimeWorkRequest.Builder(PISyncService.class)
                .setInputData(piContext.toWorkerData())
                .setInitialDelay(30, TimeUnit.SECONDS)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.SECONDS)
                .setConstraints(constraints)
                .build();
    }


    public static void scheduleJob(@NonNull Context ctx, @NonNull PIContext piCtx) {
        // KEEP makes a call do nothing while a job with this tag is still pending or running, so
        // repeated scheduling never stacks uploads.
        WorkManager.getInstance(ctx).enqueueUniqueWork(TAG, ExistingWorkPolicy.KEEP, createWorkRequest(piCtx));
    }

    private ListenableWorker.Result sendAnalytics(PIContext pi, Queue<JSONPayload> analytics,
                                             PersistedAnalyticsDBTransactions txAT) {
        List<GeneralAnalyticsData> dataList = new ArrayList<>();
        List<Integer> dataIds = new ArrayList<>();
        GeneralAnalyticsData data;
        JSONPayload payload;

        // Drains the queue, batching every payload into one list and collecting all of its row ids
        // so the whole batch can be deleted together.
        while (analytics.size() > 0) {
            payload = analytics.remove();
            data = payload.getAnalytics();
            dataList.add(data);
            dataIds.addAll(Arrays.asList(payload.getIds()));
        }

        Context ctx = getApplicationContext();

        try {
            pi.getWebservice(ctx).postGeneralAnalytic()
                    .analyticsData(dataList)
                    .build(ctx).execute();

            // Rows are deleted only after execute returns without throwing; any exception leaves
            // them stored and asks WorkManager to retry.
            txAT.deleteAnalyticsByIds(dataIds.toArray(new Integer[dataIds.size()]));

            mBroadCastIntent.putExtra(HTTP_CODE, HttpURLConnection.HTTP_NO_CONTENT);
            ctx.sendBroadcast(mBroadCastIntent);

        } catch (Exception e) {
            return ListenableWorker.Result.retry();
        }
        return ListenableWorker.Result.success();
    }

    private ListenableWorker.Result syncBlueDotAnalytics(PIContext pi) {
        PersistedAnalyticsDBTransactions txAT = new PersistedAnalyticsDBTransactions(
                getApplicationContext(), pi);
        Queue<JSONPayload> before = txAT.getGeneralAnalyticsPayloads();
        mBroadCastIntent.putExtra(EVENT, ANALYTICS);
        getApplicationContext().sendBroadcast(mBroadCastIntent);
        // With no stored payloads, the job succeeds without a network call.
        return before.size() > 0 ? sendAnalytics(pi, before, txAT) : ListenableWorker.Result.success();
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {

        final PIContext pi = PIContext.fromWorkerData(getInputData());
        // This runs before the payloads are read, so whatever the insert stores can be read in the
        // same run.
        pi.getAnalyticsCache(getApplicationContext()).insertCurrentBlueDotCache();
        return syncBlueDotAnalytics(pi);
    }


    @Override
    public void onStopped() {
        // When the work is cancelled or loses its constraints, the current cache is still stored,
        // so a later run can upload it.
        final PIContext pi = PIContext.fromWorkerData(getInputData());
        pi.getAnalyticsCache(getApplicationContext()).insertCurrentBlueDotCache();
    }
}
