/*
 * Fetches one URL with an HTTP GET on an AsyncTask and hands the body to in-app receivers through
 * package-scoped broadcasts whose action ends in the URL's MD5 hash. performRequest broadcasts a
 * started notice, and the task runs the GET with 60 s timeouts and optional credentials. Failures
 * broadcast an httperror action. onPostExecute broadcasts an ended notice and passes non-empty
 * bodies to processData. Bodies of at least DATA_SIZE_LIMIT characters are written to the cache
 * directory and only their path is broadcast; getIntentData turns either form back into text.
 */
package com.tellelio.detools.backend;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

@Deprecated
public class Request {
    private static final String TAG = "DETools.Request";
    /**
     * 65,536, compared with String.length(), so the limit counts characters rather than bytes.
     */
    public static final int DATA_SIZE_LIMIT = 64*1024;
    protected static final int BUFSIZE = 4096;
    /**
     * Chunk size for readDataFromFile's reads and for its input buffer.
     */
    protected static final int SMALL_BUFSIZE = 1024;
    /**
     * 60000 ms is 60 seconds, used for both the connect and the read timeout.
     */
    private static final int DEFAULT_SOCKET_TIMEOUT = 60000; // in milliseconds
    private static final int DEFAULT_CONNECTION_TIMEOUT = 60000; // in milliseconds

    /**
     * Shared actions for all requests; the "name" extra carries the per-URL notificationName, so
     * one receiver can track every request.
     */
    public static final String REQUEST_STARTED_NOTIFICATION_NAME = "com.tellelio.detools.requeststarted";
    public static final String REQUEST_ENDED_NOTIFICATION_NAME = "com.tellelio.detools.requestended";

    // The notification name is generated from the MD5 hash of the url, so it is dynamic.
    // Clients registering their own broadcast receiver should call notificationName() to get it.

    public String url;
    /**
     * Each performRequest replaces it with a new task.
     */
    protected AsyncRequestTask requestTask;
    protected Context context;
    protected UsernamePasswordCredentials credentials;

    public Request(Context c){
        context = c;
    }

    public Request(Context c, String requestUrl){
        this.url = requestUrl;
        this.context = c;
    }

    public void performRequest(){
        // A null or empty url only logs, so no started notice is sent and no ended notice follows.
        if (url != null && !url.equals("")) {
            sendRequestStartedNotification();
            requestTask = new AsyncRequestTask();
            requestTask.execute(url);
        } else {
            Log.d(TAG, "url not specified");
        }
    }

    /**
     * Always broadcasts with isCachedData false and fileNotCached true, so a large body is written
     * to disk first.
     */
    public void processData(String data){
        Log.d(TAG, "process data");

        sendNotification(data, false, true);
    }

    /**
     * Example: a 70,000-character body reaches the limit, is written to cacheDir/<md5>.txt, and
     * only a "datafile" path is sent; a 1,000-character body goes inline as "data". With
     * fileNotCached false, the file is expected to exist already.
     */
    protected void sendNotification(String data, Boolean isCachedData, Boolean fileNotCached){
        //if the result is large, save it to the cache, and load in the receiver instead
        if (data.length() < DATA_SIZE_LIMIT) {
            Intent intent = new Intent(notificationName());
            intent.setPackage(context.getPackageName());
            intent.putExtra("data", data);
            intent.putExtra("is_cached_data", isCachedData);
            this.context.sendBroadcast(intent);
        }
        else {
            Intent intent = new Intent(notificationName());
            intent.setPackage(context.getPackageName());
            boolean restoreSuccess = false;

            //write to cache only if it isn't already there.
            if (fileNotCached) {
                String md5 = MD5.hashString(url);
                restoreSuccess = writeDataToFile(context, md5 + ".txt", data);
                if (!restoreSuccess) Log.e(TAG, "Unable to write large data file to disk");
            }
            // Same path as the file written above, since both use the URL's MD5 plus ".txt" in the
            // cache directory; the path is sent even if the write failed.
            intent.putExtra("datafile", getCacheFile().getAbsolutePath());
            intent.putExtra("is_cached_data", isCachedData);

            this.context.sendBroadcast(intent);
        }
    }

    protected void sendHttpErrorNotification(String error) {
        Intent intent = new Intent(httpErrorNotificationName());
        intent.setPackage(context.getPackageName());
        // A null error sends the broadcast without an "error" extra.
        if (error != null) {
            intent.putExtra("error", error);
        }
        context.sendBroadcast(intent);
    }

    protected void sendRequestStartedNotification() {
        Intent intent = new Intent(REQUEST_STARTED_NOTIFICATION_NAME);
        intent.setPackage(context.getPackageName());
        intent.putExtra("name", notificationName());
        context.sendBroadcast(intent);
    }

