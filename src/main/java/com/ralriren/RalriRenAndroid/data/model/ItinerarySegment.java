package com.ralriren.RalriRenAndroid.data.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.ralriren.RalriRenAndroid.data.BaseObservableDaoImpl;
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class contains information about a segment of a flight including the departure and arrival
 * airport or airports.
 */
@DatabaseTable(daoClass = BaseObservableDaoImpl.class, tableName = "segments")
public final class ItinerarySegment implements Comparable<ItinerarySegment> {
  /**
   * Values are ordered by progression through check in; getCheckInState returns PreCheckInOpen
   * first, then CheckedIn, then CheckInOpen or PostCheckInOpen.
   */
  public enum CheckInState {
    PreCheckInOpen,
    CheckInOpen,
    PostCheckInOpen,
    CheckedIn
  }

  /**
   * A field representing that column in the table created to store an object of this type.
   */
  public static final String COLUMN_ITINERARY = "itinerary";
  /**
   * Stored per segment and used by compareTo, so sorting segments orders them by hours until
   * departure.
   */
  public static final String COLUMN_COUNTDOWN_TO_ETD = "countDownToETD";
  public static final String COLUMN_SEQUENCE = "sequence";

  /**
   * A convenience field that represents an empty segment.
   */
  public static final ItinerarySegment EMPTY_SEGMENT = new ItinerarySegment();

  /**
   * A JSON string literal for accessing the server-provided countdown to estimated time of departure
   * value.
   */
  private static final String JSON_KEY_COUNTDOWN_TO_ETD = "CountdownHoursToETD";

  /**
   * A JSON string literal for accessing the server-provided sequence of itinerary leg at which this
   * segment ends.
   */
  private static final String JSON_KEY_LEG_SEQUENCE_END = "LegSequenceEnd";

  /**
   * A JSON string literal for accessing the server-provided sequence of itinerary leg at which this
   * segment begins.
   */
  private static final String JSON_KEY_LEG_SEQUENCE_START = "LegSequenceStart";

  /**
   * A JSON string literal for accessing the server-provided sequence number of this segment.
   */
  private static final String JSON_KEY_SEGMENT_SEQUENCE = "SegmentSequence";

  /**
   * A JSON string literal for accessing the server-provided type of this segment, given either as a
   * string such as "Domestic", "USOutboundInternational", "USInboundInternational" or
   * "International", or as an integer.
   */
  private static final String JSON_KEY_SEGMENT_TYPE = "SegmentType";

  /**
   * A value representing an unknown type of itinerary segment.
   */
  public static final int TYPE_UNKNOWN = 0;

  /**
   * A value representing a domestic itinerary segment.
   */
  public static final int TYPE_DOMESTIC = 1;

  /**
   * A value representing an US outbound, international itinerary segment.
   */
  public static final int TYPE_US_OUTBOUND_INTERNATIONAL = 2;

  /**
   * A value representing an US inbound, international itinerary segment.
   */
  public static final int TYPE_US_INBOUND_INTERNATIONAL = 3;

  /**
   * A value representing an international, non-US bound itinerary segment.
   */
  public static final int TYPE_INTERNATIONAL = 4;

  /**
   * A log cat friendly tag to make debugging, logging, and finding errors easier.
   */
  private static final String TAG = ItinerarySegment.class.getSimpleName();

  /**
   * A contract value used by ORMLite to know which field is the id for the database. The id in this
   * case is a concatenation of the itinerary record locator number and the segment sequence number.
   */
  @DatabaseField(id = true, uniqueIndex = true)
  private String id;

  /**
   * A field containing a reference to this segment's containing itinerary.
   */
  @DatabaseField(columnName = COLUMN_ITINERARY, index = true, maxForeignAutoRefreshLevel = 4,
          foreign = true, foreignAutoRefresh = true)
  private Itinerary itinerary;

  /**
   * A field containing the number of hours until this segment will depart representing as a double.
   */
  @DatabaseField(columnName = COLUMN_COUNTDOWN_TO_ETD, index = true)
  private double countDownToETD;

  /**
   * A field containing the numeric sequence of this segment in the itinerary to which it belongs.
   */
  @DatabaseField(columnName = COLUMN_SEQUENCE, index = true)
  private String sequence;

