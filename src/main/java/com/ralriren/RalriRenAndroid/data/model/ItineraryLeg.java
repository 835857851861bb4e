/*
 * Persists one flight leg of an itinerary as an ORMLite row and derives display and timing facts
 * from it. The static createOrUpdateItineraryLeg path takes a server JSON leg, finds the matching
 * stored row (by segment when a segment list is given, otherwise by flight date, flight number and
 * airports), copies status, times, gates and flags into it, and saves it through the DAO from
 * helper.getItineraryLegDao(). The other static helpers query, bulk-update or delete rows by the
 * watch-list, notification and reminder flags or by arrival time. Instance methods read the stored
 * fields to choose the most relevant times, test delays against a 15-minute threshold and test
 * time windows relative to the device clock. Every static helper logs SQLException (and
 * JSONException) and does not rethrow, so callers see null, false or no change instead.
 */
package com.ralriren.RalriRenAndroid.data.model;

import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.ralriren.RalriRenAndroid.data.BaseObservableDaoImpl;
import com.ralriren.RalriRenAndroid.utilities.DateUtils;
import com.ralriren.RalriRenAndroid.utilities.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The DAO class for this table is BaseObservableDaoImpl; each static helper here reaches it only
 * through helper.getItineraryLegDao().
 */
@DatabaseTable(daoClass = BaseObservableDaoImpl.class, tableName = ItineraryLeg.TABLE_NAME)
public final class ItineraryLeg {
    private static final String TAG = ItineraryLeg.class.getSimpleName();

    public static final String TABLE_NAME = "itinerary_legs";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_HAS_REMINDER = "hasReminder";
    public static final String COLUMN_SEGMENT = "segment";
    public static final String COLUMN_SEQUENCE = "sequence";
    public static final String COLUMN_THRU_FLIGHT_LEG = "isThruFlightLeg";
    public static final String COLUMN_DEPARTURE_TERMINAL = "departureTerminal";
    public static final String COLUMN_ARRIVAL_TERMINAL = "arrivalTerminal";
    private static final String COLUMN_ARRIVAL_ACTUAL = "arrivalActual";
    private static final String COLUMN_ARRIVAL_SCHEDULED = "arrivalScheduled";
    private static final String COLUMN_FLIGHT_NUMBER = "flightNumber";
    private static final String COLUMN_IN_WATCH_LIST = "isInWatchList";
    private static final String COLUMN_RECEIVING_NOTIFICATIONS = "receivingNotifications";
    private static final String COLUMN_FLIGHT_DATE = "flightDate";
    private static final String COLUMN_DEPARTURE_AIRPORT = "departureAirport";
    private static final String COLUMN_ARRIVAL_AIRPORT = "arrivalAirport";

    /**
     * 15 * 60 * 1000 = 900,000 ms, the largest estimated-minus-scheduled gap that still counts as
     * not delayed in isDepartureDelayed and isArrivalDelayed.
     */
    private static final long FIFTEEN_MINUTES = 15 * 60 * 1000;

    /**
     * Codes stored in the status column; createOrUpdateItineraryLeg derives one from the status
     * text on each update, and 0 (UNKNOWN) is also the default of the int field.
     */
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_CANCELLED = 1;
    public static final int STATUS_DELAYED = 2;
    public static final int STATUS_DIVERTED = 3;
    public static final int STATUS_ON_TIME = 4;
    public static final int STATUS_ARRIVED = 5;
    public static final int STATUS_LANDED = 6;
    public static final int STATUS_DEPARTED = 7;
    public static final int STATUS_BOARDING = 8;
    public static final int STATUS_DIVERTED_ARRIVAL = 9;
    public static final int STATUS_CLOSED = 10;
    public static final int STATUS_TAXIING = 11;
    public static final int STATUS_EN_ROUTE = 12;

    /**
     * Status texts from the server; most are compared whole with equalsIgnoreCase, but the divert
     * and arrv keys are matched as substrings of the lower-cased text.
     */
    private static final String STATUS_KEY_CANCELLED = "cancelled";
    private static final String STATUS_KEY_DELAYED = "delayed";
    private static final String STATUS_KEY_DIVERTED = "divert";
    private static final String STATUS_KEY_ON_TIME = "on time";
    private static final String STATUS_KEY_ARRIVED = "arrived";
    private static final String STATUS_KEY_LANDED = "landed";
    private static final String STATUS_KEY_DEPARTED = "departed";
    private static final String STATUS_KEY_BOARDING = "boarding";
    private static final String STATUS_KEY_DIVERTED_ARRIVAL = "arrv";
    private static final String STATUS_KEY_CLOSED = "closed";
    private static final String STATUS_KEY_TAXIING = "taxiing";
    private static final String STATUS_KEY_EN_ROUTE = "en route";

    /**
     * The first four keys plus OperatingAirlineCode are read from the nested FlightKey object; the
     * others are read from the leg object itself.
     */
    private static final String JSON_KEY_DEPARTURE_AIRPORT = "DepartureAirport";
    private static final String JSON_KEY_FLIGHT_NUMBER = "FlightNumber";
    private static final String JSON_KEY_ARRIVAL_AIRPORT = "ArrivalAirport";
    private static final String JSON_KEY_FLIGHT_KEY = "FlightKey";
    private static final String JSON_KEY_STATUS = "Status";
    private static final String JSON_KEY_LEG_STATUS = "LegStatus";
    private static final String JSON_KEY_IS_THRU_FLIGHT_LEG = "IsThruFlightLeg";
    private static final String JSON_KEY_OPERATING_AIRLINE = "OperatingAirlineCode";
    private static final String JSON_KEY_SEQUENCE = "LegSequence";

    /**
     * Stays 0 on a leg built with new, so dao.createOrUpdate inserts it and assigns an id; a leg
     * loaded from a query keeps its id and is updated.
     */
    @DatabaseField(columnName=COLUMN_ID, generatedId=true, uniqueIndex = true)
    private int id;

