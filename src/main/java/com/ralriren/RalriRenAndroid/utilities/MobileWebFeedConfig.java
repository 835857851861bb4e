/*
 * Stores per-feed fetch settings in the shared FeedConfig store under a "mobileweb_" key prefix.
 * getConfig and setConfig add the prefix to the caller's key, and getAllConfigs keeps only the
 * stored keys that carry it. getCacheExpiredEndpoints checks each of those configs against the
 * time RalriRenConfig recorded for its endpoint's cache.
 */
package com.ralriren.RalriRenAndroid.utilities;

import android.content.Context;

import com.tellelio.detools.config.FeedConfig;
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class MobileWebFeedConfig {
    /**
     * Put in front of every key that is passed in, so getConfig(context, KEY_HERTZ) reads the
     * entry "mobileweb_hertz".
     */
    private static final String KEY_PREFIX = "mobileweb_";

    public static final String KEY_HERTZ = "hertz";

    public static FeedConfig getConfig(Context context, String key) {
        return FeedConfig.getConfig(context, String.format("%s%s", KEY_PREFIX, key));
    }

    public static void setConfig(Context context, String key, String endPoint, int throttlePeriod, int autoRefreshPeriod, int timeoutPeriod) {
        FeedConfig.setConfig(context, String.format("%s%s", KEY_PREFIX, key), endPoint, throttlePeriod, autoRefreshPeriod, timeoutPeriod);
    }

    public static List<FeedConfig> getAllConfigs(Context context) {
        List<FeedConfig> configList = new ArrayList<FeedConfig>();

        Set<String> keys = FeedConfig.getKeys(context);
        for (String key : keys) {

            if (!key.startsWith(KEY_PREFIX))
                continue;

            FeedConfig feedConfig = FeedConfig.getConfig(context, key);
            if (feedConfig != null) {
                configList.add(feedConfig);
            }
        }

        return configList;
    }

    public static ArrayList<String> getCacheExpiredEndpoints(Context context) {
        // Stays null until the first expired endpoint is found, so callers get null, not an empty
        // list, when nothing is due.
        ArrayList<String> endpointList = null;

        List<FeedConfig> feedConfigList = getAllConfigs(context);

        final long now = new Date().getTime();
        for (FeedConfig feedConfig : feedConfigList) {
            long updateTime = RalriRenConfig.getUrlCacheUpdatedTime(context, feedConfig.getEndPoint());

            // The throttle is in seconds, and a throttle of 0 or less never expires. Example: with
            // a throttle of 300 and a last update 301,500 ms ago, 301 > 300, so the endpoint is
            // listed. An endpoint that was never cached reads 0 as its update time and so counts
            // as expired.
            if (feedConfig.getThrottlePeriod() > 0 && (now - updateTime) / 1000 > feedConfig.getThrottlePeriod()) {
                if (endpointList == null)
                    endpointList = new ArrayList<String>();

                endpointList.add(feedConfig.getEndPoint());
            }
        }

        return endpointList;
    }
}
