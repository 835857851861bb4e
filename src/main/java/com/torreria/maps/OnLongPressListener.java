package com.torreria.maps;

import android.graphics.PointF;

/**
 * Called when a long press occurs on a map
 */
public interface OnLongPressListener {
  /**
   * Called when a long press occurs
   *
   * @param longPress the point where the long press occurred
   */
  public void onLongPressEvent(PointF longPress);
}
