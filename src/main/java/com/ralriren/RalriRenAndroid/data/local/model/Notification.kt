/*
 * Holds one flight-status notification: its raw message text, a numeric event type, a timestamp
 * and the display fields derived from them. parseMessage picks a regular expression by eventType
 * and pulls the flight number, times and airport codes out of message. It then writes parsedTitle,
 * parsedMessage and flightNumber in place, using string resources formatted with those values and
 * color ints. Set message and eventType before calling it. Cancellations also set rebookAvailable,
 * which isRebookAvailableWithDateCheck combines with a two-hour window measured from date.
 */
package com.ralriren.RalriRenAndroid.data.local.model

import android.content.Context
import androidx.core.content.ContextCompat
import com.ralriren.RalriRenAndroid.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.regex.Pattern

class Notification(var id: Int? = null,
                   var message: String? = null,
                   var flightNumber: String? = null,
                   var eventType: Int = 0,
                   var date: Date? = null,
                   var parsedTitle: String? = null,
                   var parsedMessage: String? = null,
                   var rebookAvailable: Boolean = false) {

    /**
     * Inserts a space two characters before the end only when the text ends in AM or PM and
     * contains no space anywhere, so "10:45AM" becomes "10:45 AM", while "10:45 AM", "Jan 3
     * 10:45AM" and an empty string come back unchanged.
     */
    private fun addSpaceBeforeAmPm(time: String): String {
        val builder = StringBuilder(time)
        if ((time.endsWith("AM") || time.endsWith("PM")) && !time.contains(" ")) {
            builder.insert(builder.length - 2, ' ')
        }
        return builder.toString()
    }

    /**
     * Gives false when date is null; otherwise needs the rebook flag and no more than TWO_HOURS
     * milliseconds since date. For example, a date 90 minutes ago gives 5,400,000 ≤ 7,200,000, so
     * the result is true. A future date gives a negative difference and also passes.
     */
    fun isRebookAvailableWithDateCheck(): Boolean {
        //checks if the notification can be rebooked based on the rebook flag and the date
        return this.date?.run { this@Notification.rebookAvailable && (Date().time - this.time <= TWO_HOURS) } ?: false
    }

    fun parseMessage(context: Context) {
        // Parse message based on event type
        val r = context.resources
        // These color ints are passed as format arguments to the title and message strings of the
        // event types that use them.
        val red = ContextCompat.getColor(context, R.color.red_venetian)
        val yellow = ContextCompat.getColor(context, R.color.yellow_manz)

        // An eventType with no branch leaves every field untouched. When a branch's regex fails to
        // match, parsedMessage keeps its previous value, which is null by default. Most branches
        // still set parsedTitle, but types 3 and 4 set nothing without a match.
        when (eventType) {
            1, 2 -> {
                // Cancellation
                val pattern = Pattern.compile("[^:]+:.*#(\\S+).*\\.\\s+(.*)")
                // Skips text up to the first colon, then captures the token after '#'. The greedy
                // middle splits at the last period followed by whitespace, so "X: Flight #AB12
                // canceled. Rebooked 9:00AM" gives "AB12" and "Rebooked 9:00AM".
                val matcher = pattern.matcher(this.message.orEmpty())

                if (matcher.find()) {
                    flightNumber = matcher.group(1) // Flight number
                    parsedMessage= matcher.group(2) // New date/time
                }
                parsedTitle=r.getString(R.string.notification_parsed_title_canceled, red)
                // Set whether or not the pattern matched, so every type 1 or 2 notification counts
                // as rebookable.
                rebookAvailable = true
            }
            3, 4 -> {
                // Delayed arrival/departure
                val pattern = Pattern.compile("[^:]+:.*#(\\S+)\\s+\\S+@(\\S+)\\s+\\w{3}\\W+\\w{3}.*estimated\\s+(\\S+)\\s+.*\\s+(\\S+)\\.")

                // Group 2 is the token after an '@' that follows the flight token, and group 3 is
                // the word after "estimated". Group 4 is the last whitespace-separated token
                // before the final period, with that period excluded.
                val matcher = pattern.matcher(this.message.orEmpty())
                if (matcher.find()) {
                    // GroupingInfo:
                    // 1 is the flight number
                    // 2 is the original time
                    // 3 is arrival (or departure)
                    // 4 is the new date/time
                    flightNumber = matcher.group(1)
                    val departureTime = addSpaceBeforeAmPm(matcher.group(2).orEmpty())
                    // Only the exact word "arrival" selects the arrival strings; any other
                    // captured word falls through to the departure wording.
                    val isArrival = "arrival" == matcher.group(3)
                    val newDateTime = addSpaceBeforeAmPm(matcher.group(4).orEmpty())
                    if (isArrival) {
                        parsedTitle = r.getString(R.string.notification_parsed_title_delayed_arrival, yellow)
                        parsedMessage = r.getString(R.string.notification_parsed_message_delayed_arrival, yellow, newDateTime)
                    } else {
                        parsedTitle = r.getString(R.string.notification_parsed_title_delayed_departure, yellow)
                        parsedMessage = r.getString(R.string.notification_parsed_message_delayed_departure, yellow, newDateTime)
                        val formattedDateTime = r.getString(R.string.notification_parsed_submessage, departureTime)
                        // The departure text gains a second line holding the original time, joined
                        // with an HTML break tag.
                        parsedMessage = String.format("%s<br/>%s", parsedMessage, formattedDateTime)
                    }
                }
            }
            5 -> {
                // Gate change
                val pattern = Pattern.compile("[^:]+:.*#(\\S+)\\s+.*\\w{3}\\W+\\w{3}.*\\s+(\\S+)\\.")
                // The greedy ".*" makes group 2 the last token before the final period, so "...to
                // gate B12." yields "B12".
                val matcher = pattern.matcher(this.message.orEmpty())
                if (matcher.find()) {
                    flightNumber = matcher.group(1) // Flight number
                    val gate = matcher.group(2) // New gate number
                    parsedMessage = r.getString(R.string.notification_parsed_message_gate_change, flightNumber, gate)
                }
                parsedTitle = r.getString(R.string.notification_parsed_title_gate_change)
            }
            6 -> {
                // Departed
                val pattern = Pattern.compile("[^:]+:.*#(\\S+)\\s+(\\S+)\\s+(\\w{3})\\W+(\\w{3}).*?(@\\s+(\\S+))?\\.")
                // The lazy ".*?" stops at the first period, or at the first "@ time." that can end
                // the match. If a period comes before the '@', group 6 is null and the message is
                // formatted with an empty time.
                val matcher = pattern.matcher(this.message.orEmpty())
                if (matcher.find()) {
                    flightNumber = matcher.group(1)         // Flight number
                    val depTime: String = matcher.group(6).orEmpty()    // Departed date/time
                    parsedMessage = r.getString(R.string.notification_parsed_message_departed, addSpaceBeforeAmPm(depTime))
                }
                parsedTitle = r.getString(R.string.notification_parsed_title_departed)
            }
            7 -> {
                // Arrived
                val pattern = Pattern.compile("[^:]+:.*#(\\S+)\\s+(\\S+)\\s+(\\w{3})\\W+(\\w{3}).*?(@\\s+(\\S+))?\\.")
                // Same pattern and capture layout as the departed case, with group 6 holding the
                // arrival time when present.
                val matcher = pattern.matcher(this.message.orEmpty())
                if (matcher.find()) {
                    flightNumber = matcher.group(1)  // Flight number
                    val arrTime: String = matcher.group(6).orEmpty()    // Arrived date/time
                    parsedMessage = r.getString(R.string.notification_parsed_message_arrived, addSpaceBeforeAmPm(arrTime))
                }
                parsedTitle = r.getString(R.string.notification_parsed_title_arrived)
            }
            8 -> {
                // Divert and hold at [airport]
                val pattern = Pattern.compile("[^:]+:.*#(\\S+)\\s+(\\S+)\\s+(\\w{3})\\W+(\\w{3}).*diverting\\s+to\\s+([A-Z]{3}).*")
                // Group 4 is the three-character destination after the separator, and group 5 is
                // the three capital letters right after "diverting to". Groups 2 and 3 are
                // captured but not used here.
                val matcher = pattern.matcher(this.message.orEmpty())
                if (matcher.find()) {
                    flightNumber = matcher.group(1) // Flight number
                    val toAirport = matcher.group(4)        // Toward airport
                    val divert = matcher.group(5)           // Diversion airport
                    parsedMessage = r.getString(R.string.notification_parsed_message_divert_and_hold, divert, toAirport)
                }
                parsedTitle = r.getString(R.string.notification_parsed_title_divert_and_hold, yellow)
            }
            9 -> {
                // Arriving at [airport]
                val pattern = Pattern.compile("[^:]+:.*#(\\S+)\\s+(\\S+)\\s+(\\w{3})\\W+(\\w{3}).*@\\s+([A-Z]{3}).*")
                // Because the ".*" before '@' is greedy, group 5 is the three capital letters
                // after the last "@ " in the message.
                val matcher = pattern.matcher(this.message.orEmpty())
                if (matcher.find()) {
                    flightNumber = matcher.group(1) // Flight number
                    val toAirport = matcher.group(4)        // Toward airport
                    val divert = matcher.group(5)           // Diversion airport
                    parsedMessage = r.getString(R.string.notification_parsed_message_divert_arrival, divert, toAirport)
                }
                parsedTitle = r.getString(R.string.notification_parsed_title_divert_arrival, yellow)
            }
            10, 11, 13 -> {
                // Divert to an airport
                val pattern = Pattern.compile("[^:]+:.*#(\\S+)\\s+(\\S+)\\s+(\\w{3})\\W+(\\w{3}).*([A-Z]{3})\\..*\\s+(\\S+)\\.\\s+.*\\s+(\\S+)\\.")
                // Group 5 must be three capitals directly followed by a period. Groups 6 and 7 are
                // the last tokens before the next two periods that are followed by whitespace. The
                // diversion code is passed twice to fill two placeholders.
                val matcher = pattern.matcher(this.message.orEmpty())
                if (matcher.find()) {
                    flightNumber = matcher.group(1)         // Flight number
                    val toAirport = matcher.group(4)            // Toward airport
                    val divert = matcher.group(5)               // Diversion airport
                    val newTime = addSpaceBeforeAmPm(matcher.group(6).orEmpty())              // New date/time
                    val newDateTime = matcher.group(7).orEmpty()          // New date/time
                    parsedMessage = r.getString(R.string.notification_parsed_message_divert_arrival_times, divert, divert, newTime, toAirport, addSpaceBeforeAmPm(newDateTime))
                }
                parsedTitle = r.getString(R.string.notification_parsed_title_divert_arrival, yellow)
            }
            12, 16 -> {
                // Enroute
                val pattern = Pattern.compile("[^:]+:.*#(\\S+)\\s+(\\S+)\\s+(\\w{3})\\W+(\\w{3}).*([A-Z]{3}).*\\s+(\\S+)\\.\\s+.*\\s+(\\S+)\\.")
                // Unlike the divert-times case, the three capitals in group 5 need not sit
                // directly before a period.
                val matcher = pattern.matcher(this.message.orEmpty())
                if (matcher.find()) {
                    flightNumber = matcher.group(1)         // Flight number
                    val toAirport = matcher.group(4)            // Toward airport
                    // matcher.group(5) is the airport the plane is approaching
                    val approachingAirport = matcher.group(5)
                    val newTime = addSpaceBeforeAmPm(matcher.group(6).orEmpty())              // New date/time
                    val newDateTime = matcher.group(7).orEmpty()          // New date/time
                    parsedMessage = r.getString(R.string.notification_parsed_message_enroute, approachingAirport, newTime, toAirport, addSpaceBeforeAmPm(newDateTime))
                }
                parsedTitle = r.getString(R.string.notification_parsed_title_enroute, yellow)
            }
            14 -> {
                // Overfly from [airport]
                val pattern = Pattern.compile("[^:]+:.*#(\\S+)\\s+(\\S+)\\s+(\\w{3})\\W+(\\w{3}).*([A-Z]{3})\\..*\\s(\\S+)\\.")
                // Group 3 is the origin, group 4 the destination and group 5 three capitals
                // directly before a period. Group 6 is the token just before the final period.
                val matcher = pattern.matcher(this.message.orEmpty())
                if (matcher.find()) {
                    flightNumber = matcher.group(1)  // Flight number
                    val fromAirport = matcher.group(3)   // From airport
                    val toAirport = matcher.group(4)     // Toward airport
                    val overflyAirport = matcher.group(5)// Overflown airport
                    val overflyTime = matcher.group(6).orEmpty()   // New date/time
                    parsedMessage = r.getString(R.string.notification_parsed_message_overfly, fromAirport, overflyAirport, toAirport, addSpaceBeforeAmPm(overflyTime))
                }
                parsedTitle = r.getString(R.string.notification_parsed_title_overfly, yellow)
            }
            15 -> {
                // New Origin
                val pattern = Pattern.compile("[^:]+:.*#(\\S+)\\s+(\\S+)\\s+@\\s+(\\S+)\\s+(\\w{3}).*([A-Z]{3})\\.")
                // Group 3, the token after "@ ", is matched but not used. The message uses the
                // following three-character word and the three capitals just before the final
                // period.
                val matcher = pattern.matcher(this.message.orEmpty())
                if (matcher.find()) {
                    flightNumber = matcher.group(1)     // Flight number
                    parsedMessage = r.getString(R.string.notification_parsed_message_new_origin, matcher.group(4), matcher.group(5))
                }
                parsedTitle = r.getString(R.string.notification_parsed_title_new_origin)
            }
            else -> {}
        }
    }

    /**
     * A null argument stays null; otherwise leading and trailing whitespace is removed before
     * storing.
     */
    fun trimAndSetMessage(message: String?) {
        this.message = message?.trim()
    }

    companion object {
        /**
         * 1000 × 60 × 60 × 2 = 7,200,000 ms, which fits in an Int; it is compared against a Long
         * millisecond difference.
         */
        private const val TWO_HOURS = (1000 * 60 * 60 * 2).toInt()
        val TAG = Notification::class.java.simpleName
        /**
         * The pattern includes a numeric zone offset such as +0000. Locale.US keeps the formatting
         * independent of the device locale.
         */
        val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US)

        private const val COLUMN_MESSAGE = "message"
        private const val COLUMN_FLIGHT_NUMBER = "flight_number"
        private const val COLUMN_DATE = "date"
        private const val COLUMN_EVENT_TYPE = "event_type"
        private const val COLUMN_REBOOK_AVAILABLE = "rebook_available"
        private const val COLUMN_PARSED_TITLE = "parsed_title"
        private const val COLUMN_PARSED_MESSAGE = "parsed_message"

        /**
         * Maps letter codes to event types 8 through 16, the values handled by the divert,
         * overfly, new-origin and enroute branches of parseMessage. The map is a public mutable
         * var, created with an initial capacity of 9.
         */
        var DIVERT_CODE_MAP: MutableMap<String, Int> = HashMap(9)

        /**
         * Runs once when the companion object is first loaded, so the map is filled before any
         * lookup through the companion.
         */
        init {
            DIVERT_CODE_MAP["A"] = 8
            DIVERT_CODE_MAP["B"] = 9
            DIVERT_CODE_MAP["C"] = 10
            DIVERT_CODE_MAP["D"] = 11
            DIVERT_CODE_MAP["E"] = 12
            DIVERT_CODE_MAP["F"] = 13
            DIVERT_CODE_MAP["G"] = 14
            DIVERT_CODE_MAP["H"] = 15
            DIVERT_CODE_MAP["I"] = 16
        }
    }
}
