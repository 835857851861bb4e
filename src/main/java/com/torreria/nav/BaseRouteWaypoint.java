/*
 * Base for route waypoints that records which kind of waypoint each one is.
 */
package com.torreria.nav;

import com.google.gson.annotations.SerializedName;
import com.torreria.maps.IRouteWaypoint;

public abstract class BaseRouteWaypoint implements IRouteWaypoint
{
	public enum WaypointType
	{
		PLACE, MAPPOINT, GEOPOINT, PRODUCTID, TERM, SERVICETYPEID, DefaultStart, DefaultEnd
	}

	/**
	 * Gson reads and writes this under the JSON key type; it stays null when that key is absent.
	 */
	@SerializedName("type")
	protected WaypointType mType;

	public WaypointType getType()
	{
		return mType;
	}
}