    /**
     * Only the segment's id is stored; foreignAutoRefresh loads the rest when the leg is read. It
     * can remain null for legs saved without a segment list.
     */
    @DatabaseField(columnName=COLUMN_SEGMENT, foreign = true, foreignAutoRefresh = true, index = true)
    private ItinerarySegment segment;

    /**
     * Kept as text and compared with String.compareTo against a segment's start and end sequences
     * in createOrUpdateItineraryLeg, so "2" falls in the range "1" to "3".
     */
    @DatabaseField(columnName=COLUMN_SEQUENCE, index = true)
    private String sequence;

    @DatabaseField(columnName=COLUMN_THRU_FLIGHT_LEG)
    private boolean isThruFlightLeg;

    /**
     * Eager foreign collection: ORMLite fills it with the ItineraryLegSeat rows whose foreign
     * field points at this leg when the leg is loaded; getSeatForPassenger scans it.
     */
    @ForeignCollectionField(eager = true, maxEagerLevel = 5)
    private Collection<ItineraryLegSeat> itineraryLegSeats;

    /**
     * Filled the same way from ItineraryPassengerLegInfo rows and scanned by getLegForPassenger.
     */
    @ForeignCollectionField(eager = true, maxEagerLevel = 5)
    private Collection<ItineraryPassengerLegInfo> passengerLegInfos;

    /**
     * Stored as the airport's id; both lookup queries compare this column with the Airport passed
     * in, so the match is on that id.
     */
    @DatabaseField(columnName = COLUMN_DEPARTURE_AIRPORT, index = true, foreign= true, foreignAutoRefresh = true)
    private Airport departureAirport;

    @DatabaseField(columnName=COLUMN_ARRIVAL_AIRPORT, index = true, foreign= true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 5)
    private Airport arrivalAirport;

    /**
     * DATE_LONG stores milliseconds since the epoch; getMostRelevantDepartureTime and
     * getMostRelevantArrivalTime treat null or 0 here as no value.
     */
    @DatabaseField(dataType = DataType.DATE_LONG)
    private Date departureTimeScheduled;

    @DatabaseField(dataType = DataType.DATE_LONG)
    private Date departureTimeEstimated;

    @DatabaseField(dataType = DataType.DATE_LONG)
    private Date departureTimeActual;

    @DatabaseField(columnName=COLUMN_ARRIVAL_SCHEDULED, dataType = DataType.DATE_LONG)
    private Date arrivalTimeScheduled;

    @DatabaseField(dataType = DataType.DATE_LONG)
    private Date arrivalTimeEstimated;

    /**
     * Indexed because deleteOldWatchedLegs filters on it.
     */
    @DatabaseField(columnName = COLUMN_ARRIVAL_ACTUAL, dataType = DataType.DATE_LONG, index = true)
    private Date arrivalTimeActual;

    /**
     * Holds one of the STATUS_* codes, set together with statusString.
     */
    @DatabaseField(canBeNull = true)
    private int status;

    /**
     * Raw status text from the server, or "ON TIME" when the JSON carries none; kept even when it
     * maps to STATUS_UNKNOWN.
     */
    @DatabaseField(canBeNull = true)
    private String statusString;

    @DatabaseField(columnName = COLUMN_FLIGHT_NUMBER, canBeNull = true, index = true)
    private String flightNumber;

    @DatabaseField(canBeNull = true)
    private String arrivalGate;

    @DatabaseField(canBeNull = true)
    private String departureGate;

    @DatabaseField(canBeNull = true, columnName = COLUMN_ARRIVAL_TERMINAL)
    private String arrivalTerminal;

    @DatabaseField(canBeNull = true, columnName = COLUMN_DEPARTURE_TERMINAL)
    private String departureTerminal;

    /**
     * This flag, receivingNotifications and hasReminder are what getWatchedLegs,
     * getLegsWithNotifications, getLegsWithReminders and the two delete helpers select on.
     */
    @DatabaseField(columnName = COLUMN_IN_WATCH_LIST, index = true)
    private boolean isInWatchList;

    @DatabaseField(columnName = COLUMN_RECEIVING_NOTIFICATIONS)
    private boolean receivingNotifications;

    @DatabaseField(canBeNull = true)
    private String carouselId;

    @DatabaseField(canBeNull = true)
    private String carrierCode;

    @DatabaseField(columnName = COLUMN_HAS_REMINDER)
    private boolean hasReminder;

    /**
     * Set by createOrUpdateItineraryLeg only when the parsed value is after the epoch, so an
     * existing date survives a response with an unusable one.
     */
    @DatabaseField(columnName=COLUMN_FLIGHT_DATE, dataType = DataType.DATE_LONG)
    private Date flightDate;


    /**
     * New legs are built only inside createOrUpdateItineraryLeg; ORMLite uses this no-argument
     * constructor for rows it loads.
     */
    private ItineraryLeg() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ItinerarySegment getSegment() {
        return segment;
    }