  /**
   * A field representing the leg at the start of this segment.
   */
  @DatabaseField
  private String legSequenceStart;

  /**
   * A field representing the leg at the end of this segment.
   */
  @DatabaseField
  private String legSequenceEnd;

  /**
   * A field representing the type of segment this is such as domestic, US inbound international,
   * international, etc.
   */
  @DatabaseField
  private int type;

  /**
   * A field representing the eligibility of this segment for purposes of check in.
   */
  @DatabaseField
  private boolean isEligibleForCheckIn;

  /**
   * A field containing a collection of the segment's legs
   */
  @ForeignCollectionField(eager = true, maxEagerLevel = 3, orderColumnName = "sequence")
  private Collection<ItineraryLeg> legs;

  /**
   * A no argument constructor necessary for ORMLite and intentionally made private.
   */
  private ItinerarySegment() {
  }

  /**
   * Getter for the segment id. You can refer to this as a composite key.
   *
   * @return The segment id.
   */
  public String getId() {
    return id;
  }

  /**
   * Setter for the segment id. You can refer to this as a composite key.
   *
   * @param id The id of this segment.
   */
  public void setId(String id) {
    this.id = id;
  }

  /**
   * Getter for the owning itinerary.
   *
   * @return The owning itinerary.
   */
  public Itinerary getItinerary() {
    return itinerary;
  }

  /**
   * Getter for this segment's estimated departure time countdown.
   *
   * @return The countdown to the segment's departure in hours.
   */
  public double getCountDownToETD() {
    return countDownToETD;
  }

  /**
   * Getter for the segment sequence.
   *
   * @return the raw segment sequence simply exactly as returned by the server.
   */
  public String getSequence() {
    return sequence;
  }

  /**
   * Getter for the leg sequence at the start of this segment.
   *
   * @return The leg sequence at the start of this segment.
   */
  public String getLegSequenceStart() {
    return legSequenceStart;
  }

  /**
   * Getter for the leg sequence at the end of this segment.
   *
   * @return The leg sequence at the end of this segment.
   */
  public String getLegSequenceEnd() {
    return legSequenceEnd;
  }

  /**
   * Getter for this ItinerarySegment's type, Domestic = 1, US Outbound International = 2, US
   * Inbound International = 3, International = 4.
   *
   * @return The int value of this ItinerarySegment's type from the list above. Defaults to 0.
   */
  public int getType() {
    return type;
  }

  /**
   * Sets the type of ItinerarySegment this is, Domestic = 1, US Outbound International = 2, US
   * Inbound International = 3, International = 4.
   *
   * @param type The type value to set for this ItinerarySegment.
   */
  public void setType(int type) {
    this.type = type;
  }

  /**
   * Getter for the eligibility of this segment for check in.
   *
   * @return The boolean value of whether this segment is eligible for check in.
   */
  public boolean isEligibleForCheckIn() {
    return isEligibleForCheckIn;
  }

  /**
   * Getter for this segment's legs.
   *
   * @return A collection of this segment's legs.
   */
  public Collection<ItineraryLeg> getLegs() {
    return legs;
  }

  /**
   * For this segment grab its first leg.
   *
   * @return the first leg or null if the leg collection is empty.
   */
  public ItineraryLeg getFirstLeg() {
    ItineraryLeg leg = null;
    // Legs come from an eager collection ordered by the sequence column, so the first element is
    // the lowest sequence; throws if legs is null.
    Iterator<ItineraryLeg> iter = legs.iterator();
    if (iter.hasNext()) {
      leg = iter.next();
    }
    return leg;
  }

  /**
   * For this segment grab its last leg.
   *
   * @return the last leg or null if the leg collection is empty.
   */
  public ItineraryLeg getLastLeg() {
    ItineraryLeg leg = null;
    // Walks the whole collection because a foreign collection offers no direct access to its last
    // element; null when empty.
    for (ItineraryLeg currentLeg : legs) {
      leg = currentLeg;
    }
    return leg;
  }

