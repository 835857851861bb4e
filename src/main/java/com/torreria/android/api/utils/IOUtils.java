package com.torreria.android.api.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Utility class with various methods for dealing with IO operations that are not covered by JavaSE.
 */
public class IOUtils {

    /**
     * Closes a {@link Closeable}, and squelches any error that occurs.
     * @param c Closeable to close.
     */
    public static void closeQuietly(final Closeable c) {
        try {
            // Only IOException is swallowed; a null argument raises NullPointerException, and
            // unchecked exceptions from close still propagate.
            c.close();
        } catch (IOException ignored) {}
    }
}
