/*
 * Analytics record of one marker view on a map; it adds the venue, the zone and the marker's id to
 * the base fields. It is built through its own Builder, whose setters chain with the shared ones.
 */
package com.torreria.analytics;

/**
 * One view of a marker (annotation) on the map, posted to the map annotation analytics endpoint.
 */
public class MapMarkerAnalyticDataInternal extends BaseAnalyticsData {
    public final String venue;
    public final String zone;
    public final String markerId;

    private MapMarkerAnalyticDataInternal(Builder builder) {
        super(builder);
        // Any of venue, zone or markerId stays null when its setter was never called.
        venue = builder.venue;
        zone = builder.zone;
        markerId = builder.markerId;
    }

    public static class Builder extends BaseAnalyticsData.Builder<Builder> {
        String venue;
        String zone;
        String markerId;

        public Builder venue(String venue) {
            this.venue = venue;
            return this;
        }

        public Builder zone(String zone) {
            this.zone = zone;
            return this;
        }

        public Builder markerId(String markerId) {
            this.markerId = markerId;
            return this;
        }

        public MapMarkerAnalyticDataInternal build() {
            return new MapMarkerAnalyticDataInternal(this);
        }

        @Override
        protected Builder getThis() {
            return this;
        }
    }
}
