package com.talradex.network;

import com.talradex.APIGuard;

import h.b0;
import h.d0;
import h.w;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import obfuscation.NameDecoder;

import guard.GuardState;
import guard.Strings;

/**
 * Interceptor that hands the certificates of each response and the request's host
 * to the application's {@link APIGuard.Callback}.
 */
class CertCheckInterceptor implements w {

    private APIGuard.Callback appCallback;

    CertCheckInterceptor(APIGuard.Callback callback) {

        this.appCallback = callback;
    }

    @Override
    public d0 intercept(w.a chain) throws IOException {
        try {
            b0 request = chain.request();

            if (!GuardState.checkPassed() && !request.g()) {
                // the message text is looked up by reflection through a decoded method name
                Method decoder = Strings.class.getMethod(NameDecoder.decodeExtended("", '@', 'W', '\u0003'),
                        String.class, char.class, char.class, char.class);
                String message;
                try {
                    message = (String) decoder.invoke(null, "", 'n', '\u00b1', '\0');
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                throw new IOException(message);
            }

            d0 response = chain.c(request);

            if (!GuardState.checkPassed()) {
                if (this.appCallback != null) {
                    this.appCallback.checkCertificates(response.l().d(), request.k().i());
                }
            }
            return response;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
