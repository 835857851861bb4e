package com.torreria.android.api.utils;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.os.Build;

/**
 * This class was created because the {@link android.graphics.Canvas#isHardwareAccelerated() isHardwareAccelerated}
 * method was not added to the {@link android.graphics.Canvas} class until API Level 11. This class provides the same
 * API functionality while also allowing us to run on API levels prior to Honeycomb.
 * See <http://developer.android.com/guide/topics/graphics/hardware-accel.html>.
 */
public abstract class CanvasCompat {

    /**
     * Returns a CanvasCompat instance for the current Android OS version.
     * @return CanvasCompat instance.
     */
    public static CanvasCompat getInstance() {
        // Each Holder class is loaded only when this branch reads it, so the subclass that calls
        // the API Level 11 method is never loaded on older devices. The singleton is built lazily
        // and thread-safely by class initialization.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                ? HoneycombAndBeyond.Holder.sInstance
                : PreHoneycomb.Holder.sInstance;
    }

    /**
     * Returns true if the passed Canvas is being rendered with a hardware accelerated graphics layer.
     * @param canvas The Canvas instance.
     * @return true if the Canvas is being rendered with a hardware accelerated graphics layer.
     */
    public abstract boolean isHardwareAccelerated(final Canvas canvas);

    /**
     * Implementation for API Level 10 and lower.
     */
    private static class PreHoneycomb extends CanvasCompat {

        @Override
        public boolean isHardwareAccelerated(final Canvas canvas) {
            // Canvas has no way to report acceleration before API Level 11, so every canvas counts
            // as software rendered.
            return false;
        }

        /**
         * IODH
         */
        private static class Holder {
            private static final PreHoneycomb sInstance = new PreHoneycomb();
        }
    }

    /**
     * Implementation for API Level 11 and higher.
     */
    @TargetApi(11)
    private static class HoneycombAndBeyond extends CanvasCompat {

        @Override
        public boolean isHardwareAccelerated(final Canvas canvas) {
            // Only reached when SDK_INT is at least HONEYCOMB, which @TargetApi(11) relies on.
            return canvas.isHardwareAccelerated();
        }

        /**
         * IODH
         */
        private static class Holder {
            private static final HoneycombAndBeyond sInstance = new HoneycombAndBeyond();
        }
    }
}
