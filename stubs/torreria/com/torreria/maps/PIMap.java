/*
 * Stand-in for the torreria SDK's map controller over the PIMGL native renderer (not rebuilt). It
 * keeps the venue's zones with a renderer handle each, which zone is shown, whether the zone
 * selector is open and whether a route was asked to be drawn; showing a zone posts the map view
 * analytic through the web API, as the map does. Nothing is drawn.
 */
package com.torreria.maps;

import android.content.Context;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;
import com.torreria.PIContext;
import com.torreria.analytics.MapAnalyticsDataInternal;
import com.torreria.net2.PICall;

import java.util.LinkedHashMap;
import java.util.Map;

public class PIMap {
    final Map<String, PointerByReference> mZoneUUIDToZoneRefMap = new LinkedHashMap<>();
    private final Context mContext;
    private final PIContext mPIContext;
    private final Venue mVenue;
    private final PIMGLContext mPIMGLContext = new PIMGLContext();
    private Zone mCurrentZone;
    private boolean mZoneSelectorShown;
    private boolean mRouteDrawn;

    public PIMap(Context context, PIContext piContext, Venue venue) {
        mContext = context.getApplicationContext();
        mPIContext = piContext;
        mVenue = venue;
        long handle = 1;
        for (Zone zone : venue.getZones()) {
            mZoneUUIDToZoneRefMap.put(zone.getUUID(), new PointerByReference(new Pointer(handle++)));
        }
        mCurrentZone = venue.getZones().isEmpty() ? null : venue.getZones().get(0);
    }

    PIMGLContext getPIMGLContext() {
        return mPIMGLContext;
    }

    PointerByReference getZoneRefFromUUID(String zoneUUID) {
        return mZoneUUIDToZoneRefMap.get(zoneUUID);
    }

    public Zone getCurrentZone() {
        return mCurrentZone;
    }

    public boolean isZoneSelectorShown() {
        return mZoneSelectorShown;
    }

    public boolean isRouteDrawn() {
        return mRouteDrawn;
    }

    void drawRoute() {
        mRouteDrawn = true;
    }

    void showZoneSelectorInternal(Zone previousZone, boolean show, boolean animate) {
        mZoneSelectorShown = show;
        if (previousZone != null) {
            mCurrentZone = previousZone;
        }
    }

    /** Shows the zone whose renderer handle is given. */
    void showZoneOnMap(PointerByReference zoneRef) {
        mZoneSelectorShown = false;
        for (Map.Entry<String, PointerByReference> entry : mZoneUUIDToZoneRefMap.entrySet()) {
            if (zoneRef != null && entry.getValue().getValue().equals(zoneRef.getValue())) {
                mCurrentZone = mVenue.getZoneById(entry.getKey());
            }
        }
    }

    /** Posts a view of the current zone to the map view analytics endpoint. */
    void sendMapAnalytics() {
        if (mCurrentZone == null) {
            return;
        }
        mPIContext.getWebservice(mContext).postMapZoneViewAnalytic()
                .analyticsData(new MapAnalyticsDataInternal.Builder()
                        .venue(mVenue.getUUID()).zone(mCurrentZone.getUUID()).build())
                .build(mContext).executeAsync(new PICall.Callback<Void>() {
                    @Override
                    public void onResponse(Void data) {
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
    }
}
