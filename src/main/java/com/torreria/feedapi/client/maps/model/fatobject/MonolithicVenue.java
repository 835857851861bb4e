package com.torreria.feedapi.client.maps.model.fatobject;

import com.torreria.feedapi.client.maps.model.Place;
import com.torreria.feedapi.client.maps.model.Venue;
import com.torreria.feedapi.client.utils.KeyedObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A venue copied from a plain Venue, with lists for its zones and all of its places
 * to be filled in later.
 */
public class MonolithicVenue extends Venue {
	/**
	 * Both lists start empty and the references never change; callers fill them in place.
	 */
	public final List<MonolithicZone> zones = new ArrayList<MonolithicZone>();
	public final List<Place> allPlaces = new ArrayList<Place>();
	
	/**
	 * Copies every keyed field of the plain Venue; the lists are not copied.
	 */
	public MonolithicVenue(Venue other) {
		KeyedObject.expand(this, other);
	}
}
