package com.torreria.internal.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

final public class FileUtils {

    /**
     * A helper class used to build the file structure.  Caching is done inside the app
     * sandbox.  They do not require external storage permission.
     */
    public static final class CacheFileBuilder {
        /**
         * Every cache file lives under cacheDir/PI, then the optional environment and venue
         * folders, then the file name.
         */
        private static final String PI_CACHE_ROOT_DIRECTORY = "PI";
        /**
         * Long.MIN_VALUE means no environment was set, so that path segment is skipped; an
         * environment of exactly Long.MIN_VALUE can never be added.
         */
        private long environmentId = Long.MIN_VALUE;
        private String venueUUID = null;
        private String fileName = null;

        public CacheFileBuilder() {
        }

        public File build(Context context) {
            if (fileName == null) {
                throw new IllegalStateException("A file name must be provided");
            }

            // Example: environment 3, venue "v1", file "map.json" gives cacheDir/PI/3/v1/map.json.
            Uri.Builder builder = Uri.fromFile(context.getCacheDir()).buildUpon()
                    .appendPath(PI_CACHE_ROOT_DIRECTORY);

            if (environmentId != Long.MIN_VALUE) {
                builder.appendPath(String.valueOf(environmentId));
            }
            if (!TextUtils.isEmpty(venueUUID)) {
                builder.appendPath(venueUUID);
            }

            builder.appendPath(fileName);

            // The path is taken from the decoded Uri path, so the scheme and any encoding are
            // dropped.
            return new File(builder.build().getPath());
        }

        public CacheFileBuilder environment(long environmentId) {
            this.environmentId = environmentId;
            return this;
        }

        public CacheFileBuilder fileName(String fileName) {
            this.fileName = fileName;

            return this;
        }

        public CacheFileBuilder venue(String venueUUID) {
            this.venueUUID = venueUUID;
            return this;
        }

    }

    private static final String TAG = "FileUtils";

    private static final String UTF_8 = "UTF-8";

    //avoid instantiation
    private FileUtils() {
    }

    /**
     * Removes directories that are not paired with a file.
     * @param venueDir the parent directory to clean
     */
    public static boolean cleanDir(File venueDir)  {
        File[] files = listFiles(venueDir);
        File[] dirs = listDirs(venueDir);

        // Cleaning runs only when the counts of files and folders differ; equal counts are assumed
        // to mean every folder has its file.
        if (files != null && dirs != null && files.length != dirs.length) {
            String[] filenames = new String[files.length];
            for (int i = 0;i<files.length;i++) {
                filenames[i] = files[i].getName();
            }
            for (File folder : dirs) {
                // A folder is kept when any file name contains the folder's name as a substring,
                // not only an exact match.
                if (!pathHasFile(folder, filenames)) {
                    //remove extra directories
                    removeDir(folder);
                }
            }
        }
        return true;
    }

    public static String convertStreamToString(InputStream is) throws IOException {
        // Reads with the platform default charset, and line endings are normalised to a trailing
        // "\n" on every line, including the last.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        reader.close();
        return sb.toString();
    }

    public static BufferedReader getReader(File cacheFile) throws IOException{
        if (cacheFile == null) {
            throw new IOException("cacheFile cannot be null");
        }
        // A strict UTF-8 decoder is used, so malformed bytes raise an error rather than being
        // replaced.
        return new BufferedReader(new InputStreamReader(
                new FileInputStream(cacheFile.getAbsoluteFile()),
                Charset.forName(UTF_8).newDecoder()));
    }

    public static String getStringFromFile(File inFile) throws IOException {
        String result;
        // If reading throws, the stream is not closed here.
        InputStream in = new FileInputStream(inFile);
        result = convertStreamToString(in);
        in.close();
        return result;
    }
    
    public static FileOutputStream getWriter(File cacheFile) throws IOException {
        return new FileOutputStream(cacheFile.getAbsoluteFile());
    }

    public static boolean isCached(File file) {
        //no file, not cached
        return file != null && file.exists();
    }

    /**
     * List all directories within this parent directory
     * @param venueDir the parent directory
     * @return The children directories
     */
    public static File[] listDirs(File venueDir)  {
        // Returns null when venueDir is not a directory or cannot be read.
        return venueDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isDirectory();
            }
        });
    }

    /**
     * List all files within this parent directory
     * @param venueDir the parent directory
     * @return The children files
     */
    public static File[] listFiles(File venueDir) {
        return venueDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return !pathname.isDirectory();
            }
        });
    }

    /**
     * Look to see if the folder has a paired file name
     * @param folder the folder to look for
     * @param files the file names to search
     * @return True if match, False otherwise
     */
    public static boolean pathHasFile(File folder, String[] files) {
        boolean hasPair = false;
        for (String file : files) {
            if (file.contains(folder.getName())) {
                hasPair = true;
            }
        }
        return hasPair;
    }
    /**
     * Remove the directory and all its contents.
     * @param folder the directory to remove
     */
    public static void removeDir(File folder) {
        if (folder.isDirectory()) {
            // listFiles() can return null for an unreadable directory, which would throw here.
            for (File child : folder.listFiles()) {
                removeDir(child);
            }
        }
        // Children are deleted first because File.delete() fails on a non-empty directory.
        folder.delete();
    }

    /**
     * Write data from InputStream into File and close the stream
     * @param file - the file to write data into
     * @param inputStream - the source of the data
     */
    public static void write(File file, InputStream inputStream) {
        // Copies in 1 KB chunks; read returns -1 only at end of stream, so zero-length reads keep
        // looping.
        byte buffer[] = new byte[1024];
        int bytesRead;

        FileOutputStream outputStream = null;
        try {
            outputStream = FileUtils.getWriter(file);
            while ((bytesRead = inputStream.read(buffer)) > -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.flush();
        } catch (IOException e) {
            // Failures are logged and swallowed; the partial file is removed so it is not seen as
            // cached.
            LogUtils.logW(TAG, "Could not create file for " + file.toString(), e);
            file.delete();
        } finally {
            // Both streams are closed even on failure; the input stream is closed here, so callers
            // must not reuse it.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                //nothing we can do
            }

        }
    }
}
