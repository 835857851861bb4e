/*
 * Accumulates BaseAnalyticsData records in insertion order in one LinkedList and serializes the
 * whole holder with Gson, so the JSON holds one array under the field name blueDots.
 */
package com.torreria.location;

import com.google.gson.Gson;
import com.torreria.analytics.BaseAnalyticsData;

import java.util.Arrays;
import java.util.LinkedList;

public class BlueDotAnalytics {

    private LinkedList<BaseAnalyticsData> blueDots;

    public BlueDotAnalytics() {
        blueDots = new LinkedList<>();
    }

    public void add(BaseAnalyticsData data) {
        blueDots.add(data);
    }

    public void addAll(BaseAnalyticsData[] data) {
        blueDots.addAll(Arrays.asList(data));
    }

    public void addAll(LinkedList<BaseAnalyticsData> data) {
        blueDots.addAll(data);
    }

    public void clear() {
        blueDots.clear();
    }

    /**
     * Returns the live list, so changes made by the caller show up in this holder.
     */
    public LinkedList<BaseAnalyticsData> getBlueDotAnalytics() {
        return blueDots;
    }

    public int size() {
        return blueDots.size();
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
