package com.torreria;

import android.content.Context;

import androidx.work.Data;

import com.torreria.android.api.net.utils.DevIdUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * What every request of the web API is made with: the API key, the environment and its base URL,
 * and extra headers. Equal contexts share one webservice and one database.
 */
public final class PIContext {
    private static final String KEY_API_KEY = "pi_api_key";
    private static final String KEY_ENVIRONMENT = "pi_environment";
    private static final String KEY_BASE_URL = "pi_base_url";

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
        return DevIdUtils.getHashedUUID(context);
    }

    /** The settings a background worker needs to rebuild this context. */
    public Data toWorkerData() {
        return new Data.Builder()
                .putString(KEY_API_KEY, apiKey)
                .putString(KEY_ENVIRONMENT, environmentName)
                .putString(KEY_BASE_URL, baseURL)
                .build();
    }

    public static PIContext fromWorkerData(Data data) {
        return new Builder()
                .setAPIKey(data.getString(KEY_API_KEY))
                .setEnvironment(data.getString(KEY_ENVIRONMENT))
                .setBaseURL(data.getString(KEY_BASE_URL))
                .build();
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
        return Objects.equals(apiKey, that.apiKey)
                && Objects.equals(environmentName, that.environmentName)
                && Objects.equals(baseURL, that.baseURL)
                && Objects.equals(headers, that.headers);
    }

    @Override
    public int hashCode() {
        return Objects.hash(apiKey, environmentName, baseURL, headers);
    }

    public static final class Builder {
        private String apiKey;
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
            this.baseURL = baseURL.endsWith("/") ? baseURL : baseURL + "/";
            return this;
        }

        public Builder addHeader(String name, String value) {
            if (headers == null) {
                headers = new HashMap<>();
            }
            headers.put(name, value);
            return this;
        }

        public PIContext build() {
            return new PIContext(this);
        }

        public PIContext build(Context context) {
            return build();
        }
    }
}
