/*
 * Maps MIME type enum values to their ordinals and back by indexing values() with the ordinal.
 */
package com.torreria.internal.data;

import com.torreria.feeds.ZoneImageEntity;

public class MimeTypeConverter {
  public static ZoneImageEntity.MimeType fromOrdinal(int ordinal) {
    return ZoneImageEntity.MimeType.values()[ordinal];
  }

  public static int toOrdinal(ZoneImageEntity.MimeType status) {
    return status.ordinal();
  }
}
