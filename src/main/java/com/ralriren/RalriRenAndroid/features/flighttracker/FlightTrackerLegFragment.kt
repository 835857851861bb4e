/*
 * Shows one FlightTrackerLeg on a retained page and turns its buttons into calls on the hosting
 * activity. The activity must implement FlightTrackerLegListener, or the taps do nothing. The leg
 * is set only through newInstance, before the page is attached. onViewCreated reads it once, fills
 * the texts and wires the watch, notification and refresh buttons. The watch label is reread from
 * the same leg right after the listener toggles it, so it depends on the listener changing that
 * object. The notify button hides itself only when the listener calls back its SuccessListener.
 */
package com.ralriren.RalriRenAndroid.features.flighttracker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.SuccessListener
import com.ralriren.RalriRenAndroid.data.local.model.FlightTrackerLeg
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * One leg of the flight detail (written from the detail screen): the flight, its airports with
 * times, terminals and gates, its status, and the watch list, notification and refresh buttons,
 * which the screen ([FlightTrackerLegListener]) carries out.
 */
class FlightTrackerLegFragment : Fragment() {

    /**
     * The hosting activity carries these out, and each one is reached only from one of this page's
     * buttons.
     */
    interface FlightTrackerLegListener {
        fun refreshAllLegs(dateFormat: DateFormat)

        fun toggleWatchList(selectedLeg: FlightTrackerLeg?)

        fun setUpNotifications(selectedLeg: FlightTrackerLeg, successListener: SuccessListener?)
    }

    /** The leg shown; set when the page is made, and kept across recreation as the page is retained. */
    var flightTrackerLeg: FlightTrackerLeg? = null
        private set

    /**
     * This is looked up again on every tap. It is null when the page is detached or when the
     * activity does not implement the interface, and then the tap is ignored.
     */
    private val listener: FlightTrackerLegListener?
        get() = activity as? FlightTrackerLegListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.flight_tracker_leg, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A page made without a leg shows the bare layout, with no texts filled and no buttons
        // wired.
        val leg = flightTrackerLeg ?: return
        view.requireViewById<TextView>(R.id.flight_tracker_leg_flight).text =
            getString(R.string.flight_tracker_detail_title, leg.displayFlightNumber)
        // Actual times are used over scheduled ones, and a missing terminal or gate shows as "-".
        view.requireViewById<TextView>(R.id.flight_tracker_leg_departure).text = getString(R.string.flight_tracker_leg_airport,
            leg.originAirport, time(leg.actualDeparture ?: leg.scheduledDeparture), leg.originTerminal ?: "-", leg.originGate ?: "-")
        view.requireViewById<TextView>(R.id.flight_tracker_leg_arrival).text = getString(R.string.flight_tracker_leg_airport,
            leg.destinationAirport, time(leg.actualArrival ?: leg.scheduledArrival), leg.destinationTerminal ?: "-",
            leg.destinationGate ?: "-")
        view.requireViewById<TextView>(R.id.flight_tracker_leg_status).text = leg.flightStatus
        val watch = view.requireViewById<Button>(R.id.flight_tracker_leg_watch)
        watch.setText(watchText(leg))
        watch.setOnClickListener {
            listener?.toggleWatchList(leg)
            // The label is reread from the same leg after the toggle, so it flips only if the
            // listener changed that object's inWatchList.
            watch.setText(watchText(leg))
        }
        val notify = view.requireViewById<Button>(R.id.flight_tracker_leg_notify)
        // A null flag counts as not receiving, so the button stays visible.
        notify.visibility = if (leg.receivingNotifications == true) View.GONE else View.VISIBLE
        notify.setOnClickListener {
            listener?.setUpNotifications(leg, SuccessListener { notify.visibility = View.GONE })
        }
        view.requireViewById<View>(R.id.flight_tracker_leg_refresh).setOnClickListener {
            // The pattern gives a four-digit year, month and day joined by hyphens, in a fixed
            // locale whatever the device language.
            listener?.refreshAllLegs(SimpleDateFormat("yyyy-MM-dd", Locale.US))
        }
    }

    private fun watchText(leg: FlightTrackerLeg) =
        if (leg.inWatchList) R.string.flight_tracker_remove_from_watch_list else R.string.flight_tracker_add_to_watch_list

    /** The local time of an answer's time, e.g. "08:00" of "2027-01-15T08:00:00". */
    private fun time(value: String?): String = value?.substringAfter('T', "")?.take(5) ?: ""

    companion object {
        /**
         * The leg is not put in arguments, so retainInstance is what keeps this object, and with
         * it the leg, across configuration changes.
         */
        fun newInstance(leg: FlightTrackerLeg?): FlightTrackerLegFragment =
            FlightTrackerLegFragment().apply { flightTrackerLeg = leg; retainInstance = true }
    }
}
