package com.ralriren.RalriRenAndroid.utilities;

import androidx.room.TypeConverter;

import java.util.Locale;

/**
 * A flight's status as the flight status service words it ("Delayed", "Cancelled", "New Origin",
 * "Return To Gate", ...). Matching ignores case, spaces, dashes and underscores.
 */
public final class FlightStatus {

    private final String status;

    private final String key;

    public FlightStatus(String status) {
        this.status = status;
        this.key = status == null ? "" : status.toLowerCase(Locale.US).replaceAll("[\\s_-]", "");
    }

    public static FlightStatus of(String status) {
        return new FlightStatus(status);
    }

    public static FlightStatus from(String status) {
        return new FlightStatus(status);
    }

    /** The status as the service gave it, or null. */
    public String getStatus() {
        return status;
    }

    private boolean is(String... keys) {
        for (String k : keys) {
            if (key.equals(k)) {
                return true;
            }
        }
        return false;
    }

    public boolean isPreDeparture() {
        return is("predeparture", "scheduled", "ontime");
    }

    public boolean isDelayed() {
        return is("delayed");
    }

    public boolean isBoarding() {
        return is("boarding");
    }

    public boolean isDoorsClosed() {
        return is("doorsclosed");
    }

    public boolean isDeparted() {
        return is("departed", "inflight", "enroute");
    }

    public boolean isLanded() {
        return is("landed");
    }

    public boolean isArrived() {
        return is("arrived");
    }

    public boolean isCancelled() {
        return is("cancelled", "canceled");
    }

    public boolean isDiverted() {
        return is("diverted");
    }

    public boolean isNewOrigin() {
        return is("neworigin");
    }

    public boolean isStubNewOrigin() {
        return is("stubneworigin");
    }

    public boolean isDelayedStubNewOrigin() {
        return is("delayedstubneworigin");
    }

    public boolean isAirReturn() {
        return is("airreturn");
    }

    public boolean isReturnToGate() {
        return is("returntogate");
    }

    public boolean isTechStop() {
        return is("techstop");
    }

    /** The status as shown: the service's wording, empty without one. */
    public String text() {
        return status == null ? "" : status;
    }

    /** The colour a status is shown in: red when cancelled or diverted, orange when delayed, else the core blue. */
    public int colorRes() {
        if (isCancelled() || isDiverted()) return com.ralriren.RalriRenAndroid.R.color.status_red;
        if (isDelayed() || isDelayedStubNewOrigin()) return com.ralriren.RalriRenAndroid.R.color.orange;
        return com.ralriren.RalriRenAndroid.R.color.core_blue;
    }

    /** An irregular status with no check of its own: one that is none of the statuses above. */
    public boolean isOtherAlert() {
        return !key.isEmpty() && !isPreDeparture() && !isDelayed() && !isBoarding() && !isDoorsClosed()
                && !isDeparted() && !isLanded() && !isArrived() && !isCancelled() && !isDiverted()
                && !isNewOrigin() && !isStubNewOrigin() && !isDelayedStubNewOrigin() && !isAirReturn()
                && !isReturnToGate() && !isTechStop();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FlightStatus && key.equals(((FlightStatus) other).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return status == null ? "" : status;
    }

    /** Stores a status as its text column. */
    public static final class FlightStatusConverter {
        @TypeConverter
        public String flightStatusToString(FlightStatus flightStatus) {
            return flightStatus == null ? null : flightStatus.status;
        }

        @TypeConverter
        public FlightStatus toFlightStatus(String status) {
            return status == null ? null : new FlightStatus(status);
        }
    }
}
