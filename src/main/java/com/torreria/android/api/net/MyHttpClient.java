/*
 * Configures a DefaultHttpClient with the given User-Agent and lets callers toggle two request
 * interceptors: one logs each request line, the other attaches basic-auth credentials before any
 * challenge. Each toggle removes its interceptor by class and adds it back only when enabled, so
 * repeated calls never stack copies.
 */
package com.torreria.android.api.net;

import android.content.Context;
import android.util.Log;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.AuthState;
import org.apache.http.auth.Credentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;

/** The SDK's HTTP client: its User-Agent, optional request logging and preemptive basic auth. */
@SuppressWarnings("deprecation")
public class MyHttpClient extends DefaultHttpClient {
    private static final String TAG = MyHttpClient.class.getSimpleName();

    /**
     * Logs each request's request line (method, URI and protocol version) at debug level.
     */
    private static final HttpRequestInterceptor LOGGING = new HttpRequestInterceptor() {
        public void process(HttpRequest request, HttpContext context) {
            Log.d(TAG, request.getRequestLine().toString());
        }
    };

    /** Sends the credentials for the target with the first request, without waiting for a challenge. */
    private static final HttpRequestInterceptor PREEMPTIVE_AUTH = new HttpRequestInterceptor() {
        public void process(HttpRequest request, HttpContext context) throws HttpException, IOException {
            final AuthState authState = (AuthState) context.getAttribute(ClientContext.TARGET_AUTH_STATE);
            final CredentialsProvider provider = (CredentialsProvider) context.getAttribute(ClientContext.CREDS_PROVIDER);
            final HttpHost host = (HttpHost) context.getAttribute(ExecutionContext.HTTP_TARGET_HOST);
            // Acts only when no scheme has been chosen for this target yet and the context carries
            // a credentials provider and a target host; otherwise the request is left as it is.
            if (authState != null && authState.getAuthScheme() == null && provider != null && host != null) {
                // Credentials are looked up by the target's host name and port alone, for any
                // realm and scheme.
                final Credentials credentials = provider.getCredentials(new AuthScope(host.getHostName(), host.getPort()));
                // Without matching credentials nothing is set, and the server's challenge is
                // handled as usual.
                if (credentials != null) {
                    authState.update(new BasicScheme(), credentials);
                }
            }
        }
    };

    public static MyHttpClient newInstance(String userAgent, Context context) {
        final MyHttpClient client = new MyHttpClient();
        HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
        return client;
    }

    public void setLoggingEnabled(boolean enabled) {
        // Removing by class first keeps at most one logging interceptor, whatever the order of
        // calls.
        removeRequestInterceptorByClass(LOGGING.getClass());
        if (enabled) {
            addRequestInterceptor(LOGGING);
        }
    }

    public void setUsePreemptiveAuth(boolean preemptive) {
        removeRequestInterceptorByClass(PREEMPTIVE_AUTH.getClass());
        if (preemptive) {
            // Index 0 puts it ahead of the client's other request interceptors, among them the one
            // that writes the Authorization header from the auth state.
            addRequestInterceptor(PREEMPTIVE_AUTH, 0);
        }
    }
}
