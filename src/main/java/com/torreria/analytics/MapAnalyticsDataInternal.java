/*
 * Analytics record of one map view; it adds the venue and zone to the base fields and is built
 * through its own Builder, whose setters chain with the shared ones.
 */
package com.torreria.analytics;

/**
 * One view of a zone's map, posted to the map view analytics endpoint.
 */
public class MapAnalyticsDataInternal extends BaseAnalyticsData {
    public final String venue;
    public final String zone;

    private MapAnalyticsDataInternal(Builder builder) {
        super(builder);
        // venue and zone stay null when their setters were never called.
        venue = builder.venue;
        zone = builder.zone;
    }

    public static class Builder extends BaseAnalyticsData.Builder<Builder> {
        String venue;
        String zone;

        public Builder venue(String venue) {
            this.venue = venue;
            return this;
        }

        public Builder zone(String zone) {
            this.zone = zone;
            return this;
        }

        public MapAnalyticsDataInternal build() {
            return new MapAnalyticsDataInternal(this);
        }

        @Override
        protected Builder getThis() {
            return this;
        }
    }
}
