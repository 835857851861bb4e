package com.talradex.network;

import h.g0;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import obfuscation.NameDecoder;

import guard.Strings;

/**
 * An {@link SSLSocketFactory} whose sockets have only TLS 1.2 and TLS 1.1 enabled.
 */
public final class ModernTLSSocketFactory extends SSLSocketFactory {
    private SSLSocketFactory sslSocketFactory;

    ModernTLSSocketFactory(TrustManager trustManager) throws KeyManagementException, NoSuchAlgorithmException {
        try {
            // the protocol name is looked up by reflection through a decoded method name
            Method decoder = Strings.class.getMethod(NameDecoder.decode("", '\u007f', '\u0003'),
                    String.class, char.class, char.class);
            Object protocol;
            try {
                protocol = decoder.invoke(null, "", '"', '\u0005');
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }

            SSLContext sslContext = SSLContext.getInstance((String) protocol);
            sslContext.init(null, new TrustManager[]{trustManager}, null);

            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private Socket enableModernTLS(Socket socket) {
        if (null != socket && socket instanceof SSLSocket) {
            // TLSv1.0 and SSLv3.0 are left disabled
            ((SSLSocket) socket).setEnabledProtocols(new String[]{g0.TLS_1_2.a(), g0.TLS_1_1.a()});
        }
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return enableModernTLS(sslSocketFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress clientHost, int clientPort) throws IOException, UnknownHostException {
        return enableModernTLS(sslSocketFactory.createSocket(host, port, clientHost, clientPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableModernTLS(sslSocketFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress clientAddress, int clientPort) throws IOException {
        return enableModernTLS(sslSocketFactory.createSocket(address, port, clientAddress, clientPort));
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return enableModernTLS(sslSocketFactory.createSocket(socket, host, port, autoClose));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return sslSocketFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return sslSocketFactory.getDefaultCipherSuites();
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
