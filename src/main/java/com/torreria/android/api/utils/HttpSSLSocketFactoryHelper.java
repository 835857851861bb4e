package com.torreria.android.api.utils;

import android.content.Context;
import android.net.SSLCertificateSocketFactory;
import android.net.SSLSessionCache;
import android.os.Build;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * HttpSSLSocketFactoryHelper is used to provide an SSL socket factory for Apache HttpClient.
 * Use {@link #newInstance(android.content.Context)} to create an instance of this object.
 * In versions {@link android.os.Build.VERSION_CODES#FROYO FROYO} and higher, it uses
 * {@link android.net.SSLCertificateSocketFactory SSLCertificateSocketFactory} with an SSL session cache.
 * In versions previous to {@link android.os.Build.VERSION_CODES#FROYO FROYO}, we use default
 * Android OS security.
 */
public abstract class HttpSSLSocketFactoryHelper {

    /**
     * Instantiates an HttpSSLSocketFactoryHelper from the passed Context.
     * @param ctx Context to build the instance of.
     * @return an HttpSSLSocketFactoryHelper instance.
     */
    public static HttpSSLSocketFactoryHelper newInstance(Context ctx) {
        // The implementation is picked once per instance from the running SDK level; a new
        // instance is created on every call.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO
                ? new FroyoAndBeyond(ctx) : new PreFroyo(ctx);
    }

    /**
     * Returns the {@link org.apache.http.conn.ssl.SSLSocketFactory SSLSocketFactory} for https:// URIs.
     * @param handshakeTimeoutMillis the timeout, in milliseconds, for the SSL handshake.
     * @return the socket factory.
     */
    public abstract SSLSocketFactory getHttpSocketFactory(final int handshakeTimeoutMillis);

    /**
     * Implementation for versions Build.VERSION_CODES.FROYO and higher.
     */
    private static class FroyoAndBeyond extends HttpSSLSocketFactoryHelper {

        private final SSLSessionCache mCache;

        public FroyoAndBeyond(Context ctx) {
            // The session cache is tied to the given Context and kept for every factory this
            // helper returns.
            mCache = new SSLSessionCache(ctx);
        }

        @Override
        public SSLSocketFactory getHttpSocketFactory(final int handshakeTimeoutMillis) {
            // The factory shares mCache, so sessions can be resumed across factories built from
            // this helper.
            return SSLCertificateSocketFactory.getHttpSocketFactory(handshakeTimeoutMillis, mCache);
        }
    }

    /**
     * Implementation for versions lower than Build.VERSION_CODES.FROYO.
     */
    private static class PreFroyo extends HttpSSLSocketFactoryHelper {

        public PreFroyo(Context ctx) {
            // no-op
        }

        @Override
        public SSLSocketFactory getHttpSocketFactory(final int handshakeTimeoutMillis) {
            try {
                // A null KeyStore means no client key material, and the system default trust is
                // used. handshakeTimeoutMillis is ignored on this path.
                return new SSLSocketFactory((KeyStore) null);
            } catch (KeyManagementException e) {
                // The checked setup failures are wrapped unchecked, so callers see a
                // RuntimeException rather than a declared exception.
                throw new RuntimeException(e);
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException(e);
            } catch (KeyStoreException e) {
                throw new RuntimeException(e);
            } catch (UnrecoverableKeyException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
