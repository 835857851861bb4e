/*
 * Reads a whole theme stream into one string, swaps a fixed set of hex color codes for
 * replacements, and returns the result as a new UTF-8 byte stream.
 */
package com.torreria.maps;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Scanner;

/**
 * Rewrites color values in the PIMaps theme data.
 */
final class ColorHack {
    static InputStream convert(InputStream is) {
        // The "\\A" delimiter matches only at the start of input, so next() returns the entire
        // stream as one token, or "" for empty input.
        Scanner s = new Scanner(is).useDelimiter("\\A");
        String response = s.hasNext() ? s.next() : "";

        // Matching is case-sensitive, so lowercase spellings of these codes stay unchanged.
        response = response.replaceAll("9C9C63", "636363");
        response = response.replaceAll("ADAD84", "bbbbbb");
        response = response.replaceAll("C1C1A3", "dbdbdb");
        response = response.replaceAll("999966", "636363");
        response = response.replaceAll("E5E5E5", "F1F3F4");

        try {
            InputStream convertedInputStream = new ByteArrayInputStream(response.getBytes("UTF-8"));
            return convertedInputStream;
        } catch (UnsupportedEncodingException e) {
            return is;
        }
    }
}
