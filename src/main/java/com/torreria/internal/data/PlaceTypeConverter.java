/*
 * Maps place types to ordinals and back; adding or reordering constants shifts the meaning of any
 * stored number.
 */
package com.torreria.internal.data;

import com.torreria.feeds.PlaceEntity;

public class PlaceTypeConverter {
  public static PlaceEntity.PlaceType fromOrdinal(int ordinal) {
    return PlaceEntity.PlaceType.values()[ordinal];
  }

  public static int toOrdinal(PlaceEntity.PlaceType status) {
    return status.ordinal();
  }
}
