package com.torreria.android.api.maps;

import android.graphics.PointF;

/**
 * Provides translations between coordinate systems, whether they are
 * screen points, coordinates, or within the map view coordinate
 * system.
 */
public interface Projection {	
	/**
	 * Converts map pixel coordinates to view coordinates, filling reuse so callers in draw loops
	 * avoid allocating a PointF.
	 */
	PointF getViewPoint(float x, float y, PointF reuse);
	PointF getMapPoint(float x, float y, PointF reuse);
	PIMapLocation fromPixels(int x, int y);
	PIMapLocation fromCoordinates(double latitude, double longitude);
	float translatedPixelCountForMeters(float meters);
	float translatedMetersForPixelCount(float pixels);
}
