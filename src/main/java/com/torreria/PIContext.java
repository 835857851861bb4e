/*
 * Holds the API key, the environment name (default "production"), the base URL and optional
 * headers, all set through its Builder. equals and hashCode cover all four fields, so a context
 * works as the key of the static maps that hand out one VenueRepository and one AnalyticsCache per
 * equal context. It round-trips through WorkManager Data (toWorkerData and fromWorkerData) and
 * through a Parcel. Both paths rebuild it with the Builder, so when the same four values come
 * back, the restored copy finds the same repository and cache.
 */
package com.torreria;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.work.Data;

import com.torreria.AnalyticsCache;
import com.torreria.android.api.net.utils.DevIdUtils;
import com.torreria.internal.data.VenueDatabase;
import com.torreria.internal.repository.VenueRepository;
import com.torreria.internal.utils.Executors;
import com.torreria.net2.PointInsideWebservice;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * What every request of the web API is made with: the API key, the environment and its base URL,
 * and extra headers. Equal contexts share one webservice and one database.
 */
public final class PIContext implements Parcelable {
    /**
     * These are the keys of the worker Data entries; toWorkerData and fromWorkerData must use the
     * same ones.
     */
    private static final String KEY_API_KEY = "pi_api_key";
    private static final String KEY_ENVIRONMENT = "pi_environment";
    private static final String KEY_BASE_URL = "pi_base_url";
    private static final String KEY_HEADER_NAMES = "pi_header_names";
    private static final String KEY_HEADER_VALUES = "pi_header_values";

    /**
     * These maps hold the per-context instances, keyed by equals and hashCode. Each map is guarded
     * by synchronizing on itself, and nothing in this class removes entries.
     */
    private static final Map<PIContext, VenueRepository> sRepositories = new HashMap<>();
    private static final Map<PIContext, AnalyticsCache> sAnalyticsCaches = new HashMap<>();

    private final String apiKey;
    private final String environmentName;
    private final String baseURL;
    private final Map<String, String> headers;

    private PIContext(Builder builder) {
        this.apiKey = builder.apiKey;
        this.environmentName = builder.environmentName;
        this.baseURL = builder.baseURL;
        this.headers = builder.headers;
    }

    public String getAPIKey() {
        return apiKey;
    }

    public String getEnvironmentName() {
        return environmentName;
    }

