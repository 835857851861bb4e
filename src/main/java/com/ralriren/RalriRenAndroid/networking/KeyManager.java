/*
 * Loads a PKCS12 client-certificate key store and the platform's default X509 trust managers on a
 * background executor, then hands both out through a process-wide singleton that blocks on first
 * access. The key store is read from an app-private file if one exists, otherwise from a bundled
 * raw resource, and the bundled copy is the fallback when the file fails to load. Callers can also
 * request a fresh certificate download. Listeners queue up while one AsyncTask fetches the file
 * over HTTP, answering a digest challenge if the server sends one, and writes it to private
 * storage. Afterwards it rebuilds the key store task and tells the queued listeners whether it
 * succeeded or failed, with shared flags guarded by the instance monitor.
 */
package com.ralriren.RalriRenAndroid.networking;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.ralriren.RalriRenAndroid.Constants;
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.auth.AuthenticationException;
import org.apache.http.auth.MalformedChallengeException;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.auth.DigestScheme;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpRequest;

/**
 * Each instance owns its own pending-or-resolved key store and trust managers; newInstance swaps
 * the shared instance, so references taken earlier keep their old state.
 */
public class KeyManager {

    private static final String TAG = KeyManager.class.getSimpleName();

    /**
     * True from the first requestClientCertificate until onPostExecute ends, so later requests
     * only join the listener list instead of starting a second download.
     */
    private boolean mIsDownloading = false;
    /**
     * Set by any failure report during a download and read in onPostExecute to choose the callback
     * for the remaining listeners; reset there for the next download.
     */
    private boolean mDownloadFailed = false;
    /**
     * Pending key store load; getKeyStore drops it once it resolves, and each finished download
     * replaces it with a new task.
     */
    private Future<KeyStore> mKeyStoreFuture;
    /**
     * Cached key store. Once the future has resolved to null, it stays null and is not retried
     * until a download installs a new future.
     */
    private KeyStore mKeyStore;
    private FutureTask<TrustManager[]> mSystemTrustManagersFuture;
    /**
     * Unlike the key store, the future is never cleared, so a null result is re-read from the
     * completed future on every call.
     */
    private TrustManager[] mSystemTrustManagers;
    private final Context mContext;
    private static KeyManager sInstance;
    /**
     * Listeners waiting on the current download; created lazily and set to null after each
     * notification round, so a listener hears a given round at most once.
     */
    private ArrayList<ClientCertificateRequestListener> mListeners;

    /**
     * Failure callbacks can arrive on the download's background thread, because doInBackground
     * reports failures directly, or on the main thread from onPostExecute.
     */
    public interface ClientCertificateRequestListener {
        public void onClientCertificateReady();
        public void onClientCertificateFailure();
    }

    /**
     * Both loads start at construction, so getKeyStore and getSystemTrustManagers often find the
     * results already computed.
     */
    private KeyManager(Context applicationContext) {
        mContext = applicationContext;
        mKeyStoreFuture = getKeyStoreFuture();
        mSystemTrustManagersFuture = new FutureTask<TrustManager[]>(new Callable<TrustManager[]>() {
            public TrustManager[] call() throws Exception {
                TrustManager[] systemTrustManagers = null;
                try {
                    TrustManagerFactory factory = TrustManagerFactory.getInstance("X509");
                    // A null KeyStore makes the factory use the platform's default trusted CAs; a
                    // failure is logged and yields a null array.
                    factory.init((KeyStore) null);
                    systemTrustManagers = factory.getTrustManagers();
                } catch (NoSuchAlgorithmException e) {
                    Log.e(TAG, "Failed to get the TrustManagerFactory", e);
                } catch (KeyStoreException e) {
                    Log.e(TAG, "Failed to initialize the TrustManagerFactory", e);
                }
                return systemTrustManagers;
            }
        });
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        // One single-thread executor runs both tasks in order, so the trust managers load only
        // after the key store task finishes. The executor is shut down once both are queued.
        executor.execute((FutureTask<KeyStore>) mKeyStoreFuture);
        executor.execute(mSystemTrustManagersFuture);
        executor.shutdown();
    }

