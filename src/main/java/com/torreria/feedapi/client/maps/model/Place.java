/*
 * Holds one place record for the Google HTTP client's data mapping, where each @Key field is read
 * and written under its own name. The @Value enum constants map to strings spelled like the
 * constants.
 */
package com.torreria.feedapi.client.maps.model;

import com.google.api.client.util.Key;
import com.google.api.client.util.Value;
import com.torreria.feedapi.client.base.model.FeedEntry;

public class Place extends FeedEntry {
	@Key
	public String zoneId;

	@Key
	public String venueId;
	
	@Key
	public float locationPixelY;
	
	@Key
	public float locationPixelX;

	@Key
	public double latitude;
	
	@Key
	public double longitude;
	
	@Key
	public String name;
	
	@Key
	public String serviceTypeId;
	
	@Key
	public PlaceType placeType;
	
	@Key @Deprecated
	public String phone;
	
	@Key @Deprecated
	public String email;
	
	@Key @Deprecated
	public String website;
	
	@Key @Deprecated
	public String serviceType;

	/**
	 * The kind of entry a place is; an incoming string must match a constant's name to be parsed.
	 */
	public static enum PlaceType {
		@Value Place,
		@Value Service,
		@Value Product
	}
	
}
