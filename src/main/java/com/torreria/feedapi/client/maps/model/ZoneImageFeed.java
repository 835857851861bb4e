/*
 * Fixes Feed's type parameter to ZoneImage, giving a concrete class for zone image feeds.
 */
package com.torreria.feedapi.client.maps.model;

import com.torreria.feedapi.client.base.model.Feed;

public class ZoneImageFeed extends Feed<ZoneImage>{

}
