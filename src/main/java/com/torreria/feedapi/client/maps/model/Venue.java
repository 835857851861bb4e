/*
 * Holds one venue record for the Google HTTP client's data mapping, where each @Key field matches
 * a key of the same name. It carries a name, contact fields, a position, a geofence, links, a
 * type, an active flag and store and map codes.
 */
package com.torreria.feedapi.client.maps.model;

import com.google.api.client.util.Key;
import com.google.api.client.util.Value;
import com.torreria.feedapi.client.base.model.FeedEntry;
import com.torreria.feedapi.client.base.model.FeedLink;

import java.util.List;

public class Venue extends FeedEntry {

	public static enum VenueType {
		@Value Mall,
		@Value Airport,
		@Value BigBox,
		@Value Hospital,
		@Value Stadium,
		@Value ConventionCenter,
		@Value Event,
		@Value CruiseShip,
		@Value Tradeshow,
		@Value AmusementPark,
		@Value Corporate,
	}

	@Key
	public String name;

	@Key @Deprecated
	public String website;
	
	@Key @Deprecated
	public String email;
	
	@Key
	public String phone;
	
	@Key
	public int geofence;

	@Key
	public double latitude;

	@Key
	public double longitude;

	@Key
	public String description;

	/**
	 * List of FeedLink entries; it stays null when the parsed data has no links key.
	 */
	@Key
	public List<FeedLink> links;

	@Key
	public VenueType type;
	
	@Key
	public boolean isActive;
	
	@Key
	public String storeId;
	
	@Key
	public String mapCode;
	
	
}