    /**
     * Builds, but does not start, the load task; callers must hand it to an executor or get() will
     * block forever.
     */
    private FutureTask<KeyStore> getKeyStoreFuture() {
        return new FutureTask<KeyStore>(new Callable<KeyStore>() {
            public KeyStore call() throws Exception {
                InputStream certStream = null;
                KeyStore keyStore = null;
                if (hasLocalFile()) {
                    certStream = mContext.openFileInput(Constants.getClientCertificateFilename(mContext));
                } else {
                    certStream = mContext.getResources().openRawResource(Constants.getClientCertificateId(mContext));
                }

                // openRawResource throws rather than returning null for a missing resource, so
                // this check mainly guards the local-file branch.
                if (certStream != null) {
                    keyStore = KeyStore.getInstance("PKCS12");
                    try {
                        try {
                            // The stream is closed in the finally block whether loading succeeds
                            // or not. Load failures are logged and leave keyStore null.
                            keyStore.load(certStream, "KEYSTORE_PASSWORD".toCharArray());
                        } finally {
                            certStream.close();
                        }
                    } catch (CertificateException e) {
                        Log.e(TAG, "CertificateException", e);
                        keyStore = null;
                    } catch (NoSuchAlgorithmException e) {
                        Log.e(TAG, "NoSuchAlgorithmException", e);
                        keyStore = null;
                    } catch (IOException e) {
                        Log.e(TAG, "IOException", e);
                        keyStore = null;
                    }

                }
                // Runs only when the local file exists. If the bundled load also fails, its
                // exception leaves call() and surfaces as an ExecutionException in getKeyStore.
                if (keyStore == null && hasLocalFile()) {
                    // A stored file that fails to load falls back to the bundled certificate.
                    final InputStream bundledStream = mContext.getResources().openRawResource(Constants.getClientCertificateId(mContext));
                    keyStore = KeyStore.getInstance("PKCS12");
                    try {
                        keyStore.load(bundledStream, "KEYSTORE_PASSWORD".toCharArray());
                    } finally {
                        bundledStream.close();
                    }
                }
                return keyStore;
            }
        });
    }

    /**
     * Creates the shared instance on the first call only; the context passed on later calls is
     * ignored.
     */
    public static synchronized KeyManager getInstance(Context applicationContext) {
        if (sInstance == null) {
            return newInstance(applicationContext);
        } else {
            return sInstance;
        }
    }

    /**
     * Always replaces the shared instance and starts fresh background loads.
     */
    public static synchronized KeyManager newInstance(Context applicationContext) {
        sInstance = new KeyManager(applicationContext);
        return sInstance;
    }

    /**
     * Blocks the caller until the load task finishes. On success the future is dropped, so even a
     * null result is final. On interruption or a task exception, the future is kept and null is
     * returned, so a later call calls get() again.
     */
    public synchronized KeyStore getKeyStore() {
        if ((mKeyStore == null) && (mKeyStoreFuture != null)) {
            try {
                mKeyStore = mKeyStoreFuture.get();
                mKeyStoreFuture = null;
            } catch (InterruptedException e) {
                Log.e(TAG, "Failed getting KeyStore from Future", e);
            } catch (ExecutionException e) {
                Log.e(TAG, "Failed getting KeyStore from Future", e);
            }
        }
        return mKeyStore;
    }

    /**
     * Returns the same literal that getKeyStoreFuture uses to open the PKCS12 store, so callers
     * can unlock its private key with it.
     */
    public synchronized String getKeyPass() {
        return "KEYSTORE_PASSWORD";
    }

    /**
     * Blocks the caller until the trust manager task, queued behind the key store task, has run.
     */
    public synchronized TrustManager[] getSystemTrustManagers() {
        if ((mSystemTrustManagers == null) && (mSystemTrustManagersFuture != null)) {
            try {
                mSystemTrustManagers = mSystemTrustManagersFuture.get();
            } catch (InterruptedException e) {
                Log.e(TAG, "Failed getting TrustManagers from Future", e);
            } catch (ExecutionException e) {
                Log.e(TAG, "Failed getting TrustManagers from Future", e);
            }
        }
        return mSystemTrustManagers;
    }

    /**
     * Initiates a request to download the certificate file.
     * Clears the KeyStore so that it is reloaded once the new file is available; the result is
     * next available via {@link #getKeyStore()}.
     */
    public synchronized void requestClientCertificate(final ClientCertificateRequestListener listener) {
        // The list is nulled after each notification round, so it is recreated for the first
        // listener of the next round.
        if (mListeners == null) {
            mListeners = new ArrayList<KeyManager.ClientCertificateRequestListener>();
        }
        mListeners.add(listener);
        // Only the first request in a round starts a download. Adding the same listener twice
        // makes it hear the outcome twice.
        if (!mIsDownloading) {
            mIsDownloading = true;
            loadRemoteCertificate();
        }
    }

