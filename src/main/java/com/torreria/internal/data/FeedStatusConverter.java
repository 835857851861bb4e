/*
 * Stores feed status as its enum ordinal, so reordering the Status constants changes what stored
 * rows mean.
 */
package com.torreria.internal.data;

public class FeedStatusConverter {
  public static FeedRequestEntity.Status fromOrdinal(int ordinal) {
    return FeedRequestEntity.Status.values()[ordinal];
  }

  public static int toOrdinal(FeedRequestEntity.Status status) {
    return status.ordinal();
  }
}
