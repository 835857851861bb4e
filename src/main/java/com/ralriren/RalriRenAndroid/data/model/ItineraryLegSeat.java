/*
 * Stores one passenger's seat on one itinerary leg as a database row keyed by a composite string,
 * and lets it travel between Android components as a Parcelable. createOrUpdate reads a seat JSON
 * object and looks up the existing row with getItineraryLegSeat. It creates a new instance only
 * when no row is found, copies whichever seat fields the JSON carries and saves through the DAO.
 * The parcel round trip carries only the key, the passenger sequence and the seat number, so a
 * rebuilt instance has no leg and a false extra-space flag.
 */
package com.ralriren.RalriRenAndroid.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "itinerary_leg_seats")
public class ItineraryLegSeat implements Parcelable {

  public static final String TABLE_NAME = "itinerary_leg_seats";

  private static final String TAG = ItineraryLegSeat.class.getSimpleName();
  /**
   * Joins the leg id and the passenger sequence with an underscore, so leg id 42 and sequence "1"
   * give "42_1". The constructor and getItineraryLegSeat both build the key from this format,
   * which is what lets a lookup find a row that was saved earlier.
   */
  private static final String ITINERARY_LEG_ID_PASSENGER_SEQUENCE_FORMAT = "%s_%s";

  private static final String JSON_KEY_SEAT_NUMBER = "SeatNumber";
  private static final String JSON_KEY_EVEN_MORE_SPACE = "IsEvenMoreSpace";
  private static final String JSON_KEY_PASSENGER_SEQUENCE = "PassengerSequence";

  public static final String COLUMN_EVEN_MORE_SPACE = "isEvenMoreSpace";

  @DatabaseField(id = true, uniqueIndex = true)
  private String itineraryLegIDAndPassengerSequence;

  /**
   * foreignAutoRefresh makes ORMLite load the full leg whenever a seat row is read, not just its
   * id.
   */
  @DatabaseField(foreign = true, index = true, foreignAutoRefresh = true, canBeNull = false)
  private ItineraryLeg itineraryLeg;

  @DatabaseField(canBeNull = false)
  private String passengerSequence;

  @DatabaseField
  private String seatNumber;

  @DatabaseField(columnName = COLUMN_EVEN_MORE_SPACE)
  private boolean isEvenMoreSpace;

  /**
   * No-arg constructor used by ORMLite when it builds instances from query results.
   */
  private ItineraryLegSeat() {
  }

  public ItineraryLegSeat(ItineraryLeg itineraryLeg, String passengerSequence) {
    this.itineraryLeg = itineraryLeg;
    this.passengerSequence = passengerSequence;
    // The key is derived from the leg's id at construction, so the leg must be non-null and
    // already have its id.
    this.itineraryLegIDAndPassengerSequence = String.format(ITINERARY_LEG_ID_PASSENGER_SEQUENCE_FORMAT, itineraryLeg.getId(), passengerSequence);
  }

  public String getItineraryLegIDAndPassengerSequence() {
    return itineraryLegIDAndPassengerSequence;
  }

  public void setItineraryLegIDAndPassengerSequence(String itineraryLegIDAndPassengerSequence) {
    this.itineraryLegIDAndPassengerSequence = itineraryLegIDAndPassengerSequence;
  }

  public ItineraryLeg getItineraryLeg() {
    return itineraryLeg;
  }

  public void setItineraryLeg(ItineraryLeg itineraryLeg) {
    this.itineraryLeg = itineraryLeg;
  }

  public String getPassengerSequence() {
    return passengerSequence;
  }

  public void setPassengerSequence(String passengerSequence) {
    this.passengerSequence = passengerSequence;
  }

  public String getSeatNumber() {
    return seatNumber;
  }

  public void setSeatNumber(String seatNumber) {
    this.seatNumber = seatNumber;
  }

  public boolean isEvenMoreSpaceSeat() {
    return isEvenMoreSpace;
  }

  /* Database methods */

