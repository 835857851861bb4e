/*
 * Converts venue types to ordinals and back; fromOrdinal indexes values(), so ordinal 0 yields the
 * first declared constant.
 */
package com.torreria.internal.data;

import com.torreria.feeds.VenueEntity;

public class VenueTypeConverter {
    public static VenueEntity.VenueType fromOrdinal(int ordinal) {
        return VenueEntity.VenueType.values()[ordinal];
    }

    public static int toOrdinal(VenueEntity.VenueType status) {
        return status.ordinal();
    }
}
