/*
 * Retrofit call-adapter factory. For a method returning LiveData<Resource<T>>, get returns an
 * adapter whose responseType is T, which tells Retrofit what to convert the body into. Its adapt
 * wraps the Call in a LiveData that enqueues the call when first active and posts one Resource for
 * the outcome.
 */
package com.torreria.internal.utils;

import androidx.lifecycle.LiveData;

import com.torreria.internal.repository.Resource;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets the REST API return {@code LiveData<Resource<T>>}: the call runs once the LiveData becomes
 * active and posts a success with the body, or an error (a failed HTTP status, 304 Not Modified
 * included, or an I/O failure).
 */
public class LiveDataCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit try its other factories for any other return type.
        if (getRawType(returnType) != LiveData.class) {
            return null;
        }
        // LiveData must be declared with a type argument for this cast to hold.
        final Type resourceType = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (getRawType(resourceType) != Resource.class) {
            throw new IllegalArgumentException("LiveData must hold a Resource");
        }
        // For LiveData<Resource<User>>, bodyType is User, and it becomes the adapter's
        // responseType.
        final Type bodyType = getParameterUpperBound(0, (ParameterizedType) resourceType);
        return new LiveDataCallAdapter<>(bodyType);
    }

    private static final class LiveDataCallAdapter<R> implements CallAdapter<R, LiveData<Resource<R>>> {
        private final Type responseType;

        LiveDataCallAdapter(Type responseType) {
            this.responseType = responseType;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public LiveData<Resource<R>> adapt(final Call<R> call) {
            return new LiveData<Resource<R>>() {
                private final AtomicBoolean started = new AtomicBoolean(false);

                @Override
                protected void onActive() {
                    // compareAndSet lets only the first activation enqueue the call. Later
                    // reactivations keep the value already posted.
                    if (started.compareAndSet(false, true)) {
                        call.enqueue(new Callback<R>() {
                            @Override
                            public void onResponse(Call<R> call, Response<R> response) {
                                // A successful status with a null body, such as 204, goes to the
                                // error branch, so a success never carries null.
                                if (response.isSuccessful() && response.body() != null) {
                                    postValue(Resource.success(response.body()));
                                } else {
                                    postValue(Resource.error(new IOException(
                                            "HTTP " + response.code() + " " + response.message())));
                                }
                            }

                            @Override
                            public void onFailure(Call<R> call, Throwable t) {
                                // postValue can be called from any thread, so this does not depend
                                // on which thread Retrofit calls back on.
                                postValue(Resource.error(t));
                            }
                        });
                    }
                }
            };
        }
    }
}
