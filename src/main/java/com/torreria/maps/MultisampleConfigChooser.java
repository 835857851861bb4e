/*
 * Picks the EGL configuration a GLSurfaceView renders with by asking EGL for the config count,
 * fetching that many configs, and wrapping each in a comparable object that reads its attributes
 * once. The wrapped list is sorted and the first entry is returned. Ranking goes by ES2 support
 * first, then a colour-size class, then depth size near 24 bits, then sample count near the value
 * given to the constructor.
 */
package com.torreria.maps;

import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Determines the EGL configuration for the view to use.  This configuration specifies
 * how many times to sample when doing AA.
 */
class MultisampleConfigChooser implements GLSurfaceView.EGLConfigChooser {
    /** The preferred depth buffer size in bits. */
    private static final int DESIRED_DEPTH_SIZE = 24;

    /**
     * Target sample count, handed to every wrapper and used only as the last tie-break when
     * sorting.
     */
    private final int mSampleSize;

    /**
     * Constructor
     *
     * @param sampleSize the number of times to sample
     */
    MultisampleConfigChooser(int sampleSize) {
        mSampleSize = sampleSize;
    }

    /** Get a human-readable string for an EGL error code. */
    private static String eglErrorString(int error) {
        // Only turns an error code into text for exception messages; any code not listed is shown
        // in hex.
        switch (error) {
            case EGL10.EGL_SUCCESS:
                return "EGL_SUCCESS";
            case EGL10.EGL_NOT_INITIALIZED:
                return "EGL_NOT_INITIALIZED";
            case EGL10.EGL_BAD_ACCESS:
                return "EGL_BAD_ACCESS";
            case EGL10.EGL_BAD_ALLOC:
                return "EGL_BAD_ALLOC";
            case EGL10.EGL_BAD_ATTRIBUTE:
                return "EGL_BAD_ATTRIBUTE";
            case EGL10.EGL_BAD_CONFIG:
                return "EGL_BAD_CONFIG";
            case EGL10.EGL_BAD_CONTEXT:
                return "EGL_BAD_CONTEXT";
            case EGL10.EGL_BAD_CURRENT_SURFACE:
                return "EGL_BAD_CURRENT_SURFACE";
            case EGL10.EGL_BAD_DISPLAY:
                return "EGL_BAD_DISPLAY";
            case EGL10.EGL_BAD_MATCH:
                return "EGL_BAD_MATCH";
            case EGL10.EGL_BAD_NATIVE_PIXMAP:
                return "EGL_BAD_NATIVE_PIXMAP";
            case EGL10.EGL_BAD_NATIVE_WINDOW:
                return "EGL_BAD_NATIVE_WINDOW";
            case EGL10.EGL_BAD_PARAMETER:
                return "EGL_BAD_PARAMETER";
            case EGL10.EGL_BAD_SURFACE:
                return "EGL_BAD_SURFACE";
            default:
                return String.format("Unknown error code (0x%x)", error);
        }
    }

