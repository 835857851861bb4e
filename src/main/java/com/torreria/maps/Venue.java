/*
 * Wraps a venue feed entity and holds, once the setters fill them in, its zones, its links and the
 * three loaded resources: stylesheet, icons and 3D objects. Lookups by zone id and by link type
 * scan the lists in order and return null when nothing matches. isLoaded combines the zones' image
 * files with the three resources, so it can only be true after all three setters have run. Zones
 * keep the order setZones gave them until sortZones reorders them in place.
 */
package com.torreria.maps;

import com.torreria.feeds.VenueEntity;
import com.torreria.feeds.ZoneImageEntity;
import com.torreria.internal.data.LocalFile;
import com.torreria.internal.repository.Resource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A venue with its zones and links, and the files the map needs (stylesheet, icons, 3D objects)
 * once they are loaded.
 */
public class Venue {
    /**
     * Link types are compared case-insensitively by getLink, so a link typed "Stylesheet" also
     * matches LINK_STYLESHEET.
     */
    public static final String LINK_STYLESHEET = "stylesheet";
    public static final String LINK_ICONS = "icons";
    public static final String LINK_OBJECTS = "objects";

    private final VenueEntity mEntity;
    private List<Zone> mZones = new ArrayList<>();
    private List<Link> mLinks = new ArrayList<>();
    private Resource<LocalFile> mStylesheet;
    private Resource<LocalFile> mIconFile;
    private Resource<LocalFile> m3DObjectsArchiveFile;

    public Venue(VenueEntity entity) {
        mEntity = entity;
    }

    public VenueEntity getVenueEntity() {
        return mEntity;
    }

    public String getUUID() {
        return mEntity.id;
    }

    public String getName() {
        return mEntity.name;
    }

    public List<Zone> getZones() {
        return mZones;
    }

    /**
     * The given list itself is stored, not copied, so a later sortZones also reorders the caller's
     * list.
     */
    public void setZones(List<Zone> zones) {
        mZones = zones;
    }

    public void setLinks(List<Link> links) {
        mLinks = links;
    }

    /**
     * Returns the first zone whose UUID equals the argument, or null when none does.
     */
    public Zone getZoneById(String zoneUUID) {
        for (Zone zone : mZones) {
            if (zone.getUUID().equals(zoneUUID)) {
                return zone;
            }
        }
        return null;
    }

    /** Zones in their display order. */
    public void sortZones() {
        // Collections.sort is stable, so zones with equal displayOrder keep their relative order;
        // for example orders 3, 1, 3 become 1, 3, 3 with the two 3s in their earlier order.
        Collections.sort(mZones, (a, b) -> Integer.compare(a.getEntity().displayOrder, b.getEntity().displayOrder));
    }

    /**
     * Builds a new list on each call, with each zone's images in zone order; changing the returned
     * list leaves the zones unchanged.
     */
    public List<ZoneImage> getAllZoneImages() {
        final List<ZoneImage> images = new ArrayList<>();
        for (Zone zone : mZones) {
            images.addAll(zone.getZoneImages());
        }
        return images;
    }

    public Link getVenueStylesheetLink() {
        return getLink(LINK_STYLESHEET);
    }

    public Link getVenue3DObjectsLink() {
        return getLink(LINK_OBJECTS);
    }

    public Link getVenueIconsLink() {
        return getLink(LINK_ICONS);
    }

    private Link getLink(String type) {
        for (Link link : mLinks) {
            // The constant is the receiver, so a link whose type is null simply does not match.
            if (type.equalsIgnoreCase(link.getType())) {
                return link;
            }
        }
        return null;
    }

    public void setStylesheet(Resource<LocalFile> stylesheet) {
        mStylesheet = stylesheet;
    }

    public Resource<LocalFile> getStylesheet() {
        return mStylesheet;
    }

    public void setIconFile(Resource<LocalFile> iconFile) {
        mIconFile = iconFile;
    }

    public Resource<LocalFile> getIconFile() {
        return mIconFile;
    }

    public void set3DObjectsArchiveFile(Resource<LocalFile> file) {
        m3DObjectsArchiveFile = file;
    }

    public Resource<LocalFile> get3DObjectsArchiveFile() {
        return m3DObjectsArchiveFile;
    }

    /**
     * Loaded once every map image of the zones is on disk and the stylesheet, icons and 3D objects
     * have each been fetched or have failed.
     */
    public boolean isLoaded() {
        // Only DEFAULT5 images must have a local file; images of other types do not hold up
        // loading.
        for (ZoneImage image : getAllZoneImages()) {
            if (image.getImageType() == ZoneImageEntity.ImageType.DEFAULT5 && image.getLocalFile() == null) {
                return false;
            }
        }
        // Each resource only has to have been set, whatever it holds.
        return mStylesheet != null && mIconFile != null && m3DObjectsArchiveFile != null;
    }
}
