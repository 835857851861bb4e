/*
 * Stand-in for the PIMGL native renderer's functions (bound through JNA in the SDK; the renderer
 * is not rebuilt). Each function records what it is given in the PIMGLContext and draws nothing;
 * the camera maps zone points to view points one to one, the zone's y axis pointing up.
 */
package com.torreria.maps;

import com.ochafik.lang.jnaerator.runtime.NativeSize;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.FloatByReference;
import com.sun.jna.ptr.PointerByReference;

public final class PIMGL {
    private static long sNextHandle = 1;

    private PIMGL() {
    }

    /** No zone geometry is loaded, so no hull can be computed for features. */
    public static boolean zone_getHullForFeatures(PIMGLContext context, PointerByReference zone,
                                                  PIMGLPointSet pointSet, String[] featureIDs, NativeSize count) {
        return false;
    }

    public static synchronized void polygon_create(PIMGLContext context, PointerByReference polygon,
                                                   PointerByReference zone, PIMGLPointSet pointSet,
                                                   PIMGLColor.ByValue color) {
        polygon.setValue(new Pointer(sNextHandle++));
        context.polygons.add(polygon);
    }

    public static void polygon_delete(PIMGLContext context, PointerByReference polygon) {
        context.polygons.remove(polygon);
    }

    public static void zone_releasePointSet(PIMGLContext context, PIMGLPointSet pointSet) {
    }

    public static void applyStyleSheet(PIMGLContext context, String stylesheet) {
        context.stylesheet = stylesheet;
    }

    public static void camera_convertWorldToView(PIMGLContext context, float x, float y,
                                                 FloatByReference outX, FloatByReference outY) {
        outX.setValue(x);
        outY.setValue(-y);
    }

    public static void camera_convertViewToWorld(PIMGLContext context, float x, float y,
                                                 FloatByReference outX, FloatByReference outY) {
        outX.setValue(x);
        outY.setValue(-y);
    }
}
