/*
 * Decorator provider that smooths another provider's positions. Enabling subscribes its own
 * listener to the source and enables the source. Each source update is blended with the previous
 * output by dampen, stored as mLast, and notified. Disabling unsubscribes, disables the source and
 * clears mLast, so the next session starts from an unblended fix. The name and precision are
 * copied from the source.
 */
package com.torreria.location;

import android.os.Bundle;

import com.torreria.maps.PILocation;
import com.torreria.net.requestor.PIError;

/**
 * Wraps another provider and smooths its positions: each new position is moved part of the way
 * from the last one given out, so the blue dot does not jump.
 */
class DampeningLocationProvider extends AbstractLocationProvider {
    /**
     * At 0.5 each output lies halfway between the last output and the new fix: last latitude 10.0
     * and new 10.4 give 10.2, and a further 10.4 then gives 10.3.
     */
    private static final double WEIGHT = 0.5;

    private final PILocationProvider<PILocationListenerInternal> mSource;
    private PILocation mLast;

    private final PILocationListenerInternal mListener = new PILocationListenerInternal() {
        @Override
        public void onLocationChanged(PILocation location) {
            notifyLocationChanged(mLast = dampen(mLast, location));
        }

        @Override
        public void onStatusChanged(int status, Bundle extras) {
            notifyStatusChanged(status, extras);
        }

        @Override
        public void onPILocationManagerError(PIError error) {
        }
    };

    DampeningLocationProvider(PILocationProvider<PILocationListenerInternal> source) {
        super(source.getName());
        mSource = source;
        setPrecision(source.getPrecision());
    }

    /** Moves the new location toward the last one; positions in different zones are not mixed. */
    static PILocation dampen(PILocation last, PILocation location) {
        // The fix is returned as is when there is no previous output or the zone differs.
        // TextUtils.equals treats two null zones as equal, so outdoor fixes without a zone are
        // still smoothed.
        if (last == null || location == null || !android.text.TextUtils.equals(last.zone, location.zone)) {
            return location;
        }
        // The copy keeps the new fix's venue, zone, time and precision; only the coordinates are
        // blended.
        final PILocation out = new PILocation(location);
        out.lat = last.lat + (location.lat - last.lat) * WEIGHT;
        out.lng = last.lng + (location.lng - last.lng) * WEIGHT;
        out.x = (float) (last.x + (location.x - last.x) * WEIGHT);
        out.y = (float) (last.y + (location.y - last.y) * WEIGHT);
        return out;
    }

    @Override
    protected boolean onLocationEnabled() {
        mSource.addLocationListener(mListener);
        return mSource.enableLocation();
    }

    @Override
    protected void onLocationDisabled() {
        mSource.removeLocationListener(mListener);
        mSource.disableLocation();
        mLast = null;
    }

    @Override
    public boolean supportsPrecision() {
        return mSource.supportsPrecision();
    }

    @Override
    public PILocation getLastKnownLocation() {
        // Falls back to the source until this provider has given out a position in the current
        // session.
        return mLast != null ? mLast : mSource.getLastKnownLocation();
    }

    @Override
    public boolean isRequiredHardwareEnabled() throws PIError {
        return mSource.isRequiredHardwareEnabled();
    }
}
