/*
 * Converts server actions to ordinals and back; toOrdinal throws NullPointerException when given
 * null.
 */
package com.torreria.internal.data;

import com.torreria.feeds.BaseEntity;

public class ServerActionConverter {
  public static BaseEntity.ServerAction fromOrdinal(int ordinal) {
    return BaseEntity.ServerAction.values()[ordinal];
  }

  public static int toOrdinal(BaseEntity.ServerAction status) {
    return status.ordinal();
  }
}
