package com.ralriren.RalriRenAndroid.data;

import com.ralriren.RalriRenAndroid.utilities.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The beast for seat selection.
 */
public final class SeatMap {

    public static final String JSON_KEY_AVAILABLE_EML_SEAT_COUNT = "AvailableEMLSeats";
    public static final String JSON_KEY_AVAILABLE_STANDARD_SEAT_COUNT = "AvailableNonEMLSeats";
    public static final String JSON_KEY_ROW_CHARACTERISTICS = "RowCharacteristics";
    public static final String JSON_KEY_TEXT = "Text";
    private static final String CABIN_CLASS_COACH = "Y";
    private static final String CABIN_CLASS_MINT = "J";
    private static final String JSON_KEY_AIR_ROWS = "AirRows";
    private static final String JSON_KEY_CABIN_CLASS = "Class";
    private static final String JSON_KEY_CABIN_CLASSES = "CabinClasses";
    private static final String JSON_KEY_CABIN_COLUMNS = "CabinSeats";
    private static final String JSON_KEY_CABIN_CONFIGURATION = "CabinConfigurations";
    private static final String JSON_KEY_CABIN_END_ROW = "AirRowEndNumber";
    private static final String JSON_KEY_CABIN_FACILITIES = "CabinFacilities";
    private static final String JSON_KEY_CABIN_START_ROW = "AirRowStartNumber";
    private static final String JSON_KEY_COLUMN_LABEL = "Column";
    private static final String JSON_KEY_FACILITIES = "Facilities";
    private static final String JSON_KEY_ROW_NUMBER = "RowNumber";
    private static final String JSON_KEY_SEATS = "AirSeats";
    private static final String JSON_KEY_SEAT_LOCATION = "Location";
    private static final String JSON_KEY_TOTAL_SEATS = "TotalSeats";
    private static final String SEAT_LOCATION_LEFT = "L";
    private static final String SEAT_LOCATION_RIGHT = "R";

    private int mAvailableEMLSeats;
    private int mAvailableNonEMLSeats;
    private int mBlockedSeats;
    private List<String> mColumnLabels;
    private List<String> mMintColumnLabels;
    private String mEmsSeatPrice;
    private int mLeftSeatCount;
    private boolean mNonSmoking;
    private int mOccupiedSeats;
    private PlaneType mPlaneType;
    private int mRightSeatCount;
    private List<SeatRow> mRows;
    private int mTotalSeats;
    private int mMintRowStart;
    private int mMintRowEnd;

    /**
     * Identity follows Seat.equals/hashCode, so a vacated seat must be the same or an equal Seat
     * instance to be found later.
     */
    private final HashSet<Seat> mVacatedSeats = new HashSet<Seat>();

    private SeatMap() {
    }

    /**
     * True only for seats passed to addVacatedSeat; the set is never cleared, so a seat stays
     * vacated for the life of this map.
     */
    public boolean isVacated(Seat seat) {
        return mVacatedSeats.contains(seat);
    }

    /**
     * Adds a {@link Seat} to the vacated set, marking this seat as available.
     *
     * @param seat the seat to mark as available.
     */
    public void addVacatedSeat(Seat seat) {
        // Null is ignored, so isVacated(null) stays false.
        if (seat != null) {
            mVacatedSeats.add(seat);
        }
    }

    /**
     * @return the number of available EML (Even More Legroom) seats.
     */
    public int getAvailableEMLSeats() {
        return mAvailableEMLSeats;
    }

    /**
     * @param availableEMLSeats the number of available EML (Even More Legroom) seats
     */
    public void setAvailableEMLSeats(int availableEMLSeats) {
        mAvailableEMLSeats = availableEMLSeats;
    }

    /**
     * @return the number of available non-EML seats.
     */
    public int getAvailableNonEMLSeats() {
        return mAvailableNonEMLSeats;
    }

    /**
     * @param availableNonEMLSeats number of available non-EML seats.
     */
    public void setAvailableNonEMLSeats(int availableNonEMLSeats) {
        mAvailableNonEMLSeats = availableNonEMLSeats;
    }

    /**
     * @return the number of blocked seats in the seat map.
     */
    public int getBlockedSeats() {
        return mBlockedSeats;
    }

    /**
     * @param blockedSeats the number of blocked seats in the seat map.
     */
    public void setBlockedSeats(int blockedSeats) {
        mBlockedSeats = blockedSeats;
    }