  /**
   * Grabs the next leg for this segment. It will return the next upcoming leg or the first if there
   * are no upcoming legs.
   *
   * @return The next upcoming leg or the first leg if there are no upcoming legs.
   */
  public ItineraryLeg getNextLeg() {
    ItineraryLeg leg;
    List<ItineraryLeg> upcomingLegs = getUpcomingLegs();
    // When every leg arrived more than 30 minutes ago, this falls back to the first leg rather
    // than returning null; null only when there are no legs.
    if (upcomingLegs.size() > 0)
      leg = upcomingLegs.get(0);
    else
      leg = getFirstLeg();
    return leg;
  }

  /**
   * Grabs all of the legs for this segment that arrive in the future or arrived less than 30
   * minutes ago.
   *
   * @return List of upcoming legs.
   */
  public List<ItineraryLeg> getUpcomingLegs() {
    List<ItineraryLeg> itineraryLegs = new ArrayList<>();
    Calendar cal = Calendar.getInstance();
    // Consider a flight as "upcoming" up to 30 minutes after the ETA.
    cal.add(Calendar.MINUTE, -30);
    // Example: at 10:00 the threshold is 09:30, so a leg arriving at 09:45 still counts as
    // upcoming.
    final long currentTime = cal.getTime().getTime();
    for (ItineraryLeg leg : legs) {
      // Uses >= so a leg arriving exactly at the threshold is upcoming and not past; getPastLegs
      // uses < to keep the two lists disjoint.
      if (leg.getMostRelevantArrivalTime().getTime() >= currentTime) {
        itineraryLegs.add(leg);
      }
    }
    return itineraryLegs;
  }

  /**
   * Grabs all of the legs for this segment that arrived more than 30 minutes ago.
   *
   * @return List of past legs
   */
  public List<ItineraryLeg> getPastLegs() {
    List<ItineraryLeg> pastLegs = new ArrayList<>();
    Calendar calendar = Calendar.getInstance();
    // Consider a flight as "upcoming" up to 30 minutes after the ETA.
    calendar.add(Calendar.MINUTE, -30);
    // Each method reads the clock on its own, so calling both can split a leg near the threshold
    // inconsistently if time passes between calls.
    final long currentTime = calendar.getTime().getTime();
    for (ItineraryLeg leg : legs) {
      if (leg.getMostRelevantArrivalTime().getTime() < currentTime) {
        pastLegs.add(leg);
      }
    }
    return pastLegs;
  }

  /**
   * Grabs the final destination of this segment be it a connecting or nonstop segment. It just grabs
   * the arrival airport of the last leg in the leg collection of the segment.
   *
   * @return An airport representing this segment's final arrival airport.
   */
  public Airport getFinalDestinationAirport() {
    Airport airport = null;
    ItineraryLeg leg = getLastLeg();
    if (leg != null) {
      airport = leg.getArrivalAirport();
    }
    return airport;
  }

  /**
   * Grabs the airport where this segment first departs from. It just grabs the first leg in the
   * ordered leg collection and returns the leg's departure airport.
   *
   * @return An airport representing this segment's initial departure airport.
   */
  public Airport getInitialDepartureAirport() {
    Airport airport = null;
    Iterator<ItineraryLeg> iter = legs.iterator();
    if (iter.hasNext()) {
      airport = iter.next().getDepartureAirport();
    }
    return airport;
  }

  /**
   * Determines whether any itinerary legs of this segment have interline flight info.
   *
   * @return Whether any itinerary legs of this segment have interline flight info.
   */
  public boolean hasInterlineLeg() {
    for (ItineraryLeg leg : legs) {
      if (leg.isInterline())
        return true;
    }
    return false;
  }

  /**
   * Grabs the next active leg after the supplied leg.
   *
   * @param itineraryLeg the itinerary leg for which to grab the next one, if any.
   * @return The next active leg after the given leg or null if the segment's leg collection is null
   * or if no future leg is active.
   */
  public ItineraryLeg getNextActiveLeg(ItineraryLeg itineraryLeg) {
    // Only legs after the supplied one are examined; if the supplied leg is not in the collection,
    // null is returned.
    boolean foundMatch = false;
    ItineraryLeg nextActiveLeg = null;
    if (legs != null) {
      for (ItineraryLeg leg : legs) {
        // Arrived and cancelled legs are not considered active.
        if (foundMatch && leg.getStatus() != ItineraryLeg.STATUS_ARRIVED &&
                leg.getStatus() != ItineraryLeg.STATUS_CANCELLED) {
          nextActiveLeg = leg;
          break;
        }
        // Set after the status check so the matched leg itself is never returned, only a later
        // one.
        if (itineraryLeg.equals(leg))
          foundMatch = true;
      }
    }
    return nextActiveLeg;
  }

