/*
 * Holds the outbound and return flight lists of one timetable search, each built from a JSON array
 * of flight objects through TimetableFlight.createTimetableFlight. Non-stop subsets are computed
 * lazily on first request and cached. hasNonStopFlights combines them depending on whether the
 * search has any return flights. Only the two full lists are written to a Parcel, so after
 * unparcelling the caches start out null and are rebuilt from the restored lists on first use.
 */
package com.ralriren.RalriRenAndroid.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimetableQuery implements Parcelable {

    public static final Parcelable.Creator<TimetableQuery> CREATOR = new Parcelable.Creator<TimetableQuery>() {
        @Override
        public TimetableQuery createFromParcel(Parcel in) {
            return new TimetableQuery(in);
        }

        @Override
        public TimetableQuery[] newArray(int size) {
            return new TimetableQuery[size];
        }
    };
    private static final String JSON_KEY_OUTBOUND_FLIGHTS = "OutboundFlights";
    private static final String JSON_KEY_RETURN_FLIGHTS = "ReturnFlights";
    private List<TimetableFlight> mDepartureTimetableFlights;
    private List<TimetableFlight> mReturnTimetableFlights;
    /**
     * Lazy caches, null until the matching non-stop getter first runs, and never written to a
     * Parcel.
     */
    private List<TimetableFlight> mNonStopDepartureTimetableFlights;
    private List<TimetableFlight> mNonStopReturnTimetableFlights;

    private TimetableQuery() {
    }

    public static TimetableQuery createTimetableQuery(JSONObject jsonObject) {
        TimetableQuery timetableQuery = new TimetableQuery();

        timetableQuery.mDepartureTimetableFlights = getTimetableFlights(jsonObject, JSON_KEY_OUTBOUND_FLIGHTS);
        timetableQuery.mReturnTimetableFlights = getTimetableFlights(jsonObject, JSON_KEY_RETURN_FLIGHTS);

        return timetableQuery;
    }

    /**
     * Converts each element of the array under the given key; the result keeps JSON order and can
     * be shorter than the array when elements are dropped.
     */
    private static List<TimetableFlight> getTimetableFlights(JSONObject jsonObject, String flightLegs) {
        JSONArray timetables = jsonObject.optJSONArray(flightLegs);
        List<TimetableFlight> timetableFlights = new ArrayList<TimetableFlight>(timetables.length());

        for (int i = 0; i < timetables.length(); i++) {
            try {
                JSONObject flightLeg = timetables.getJSONObject(i);
                TimetableFlight timetableFlight = TimetableFlight.createTimetableFlight(flightLeg);
                // createTimetableFlight returns null on bad data; such entries are skipped so
                // the non-stop filters never see nulls.
                if (timetableFlight != null) {
                    timetableFlights.add(timetableFlight);
                }
            } catch (JSONException e) {

                // Nothing to do here. Carry on.

            }
        }
        return timetableFlights;
    }

    public List<TimetableFlight> getDepartureTimetableFlights() {
        return mDepartureTimetableFlights;
    }

    public List<TimetableFlight> getNonStopDepartureTimetableFlights() {
        // Filtering happens only on the first call; every later call returns the same cached list
        // without rescanning the full list.
        if (mNonStopDepartureTimetableFlights == null) {
            mNonStopDepartureTimetableFlights = new ArrayList<TimetableFlight>();

            for (TimetableFlight flight : mDepartureTimetableFlights) {
                if (flight.isNonStop()) {
                    mNonStopDepartureTimetableFlights.add(flight);
                }
            }
        }

        return mNonStopDepartureTimetableFlights;
    }

    public List<TimetableFlight> getReturnTimetableFlights() {
        return mReturnTimetableFlights;
    }

    public List<TimetableFlight> getNonStopReturnTimetableFlights() {
        if (mNonStopReturnTimetableFlights == null) {
            mNonStopReturnTimetableFlights = new ArrayList<TimetableFlight>();

            for (TimetableFlight flight : mReturnTimetableFlights) {
                if (flight.isNonStop()) {
                    mNonStopReturnTimetableFlights.add(flight);
                }
            }
        }

        return mNonStopReturnTimetableFlights;
    }

    public boolean hasNonStopFlights() {
        boolean nonStopDepartureFound = getNonStopDepartureTimetableFlights().size() > 0;
        boolean nonStopReturnFound = getNonStopReturnTimetableFlights().size() > 0;
        // A one-way search is recognised only by an empty return list; there is no separate flag.
        boolean oneWay = getReturnTimetableFlights().size() == 0;
        boolean nonStopFound = false;

        // For one-way the return non-stop list is empty, so the OR reduces to the outbound result.
        // For a round trip both directions need a non-stop flight: 2 non-stop outbound and 0
        // non-stop return gives false.
        if (oneWay) {
            nonStopFound = nonStopDepartureFound || nonStopReturnFound;
        } else {
            nonStopFound = nonStopDepartureFound && nonStopReturnFound;
        }

        return nonStopFound;
    }

    private TimetableQuery(Parcel in) {
        ArrayList<TimetableFlight> outbound = new ArrayList<TimetableFlight>();
        // Reads in the order writeToParcel wrote, outbound then return; the TimetableFlight class
        // loader lets each element be recreated through its CREATOR.
        in.readList(outbound, TimetableFlight.class.getClassLoader());
        mDepartureTimetableFlights = outbound;

        ArrayList<TimetableFlight> inbound = new ArrayList<TimetableFlight>();
        in.readList(inbound, TimetableFlight.class.getClassLoader());
        mReturnTimetableFlights = inbound;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(mDepartureTimetableFlights);
        dest.writeList(mReturnTimetableFlights);
    }
}
