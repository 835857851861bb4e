package com.talradex.network;

import com.appdynamics.eumagent.runtime.e.c_2;

import h.b0;
import h.d0;
import h.w;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import obfuscation.NameDecoder;

import guard.Strings;

/**
 * An interceptor which sets the user agent header value on each request.
 */
public final class UserAgentInterceptor implements w {
    private final String userAgentHeaderValue;
    private static String USER_AGENT_HEADER_NAME;

    static {
        try {
            USER_AGENT_HEADER_NAME = "";
            // the value is looked up by reflection through a decoded method name
            Method decoder = Strings.class.getMethod(NameDecoder.decodeExtended("", '\u00a5', '\u00be', '\u0001'),
                    String.class, char.class, char.class, char.class);
            try {
                USER_AGENT_HEADER_NAME = (String) decoder.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    UserAgentInterceptor(String userAgentHeaderValue) {
        this.userAgentHeaderValue = userAgentHeaderValue;
    }

    @Override
    public d0 intercept(w.a chain) throws IOException {
        try {
            b0.a requestBuilder = chain
                    .request()
                    .i();

            Method decoder = Strings.class.getMethod(NameDecoder.decode("", '\u00c7', '\u0001'),
                    String.class, char.class, char.class);
            String decodedKey;
            try {
                decodedKey = (String) decoder.invoke(null, "", 'G', '\u0001');
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            requestBuilder = requestBuilder.i(decodedKey);

            Method nameDecoder = Strings.class.getMethod(NameDecoder.decode("", '\u00d1', '\0'),
                    String.class, char.class, char.class);
            String headerName;
            try {
                headerName = (String) nameDecoder.invoke(null, "", 'T', '\u0001');
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            requestBuilder = requestBuilder.a(headerName, userAgentHeaderValue);

            c_2.a(requestBuilder);

            return chain.c(requestBuilder.b());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
