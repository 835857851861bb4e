/*
 * A Zone that also holds its images and places in lists that start empty. The constructor copies
 * every keyed field from a plain Zone, and callers fill the lists afterwards.
 */
package com.torreria.feedapi.client.maps.model.fatobject;

import com.torreria.feedapi.client.maps.model.Place;
import com.torreria.feedapi.client.maps.model.Zone;
import com.torreria.feedapi.client.utils.KeyedObject;

import java.util.ArrayList;
import java.util.List;

public class MonolithicZone extends Zone {
	public final List<MonolithicZoneImage> images = new ArrayList<MonolithicZoneImage>();
	public final List<Place> places = new ArrayList<Place>();
	
	/**
	 * KeyedObject.expand copies the field references, so list fields on other end up shared with
	 * this zone.
	 */
	public MonolithicZone(Zone other) {
		KeyedObject.expand(this, other);
	}
}
