package com.torreria.maps;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import com.torreria.feeds.LocationHierarchyEntity;
import com.torreria.feeds.PlaceEntity;
import com.torreria.feeds.PlaceImageEntity;
import com.torreria.internal.data.BusinessHours;
import com.torreria.nav.RouteException;
import com.torreria.nav.RouteWaypoint;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Simple representation of a named location inside a building. Places 
 * are things like businesses, shops, etc. that can have a logo and/or 
 * other metadata image collections.
 *
 */
public class Place implements IRouteWaypoint {

    /**
     * Secondary feature flag: place location is inside a superstructure.
     */
    public static final String FLAG_SUPERSTRUCTURE = "SUPERSTRUCTURE";
    /**
     * Secondary feature flag: place location is inside a security zone.
     */
    public static final String FLAG_INSIDE_SECURITY_ZONE = "INSIDE_SECURITY_ZONE";
    
    /**
     * Location hierarchy key for the related superstructure.
     */
    public static final String LOCATION_HIERARCHY_SUPERSTRUCTURE_KEY = "SUPERSTRUCTURE";
    
    /**
     * Location hierarchy key for nearby places.
     */
    public static final String LOCATION_HIERARCHY_NEARBY_KEY = "NEARBY";

    /**
     * Backing entity for nearly every getter; a null entity makes them throw.
     */
    private PlaceEntity mEntity;

    /**
     * List of images for this place.
     */
    public List<PlaceImageEntity> images;

    /**
     * List of related locations for this Place. Related locations can be
     * looked up by key via {@link #getLocationHierarchyMap()}.
     */
    public List<LocationHierarchyEntity> locationHierarchy;
    /**
     * Built lazily on first call and never rebuilt, so later changes to locationHierarchy are not
     * reflected.
     */
    private HashMap<String, String> locationHierarchyMap;

