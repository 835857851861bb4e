/*
 * Asks the route-order endpoint for an ordering of waypoints and wraps the reply. Builder.build
 * constructs the requestor. execute or fetchOrderedWaypoints then calls the inherited fetch, which
 * yields a WaypointOrderModel, and wraps that model together with mMap in OrderedWaypoints.
 */
package com.torreria.nav;

import android.location.Location;

import com.torreria.PIMapsAccessor;
import com.torreria.net.EndpointType;

public class WaypointOrderRequestor
		extends BaseRouteRequestor<WaypointOrderRequestor.WaypointOrderURLBuilder, WaypointOrderModel> {
	/**
	 * URL builder bound to the route-order endpoint, with null passed as the second base argument.
	 */
	static class WaypointOrderURLBuilder extends BaseRouteURLBuilder {

		public WaypointOrderURLBuilder() {
			super(EndpointType.ROUTE_ORDER, null);
		}

		@Override
		public void onPrepareURL() {
			// Base parameters are added first, then the current map location when the accessor has
			// one, then proximity data when it is available.
			super.onPrepareURL();

			final Location mapCurrentLocation =
					PIMapsAccessor.getInstance().getCurrentLocation();
			if (mapCurrentLocation != null) {
				putLocationInParam(mapCurrentLocation);
			}

			addProximityDataIfAvailable();
		}
	}

	/**
	 * Same as fetchOrderedWaypoints; a RouteException from fetch propagates to the caller.
	 */
	public OrderedWaypoints execute() throws RouteException {
		return fetchOrderedWaypoints();
	}

	public OrderedWaypoints fetchOrderedWaypoints() throws RouteException {
		WaypointOrderModel model = fetch();
		return new OrderedWaypoints(model, mMap);
	}

	/**
	 * Private so that callers go through Builder; a new empty model is handed to the base to
	 * receive the response.
	 */
	private WaypointOrderRequestor(Builder builder) throws RouteException {
		super(new WaypointOrderURLBuilder(), new WaypointOrderModel(), builder);
	}


	/**
	 * Builds a new {@link WaypointOrderRequestor}
	 */
	public final static class Builder extends BaseRouteRequestor.Builder<Builder> {

		/**
		 * Prepares all the necessary data and validates it before
		 * continuing requests
		 *
		 * @return {@link WaypointOrderRequestor} to be executed
		 */
		public WaypointOrderRequestor build() throws RouteException {
			// Each call creates a separate requestor with its own URL builder and model.
			return new WaypointOrderRequestor(this);
		}
	}
}