  /**
   * Determines whether check in is complete for a segment. When true that all passengers for all
   * legs in this segment have been checked in.
   *
   * @return a boolean representing that the check in status of the segment is complete.
   */
  public boolean isCheckInComplete() {
    // A null leg collection or null passenger infos count as complete, so a segment with no
    // passengers reports true.
    if (legs != null) {
      ItineraryPassengerLegInfo passengerLegInfo;
      Collection<ItineraryPassengerLegInfo> passengerLegInfos;
      for (ItineraryLeg leg : legs) {
        passengerLegInfos = leg.getPassengerLegInfos();
        if (passengerLegInfos != null) {
          for (Iterator<ItineraryPassengerLegInfo> iter = passengerLegInfos.iterator(); iter.hasNext(); ) {
            passengerLegInfo = iter.next();
            if (!passengerLegInfo.isCheckedIn()) {
              return false;
            }
          }
        }
      }
    }
    return true;
  }

  /**
   * Determines whether this segment has been checked in by the RalriRen account with the supplied
   * mosaicNumber.
   *
   * @param mosaicNumber The mosaicNumber value to check against the itinerary passengers.
   * @return true if the passenger with the given loyalty id is checked in on any leg or, when no
   * such passenger is on this segment or the number is null, if any passenger is checked in; else
   * false.
   */
  public boolean isCheckedIn(String mosaicNumber) {
    // Example: with mosaicNumber given and that passenger present but not checked in, result is
    // false even if others are checked in; if the passenger is absent, any checked-in passenger
    // makes it true.
    boolean result = true;
    boolean hasCheckedInPassengers = false;
    boolean hasCheckedInPassenger = false;
    boolean hasUserPassenger = false;
    ItineraryPassenger itineraryPassenger;
    ItineraryPassengerLegInfo itineraryPassengerLegInfo;
    Collection<ItineraryPassengerLegInfo> itineraryPassengerLegInfos;
    if (legs != null) {
      for (ItineraryLeg leg : legs) {
        itineraryPassengerLegInfos = leg.getPassengerLegInfos();
        if (itineraryPassengerLegInfos != null) {
          for (Iterator<ItineraryPassengerLegInfo> iter = itineraryPassengerLegInfos.iterator(); iter.hasNext(); ) {
            itineraryPassengerLegInfo = iter.next();
            if (itineraryPassengerLegInfo.isCheckedIn()) {
              hasCheckedInPassengers = true;
            }
            if (mosaicNumber != null) {
              itineraryPassenger = itineraryPassengerLegInfo.getItineraryPassenger();
              if (itineraryPassenger != null && mosaicNumber.equals(itineraryPassenger
                      .getLoyaltyID())) {
                hasUserPassenger = true;
                if (itineraryPassengerLegInfo.isCheckedIn()) {
                  hasCheckedInPassenger = true;
                }
              }
            }
          }
        }
      }
    }
    // && binds tighter than ||, so this reads: not user-checked-in and (user present with a
    // number, or nobody checked in).
    if (!hasCheckedInPassenger && (mosaicNumber != null && hasUserPassenger
            || !hasCheckedInPassengers)) {
      result = false;
    }
    return result;
  }

