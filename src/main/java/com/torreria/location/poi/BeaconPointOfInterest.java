package com.torreria.location.poi;

/**
 * A beacon placed in a venue: a point of interest of type Beacon with the identifiers it
 * broadcasts.
 */
public class BeaconPointOfInterest extends PIPointOfInterest {
    public String uuid;
    public Integer major;
    public Integer minor;
}
