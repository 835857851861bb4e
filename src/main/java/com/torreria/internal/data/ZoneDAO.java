/*
 * Declares zone and zone image access for the venue database: observable zone lists per venue,
 * single and listed lookups, single and bulk inserts, an image update and row counts for both
 * tables.
 */
package com.torreria.internal.data;

import androidx.lifecycle.LiveData;

import com.torreria.feeds.ZoneEntity;
import com.torreria.feeds.ZoneImageEntity;
import com.torreria.maps.ZoneImage;

import java.util.List;

public interface ZoneDAO {
    LiveData<List<ZoneEntity>> getZoneEntities(String venueUUID);

    LiveData<ZoneImage> getZoneImage(String uuid);

    ZoneEntity getZone(String zoneUUID);

    List<ZoneEntity> getZones(String venueUUID);

    List<ZoneImage> getZoneImages(String zoneUUID);

    void insert(ZoneEntity zone);

    void insertAllZones(List<ZoneEntity> zones);

    void insertAllZoneImages(List<ZoneImageEntity> images);

    int zoneCount();

    int zoneImageCount();

    void insertImage(ZoneImageEntity image);

    void updateZoneImage(ZoneImageEntity image);
}
