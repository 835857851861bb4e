/*
 * Parcelable waypoint that yields a BaseRouteWaypoint or throws RouteException.
 */
package com.torreria.maps;

import android.os.Parcelable;

import com.torreria.nav.BaseRouteWaypoint;
import com.torreria.nav.RouteException;

public interface IRouteWaypoint extends Parcelable {
    BaseRouteWaypoint getWaypoint() throws RouteException;
}