    /**
     * @return the column labels for the map. e.g. [ "A", "B", "C", "D", etc. ]
     */
    public List<String> getColumnLabels() {
        return mColumnLabels;
    }

    /**
     * @param columnLabels the column labels for the map. e.g. [ "A", "B", "C", "D", etc. ]
     */
    public void setColumnLabels(List<String> columnLabels) {
        mColumnLabels = columnLabels;
    }
    
    /**
     * @return the column labels for the mint cabin.
     */
    public List<String> getMintColumnLabels() {
        return mMintColumnLabels;
    }

    /**
     * @param columnLabels the column labels for the mint cabin.
     */
    public void setMintColumnLabels(List<String> columnLabels) {
        mMintColumnLabels = columnLabels;
    }    

    /**
     * @return a String representation of the price for one EMS seat.
     */
    public String getEmsSeatPrice() {
        return mEmsSeatPrice;
    }

    /**
     * @param emsSeatPrice a String representation of the price for one EMS seat.
     */
    public void setEmsSeatPrice(String emsSeatPrice) {
        mEmsSeatPrice = emsSeatPrice;
    }

    /**
     * @return the number of seats on the left side of the plane.
     */
    public int getLeftSeatCount() {
        return mLeftSeatCount;
    }

    /**
     * @param leftSeatCount the number of seats on the left side of the plane.
     */
    public void setLeftSeatCount(int leftSeatCount) {
        mLeftSeatCount = leftSeatCount;
    }

    /**
     * @return true if non-smoking flight.
     */
    public boolean isNonSmoking() {
        return mNonSmoking;
    }

    /**
     * @param nonSmoking true if non-smoking flight.
     */
    public void setNonSmoking(boolean nonSmoking) {
        mNonSmoking = nonSmoking;
    }

    /**
     * @return number of seats occupied on this flight.
     */
    public int getOccupiedSeats() {
        return mOccupiedSeats;
    }

    /**
     * @param occupiedSeats the number of seats occupied.
     */
    public void setOccupiedSeats(int occupiedSeats) {
        mOccupiedSeats = occupiedSeats;
    }

    /**
     * @return the number of seats on the right side of the plane.
     */
    public int getRightSeatCount() {
        return mRightSeatCount;
    }

    /**
     * @param rightSeatCount the number of seats on the right side of the plane.
     */
    public void setRightSeatCount(int rightSeatCount) {
        mRightSeatCount = rightSeatCount;
    }

    /**
     * @return the total number of seats on the plane.
     */
    public int getTotalSeats() {
        return mTotalSeats;
    }

    /**
     * @param totalSeats the total number of seats on the plane.
     */
    public void setTotalSeats(int totalSeats) {
        mTotalSeats = totalSeats;
    }

    /**
     * @return the {@link List} of seats on the plane.
     */
    public List<SeatRow> getRows() {
        return mRows;
    }

    /**
     * @param rows the {@link List} of seats on the plane.
     */
    public void setRows(List<SeatRow> rows) {
        mRows = rows;
    }

    /**
     * @return the {@link PlaneType} for this {@link SeatMap}.
     */
    public PlaneType getPlaneType() {
        return mPlaneType;
    }

    /**
     * @param planeType the {@link PlaneType} for this {@link SeatMap}.
     */
    public void setPlaneType(PlaneType planeType) {
        mPlaneType = planeType;
    }

    public Seat getSeat(String seatNumber) {
        // a seat has a row number, then a letter (e.g. 15A)
        // strip the letter
        Seat seat = null;

        // Drops exactly one trailing character, so the label must be digits plus a single letter:
        // "15A" gives "15". An empty string throws StringIndexOutOfBoundsException, and a
        // non-numeric prefix throws NumberFormatException.
        String row = seatNumber.substring(0, seatNumber.length() - 1);
        int rowInt = Integer.parseInt(row, 10);
        // Assumes row N sits at index N - 1, meaning rows start at 1 with no gaps in mRows. Row 0
        // or a number past the list size throws IndexOutOfBoundsException. Returns null if the row
        // has no matching seat number.
        SeatRow seatRow = mRows.get(rowInt - 1);

        for (Seat s : seatRow.getSeats()) {
            if (seatNumber.equals(s.getSeatNumber())) {
                seat = s;
                break;
            }
        }

        return seat;
    }

