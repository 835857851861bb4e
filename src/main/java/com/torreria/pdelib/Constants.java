/*
 * Holds angle constants and degree and radian conversions in an enum with one constant. For
 * example, radToDeg(Math.PI) gives 180 and degToRad(90) gives PI/2.
 */
package com.torreria.pdelib;

public enum Constants {
	constants;
	
	static final double PI_OVER_TWO = Math.PI / 2d;
	static final double TWO_PI = Math.PI * 2d;


	public static double radToDeg(final double radians) {
		return 180.0d * radians / Math.PI;
	}
	public static double degToRad(final double degrees) {
		return Math.PI * degrees / 180.0d;
	}

}
