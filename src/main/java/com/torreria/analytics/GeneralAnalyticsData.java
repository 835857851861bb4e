package com.torreria.analytics;

/**
 * A stored analytics record of a given type ("blueDot", "diagnostic", ...), uploaded in batches by
 * the sync worker.
 */
public class GeneralAnalyticsData extends BaseAnalyticsData {
    public final String genericType;

    private GeneralAnalyticsData(Builder builder) {
        super(builder);
        genericType = builder.genericType;
    }

    public static class Builder extends BaseAnalyticsData.Builder<Builder> {
        String genericType;

        public Builder genericType(String genericType) {
            this.genericType = genericType;
            return this;
        }

        public GeneralAnalyticsData build() {
            return new GeneralAnalyticsData(this);
        }

        @Override
        protected Builder getThis() {
            return this;
        }
    }
}
