package com.torreria.internal.utils;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * Sends the older request classes' HTTP requests, and wraps analytics records as the analytics
 * endpoints take them.
 */
public final class IOUtils {
    private IOUtils() {
    }

    /** Sends a request with no body; the answer is then read from the returned connection. */
    public static HttpURLConnection executeHttpRequest(HttpURLConnection connection, String method) throws IOException {
        connection.setRequestMethod(method);
        connection.setRequestProperty("Accept", "application/json");
        connection.connect();
        return connection;
    }

    /** Sends a request with a JSON body. */
    public static HttpURLConnection executeHttpRequest(HttpURLConnection connection, String body, String method) throws IOException {
        connection.setRequestMethod(method);
        connection.setRequestProperty("Accept", "application/json");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return connection;
    }

    /** The records under "data", as the analytics endpoints read them. */
    public static class AnalyticsPOSTData<T> {
        private final List<T> data;

        @SafeVarargs
        public AnalyticsPOSTData(T... data) {
            this.data = Arrays.asList(data);
        }

        public String getJSONString() {
            return new Gson().toJson(this);
        }
    }
}
