/*
 * A ZoneImage that can also hold the raw image bytes, with its keyed fields copied from a plain
 * ZoneImage.
 */
package com.torreria.feedapi.client.maps.model.fatobject;

import com.torreria.feedapi.client.maps.model.ZoneImage;
import com.torreria.feedapi.client.utils.KeyedObject;

public class MonolithicZoneImage extends ZoneImage {
	
	/**
	 * The constructor leaves this null; whoever loads the image must set it.
	 */
	public byte[] imageData;
	
	public MonolithicZoneImage(ZoneImage other) {
		KeyedObject.expand(this, other);
	}
}
