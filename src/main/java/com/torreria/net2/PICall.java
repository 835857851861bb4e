package com.torreria.net2;

import android.os.Looper;
import android.os.NetworkOnMainThreadException;

import com.torreria.internal.utils.Executors;
import com.torreria.internal.utils.LogUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A wrapper around a {@link Call} object that allows the {@link Call} to function
 * like a {@link java.util.concurrent.Future} and perform execution using PI's
 * {@link Executors} class.
 *
 * @param <T> the type of the result provided from a successful request execution.
 */
public final class PICall<T> implements Cloneable {

    @Override
    public PICall<T> clone() {
        // Retrofit calls may run only once; a clone gives a fresh, unexecuted call with the same
        // request.
        return new PICall<>(this.call.clone());
    }

    /**
     * Interface for performing asynchronous blocks of work.
     *
     * @param <T> the type of the result from a successful request.
     */
    public interface Callback<T> {
        /**
         * Called when work as part of a PICall object has completed.
         *
         * @param result the result from the PICall's execution.
         */
        void onResponse(T result);

        /**
         * Called when work as part of a PICall object has failed.
         * Note that only {@link IOException} and {@link PICallFailedException} exceptions are passed.
         *
         * @param e object that describes the failure.
         */
        void onFailure(Throwable e);
    }

    private static final String TAG = LogUtils.makeLogTag(PICall.class);

    private final Call<T> call;
    private final Executors executors;

    // Should only ever be created by a RequestBuilder
    PICall(Call<T> call) {
        this.call = call;
        this.executors = Executors.getInstance();
    }

    private void logCallError(Call<T> call, Response<T> response,
                              String responseBody) {
        // 304 Not Modified is expected for conditional requests such as If-Modified-Since, so it
        // is not logged as an error.
        if (response.code() != HttpURLConnection.HTTP_NOT_MODIFIED) {
            LogUtils.logE(TAG, String.format(Locale.US, "Call failed: %s; response code %d; response body %s",
                    call.request(), response.code(), responseBody));
        }
    }

    /**
     * Attempts to cancel the underlying {@link Call} object.
     */
    public void cancel() {
        this.call.cancel();
    }

    /**
     * Executes the request synchronously.
     *
     * @return the generic type of the {@link PICall}.
     *
     * @throws IOException thrown to indicate a failed or interrupted I/O operations.
     * @throws PICallFailedException thrown to indicate the request failed at the HTTP level.
     */
    public T execute() throws IOException, PICallFailedException {
        // Fails fast on the main thread, so executeAsync and callers must run this on a background
        // thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new NetworkOnMainThreadException();
        }
        LogUtils.logDebugIO("Executing " + this.call.toString() + " " + this.call.request());
        Response<T> response = this.call.execute();
        // Non-2xx responses, 304 included, become PICallFailedException; the error body is read
        // once here because it can only be consumed once.
        if (!response.isSuccessful()) {
            String errorBody = response.errorBody() != null ? response.errorBody().string() : null;
            logCallError(call, response, errorBody);
            throw new PICallFailedException(response.code(), errorBody);
        }
        return response.body();
    }

    /**
     * Executes the request asynchronously.  It is the caller's responsibility to handle the result
     * and errors using the {@link Callback}.
     *
     * @param cb the callback interface for the asynchronous request result.
     */
    public void executeAsync(Callback<T> cb) {
        // Runs on the network executor; results and failures go to the main thread. A null
        // callback still runs the request and drops the outcome.
        executors.networkIO().execute(() -> {
            try {
                T result = PICall.this.execute();
                if (cb != null) {
                    executors.mainThread().execute(() -> cb.onResponse(result));
                }
            } catch (IOException | PICallFailedException e) {
                if (cb != null) {
                    executors.mainThread().execute(() -> cb.onFailure(e));
                }
            }
        });
    }

    /**
     * Returns true if {@link PICall#cancel()} has been called on this request.
     *
     * @return true if the call was canceled.
     */
    public boolean isCanceled() {
        return this.call.isCanceled();
    }

    /**
     * Returns true if {@link PICall#execute()} has been called on this request.
     *
     * @return true if the call was already executed.
     */
    public boolean isExecuted() {
        return this.call.isExecuted();
    }
}
