package com.torreria.maps;

/**
 * Receives venue loading outcomes.
 */
public interface VenueCallback {

    /**
     * Callback for when a venue has been loaded
     *
     * @param venue Loaded Venue
     */
    public void onVenueLoaded(Venue venue);

    /**
     * Callback for when there's an error while loading the venue
     *
     * @param message   A short message explaining the error
     * @param exception An Exception that was thrown if applicable
     */
    public void onVenueLoadError(String message, Exception exception);

    /**
     * Callback for when the venue has been updated
     *
     * @param venue the updated venue
     */
    public void onVenueUpdated(Venue venue);

}
