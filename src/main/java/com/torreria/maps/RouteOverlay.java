package com.torreria.maps;

import com.torreria.nav.Route;

/** A route drawn on the map, handed to RouteCallBack once it is drawn. */
public class RouteOverlay {
    private final Route route;

    public RouteOverlay(Route route) {
        this.route = route;
    }

    public Route getRoute() {
        return route;
    }
}
