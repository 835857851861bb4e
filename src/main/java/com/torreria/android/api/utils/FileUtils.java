package com.torreria.android.api.utils;

import java.io.File;
import java.io.IOException;

/** File helpers of the map data store. */
public class FileUtils {

    public static void mkdirs(File dir) throws IOException {
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("Unable to create directory " + dir);
        }
    }

    /** Deletes a file or a directory with all it holds; a missing file is no error. */
    public static void deleteRecursively(File file) throws IOException {
        if (file.isDirectory()) {
            final File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        if (file.exists() && !file.delete()) {
            throw new IOException("Unable to delete " + file);
        }
    }
}
