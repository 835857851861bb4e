package com.torreria.maps;

/** A marker placed on a zone of the map, with the location it marks and an optional title. */
public class Marker {
    private final PILocation location;
    private final String title;

    public Marker(PILocation location, String title) {
        this.location = location;
        this.title = title;
    }

    public PILocation getLocation() {
        return location;
    }

    public String getTitle() {
        return title;
    }
}