    /**
     * (non-Javadoc).
     * @see
     * android.opengl.GLSurfaceView.EGLConfigChooser#chooseConfig(javax.microedition.khronos.egl.EGL10,
     * javax.microedition.khronos.egl.EGLDisplay)
     */
    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] numConfigs = new int[1];

        // A null array with size 0 only writes the number of available configs into numConfigs[0].
        if (!egl.eglGetConfigs(display, null, 0, numConfigs)) {
            throw new RuntimeException(
                String.format("eglGetConfigs failed: %s",
                    MultisampleConfigChooser.eglErrorString(egl.eglGetError())));
        }

        // With zero configs the list would be empty and get(0) below would fail, so this stops
        // early with a clearer message.
        if (numConfigs[0] <= 0) {
            throw new RuntimeException("no EGLConfigs found");
        }

        int numEglConfigs = numConfigs[0];
        EGLConfig[] eglConfigs = new EGLConfig[numEglConfigs];

        // This second call fills the array sized from the first count; the loop below keeps using
        // that first count.
        if (!egl.eglGetConfigs(display, eglConfigs, numEglConfigs, numConfigs)) {
            throw new RuntimeException(
                String.format("eglGetConfigs failed: %s",
                    MultisampleConfigChooser.eglErrorString(egl.eglGetError())));

        }
        List<ComparableEGLConfig> xlatList = new ArrayList<ComparableEGLConfig>(numEglConfigs);
        for (int i = 0; i < numEglConfigs; i++) {
            EGLConfig eglConfig = eglConfigs[i];
            xlatList.add(new ComparableEGLConfig(egl, display, eglConfig, mSampleSize));
        }
        // Sorts in ascending compareTo order, so the best-ranked config ends up at index 0.
        Collections.sort(xlatList);
        return xlatList.get(0).config;
    }

    /**
     * Reads each attribute through EGL once in the constructor, so sorting compares cached ints
     * and makes no EGL calls.
     */
    private static class ComparableEGLConfig implements Comparable<ComparableEGLConfig> {
        public final EGLConfig config;
        private final int desiredSamples;

        private final int depthSize;
        private final int samples;

        /**
         * A lower value sorts first, so RGB565 ranks ahead of RGB555, then RGB888, with every
         * other layout last.
         */
        private static final int COLOR_TYPE_RGB565 = 0;
        private static final int COLOR_TYPE_RGB555 = 1;
        private static final int COLOR_TYPE_RGB888 = 2;
        private static final int COLOR_TYPE_OTHER = 999;
        private final int colorType;

        /**
         * Bit mask tested against the EGL_RENDERABLE_TYPE flags to detect OpenGL ES 2 support.
         */
        private static final int EGL_OPENGL_ES2_BIT = 4;

        private static final int RENDERABLE_TYPE_ES2 = 0;
        private static final int RENDERABLE_TYPE_OTHER = 999;
        private final int renderableType;

        ComparableEGLConfig(EGL10 egl, EGLDisplay display, EGLConfig config, int desiredSamples) {
            this.config = config;
            this.desiredSamples = desiredSamples;
            depthSize = getAttr(egl, display, config, EGL10.EGL_DEPTH_SIZE);
            int r = getAttr(egl, display, config, EGL10.EGL_RED_SIZE);
            int g = getAttr(egl, display, config, EGL10.EGL_GREEN_SIZE);
            int b = getAttr(egl, display, config, EGL10.EGL_BLUE_SIZE);

            // Checked from the largest sizes down, e.g. 8/8/8 gives RGB888, 5/6/5 gives RGB565,
            // 5/5/5 gives RGB555 and 4/4/4 gives OTHER.
            if (r >= 8 && g >= 8 && b >= 8) {
                colorType = COLOR_TYPE_RGB888;
            } else if (r >= 5 && g >= 6 && b >= 5) {
                colorType = COLOR_TYPE_RGB565;
            } else if (r >= 5 && g >= 5 && b >= 5) {
                colorType = COLOR_TYPE_RGB555;
            } else {
                colorType = COLOR_TYPE_OTHER;
            }

            int flags = getAttr(egl, display, config, EGL10.EGL_RENDERABLE_TYPE);
            if ((flags & EGL_OPENGL_ES2_BIT) != 0) {
                renderableType = RENDERABLE_TYPE_ES2;
            } else {
                renderableType = RENDERABLE_TYPE_OTHER;
            }

            // EGL_SAMPLES is read only when the config has a sample buffer; otherwise samples is
            // 0.
            if (getAttr(egl, display, config, EGL10.EGL_SAMPLE_BUFFERS) > 0) {
                samples = getAttr(egl, display, config, EGL10.EGL_SAMPLES);
            } else {
                samples = 0;
            }
        }

        int getAttr(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute) {
            int[] result = new int[1];
            // A failed query throws, which aborts the constructor and the whole chooseConfig call.
            if (!egl.eglGetConfigAttrib(display, config, attribute, result)) {
                throw new RuntimeException(
                    String.format("eglGetConfigAttrib failed: %s",
                        MultisampleConfigChooser.eglErrorString(egl.eglGetError())));
            }
            return result[0];
        }

        @Override
        public int compareTo(ComparableEGLConfig another) {
            // Each step returns at the first difference, so a later key only breaks ties left by
            // the earlier ones.
            int diff = (renderableType - another.renderableType);
            if (diff != 0) {
                return diff;
            }

            diff = (colorType - another.colorType);
            if (diff != 0) {
                return diff;
            }

            // Depth example with target 24: 16 vs 24 picks 24, 16 vs 32 picks 32, and 24 vs 32
            // picks 24.
            diff = -compareDistanceToDesired(depthSize, another.depthSize, DESIRED_DEPTH_SIZE);
            if (diff != 0) {
                return diff;
            }

            diff = -compareDistanceToDesired(samples, another.samples, desiredSamples);
            if (diff != 0) {
                return diff;
            }

            return 0;
        }

        /**
         * Gives a - b, negated when both values reach the target. After the caller's negation, the
         * larger value wins while either is below the target, and the smaller wins once both meet
         * it.
         */
        private int compareDistanceToDesired(int samples, int anotherSamples, int desired) {
            int diff = (samples - anotherSamples);
            if ((samples >= desired) && (anotherSamples >= desired)) {
                diff *= -1;
            }
            return diff;
        }
    }
}
