package com.torreria.maps;

import com.torreria.feeds.ZoneImageEntity;
import com.torreria.internal.data.LocalFile;

/**
 * The map image of a zone and, once downloaded, its file on disk.
 */
public class ZoneImage {
    private final ZoneImageEntity mEntity;

    public ZoneImage(ZoneImageEntity entity) {
        mEntity = entity;
    }

    public ZoneImageEntity getZoneImageEntity() {
        return mEntity;
    }

    public ZoneImageEntity.ImageType getImageType() {
        return mEntity.imageType;
    }

    public LocalFile getLocalFile() {
        return mEntity.getFile();
    }
}
