/*
 * Reacts to a camera-set event once given a native index. It either reopens the zone selector at
 * the requested camera's zone or shows the indexed zone, then sends map analytics.
 */
package com.torreria.maps;

import com.torreria.maps.model.CameraPosition;
import com.sun.jna.ptr.PointerByReference;

/**
 * Handles setting the camera position.
 *
 */
class SetCameraEventTypeHandler extends EventTypeHandler {

    private final boolean mShowZoneSelector;
    private final Zone mPreviousZone;

    protected SetCameraEventTypeHandler(PIMap map, CameraPosition camera,
            boolean showZoneSelector) {
        super(map);
        // A null camera leaves the previous zone null, and that null is passed on to the zone
        // selector.
        mPreviousZone = camera == null ? null : camera.zone;
        mShowZoneSelector = showZoneSelector;
    }

    @Override
    public void execute() {
    }

    @Override
    public void execute(PointerByReference index) {
        if (mShowZoneSelector) {
            map.showZoneSelectorInternal(mPreviousZone, true, false);
        } else {
            map.showZoneOnMap(index);
        }
        map.sendMapAnalytics();
    }
}