    public void setSegment(ItinerarySegment segment) {
        this.segment = segment;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getSequence() {
        return sequence;
    }

    public Collection<ItineraryLegSeat> getSeats() {
        return itineraryLegSeats;
    }

    public void setSeats(Collection<ItineraryLegSeat> itineraryLegSeats) {
        this.itineraryLegSeats = itineraryLegSeats;
    }

    /**
     * Linear scan of the eager seat collection; returns the first seat whose passenger sequence
     * equals the argument, or null when none does.
     */
    public ItineraryLegSeat getSeatForPassenger(String passengerSequence) {
        ItineraryLegSeat customerSeat = null;

        for (ItineraryLegSeat seat: itineraryLegSeats) {
            if (seat.getPassengerSequence().equals(passengerSequence)) {
                customerSeat = seat;
                break;
            }
        }
        return customerSeat;
    }

    /**
     * Same first-match scan over the passenger leg infos, comparing each info's passenger's
     * sequence; null when nothing matches.
     */
    public ItineraryPassengerLegInfo getLegForPassenger(String passengerSequence) {
        for (ItineraryPassengerLegInfo info: getPassengerLegInfos()) {
            if (info.getItineraryPassenger().getPassengerSequence().equals(passengerSequence)) {
                return info;
            }
        }
        return null;
    }

    public void setDepartureAirport(Airport departureAirport) {
        this.departureAirport = departureAirport;
    }

    public Airport getDepartureAirport() {
        return departureAirport;
    }

    public void setArrivalAirport(Airport arrivalAirport) {
        this.arrivalAirport = arrivalAirport;
    }

    public Airport getArrivalAirport() {
        return arrivalAirport;
    }

    public void setDepartureTimeScheduled(Date departureTimeScheduled) {
        this.departureTimeScheduled = departureTimeScheduled;
    }

    public Date getDepartureTimeScheduled() {
        return departureTimeScheduled;
    }

    public void setDepartureTimeEstimated(Date departureTimeEstimated) {
        this.departureTimeEstimated = departureTimeEstimated;
    }

    public Date getDepartureTimeEstimated() {
        return departureTimeEstimated;
    }

    public void setDepartureTimeActual(Date departureTimeActual) {
        this.departureTimeActual = departureTimeActual;
    }

    public Date getDepartureTimeActual() {
        return departureTimeActual;
    }

    public void setArrivalTimeScheduled(Date arrivalTimeScheduled) {
        this.arrivalTimeScheduled = arrivalTimeScheduled;
    }

    public Date getArrivalTimeScheduled() {
        return arrivalTimeScheduled;
    }

    public void setArrivalTimeEstimated(Date arrivalTimeEstimated) {
        this.arrivalTimeEstimated = arrivalTimeEstimated;
    }

    public Date getArrivalTimeEstimated() {
        return arrivalTimeEstimated;
    }

    public void setArrivalTimeActual(Date arrivalTimeActual) {
        this.arrivalTimeActual = arrivalTimeActual;
    }

    public Date getArrivalTimeActual() {
        return arrivalTimeActual;
    }

    public Date getFlightDate() {
        return flightDate;
    }

    public void setFlightDate(Date flightDate) {
        this.flightDate = flightDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusString() {
        return statusString;
    }

    public void setStatusString(String statusString) {
        this.statusString = statusString;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public String getDisplayFlightNumber() {
        // The regex removes every leading zero: "0123" gives "123", and "0000" gives "".
        return flightNumber.replaceFirst("^0+", "");
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public String getArrivalGate() {
        return arrivalGate;
    }

    public void setArrivalGate(String arrivalGate) {
        this.arrivalGate = arrivalGate;
    }

    public String getDepartureGate() {
        return departureGate;
    }

    public void setDepartureGate(String departureGate) {
        this.departureGate = departureGate;
    }

    public String getArrivalTerminal() {
        return arrivalTerminal;
    }

    public void setArrivalTerminal(String arrivalTerminal) {
        this.arrivalTerminal = arrivalTerminal;
    }

    public String getDepartureTerminal() {
        return departureTerminal;
    }

    public void setDepartureTerminal(String departureTerminal) {
        this.departureTerminal = departureTerminal;
    }

    public String getCarrierCode() {
        return carrierCode;
    }

    public void setCarrierCode(String carrierCode) {
        this.carrierCode = carrierCode;
    }

    public String getCarouselId() {
        return carouselId;
    }

    public void setCarouselId(String carouselId) {
        this.carouselId = carouselId;
    }

    /**
     * Falls back actual, then estimated, then scheduled. Example: actual stored as 0 and estimated
     * 14:10 returns the estimated 14:10; with all three null or 0 the result is null.
     */
    public Date getMostRelevantArrivalTime() {
        if (arrivalTimeActual != null && arrivalTimeActual.getTime() != 0) {
            return arrivalTimeActual;
        }
        else if (arrivalTimeEstimated != null && arrivalTimeEstimated.getTime() != 0) {
            return arrivalTimeEstimated;
        }
        else if (arrivalTimeScheduled != null && arrivalTimeScheduled.getTime() != 0) {
            return arrivalTimeScheduled;
        }
        return null;
    }

    /**
     * Same fallback order as the arrival version, applied to the three departure times.
     */
    public Date getMostRelevantDepartureTime() {
        if (departureTimeActual != null && departureTimeActual.getTime() != 0) {
            return departureTimeActual;
        }
        else if (departureTimeEstimated != null && departureTimeEstimated.getTime() != 0) {
            return departureTimeEstimated;
        }
        else if (departureTimeScheduled != null && departureTimeScheduled.getTime() != 0) {
            return departureTimeScheduled;
        }
        return null;
    }

    public Date getBoardingTime() {
        // Most relevant departure minus DateUtils.THIRTY_MINUTES, so an actual or estimated
        // departure moves boarding too; the leg needs at least one non-zero departure time for
        // this call.
        return new Date(getMostRelevantDepartureTime().getTime() - DateUtils.THIRTY_MINUTES);
    }

    public boolean isScheduledDepartureWithinTwoHours() {

        // Only the scheduled time counts here; a later estimated time does not move the window,
        // and a null scheduled time gives false.
        if (departureTimeScheduled != null) {

            long now = new Date().getTime();
            // A departure already in the past gives a negative difference and also returns true.
            return (departureTimeScheduled.getTime() - now) <= DateUtils.TWO_HOURS;
        }
        return false;
    }

    public boolean isScheduledDepartureWithin24Hours() {

        // Same test as the two-hour check with DateUtils.TWENTY_FOUR_HOURS as the limit.
        if (departureTimeScheduled != null) {
            long now = new Date().getTime();
            // Past departures also return true.
            return (departureTimeScheduled.getTime() - now) <= DateUtils.TWENTY_FOUR_HOURS;
        }
        return false;
    }

    /*
        This method is used to determine whether the current time is near the scheduled arrival time
     */
    public boolean isScheduledArrivalWithinTwoWeeks() {
        if (arrivalTimeScheduled != null) {
            // Example: an arrival scheduled 10 days ahead gives a difference under two weeks and
            // returns true; one 20 days ahead returns false.
            long flightTime = arrivalTimeScheduled.getTime();
            long currentTime = new Date().getTime();

            // Past arrivals give a negative difference and satisfy the first test already.
            return flightTime - currentTime <= DateUtils.TWO_WEEKS ||
                    (currentTime > flightTime && currentTime - flightTime <= DateUtils.TWO_HOURS);

        }
        return false;
    }

    public boolean isScheduledDepartureAfter24HoursAgo() {
        // True when the scheduled departure is later than now minus 24 hours; with now at 12:00, a
        // departure at 13:00 yesterday qualifies and one at 11:00 yesterday does not. Null gives
        // false.
        long oneDay = DateUtils.TWENTY_FOUR_HOURS;
        long pastBuffer = new Date().getTime() - oneDay;
        return (departureTimeScheduled != null &&
                pastBuffer < departureTimeScheduled.getTime());
    }

    public boolean isScheduledDepartureBefore48HoursFromNow() {
        // True when the scheduled departure is earlier than 48 hours from now. Example: a
        // departure 47 h ahead qualifies, one 72 h ahead does not.
        long twoDays = DateUtils.FORTY_EIGHT_HOURS;
        long futureBuffer = new Date().getTime() + twoDays;
        // A null scheduled departure gives false, as in the other window checks.
        return (departureTimeScheduled != null &&
                departureTimeScheduled.getTime() < futureBuffer);
    }

    public boolean isEstimatedDepartureBefore(int duration) {
        // True while now is before the departure less the duration (the check-in cutoff), i.e. the
        // most relevant departure time is later than now plus the duration.
        long futureBuffer = new Date().getTime() + duration;
        // Uses the most relevant departure, so an actual or estimated time overrides the scheduled
        // one. duration is in milliseconds: with 3,600,000 (one hour) a departure 90 minutes away
        // returns true and one 45 minutes away false.
        Date departureTime = getMostRelevantDepartureTime();
        return (departureTime != null && departureTime.getTime() > futureBuffer);
    }

    public boolean isDelayed() {

        // True when either side is delayed, so a late estimated arrival marks the leg delayed even
        // if departure is on schedule.
        return isDepartureDelayed() || isArrivalDelayed();
    }

    public boolean isDepartureDelayed() {
        // Order matters: an explicit DELAYED status wins, LANDED or ARRIVED suppress the time
        // comparison, and only then are the times compared.
        if (STATUS_DELAYED == status) {
            return true;
        }
        else if (STATUS_LANDED == status || STATUS_ARRIVED == status) {
            return false;
        }
        else if (departureTimeEstimated == null || (departureTimeEstimated.getTime() - departureTimeScheduled.getTime() <= FIFTEEN_MINUTES)) {
            return false;
        }
        return true;
    }

    public boolean isArrivalDelayed() {
        // Mirrors isDepartureDelayed using the arrival times and the same 15-minute limit.
        if (STATUS_DELAYED == status) {
            return true;
        }
        else if (STATUS_LANDED == status || STATUS_ARRIVED == status) {
            return false;
        }
        else if (arrivalTimeEstimated == null || (arrivalTimeEstimated.getTime() - arrivalTimeScheduled.getTime() <= FIFTEEN_MINUTES)) {
            return false;
        }
        return true;
    }

    public boolean hasFlightArrived() {
        // Only LANDED and ARRIVED count; a DIVERTED_ARRIVAL status does not.
        return status == STATUS_LANDED || status == STATUS_ARRIVED;
    }

    public boolean hasFlightDeparted() {
        // Only DEPARTED counts, so TAXIING, EN_ROUTE, LANDED and ARRIVED legs all return false.
        return status == STATUS_DEPARTED;
    }

    public boolean isInterline() {
        // True for every carrier code other than "B6", including a null code.
        return !("B6").equals(carrierCode);
    }

    public String getOperatingAirline() {

        // Maps the operating carrier code stored from the FlightKey to a display name; a code not
        // in the chain, or null, gives the empty string.
        if (("B6").equals(this.carrierCode))
            return ("RalriRen");
        else if (("EI".equals(this.carrierCode)))
            return ("Aer Lingus");
        else if (("AA".equals(this.carrierCode)))
            return ("American Airlines");
        else if (("9K".equals(this.carrierCode)))
            return ("Cape Air");
        else if (("LY".equals(this.carrierCode)))
            return ("EL AL ISRAEL AIRLINES");
        else if (("EK".equals(this.carrierCode)))
            return ("EMIRATES");
        else if (("FI".equals(this.carrierCode)))
            return ("ICELANDAIR");
        else if (("9W".equals(this.carrierCode)))
            return ("JET AIRWAYS");
        else if (("LA".equals(this.carrierCode)))
            return ("LAN Airlines");
        else if (("QR".equals(this.carrierCode)))
            return ("Qatar Airways");
        else if (("SA".equals(this.carrierCode)))
            return ("SOUTH AFRICAN AIRWAYS");
        else if (("KK".equals(this.carrierCode)))
            return ("TAM AIRLINES");
        else if (("VS".equals(this.carrierCode)))
            return ("VIRGIN ATLANTIC AIRWAYS");
        else return ("");
    }

    public boolean isInWatchList() {
        return isInWatchList;
    }

    public void setInWatchList(boolean inWatchList) {
        isInWatchList = inWatchList;
    }

    public boolean isReceivingNotifications() {
        return receivingNotifications;
    }

    public void setReceivingNotifications(boolean receivingNotifications) {
        this.receivingNotifications = receivingNotifications;
    }

    public boolean hasReminder() {
        return hasReminder;
    }

    public void setHasReminder(boolean hasReminder) {
        this.hasReminder = hasReminder;
    }

    public boolean isThruFlight() { return isThruFlightLeg; }

    public Collection<ItineraryPassengerLegInfo> getPassengerLegInfos() { return passengerLegInfos; }

    /**
     * Looks up by primary key; null when no row has that id or when the query throws.
     */
    public static ItineraryLeg getItineraryLeg(DatabaseHelper helper, int itineraryLegId) {
        Dao<ItineraryLeg, Integer> dao;
        ItineraryLeg itineraryLeg = null;

        try {
            dao = helper.getItineraryLegDao();
            itineraryLeg = dao.queryForId(itineraryLegId);
        } catch (SQLException e) {
            Log.e(TAG, "Failed to query for flight leg", e);
        }

        return itineraryLeg;
    }

    /**
     * Finds the first leg matching flight date, both airports and flight number;
     * createOrUpdateItineraryLeg uses it only when no segment list was supplied. Returns null on
     * no match or on SQLException.
     */
    public static ItineraryLeg getItineraryLeg(DatabaseHelper helper, Date flightDate, String flightNumber,
                                               Airport departureAirport, Airport arrivalAirport) {

        Dao<ItineraryLeg, Integer> dao;
        ItineraryLeg itineraryLeg = null;

        try {
            dao = helper.getItineraryLegDao();

            QueryBuilder<ItineraryLeg, Integer> queryBuilder = dao.queryBuilder();
            Where<ItineraryLeg, Integer> where = queryBuilder.where();
            where.eq(COLUMN_FLIGHT_DATE, flightDate).and().eq(COLUMN_DEPARTURE_AIRPORT, departureAirport).and()
                    .eq(COLUMN_ARRIVAL_AIRPORT, arrivalAirport).and().eq(COLUMN_FLIGHT_NUMBER, flightNumber);

            itineraryLeg = dao.queryForFirst(queryBuilder.prepare());

        } catch (SQLException e) {
            Log.e(TAG, "Failed to query for flight leg", e);
        }

        return itineraryLeg;
    }

    /**
     * Same first-match lookup as the public one, but keyed on the segment instead of the flight
     * date, so one flight number can have separate rows under different segments.
     */
    private static ItineraryLeg getItineraryLeg(DatabaseHelper helper, ItinerarySegment itinerarySegment,
                                                Airport departureAirport, Airport arrivalAirport,
                                                String flightNumber) {
        Dao<ItineraryLeg, Integer> dao;
        ItineraryLeg itineraryLeg = null;

        try {
            dao = helper.getItineraryLegDao();

            QueryBuilder<ItineraryLeg, Integer> queryBuilder = dao.queryBuilder();
            Where<ItineraryLeg, Integer> where = queryBuilder.where();
            where.eq(COLUMN_SEGMENT, itinerarySegment).and().eq(COLUMN_DEPARTURE_AIRPORT, departureAirport).and()
                    .eq(COLUMN_ARRIVAL_AIRPORT, arrivalAirport).and().eq(COLUMN_FLIGHT_NUMBER, flightNumber);

            itineraryLeg = dao.queryForFirst(queryBuilder.prepare());

        } catch (SQLException e) {
            Log.e(TAG, "Failed to query for itinerary leg", e);
        }

        return itineraryLeg;
    }

    /**
     * Returns an empty list when no leg is watched, but null when the query throws, so callers
     * need to handle both.
     */
    public static List<ItineraryLeg> getWatchedLegs(DatabaseHelper helper) {
        Dao<ItineraryLeg, Integer> dao;
        List<ItineraryLeg> itineraryLegs = null;

        try {
            dao = helper.getItineraryLegDao();

            QueryBuilder<ItineraryLeg, Integer> queryBuilder = dao.queryBuilder();
            Where<ItineraryLeg, Integer> where = queryBuilder.where();
            where.eq(COLUMN_IN_WATCH_LIST, true);

            itineraryLegs = dao.query(queryBuilder.prepare());

        } catch (SQLException e) {
            Log.e(TAG, "Failed to query for flight legs", e);
        }

        return itineraryLegs;
    }

    /**
     * in() with the single value true selects the same rows as an equality test on the reminder
     * flag; null is returned on SQLException.
     */
    public static List<ItineraryLeg> getLegsWithReminders(DatabaseHelper helper) {
        Dao<ItineraryLeg, Integer> dao;
        List<ItineraryLeg> itineraryLegs = null;

        try {
            dao = helper.getItineraryLegDao();

            QueryBuilder<ItineraryLeg, Integer> queryBuilder = dao.queryBuilder();
            Where<ItineraryLeg, Integer> where = queryBuilder.where();
            where.in(COLUMN_HAS_REMINDER, true);

            itineraryLegs = dao.query(queryBuilder.prepare());

        } catch (SQLException e) {
            Log.e(TAG, "Failed to query for flight legs", e);
        }

        return itineraryLegs;
    }

    /**
     * Selects legs whose notification flag is set; same empty-versus-null result rule as
     * getWatchedLegs.
     */
    public static List<ItineraryLeg> getLegsWithNotifications(DatabaseHelper helper) {
        Dao<ItineraryLeg, Integer> dao;
        List<ItineraryLeg> itineraryLegs = null;

        try {
            dao = helper.getItineraryLegDao();

            QueryBuilder<ItineraryLeg, Integer> queryBuilder = dao.queryBuilder();
            Where<ItineraryLeg, Integer> where = queryBuilder.where();
            where.eq(COLUMN_RECEIVING_NOTIFICATIONS, true);

            itineraryLegs = dao.query(queryBuilder.prepare());

        } catch (SQLException e) {
            Log.e(TAG, "Failed to query for flight legs", e);
        }

        return itineraryLegs;
    }

    /**
     * Selects every leg whose id is in the list; ids with no row are simply absent from the
     * result, and null is returned on SQLException.
     */
    public static List<ItineraryLeg> getFlightLegs(DatabaseHelper helper, List<Integer> ids) {
        Dao<ItineraryLeg, Integer> dao;
        List<ItineraryLeg> itineraryLegs = null;

        try {
            dao = helper.getItineraryLegDao();

            QueryBuilder<ItineraryLeg, Integer> queryBuilder = dao.queryBuilder();
            Where<ItineraryLeg, Integer> where = queryBuilder.where();

            where.in(COLUMN_ID, ids);

            itineraryLegs = dao.query(queryBuilder.prepare());

        } catch (SQLException e) {
            Log.e(TAG, "Failed to query for flight legs", e);
        }

        return itineraryLegs;
    }

    /**
     * Upserts one leg from a server JSON object: resolve airports, pick the owning segment, find
     * or create the row, copy status, times and optional fields, then save. A passed-in airport
     * takes priority over the FlightKey codes.
     */
    public static ItineraryLeg createOrUpdateItineraryLeg(DatabaseHelper helper,
                                                          ArrayList<ItinerarySegment> itinerarySegments,
                                                          Airport departureAirport, Airport arrivalAirport,
                                                          JSONObject jsonItineraryLeg) {
        ItineraryLeg itineraryLeg = null;

        try {
            // FlightKey is required; getJSONObject throws JSONException when it is missing, which
            // is caught below and leaves the result null.
            JSONObject jsonFlightKey = jsonItineraryLeg.getJSONObject(JSON_KEY_FLIGHT_KEY);

            if (departureAirport == null) {
                // Airports are looked up by their FlightKey codes only when the caller did not
                // pass them.
                departureAirport = Airport.getAirport(helper, jsonFlightKey.getString(JSON_KEY_DEPARTURE_AIRPORT));
            }

            if (arrivalAirport == null) {
                arrivalAirport = Airport.getAirport(helper, jsonFlightKey.getString(JSON_KEY_ARRIVAL_AIRPORT));
            }

            // optString yields "" for a missing key, so the isEmpty check below covers both
            // missing and empty sequences.
            String sequence = jsonItineraryLeg.optString(JSON_KEY_SEQUENCE);

            ItinerarySegment itinerarySegment = null;

            if (!TextUtils.isEmpty(sequence) && itinerarySegments != null) {
                for(ItinerarySegment segment: itinerarySegments) {
                    // Picks the first segment whose inclusive string range holds the sequence;
                    // example: sequence "2" matches a segment running "1" to "3", and a sequence
                    // outside every range leaves the segment null.
                    if (sequence.compareTo(segment.getLegSequenceStart()) >= 0 &&
                            sequence.compareTo(segment.getLegSequenceEnd()) <= 0) {

                        itinerarySegment = segment;
                        break;
                    }
                }


            }

            String flightNumber = jsonFlightKey.getString(JSON_KEY_FLIGHT_NUMBER);

            if (itinerarySegment != null) {
                // Lookup by segment first, so a leg inside a known segment is matched on segment,
                // airports and flight number and not on date.
                itineraryLeg = getItineraryLeg(helper, itinerarySegment, departureAirport, arrivalAirport, flightNumber);
            }

            //Check for existing leg by flight date, departure and arrival airports, and flight number.
            Date flightDate = DateUtils.getDateFromRalriRenTimeString(jsonFlightKey.getString("FlightDate"), 0);
            // The date-based lookup runs only when no segment list was given; when a list was
            // given but no segment matched, a new leg is created below.
            if (itineraryLeg == null && itinerarySegments == null) {
                itineraryLeg = getItineraryLeg(helper, flightDate, flightNumber, departureAirport, arrivalAirport);
            }

            //If there are no legs, create a new one.
            if (itineraryLeg == null) {
                itineraryLeg = new ItineraryLeg();
                // Airports and flight number are set only on a new leg; a matched leg keeps its
                // stored values for these fields.
                itineraryLeg.setDepartureAirport(departureAirport);
                itineraryLeg.setArrivalAirport(arrivalAirport);
                itineraryLeg.setFlightNumber(flightNumber);
            }

            // Assigns the segment when the leg has none or when a different segment matched; a
            // null itinerarySegment leaves an existing segment untouched, so a segment is never
            // cleared here.
            if (itineraryLeg.getSegment() == null ||
                    (itinerarySegment != null && !itineraryLeg.getSegment().getId().equals(itinerarySegment.getId()))) {

                itineraryLeg.setSegment(itinerarySegment);
            }

            // An empty sequence keeps the stored one.
            if (!TextUtils.isEmpty(sequence)) {
                itineraryLeg.setSequence(sequence);
            }

            // getString throws when OperatingAirlineCode is missing; the leg built so far is then
            // returned without being saved.
            itineraryLeg.setCarrierCode(jsonFlightKey.getString(JSON_KEY_OPERATING_AIRLINE));

            String statusStr = null;

            // Status is preferred over LegStatus when both are present; an empty value falls
            // through to the ON TIME default below.
            if (jsonItineraryLeg.has(JSON_KEY_STATUS)) {
                statusStr = jsonItineraryLeg.optString(JSON_KEY_STATUS);
            }
            else if (jsonItineraryLeg.has(JSON_KEY_LEG_STATUS)){
                statusStr = jsonItineraryLeg.optString(JSON_KEY_LEG_STATUS);
            }

            if (!StringUtils.isEmpty(statusStr)) {
                itineraryLeg.setStatusString(statusStr);
                // Exact matches are tried before the substring tests, and divert is tested before
                // arrv, so text containing both maps to DIVERTED; "en route" is compared exactly
                // after the substring tests.
                if (STATUS_KEY_CANCELLED.equalsIgnoreCase(statusStr)) {
                    itineraryLeg.setStatus(STATUS_CANCELLED);
                } else if (STATUS_KEY_ARRIVED.equalsIgnoreCase(statusStr)) {
                    itineraryLeg.setStatus(STATUS_ARRIVED);
                } else if (STATUS_KEY_DELAYED.equalsIgnoreCase(statusStr)) {
                    itineraryLeg.setStatus(STATUS_DELAYED);
                } else if (STATUS_KEY_DEPARTED.equalsIgnoreCase(statusStr)) {
                    itineraryLeg.setStatus(STATUS_DEPARTED);
                } else if (STATUS_KEY_LANDED.equalsIgnoreCase(statusStr)) {
                    itineraryLeg.setStatus(STATUS_LANDED);
                } else if (STATUS_KEY_ON_TIME.equalsIgnoreCase(statusStr)) {
                    itineraryLeg.setStatus(STATUS_ON_TIME);
                } else if (STATUS_KEY_BOARDING.equalsIgnoreCase(statusStr)) {
                    itineraryLeg.setStatus(STATUS_BOARDING);
                } else if (STATUS_KEY_TAXIING.equalsIgnoreCase(statusStr)) {
                    itineraryLeg.setStatus(STATUS_TAXIING);
                } else if (STATUS_KEY_CLOSED.equalsIgnoreCase(statusStr)) {
                    itineraryLeg.setStatus(STATUS_CLOSED);
                } else if (statusStr.toLowerCase(Locale.US).contains(STATUS_KEY_DIVERTED)) {
                    itineraryLeg.setStatus(STATUS_DIVERTED);
                } else if (statusStr.toLowerCase(Locale.US).contains(STATUS_KEY_DIVERTED_ARRIVAL)) {
                    itineraryLeg.setStatus(STATUS_DIVERTED_ARRIVAL);
                } else if (STATUS_KEY_EN_ROUTE.equalsIgnoreCase(statusStr)) {
                    itineraryLeg.setStatus(STATUS_EN_ROUTE);
                } else {
                    // Unrecognised text keeps its raw statusString but gets code 0.
                    itineraryLeg.setStatus(STATUS_UNKNOWN);
                }
            }
            else {
                // No status in the JSON is treated as on time, stored as "ON TIME" with
                // STATUS_ON_TIME.
                itineraryLeg.setStatusString(STATUS_KEY_ON_TIME.toUpperCase(Locale.US));
                itineraryLeg.setStatus(STATUS_ON_TIME);
            }

            // flightDate was parsed above with a variance of 0, unlike the leg times below.
            if (flightDate.getTime() > 0) {
                itineraryLeg.setFlightDate(flightDate);
            }

            // Each airport's getCurrentVarianceMinutes() value is passed to the parser for that
            // airport's own times; departure and arrival times are overwritten on every update,
            // even with values parsed from an empty string.
            int varianceMinutes = itineraryLeg.getDepartureAirport().getCurrentVarianceMinutes();

            // Set departure value for the leg
            itineraryLeg.setDepartureTimeScheduled(DateUtils.getDateFromRalriRenTimeString(
                    jsonItineraryLeg.optString("ScheduledDepartureDateTime", ""), varianceMinutes));
            itineraryLeg.setDepartureTimeEstimated(DateUtils.getDateFromRalriRenTimeString(
                    jsonItineraryLeg.optString("EstimatedDepartureDateTime", ""), varianceMinutes));
            itineraryLeg.setDepartureTimeActual(DateUtils.getDateFromRalriRenTimeString(
                    jsonItineraryLeg.optString("ActualDepartureDateTime",""), varianceMinutes));
            
           // Switches to the arrival airport's value before the three arrival times are parsed.
           varianceMinutes = itineraryLeg.getArrivalAirport().getCurrentVarianceMinutes();  

            // Set arrival times for leg
            itineraryLeg.setArrivalTimeScheduled(DateUtils.getDateFromRalriRenTimeString(
                    jsonItineraryLeg.optString("ScheduledArrivalDateTime", ""), varianceMinutes));
            itineraryLeg.setArrivalTimeEstimated(DateUtils.getDateFromRalriRenTimeString(
                    jsonItineraryLeg.optString("EstimatedArrivalDateTime", ""), varianceMinutes));
            itineraryLeg.setArrivalTimeActual(DateUtils.getDateFromRalriRenTimeString(
                    jsonItineraryLeg.optString("ActualArrivalDateTime", ""), varianceMinutes));

            // Gates, carousel and terminals are overwritten only when the new value is non-blank,
            // so an earlier value survives a response that omits it.
            String arrivalGate = jsonItineraryLeg.optString("ArrivalGate");
            if (!StringUtils.isBlank(arrivalGate)) {
                itineraryLeg.setArrivalGate(arrivalGate);
            }

            String departureGate = jsonItineraryLeg.optString("DepartureGate");
            if (!StringUtils.isBlank(departureGate)) {
                itineraryLeg.setDepartureGate(departureGate);
            }

            String carouselId = jsonItineraryLeg.optString("CarouselId");
            if (!StringUtils.isBlank(carouselId)) {
                itineraryLeg.setCarouselId(carouselId);
            }

            String arrivalTerminal = jsonItineraryLeg.optString("ArrivalTerminal");
            if (!StringUtils.isBlank(arrivalTerminal)) {
                itineraryLeg.setArrivalTerminal(arrivalTerminal);
            }

            String departureTerminal = jsonItineraryLeg.optString("DepartureTerminal");
            if (!StringUtils.isBlank(departureTerminal)) {
                itineraryLeg.setDepartureTerminal(departureTerminal);
            }

            // The thru-flight flag changes only when the key is present; otherwise the stored or
            // default false value stays.
            if(jsonItineraryLeg.has(JSON_KEY_IS_THRU_FLIGHT_LEG)) {
                itineraryLeg.isThruFlightLeg = jsonItineraryLeg.getBoolean(JSON_KEY_IS_THRU_FLIGHT_LEG);
            }

            Dao<ItineraryLeg, Integer> dao = helper.getItineraryLegDao();
            // Inserts when the id is still 0 and updates the matched row otherwise.
            dao.createOrUpdate(itineraryLeg);

        } catch (JSONException je) {
            // Both failure kinds are logged only; the caller gets null if the failure came before
            // a leg was found or built, otherwise a leg that may not be saved.
            Log.e(TAG, "Failed to create or update Itinerary Leg.", je);
        } catch (SQLException se) {
            Log.e(TAG, "Failed to create or update Itinerary Leg.", se);
        }

        return itineraryLeg;
    }

    public static ItineraryLeg createOrUpdateItineraryLeg(DatabaseHelper helper, Airport departureAirport,
                                                          Airport arrivalAirport, JSONObject jsonItineraryLeg) {

        // A null segment list sends matching through the flight-date lookup and leaves the segment
        // of a new leg null.
        return createOrUpdateItineraryLeg(helper, null, departureAirport, arrivalAirport, jsonItineraryLeg);
    }

    public static void update(DatabaseHelper helper, ItineraryLeg itineraryLeg) {
        try {
            Dao<ItineraryLeg, Integer> dao = helper.getItineraryLegDao();
            // Updates the row with this leg's id; SQLException is logged and not rethrown.
            dao.update(itineraryLeg);
        } catch(SQLException se) {
            Log.e(TAG, "Failed to update Flight Leg.", se);
        }
    }

    public static boolean hasLegArrivingWithinTwoWeeks(DatabaseHelper helper) {
        Dao<ItineraryLeg, Integer> dao;

        // Get 2 weeks in the future.
        Calendar cal = Calendar.getInstance();
        // Adding two WEEK_OF_MONTH units moves the calendar 14 days ahead.
        cal.add(Calendar.WEEK_OF_MONTH, 2);
        Date twoWeeksFuture = cal.getTime();

        //Go back two weeks and a further 30 minutes, so legs that arrived in the last 30 minutes still count.
        cal.add(Calendar.WEEK_OF_MONTH, -2);
        // Undoing the two weeks and taking 30 minutes more leaves now minus 30 minutes; example:
        // at 12:00 the window runs from 11:30 today to 12:00 fourteen days later.
        cal.add(Calendar.MINUTE, -30);

        Date thirtyMinutePastBuffer = cal.getTime();

        try {
            dao = helper.getItineraryLegDao();

            QueryBuilder<ItineraryLeg, Integer> queryBuilder = dao.queryBuilder();
            Where<ItineraryLeg, Integer> where = queryBuilder.where();
            where.between(COLUMN_ARRIVAL_SCHEDULED, thirtyMinutePastBuffer, twoWeeksFuture);

            ItineraryLeg itineraryLeg = dao.queryForFirst(queryBuilder.prepare());

            if (itineraryLeg != null) {
                return true;
            }

        } catch (SQLException e) {
            Log.e(TAG, "Failed to query for itinerary leg", e);
        }
        return false;
    }

    public static void clearRecordOfAllItineraryLegsReceivingNotifications(DatabaseHelper helper) {
        Dao<ItineraryLeg, Integer> dao;

        try {
            dao = helper.getItineraryLegDao();
            UpdateBuilder<ItineraryLeg, Integer> ub = dao.updateBuilder();
            // No where clause, so the notification flag is cleared on every leg row.
            ub.updateColumnValue(COLUMN_RECEIVING_NOTIFICATIONS, false);
            ub.update();
        } catch(SQLException se) {
            Log.e(TAG, "Failed to clear record of all itinerary legs receiving notifications.", se);
        }
    }


    /*
      Deletes all ItineraryLeg records from the database that aren't currently in the watchlist,
      nor are they receiving notifications
     */
    public static void deleteLegsNotInWatchListOrReceivingNotifications(DatabaseHelper helper) {
        try {
            Dao<ItineraryLeg, Integer> dao = helper.getItineraryLegDao();
            DeleteBuilder<ItineraryLeg, Integer> db = dao.deleteBuilder();

            // Removes only rows where both flags are false; hasReminder is not part of the
            // condition, so a leg that has only a reminder is deleted as well.
            Where<ItineraryLeg, Integer> where = db.where();
            where.eq(COLUMN_IN_WATCH_LIST, false)
                    .and().eq(COLUMN_RECEIVING_NOTIFICATIONS, false);

            dao.delete(db.prepare());

        } catch (SQLException se) {
            Log.e(TAG, "Failed to delete Flight Legs.", se);
        }
    }

    /*
    Deletes all watched ItineraryLeg records whose actual arrival was more than 24 hours ago
     */
    public static void deleteOldWatchedLegs(DatabaseHelper helper) {

        try {
            Dao<ItineraryLeg, Integer> dao = helper.getItineraryLegDao();
            DeleteBuilder<ItineraryLeg, Integer> db = dao.deleteBuilder();

            Calendar date = Calendar.getInstance();
            // Cutoff is now minus 24 hours; example: at 10:00 a watched leg that actually arrived
            // at 09:00 yesterday (25 hours ago) is deleted, while a watched leg with no actual
            // arrival is kept however old it is.
            date.add(Calendar.HOUR_OF_DAY, -24);

            Where<ItineraryLeg, Integer> where = db.where();
            where.eq(COLUMN_IN_WATCH_LIST, true)
                    .and().isNotNull(COLUMN_ARRIVAL_ACTUAL)
                    .and().lt(COLUMN_ARRIVAL_ACTUAL, date.getTime());
            dao.delete(db.prepare());
        } catch (SQLException se) {
            Log.e(TAG, "Failed to delete Flight Legs.", se);
        }
    }
}