    /**
     * Calls every waiting listener's ready callback, then drops the list so they are not called
     * again.
     */
    private synchronized void reportClientCertificateReady() {
        if (mListeners != null) {
            for (ClientCertificateRequestListener listener : mListeners) {
                listener.onClientCertificateReady();
            }
        }
        mListeners = null;
    }

    /**
     * Can run several times in one download, for example after a write error and again after a
     * close error. After the first call the list is null, so later calls only reset the flag
     * unless new listeners joined in between.
     */
    private synchronized void reportClientCertificateFailure() {
        mDownloadFailed = true;
        if (mListeners != null) {
            for (ClientCertificateRequestListener listener : mListeners) {
                listener.onClientCertificateFailure();
            }
        }
        mListeners = null;
    }

    /**
     * Exact-name linear scan of the app's private files; an empty directory gives false.
     */
    private boolean hasLocalFile() {
        boolean hasFile = false;
        final String[] fileList = mContext.fileList();
        for (final String file : fileList) {
            if (Constants.getClientCertificateFilename(mContext).equals(file)) {
                hasFile = true;
                break;
            }
        }

        return hasFile;
    }

    private void loadRemoteCertificate() {
        // doInBackground does the network and file work off the main thread; onPostExecute then
        // reloads the key store and notifies listeners.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // These pieces build the URL below as the content URL followed by
                // /Cert/iPhoneApp.pfx.jb.
                final String jb = "jb", pfx = "pfx";
                HttpResponse httpResponse = null;
                // The fragments matter only through the index orders in the two format calls
                // below; changing any entry or index changes the decoded credentials.
                final String[] parts = new String[16];
                parts[0] = "Jy";
                parts[1] = "xr";
                parts[2] = "bm";
                parts[3] = "ZU";
                parts[4] = "am";
                parts[5] = "VV";
                parts[6] = "Rl";
                parts[7] = "==";
                parts[8] = "El";
                parts[9] = "d1";
                parts[10] = "ln";
                parts[11] = "ZW";
                parts[12] = "cz";
                parts[13] = "c2";
                parts[14] = "bg";
                parts[15] = "Zy";
                final String encodedUsername = String.format("%s%s%s%s%s%s%s%s", parts[4], parts[0], parts[11], parts[6],
                        parts[13], parts[10], parts[14], parts[7]);
                final String encodedPass = String.format("%s%s%s%s%s%s%s%s", parts[3], parts[1], parts[12], parts[5],
                        parts[9], parts[8], parts[2], parts[15]);
                final String certUrl = String.format("%s/%s/%s.%s.%s", RalriRenConfig.getContentUrl(mContext), "Cert", "iPhoneApp", pfx, jb);
                // Base64.DEFAULT decoding is followed by conversion with the platform default
                // charset.
                final String username = new String(Base64.decode(encodedUsername, Base64.DEFAULT));
                final String pass = new String(Base64.decode(encodedPass, Base64.DEFAULT));

                // One client serves both the HEAD and the GET and is shut down after either
                // outcome.
                final DefaultHttpClient hc = new DefaultHttpClient();
                final HttpHead headRequest = new HttpHead(certUrl);
                // This header asks the server to challenge with digest authentication.
                headRequest.addHeader("X-Requested-Auth", "Digest");

                FileOutputStream certFileOutStream = null;
                InputStream certInStream = null;

                try {
                    // Send a HEAD request first; a 401 response carries the digest challenge.
                    httpResponse = hc.execute(headRequest);

                    final int code = httpResponse.getStatusLine().getStatusCode();
                    if (code == HttpStatus.SC_UNAUTHORIZED) {
                        final DigestScheme digestAuth = new DigestScheme();
                        final Header headers[] = httpResponse.getHeaders("WWW-Authenticate");
                        // Only the first WWW-Authenticate header is processed.
                        digestAuth.processChallenge(headers[0]);
                        final UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(username, pass);

                        // The digest covers just the URL path, for example /Cert/iPhoneApp.pfx.jb
                        // when the content URL has no path of its own.
                        final BasicHttpRequest req = new BasicHttpRequest("GET", new URL(certUrl).getPath());

                        // Calculate the digest for the URI and attach it to a new GET request.
                        final Header header = digestAuth.authenticate(credentials, req);
                        final HttpGet httpRequest = new HttpGet(certUrl);
                        httpRequest.addHeader(header);
                        httpResponse = hc.execute(httpRequest);
                    } else if (code == HttpStatus.SC_OK) {
                        final HttpGet httpRequest = new HttpGet(certUrl);
                        httpResponse = hc.execute(httpRequest);
                    } else {
                        final String errorMsg = String.format("Handshake not handled properly, received status: %s", code);
                        Log.d(TAG, errorMsg);
                        httpResponse = null;
                    }
                } catch (MalformedURLException e) {
                    final String errorMsg = String.format("The following url is malformed: %s", certUrl);
                    Log.d(TAG, errorMsg, e);
                    reportClientCertificateFailure();
                } catch (MalformedChallengeException e) {
                    final String errorMsg = String.format("The digest authentication challenge is malformed.");
                    Log.d(TAG, errorMsg, e);
                    reportClientCertificateFailure();
                } catch (ClientProtocolException e) {
                    final String errorMsg = String.format("The client protocol is incorrect.");
                    Log.d(TAG, errorMsg, e);
                    reportClientCertificateFailure();
                } catch (AuthenticationException e) {
                    final String errorMsg = String.format("Authentication failure.");
                    Log.d(TAG, errorMsg, e);
                    reportClientCertificateFailure();
                } catch (IOException e) {
                    final String errorMsg = String.format("Failed to connect.");
                    Log.d(TAG, errorMsg, e);
                    reportClientCertificateFailure();
                }

                // Only a 200 response with a body is written to disk.
                if (httpResponse != null &&
                        httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK &&
                        httpResponse.getEntity() != null) {
                    try {
                        // BufferedHttpEntity reads the whole body into memory first. A network
                        // error while reading therefore happens before openFileOutput truncates
                        // any existing certificate file.
                        final BufferedHttpEntity httpEntity = new BufferedHttpEntity(httpResponse.getEntity());
                        certInStream = httpEntity.getContent();
                        // MODE_PRIVATE replaces any earlier file with the same name.
                        certFileOutStream = mContext.openFileOutput(Constants.getClientCertificateFilename(mContext), Context.MODE_PRIVATE);
                        final int BUFFER = 1024;
                        byte[] buffer = new byte[BUFFER];
                        int bufferLength = 0; // used to store a temporary size of the buffer
                        // read() returns -1 at end of stream, which ends the loop; with a
                        // non-empty buffer it does not return 0 before then.
                        while (((bufferLength = certInStream.read(buffer)) > 0 )) {
                            certFileOutStream.write(buffer, 0, bufferLength); // Write the bytes to the output file
                        }
                    } catch (IOException e) {
                        final String errorMsg = String.format("Failed to connect.");
                        Log.d(TAG, errorMsg, e);
                        reportClientCertificateFailure();
                    } finally {
                        // Each stream has its own close attempt, so a failure to close one does
                        // not skip closing the other.
                        if (certInStream != null) {
                            try {
                                certInStream.close();
                            } catch (IOException e) {
                                Log.d(TAG, "Failed to close input certificate stream.", e);
                                reportClientCertificateFailure();
                            }
                        }
                        if (certFileOutStream != null) {
                            try {
                                certFileOutStream.close();
                            } catch (IOException e) {
                                Log.d(TAG, "Failed to close output certificate stream.", e);
                                reportClientCertificateFailure();
                            }
                        }
                    }
                } else {
                    final String errorMsg = String.format("Received bad HTTP response when attempting to download client certificate file.");
                    Log.d(TAG, errorMsg);
                    reportClientCertificateFailure();
                }

                // Releases the client's connections whether the download succeeded or not.
                hc.getConnectionManager().shutdown();
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // The key store is rebuilt even after a failure, so it reloads from whichever file
                // now exists, new or old.
                mKeyStoreFuture = getKeyStoreFuture();
                final ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute((FutureTask<KeyStore>) mKeyStoreFuture);
                executor.shutdown();
                synchronized (KeyManager.this) {
                    // Clearing the cache makes getKeyStore() read from the new mKeyStoreFuture.
                    mKeyStore = null;
                    // If a failure was already reported, listeners that joined since hear the
                    // failure too. Each listener therefore hears exactly one outcome.
                    if (mDownloadFailed) {
                        reportClientCertificateFailure();
                    } else {
                        reportClientCertificateReady();
                    }
                    // Clearing both flags lets the next requestClientCertificate start a new
                    // download.
                    mDownloadFailed = false;
                    mIsDownloading = false;
                }
            }


        }.execute();
    }

}
