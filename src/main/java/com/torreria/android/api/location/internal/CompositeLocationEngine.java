package com.torreria.android.api.location.internal;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.torreria.android.api.location.AbstractLocationEngine;
import com.torreria.android.api.location.LocationEngine;
import com.torreria.android.api.location.LocationEngineListener;
import com.torreria.android.api.utils.DebugUtils;

import java.util.Collection;
import java.util.HashSet;

/**
 * Composite engine. This engine essentially is default null. however you can add any number of
 * engines that implement the {@link LocationEngine} interface.
 * 
 * @hide
 */
public class CompositeLocationEngine extends AbstractLocationEngine {

	private static final boolean DEBUG = false;
	
	private static final String TAG = CompositeLocationEngine.class.getSimpleName();
	
	// CONSTANTS REGARDING THE LOCATIONS (used to determine location accuracy)
	
	/** time difference after which a fix counts as significantly newer or older */
    private static final int TWO_MINUTES = 1000 * 60 * 2;
	
	/** set of engines for this composite */
	protected final HashSet<LocationEngine> mEngines = new HashSet<LocationEngine>();
	
	/**
	 * A null collection yields a composite with no engines, which reports location as disabled
	 * until an engine is added.
	 */
	public CompositeLocationEngine(Collection<? extends LocationEngine> engines) {
		if (engines != null) {
			for (LocationEngine e : engines) {
				addEngine(e);
			}
		}
	}
	
	public CompositeLocationEngine() {
		this(null);
	}
	
	/**
	 * The new engine is brought into the composite's current state: enabled if the composite is
	 * enabled, otherwise switched off. Returns true only when it was enabled here.
	 */
	public boolean addEngine(LocationEngine engine) {
		boolean result = false;
		engine.addLocationListener(mInternalListener);
		if (isLocationEnabled()) {
			result = engine.enableLocation();
		} else {
			if (engine.isLocationEnabled()) {
				engine.disableLocation();
			}
		}
		mEngines.add(engine);
		return result;
	}
	
	public void removeEngine(LocationEngine engine) {
		// The internal listener is detached only when the engine is still enabled, so a disabled
		// engine keeps delivering to this composite if it fires later.
		if (engine.isLocationEnabled()) {
			engine.removeLocationListener(mInternalListener);
			engine.disableLocation();
		}
		mEngines.remove(engine);
	}

	@Override
	public boolean supportsAccuracy() {
		return false;
	}
	
	@Override
	public void setAccuracy(int accuracy) {
		Log.w(TAG, "setAccuracy is disabled for this engine");
	}
	
	@Override
	public int getAccuracy() {
		return 2;
	}
	
	@Override
	protected boolean onLocationEnabled() {
		boolean oneEnabled = false;
		int numfailed = 0;
		// Succeeds if at least one engine enables; with no engines this returns false.
		for (LocationEngine e : mEngines) {
			// TODO listener already added?
			if (e.enableLocation()) {
				oneEnabled = true;
			} else {
				numfailed++;
			}
		}
		if (oneEnabled && numfailed > 0) {
			Log.w(TAG, "Composite location enabled but " + numfailed + " did not enable");
		}
		return oneEnabled;
	}

	@Override
	protected void onLocationDisabled() {
		for (LocationEngine e : mEngines) {
			e.disableLocation();
		}
	}
	
	@Override
	public boolean isLocationEnabled() {
		for (LocationEngine e : mEngines) {
			if (e.isLocationEnabled()) {
				return true;
			}
		}
		return false;
	}

	/**
     * Determines whether one Location reading is better than the current
     * Location fix
     * 
     * @param location  The new Location that you want to evaluate
     * @param currentBestLocation  The current Location fix, to which you want
     *          to compare the new one
     */
    protected boolean isBetterLocation(Location location, Location currentBestLocation) {
        if (currentBestLocation == null) {
            // A new location is always better than no location
            return true;
        }
    
        // Check whether the new location fix is newer or older
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        // TWO_MINUTES is 120000 ms, so a fix 150000 ms newer wins outright and one 150000 ms older
        // loses outright, regardless of accuracy.
        boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
        boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
        boolean isNewer = timeDelta > 0;
        
        // If it's been more than two minutes since the current 
        // location then use new location. since it's significantly newer
        if (isSignificantlyNewer) {
            return true;
        // If the actual location is a lot older than the current one, don't use it
        } else if (isSignificantlyOlder) {
            return false;
        }
        
        // Check whether the new location fix is more or less accurate
        int accuracyDelta = 0;
        if (location.hasAccuracy() && currentBestLocation.hasAccuracy()) {
        	// The cast truncates toward zero: 30.0 against 30.7 gives 0, so the two fixes count as
        	// equally accurate.
        	accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        }
        
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMorePAccurate = accuracyDelta < 0;
        // For example, 260 m against 50 m gives a delta of 210, so the same-provider rule below
        // rejects the newer fix.
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;
        
        // Check if the old and new location are from the same provider
        boolean isFromSameProvider = isSameProvider(location.getProvider(),
                currentBestLocation.getProvider());
    
        // Determine location quality using a combination of timeliness and accuracy
        if (isMorePAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }
        return false;
    }
    
    
    /** Checks whether two providers are the same */
    private boolean isSameProvider(String provider1, String provider2) {
        // Two null providers count as the same; a null paired with a named provider does not.
        if (provider1 == null) {
          return provider2 == null;
        }
        return provider1.equals(provider2);
    }
    
	/**
	 * Internal location listener that will fire if any of the sub engines have a location.
	 */
	private final LocationEngineListener mInternalListener = new LocationEngineListener(){
		public void onStatusChanged(int status, Bundle extras) {
		}
		
		public void onLocationChanged(Location location) {
			// On emulator builds, stale GPS timestamps are replaced with the current time.
			// The event is fired only if this location is better than the existing one.
			if (DebugUtils.isEmulatorBuild() 
					&& "gps".equals(location.getProvider())) {
				long now = System.currentTimeMillis();
				// A GPS time more than 5000 ms from the device clock is replaced, working on a
				// copy so the sender's Location is left unchanged.
				if (Math.abs(location.getTime() - now) > 5000) {
					location = new Location(location);
					location.setTime(now);
				}
			}
			// Fixes from every sub-engine are compared with the composite's last fix, so a worse
			// fix from one engine never replaces a better one from another.
			if (isBetterLocation(location, getLastFix())) {
				notifyLocationChanged(location);
			}
		}
	};

}
