/*
 * Wraps a single ItineraryPassenger in an immutable event object, so it can be passed on as one
 * value.
 */
package com.ralriren.RalriRenAndroid.data.events;

import com.ralriren.RalriRenAndroid.data.model.ItineraryPassenger;

public class ItineraryPassengerEvents {

	public static class ItineraryPassengerEvent {
		public final ItineraryPassenger itineraryPassenger;

		public ItineraryPassengerEvent(ItineraryPassenger itineraryPassenger) {
			this.itineraryPassenger = itineraryPassenger;
		}
	}
}
