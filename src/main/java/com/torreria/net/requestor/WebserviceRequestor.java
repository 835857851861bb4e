/*
 * Sends HTTP requests to the URLs its URLBuilder builds. It parses the JSON answers, with a shared
 * Gson that has a Date adapter, into the runtime class of the response object it was given.
 * request writes an optional UTF-8 JSON body and turns a non-2xx status into an IOException whose
 * message carries the error body. It disconnects in every case. fetchAll is a GET that returns the
 * parsed response's data.
 */
package com.torreria.net.requestor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torreria.internal.DateDeserializer;
import com.torreria.json.JSONResponse;
import com.torreria.net.url.URLBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;

/**
 * Sends the request its URL builder names and parses the JSON answer into the class of the
 * response object it was given; fetchAll returns that response's data.
 */
public class WebserviceRequestor<U extends URLBuilder, T> {
    /**
     * Gson instances are thread-safe, so a single instance serves every requestor.
     */
    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(Date.class, new DateDeserializer()).create();

    protected final U urlBuilder;
    /**
     * Only its class is used, as the target type for parsing; this object itself is never filled.
     */
    private final JSONResponse response;

    public WebserviceRequestor(U urlBuilder, JSONResponse response) {
        this.urlBuilder = urlBuilder;
        this.response = response;
    }

    public U getUrlBuilder() {
        return urlBuilder;
    }

    @SuppressWarnings("unchecked")
    public List<T> fetchAll() throws IOException {
        return (List<T>) request("GET", null).getData();
    }

    /** Sends the request (a JSON body for POST) and parses an answer in the 2xx range. */
    protected JSONResponse request(String method, String body) throws IOException {
        // openConnection builds the URL anew, so onPrepareURL runs again on each request.
        final HttpURLConnection connection = urlBuilder.openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept", "application/json");
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            final int code = connection.getResponseCode();
            // Any 2xx code passes, for example 200 or 204; 304 gives 3 and 404 gives 4, and both
            // are rejected.
            if (code / 100 != 2) {
                // getErrorStream can be null, in which case read returns an empty string and the
                // message ends after the colon.
                throw new IOException("HTTP " + code + " from " + urlBuilder.getURL() + ": " + read(connection.getErrorStream()));
            }
            return GSON.fromJson(read(connection.getInputStream()), response.getClass());
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            // The loop stops when read returns -1 at the end of the stream.
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        }
    }
}
