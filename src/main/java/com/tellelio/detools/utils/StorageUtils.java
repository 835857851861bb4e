/*
 * Resolves per-app folders on external storage and downloads a URL into a local file on a
 * background task, reporting progress and outcome to a listener. The base directory is static
 * state shared by every getAppDir call, set lazily from the package name unless setAppBaseDir runs
 * first. copyFile is a plain stream-to-stream copy.
 */
package com.tellelio.detools.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class StorageUtils {

    private static final String TAG = StorageUtils.class.getSimpleName();

    /**
     * Null until the first getAppDir or setAppBaseDir call; a later setAppBaseDir replaces it for
     * all following calls.
     */
    private static File sAppBaseDir = null;

    public static File getAppDir(Context context, String subDir) {

        if (sAppBaseDir == null) {
            setAppBaseDir(context.getPackageName());
        }

        // A null subDir is passed as an empty child name rather than failing.
        return new File(sAppBaseDir, (subDir == null) ? "" : subDir);
    }

    public static void setAppBaseDir(String dir) {
        sAppBaseDir = new File(Environment.getExternalStorageDirectory(), dir);
    }

    /**
     * AsyncTask delivers these callbacks on the main thread: progress as a fraction of the content
     * length, then one of downloadFinished or downloadFailed.
     */
    public interface OnFileDownloadedListener {
        public void downloadFinished();
        public void downloadFailed();
        public void publishProgress(double progress);
    }

    public static void downloadUrlToExternalDirectory(final String remoteUrl, final File localFile, final OnFileDownloadedListener listener) {
        AsyncTask<Void, Double, Boolean> task = new AsyncTask<Void, Double, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... arg0) {
                FileOutputStream fileOutput = null;
                InputStream inputStream = null;
                try {
                    String dirPath = localFile.getAbsolutePath();
                    // Strips the file name to get the parent folder. The folder is created if
                    // missing and must be writable before any network request is made.
                    dirPath = dirPath.substring(0, dirPath.lastIndexOf("/"));
                    File dir = new File(dirPath);
                    if ((dir.exists() || dir.mkdirs()) && dir.canWrite()) {
                        URL url = new URL(remoteUrl);
                        HttpGet httpRequest = new HttpGet(url.toURI());
                        HttpClient httpclient = new DefaultHttpClient();
                        HttpResponse response = httpclient.execute(httpRequest);
                        int statusCode = response.getStatusLine().getStatusCode();
                        // Any status outside 2xx returns false before the local file is opened.
                        if (statusCode < 200 || statusCode >= 300) {
                            Log.e(TAG, String.format("HTTP status %d for url: \"%s\"", statusCode, remoteUrl));
                            return false;
                        }

                        HttpEntity entity = response.getEntity();
                        // The buffered entity supplies the length used as the progress
                        // denominator: 3072 of 10240 bytes gives 0.3.
                        BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
                        inputStream = bufHttpEntity.getContent();
                        fileOutput = new FileOutputStream(localFile);

                        long totalSize = bufHttpEntity.getContentLength();
                        long downloadedSize = 0;

                        byte[] buffer = new byte[1024];
                        int bufferLength;

                        while ((bufferLength = inputStream.read(buffer)) > 0) {
                            fileOutput.write(buffer, 0, bufferLength);
                            downloadedSize += bufferLength;
                            publishProgress(((double) downloadedSize / totalSize));
                        }
                    } else {
                        Log.e(TAG, String.format("Download dir \"%s\" does not exist, or is not writable. Make sure your app requests android.permission.WRITE_EXTERNAL_STORAGE", dirPath));
                        return false;
                    }
                } catch (MalformedURLException e) {
                    Log.e(TAG, String.format("Invalid Url: \"%s\"", remoteUrl), e);
                } catch (URISyntaxException e) {
                    Log.e(TAG, String.format("Invalid Url Syntax: \"%s\"", remoteUrl), e);
                } catch (IOException e) {
                    Log.e(TAG, String.format("IO Error. file: \"%s\", url: \"%s\"", localFile, remoteUrl), e);
                    // A partly written file is removed so the final exists check below reports
                    // failure.
                    if (localFile.exists()) {
                        localFile.delete();
                    }
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            Log.e(TAG, "Failed to close inputStream.", e);
                        }
                    }
                    if (fileOutput != null) {
                        try {
                            fileOutput.close();
                        } catch (IOException e) {
                            Log.e(TAG, "Failed to close fileOutput.", e);
                        }
                    }
                }
                // Any path that falls through, including the URL-error catches, reports whether
                // localFile exists at this point.
                return localFile.exists();
            }

            @Override
            protected void onProgressUpdate(final Double... values) {
                if (listener != null) {
                    listener.publishProgress(values[0]);
                }
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (listener != null) {
                    if (result) {
                        listener.downloadFinished();
                    } else {
                        listener.downloadFailed();
                    }
                }
            }

        };
        task.execute();
    }

    /**
     * Copies in 1 KB chunks until end of stream; neither stream is flushed or closed here.
     */
    public static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
