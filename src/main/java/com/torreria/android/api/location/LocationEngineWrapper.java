/*
 * Forwards every LocationEngine call unchanged to a wrapped engine, so a subclass can override
 * only the calls it wants to change and reach the delegate through getWrapped. Each method shown
 * here just delegates and adds no state or behaviour of its own.
 */
package com.torreria.android.api.location;

import android.location.Location;

/**
 * Decorator for LocationEngine instances.
 *
 */
public class LocationEngineWrapper implements LocationEngine {
	
	private final LocationEngine mWrapped;

	/**
	 * The argument is stored without a null check, so a null engine only shows up as a
	 * NullPointerException on the first forwarded call.
	 */
	public LocationEngineWrapper(LocationEngine wrapped) {
		mWrapped = wrapped;
	}

	protected LocationEngine getWrapped() {
		return mWrapped;
	}

	/** {@inheritDoc} */
	public boolean enableLocation() {
		return mWrapped.enableLocation();
	}

	/** {@inheritDoc} */
	public void disableLocation() {
		mWrapped.disableLocation();
	}

	/** {@inheritDoc} */
	public boolean supportsAccuracy() {
		return mWrapped.supportsAccuracy();
	}

	/** {@inheritDoc} */
	public void setAccuracy(int accuracy) {
		mWrapped.setAccuracy(accuracy);
	}

	/** {@inheritDoc} */
	public int getAccuracy() {
		return mWrapped.getAccuracy();
	}

	/** {@inheritDoc} */
	public Location getLastFix() {
		return mWrapped.getLastFix();
	}

	/** {@inheritDoc} */
	public boolean isLocationEnabled() {
		return mWrapped.isLocationEnabled();
	}

	/** {@inheritDoc} */
	public void addLocationListener(LocationEngineListener listener) {
		mWrapped.addLocationListener(listener);
	}

	/** {@inheritDoc} */
	public void removeLocationListener(LocationEngineListener listener) {
		mWrapped.removeLocationListener(listener);
	}
	
}
