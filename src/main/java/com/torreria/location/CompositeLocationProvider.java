/*
 * Combines several named location providers into one. A single internal listener is registered on
 * each child, every incoming fix goes through isBetterLocation, and only accepted fixes reach this
 * provider's listeners and the optional better-location callback. mProviders maps names to
 * children, while mEnabledProviders holds the names switched on. mCurrentLocation is the last
 * accepted fix and the reference for each comparison.
 */
package com.torreria.location;

import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.torreria.internal.utils.BuildUtils;
import com.torreria.internal.utils.LogUtils;
import com.torreria.maps.PILocation;
import com.torreria.net.requestor.PIError;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

class CompositeLocationProvider extends AbstractLocationProvider {

    /**
     * Milliseconds used both to restamp emulator GPS fixes and to judge a fix much newer or much
     * older.
     */
    private static final int FIVE_SECONDS = 5000;

    private static final String TAG = CompositeLocationProvider.class.getSimpleName();

    private final HashSet<String> mEnabledProviders = new HashSet<String>();

    private final PILocationListenerInternal mInternalListener = new PILocationListenerInternal() {

        @Override
        public void onLocationChanged(PILocation location) {
            // Emulator GPS fixes may carry stale timestamps; restamp them with the current time
            if (BuildUtils.isEmulatorBuild() && LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
                long now = System.currentTimeMillis();
                // Only a fix more than 5000 ms away from the clock is replaced by a new PILocation
                // built from it and stamped with the current time.
                if (Math.abs(location.getTime() - now) > FIVE_SECONDS) {
                    PILocation updated = new PILocation(location);
                    updated.setTime(now);
                    location = updated;
                }
            }
            // isBetterLocation also stores an accepted fix in mCurrentLocation, so it must run
            // exactly once per fix.
            if (isBetterLocation(location)) {
                if (PILocationManager.LOGV) {
                    Log.d(TAG, "isBetterLocation: " + location.toString());
                }
                notifyLocationChanged(location);
                if (mBetterLocationCallback != null) {
                    mBetterLocationCallback.onBetterLocation(location);
                }
            }
        }

        @Override
        public void onStatusChanged(int status, Bundle extras) {
            notifyStatusChanged(status, extras);
        }

        @Override
        public void onPILocationManagerError(PIError e) {
        }

    };

    private final HashMap<String, PILocationProvider> mProviders = new HashMap<String, PILocationProvider>();

    private PILocation mCurrentLocation;

    private PILocationManager.BetterLocationCallback mBetterLocationCallback;

    CompositeLocationProvider(String name) {
        this(name, null);
    }

    CompositeLocationProvider(String name, Collection<? extends PILocationProvider> providers) {
        super(name);
        if (providers != null) {
            for (PILocationProvider provider : providers) {
                addProvider(provider);
            }
        }
    }

    boolean addProvider(PILocationProvider provider) {
        String name = provider.getName();
        // A provider whose name is already present is ignored and the first one is kept; the
        // result is true either way.
        if (mProviders.containsKey(name)) {
            return true;
        }
        provider.addLocationListener(mInternalListener);
        mProviders.put(name, provider);
        return true;
    }

    void disableProviders(Set<String> providers) {
        for (String provider : providers) {
            if (mEnabledProviders.contains(provider)) {
                mEnabledProviders.remove(provider);
                disableProvider(provider);
            }
        }
        // Once no name remains enabled the composite turns itself off, and onLocationDisabled then
        // disables every child.
        if (mEnabledProviders.isEmpty()) {
            disableLocation();
        }
    }

    void enableProviders(Set<String> providers) {
        // If the composite is already enabled, enableLocation skips onLocationEnabled, so newly
        // added names start their children only after a disable and re-enable.
        mEnabledProviders.addAll(providers);
        enableLocation();
    }

    @Override
    public PILocation getLastKnownLocation() {
        return null;
    }

    @Override
    public int getPrecision() {
        // Fixed at 1, and setPrecision below only logs, so the base field that meetsCriteria reads
        // stays at its default of 1.
        return 1;
    }

