/*
 * Creates a directory and its parents; mkdirs also returns false for an existing directory, so
 * only a missing directory throws.
 */
package com.torreria.feedapi.client.utils;

import java.io.File;
import java.io.FileNotFoundException;

/** I/O helpers of the feed client. */
public class IOUtils {
    public static void mkdirs(File dir) throws FileNotFoundException {
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new FileNotFoundException("Unable to create directory " + dir);
        }
    }
}
