/*
 * Describes an image of a zone, linked by zoneId, for the Google HTTP client's data mapping. It
 * holds a name, a MIME type and an image URL, four numbered pixel points, sizes in feet, pixel
 * width and height, and a base ratio.
 */
package com.torreria.feedapi.client.maps.model;

import com.google.api.client.util.Key;
import com.torreria.feedapi.client.base.model.FeedEntry;

public class ZoneImage extends FeedEntry  {
	@Key
	public String zoneId;
	@Key
	public String name;
	@Key
	public String mimeType;
	@Key
	public float point1PixelX;
	@Key
	public float point1PixelY;	
	@Key
	public float point2PixelX;
	@Key
	public float point2PixelY;
	@Key
	public float point3PixelX;
	@Key
	public float point3PixelY;
	@Key
	public float point4PixelX;
	@Key
	public float point4PixelY;
	@Key
	public String imageUrl;
	
	@Key
	public float feetWidth;
	
	@Key
	public float feetHeight;

	@Key
	public float baseRatio;
	
	@Key
	public float width;
	
	@Key
	public float height;

}
