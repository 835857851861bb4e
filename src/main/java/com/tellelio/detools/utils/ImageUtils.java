/*
 * Reads a photo's rotation, decodes an image downsampled toward a size bound, and turns a bitmap
 * by a right angle. The degrees returned by the two orientation methods are in the form rotate
 * takes as its angle. decodeImage opens the URI twice, once for bounds and once for pixels.
 */
package com.tellelio.detools.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    private static final String TAG = ImageUtils.class.getSimpleName();

    /**
     * Content URIs read the orientation column of the first row from the media provider, and file
     * URIs use the file's EXIF tag. Any other scheme, a null cursor or an empty result gives 0.
     */
    public static int getOrientationFromContentUri(ContentResolver cr, Uri contentUri) {
        int returnValue = 0;

        if ("content".equals(contentUri.getScheme())) {
            String[] projection = { MediaStore.Images.ImageColumns.ORIENTATION };
            Cursor c = cr.query(contentUri, projection, null, null, null);
            if (c != null) {
                try {
                    if (c.moveToFirst()) {
                        returnValue = c.getInt(c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION));
                    }
                } finally {
                    c.close();
                }
            }
        } else if ("file".equals(contentUri.getScheme())) {
            returnValue = getExifOrientation(contentUri.getPath());
        }

        return returnValue;
    }

    /**
     * Returns 0 when the file cannot be read, has no orientation tag (the -1 default), or holds
     * any value other than the three plain rotations, such as a mirrored one.
     */
    public static int getExifOrientation(String filepath) {
        int degree = 0;
        ExifInterface exif = null;

        try {
            exif = new ExifInterface(filepath);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                // We only recognize a subset of orientation tag values.
                switch(orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;

                }
            }

        }

        return degree;
    }

    public static Bitmap decodeImage(ContentResolver resolver, Uri uri, int maxDim) {
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels, so the sample
        // size can be chosen first.
        opts.inJustDecodeBounds = true;

        InputStream stream = null;
        try {
            stream = resolver.openInputStream(uri);
            BitmapFactory.decodeStream(stream, null, opts);
        } catch (FileNotFoundException e) {
            Log.e(TAG, String.format("Could not find file: %s", uri.getPath()), e);
            return null;
        } finally {
            closeSilently(stream);
        }

        int orig_w = opts.outWidth;
        int orig_h = opts.outHeight;

        opts.inJustDecodeBounds = false;
        opts.inScaled = false;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        opts.inDither = true;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

        try {
            // The first pass consumed the stream, so a fresh one is opened for the real decode.
            stream = resolver.openInputStream(uri);

            if ((orig_w > maxDim) || (orig_h > maxDim)) {
                int tmp_w = orig_w;
                int tmp_h = orig_h;
                int mip = 1;

                // Halves both sides while either half would still reach maxDim, keeping a power of
                // two; for 4000x3000 and maxDim 1000 the loop stops at 1000x750 with mip 4.
                while (((tmp_w / 2) >= maxDim) || ((tmp_h / 2) >= maxDim)) {
                    tmp_w /= 2;
                    tmp_h /= 2;
                    mip *= 2;
                }

                opts.inSampleSize = mip;
                bitmap = BitmapFactory.decodeStream(stream, null, opts);
            } else {
                bitmap = BitmapFactory.decodeStream(stream, null, opts);
            }

        } catch (FileNotFoundException e) {
        } finally {
            closeSilently(stream);
        }

        return bitmap;
    }

    public static Bitmap rotate(Bitmap in, int angle) {
        Bitmap out = in;
        // Multiples of 360, including 0, return the input object itself and leave it unrecycled.
        if ((angle % 360) != 0) {

            // Only exactly 90 or 270 swap width and height; other angles keep the original size.
            boolean swapDims = (angle == 90) || (angle == 270);
            final int oldWidth = in.getWidth();
            final int oldHeight = in.getHeight();
            final int newWidth = swapDims ? oldHeight : oldWidth;
            final int newHeight = swapDims ? oldWidth : oldHeight;
            out = Bitmap.createBitmap(newWidth, newHeight, in.getConfig());
            Canvas canvas = new Canvas(out);

            Matrix m = new Matrix();
            // Centers the old image in the new canvas before rotating about the canvas center: a
            // 200x100 bitmap at 90 degrees gets a 100x200 canvas and a shift of (-50, 50).
            m.preTranslate((newWidth - oldWidth) / 2f, (newHeight - oldHeight) / 2f);
            m.postRotate(angle, out.getWidth() / 2f, (out.getHeight()) / 2);

            canvas.drawBitmap(in, m, null);

            // The input is recycled once drawn, so callers must use only the returned bitmap
            // afterwards.
            in.recycle();

        }
        return out;
    }

    /**
     * Close errors are swallowed so cleanup in a finally block cannot replace the decode result.
     */
    private static void closeSilently(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Throwable t) {
            // do nothing
        }
    }

}
