/*
 * Provides a LiveData of Resource values that starts from cached database rows and, when
 * shouldFetch asks for it, calls the network, saves the response and re-reads the database. The
 * constructor loads or creates the FeedRequestEntity for getRequestKey on the disk executor, then
 * runs onInit on the main thread. From there, data flows from loadFromDb into shouldFetch, then
 * either straight out as SUCCESS or through createCall, processResponse and saveCallResult. The
 * outcome of each save is recorded as a SUCCESS or ERROR status on the entity through feedsDAO.
 * All emissions pass through setValue or postValue, which drop values equal to the current one.
 */
package com.torreria.internal.repository;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.torreria.internal.data.FeedRequestEntity;
import com.torreria.internal.data.FeedsDAO;
import com.torreria.internal.utils.Executors;
import java.util.Objects;

import java.util.Date;

/**
 * A generic class that can provide a resource backed by both the sqlite database and the network.
 */
public abstract class NetworkBoundVenueResource<ResultType, RequestType> {

    /**
     * The one MediatorLiveData handed out by asLiveData; every source in this class is attached to
     * it, and addSource calls are made on the main thread.
     */
    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();

    protected final Executors executors;
    private final FeedsDAO feedsDAO;

    /**
     * Assigned only by init on the disk thread, so it is null until then; getLastRequestDate,
     * getLastRequestStatus and setLastRequestDate dereference it and belong after init, for
     * example inside shouldFetch or saveCallResult.
     */
    private FeedRequestEntity feedRequestEntity;

    NetworkBoundVenueResource(@NonNull Executors executors, @NonNull FeedsDAO feedsDAO) {

        this.executors = executors;
        this.feedsDAO = feedsDAO;
        // init finishes its DAO read before onInit is posted, so shouldFetch already sees a
        // populated feedRequestEntity.
        executors.diskIO().execute(() -> {
            init();
            executors.mainThread().execute(() -> onInit());
        });
    }

    protected abstract LiveData<Resource<RequestType>> createCall();

    /**
     * Now that data has been retrieved, process the response
     * @return The data to be saved to the DB
     */
    @WorkerThread
    protected RequestType processResponse(@NonNull Resource<RequestType> response) {
        return response.data;
    }

    @MainThread
    private void fetchFromNetwork(@NonNull LiveData<ResultType> dbSource) {
        // createCall is invoked once per fetch, before either source is attached.
        LiveData<Resource<RequestType>> call = createCall();

        // While the network call is pending, every database emission is reported as LOADING, with
        // the emitted cached rows carried in extra.
        result.addSource(dbSource, (newData) -> setValue(Resource.loading(newData)));

        result.addSource(call, (response) -> {
            // Stop observing both sources while we process the response
            result.removeSource(dbSource);
            // Detaching both sources stops later database changes from being reported as LOADING
            // and keeps a second call emission from being handled.
            result.removeSource(call);

            // Network response
            if (response.status == Status.SUCCESS) {
                executors.diskIO().execute(() -> {
                    //threaded call should handle saving effectively
                    boolean saved = saveCallResult(processResponse(response));

                    if (saved) {
                        // A fresh loadFromDb LiveData is attached on the main thread so the rows
                        // that were just saved are emitted as SUCCESS.
                        executors.mainThread().execute(() -> result.addSource(loadFromDb(),
                                (newData) -> setValue(Resource.success(newData))));

                        // This runs on the disk thread right after the reload is posted, so the
                        // status write can overlap with the reload.
                        onSaveCallResultSuccess();
                    } else {
                        executors.diskIO().execute(NetworkBoundVenueResource.this::onSaveCallResultError);
                    }
                });
            } else {
                // The ERROR status is written on the disk thread while onFetchFailed runs here on
                // the main thread.
                executors.diskIO().execute(NetworkBoundVenueResource.this::onSaveCallResultError);
                onFetchFailed();
                // dbSource is re-attached only to trigger the error emission, and Resource.error
                // carries no data. Each later database emission builds an equal error value, which
                // setValue drops.
                result.addSource(dbSource, (newData) -> {
                    // A response without its own Throwable gets a generic Exception, so the
                    // emitted error is not null in this branch.
                    Throwable error = response.error != null ? response.error :
                            new Exception("Error fetching from network");
                    setValue(Resource.error(error));
                });
            }
        });
    }

