/*
 * Builds one timetable itinerary from a JSON object with a "Legs" array and a "ViaStops" string.
 * It keeps the first leg's flight number and departure time and the last leg's flight number and
 * arrival time. The static factory is the only JSON entry point, and a missing key or wrong type
 * makes it log and return null instead of throwing. Instances move between Android components as
 * Parcelables, so writeToParcel and the Parcel constructor must handle the five fields in the same
 * order.
 */
package com.ralriren.RalriRenAndroid.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.ralriren.RalriRenAndroid.utilities.DateUtils;
import com.ralriren.RalriRenAndroid.utilities.StringUtils;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimetableFlight implements Parcelable {

    public static final Parcelable.Creator<TimetableFlight> CREATOR = new Parcelable.Creator<TimetableFlight>() {
        @Override
        public TimetableFlight createFromParcel(Parcel in) {
            return new TimetableFlight(in);
        }

        @Override
        public TimetableFlight[] newArray(int size) {
            return new TimetableFlight[size];
        }
    };
    private static final String JSON_KEY_ARRIVAL_TIME = "ArrivalTime";
    private static final String JSON_KEY_DEPARTURE_TIME = "DepartureTime";
    private static final String JSON_KEY_FLIGHT_NUMBER = "FlightNumber";
    private static final String JSON_KEY_LEGS = "Legs";
    private static final String JSON_KEY_VIA_STOPS = "ViaStops";
    private static final String NON_STOP = "Non-stop";
    private static final String TAG = TimetableFlight.class.getSimpleName();
    private String mArrivingFlightNumber;
    private String mDepartingFlightNumber;
    private Date mArrivalTime;
    private Date mDepartureTime;
    private String mViaStop;

    private TimetableFlight() {
    }

    public static TimetableFlight createTimetableFlight(JSONObject jsonObject) {
        try {
            TimetableFlight timetableFlight = new TimetableFlight();
            JSONArray legs = jsonObject.getJSONArray(JSON_KEY_LEGS);
            // An empty "Legs" array makes getJSONObject(0) throw JSONException, which the catch
            // turns into a logged null result.
            JSONObject departureLeg = legs.getJSONObject(0);
            JSONObject arrivalLeg;
            int legCount = legs.length();

            // With one leg, that leg supplies both ends; with three legs, leg 0 gives the
            // departure, leg 2 gives the arrival, and leg 1 is not read.
            if (legCount == 1) {
                arrivalLeg = departureLeg;
            } else {
                arrivalLeg = legs.getJSONObject(legCount - 1);
            }

            timetableFlight.mDepartingFlightNumber = departureLeg.getString(JSON_KEY_FLIGHT_NUMBER);
            timetableFlight.mArrivingFlightNumber = arrivalLeg.getString(JSON_KEY_FLIGHT_NUMBER);
            timetableFlight.mDepartureTime = DateUtils.getDateFromRalriRenTimeString(departureLeg.getString(JSON_KEY_DEPARTURE_TIME), 0);
            timetableFlight.mArrivalTime = DateUtils.getDateFromRalriRenTimeString(arrivalLeg.getString(JSON_KEY_ARRIVAL_TIME), 0);

            String viaStops = jsonObject.getString(JSON_KEY_VIA_STOPS);

            // An empty via-stops string is replaced by the "Non-stop" marker, which isNonStop
            // later compares against.
            if (StringUtils.isEmpty(viaStops)) {
                viaStops = NON_STOP;
            }

            timetableFlight.mViaStop = viaStops;
            return timetableFlight;
        } catch (JSONException e) {
            Log.e(TAG, "Failed to create TimetableFlight data.", e);
            return null;
        }
    }

    public String getDepartingFlightNumber() {
        return mDepartingFlightNumber;
    }

    public String getArrivingFlightNumber() {
        return mArrivingFlightNumber;
    }

    public Date getDepartureTime() {
        return mDepartureTime;
    }

    public Date getArrivalTime() {
        return mArrivalTime;
    }

    public String getViaStop() {
        return mViaStop;
    }

    public boolean isNonStop() {
        // True only when mViaStop exactly equals "Non-stop", whether it was substituted by the
        // factory or arrived literally in the JSON.
        return mViaStop.equals(NON_STOP);
    }

    private TimetableFlight(Parcel in) {
        mDepartingFlightNumber = in.readString();
        mArrivingFlightNumber = in.readString();
        // Reads back the epoch milliseconds that writeToParcel stored for each date, in the same
        // order as they were written.
        mDepartureTime = new Date(in.readLong());
        mArrivalTime = new Date(in.readLong());
        mViaStop = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDepartingFlightNumber);
        dest.writeString(mArrivingFlightNumber);
        dest.writeLong(mDepartureTime.getTime());
        dest.writeLong(mArrivalTime.getTime());
        dest.writeString(mViaStop);
    }
}