  /**
   * Determines and returns the checked in state of this segment. It will be a different state
   * depending upon the specific departure date relative to the specified check in time interval, or
   * if any passenger has already been checked in.
   *
   * @param context For retrieving the check in cutoff from the config.
   * @return A value from the enum representing the check in state of this segment.
   */
  public CheckInState getCheckInState(Context context, String mosaicNumber) {
    // Order matters: outside the 24-hour window the state is PreCheckInOpen even if passengers are
    // already checked in.
    boolean isScheduledWithin24Hours = false;
    boolean isBeforeCutoff = false;
    ItineraryLeg firstLeg = getFirstLeg();
    if (firstLeg != null) {
      isScheduledWithin24Hours = firstLeg.isScheduledDepartureWithin24Hours();
      // The cutoff is only evaluated inside the 24-hour window; otherwise isBeforeCutoff stays
      // false.
      if (isScheduledWithin24Hours)
        isBeforeCutoff = firstLeg.isEstimatedDepartureBefore(getCheckInCutoffMillis(context));
    }
    if (!isScheduledWithin24Hours)
      return CheckInState.PreCheckInOpen;
    if (isCheckedIn(mosaicNumber))
      return CheckInState.CheckedIn;
    // isScheduledWithin24Hours is always true here because the false case returned above.
    if (isScheduledWithin24Hours && isBeforeCutoff)
      return CheckInState.CheckInOpen;
    return CheckInState.PostCheckInOpen;
  }

  /**
   * @return T/F, whether or not the itinerary segment is for an international flight.
   */
  public boolean isInternational() {
    boolean returnValue;
    // TYPE_UNKNOWN, TYPE_DOMESTIC and any unlisted integer from the server are treated as not
    // international.
    switch (type) {
      case TYPE_US_OUTBOUND_INTERNATIONAL:
      case TYPE_US_INBOUND_INTERNATIONAL:
      case TYPE_INTERNATIONAL:
        returnValue = true;
        break;
      default:
        returnValue = false;
        break;
    }
    return returnValue;
  }

  /**
   * Grabs the millisecond value that represents the check in cutoff based upon a setting in the app config file.
   *
   * @param context For retrieving the check in cutoff from the config file.
   * @return The millisecond value that represents the check in cutoff based upon a setting in the app config file.
   */
  public int getCheckInCutoffMillis(Context context) {
    // Minutes to milliseconds, e.g. 60 minutes gives 3,600,000; the int product overflows above
    // about 35,791 minutes.
    return RalriRenConfig.getCheckInCutoffMinutes(context, isInternational()) * 60 * 1000;
  }

  /**
   * Determines whether a segment has more than one leg or not.
   *
   * @return a boolean indicating a connecting flight.
   */
  public boolean hasConnection() {
    // Throws if legs is null; a single-leg or empty segment is not a connection.
    return legs.size() > 1;
  }

  /**
   * Determines whether this segment has any boarding pass.
   *
   * @return a boolean indicating that the mosaic Number passed in has a boarding pass, or, if it is
   * null, that any passenger has one.
   */
  public boolean hasBoardingPass(String mosaicNumber) {
    boolean boardingPassExists = false;
    boolean hasUserBoardingPass = false;
    ItineraryPassengerLegInfo itineraryPassengerLegInfo;
    Collection<ItineraryPassengerLegInfo> itineraryPassengerLegInfos;
    if (legs != null) {
      for (ItineraryLeg leg : legs) {
        itineraryPassengerLegInfos = leg.getPassengerLegInfos();
        if (itineraryPassengerLegInfos != null) {
          for (Iterator<ItineraryPassengerLegInfo> iter = itineraryPassengerLegInfos.iterator(); iter.hasNext(); ) {
            itineraryPassengerLegInfo = iter.next();
            final boolean hasBoardingPass = !TextUtils.isEmpty(itineraryPassengerLegInfo.getBoardingPassImageUrlString());
            if (hasBoardingPass) {
              boardingPassExists = true;
            }
            if (mosaicNumber != null) {
              final ItineraryPassenger itineraryPassenger =
                      itineraryPassengerLegInfo.getItineraryPassenger();
              if (itineraryPassenger != null && mosaicNumber.equals(itineraryPassenger
                      .getLoyaltyID())) {
                if (hasBoardingPass) {
                  hasUserBoardingPass = true;
                }
              }
            }
          }
        }
      }
      // With a number given, only that passenger's passes count, so others' passes are discarded;
      // null legs leave the result false.
      if (mosaicNumber != null) {
        boardingPassExists = hasUserBoardingPass;
      }
    }
    return boardingPassExists;
  }

