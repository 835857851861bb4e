package com.talradex.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.webkit.URLUtil;

import com.talradex.APIGuard;
import com.appdynamics.eumagent.runtime.e.c_2;

import h.b0;
import h.d0;
import h.d_2;
import h.e_2;
import h.g0;
import h.l;
import h.u;
import h.v;
import h.z;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.KeyStore;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import obfuscation.NameDecoder;

import guard.GuardState;
import guard.Strings;

/**
 * NetworkProvider builds the HTTP client and provides other network related utility
 * methods.
 */
public class NetworkProvider{

    private final Context context;
    private final z.a httpClientBuilder;
    private e_2.a callFactory;

    public NetworkProvider(Context context,
                           APIGuard.Callback callback,
                           long timeout, TimeUnit timeUnit) {
        this.context = context;
        this.httpClientBuilder = new z.a().a(new UserAgentInterceptor(GuardState.getUserAgentValue()))
                .g(timeout, timeUnit)
                .S(timeout, timeUnit)
                .V(timeout, timeUnit);

        // Add the cert check interceptor only if a certificate callback is registered
        if (callback != null) {
            this.httpClientBuilder.a(new CertCheckInterceptor(callback));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            l cs = new l
                    .a(l.d)
                    .f(g0.TLS_1_2, g0.TLS_1_1)
                    .a();
            httpClientBuilder.h(Collections.singletonList(cs));

            try {
                TrustManagerFactory trustManagerFactory = TrustManagerFactory
                        .getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

                if (trustManagers.length == 1 || trustManagers[0] instanceof X509TrustManager) {
                    X509TrustManager x509TrustManager = (X509TrustManager) trustManagers[0];
                    httpClientBuilder.U(new ModernTLSSocketFactory(x509TrustManager), x509TrustManager);
                }
            } catch (Exception ignored) {
            }
        }

        callFactory = httpClientBuilder.d();
    }

    /**
     * Rebuilds the request with the given headers.
     *
     * @param request Request to which the headers are applied
     * @param params Header map
     * @return Request with the given headers
     */
    private b0 addHeaders(b0 request, Map<String, String> params) {
        b0.a builder = request.i()
                .f(u.i(params));

        c_2.a(builder);

        return builder.b();
    }

    d0 downloadBlocking(String url, Map<String, String> headers, Map<String, String> params)
            throws IOException {
        try {
            v parsedUrl = v.m(url);

            if (parsedUrl == null || !URLUtil.isNetworkUrl(url)) {
                // the message text is looked up by reflection through a decoded method name
                Method decoder = Strings.class.getMethod(NameDecoder.decode("", '$', '\u0001'),
                        String.class, char.class, char.class);
                String message;
                try {
                    message = (String) decoder.invoke(null, "", '\u00a3', '\u0001');
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                throw new IOException(message);
            }

            if (null == context || !isNetworkConnected(context)) {
                Method decoder = Strings.class.getMethod(NameDecoder.decode("", 'y', '\u0004'),
                        String.class, char.class, char.class, char.class);
                String message;
                try {
                    message = (String) decoder.invoke(null, "", '~', '\u0017', '\0');
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                throw new IOException(message);
            }

            v.a urlBuilder = parsedUrl.k();

            for (Map.Entry<String, String> param : params.entrySet()) {
                urlBuilder = urlBuilder.e(param.getKey(), param.getValue());
            }
            b0.a requestBuilder = new b0
                    .a()
                    .m(urlBuilder.f())
                    .c(new d_2.a().d().a());
            c_2.a(requestBuilder);
            b0 request = requestBuilder.b();
            if (headers != null) {
                request = addHeaders(request, headers);
            }

            return executeRequest(request);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    d0 executeRequest(b0 request) throws IOException {
        return callFactory.b(request).execute();
    }

    public d0 fetch(String url, Map<String, String> headers, Map<String, String> params) throws IOException {
        return downloadBlocking(url, headers, params);
    }

    public interface Callback {
        void onSuccess(d0 response);

        void onFailure(String errorMsg);
    }

    z.a getHttpClientBuilder() {
        return httpClientBuilder;
    }

    boolean isNetworkConnected(Context context) {
        try {
            boolean networkFlag = false;
            // the service name is looked up by reflection through a decoded method name
            Method decoder = Strings.class.getMethod(NameDecoder.decode("", '\u00f6', '\0'),
                    String.class, char.class, char.class, char.class);
            String serviceStr;
            try {
                serviceStr = (String) decoder.invoke(null, "", '\u0011', '\r', '\u0002');
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(serviceStr);
            NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;


            if (networkInfo != null && networkInfo.isConnected()) {
                networkFlag = true;
            }

            return networkFlag;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    void setCallFactory(e_2.a callFactory) {
        this.callFactory = callFactory;
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
