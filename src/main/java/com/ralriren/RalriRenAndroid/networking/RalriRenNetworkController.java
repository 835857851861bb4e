/*
 * Sends requests through the shared network library, routing every JSON response handler through a
 * proxy that retries once after a client-certificate failure. Both startRequest overloads converge
 * on the JSON one, which wraps the caller's handler unless it is already a proxy. The retry calls
 * startRequest again with the same proxy, so its retry count carries over. The proxy gets a
 * certificate from KeyManager, installs its key store on this controller, then resends, holding
 * back start and finish callbacks so the caller sees a single request lifecycle.
 */
package com.ralriren.RalriRenAndroid.networking;

import android.content.Context;

import com.tellelio.detools.network.JsonNetworkResponseHandler;
import com.tellelio.detools.network.NetworkController;
import com.tellelio.detools.network.NetworkResponseHandler;
import com.tellelio.detools.network.Request;
import com.tellelio.detools.network.SimpleJsonNetworkController;

import javax.net.ssl.SSLException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the {@link SimpleJsonNetworkController} so that JSON requests failing
 * for lack of a client certificate are retried once with one.
 */
public class RalriRenNetworkController extends SimpleJsonNetworkController {

    private static final String TAG = RalriRenNetworkController.class.getSimpleName();
    private static final boolean ENABLE_LOGGING = false;

    public RalriRenNetworkController(Context context) {
        super(context);
    }

    /**
     * Starts a network request, with a {@link JsonNetworkResponseHandler}
     *
     * @param request The {@link com.tellelio.detools.network.Request} to execute
     * @param responseHandler The {@link com.tellelio.detools.network.JsonNetworkResponseHandler} to handle the network response
     */
    @Override
    public void startRequest(final Request request, final JsonNetworkResponseHandler responseHandler) {
        CertificatedNetworkResponseHandler handlerProxy;
        // A retry passes the proxy itself back in; reusing it instead of wrapping it again keeps
        // mRetryCount, so the limit holds.
        if (responseHandler instanceof CertificatedNetworkResponseHandler) {
            handlerProxy = (CertificatedNetworkResponseHandler) responseHandler;
        } else {
            handlerProxy = new CertificatedNetworkResponseHandler(this, responseHandler);
        }
        super.startRequest(request, handlerProxy);
    }

    /**
     * Starts a network request, with any type of {@link com.tellelio.detools.network.NetworkResponseHandler}
     *
     * @param request The {@link com.tellelio.detools.network.Request} to execute
     * @param responseHandler The {@link com.tellelio.detools.network.NetworkResponseHandler} to handle the network response
     */
    @Override
    public void startRequest(Request request, NetworkResponseHandler responseHandler) {
        // Callers holding only the general handler type still get certificate retries when the
        // handler is a JSON one.
        if (responseHandler instanceof JsonNetworkResponseHandler) {
            startRequest(request, (JsonNetworkResponseHandler) responseHandler);
        } else {
            super.startRequest(request, responseHandler);
        }
    }

    private static class CertificatedNetworkResponseHandler extends JsonNetworkResponseHandler {

        /**
         * With a limit of 1, the first certificate failure has count 0 < 1, so it retries and the
         * count becomes 1. A second failure has 1 < 1 false and is forwarded.
         */
        private static final int RETRY_LIMIT = 1;
        private final RalriRenNetworkController mNetworkController;
        private final JsonNetworkResponseHandler mResponseHandler;
        private int mRetryCount = 0;
        /**
         * Set while a certificate fetch and resend are pending; start and finish callbacks that
         * arrive then are not forwarded.
         */
        private boolean mIsRetrying = false;

        public CertificatedNetworkResponseHandler(RalriRenNetworkController networkController, JsonNetworkResponseHandler responseHandler) {
            this.mNetworkController = networkController;
            this.mResponseHandler = responseHandler;
        }

        @Override
        public void onStart(Request request) {
            if (!mIsRetrying) {
                mResponseHandler.onStart(request);
            }
        }

        @Override
        public void onFinish(Request request) {
            if (!mIsRetrying) {
                mResponseHandler.onFinish(request);
            }
        }

        @Override
        public void onProgress(Request request, float progress) {
            mResponseHandler.onProgress(request, progress);
        }

        @Override
        public void onSuccess(Request request, String data) {
            // Cleared before forwarding so that the finish callback after a successful retry
            // reaches the caller.
            mIsRetrying = false;
            mResponseHandler.onSuccess(request, data);
        }

        @Override
        public void onSuccess(Request request, JSONObject data) {
            mIsRetrying = false;
            mResponseHandler.onSuccess(request, data);
        }

        @Override
        public void onFailed(final Request request, final int errorType, final String content, final Throwable e) {
            // ERROR_SSL, or an SSLException as the cause, counts as a certificate error without
            // reading the body.
            boolean isCertError = NetworkController.ERROR_SSL == errorType || (e != null && e.getCause() instanceof SSLException);

            // The body is parsed only when the error code and cause were inconclusive. A body
            // without faultstring compares the default empty string and is not a certificate
            // error.
            if (!isCertError && content != null) {
                try {
                    isCertError = new JSONObject(content).optString("faultstring", "")
                            .equals("Missing authentication credentials [cert]");
                } catch (JSONException e1) { /* nop, non-JSON content */ }
            }

            // on a certificate error, fetch a client certificate and retry the request
            if (mRetryCount < RETRY_LIMIT && isCertError) {

                mRetryCount++;
                mIsRetrying = true;

                KeyManager keyManager = KeyManager.getInstance(mNetworkController.getContext());
                keyManager.requestClientCertificate(new KeyManager.ClientCertificateRequestListener() {

                    @Override
                    public void onClientCertificateReady() {

                        // The key store must be set before resending so that the new attempt
                        // presents the certificate.
                        mNetworkController.setKeyStore(
                                keyManager.getKeyStore(),
                                keyManager.getKeyPass()
                        );

                        // Passing this proxy, not the caller's handler, keeps the retry count and
                        // callback suppression in place.
                        mNetworkController.startRequest(request, CertificatedNetworkResponseHandler.this);
                    }

                    @Override
                    public void onClientCertificateFailure() {
                        // give up
                        mIsRetrying = false;
                        // Finish is sent here explicitly because finish callbacks are held back
                        // while the retry is pending.
                        mResponseHandler.onFailed(request, errorType, content, e);
                        mResponseHandler.onFinish(request);
                    }
                });
            } else {
                // When it is not a certificate error, or the retry limit is spent, the failure
                // goes to the caller unchanged, and clearing the flag lets the following finish
                // through.
                mIsRetrying = false;
                mResponseHandler.onFailed(request, errorType, content, e);
            }
        }

        @Override
        public void onThrottled(Request request) {
            mResponseHandler.onThrottled(request);
        }
    }
}
