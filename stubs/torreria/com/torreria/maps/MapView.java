/*
 * Stand-in for the torreria SDK's map view, which draws venue maps through the PIMGL native
 * renderer (not rebuilt here). It is a plain view that shows one zone at a time, one view pixel to
 * one map pixel, so the code that asks it which zone is shown and where a window point lies on
 * the map (search viewports) can run.
 */
package com.torreria.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private Zone mCurrentZone;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Zone getCurrentZone() {
        return mCurrentZone;
    }

    public void setCurrentZone(Zone zone) {
        mCurrentZone = zone;
    }

    /** The map point under a window point: the view's offset in the window is taken off. */
    public PILocation locationFromWindowCoords(float windowX, float windowY) {
        final int[] origin = new int[2];
        getLocationInWindow(origin);
        final PILocation.Builder builder = new PILocation.Builder()
                .x(windowX - origin[0])
                .y(windowY - origin[1]);
        if (mCurrentZone != null) {
            builder.venue(mCurrentZone.getVenueUUID()).zone(mCurrentZone.getUUID());
        }
        return builder.build();
    }
}
