package com.torreria.net;

/**
 * The endpoints of the older request classes (net.tasks, net.url), each with its path under the
 * service's base URL.
 */
public enum EndpointType {
    SEARCH("search/v1.5/search"),
    SEARCH_NEARBY("search/v1.5/nearby"),
    LOOKUP("search/v1.5/product/lookup"),
    FEEDS_ZONE("feeds/maps/v1.5/zones"),
    POI("feeds/POI/v1.5/pois"),
    ROUTE_ORDER("route/v1.5/order"),
    ICONS("feeds/assets/v1.5/icons"),
    MARKUP("feeds/maps/v1.5/markup");

    private final String path;

    EndpointType(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
