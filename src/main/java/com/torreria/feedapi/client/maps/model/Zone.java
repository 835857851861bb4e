/*
 * Holds one zone of a venue, linked to it by venueId, for the Google HTTP client's data mapping.
 * It has a name, an index, a display order and four numbered latitude and longitude pairs.
 */
package com.torreria.feedapi.client.maps.model;

import com.google.api.client.util.Key;
import com.torreria.feedapi.client.base.model.FeedEntry;

public class Zone extends FeedEntry {
	@Key
	public String venueId;

	@Key
	public String name;
	
	@Key
	public int index;
	
	@Key
	public double point1Latitude;
	
	@Key
	public double point1Longitude;	
	
	@Key
	public double point2Latitude;
	
	@Key
	public double point2Longitude;
	
	@Key
	public double point3Latitude;
	
	@Key
	public double point3Longitude;
	
	@Key
	public double point4Latitude;
	
	@Key
	public double point4Longitude;

	@Key
	public int displayOrder;

}
