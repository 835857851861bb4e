/*
 * Holds a venue identifier given either as a venue UUID or as a store ID. Each factory sets one of
 * them and leaves the other as an empty string, and the setters can change either one afterward.
 */
package com.torreria.commonapi;

public class PICommonVenueID {
    private String venueUUID;
    private String storeID;

    private PICommonVenueID(String aUUID, String aId) {
        venueUUID = aUUID;
        storeID = aId;
    }

    /**
     * Both identifiers start as empty strings rather than null.
     */
    public PICommonVenueID() {
        venueUUID = "";
        storeID = "";
    }

    /**
     * Rejects null with IllegalArgumentException, but an empty string is accepted.
     */
    public static PICommonVenueID createWithVenueUUID(String aUUID) {
        if (null == aUUID) {
            throw new IllegalArgumentException("venueUUID cannot be null");
        }
        return new PICommonVenueID(aUUID, "");
    }

    public static PICommonVenueID createWithStoreID(String aId) {
        if (null == aId) {
            throw new IllegalArgumentException("storeID cannot be null");
        }
        return new PICommonVenueID("", aId);
    }

    public String getVenueUUID() { return venueUUID; }
    public void setVenueUUID(String aUUID) {
        venueUUID = aUUID;
    }

    public String getStoreID() {
        return storeID;
    }

    public void setStoreID(String aId) {
        storeID = aId;
    }
}
