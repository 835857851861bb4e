package com.torreria.analytics;

/**
 * One row of the analytics table as it is stored.
 */
public class AnalyticData {
    public int _id;
    public String data;
    public String type;
    public long dateTime;
    public boolean dirty;
}
