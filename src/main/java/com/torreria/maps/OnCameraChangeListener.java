package com.torreria.maps;

import android.graphics.PointF;

/**
 * Called when the state of the camera changes
 */
public interface OnCameraChangeListener {
  /**
   * Called when the camera position changes
   *
   * @param center the new camera position
   */
  void onCameraPositionChange(PointF center);

  /**
   * Called when the camera zoom level changes
   *
   * @param zoom the new zoom level
   */
  void onCameraZoomChange(float zoom);
}