    public Place(PlaceEntity entity) {
        mEntity = entity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns true when this place's flags contain the specified flag.
     * @param flag The flag to check.
     * @return true if this place contains the specified flag. 
     */
    public boolean containsFlag(String flag) {
        // A null flag array means no flags, so any flag query returns false.
        if (null == mEntity.getFlags()) { 
            return false; 
        }
        for (String f : mEntity.getFlags()) {
            // Exact, case-sensitive match; a null element in the flags array would throw here.
            if (f.equals(flag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the aisle signage/number/description.
     * @return the aisle signage/number/description, or null if not specified. 
     */
    public String getAisleSignage() {
        return mEntity.aisle;
    }

    /**
     * Returns the bay signage/number/description.
     * @return the bay signage/number/description, or null if not specified. 
     */
    public String getBaySignage() {
        return mEntity.bay;
    }

    /**
     * Acquire this place's hours of operation.
     * @return Business hours data.
     */
    public BusinessHours getBusinessHours() {
        return mEntity.getBusinessHours();
    }

    /**
     * Returns custom data associated with this place.
     * @return Custom data. Can be null.
     */
    public Map<String, Object> getCustomerData() {
        return mEntity.customerData;
    }

    /**
     * The long description, if specified.
     * @return The long description, or null.
     */
    public String getDescription() {
        return mEntity.description;
    }

    /**
     * Returns the place entity.
     * @return The place entity object.
     */
    public PlaceEntity getEntity() {
        return mEntity;
    }

    /**
     * Returns a list of flag strings. NULL if none.
     * @return List a flags.
     */
    public String[] getFlags() {
        return mEntity.getFlags();
    }

    /**
     * Returns a list of images associated with this place.
     * @return List of images.
     */
    public List<PlaceImageEntity> getImages() {
        return images;
    }

    /**
     * Returns a list of keywords associated with this place.
     * @return List of keywords.
     */
    public String[] getKeywords() {
        return mEntity.getKeywords();
    }

    /**
     * The location of this place.
     * @return PILocation object for this place.
     */
    public PILocation getLocation() {
        // A new PILocation is built on every call from the entity's current fields.
        return new PILocation.Builder()
                .place(mEntity.id)
                .venue(mEntity.venueId)
                .x(mEntity.locationPixelX)
                .y(mEntity.locationPixelY)
                .zone(mEntity.zoneId)
                .build();
    }

    /**
     * Location hierarchy as a hash map, keyed by upper-cased hierarchy key.
     *
     * @return A pair of related locations by names.
     */
    public HashMap<String, String> getLocationHierarchyMap() {
        if (null == locationHierarchyMap) {
            locationHierarchyMap = new HashMap<>();
            // With no hierarchy the map stays empty but is still cached, so later assignment of
            // locationHierarchy is ignored.
            if (locationHierarchy != null) {
                for (LocationHierarchyEntity e: locationHierarchy) {
                    // Keys are upper-cased so lookups with the LOCATION_HIERARCHY_* constants
                    // match regardless of source case; a duplicate key keeps the last value.
                    locationHierarchyMap.put(e.key.toUpperCase(), e.value);
                }
            }
        }
        return locationHierarchyMap;
    }

    /**
     * Retrieves the map point for this place.
     * @return Resource point for this place.
     */
    public PointF getMapPoint() {
        return new PointF(mEntity.locationPixelX, mEntity.locationPixelY);
    }

    /**
     * Acquire the name of this place.
     * @return The name of this place.
     */
    public String getName() {
        return mEntity.name;
    }

    /**
     * Returns the phone number as a pre-formatted string.
     * @return the phone number as a preformatted string.
     */
    public String getPhoneNumber() {
        return mEntity.telephoneNumber;
    }

    /**
     * The service type name, if this place represents it.
     * @return The service type name, or null.
     */
    public String getServiceType() {
        return mEntity.serviceType;
    }

    /**
     * The service type ID, if this place represents it.
     * @return The service type ID, or null.
     */
    public String getServiceTypeId() {
        return mEntity.serviceTypeId;
    }

    /**
     * Returns the short VPU text, if applicable.
     * @return The short VPU text, or NULL.
     */
    public String getShortVpu() {
        return mEntity.getShortVpu();
    }

    /**
     * This place's type.
     * @return The type of this place.
     */
    public PlaceEntity.PlaceType getType() {
        return mEntity.placeType;
    }

    /**
     * Acquire UUID of this place.
     * @return UUID of this place.
     */
    public String getUUID() {
        return mEntity.id;
    }

    /**
     * Returns the website for this place.
     * @return the website as a string.
     */
    public String getWebsite() {
        return mEntity.websiteUrl;
    }

    /**
     * Acquire  UUID of the zone this place lives in.
     * @return UUID of this place's zone.
     */
    public String getZoneUUID() {
        return mEntity.zoneId;
    }

    /**
     * Set a list of images for this place.
     * @param images The list of images to store against this place.
     */
    public void setImages(List<PlaceImageEntity> images) {
        // The entity and this object are updated together so parceling and getImages agree.
        mEntity.setImages(images);
        this.images = images;
    }

    @Override
    public String toString() {
        return new StringBuilder()
            .append("Place{")
            .append("mEntity=").append(mEntity)
            .append("PILocation=").append(getLocation())
            .append('}')
            .toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The entity is synced with the public images field first, since that field can be
        // reassigned directly and only the entity is written.
        mEntity.setImages(images);
        mEntity.writeToParcel(dest, flags);
    } 

    public static final Parcelable.Creator<Place> CREATOR = new Parcelable.Creator<Place>() {
        public Place createFromParcel(Parcel in) {
            // Reads exactly what writeToParcel wrote through the entity, images included, and gives
            // them to the public images field of the new Place.
            PlaceEntity entity = new PlaceEntity(in);
            Place place = new Place(entity);
            place.images = entity.images;
            return place;
        }

        public Place[] newArray(int size) {
            return new Place[size];
        }
    };

    @Override
    public RouteWaypoint getWaypoint() throws RouteException {
        // Only Service and Place types have a routable UUID; every other type is routed by a name
        // search term.
        switch (mEntity.placeType) {
            case Service:
            case Place: {
                return RouteWaypoint.buildWithPlaceUuid(mEntity.id);
            }
            default: {
                return RouteWaypoint.buildWithTerm(mEntity.name);
            }
        }
    }
}
