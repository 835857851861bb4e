/*
 * Turns a string map into a query string and back, applying UTF-8 form encoding to keys and
 * values. encodeParameters follows the map's own iteration order, and decodeParameters returns a
 * LinkedHashMap so the pairs keep the order they had in the string.
 */
package com.zenrirel.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Encodes event parameters as a URL query string ("key=value&key2=value2") and back.
 */
public class Encoder {

    public static String encodeParameters(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (query.length() > 0)
                query.append('&');
            query.append(encode(param.getKey())).append('=');
            // A null value gives just "key=", which decodes back as an empty string, not as null.
            if (param.getValue() != null)
                query.append(encode(param.getValue()));
        }
        return query.toString();
    }

    public static Map<String, String> decodeParameters(String query) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (query == null || query.isEmpty())
            return params;
        // Splitting happens before decoding, so an encoded %26 stays inside its value. A repeated
        // key keeps its last value, placed where the key first appeared.
        for (String pair : query.split("&")) {
            // Only the first '=' splits: "a=b=c" gives key a and value b=c. A pair with no '='
            // maps its whole text to an empty string.
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(key), decode(value));
        }
        return params;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The Java platform guarantees UTF-8 support, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