  /**
   * @param o The object for which to compare for equality.
   * @return true if the id of this object matches that of the given object.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    ItinerarySegment that = (ItinerarySegment) o;
    // Equality rests on id alone, matching hashCode; two segments with null ids are equal.
    return !(id != null ? !id.equals(that.id) : that.id != null);
  }

  /**
   * @return Retrieves the hashCode of the id or 0 if id is null.
   */
  @Override
  public int hashCode() {
    return id != null ? id.hashCode() : 0;
  }

  /**
   * Compares this object with another itinerary segment.
   *
   * @param itinerarySegment the itinerary segment to compare.
   * @return An int representing the relative position of this segment to the supplied one.
   */
  @Override
  public int compareTo(ItinerarySegment itinerarySegment) {
    // Orders by hours to departure, not by sequence, so it can disagree with equals for segments
    // with equal countdowns.
    return Double.compare(countDownToETD, itinerarySegment.countDownToETD);
  }

  /**
   * Generates the segment id given an itinerary record locator and segment sequence.
   *
   * @param itineraryRecordLocator The record locator associated with this segment.
   * @param sequence               The sequence number of this segment within the itinerary to which
   *                               it belongs.
   * @return A string representing the id of this segment.
   */
  public static String getSegmentId(String itineraryRecordLocator, String sequence) {
    // Example: locator "ABC123" with sequence "2" gives "ABC123_2"; a null locator yields
    // "null_2".
    return String.format("%s_%s", itineraryRecordLocator, sequence);
  }

  /**
   * Generates the ID of this segment based upon the record locator of its containing itinerary and
   * simply appends the segment sequence.
   *
   * @param itinerary The containing itinerary.
   * @param sequence  The sequence assigned to this segment by the server.
   * @return A string representing the itinerary record locator plus this segment's sequence.
   */
  private static String getSegmentId(Itinerary itinerary, String sequence) {
    return getSegmentId(itinerary.getRecordLocator(), sequence);
  }

  /**
   * Retrieves a flight segment from the data layer given the id of this segment. The id must be of
   * the standard format: {itinerary record locator} + _ + {Segment Sequence}.
   *
   * @param id The id of this segment.
   * @return The flights segment with the matching id or null if it doesn't exist or the segment
   * with the given id failed to be retrieved for any reason.
   */
  @Deprecated
  public static ItinerarySegment getItinerarySegment(DatabaseHelper dbHelper, String id) {
    ItinerarySegment segment = null;
    try {
      Dao<ItinerarySegment, String> daoSegment = dbHelper.getItinerarySegmentDao();
      segment = getItinerarySegment(daoSegment, id);
    } catch (SQLException e) {
      Log.e(TAG, "Failed to query for itinerary segment", e);
    }
    return segment;
  }

  /**
   * Retrieves a flight segment from the data layer given the id of this segment. The id must be of
   * the standard format: {itinerary record locator} + _ + {Segment Sequence}.
   *
   * @param daoSegment The segment Data Access Object.
   * @param id         The id of this segment.
   * @return The flights segment with the matching id or null if it doesn't exist or the segment
   * with the given id failed to be retrieved for any reason.
   */
  public static ItinerarySegment getItinerarySegment(Dao<ItinerarySegment, String> daoSegment, String id) {
    ItinerarySegment segment = null;
    try {
      segment = daoSegment.queryForId(id);
    } catch (SQLException e) {
      Log.e(TAG, "Failed to query for itinerary segment", e);
    }
    return segment;
  }

  /**
   * Retrieves a flight segment from the data layer given the id of this segment. The id must be of
   * the standard format: {itineraryRecordLoctor} + _ + {Segment Sequence}.
   *
   * @param dbHelper               The database helper on which to operate.
   * @param itineraryRecordLocator The record locator associated with this segment.
   * @param segmentSequence        The sequence number of this segment within the itinerary to which
   *                               it belongs.
   * @return The flights segment with the matching id or null if it doesn't exist or the segment
   * with the given id failed to be retrieved for any reason.
   */
  public static ItinerarySegment getItinerarySegment(DatabaseHelper dbHelper, String itineraryRecordLocator, String segmentSequence) {
    String segmentId = getSegmentId(itineraryRecordLocator, segmentSequence);
    return getItinerarySegment(dbHelper, segmentId);
  }