    @WorkerThread
    private void init() {
        // When no stored record matches the key, a new entity with that key is built but not
        // inserted; it is first written by onSaveCallResultSuccess or onSaveCallResultError.
        feedRequestEntity = feedsDAO.getFeedRequestEntity(getRequestKey());
        if (feedRequestEntity == null) {
            feedRequestEntity = new FeedRequestEntity(getRequestKey());
        }
    }

    @SuppressWarnings("unchecked")
    @MainThread
    private void onInit() {
        // Always begin in a loading state
        result.setValue(Resource.loading(null));

        LiveData<ResultType> dbSource = loadFromDb();
        result.addSource(dbSource, (data) -> {
            // Only the first database value decides: the source is removed, then re-added either
            // by fetchFromNetwork or below to stream SUCCESS values.
            result.removeSource(dbSource);

            if (shouldFetch(data)) {
                fetchFromNetwork(dbSource);
            } else {
                result.addSource(dbSource, (newData) -> setValue(Resource.success(newData)));
            }
        });
    }

    @WorkerThread
    private void onSaveCallResultError() {
        feedRequestEntity.setStatus(FeedRequestEntity.Status.ERROR);
        feedsDAO.insertFeedRequestEntity(feedRequestEntity);
    }

    @WorkerThread
    private void onSaveCallResultSuccess() {
        feedRequestEntity.setStatus(FeedRequestEntity.Status.SUCCESS);
        feedsDAO.insertFeedRequestEntity(feedRequestEntity);
    }

    @MainThread
    protected void onFetchFailed() {
    }

    /**
     * @return A Resource<ResultType> LiveData containing information about this
     * operation
     */
    public LiveData<Resource<ResultType>> asLiveData() {
        return result;
    }

    @WorkerThread
    protected abstract String getRequestKey();

    @Nullable
    protected FeedRequestEntity getFeedRequestEntity() {
        return feedRequestEntity;
    }

    @Nullable
    protected final Date getLastRequestDate() {
        return feedRequestEntity.getLastRequestDate();
    }

    @Nullable
    protected FeedRequestEntity.Status getLastRequestStatus() {
        return feedRequestEntity.getStatus();
    }

    /**
     * Checks to see if there's network available using the system service.
     *
     * @param context Any @NonNull context
     * @return True if network is available, False if not
     */
    final boolean hasNetwork(@NonNull Context context) {
        //using the Connectivity Manager to assess network availability
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as available.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    protected String makeKey(String id, Class clazz, String zone) {
        // For example, makeKey("42", String.class, "north") gives "42_String_north", and a null or
        // empty zone gives "42_String".
        boolean hasZone = zone != null && !zone.isEmpty();
        //key is id_class_zone
        return id + "_" + clazz.getSimpleName() + (hasZone ? "_" + zone : "");
    }

    @MainThread
    protected abstract boolean shouldFetch(@Nullable ResultType data);

    @NonNull
    @MainThread
    protected abstract LiveData<ResultType> loadFromDb();

    @WorkerThread
    protected abstract boolean saveCallResult(@NonNull RequestType item);

    /**
     * Changes only the in-memory entity; it is persisted by the next insertFeedRequestEntity call
     * in onSaveCallResultSuccess or onSaveCallResultError.
     */
    protected final void setLastRequestDate(@NonNull Date lastRequest) {
        feedRequestEntity.setLastRequestDate(lastRequest);
    }

    protected void postValue(Resource<ResultType> newValue) {
        // The check uses the current value, not any value still waiting to be posted.
        if (!Objects.equals(result.getValue(), newValue)) {
            result.postValue(newValue);
        }
    }

    @MainThread
    protected void setValue(Resource<ResultType> newValue) {
        // The comparison uses Resource.equals, which ignores extra, so a value that differs only
        // in extra is not emitted.
        if (!Objects.equals(result.getValue(), newValue)) {
            result.setValue(newValue);
        }
    }
}