    /**
     * examines this {@link SeatMap} to determine if there are no standard seats available.
     *
     * @return true if there are only EMS seats available.
     */
    public boolean hasOnlyEMSSeatsAvailable() {
        // Negative counts are treated like zero, so this is true when the standard count is 0 or
        // below and at least one EML seat is left.
        return mAvailableNonEMLSeats <= 0 && mAvailableEMLSeats >= 1;
    }
    
    public int getMintRowStart() {
        return mMintRowStart;
    }
    
    public void setMintRowStart(int mintRowStart) {
        mMintRowStart = mintRowStart;
    }  
    
    public int getMintRowEnd() {
        return mMintRowEnd;
    }
    
    public void setMintRowEnd(int mintRowEnd) {
        mMintRowEnd = mintRowEnd;
    }    

    /**
     *
     * @param seatMap the SeatMap being populated.
     * @param configurations the JSONArray that represents the cabin configurations for a {@link SeatMap}.
     */
    private static void populateCabinInfo(SeatMap seatMap, JSONArray configurations) {

        // Assertions are usually disabled on Android, so the null check below is what actually
        // guards the call.
        assert (configurations != null) : "configuration shouldn't be null";

        if (configurations != null) {

            JSONObject jsonCabinConfigurations;
            JSONArray jsonCabinColumns;
            JSONObject jsonColumn;
            String column;
            String cabinClass;

            // Each configuration is read with opt calls but dereferenced directly, so a null entry
            // or a missing CabinSeats array throws NullPointerException.
            for (int i = 0; i < configurations.length(); i++) {
                jsonCabinConfigurations = configurations.optJSONObject(i);
                cabinClass = jsonCabinConfigurations.optString(JSON_KEY_CABIN_CLASS);
                jsonCabinColumns = jsonCabinConfigurations.optJSONArray(JSON_KEY_CABIN_COLUMNS);
                int jcColLen = jsonCabinColumns.length();
                List<String> columns = new ArrayList<String>(jcColLen);

                for (int j = 0; j < jcColLen; j++) {
                    jsonColumn = jsonCabinColumns.optJSONObject(j);
                    column = jsonColumn.optString(JSON_KEY_COLUMN_LABEL);
                    columns.add(column);
                }
                
                // With several non-J configurations, the last one wins for the column labels and
                // the side counts.
                if (CABIN_CLASS_MINT.equals(cabinClass)) {
                    // A missing key reads as 0. If the configuration has no J class, start and end
                    // both stay 0, so no row with a positive number is marked Mint.
                    seatMap.setMintRowStart(jsonCabinConfigurations.optInt(JSON_KEY_CABIN_START_ROW));
                    seatMap.setMintRowEnd(jsonCabinConfigurations.optInt(JSON_KEY_CABIN_END_ROW));
                    seatMap.setMintColumnLabels(columns);
                }
                else {
                    seatMap.setColumnLabels(columns);
                    // Integer division, so odd widths lose a seat: 7 columns gives 3 per side,
                    // leaving 1 uncounted. Both sides always get the same count.
                    seatMap.setLeftSeatCount(jcColLen / 2);
                    seatMap.setRightSeatCount(jcColLen / 2);
                }
            }
        }
    }