    public String getBaseURL() {
        return baseURL;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getDeviceId(Context context) {
        // The id comes from DevIdUtils on each call and does not depend on any field of this
        // context.
        return DevIdUtils.getHashedUUID(context);
    }

    /** The settings a background worker needs to rebuild this context. */
    /** The web API for this context, made once per context. */
    public PointInsideWebservice getWebservice(Context context) {
        return PointInsideWebservice.getInstance(context, this);
    }

    /** The venue repository over this context's Room database and web API, made once per context. */
    public VenueRepository getVenueRepository(Context context) {
        // Lookup and creation happen under one lock, so two threads asking with equal contexts get
        // the same repository rather than two. The database comes from VenueDatabase.getInstance
        // for this context.
        synchronized (sRepositories) {
            VenueRepository repository = sRepositories.get(this);
            if (repository == null) {
                final VenueDatabase db = VenueDatabase.getInstance(context, this);
                repository = new VenueRepository(context, this, db.venues(), db.zones(), db.places(),
                        db.feeds(), Executors.getInstance());
                sRepositories.put(this, repository);
            }
            return repository;
        }
    }

    /** The blue dot analytics cache for this context, made once per context. */
    public AnalyticsCache getAnalyticsCache(Context context) {
        // Uses the same lock-then-create pattern as getVenueRepository, on its own map.
        synchronized (sAnalyticsCaches) {
            AnalyticsCache cache = sAnalyticsCaches.get(this);
            if (cache == null) {
                cache = new AnalyticsCache(context, this);
                sAnalyticsCaches.put(this, cache);
            }
            return cache;
        }
    }

    /**
     * The key, environment and URL are written even when null; headers are added, as two parallel
     * arrays, only when present.
     */
    public Data toWorkerData() {
        final Data.Builder builder = new Data.Builder()
                .putString(KEY_API_KEY, apiKey)
                .putString(KEY_ENVIRONMENT, environmentName)
                .putString(KEY_BASE_URL, baseURL);
        if (headers != null) {
            // keySet and values of the same unchanged HashMap iterate in matching order, so
            // names[i] pairs with values[i]. For example, {"A":"1","B":"2"} may come out as
            // ["B","A"] and ["2","1"], still paired.
            builder.putStringArray(KEY_HEADER_NAMES, headers.keySet().toArray(new String[0]));
            builder.putStringArray(KEY_HEADER_VALUES, headers.values().toArray(new String[0]));
        }
        return builder.build();
    }

    /**
     * Reads back what toWorkerData wrote. setBaseURL needs a non-null URL; a stored URL already
     * ends with "/", so it comes back unchanged.
     */
    public static PIContext fromWorkerData(Data data) {
        final Builder builder = new Builder()
                .setAPIKey(data.getString(KEY_API_KEY))
                .setEnvironment(data.getString(KEY_ENVIRONMENT))
                .setBaseURL(data.getString(KEY_BASE_URL));
        final String[] names = data.getStringArray(KEY_HEADER_NAMES);
        final String[] values = data.getStringArray(KEY_HEADER_VALUES);
        if (names != null && values != null) {
            // Pairs entries only up to the shorter array. When either array is absent, headers
            // stay null, which matches a context built without headers.
            for (int i = 0; i < names.length && i < values.length; i++) {
                builder.addHeader(names[i], values[i]);
            }
        }
        return builder.build();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PIContext)) {
            return false;
        }
        PIContext that = (PIContext) o;
        // Objects.equals treats two nulls as equal, so contexts without headers or without a base
        // URL can still match.
        return Objects.equals(apiKey, that.apiKey)
                && Objects.equals(environmentName, that.environmentName)
                && Objects.equals(baseURL, that.baseURL)
                && Objects.equals(headers, that.headers);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal contexts land in the same map
        // bucket.
        return Objects.hash(apiKey, environmentName, baseURL, headers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written for the location service's intents: the key, environment, base URL and headers. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order written here must match the order in which createFromParcel reads.
        dest.writeString(apiKey);
        dest.writeString(environmentName);
        dest.writeString(baseURL);
        dest.writeMap(headers);
    }

    public static final Creator<PIContext> CREATOR = new Creator<PIContext>() {
        @Override
        public PIContext createFromParcel(Parcel in) {
            // Fields are read in the order they were written. baseURL is assigned directly, not
            // through setBaseURL, so a null URL survives and no slash is added.
            final Builder builder = new Builder().setAPIKey(in.readString()).setEnvironment(in.readString());
            builder.baseURL = in.readString();
            // A null map written by writeMap comes back as null, which leaves the rebuilt headers
            // null as well.
            final Map<String, String> headers = in.readHashMap(PIContext.class.getClassLoader());
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    builder.addHeader(header.getKey(), header.getValue());
                }
            }
            return builder.build();
        }

        @Override
        public PIContext[] newArray(int size) {
            return new PIContext[size];
        }
    };

    public static final class Builder {
        private String apiKey;
        /**
         * This default is used when setEnvironment is never called; passing null replaces it with
         * null.
         */
        private String environmentName = "production";
        private String baseURL;
        private Map<String, String> headers;

        public Builder setAPIKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder setEnvironment(String environmentName) {
            this.environmentName = environmentName;
            return this;
        }

        /** The web API's address; a setting, so it can point at any server. */
        public Builder setBaseURL(String baseURL) {
            // Adds a trailing slash when one is missing: "api" becomes "api/" and "api/" stays as
            // it is. A null argument throws NullPointerException.
            this.baseURL = baseURL.endsWith("/") ? baseURL : baseURL + "/";
            return this;
        }

        public Builder addHeader(String name, String value) {
            // The map is created on the first header, so a builder that never gets a header gives
            // a context whose getHeaders returns null. Adding a name a second time replaces its
            // earlier value.
            if (headers == null) {
                headers = new HashMap<>();
            }
            headers.put(name, value);
            return this;
        }

        public PIContext build() {
            return new PIContext(this);
        }

        /**
         * The context argument is ignored, so the result is the same as build().
         */
        public PIContext build(Context context) {
            return build();
        }
    }
}
