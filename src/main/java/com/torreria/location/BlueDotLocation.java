package com.torreria.location;

import android.content.Context;
import android.location.Location;

import com.torreria.AnalyticsCache;
import com.torreria.PIContext;
import com.torreria.PIMapsAccessor;
import com.torreria.internal.utils.LogUtils;
import com.torreria.maps.PILocation;
import com.torreria.maps.Zone;
import com.torreria.maps.ZoneUtils;

import java.util.Date;

public class BlueDotLocation extends PILocation {

    private Location mClientProvidedUserLocation;

    private PILocation mPreviousPILocation;

    private long mPreviousBlueDotTime;

    /**
     * MIN_VALUE marks that no custom color is set; see hasCustomBlueDotColor.
     */
    private int customBlueDotColor = Integer.MIN_VALUE;

    public BlueDotLocation(PILocation loc) {
        super(loc);

        // For Debug only. Take the colors from the resources file and use depending on the provider
        if (PILocationManager.debugFuseProviders()) {
            this.customBlueDotColor = PILocationManager.getColorForProvider(this.getLocationProvider());
        }
    }

    /**
     * Add Blue Dot Location Analytics using PIContext and Application Context
     *
     * @param piContext
     * @param context
     * @param userLoc
     * @param uiToZoneScale
     * @param trueHeading
     */
    private void addBlueDotAnalytics(PIContext piContext, Context context, PILocation userLoc, Zone uiToZoneScale,
                                       float trueHeading) {
        // The first call only records the time and location; analytics start from the second
        // update.
        long mCurrentBlueDotTime = System.currentTimeMillis();
        ZoneUtils.CalculatedDistance dist = null;

        if (mPreviousBlueDotTime != 0) {
            if (userLoc != null && mClientProvidedUserLocation != null) {
                // is the new location empty?
                if (userLoc.lat == 0 && userLoc.lng == 0) {
                    // yes? set it with the client provided lat long
                    userLoc.lat = mClientProvidedUserLocation.getLatitude();
                    userLoc.lng = mClientProvidedUserLocation.getLongitude();
                }
            }

            // Throws NullPointerException if userLoc is null here, or if the previous update
            // passed a null location.
            dist = ZoneUtils.calculateDistance(mPreviousPILocation.lat, mPreviousPILocation.lng,
                    userLoc.lat, userLoc.lng);

            // A record is added only when more than 500 ms have passed or the dot moved more than
            // 1 meter.
            if ( mCurrentBlueDotTime - mPreviousBlueDotTime > 500 || dist.meters > 1) {
                Location locationAndroidForAnalytics;
                // The client-provided location takes priority over the computed one for the
                // reported position.
                if (mClientProvidedUserLocation == null) {
                    locationAndroidForAnalytics = userLoc.getAndroidLocation();
                } else {
                    locationAndroidForAnalytics = mClientProvidedUserLocation;
                }

                // calculate analytics value
                double zoneHeading = ZoneUtils.zoneHeadingForTrueHeading(uiToZoneScale, trueHeading);

                // build analytics object
                AnalyticsCache.BlueDotAnalyticsData blueDotAnalyticsRecord = new AnalyticsCache.BlueDotAnalyticsData.Builder()
                        .heading(trueHeading) // true heading, not a converted heading
                        .location(locationAndroidForAnalytics)
                        .mapHeading(zoneHeading) // zone converted heading
                        .x(userLoc.x)
                        .y(userLoc.y)
                        .datetime(new Date(mCurrentBlueDotTime))
                        .build();

                // add BlueDotAnalytics
                piContext.getAnalyticsCache(context).addAnalytics(blueDotAnalyticsRecord);
            } else {
                LogUtils.logD(BlueDotLocation.class.getSimpleName(), "Skipping Location for Analytics. CurrentBlueDotTime: " + mCurrentBlueDotTime + " previousBlueDotTime: " + mPreviousBlueDotTime + "Dist meters: " + dist.meters);
            }

            LogUtils.logD(BlueDotLocation.class.getSimpleName(), "Distance Travelled:meters " + dist.meters + " feet: " + dist.feet);
        }

        // The previous state is updated even when the record was skipped, so the gaps are measured
        // between consecutive calls.
        mPreviousBlueDotTime = mCurrentBlueDotTime;
        mPreviousPILocation = userLoc;

    }

    /**
     * @return The location that was set by the client, or {@code null} if none was set.
     */
    public Location getClientProvidedUserLocation() {
        return mClientProvidedUserLocation;
    }

    public int getCustomBlueDotColor() { return this.customBlueDotColor; }

    /**
     * Returns {@code true} if a client provided location has been set, {@code false}
     * otherwise.
     */
    public boolean hasClientProvidedUserLocation() {
        return mClientProvidedUserLocation != null;
    }

    public boolean hasCustomBlueDotColor() { return this.customBlueDotColor != Integer.MIN_VALUE; }

    /**
     * Sets the client provided location and copies its latitude and longitude. Passing {@code null}
     * resets the latitude and longitude to {@link Double#MIN_VALUE}.
     *
     * @param location
     */
    public void setClientProvidedUserLocation(Location location) {
        mClientProvidedUserLocation = location;
        if (location != null) {
            lat = mClientProvidedUserLocation.getLatitude();
            lng = mClientProvidedUserLocation.getLongitude();
        } else {
            // Double.MIN_VALUE is the smallest positive double, not a negative value, so this
            // differs from 0.
            lat = Double.MIN_VALUE;
            lng = Double.MIN_VALUE;
        }
    }

    /**
     * Records blue dot analytics for the given location using the shared PIContext and Context.
     */
    @Deprecated
    public void onLocationUpdated(PILocation userLoc, Zone uiToZoneScale, float trueHeading) {
        onLocationUpdated(PIMapsAccessor.getInstance().getPIContext(), PIMapsAccessor.getInstance().getContext(), userLoc, uiToZoneScale, trueHeading);
    }

    @Override
    public void setLocationProvider(String provider) {
        super.setLocationProvider(provider);
    }

    @Override
    public void setLocationProvider(Location providerLoc) {
        this.setLocationProvider(providerLoc.getProvider());
    }

    public void onLocationUpdated(PIContext piContext, Context context, PILocation userLoc, Zone uiToZoneScale, float trueHeading) {
        addBlueDotAnalytics(piContext, context, userLoc, uiToZoneScale, trueHeading);

    }
}