  /**
   * Creates or updates a segment for the specified itinerary using the specified JSON and
   * pre-existing database if available.
   *
   * @param dbHelper           the database helper to use for storage.
   * @param itinerary          the containing itinerary for which to create this segment.
   * @param jsonSegment        the JSON format segment from which to create or update the segment.
   * @param isEligibleForCheckIn T/F, whether or not the segment is eligible for check in.
   * @return The segment.
   */
  public static ItinerarySegment createOrUpdateSegment(DatabaseHelper dbHelper, Itinerary itinerary, JSONObject jsonSegment, boolean isEligibleForCheckIn) {
    ItinerarySegment segment = null;
    try {
      // The sequence is read first because it forms the id used to find an existing row.
      final String sequence = jsonSegment.getString(JSON_KEY_SEGMENT_SEQUENCE);
      String segmentId = ItinerarySegment.getSegmentId(itinerary, sequence);
      segment = getItinerarySegment(dbHelper, segmentId);
      // Id, sequence and itinerary are only set on creation; an existing row keeps its original
      // values.
      if (segment == null) {
        segment = new ItinerarySegment();
        segment.setId(segmentId);
        segment.sequence = sequence;
        segment.itinerary = itinerary;
      }
      // On a missing key the segment may be partly updated but is not saved, and is still
      // returned; when the key fails before lookup, null is returned.
      segment.legSequenceStart = jsonSegment.getString(JSON_KEY_LEG_SEQUENCE_START);
      segment.legSequenceEnd = jsonSegment.getString(JSON_KEY_LEG_SEQUENCE_END);
      segment.countDownToETD = jsonSegment.getDouble(JSON_KEY_COUNTDOWN_TO_ETD);
      segment.isEligibleForCheckIn = isEligibleForCheckIn;
      parseSegmentType(jsonSegment, segment);
      Dao<ItinerarySegment, String> daoSegment = dbHelper.getItinerarySegmentDao();
      daoSegment.createOrUpdate(segment);
    } catch (JSONException e) {
      Log.e(TAG, "Failed to create or update Itinerary Segment.", e);
    } catch (SQLException e) {
      Log.e(TAG, "Failed to create or update Itinerary Segment.", e);
    }
    return segment;
  }

  /**
   * Determines the segment type from the controlled vocabulary supplied by parsing the JSON segment.
   *
   * @param jsonSegment   the JSON format segment from which to create or update the segment.
   * @param itinerarySegment the itinerary segment in which to set the segment type.
   * @throws JSONException JSON Exception
   */
  private static void parseSegmentType(JSONObject jsonSegment, ItinerarySegment itinerarySegment) throws JSONException {
    int type;
    // The server may send the type as a string or a number, so both forms are accepted.
    Object segmentTypeValue = jsonSegment.get(ItinerarySegment.JSON_KEY_SEGMENT_TYPE);
    if (segmentTypeValue instanceof String) {
      String jsonValue = (String) segmentTypeValue;
      if ("Domestic".equals(jsonValue))
        type = TYPE_DOMESTIC;
      else if ("USOutboundInternational".equals(jsonValue))
        type = TYPE_US_OUTBOUND_INTERNATIONAL;
      else if ("USInboundInternational".equals(jsonValue))
        type = TYPE_US_INBOUND_INTERNATIONAL;
      else if ("International".equals(jsonValue))
        type = TYPE_INTERNATIONAL;
      else
        type = TYPE_UNKNOWN;
    } else {
      // A non-integer value such as a double throws ClassCastException, which the callers do not
      // catch.
      type = (Integer) segmentTypeValue;
    }
    itinerarySegment.setType(type);
  }

  /**
   * Deletes all itinerary segments from the database.
   */
  public static void deleteAll(DatabaseHelper dbHelper) {
    try {
      Dao<ItinerarySegment, String> daoSegment = dbHelper.getItinerarySegmentDao();
      DeleteBuilder<ItinerarySegment, String> deleteBuilder = daoSegment.deleteBuilder();
      deleteBuilder.delete();
    } catch (SQLException e) {
      Log.e(TAG, "Failed to delete Itinerary Leg.", e);
    }
  }
}
