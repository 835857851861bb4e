package com.tellelio.detools.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Device facts for the app: the screen density bucket picks which size of a served image to load.
 */
public final class AndroidUtils {
    public enum DeviceDensity { LDPI, MDPI, HDPI, XHDPI }

    private AndroidUtils() {
    }

    public static DeviceDensity getDeviceDensity(Context context) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        if (dpi >= DisplayMetrics.DENSITY_XHIGH) {
            return DeviceDensity.XHDPI;
        } else if (dpi >= DisplayMetrics.DENSITY_HIGH) {
            return DeviceDensity.HDPI;
        } else if (dpi >= DisplayMetrics.DENSITY_MEDIUM) {
            return DeviceDensity.MDPI;
        }
        return DeviceDensity.LDPI;
    }
}
