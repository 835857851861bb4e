/*
 * Implements the list callback with an empty body, so retrieved points of interest are discarded.
 */
package com.torreria.location.poi;

import java.util.List;

public class PointsOfInterestResponseListener implements IResponse.PointsOfInterest{

   @Override
   public void onPointsOfInterestRetrieved(List<PIPointOfInterest> data) {

   }

}