  public static ItineraryLegSeat getItineraryLegSeat(DatabaseHelper dbHelper, ItineraryLeg itineraryLeg, String passengerSequence) {
    ItineraryLegSeat itineraryLegSeat = null;
    String itineraryLedIdPassengerSequence = String.format(ITINERARY_LEG_ID_PASSENGER_SEQUENCE_FORMAT, itineraryLeg.getId(), passengerSequence);
    try {
      Dao<ItineraryLegSeat, String> daoItineraryLegSeat = dbHelper.getItineraryLegSeatDao();
      // Returns null when no row matches. A SQLException is logged and also yields null, so
      // callers cannot tell a missing row from a failed query.
      itineraryLegSeat = daoItineraryLegSeat.queryForId(itineraryLedIdPassengerSequence);
    } catch (SQLException e) {
      Log.e(TAG, "Failed to query ItineraryLegSeat.", e);
    }
    return itineraryLegSeat;
  }

  public static ItineraryLegSeat createOrUpdate(DatabaseHelper dbHelper, ItineraryLeg itineraryLeg, JSONObject itineraryLegSeatJson) {
    ItineraryLegSeat itineraryLegSeat = null;
    try {
      // getString throws if the sequence key is missing; the catch below then returns null because
      // nothing has been assigned yet.
      String passengerSequence = itineraryLegSeatJson.getString(JSON_KEY_PASSENGER_SEQUENCE);
      itineraryLegSeat = getItineraryLegSeat(dbHelper, itineraryLeg, passengerSequence);
      if (itineraryLegSeat == null) {
        itineraryLegSeat = new ItineraryLegSeat(itineraryLeg, passengerSequence);
      }
      // Keys absent from the JSON leave the values already loaded from an existing row unchanged.
      if (itineraryLegSeatJson.has(JSON_KEY_SEAT_NUMBER)) {
        String seatNumber = itineraryLegSeatJson.getString(JSON_KEY_SEAT_NUMBER);
        // remove leading zero if present
        if (seatNumber.startsWith("0")) {
          // Only one leading zero is removed: "012" becomes "12" and "007" becomes "07".
          seatNumber = seatNumber.substring(1);
        }

        itineraryLegSeat.setSeatNumber(seatNumber);
      }
      if (itineraryLegSeatJson.has(JSON_KEY_EVEN_MORE_SPACE)) {
        // optBoolean yields false when the value is not a boolean or a "true"/"false" string.
        itineraryLegSeat.isEvenMoreSpace = itineraryLegSeatJson.optBoolean(JSON_KEY_EVEN_MORE_SPACE);
      }
      // ORMLite inserts or updates by the composite id. On failure the unsaved in-memory object is
      // still returned.
      dbHelper.getItineraryLegSeatDao().createOrUpdate(itineraryLegSeat);
    } catch (JSONException e) {
      Log.e(TAG, "Failed to create or update ItineraryLegSeat.", e);
    } catch (SQLException e) {
      Log.e(TAG, "Failed to create or update ItineraryLegSeat.", e);
    }
    return itineraryLegSeat;
  }

  /* Parcelable */

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Write order must match the read order in the Parcel constructor below.
    dest.writeString(itineraryLegIDAndPassengerSequence);
    dest.writeString(passengerSequence);
    dest.writeString(seatNumber);
  }

  public static final Parcelable.Creator<ItineraryLegSeat> CREATOR = new Parcelable.Creator<ItineraryLegSeat>() {
    public ItineraryLegSeat createFromParcel(Parcel in) {
      return new ItineraryLegSeat(in);
    }

    public ItineraryLegSeat[] newArray(int size) {
      return new ItineraryLegSeat[size];
    }
  };

  /**
   * Reads fields in the same order they were written; itineraryLeg and isEvenMoreSpace keep their
   * defaults.
   */
  private ItineraryLegSeat(Parcel in) {
    itineraryLegIDAndPassengerSequence = in.readString();
    passengerSequence = in.readString();
    seatNumber = in.readString();
  }
}
