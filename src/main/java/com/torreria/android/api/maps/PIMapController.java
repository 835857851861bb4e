package com.torreria.android.api.maps;

/** Moves a {@link PIMapView} between the zones of its venue, in zone index order. */
public class PIMapController {
    private final PIMapView mView;

    PIMapController(PIMapView view) {
        mView = view;
    }

    /** Shows the zone with the given index; false if the venue has none. */
    public boolean loadZone(int zoneIndex) {
        return mView.showZone(zoneIndex);
    }

    public boolean hasNextZone() {
        return mView.zoneAfter(1) != null;
    }

    public boolean hasPreviousZone() {
        return mView.zoneAfter(-1) != null;
    }

    public boolean nextZone() {
        final PIMapVenueZone next = mView.zoneAfter(1);
        return next != null && loadZone(next.getZoneIndex());
    }

    public boolean previousZone() {
        final PIMapVenueZone previous = mView.zoneAfter(-1);
        return previous != null && loadZone(previous.getZoneIndex());
    }
}