    protected void sendRequestEndedNotification() {
        Intent intent = new Intent(REQUEST_ENDED_NOTIFICATION_NAME);
        intent.setPackage(context.getPackageName());
        intent.putExtra("name", notificationName());
        context.sendBroadcast(intent);
    }

    protected File getCacheFile(){
        return new File(context.getCacheDir(), MD5.hashString(url) + ".txt");
    }

    /**
     * Unique per URL, so a receiver registers for exactly the request it cares about.
     */
    public String notificationName(){
        return "com.tellelio.detools.response." + MD5.hashString(url);
    }

    public String httpErrorNotificationName(){
        return "com.tellelio.detools.httperror." + MD5.hashString(url);
    }

    /**
     * An IOException while reading the file leaves the result as ""; an intent with neither extra
     * yields null.
     */
    public static String getIntentData(Intent intent){
        String result = "";
        if (intent.hasExtra("datafile")){
            Log.d(TAG, "Intent data passed as file: " + intent.getStringExtra("datafile"));
            try {
                result = readDataFromFile(intent.getStringExtra("datafile"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else
            result = intent.getStringExtra("data");
        return result;
    }

    protected static String readDataFromFile(String path) throws IOException {
        File cacheFile = new File(path);
        InputStream is = new BufferedInputStream(new FileInputStream(cacheFile), SMALL_BUFSIZE );
        // The array is sized from the file length, and the loop fills it in 1024-byte steps. For a
        // 2,500-byte file with full reads, the offset goes 1024, then 2048, and the final read
        // asks for the remaining 452 bytes. The bytes are decoded with the platform default
        // charset.
        byte[] data = new byte[(int) cacheFile.length()];
        int offset = 0;
        int charsRead = is.read(data, offset, SMALL_BUFSIZE);
        while (charsRead != -1) {
            offset += charsRead;
            if (offset + SMALL_BUFSIZE >= data.length) {
                int remainder = data.length - offset;
                charsRead = is.read(data, offset, remainder);
                break;
            }
            charsRead = is.read(data, offset, SMALL_BUFSIZE);
        }
        return new String(data);
    }

    protected static Boolean writeDataToFile(Context context, String fileName, String data) {

        try{
            File f = new File(context.getCacheDir(), fileName);
            FileOutputStream fos = new FileOutputStream(f);
            // Encodes with the platform default charset and overwrites any existing file of that
            // name; any exception returns false.
            fos.write(data.getBytes());
            fos.close();
            return true;
        }
        catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return false;
        }
    }

    /**
     * Inner class, so it uses the outer Request's credentials and broadcast methods.
     */
    private class AsyncRequestTask extends AsyncTask<String, Void, String> {
        private String url;

        @Override
        protected String doInBackground(String... args) {
            // Returning "" makes onPostExecute treat the call as "no data".
            if (args.length == 0) {
                Log.d(TAG, "params length is 0");
                return "";
            }

            url = args[0];

            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpParams httpParams = httpclient.getParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, DEFAULT_CONNECTION_TIMEOUT);
                HttpConnectionParams.setSoTimeout(httpParams, DEFAULT_SOCKET_TIMEOUT);
                HttpGet request = new HttpGet(url);

                // Credentials apply only to the target URL's host and port; getPort() is -1 when
                // the URL has no explicit port.
                if (credentials != null) {
                    URL target_url = new URL(url);
                    ((AbstractHttpClient) httpclient).getCredentialsProvider().setCredentials(
                            new AuthScope(target_url.getHost(), target_url.getPort()), credentials);
                }

                ResponseHandler<String> handler = new BasicResponseHandler();
                String result = httpclient.execute(request, handler);
                Log.d("LauncherActivity", "convert utf8");
                // Re-encodes with the default charset and decodes as UTF-8; on Android the default
                // is UTF-8, so the text is unchanged.
                result = new String(result.getBytes(), "UTF8");

                return result;
            }
            catch (HttpResponseException ex){
                Log.e(TAG, "http response exception to " + url + ": " + ex.getMessage());
                // Broadcasts the error from the background thread; returning null then makes
                // onPostExecute send only the ended notice.
                sendHttpErrorNotification(ex.getMessage());
                return null;
            }
            catch (Exception ex) {
                sendHttpErrorNotification(ex.getMessage());
                Log.e(TAG, "exception: " +  ex.toString());
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Sent first, and for failures too, so every executed task's started notice is matched
            // by an ended one.
            sendRequestEndedNotification();
            if (result != null && !result.equals("")) {
                Log.d(TAG, "get request completed");
                Log.d(TAG, result);
                processData(result);
            } else {
                Log.d(TAG, "no data or empty data returned");
            }
        }
    }
}
