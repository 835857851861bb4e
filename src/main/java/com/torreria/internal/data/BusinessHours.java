/*
 * Immutable holder of seven day texts, taken in order Monday through Sunday by the constructor.
 * Each getter returns its day's text exactly as given, with no parsing or checks, so a null or
 * empty text passes straight through.
 */
package com.torreria.internal.data;

/**
 * Opening hours of a place, one text per weekday as the feed gives it.
 */
public class BusinessHours {
    private final String monday;
    private final String tuesday;
    private final String wednesday;
    private final String thursday;
    private final String friday;
    private final String saturday;
    private final String sunday;

    /**
     * The arguments are positional and all Strings, so two swapped days still compile. Callers
     * must keep the Monday-first order.
     */
    public BusinessHours(String monday, String tuesday, String wednesday, String thursday,
                         String friday, String saturday, String sunday) {
        this.monday = monday;
        this.tuesday = tuesday;
        this.wednesday = wednesday;
        this.thursday = thursday;
        this.friday = friday;
        this.saturday = saturday;
        this.sunday = sunday;
    }

    public String getMonday() {
        return monday;
    }

    public String getTuesday() {
        return tuesday;
    }

    public String getWednesday() {
        return wednesday;
    }

    public String getThursday() {
        return thursday;
    }

    public String getFriday() {
        return friday;
    }

    public String getSaturday() {
        return saturday;
    }

    public String getSunday() {
        return sunday;
    }
}
