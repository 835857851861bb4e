/*
 * Holds two callback interfaces: one delivers a list of points of interest, the other a single
 * one.
 */
package com.torreria.location.poi;

import java.util.List;

public class IResponse {
    public interface PointsOfInterest {
        void onPointsOfInterestRetrieved(List<PIPointOfInterest> beacons);
    }

    public interface PointOfInterest {
        void onPointOfInterestRetrieved(PIPointOfInterest beacon);
    }
}
