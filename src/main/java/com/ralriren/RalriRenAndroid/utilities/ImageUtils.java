/*
 * Builds destination files for JPEG images in a named folder under the shared Pictures directory
 * and writes bitmaps into them. getAlbumDir finds or creates that folder. The createImageFile and
 * createWallpaperFile methods only build File paths inside it. saveBitmap then compresses a bitmap
 * to such a path and stamps the EXIF date and size.
 */
package com.ralriren.RalriRenAndroid.utilities;

import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Image utility methods.
 */
public class ImageUtils {

    private final static String TAG = ImageUtils.class.getSimpleName();

    private final static String DEFAULT_FILE_PREFIX = "IMG_";
    private static final String ALBUM_NAME = "RalriRen";


    /**
     * Returns the album folder, or null when external storage is not mounted read/write or the
     * folder cannot be created.
     */
    private static File getAlbumDir() {
        File storageDir = null;

        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {

            storageDir = new File(Environment
                    .getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES)
                    , ALBUM_NAME
            );

            if (storageDir != null) {
                // mkdirs returns false both on failure and when the folder already exists, so
                // exists() tells the two apart and only a real failure yields null.
                if (!storageDir.mkdirs()) {
                    if (!storageDir.exists()) {
                        storageDir = null;
                    }
                }
            }

        } else {
            Log.v(TAG, "External storage is not mounted READ/WRITE.");
        }

        return storageDir;
    }

    public static File createImageFile() throws IOException {
        return createImageFile(DEFAULT_FILE_PREFIX);
    }

    /**
     * Names the file prefix + yyyyMMdd_HHmmss + .jpg, so two calls within the same second give the
     * same path; nothing is written to disk here.
     */
    public static File createImageFile(String fileNamePrefix) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String imageFileName = String.format("%s%s.jpg", fileNamePrefix, timeStamp);
        File albumF = getAlbumDir();
        File imageF = new File(albumF, imageFileName);

        return imageF;
    }

    public static File createWallpaperFile(String jpgFileNameWithoutExt) throws IOException {
        File albumF = getAlbumDir();

        File imageF = new File(albumF, String.format("%s.jpg", jpgFileNameWithoutExt));

        return imageF;
    }

    /**
     * Returns the absolute path of the written file, or null if opening, closing or tagging it
     * throws an IOException.
     */
    public static String saveBitmap(File destinationFile, Bitmap bitmap) {

        String sdCardFilename = null;

        OutputStream out = null;

        try {

            sdCardFilename = destinationFile.getAbsolutePath();
            out = new BufferedOutputStream(new FileOutputStream(destinationFile));

            // Quality 100 is the highest setting compress accepts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

        } catch (IOException e) {
            Log.e(TAG, "Cannot open file for writing", e);
            sdCardFilename = null;

        } finally {
            try {
                if (out != null) {
                    // The stream is closed before ExifInterface opens the file, so the tags are
                    // written into the finished JPEG.
                    out.close();

                    //--- update metadata for gallery app ---//
                    ExifInterface exif = new ExifInterface(sdCardFilename);
                    // EXIF dates separate the date parts with colons, as in yyyy:MM:dd HH:mm:ss.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US);
                    exif.setAttribute(ExifInterface.TAG_DATETIME, sdf.format(new Date()));
                    exif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, String.valueOf(bitmap.getWidth()));
                    exif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, String.valueOf(bitmap.getHeight()));
                    exif.saveAttributes();
                    //--- eof update metadata for gallery app ---//
                }

            } catch (IOException e) {
                Log.e(TAG, "Cannot close file", e);
                sdCardFilename = null;
            }
        }

        return sdCardFilename;
    }
}
