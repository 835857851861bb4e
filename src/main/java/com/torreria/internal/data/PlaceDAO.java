/*
 * Declares place reads and writes for the venue database: a lookup by uuid or by a list of ids,
 * and queries by zone, by venue, by a search string, by nearby coordinates with a result limit, or
 * by short VPU values. It also declares inserts for places, place images and location hierarchies.
 * Methods returning LiveData give observable results, and the rest return plain values to the
 * caller.
 */
package com.torreria.internal.data;

import androidx.lifecycle.LiveData;

import com.torreria.feeds.LocationHierarchyEntity;
import com.torreria.feeds.PlaceEntity;
import com.torreria.feeds.PlaceImageEntity;
import com.torreria.maps.Place;

import java.util.List;

public interface PlaceDAO {

  Place getPlace(String uuid);

  void insert(PlaceEntity place);

  void insertAll(List<PlaceEntity> placeEntities);

  void insertAllImages(List<PlaceImageEntity> placeImageEntityList);

  LiveData<List<Place>> getPlacesForZone(String zoneUuid);

  LiveData<List<Place>> searchPlacesForVenue(String venueUUID, String serviceTypeOrPlaceName);

  LiveData<List<Place>> getPlacesForVenue(String venueUUID, List<String> placeTypeIds);

  LiveData<List<Place>> getPlacesForVenue(String venueUUID);

  LiveData<List<Place>> getNearbyPlacesForVenue(String venueUUID,
      String preferredZoneUUID,
      double lat,
      double lng,
      int limit);

  /**
   * Overload of the method above without the preferredZoneUUID argument.
   */
  LiveData<List<Place>> getNearbyPlacesForVenue(String venueUuid, double lat, double lng, int limit);

  LiveData<List<Place>> getPlacesForShortVpus(List<String> shortVpuList);

  List<PlaceEntity> getPlaceEntitiesForVenue(String venueUuid);

  int count();

  List<Place> getPlaces(List<String> placeIds);

  void insertLocationHierarchies(List<LocationHierarchyEntity> hierarchies);

  int count(String uuid);
}
