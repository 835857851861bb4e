/*
 * Turns a string into a lowercase hex digest with SHA-256, SHA-1 or MD5. Each helper encodes the
 * text as UTF-8, hash() runs MessageDigest over the bytes, and toHex() formats the result. A
 * missing algorithm gives null at every step instead of an exception.
 */
package com.zenrirel.serverdirect.api;

import android.util.Log;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

import javax.annotation.Nullable;

/**
 * <p>Hashing utilities.</p>
 *
 */
public class Hashes {

    /**
     * Returns the hashed SHA-256 in hexadecimal string form of the given
     * <strong>text</strong>.
     *
     * @param text String to hash. Must not be <strong>null</strong> or will NPE.
     */
    static @Nullable String sha256(String text) {
        byte[] rawInput = text.getBytes(Charset.forName("UTF-8"));
        return toHex(hash(rawInput, "SHA-256"));
    }

    static @Nullable String sha1(String text) {
        byte[] rawInput = text.getBytes(Charset.forName("UTF-8"));
        return toHex(hash(rawInput, "SHA-1"));
    }

    static @Nullable String md5(String text) {
        byte[] rawInput = text.getBytes(Charset.forName("UTF-8"));
        return toHex(hash(rawInput, "MD5"));
    }

    private static @Nullable String toHex(@Nullable byte[] hashed) {
        if (hashed == null)
            return null;

        // Each byte is printed as two lowercase hex digits with a leading zero, so a 32-byte
        // SHA-256 digest gives 64 characters; a negative byte prints unsigned, e.g. -1 gives ff.
        Formatter formatter = new Formatter();
        for (byte b : hashed)
            formatter.format("%02x", b);

        return formatter.toString();
    }

    private static @Nullable byte[] hash(@Nullable byte[] input, String algorithm) {
        byte[] hashed = null;

        // A null input skips the digest and returns null.
        if (input != null) {
            try {
                MessageDigest digest = MessageDigest.getInstance(algorithm);
                hashed = digest.digest(input);
            }
            catch (NoSuchAlgorithmException e) {
                // The exception is logged and swallowed, so hashed stays null and the caller
                // receives null.
                Log.e("ZenriRel", algorithm + " algorithm not available");
            }
        }

        return hashed;
    }
}
