package com.torreria.maps.model;

/** How a route (or a shape's outline) is stroked on the map. */
public class MapRouteStyle {
    public static class RouteLineStyle {
        public final int color;
        public final float width;

        public RouteLineStyle(int color, float width) {
            this.color = color;
            this.width = width;
        }
    }
}
