/*
 * Turns one flight leg and a display mode into many LiveData values for a flight-time card.
 * updateFlightLeg wraps the leg and its two airports in a FlightInfo and publishes it, then
 * publishes the FlightTimeType. Every derived value is a MediatorLiveData fed by one of those two
 * sources, or by another derived value, and is recomputed when that source emits while the
 * mediator is observed. Most derivations are handed to observer objects that receive this view
 * model and can read its strings and its color, change and edit checks. Each derived value holds
 * null until its source first emits.
 */
package com.ralriren.android.features.home.travel.travelcard.viewmodel

import airport.AirportCache
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import color.ColorLookup
import com.ralriren.android.data.local.model.Airport
import com.ralriren.android.data.local.model.FlightTrackerLeg
import flight.FlightInfo
import strings.StringResources
import theme.ColorResources

/**
 * Strings and the fallback color are resolved from the Context in property initializers, so they
 * are read once, at construction.
 */
class TravelCardFlightTimeComposeViewModel(
    private val airportCache: AirportCache,
    val context: Context,
) : BaseViewModel() {

    enum class FlightTimeType {
        TRAVEL_CARD, WATCH_LIST
    }

    private val _flightLevLiveData = MutableLiveData<FlightInfo>()
    val flightLegLiveData: LiveData<FlightInfo> = _flightLevLiveData

    private val _flightTimeTypeLiveData = MutableLiveData<FlightTimeType>()
    val flightTimeTypeLiveData: LiveData<FlightTimeType> = _flightTimeTypeLiveData

    /**
     * Fallback color for both resolve functions, used when the leg is canceled, its time did not
     * move earlier, or it reports no status color.
     */
    private val blueColor: Int =
        ColorLookup.getColor(context, ColorResources.core_resources_theme_core_blue)

    private val departsString = context.getString(StringResources.departs)
    private val arrivesString = context.getString(StringResources.arrives)

    internal val dashString = context.getString(StringResources.dash)

    /**
     * Resolved on first read without synchronization, so it should be read from one thread only,
     * the main thread where LiveData callbacks run.
     */
    internal val notAvailableText by lazy(LazyThreadSafetyMode.NONE) {
        context.getString(StringResources.travel_card_accessibility_not_available)
    }

    /**
     * Properties initialize in declaration order, so a mediator whose source is another mediator
     * must stay below that source; above it, the source would still be null when addSource runs.
     */
    val titleLiveData: LiveData<String?> = MediatorLiveData<String?>().also { mediator ->
        mediator.value = null
        mediator.addSource(flightLegLiveData, TravelCardStatusForwardObserver(mediator, this))
    }

    val departureColorLiveData: LiveData<Int?> = MediatorLiveData<Int?>().also { mediator ->
        mediator.value = null
        mediator.addSource(flightLegLiveData, TravelCardStatusRefreshObserver(mediator, this))
    }
    val arrivalColorLiveData: LiveData<Int?> = MediatorLiveData<Int?>().also { mediator ->
        mediator.value = null
        mediator.addSource(flightLegLiveData, TravelCardStatusRelayObserver(mediator, this))
    }

    val scheduledTextLiveData: LiveData<String?> = MediatorLiveData<String?>().also { mediator ->
        mediator.value = null
        mediator.addSource(flightLegLiveData, DepartureCityObserver(mediator, this))
    }
    val actualTextLiveData: LiveData<String?> = MediatorLiveData<String?>().also { mediator ->
        mediator.value = null
        mediator.addSource(flightLegLiveData, ArrivalCityObserver(mediator, this))
    }

    val departsLabel = departsString
    val arrivesLabel = arrivesString

    val departureLabelLiveData: LiveData<String?> = MediatorLiveData<String?>().also { mediator ->
        mediator.value = null
        mediator.addSource(flightLegLiveData, TravelCardSubtitleForwardObserver(mediator, this))
    }
    val arrivalLabelLiveData: LiveData<String?> = MediatorLiveData<String?>().also { mediator ->
        mediator.value = null
        mediator.addSource(flightLegLiveData, DepartureTimeLabelObserver(mediator, this))
    }

    val bannerLiveData: LiveData<String?> = MediatorLiveData<String?>().also { mediator ->
        mediator.value = null
        mediator.addSource(flightLegLiveData, ArrivalTimeLabelObserver(mediator, this))
    }
    val statusLiveData: LiveData<String?> = MediatorLiveData<String?>().also { mediator ->
        mediator.value = null
        mediator.addSource(flightLegLiveData, DepartureGateLabelObserver(mediator, this))
    }

    val airportsChangedLiveData: LiveData<Boolean?> = MediatorLiveData<Boolean?>().also { mediator ->
        mediator.value = null
        mediator.addSource(flightLegLiveData) { mediator.value = areAirportsChanged() }
    }

    val sequenceLiveData: LiveData<CharSequence?> = MediatorLiveData<CharSequence?>().also { mediator ->
        mediator.value = null
        mediator.addSource(flightLegLiveData) {
            val flight = flightLegLiveData.value
            // A missing or canceled leg shows the dash even if it has detail text; otherwise
            // detailText is used, with the dash when it returns null.
            mediator.value = if (flight == null || flight.isCanceled()) dashString else flight.detailText() ?: dashString
        }
    }

    val timesChangedLiveData: LiveData<Boolean?> = MediatorLiveData<Boolean?>().also { mediator ->
        mediator.value = null
        mediator.addSource(flightLegLiveData) { mediator.value = hasTimeChanged() }
    }

    val departTextLiveData: LiveData<String?> = MediatorLiveData<String?>().also { mediator ->
        mediator.value = null
        mediator.addSource(flightLegLiveData) {
            // With no leg yet published, the dash is shown in place of a departure time.
            mediator.value = flightLegLiveData.value?.departureText() ?: dashString
        }
    }

    val arriveTextLiveData: LiveData<String?> = MediatorLiveData<String?>().also { mediator ->
        mediator.value = null
        mediator.addSource(flightLegLiveData) {
            mediator.value = flightLegLiveData.value?.arrivalText() ?: dashString
        }
    }

    val watchListLiveData: LiveData<Boolean?> = MediatorLiveData<Boolean?>().also { mediator ->
        mediator.value = null
        mediator.addSource(flightTimeTypeLiveData) {
            val type = flightTimeTypeLiveData.value
            // A null type gives false rather than null, so only a published WATCH_LIST type makes
            // this true.
            mediator.value = type != null && type != FlightTimeType.TRAVEL_CARD
        }
    }

    private val seatLiveData: LiveData<Boolean?> = MediatorLiveData<Boolean?>().also { mediator ->
        mediator.value = null
        mediator.addSource(flightTimeTypeLiveData, TravelCardVisibilityObserver(mediator, this))
    }

    val priceLiveData: LiveData<Boolean?> = MediatorLiveData<Boolean?>().also { mediator ->
        mediator.value = null
        mediator.addSource(flightTimeTypeLiveData, TravelCardVisibilityRefreshObserver(mediator, this))
    }

    val baggageLiveData: LiveData<String?> = MediatorLiveData<String?>().also { mediator ->
        mediator.value = null
        mediator.addSource(flightLegLiveData, TravelCardLabelForwardObserver(mediator, this))
    }

    val cardLiveData: LiveData<String?> = MediatorLiveData<String?>().also { mediator ->
        mediator.value = null
        // Fed by the scheduled text rather than the leg, so it recomputes only after that text is
        // set.
        mediator.addSource(scheduledTextLiveData, BoardTimeAccessibilityObserver(mediator, this))
    }
    val gateLiveData: LiveData<String?> = MediatorLiveData<String?>().also { mediator ->
        mediator.value = null
        mediator.addSource(flightLegLiveData, TravelCardTitleForwardObserver(mediator, this))
    }

    val flightNumberLiveData: LiveData<String?> = MediatorLiveData<String?>().also { mediator ->
        mediator.value = null
        mediator.addSource(actualTextLiveData, DoorsCloseTimeAccessibilityObserver(mediator, this))
    }

    val legLabelLiveData: LiveData<String?> = MediatorLiveData<String?>().also { mediator ->
        mediator.value = null
        mediator.addSource(bannerLiveData, DepartsTimeAccessibilityObserver(mediator, this))
    }


    val accessibilityLiveData: LiveData<String?> = MediatorLiveData<String?>().also { mediator ->
        mediator.value = null
        mediator.addSource(arrivalLabelLiveData, ArrivesTimeAccessibilityObserver(mediator, this))
    }


    /**
     * Uses setValue, so it must be called on the main thread. The leg is published before the
     * type, so any derivation that runs as the leg is set and reads the type sees the previous
     * call's type, or null on the first call.
     */
    fun updateFlightLeg(
        flightLeg: FlightTrackerLeg?,
        originAirport: Airport?,
        destinationAirport: Airport?,
        flightTimeType: FlightTimeType = FlightTimeType.WATCH_LIST,
    ) {
        // A null leg still yields a FlightInfo; its past flag is then false because null == true
        // is false.
        _flightLevLiveData.value =
            FlightInfo(context, airportCache, null, null, flightLeg, flightLeg?.isPast == true, originAirport, destinationAirport)

        _flightTimeTypeLiveData.value = flightTimeType
    }

    /**
     * With no leg both sides are null and compare equal, so this returns false.
     */
    internal fun areAirportsChanged(): Boolean =
        this.flightLegLiveData.value?.scheduledAirport() != this.flightLegLiveData.value?.updatedAirport()

    /**
     * Compares epoch milliseconds; for example, an actual 09:55 against a scheduled 10:00 gives
     * true, and any missing leg or date gives false.
     */
    private fun isActualBeforeScheduled(): Boolean {
        val value = this.flightLegLiveData.value ?: return false
        val actual = value.actualDepartureDate() ?: return false
        val scheduled = value.scheduledDepartureDate() ?: return false
        return actual.time < scheduled.time
    }

    /**
     * Same comparison applied to the actual and scheduled arrival dates, again false when either
     * date is missing.
     */
    private fun isEstimatedBeforeScheduled(): Boolean {
        val value = this.flightLegLiveData.value ?: return false
        val actual = value.actualArrivalDate() ?: return false
        val scheduled = value.scheduledArrivalDate() ?: return false
        return actual.time < scheduled.time
    }

    // The status color is only used when the time moved earlier than scheduled.
    internal fun resolveScheduledColor(): Int =
        if (flightLegLiveData.value?.isCanceled() == true || !isActualBeforeScheduled()) {
            // For example, a canceled leg is blue; a non-canceled leg that left at 10:05 against
            // 10:00 is also blue; at 09:55 it takes the status color, or blue if that is null.
            blueColor
        } else {
            flightLegLiveData.value?.statusColor() ?: blueColor
        }

    /**
     * Applies the same rule to arrival, using isEstimatedBeforeScheduled in place of the departure
     * check.
     */
    internal fun resolveActualColor(): Int =
        if (flightLegLiveData.value?.isCanceled() == true || !isEstimatedBeforeScheduled()) {
            blueColor
        } else {
            flightLegLiveData.value?.statusColor() ?: blueColor
        }

    /**
     * True when any of the six status checks returns true; a null leg makes every check null, so
     * the result is false.
     */
    private fun hasFlightStatus(): Boolean =
        this.flightLegLiveData.value?.isOnTime() == true || this.flightLegLiveData.value?.isDelayed() == true ||
        this.flightLegLiveData.value?.isBoarding() == true || this.flightLegLiveData.value?.isDeparted() == true ||
        this.flightLegLiveData.value?.isScheduled() == true || this.flightLegLiveData.value?.isEarly() == true

    /**
     * Like areAirportsChanged, a missing leg compares null with null and reports no change.
     */
    internal fun hasTimeChanged(): Boolean =
        this.flightLegLiveData.value?.scheduledTime() != this.flightLegLiveData.value?.updatedTime()

    /**
     * Requires a non-null type other than WATCH_LIST, which with two values means TRAVEL_CARD. It
     * also needs a status from hasFlightStatus, isLanded exactly false (a null leg fails this),
     * and no full leg or one whose isInterline is false.
     */
    internal fun canEditTravelCardTime(): Boolean =
        this.flightTimeTypeLiveData.value != null && this.flightTimeTypeLiveData.value != FlightTimeType.WATCH_LIST
                && hasFlightStatus() &&
                this.flightLegLiveData.value?.isLanded() == false &&
                (this.flightLegLiveData.value?.fullLeg() == null || this.flightLegLiveData.value?.fullLeg()?.isInterline == false)

    /**
     * Checks the same conditions in the same order: TRAVEL_CARD type, a known status, not landed,
     * and no full leg or a non-interline one.
     */
    internal fun canEditFlightTime(): Boolean =
        this.flightTimeTypeLiveData.value != null && this.flightTimeTypeLiveData.value != FlightTimeType.WATCH_LIST &&
                hasFlightStatus() &&
                this.flightLegLiveData.value?.isLanded() == false &&
                (this.flightLegLiveData.value?.fullLeg() == null || this.flightLegLiveData.value?.fullLeg()?.isInterline == false)

}
