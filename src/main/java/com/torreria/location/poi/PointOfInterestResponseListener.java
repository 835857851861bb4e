/*
 * Implements the single point-of-interest callback with an empty body, ignoring the result.
 */
package com.torreria.location.poi;

public class PointOfInterestResponseListener implements IResponse.PointOfInterest {

   @Override
   public void onPointOfInterestRetrieved(PIPointOfInterest beacon) {

   }

}
