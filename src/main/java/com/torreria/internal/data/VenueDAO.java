/*
 * Declares venue reads and writes: lookups by uuid, all venues, by distance from coordinates with
 * a limit, or by store ids, plus links per venue, inserts, an update and row counts. Several reads
 * come in both LiveData and plain forms, e.g. getVenues and getVenueList.
 */
package com.torreria.internal.data;

import androidx.lifecycle.LiveData;

import com.torreria.feeds.LinkEntity;
import com.torreria.feeds.VenueEntity;
import com.torreria.maps.Venue;

import java.util.List;

public interface VenueDAO {
    LiveData<VenueEntity> getVenue(String uuid);

    VenueEntity getVenueEntity(String uuid);

    LiveData<List<VenueEntity>> getVenues();

    List<VenueEntity> getVenueList();

    LiveData<List<VenueEntity>> getVenuesByDistance(double lat, double lng, int limit);

    LiveData<List<VenueEntity>> getVenuesByVenueIdsOrStoreIds(List<String> storeIds);

    List<LinkEntity> getLinks(String uuid);

    LiveData<Venue> getFullVenue(String uuid);

    void insert(VenueEntity venue);

    void insertAll(List<VenueEntity> venues);

    void insertLink(LinkEntity link);

    void insertAllLinks(List<LinkEntity> links);

    void update(VenueEntity venue);

    int count();

    int linkCount();

    int count(String uuid);
}