    @Override
    public boolean isLocationEnabled() {
        // Reflects the children's live state: true if any child is enabled, even one not named in
        // mEnabledProviders.
        for (PILocationProvider provider : mProviders.values()) {
            if (provider.isLocationEnabled()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isRequiredHardwareEnabled() throws PIError {
        return true;
    }

    @Override
    protected void onLocationDisabled() {
        for (PILocationProvider provider : mProviders.values()) {
            provider.disableLocation();
        }
    }

    @Override
    protected boolean onLocationEnabled() {
        boolean status = false;
        for (PILocationProvider provider : mProviders.values()) {
            // A child must be named in mEnabledProviders and start successfully; one success marks
            // the composite enabled.
            if (mEnabledProviders.contains(provider.getName()) && provider.enableLocation()) {
                status = true;
            }
        }
        return status;
    }

    void removeProvider(PILocationProvider provider) {
        if (provider.isLocationEnabled()) {
            LogUtils.logW(TAG, "Turning off previously enabled location provider="
                    + provider + " to remove it from the composite");
            provider.removeLocationListener(mInternalListener);
            provider.disableLocation();
        }
        mProviders.remove(provider.getName());
    }

    void replaceProviders(Collection<? extends PILocationProvider> providers) {
        // A null collection leaves the children as they are; otherwise enabled children are
        // detached and stopped, then the map is rebuilt.
        if (providers != null) {
            for (PILocationProvider provider : mProviders.values()) {
                if (provider.isLocationEnabled()) {
                    LogUtils.logW(TAG, "Turning off previously enabled location provider="
                            + provider + " to remove it from the composite");
                    provider.removeLocationListener(mInternalListener);
                    provider.disableLocation();
                }
            }
            mProviders.clear();

            for (PILocationProvider provider : providers) {
                addProvider(provider);
            }
        }
    }

    @Override
    public void setPrecision(int precision) {
        LogUtils.logW(TAG, "setPrecision is disabled for this provider");
    }

    @Override
    public boolean supportsPrecision() {
        return true;
    }

    void setBetterLocationCallback(PILocationManager.BetterLocationCallback betterLocationCallback) {
        this.mBetterLocationCallback = betterLocationCallback;
    }

    private void disableProvider(String providerName) {
        PILocationProvider provider = mProviders.get(providerName);
        if (provider != null) {
            provider.disableLocation();
        }
    }

    /**
     * Decide if new location is better than current location.
     * @return true if the new location replaces the current location.
     */
    private boolean isBetterLocation(PILocation location) {
        if (mCurrentLocation == null) {
            // A new location is always better than no location
            mCurrentLocation = location;
            return true;
        }

        // Check whether the new location fix is a certain amount of time newer
        long timeDelta = location.getTime() - mCurrentLocation.getTime();
        // E.g. a fix at 12000 against a current one at 6000 gives delta 6000, which is accepted at
        // once; a delta of -6000 is rejected whatever the provider or precision.
        boolean isMuchNewer = timeDelta > FIVE_SECONDS;
        boolean isMuchOlder = timeDelta < -FIVE_SECONDS;
        boolean isNewer = timeDelta > 0;

        // Check whether the new location fix is at least as precise
        boolean isMoreAccurate = location.getPrecision() >= mCurrentLocation.getPrecision();

        // Check if the old and new location are from the same provider
        boolean isFromSameProvider = isSameProvider(location.getProvider(), mCurrentLocation.getProvider());

        // Determine location quality using a combination of timeliness and accuracy
        if (isMuchNewer) {
            mCurrentLocation = location;
            return true;
        } else if (isMuchOlder) {
            return false;
        }

        // Within the 5000 ms window, a fix from the current fix's provider is accepted even when
        // it is older or less precise.
        if (isFromSameProvider) {
            mCurrentLocation = location;
            return true;
        }

        // A fix from another provider must be newer and at least as precise; e.g. delta 2000 with
        // lower precision is rejected.
        if (isNewer && isMoreAccurate) {
            mCurrentLocation = location;
            return true;
        }
        return false;
    }

    /** Checks whether two providers are the same */
    private boolean isSameProvider(String provider1, String provider2) {
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

}
