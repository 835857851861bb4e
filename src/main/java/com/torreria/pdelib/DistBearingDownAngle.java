package com.torreria.pdelib;

/**
 * A Plain Old Java Object to store the results of bearing and distance
 * between Lla objects
 */
public class DistBearingDownAngle {
	private double distance;		// In meters
	private double bearing;			// In radians
	private double downAngle;               // In radians

    public DistBearingDownAngle() {
        distance = 0.0d;
        bearing = 0.0d;
        downAngle = 0.0d;
    }//end CTOR

    public DistBearingDownAngle(final double distance, final double bearing, final double angle) {
        this.distance = distance;
        this.bearing = bearing;
        this.downAngle = angle;
    }//end CTOR

    public double getDistanceMeters() {
        return distance;
    }

    public void setDistanceMeters(final double distance) {
        this.distance = distance;
    }

    public double getBearingRadians() {
        return bearing;
    }

    public void setBearingRadians(final double bearing) {
        this.bearing = bearing;
    }

    public double getDownAngle() {
      return downAngle;
    }

    public void setDownAngle(final double downAngle) {
      this.downAngle = downAngle;
    }

}
