/*
 * Buffers blue dot analytics records in memory and flushes them into the persisted analytics table
 * as a single record. addAnalytics and insertCurrentBlueDotCache are both synchronized on the
 * cache, so a flush and an addition never interleave. PIContext hands out one cache per equal
 * context, so every caller using that context fills the same buffer.
 */
package com.torreria;

import android.content.Context;

import com.torreria.analytics.BaseAnalyticsData;
import com.torreria.analytics.GeneralAnalyticsData;
import com.torreria.db.transactions.PersistedAnalyticsDBTransactions;
import com.torreria.location.BlueDotAnalytics;

/**
 * Collects blue dot records in memory; insertCurrentBlueDotCache stores them as one "blueDot"
 * analytics row, which the sync worker uploads.
 */
public class AnalyticsCache {
    private final Context mContext;
    private final PIContext mPIContext;
    private final BlueDotAnalytics mBlueDots = new BlueDotAnalytics();

    public AnalyticsCache(Context context, PIContext piContext) {
        // Only the application context is kept, because PIContext stores this cache in a static
        // map.
        mContext = context.getApplicationContext();
        mPIContext = piContext;
    }

    public synchronized void addAnalytics(BaseAnalyticsData data) {
        mBlueDots.add(data);
    }

    /**
     * Returns the new row's id from the analytics transactions, or -1 when nothing was buffered;
     * in that case no row is written. The whole buffer is turned into text with toString and
     * stored as the custData of one "blueDot" record.
     */
    public synchronized long insertCurrentBlueDotCache() {
        if (mBlueDots.size() == 0) {
            return -1;
        }
        final GeneralAnalyticsData data = new GeneralAnalyticsData.Builder()
                .genericType("blueDot")
                .custData(mBlueDots.toString())
                .build();
        final long id = new PersistedAnalyticsDBTransactions(mContext, mPIContext).insertNewGeneralAnalyticsData(data);
        // The buffer is cleared only after the insert returns, so if the insert throws, the
        // records stay buffered for the next flush.
        mBlueDots.clear();
        return id;
    }

    /**
     * Where the blue dot was shown: the true and map headings and the point on the zone's map.
     */
    public static class BlueDotAnalyticsData extends BaseAnalyticsData {
        public final float heading;
        public final double mapHeading;
        public final float x;
        public final float y;

        /**
         * Any field left unset on the builder is 0.
         */
        private BlueDotAnalyticsData(Builder builder) {
            super(builder);
            heading = builder.heading;
            mapHeading = builder.mapHeading;
            x = builder.x;
            y = builder.y;
        }

        public static class Builder extends BaseAnalyticsData.Builder<Builder> {
            float heading;
            double mapHeading;
            float x;
            float y;

            public Builder heading(float heading) {
                this.heading = heading;
                return this;
            }

            public Builder mapHeading(double mapHeading) {
                this.mapHeading = mapHeading;
                return this;
            }

            public Builder x(float x) {
                this.x = x;
                return this;
            }

            public Builder y(float y) {
                this.y = y;
                return this;
            }

            public BlueDotAnalyticsData build() {
                return new BlueDotAnalyticsData(this);
            }

            @Override
            protected Builder getThis() {
                return this;
            }
        }
    }
}
