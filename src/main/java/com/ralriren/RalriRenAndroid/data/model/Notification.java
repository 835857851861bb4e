/*
 * Stores flight-status push notifications in the notifications table and turns each raw message
 * text into a flight number, a formatted title and a formatted message. createFromJson reads the
 * event code, date and text from a JSON payload and looks for a row with the same date and text.
 * Only when none is found does it build a new entity, run parseMessage on it and insert it.
 * parseMessage picks a regex by event type and fills the parsed fields from Android string
 * resources. The static helpers read, count or clear the table through the DAO that DatabaseHelper
 * supplies, logging SQL failures instead of throwing them.
 */
package com.ralriren.RalriRenAndroid.data.model;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.ralriren.RalriRenAndroid.R;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

@DatabaseTable(tableName = "notifications")
public class Notification {
    private final static String TAG = Notification.class.getSimpleName();

    /**
     * Parses the payload's date string, which must end in a numeric zone offset such as +0200. A
     * single static instance serves every call to createFromJson.
     */
    private final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US);

    // Maps lettered divert event codes to their numeric event types
    private final static Map<String, Integer> DIVERT_CODE_MAP = new HashMap<>(9);
    static {
        DIVERT_CODE_MAP.put("A", 8);
        DIVERT_CODE_MAP.put("B", 9);
        DIVERT_CODE_MAP.put("C", 10);
        DIVERT_CODE_MAP.put("D", 11);
        DIVERT_CODE_MAP.put("E", 12);
        DIVERT_CODE_MAP.put("F", 13);
        DIVERT_CODE_MAP.put("G", 14);
        DIVERT_CODE_MAP.put("H", 15);
        DIVERT_CODE_MAP.put("I", 16);
    }

    private static final String COLUMN_MESSAGE = "message";
    /**
     * No annotation names this column; it matches the default column name of the eventType field,
     * so renaming that field breaks the filters in getCount and getValidNotifications.
     */
    private static final String COLUMN_EVENT = "eventType";
    private static final String COLUMN_DATE = "date";

    /**
     * 120 × 60,000 ms = 7,200,000 ms, the largest age at which isRebookAvailable can still return
     * true.
     */
    private final static int TWO_HOURS = 120 * (60 * 1000);

    /**
     * Assigned by the database on insert, so it is 0 on an object that was never saved.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = COLUMN_MESSAGE)
    private String message;

    @DatabaseField
    private String flightNumber;

    /**
     * Values 1 to 16 select a rule in parseMessage, and -1 marks an unrecognized code. Rows at 0
     * or below are left out of getCount and getValidNotifications.
     */
    @DatabaseField
    private int eventType;

    @DatabaseField(columnName = COLUMN_DATE)
    private Date date;

    /**
     * parsedTitle and parsedMessage hold resource-formatted text and can stay null: for an event
     * type with no rule, or when the regex finds no match (only the message in most cases, both in
     * the delay cases).
     */
    @DatabaseField
    private String parsedTitle;

    @DatabaseField
    private String parsedMessage;

    /**
     * The stored flag is set by parseMessage for types 1 and 2; the getter also limits it by age.
     */
    @DatabaseField
    private boolean rebookAvailable;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getParsedTitle() {
        return parsedTitle;
    }

    public void setParsedTitle(String parsedTitle) {
        this.parsedTitle = parsedTitle;
    }

    public String getParsedMessage() {
        return parsedMessage;
    }

    public void setParsedMessage(String parsedMessage) {
        this.parsedMessage = parsedMessage;
    }

    /**
     * Example with the flag set: a notification 90 minutes old gives 5,400,000 ms ≤ 7,200,000, so
     * true. At 121 minutes it returns false, while the stored flag stays true.
     */
    public boolean isRebookAvailable() {
        boolean showRebook = rebookAvailable;

        // Rebook is offered only until two hours after the notification date. A null date throws
        // here when the stored flag is true.
        showRebook = showRebook && ((new Date().getTime() - date.getTime()) <= TWO_HOURS);

        return showRebook;
    }

    public void setRebookAvailable(boolean rebookAvailable) {
        this.rebookAvailable = rebookAvailable;
    }

    /**
     * Adds a space before a trailing AM or PM only when the string has no space at all. "10:45PM"
     * becomes "10:45 PM", while "10:45 PM" and "22:45" come back unchanged.
     */
    private String addSpaceBeforeAmPm(String time) {
        StringBuilder modifiedTime = new StringBuilder(time);

        if ((time.endsWith("AM") || time.endsWith("PM")) && !time.contains(" ")) {
            modifiedTime.insert(modifiedTime.length() - 2, ' ');
        }

        return modifiedTime.toString();
    }

    /**
     * Fills flightNumber, parsedTitle, parsedMessage and, for types 1 and 2, rebookAvailable from
     * message according to eventType. Every regex starts with [^:]+:, so the text needs a colon
     * somewhere before the '#' that precedes the flight number. Fields are assigned only on a
     * match, so a failed match leaves earlier values in place, and event types outside 1 to 16
     * change nothing.
     */
    private void parseMessage(Context context) {
        Resources resources = context.getResources();

        switch (eventType) {
            // Canceled / rebooked
            case 1:
            case 2:
                {
                    // Group 1 is the token after '#'. Because the .* before \.\s+ is greedy, group
                    // 2 is everything after the last period that is followed by whitespace:
                    // "Alert: Flight #123 canceled. Please call us." gives 123 and "Please call
                    // us."
                    Pattern pattern = Pattern.compile("[^:]+:.*#(\\S+).*\\.\\s+(.*)");
                    Matcher matcher = pattern.matcher(this.message);

                    if (matcher.find()) {
                        flightNumber = matcher.group(1);
                        parsedMessage = matcher.group(2);
                    }

                    // The title and the rebook flag are set even when the regex fails. The status
                    // color int is passed as a format argument of the title string.
                    parsedTitle = resources.getString(R.string.notification_parsed_title_canceled, resources.getColor(R.color.status_red));

                    rebookAvailable = true;
                }

                break;
            // Delayed departure or arrival
            case 3:
            case 4:
                {
                    boolean isArrival;
                    String estimatedTime;
                    String originalTime;
                    String title;

                    // Group 2 is the text right after an '@' joined to the preceding token without
                    // a space (the original time). Group 3 is the word after "estimated" and must
                    // be "arrival" to pick the arrival texts; any other word takes the departure
                    // branch. Group 4 is the last token before the final period (the estimated
                    // time).
                    String messageRegex = "[^:]+:.*#(\\S+)\\s+\\S+@(\\S+)\\s+\\w{3}\\W+\\w{3}.*estimated\\s+(\\S+)\\s+.*\\s+(\\S+)\\.";
                    Pattern messagePattern = Pattern.compile(messageRegex);
                    Matcher matcher = messagePattern.matcher(message);
                    // Unlike most other cases, the title here is set only on a match, so a failed
                    // match leaves both title and message unchanged.
                    if (matcher.find()) {
                        flightNumber = matcher.group(1);
                        originalTime = addSpaceBeforeAmPm(matcher.group(2));
                        isArrival = "arrival".equals(matcher.group(3));
                        estimatedTime = addSpaceBeforeAmPm(matcher.group(4));

                        if (isArrival) {
                            title = resources.getString(R.string.notification_parsed_title_delayed_arrival, resources.getColor(R.color.status_yellow));
                            parsedTitle = title;

                            parsedMessage = resources.getString(R.string.notification_parsed_message_delayed_arrival, resources.getColor(R.color.status_yellow), estimatedTime);
                        } else {
                            title = resources.getString(R.string.notification_parsed_title_delayed_departure, resources.getColor(R.color.status_yellow));
                            parsedTitle = title;

                            parsedMessage = resources.getString(R.string.notification_parsed_message_delayed_departure, resources.getColor(R.color.status_yellow), estimatedTime);

                            // Only departure delays append the original departure time
                            String submessage = resources.getString(R.string.notification_parsed_submessage, originalTime);
                            parsedMessage = String.format("%s<br/>%s", parsedMessage, submessage);
                        }
                    }
                }

                break;
            // Gate change
            case 5:
                {
                    // The title is set before matching, so it is present even when the text does
                    // not match.
                    parsedTitle = resources.getString(R.string.notification_parsed_title_gate_change);

                    // Group 2 is the last whitespace-separated token before the final period, used
                    // as the gate: "...now at gate B12." yields B12.
                    String gateRegex = "[^:]+:.*#(\\S+)\\s+.*\\w{3}\\W+\\w{3}.*\\s+(\\S+)\\.";
                    Pattern gatePattern = Pattern.compile(gateRegex);

                    Matcher gateMatcher = gatePattern.matcher(message);
                    if (gateMatcher.find()) {
                        flightNumber = gateMatcher.group(1);
                        String gateNumber = gateMatcher.group(2);
                        parsedMessage = resources.getString(R.string.notification_parsed_message_gate_change, flightNumber, gateNumber);
                    }
                }

                break;
            // Departed
            case 6:
                {
                    // Group 6 is optional. When the message has no "@ time" before the period,
                    // arrivalTime is null, and parsedMessage is left unset.
                    String messageRegex = "[^:]+:.*#(\\S+)\\s+(\\S+)\\s+(\\w{3})\\W+(\\w{3}).*?(@\\s+(\\S+))?\\.";
                    Pattern messagePattern = Pattern.compile(messageRegex);
                    Matcher matcher = messagePattern.matcher(message);
                    if (matcher.find()) {
                        flightNumber = matcher.group(1);
                        String departureTime = matcher.group(2);
                        String departureCity = matcher.group(3);
                        String arrivalCity = matcher.group(4);
                        // Example: "Info: Flight #123 9:05AM ABC-DEF departed, arriving @
                        // 11:30AM." gives group 6 "11:30AM", shown as "11:30 AM". Because .*? is
                        // lazy, a period earlier in the text ends the match first and leaves group
                        // 6 null.
                        String arrivalTime = matcher.group(6) != null ? addSpaceBeforeAmPm(matcher.group(6)) : null;
                        if (arrivalTime != null) {
                            parsedMessage = resources.getString(R.string.notification_parsed_message_departed, arrivalTime);
                        }
                    }
                    parsedTitle = resources.getString(R.string.notification_parsed_title_departed);
                }

                break;

            // Arrived
            case 7:
                {
                    // Same pattern as the departed case. The time after "@ " fills the arrived
                    // message, and without it parsedMessage keeps its previous value.
                    String messageRegex = "[^:]+:.*#(\\S+)\\s+(\\S+)\\s+(\\w{3})\\W+(\\w{3}).*?(@\\s+(\\S+))?\\.";
                    Pattern messagePattern = Pattern.compile(messageRegex);
                    Matcher matcher = messagePattern.matcher(message);
                    if (matcher.find()) {
                        flightNumber = matcher.group(1);
                        String departureTime = matcher.group(2);
                        String departureCity = matcher.group(3);
                        String arrivalCity = matcher.group(4);
                        String arrivalTime = matcher.group(6) != null ? addSpaceBeforeAmPm(matcher.group(6)) : null;
                        if (arrivalTime != null) {
                            parsedMessage = resources.getString(R.string.notification_parsed_message_arrived, arrivalTime);
                        }
                    }
                    parsedTitle = resources.getString(R.string.notification_parsed_title_arrived);
                }

                break;

            // Diverted and holding at the divert city
            case 8:
                {
                    // The divert airport is the three capital letters after "diverting to". Group
                    // 4, the second three-letter code after the departure time, is passed as the
                    // destination.
                    String messageRegex = "[^:]+:.*#(\\S+)\\s+(\\S+)\\s+(\\w{3})\\W+(\\w{3}).*diverting\\s+to\\s+([A-Z]{3}).*";
                    Pattern messagePattern = Pattern.compile(messageRegex);
                    Matcher matcher = messagePattern.matcher(message);
                    if (matcher.find()) {
                        flightNumber = matcher.group(1);
                        String departureTime = matcher.group(2);
                        String departureCity = matcher.group(3);
                        String arrivalCity = matcher.group(4);
                        String divertCity = matcher.group(5);
                        parsedMessage = resources.getString(R.string.notification_parsed_message_divert_and_hold, divertCity, arrivalCity);
                    }
                    parsedTitle = resources.getString(R.string.notification_parsed_title_divert_and_hold, resources.getColor(R.color.status_yellow));
                }

                break;

            // Diverted
            case 9:
                {
                    // The greedy .* makes group 5 the three capital letters after the last '@'
                    // that is followed by whitespace.
                    String messageRegex = "[^:]+:.*#(\\S+)\\s+(\\S+)\\s+(\\w{3})\\W+(\\w{3}).*@\\s+([A-Z]{3}).*";
                    Pattern messagePattern = Pattern.compile(messageRegex);
                    Matcher matcher = messagePattern.matcher(message);
                    if (matcher.find()) {
                        flightNumber = matcher.group(1);
                        String departureTime = matcher.group(2);
                        String departureCity = matcher.group(3);
                        String arrivalCity = matcher.group(4);
                        String divertCity = matcher.group(5);
                        parsedMessage = resources.getString(R.string.notification_parsed_message_divert_arrival, divertCity, arrivalCity);
                    }
                    parsedTitle = resources.getString(R.string.notification_parsed_title_divert_arrival, resources.getColor(R.color.status_yellow));
                }
                break;

            // Diverted, with departure and arrival times
            case 10:
            case 11:
            case 13:
                {
                    // Group 5 is three capitals directly followed by a period, and groups 6 and 7
                    // are tokens ending in periods after it, read as the estimated departure and
                    // arrival times. Greedy .* segments push each capture as late as the rest of
                    // the pattern allows.
                    String messageRegex = "[^:]+:.*#(\\S+)\\s+(\\S+)\\s+(\\w{3})\\W+(\\w{3}).*([A-Z]{3})\\..*\\s+(\\S+)\\.\\s+.*\\s+(\\S+)\\.";
                    Pattern messagePattern = Pattern.compile(messageRegex);
                    Matcher matcher = messagePattern.matcher(message);
                    if (matcher.find()) {
                        flightNumber = matcher.group(1);
                        String departureTime = matcher.group(2);
                        String departureCity = matcher.group(3);
                        String arrivalCity = matcher.group(4);
                        String divertCity = matcher.group(5);
                        String departureTimeEstimated = addSpaceBeforeAmPm(matcher.group(6));
                        String arrivalTimeEstimated = addSpaceBeforeAmPm(matcher.group(7));
                        parsedMessage = resources.getString(R.string.notification_parsed_message_divert_arrival_times, divertCity, divertCity, departureTimeEstimated, arrivalCity, arrivalTimeEstimated);
                    }
                    parsedTitle = resources.getString(R.string.notification_parsed_title_divert_arrival, resources.getColor(R.color.status_yellow));
                }

                break;

            // En route from the divert city
            case 12:
            case 16:
                {
                    // Unlike the previous case, group 5 need not be followed by a period. Greedy
                    // matching takes the last run of three capitals that still leaves two
                    // period-ended tokens after it.
                    String messageRegex = "[^:]+:.*#(\\S+)\\s+(\\S+)\\s+(\\w{3})\\W+(\\w{3}).*([A-Z]{3}).*\\s+(\\S+)\\.\\s+.*\\s+(\\S+)\\.";
                    Pattern messagePattern = Pattern.compile(messageRegex);
                    Matcher matcher = messagePattern.matcher(message);
                    if (matcher.find()) {
                        flightNumber = matcher.group(1);
                        String departureTime = matcher.group(2);
                        String departureCity = matcher.group(3);
                        String arrivalCity = matcher.group(4);
                        String divertCity = matcher.group(5);
                        String departureTimeEstimated = addSpaceBeforeAmPm(matcher.group(6));
                        String arrivalTimeEstimated = addSpaceBeforeAmPm(matcher.group(7));
                        parsedMessage = resources.getString(R.string.notification_parsed_message_enroute, divertCity, departureTimeEstimated, arrivalCity, arrivalTimeEstimated);
                    }
                    parsedTitle = resources.getString(R.string.notification_parsed_title_enroute, resources.getColor(R.color.status_yellow));
                }

                break;

            // Overflew the divert city
            case 14:
                {
                    // Group 5 is three capitals right before a period, and group 6 is the last
                    // token before the final period, shown as the estimated arrival time. The
                    // departure code, divert code and destination fill the overfly message.
                    String messageRegex = "[^:]+:.*#(\\S+)\\s+(\\S+)\\s+(\\w{3})\\W+(\\w{3}).*([A-Z]{3})\\..*\\s(\\S+)\\.";
                    Pattern messagePattern = Pattern.compile(messageRegex);
                    Matcher matcher = messagePattern.matcher(message);
                    if (matcher.find()) {
                        flightNumber = matcher.group(1);
                        String departureTime = matcher.group(2);
                        String departureCity = matcher.group(3);
                        String arrivalCity = matcher.group(4);
                        String divertCity = matcher.group(5);
                        String arrivalTimeEstimated = addSpaceBeforeAmPm(matcher.group(6));
                        parsedMessage = resources.getString(R.string.notification_parsed_message_overfly, departureCity, divertCity, arrivalCity, arrivalTimeEstimated);
                    }
                    parsedTitle = resources.getString(R.string.notification_parsed_title_overfly, resources.getColor(R.color.status_yellow));
                }

                break;

            // New origin airport
            case 15:
                {
                    // Expects the flight, a departure time, then "@ " and a token (group 3) before
                    // three word characters (group 4, the departure city). Group 5, the last three
                    // capitals right before a period, is the new origin.
                    String messageRegex = "[^:]+:.*#(\\S+)\\s+(\\S+)\\s+@\\s+(\\S+)\\s+(\\w{3}).*([A-Z]{3})\\.";
                    Pattern messagePattern = Pattern.compile(messageRegex);
                    Matcher matcher = messagePattern.matcher(message);
                    if (matcher.find()) {
                        flightNumber = matcher.group(1);
                        String departureTime = matcher.group(2);
                        String originalOriginAirport = matcher.group(3);
                        String departureCity = matcher.group(4);
                        String newOriginAirport = matcher.group(5);
                        parsedMessage = resources.getString(R.string.notification_parsed_message_new_origin, departureCity, newOriginAirport);
                    }
                    parsedTitle = resources.getString(R.string.notification_parsed_title_new_origin);
                }

                break;
        }
    }

    /**
     * Returns the stored row when one has the same date and message text, without reparsing or
     * updating it; otherwise it builds, parses and inserts a new one, and a failed insert still
     * returns the unsaved object with id 0. Event codes: "5" gives 5, "C" maps to 10, and "X" or a
     * missing evt (default "-1") gives -1, which the count and list queries exclude.
     */
    public static Notification createFromJson(Context context, DatabaseHelper databaseHelper, JSONObject json) {
        String rawEventCode = json.optString("evt", "-1");

        Date date;
        String dateStr = json.optString("date");
        try {
            date = DATE_FORMAT.parse(dateStr);
        } catch (ParseException e) {
            Log.e(TAG, "Failed to parse date: " + dateStr, e);

            date = new Date(); // Just use now as the date
        }

        int eventCode;
        try {
            eventCode = Integer.parseInt(rawEventCode);
        } catch (NumberFormatException e) {
            Integer mappedEventCode = DIVERT_CODE_MAP.get(rawEventCode);
            eventCode = mappedEventCode != null ? mappedEventCode : -1;
        }

        Notification notification = null;
        try {
            // A failed lookup logs and returns null, so it is treated as no match and an insert
            // follows.
            notification = getNotification(databaseHelper, date, json.optString("msg"));
            if (notification == null) {
                notification = new Notification();
                notification.setDate(date);
                notification.setEventType(eventCode);
                notification.setMessage(json.optString("msg"));
                // eventType and message must be set first, because parseMessage switches on one
                // and matches the other. Running it before create saves the parsed columns with
                // the row.
                notification.parseMessage(context);

                Dao<Notification, String> dao = databaseHelper.getNotificationDao();
                dao.create(notification);
            }
        } catch (SQLException e) {
            Log.e(TAG, "Failed to create notification: " + notification.getMessage(), e);
        }

        return notification;
    }

    /**
     * Finds the first row whose date and message both equal the given values. Returns null when
     * none exists or the query throws.
     */
    private static Notification getNotification(DatabaseHelper databaseHelper, Date date, String message) {
        Notification notification = null;

        try {
            Dao<Notification, String> dao = databaseHelper.getNotificationDao();

            QueryBuilder<Notification, String> queryBuilder = dao.queryBuilder();
            queryBuilder.where()
                    .eq(COLUMN_DATE, date)
                    .and()
                    .eq(COLUMN_MESSAGE, message);

            notification = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            Log.e(TAG, "Failed to query for notification with date: " + date.getTime() + " and message: " + message, e);
        }

        return notification;
    }

    /**
     * A delete builder with no where clause prepares a delete of every row; failures are only
     * logged.
     */
    public static void deleteAll(DatabaseHelper databaseHelper) {
        try {
            Dao<Notification, String> dao = databaseHelper.getNotificationDao();
            DeleteBuilder<Notification, String> deleteBuilder = dao.deleteBuilder();
            PreparedDelete<Notification> preparedDelete = deleteBuilder.prepare();
            dao.delete(preparedDelete);
        } catch (SQLException e) {
            Log.e(TAG, "Failed to delete all notifications", e);
        }
    }

    /**
     * Counts rows whose eventType is above 0, so rows stored with -1 are excluded. Returns 0 on a
     * SQL error as well as for an empty table.
     */
    public static long getCount(DatabaseHelper databaseHelper) {
        long count;

        try {
            Dao<Notification, String> dao = databaseHelper.getNotificationDao();

            QueryBuilder<Notification, String> queryBuilder = dao.queryBuilder();
            Where<Notification, String> where = queryBuilder.where();
            where.gt(Notification.COLUMN_EVENT, 0);
            count = where.countOf();
        } catch (SQLException e) {
            Log.e(TAG, "Failed to get notification count", e);

            count = 0l;
        }

        return count;
    }

    /**
     * Uses the same eventType > 0 filter as getCount, ordered by date newest first. Returns null,
     * not an empty list, when the query fails.
     */
    public static List<Notification> getValidNotifications(DatabaseHelper databaseHelper) {
        List<Notification> notifications;

        try {
            Dao<Notification, String> dao = databaseHelper.getNotificationDao();

            QueryBuilder<Notification, String> queryBuilder = dao.queryBuilder();
            queryBuilder.orderBy(Notification.COLUMN_DATE, false).where().gt(Notification.COLUMN_EVENT, 0);
            notifications = dao.query(queryBuilder.prepare());
        } catch (SQLException e) {
            Log.e(TAG, "Failed to get notification count", e);

            notifications = null;
        }

        return notifications;
    }
}
