package com.torreria.maps;

import android.graphics.PointF;

/**
 * Called when a marker is clicked on a map
 */
public interface OnMarkerClickListener {
  /**
   * Called when a Marker is clicked
   *
   * @param marker     the marker that was clicked
   * @param screenPt   the point where the user clicked on the screen
   * @param mapPt      the point in the map where the user clicked
   */
  void onMarkerClick(Marker marker, PointF screenPt, PointF mapPt);
}
