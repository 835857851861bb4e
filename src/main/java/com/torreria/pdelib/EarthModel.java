/*
 * Models positions on the Earth as Lla points. It moves a point by a distance, a bearing and a
 * down angle, and it finds the distance, bearing and down angle between two points. It also finds
 * the mean of a set of points.
 */
package com.torreria.pdelib;

import java.util.Collection;

/**
 * An encapsulation of spherical math.
 */
public interface EarthModel {
	/**
	 * Compass bearings in radians, measured from north toward east: 0, PI, PI/2 and 3*PI/2.
	 */
	public static enum CompusRose {
		NORTH(0.0d),
		SOUTH(Math.PI),
		EAST(Constants.PI_OVER_TWO),
		WEST(Constants.PI_OVER_TWO * 3.0);

		private double m_bearing;

		public double bearing() {
			return m_bearing;
		}

		CompusRose( double bearing ) {
			m_bearing = bearing;
		}
	};

	/**
	 * The distance is in meters and both angles are in radians, the same units
	 * DistBearingDownAngle stores.
	 */
	public abstract Lla add(final Lla correction,
			final double distanceInMeters, final double bearingInRadians,
			final double downAngleInRadians);

	public abstract DistBearingDownAngle getDistAngleFromLatLongs(final Lla parentLla, final Lla childLla);

	public abstract Lla mean(final Collection<Lla> osLlas);

}
