package com.torreria.commonapi.utils;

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
 * Helper to create {@link SSLSocketFactory}s that work both in the
 * Fr[y|ie|oy]o environment, and pre-Froyo.
 *
 */
public abstract class HttpSSLSocketFactoryHelper {
    /**
     * Picks the implementation once from the running SDK level; FROYO is the first level with
     * SSLSessionCache and SSLCertificateSocketFactory.
     */
    public static HttpSSLSocketFactoryHelper newInstance(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO
                ? new FroyoAndBeyond(context)
                : new PreFroyo(context);
    }

    /**
     * Creates a {@link SSLSocketFactory} which caches previous SSL
     * sessions for quick handshaking.  You can use
     * this method instead of {@link SSLSocketFactory#getSocketFactory()},
     * which does not cache sessions and therefore does more work during
     * the handshake.
     * <p>
     * Note for pre-Froyo: sessions are not cached and the timeout is
     * ignored. It will return the default {@link SSLSocketFactory}.
     *
     * @param handShakeTimeoutMillis handshake timeouts in
     * milliseconds, or 0 for none
     */
    public abstract SSLSocketFactory getHttpSocketFactory(
            int handShakeTimeoutMillis);

    /**
     * Fallback that ignores both the context and the timeout argument.
     */
    private static class PreFroyo extends HttpSSLSocketFactoryHelper {
        public PreFroyo(Context context) {
        }

        @Override
        public SSLSocketFactory getHttpSocketFactory(int handShakeTimeoutMillis) {
            try {
                // A null KeyStore means no client key material, so the factory builds its TLS
                // context with default settings.
                return new SSLSocketFactory((KeyStore) null);
            } catch (KeyManagementException e) {
                // Each checked setup failure is rethrown unchecked, so callers never see these
                // exceptions declared.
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

    /**
     * Holds one session cache for the helper's lifetime, so every factory it hands out shares
     * resumed sessions.
     */
    private static class FroyoAndBeyond extends HttpSSLSocketFactoryHelper {
        private final SSLSessionCache mCache;

        public FroyoAndBeyond(Context context) {
            // The cache is bound to the given context.
            mCache = new SSLSessionCache(context);
        }

        @Override
        public SSLSocketFactory getHttpSocketFactory(int handShakeTimeoutMillis) {
            // A timeout of 0 means the handshake never times out.
            return SSLCertificateSocketFactory
                    .getHttpSocketFactory(handShakeTimeoutMillis, mCache);
        }
    }
}