    /**
     * populates the rows of the {@link SeatMap}.
     *
     * @param seatMap the "work-in-progress" {@link SeatMap}
     * @param jsonRows the rows to add to the {@link SeatMap}.
     */
    private static void populateRows(SeatMap seatMap, JSONArray jsonRows) {

        assert (jsonRows != null) : "rows shouldn't be null";

        // No null guard here, so a missing AirRows array throws NullPointerException on length().
        int countLength = jsonRows.length();
        List<SeatRow> rows = new ArrayList<SeatRow>(countLength);
        JSONObject jsonRow;
        JSONArray jsonSeats;
        ArrayList<Seat> seats;
        Seat seat;
        SeatRow airRow;
        String rowNumber;
        JSONArray rowCharacteristics;
        boolean isMintRow;

        for (int i = 0; i < countLength; i++) {
            jsonRow = jsonRows.optJSONObject(i);
            jsonSeats = jsonRow.optJSONArray(JSON_KEY_SEATS);
            int jsLen = jsonSeats.length();
            rowCharacteristics = jsonRow.optJSONArray(JSON_KEY_ROW_CHARACTERISTICS);
            seats = new ArrayList<Seat>(jsLen);
            rowNumber = jsonRow.optString(JSON_KEY_ROW_NUMBER);
            
            // Must run after populateCabinInfo, which sets the Mint row range this check reads. A
            // non-numeric row label is simply treated as not Mint.
            isMintRow = false;
            try {
                int rowNumberInt = Integer.parseInt(rowNumber);
                if ((rowNumberInt >= seatMap.getMintRowStart()) && (rowNumberInt <= seatMap.getMintRowEnd())) {
                    isMintRow = true;
                }
            }
            catch (NumberFormatException e) {
                // do nothing
            }

            for (int j = 0; j < jsLen; j++) {
                seat = new Seat(jsonSeats.optJSONObject(j), rowCharacteristics);
                // Only real seats in Mint rows are flagged; non-seat entries in the same row stay
                // unflagged.
                seat.setIsMintSeat(seat.isSeat() && isMintRow);
                seats.add(seat);
            }

            // The raw row label string is kept, with any leading zeros it has.
            airRow = new SeatRow(rowNumber, seats, rowCharacteristics);
            rows.add(airRow);
        }

        seatMap.setRows(rows);
    }

    /**
     *
     * @param seatMap the SeatMap being populated.
     * @param cabinClasses the JSONArray that holds the cabin class info.
     */
    private static void populateEMSPrice(SeatMap seatMap, JSONArray cabinClasses) {

        assert (cabinClasses != null) : "cabinClasses shouldn't be null";

        JSONObject jsonClass;
        String emsPrice;
        String text;
        // A missing CabinClasses array throws NullPointerException here.
        int cabinClassesLen = cabinClasses.length();

        for (int i = 0; i < cabinClassesLen; i++) {
            jsonClass = cabinClasses.optJSONObject(i);
            text = jsonClass.optString(JSON_KEY_TEXT, "");
            
            // Every class whose text contains a number overwrites the price, so the last match
            // wins. If nothing matches, the price stays null.
            if (!StringUtils.isBlank(text)) {
                // group(0) is the first run of digits and dots, for example "Add for $65.00" gives
                // "65.00". A bare "." also matches.
                Pattern pattern = Pattern.compile("([0-9.]+)");
                Matcher matcher = pattern.matcher(text);

                if (matcher.find()) {
                    emsPrice = matcher.group(0);
                    seatMap.setEmsSeatPrice(emsPrice);
                }
            }
        }
    }

    private static void populateSeatCounts(SeatMap seatMap, JSONObject airSeatMap) {
        // how many are available?
        seatMap.setAvailableEMLSeats(airSeatMap.optInt(JSON_KEY_AVAILABLE_EML_SEAT_COUNT, 0));
        seatMap.setAvailableNonEMLSeats(airSeatMap.optInt(JSON_KEY_AVAILABLE_STANDARD_SEAT_COUNT, 0));

        // how many total?
        seatMap.setTotalSeats(airSeatMap.optInt(JSON_KEY_TOTAL_SEATS, 0));

        // The plane type is chosen only from the seat count. Any count not listed, including a
        // missing count (0), falls back to Embraer190.
        switch (seatMap.getTotalSeats()) {
            case 150: // an A320
                seatMap.setPlaneType(PlaneType.A320);
                break;
            case 159:
                seatMap.setPlaneType(PlaneType.A32S);
                break;
            case 100:
                seatMap.setPlaneType(PlaneType.Embraer190);
                break;
            case 190:
                seatMap.setPlaneType(PlaneType.A321);
                break;
            default:
                seatMap.setPlaneType(PlaneType.Embraer190);
        }
    }

    public static SeatMap createSeatMap(JSONObject airSeatMap) {
        SeatMap seatMap = new SeatMap();

        // The order matters: the cabin Mint range must be set before the rows are built.
        populateSeatCounts(seatMap, airSeatMap);
        populateCabinInfo(seatMap, airSeatMap.optJSONArray(JSON_KEY_CABIN_CONFIGURATION));
        populateRows(seatMap, airSeatMap.optJSONArray(JSON_KEY_AIR_ROWS));
        populateEMSPrice(seatMap, airSeatMap.optJSONArray(JSON_KEY_CABIN_CLASSES));

        return seatMap;
    }

    public enum PlaneType {
        A320, A321, A32S, Embraer190
    }
}
