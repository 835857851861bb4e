package com.torreria.maps;

/**
 * Defines a callback for route drawing.
 *
 */
public interface RouteCallBack {
    /**
     * Fires after the route has been drawn.
     * @param routeOverlay Route associated with this callback.
     */
    void onPostRouteDraw(RouteOverlay routeOverlay);
}
