/*
 * Passes the base and venue fields to BaseEntityWithVenueId, then stores its own fields. The
 * Parcel constructor must read exactly the sequence that writeToParcel writes, so the two change
 * together. businessHours, customerData and locationHierarchy are not parceled and come back null
 * after unparceling. Images and hierarchy entries carry this place's id, which updateImages and
 * updateLocationHierarchy copy in once id is set.
 */
package com.torreria.feeds;

import android.os.Parcel;

import com.torreria.internal.data.BusinessHours;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A place (store, gate, service point) in a venue, as the feeds send it and the place_entity table
 * stores it.
 */
public class PlaceEntity extends BaseEntityWithVenueId {

    public enum PlaceType { Place, Service, Product }

    public String description;
    public String websiteUrl;
    public String telephoneNumber;
    public String zoneId;
    public double latitude;
    public double longitude;
    public float locationPixelX;
    public float locationPixelY;
    public PlaceType placeType;
    public String serviceType;
    public String serviceTypeId;
    public String pogName;
    public String aisle;
    public String bay;
    public Map<String, Object> customerData;
    private String shortVpu;
    private String[] keywords;
    private String[] flags;
    private BusinessHours businessHours;
    public List<PlaceImageEntity> images;
    /** From the web API only: where the place is (terminal, concourse...), stored in its own table. */
    public List<LocationHierarchyEntity> locationHierarchy;

    /**
     * keywords, flags, businessHours, images, customerData and locationHierarchy are left null
     * here. They are set later through the setters or the public fields.
     */
    public PlaceEntity(final String id, final String name, final String description,
                       final String websiteUrl, final String telephoneNumber,
                       final long modifiedDate, final long createdDate, final String eTag,
                       final ServerAction serverAction, final String venueId, final String zoneId,
                       final double latitude, final double longitude, final float locationPixelX,
                       final float locationPixelY, final PlaceType placeType,
                       final String serviceType, final String serviceTypeId, final String pogName,
                       final String aisle, final String bay, final String shortVpu) {
        super(id, name, modifiedDate, createdDate, eTag, serverAction, venueId);
        this.description = description;
        this.websiteUrl = websiteUrl;
        this.telephoneNumber = telephoneNumber;
        this.zoneId = zoneId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.locationPixelX = locationPixelX;
        this.locationPixelY = locationPixelY;
        this.placeType = placeType;
        this.serviceType = serviceType;
        this.serviceTypeId = serviceTypeId;
        this.pogName = pogName;
        this.aisle = aisle;
        this.bay = bay;
        this.shortVpu = shortVpu;
    }

    public PlaceEntity(final Parcel in) {
        super(in);
        description = in.readString();
        websiteUrl = in.readString();
        telephoneNumber = in.readString();
        zoneId = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        locationPixelX = in.readFloat();
        locationPixelY = in.readFloat();
        // placeType is stored as its ordinal with -1 for null, like the base serverAction.
        // Reordering PlaceType changes what a parceled value means.
        final int t = in.readInt();
        placeType = t < 0 ? null : PlaceType.values()[t];
        serviceType = in.readString();
        serviceTypeId = in.readString();
        pogName = in.readString();
        aisle = in.readString();
        bay = in.readString();
        shortVpu = in.readString();
        // writeStringArray writes a marker for a null array and createStringArray turns it back
        // into null. A null keywords or flags array therefore survives the round trip as null.
        keywords = in.createStringArray();
        flags = in.createStringArray();
        // A count of -1 restores a null list, while 0 gives an empty ArrayList. Each image then
        // takes three strings, so two images read six strings.
        final int n = in.readInt();
        images = n < 0 ? null : new ArrayList<PlaceImageEntity>(n);
        for (int i = 0; i < n; i++) {
            // Java evaluates arguments left to right, so the three strings are read as placeId,
            // type, url, the order writeToParcel writes them.
            images.add(new PlaceImageEntity(in.readString(), in.readString(), in.readString()));
        }
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);
        out.writeString(description);
        out.writeString(websiteUrl);
        out.writeString(telephoneNumber);
        out.writeString(zoneId);
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeFloat(locationPixelX);
        out.writeFloat(locationPixelY);
        out.writeInt(placeType == null ? -1 : placeType.ordinal());
        out.writeString(serviceType);
        out.writeString(serviceTypeId);
        out.writeString(pogName);
        out.writeString(aisle);
        out.writeString(bay);
        out.writeString(shortVpu);
        out.writeStringArray(keywords);
        // this.flags is needed here because the int parameter flags shadows the field.
        out.writeStringArray(this.flags);
        out.writeInt(images == null ? -1 : images.size());
        if (images != null) {
            for (PlaceImageEntity image : images) {
                out.writeString(image.getPlaceId());
                out.writeString(image.type);
                out.writeString(image.url);
            }
        }
    }

    /**
     * Parcelable readers find this creator to rebuild a place through the Parcel constructor.
     */
    public static final Creator<PlaceEntity> CREATOR = new Creator<PlaceEntity>() {
        public PlaceEntity createFromParcel(Parcel in) {
            return new PlaceEntity(in);
        }

        public PlaceEntity[] newArray(int size) {
            return new PlaceEntity[size];
        }
    };

    public String getShortVpu() {
        return shortVpu;
    }

    public String[] getKeywords() {
        return keywords;
    }

    public void setKeywords(String[] keywords) {
        this.keywords = keywords;
    }

    public String[] getFlags() {
        return flags;
    }

    public void setFlags(String[] flags) {
        this.flags = flags;
    }

    public BusinessHours getBusinessHours() {
        return businessHours;
    }

    public void setBusinessHours(BusinessHours businessHours) {
        this.businessHours = businessHours;
    }

    public List<PlaceImageEntity> getImages() {
        return images;
    }

    public void setImages(List<PlaceImageEntity> images) {
        this.images = images;
    }

    /** Gives each image this place's id, as the images table needs. */
    public void updateImages() {
        // Does nothing when images is null. Each image gets the current id, so if id is reassigned
        // later the images keep the old one until this runs again.
        if (images != null) {
            for (PlaceImageEntity image : images) {
                image.setPlaceId(id);
            }
        }
    }

    /** Gives each location hierarchy entry this place's id, as its table needs. */
    public void updateLocationHierarchy() {
        // Like updateImages, skips a null list and copies the id at the time of the call.
        if (locationHierarchy != null) {
            for (LocationHierarchyEntity entry : locationHierarchy) {
                entry.setPlaceId(id);
            }
        }
    }
}
