package com.torreria.feeds;

/**
 * One image of a place, keyed by the place and the image type.
 */
public class PlaceImageEntity {
    private String placeId;
    public String type;
    public String url;

    public PlaceImageEntity(final String placeId, final String type, final String url) {
        this.placeId = placeId;
        this.type = type;
        this.url = url;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }
}
