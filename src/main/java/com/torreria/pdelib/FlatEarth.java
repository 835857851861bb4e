package com.torreria.pdelib;

import java.util.Collection;

public class FlatEarth {
	/* For a flat earth model we will ignore the curvature of the Earth and pretend that our reference point will be directly
	 * down and the lat and lon are orthogonal.  This means that we will see the distortion of the lat near the poles.
	 * Additionally we will likely want a small mean hack if we choose just to keep track of the laitude because it
	 * will be near our position but appear to be distorted due to the curvature of the Earth.
	 */
	private final double METERS_PER_RADIAN = 6371000.0D;
	/**
	 * Lat and lon are moved by the same factor for each meter, so east-west steps take no account
	 * of latitude.
	 */
	private final double RADIANS_PER_METER = 1.0D / METERS_PER_RADIAN;
	
	
	/**
	 * Returns a new Lla and leaves position alone. A positive bearing (east) raises longitude;
	 * downAngle 0 keeps altitude the same.
	 */
	public Lla add(Lla position, double meters, double bearing, double downAngle) {
		Lla ret = new Lla();
		
		/* Bearing is zero when due north and increases to the right in radians
		 * where when the wearer looks down it is 0 and will see up as 0 on the up/down axis. 
		 * The wearer is rotated from directly down 90 degrees around the left/right axis.
		 * For example if the wearer is facing due east and looking directly down
		 * then east is on the far right side of their vision and the bearing will be PI/2 radians.
		 */
		
		/**
		 * Change in position based on the bearing is from the top down view.  We will split the down view
		 * into the horizontal and vertical components and then split the horizontal component into north/south
		 * and east/west components.
		 *  
		 */
		double dlongInMeters = meters * Math.sin(bearing) * Math.cos(downAngle);
		double dlatInMeters = meters * Math.cos(bearing) * Math.cos(downAngle);
		double daltInMeters = meters * Math.sin(downAngle);
		
		/* Now we add the change to the original position.
		 */
		ret.setLat(position.getLat()	  + RADIANS_PER_METER * dlatInMeters);
		ret.setLon(position.getLon()  		+ RADIANS_PER_METER * dlongInMeters);
		ret.setAlt(position.getAlt() + daltInMeters);
 		
		return ret;
	}
	
	/**
	 * Returns the distance from lhs to rhs in meters.
	 */
	public double slantRange(Lla lhs, Lla rhs) {
		double xMeters = (lhs.getLon() - rhs.getLon()) * METERS_PER_RADIAN;
		double yMeters = (lhs.getLat() - rhs.getLat()) * METERS_PER_RADIAN;
		double zMeters = lhs.getAlt() - rhs.getAlt();
		
		double ret = Math.sqrt(xMeters*xMeters + yMeters*yMeters + zMeters*zMeters);
		
		return ret;
	}
	
	/**
	 * Returns the bearing from lhs to rhs in radians, negative towards the west.
	 */
	public double bearing(Lla lhs, Lla rhs) {
		// These are angle differences, not meters. When both points are the same this divides 0 by
		// 0, so the result is NaN.
		double xMeters = rhs.getLon() - lhs.getLon();
		double yMeters = rhs.getLat() - lhs.getLat();
		
		double a = yMeters/Math.sqrt(xMeters*xMeters+yMeters*yMeters);
		
	    double angle = Math.acos(a);
	    
	    if (xMeters < 0D) {
	    	angle = -angle;
	    }
	    
		return angle;
	}
	
	/**
	 * Returns the mean Lla which is the average of the Llas
	 */
	public Lla mean(Collection<Lla> lla)
	{
		double meanLat = 0D;
		double meanLon = 0D;
		double meanAlt = 0D;
		
		/* Sum the contributions from the Llas */
		for(Lla thisLla : lla) {
			meanLat += thisLla.getLat();
			meanLon += thisLla.getLon();
			meanAlt += thisLla.getAlt();
		}
		
		/* Normalize the contribution of the sums */
		Lla ret = new Lla(meanLat/lla.size(), meanLon/lla.size(), meanAlt/lla.size());
		
		return ret;
	}
}
