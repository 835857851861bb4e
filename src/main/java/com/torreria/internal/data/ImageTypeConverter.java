/*
 * Converts image types to enum ordinals and back; an ordinal outside the constants' range throws
 * ArrayIndexOutOfBoundsException.
 */
package com.torreria.internal.data;

import com.torreria.feeds.ZoneImageEntity;

public class ImageTypeConverter {
  public static ZoneImageEntity.ImageType fromOrdinal(int ordinal) {
    return ZoneImageEntity.ImageType.values()[ordinal];
  }

  public static int toOrdinal(ZoneImageEntity.ImageType status) {
    return status.ordinal();
  }
}
