/*
 * Stand-in for the PIMGL native renderer's context (the renderer, reached through JNA, is not
 * rebuilt). It keeps what the SDK hands the renderer: the stylesheet text last applied and the
 * polygons created, so the map code runs without drawing.
 */
package com.torreria.maps;

import com.sun.jna.ptr.PointerByReference;

import java.util.ArrayList;
import java.util.List;

public class PIMGLContext {
    String stylesheet;
    final List<PointerByReference> polygons = new ArrayList<>();

    public String getStylesheet() {
        return stylesheet;
    }

    public int getPolygonCount() {
        return polygons.size();
    }
}
