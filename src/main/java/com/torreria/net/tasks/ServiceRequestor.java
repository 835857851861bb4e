/*
 * Sends HTTP requests through a URLBuilder and turns the replies into JSON or recorded errors.
 * fetchSearchResponse opens a connection, sends a GET or a POST, reads the body with
 * fetchResponsePayload and then checks the status code. sendAnalyticsInfo posts an analytics body
 * after setting the builder's qualifier to "analytics", and then checks only the status. A server
 * error does not make either method throw: it stores a PIError in mError, which getError returns,
 * so callers should read getError after a null or empty result. The timing fields record when the
 * last network call and body read began, and how long the network call took.
 */
package com.torreria.net.tasks;

import com.appdynamics.eumagent.runtime.c_2;
import com.torreria.analytics.BaseAnalyticsData;
import com.torreria.internal.utils.IOUtils;
import com.torreria.internal.utils.LogUtils;
import com.torreria.net.requestor.PIError;
import com.torreria.net.url.URLBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
class ServiceRequestor {

    private static final int INPUT_BUFFER_LENGTH = 1024;
    private static final String JSON_MESSAGE = "message";
    private final URLBuilder url;
    private String lastResponsePayload;
    private PIError mError;
    /**
     * Timestamps hold System.currentTimeMillis values, and DEFAULT_DATE marks any that have not
     * been set yet.
     */
    protected long lastNetworkDate = DEFAULT_DATE;
    private long lastParseDuration = DEFAULT_DATE;
    protected long lastNetworkDuration = DEFAULT_DATE;
    private long lastParseDate = DEFAULT_DATE;
    protected String lastPostBody = null;
    /**
     * Value of a date or duration that has not been recorded yet
     */
    public static final long DEFAULT_DATE = -1;

    public ServiceRequestor(URLBuilder url) {
        this.url = url;
    }

    /**
     * Reads the whole error body, joining lines with no separator, and returns its "message"
     * field. A body that is not a JSON object, or that has no such field, makes getString throw a
     * JSONException, which is printed before null is returned.
     */
    private String getErrorText(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuilder result = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
        } finally {
            reader.close();
        }
        try {
            String message = new JSONObject(result.toString()).getString(JSON_MESSAGE);
            if (message == null) {
                return null;
            }
            return message;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Records the start of the read in lastParseDate. It then appends chunks of up to
     * INPUT_BUFFER_LENGTH chars until read returns -1. The reader is closed even if a read fails.
     * The finished body is stored in lastResponsePayload and logged with the URL.
     */
    protected String fetchResponsePayload(HttpURLConnection urlConnection) throws IOException {
        lastParseDate = System.currentTimeMillis();
        InputStreamReader isr = new InputStreamReader(c_2.c(urlConnection));
        StringBuilder responseString = new StringBuilder();
        char[] inputBuffer = new char[INPUT_BUFFER_LENGTH];
        int read = 0;
        try {
            while ((read = isr.read(inputBuffer)) > -1) {
                // Only the first read chars of the buffer are valid. A final chunk of 300 chars
                // therefore appends 300 chars, not 1024.
                char[] responseChars = new char[read];
                System.arraycopy(inputBuffer, 0, responseChars, 0, responseChars.length);
                responseString.append(responseChars);
            }
        } finally {
            isr.close();
        }
        lastResponsePayload = responseString.toString();
        LogUtils.logDebugIO(urlConnection.getURL().toExternalForm());
        LogUtils.logDebugIO("Response --> " + lastResponsePayload);

        return lastResponsePayload;
    }

    protected JSONObject fetchSearchResponse(String requestMethod, String postBody) {

        JSONObject jsonObject = null;

        lastNetworkDate = System.currentTimeMillis();

        HttpURLConnection urlConnection = null;
        try {
            urlConnection = url.openConnection();
            HttpURLConnection connectionAfterSet = null;
            String response = "";
            // Any method other than "GET" is sent as a POST that carries postBody.
            if (requestMethod.equals("GET")) {
                connectionAfterSet = IOUtils.executeHttpRequest(urlConnection,
                        "GET");
            } else {
                connectionAfterSet = IOUtils.executeHttpRequest(urlConnection, postBody, "POST");
            }
            response = fetchResponsePayload(connectionAfterSet);

            c_2.t(urlConnection);
            //Get Response
            int responseCode = 0;
            try {
                responseCode = urlConnection.getResponseCode();
                c_2.u(urlConnection);
            } catch (IOException e) {
                c_2.e(urlConnection, e);
                throw e;
            }
            //Check for any error.
            if ((responseCode != HttpURLConnection.HTTP_OK && requestMethod.equals("GET"))
                    || (requestMethod.equals("POST") && responseCode != HttpURLConnection.HTTP_CREATED)) {
                // A GET expects 200 and a POST expects 201. On any other code with an error
                // stream, the stream's message and the code become mError. With no error stream,
                // the body read earlier is still parsed as JSON below.
                if (c_2.b(urlConnection) != null) {
                    String errorText = getErrorText(c_2.b(urlConnection));
                    mError = new PIError(errorText, responseCode);
                    // The finally block disconnects; the caller reads the failure through getError.
                    return null;
                }
            }

            jsonObject = new JSONObject(response);
        } catch (IOException io) {
            io.printStackTrace();
            mError = new PIError(io.getClass().getName() + ":" + (io.getMessage()));
            return null;
        } catch (JSONException je) {
            // A body that is not JSON returns null and records the parse failure in mError.
            je.printStackTrace();
            mError = new PIError(je.getClass().getName() + ":" + (je.getMessage()));
            return null;
        } finally {
            // Runs on every exit, including the early null returns, so lastNetworkDuration covers
            // the whole attempt, failures included.
            lastNetworkDuration = System.currentTimeMillis() - lastNetworkDate;
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return jsonObject;
    }

    protected PIError getError() {
        return mError;
    }

    String getPOSTBody(final BaseAnalyticsData data) {

        IOUtils.AnalyticsPOSTData<BaseAnalyticsData> pData =
                new IOUtils.AnalyticsPOSTData<BaseAnalyticsData>(data);

        return pData.getJSONString();
    }

    public void sendAnalyticsInfo(final com.torreria.analytics.BaseAnalyticsData data) throws IOException {

        url.setQualifiers("analytics");

        // The serialized analytics body is kept in lastPostBody.
        lastPostBody = getPOSTBody(data);

        HttpURLConnection connection = url.openConnection();
        IOUtils.executeHttpRequest(connection, lastPostBody,
                "POST");

        c_2.t(connection);

        //Get Response
        int responseCode = 0;
        try {
            responseCode = connection.getResponseCode();
            c_2.u(connection);
        } catch (IOException e) {
            c_2.e(connection, e);
            throw e;
        }
        //Check for any error.
        if ((responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_NO_CONTENT)) {
            // Both 200 and 204 count as success. On any other code, the error text and the code
            // are stored in mError, and the method returns without throwing. The error text is
            // null when there is no error stream. The connection is disconnected even if reading
            // the error text throws.
            try {
                InputStream errorStream = c_2.b(connection);
                String errorText = errorStream != null ? getErrorText(errorStream) : null;
                mError = new PIError(errorText, responseCode);
            } finally {
                connection.disconnect();
            }
            return;
        }
        connection.disconnect();
    }
}
