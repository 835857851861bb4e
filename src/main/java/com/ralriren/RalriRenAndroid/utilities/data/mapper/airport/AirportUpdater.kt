/*
 * Turns the backend's trip and airport wrappers into Room rows by merging each field onto the
 * stored row. A non-null wrapper value wins, a null one falls back to the stored value, and some
 * booleans then fall back to false. The builders are chained through keys: the itinerary's record
 * locator gives the segment and passenger ids, the segment id becomes the leg's foreign key, and a
 * leg id with a passenger id keys the leg info and seat rows. So a caller builds parents before
 * children. A missing key makes a builder return null or throw InvalidJBesDataException.
 */
package com.ralriren.RalriRenAndroid.utilities.data.mapper.airport

import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.model.error.InvalidJBesDataException
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.Itinerary
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLeg
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLegSeat
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryPassenger
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryPassengerLegInfo
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItinerarySegment
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesAirportWrapper
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesItineraryLegSeatWrapper
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesItineraryLegWrapper
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesItineraryPassengerLegInfoWrapper
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesItineraryPassengerWrapper
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesItinerarySegmentWrapper
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesItineraryWrapper
import com.ralriren.RalriRenAndroid.data.remote.model.originswithinfo.AirportsItem
import com.ralriren.RalriRenAndroid.data.remote.model.originswithinfo.MacsItem
import com.ralriren.RalriRenAndroid.utilities.DateHelper
import com.ralriren.RalriRenAndroid.utilities.FlightStatus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Builds the Room rows of trips and airports from the backend's wrappers, merged onto the rows
 * already stored: a value the backend leaves out keeps the stored one, and the row's local state
 * (its id, reminder, watch-list and notification flags, a boarding pass image) stays.
 */
object AirportUpdater {

    /** The itinerary row for [wrapper], onto the stored [stored] one; null without a record locator. */
    fun updateItinerary(stored: Itinerary?, wrapper: JBesItineraryWrapper): Itinerary? {
        // An empty record locator counts as missing, like a null one, and then no row is built.
        // Because ?: falls back only on null, an explicit false from the backend overrides a
        // stored true. For example, wrapper isSoon null with stored true gives true, and both null
        // give false.
        val recordLocator = wrapper.recordLocator?.takeIf { it.isNotEmpty() } ?: return null
        // shouldDelete is cleared on every merged row. The subscription, pending-action, actioned
        // and self-service fields come only from the stored row, so a new itinerary starts with
        // them false or null.
        return Itinerary(
            recordLocator = recordLocator,
            itineraryStatus = wrapper.itineraryStatus ?: stored?.itineraryStatus,
            isSoon = wrapper.isSoon ?: stored?.isSoon ?: false,
            isNearFuture = wrapper.isNearFuture ?: stored?.isNearFuture ?: false,
            isDistantFuture = wrapper.isDistantFuture ?: stored?.isDistantFuture ?: false,
            isArrivedMode = wrapper.isArrivedMode ?: stored?.isArrivedMode ?: false,
            shouldDelete = false,
            isNonRevBooking = wrapper.isNonRevBooking ?: stored?.isNonRevBooking ?: false,
            isItineraryByLoyalty = wrapper.isItineraryByLoyalty ?: stored?.isItineraryByLoyalty ?: false,
            isSubscribedToEvents = stored?.isSubscribedToEvents ?: false,
            isSubscribedToSilentPushEvents = stored?.isSubscribedToSilentPushEvents ?: false,
            pendingAction = stored?.pendingAction ?: false,
            wasActioned = stored?.wasActioned ?: false,
            selfServiceUrl = stored?.selfServiceUrl
        )
    }

    /** The segment row for [wrapper] in [itinerary]; null without a sequence. */
    fun segmentFor(
        itinerary: Itinerary,
        isEligibleForCheckIn: Boolean,
        stored: ItinerarySegment?,
        wrapper: JBesItinerarySegmentWrapper
    ): ItinerarySegment? {
        // A null or empty sequence yields no segment, since the sequence is part of the segment's
        // id.
        val sequence = wrapper.sequence?.takeIf { it.isNotEmpty() } ?: return null
        // The id comes from itinerary.segmentId, so the same sequence in the same itinerary maps
        // to the same row. The countdown prefers hours to the estimated departure, then hours to
        // the scheduled one, then the stored value. A type that is not a String counts as missing
        // and falls back to the stored type, then UNKNOWN. Check-in eligibility is taken from the
        // caller as given, not merged.
        return ItinerarySegment(
            id = itinerary.segmentId(sequence),
            itineraryRecordLocatorFk = itinerary.recordLocator,
            sequence = sequence,
            countdownToETD = wrapper.countDownHoursToETD ?: wrapper.countDownHoursToSTD ?: stored?.countdownToETD,
            legSequenceStart = wrapper.legSequenceStart ?: stored?.legSequenceStart,
            legSequenceEnd = wrapper.legSequenceEnd ?: stored?.legSequenceEnd,
            type = (wrapper.type as? String)?.let { ItinerarySegment.Type.fromString(it) }
                ?: stored?.type ?: ItinerarySegment.Type.UNKNOWN,
            isEligibleForCheckIn = isEligibleForCheckIn
        )
    }

    /** A backend date ("2027-01-15") at midnight UTC; null when it can't be read. */
    fun parseFlightDate(date: String?): Date? = date?.takeIf { it.isNotEmpty() }?.let {
        // A new formatter is made on each call, since a SimpleDateFormat is not thread-safe, and
        // runCatching turns a parse failure into null. "2027-01-15" parses to 00:00 UTC that day,
        // and parse(String) ignores any text after the date.
        runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }.parse(it) }.getOrNull()
    }

    /**
     * Null or empty text gives null, so the leg keeps its stored time. Otherwise the text and the
     * airport's zone go to DateHelper.convertTime.
     */
    private fun time(value: String?, timeZone: String?): Date? =
        value?.takeIf { it.isNotEmpty() }?.let { DateHelper.convertTime(it, timeZone) }

    /**
     * The leg row for [wrapper], onto [stored]; it belongs to [segment], else to the stored leg's
     * segment. Throws [InvalidJBesDataException] when neither names one or the leg has no sequence.
     */
    fun buildItineraryLeg(
        stored: ItineraryLeg?,
        segment: ItinerarySegment?,
        departureAirportCode: String,
        arrivalAirportCode: String,
        wrapper: JBesItineraryLegWrapper,
        operatingAirlineCode: String?
    ): ItineraryLeg {
        // The segment passed in wins over the stored leg's own segment, so a refresh can re-link
        // the leg. With neither, the leg can't be linked and the whole build throws.
        val segmentId = segment?.id ?: stored?.itinerarySegmentFk
            ?: throw InvalidJBesDataException("Itinerary segment is missing.")
        // The wrapper's sequence wins over the stored one, and the build throws only when both are
        // null.
        val sequence = wrapper.sequence ?: stored?.sequence
            ?: throw InvalidJBesDataException("Leg sequence is missing.")
        // Departure times are read in the departure airport's zone and arrival times in the
        // arrival airport's zone. Both zones come from the wrapper alone, with no fallback to the
        // stored leg.
        val departureZone = wrapper.departureTimeZone
        val arrivalZone = wrapper.arrivalTimeZone
        // The status is resolved once, so statusString and flightStatus come from the same text.
        // When the wrapper has a status, both fields are derived from it. When neither the wrapper
        // nor the stored leg has one, the stored flightStatus is kept.
        val status = wrapper.status ?: stored?.statusString
        // The stored id is reused, so the merged row replaces the existing leg. A new leg gets a
        // null id, which createLegInfo treats as no leg. isThruFlightLeg and isScheduledChange
        // come from the wrapper alone. The watch-list, notification, reminder, airport name,
        // boarding time and doors-closed fields come from the stored row alone, and the airport
        // names default to empty strings.
        return ItineraryLeg(
            id = stored?.id,
            itinerarySegmentFk = segmentId,
            departureAirportCodeFk = departureAirportCode,
            arrivalAirportCodeFk = arrivalAirportCode,
            flightNumber = wrapper.flightNumber ?: stored?.flightNumber,
            sequence = sequence,
            departureTimeScheduled = time(wrapper.departureTimeScheduled, departureZone) ?: stored?.departureTimeScheduled,
            departureTimeEstimated = time(wrapper.departureTimeEstimated, departureZone) ?: stored?.departureTimeEstimated,
            departureTimeActual = time(wrapper.departureTimeActual, departureZone) ?: stored?.departureTimeActual,
            arrivalTimeScheduled = time(wrapper.arrivalTimeScheduled, arrivalZone) ?: stored?.arrivalTimeScheduled,
            arrivalTimeEstimated = time(wrapper.arrivalTimeEstimated, arrivalZone) ?: stored?.arrivalTimeEstimated,
            arrivalTimeActual = time(wrapper.arrivalTimeActual, arrivalZone) ?: stored?.arrivalTimeActual,
            flightDate = parseFlightDate(wrapper.flightDate) ?: stored?.flightDate,
            statusString = status,
            flightStatus = status?.let { FlightStatus.from(it) } ?: stored?.flightStatus,
            arrivalGate = wrapper.arrivalGate ?: stored?.arrivalGate,
            departureGate = wrapper.departureGate ?: stored?.departureGate,
            arrivalTerminal = wrapper.arrivalTerminal ?: stored?.arrivalTerminal,
            departureTerminal = wrapper.departureTerminal ?: stored?.departureTerminal,
            airlineCodeFk = operatingAirlineCode ?: stored?.airlineCodeFk,
            marketingCarrierCode = wrapper.carrierMarketingCode ?: stored?.marketingCarrierCode,
            carrierCode = wrapper.carrierCode ?: stored?.carrierCode,
            tailNumber = wrapper.tailNo ?: stored?.tailNumber,
            carouselId = wrapper.carouselId ?: stored?.carouselId,
            isInWatchList = stored?.isInWatchList,
            isReceivingNotifications = stored?.isReceivingNotifications,
            hasReminder = stored?.hasReminder,
            isThruFlightLeg = wrapper.isThruFlightLeg,
            dynamicScheduledBoardingTime = wrapper.dynamicScheduledBoardingTime ?: stored?.dynamicScheduledBoardingTime,
            dynamicEstimatedBoardingTime = wrapper.dynamicEstimatedBoardingTime ?: stored?.dynamicEstimatedBoardingTime,
            dynamicScheduledDoorsClosed = wrapper.dynamicScheduledDoorsClose ?: stored?.dynamicScheduledDoorsClosed,
            dynamicEstimatedDoorsClosed = wrapper.dynamicEstimatedDoorsClose ?: stored?.dynamicEstimatedDoorsClosed,
            isScheduledChange = wrapper.isInvoluntaryScheduledChange,
            oalConfirmation = wrapper.oalConfirmation ?: stored?.oalConfirmation,
            departureAirportName = stored?.departureAirportName ?: "",
            arrivalAirportName = stored?.arrivalAirportName ?: "",
            scheduledBoardingTime = stored?.scheduledBoardingTime,
            doorsClosed = stored?.doorsClosed
        )
    }

    /** The passenger row for [wrapper] in [itinerary], onto [stored]. */
    fun mergePassenger(
        itinerary: Itinerary,
        stored: ItineraryPassenger?,
        wrapper: JBesItineraryPassengerWrapper
    ): ItineraryPassenger = ItineraryPassenger(
        recordLocatorAndPassengerSequence = ItineraryPassenger.formatId(itinerary.recordLocator, wrapper.passengerSequence),
        itineraryRecordLocatorFk = itinerary.recordLocator,
        loyaltyId = wrapper.loyaltyID ?: stored?.loyaltyId,
        namePrefix = wrapper.namePrefix ?: stored?.namePrefix,
        firstName = wrapper.firstName ?: stored?.firstName,
        middleName = wrapper.middleName ?: stored?.middleName,
        lastName = wrapper.lastName ?: stored?.lastName,
        nameSuffix = wrapper.nameSuffix ?: stored?.nameSuffix,
        birthDate = wrapper.birthDate ?: stored?.birthDate,
        customerAgeType = ItineraryPassenger.AgeType.Converter().fromInt(wrapper.customerAgeType) ?: stored?.customerAgeType,
        gender = wrapper.gender ?: stored?.gender,
        passengerSequence = wrapper.passengerSequence,
        isMosaicMember = wrapper.isMosaic,
        isPassportOnFile = wrapper.passportOnFile || stored?.isPassportOnFile == true,
        rawFirstName = wrapper.firstName ?: stored?.rawFirstName,
        specialRequests = stored?.specialRequests,
        loyaltyTierIndicator = wrapper.loyaltyTierIndicator ?: stored?.loyaltyTierIndicator
    )

    /**
     * The leg info row of [passenger] on [leg] for [wrapper], onto [stored]; null without a leg.
     * An answer from the boarding pass or travel modes calls carries the boarding pass; a plain
     * trip refresh keeps the one stored.
     */
    fun createLegInfo(
        leg: ItineraryLeg?,
        passenger: ItineraryPassenger,
        stored: ItineraryPassengerLegInfo?,
        wrapper: JBesItineraryPassengerLegInfoWrapper,
        fromMBP: Boolean,
        fromTravelModes: Boolean
    ): ItineraryPassengerLegInfo? {
        // Leg info is keyed by the leg's id, so a leg with a null id yields no row.
        val legId = leg?.id ?: return null
        // Only answers from the boarding pass or travel modes calls may replace the stored image
        // address.
        val passFromAnswer = fromMBP || fromTravelModes
        // For example, with fromMBP true, a wrapper address B and a stored address A, the result
        // is B. The same data from a plain refresh keeps A, and so does an answer with no address.
        val imageUrl = if (passFromAnswer) wrapper.barcodeImageUrl ?: stored?.boardingPassImageUrl else stored?.boardingPassImageUrl
        // checkInSequence arrives as text: "3" gives 3, while null or unparseable text falls back
        // to the stored value, then 0. The check-in, eligibility and fare flags are taken from the
        // wrapper alone, and boardingPassError only from the stored row.
        return ItineraryPassengerLegInfo(
            itineraryLegFk = legId,
            itineraryPassengerFk = passenger.recordLocatorAndPassengerSequence,
            isCheckedIn = wrapper.isCheckedIn,
            checkInSequence = wrapper.checkInSequence?.toIntOrNull() ?: stored?.checkInSequence ?: 0,
            isBoardingPassEligible = wrapper.isBoardingPassEligible,
            dhsStatus = wrapper.dhsStatus ?: stored?.dhsStatus,
            eTicketNumber = wrapper.eTicketNumber ?: stored?.eTicketNumber,
            knownTravelerValue = wrapper.knownTravelerValue ?: stored?.knownTravelerValue,
            isEvenMoreSpeed = wrapper.isEvenMoreSpeed,
            isEvenMoreSpace = wrapper.isEvenMoreSpace,
            isEvenMoreSpacePlus = wrapper.isEvenMoreSpacePlus,
            isMosaic = wrapper.isMosaic,
            isMintCustomer = wrapper.isMintCustomer,
            isMintStudioCustomer = wrapper.isMintStudioCustomer,
            isNonRevBooking = wrapper.isNonRevBooking,
            boardingPassImageUrl = imageUrl,
            // The stored image is kept only while it is still the image of the same pass.
            boardingPassImage = stored?.boardingPassImage?.takeIf { imageUrl == stored.boardingPassImageUrl },
            boardingPassName = wrapper.displayName ?: stored?.boardingPassName,
            ssrs = wrapper.ssrs ?: stored?.ssrs,
            boardingGroup = wrapper.boardingGroupCode ?: stored?.boardingGroup,
            bagCount = wrapper.bagCount ?: stored?.bagCount,
            fareType = wrapper.fareType ?: stored?.fareType,
            boardingPassGoogleJwtToken = wrapper.googleJwtToken ?: stored?.boardingPassGoogleJwtToken,
            boardingPassError = stored?.boardingPassError
        )
    }

    /** The airport wrapper of a metropolitan area [mac], named after its airport [airport]. */
    fun createWrapper(mac: MacsItem, airport: AirportsItem): JBesAirportWrapper = airport.copy(
        macCode = null,
        iATACode = mac.IATACode,
        shortName = mac.iATAAirportName ?: airport.shortName,
        isBlueCity = mac.isRalriRen ?: airport.isBlueCity,
        needle = mac.needle ?: airport.needle,
        timeZone = mac.timezoneCode ?: airport.timeZone,
        cityDisplayName = mac.cityDisplayName ?: airport.cityDisplayName,
        city = mac.city ?: airport.city
    ).let { area -> object : JBesAirportWrapper by area { override val isMacCode: Boolean = true } }

    /** The airport row for [wrapper], onto [stored]; null without a code. */
    fun updateAirport(wrapper: JBesAirportWrapper, stored: Airport?): Airport? {
        // A null or empty IATA code yields no airport, since code is required for the row.
        val code = wrapper.iATACode?.takeIf { it.isNotEmpty() } ?: return null
        // A wrapper from createWrapper has isMacCode true and macCode null. Its row therefore gets
        // isMacCode true and the area's IATA code as its code, and keeps any stored macCode.
        return Airport(
            code = code,
            city = wrapper.city ?: stored?.city,
            country = wrapper.country ?: stored?.country,
            currentVarianceMinutes = wrapper.currentVarianceMinutes ?: stored?.currentVarianceMinutes,
            isBlueCity = wrapper.isBlueCity ?: stored?.isBlueCity,
            isInterlineCity = wrapper.isInterlineCity ?: stored?.isInterlineCity,
            latitude = wrapper.lat ?: stored?.latitude,
            longitude = wrapper.long ?: stored?.longitude,
            name = wrapper.name ?: stored?.name,
            state = wrapper.state ?: stored?.state,
            isPreclearedStation = wrapper.isPreclearedStation ?: stored?.isPreclearedStation,
            isMacCode = wrapper.isMacCode ?: stored?.isMacCode,
            macCode = wrapper.macCode ?: stored?.macCode,
            needle = wrapper.needle ?: stored?.needle,
            timezone = wrapper.timeZone ?: stored?.timezone,
            shortName = wrapper.shortName ?: stored?.shortName,
            cityDisplayName = wrapper.cityDisplayName ?: stored?.cityDisplayName
        )
    }
}

/** The seat row on [itineraryLeg] for [itineraryLegSeatWrapper], onto this stored one. */
fun ItineraryLegSeat?.applyWrapper(
    itineraryLeg: ItineraryLeg,
    itineraryLegSeatWrapper: JBesItineraryLegSeatWrapper,
    fromMBP: Boolean,
    fromTravelModes: Boolean
): ItineraryLegSeat {
    // The seat row's id is built from the passenger sequence, so a seat without one can't be keyed
    // and the build throws.
    val sequence = itineraryLegSeatWrapper.passengerSequence
        ?: throw InvalidJBesDataException("Passenger sequence can't be null")
    // The id joins the leg id and the passenger sequence through the shared format, giving one row
    // per passenger per leg. Special service requests are joined with commas, so [A, B] gives
    // "A,B". An empty list gives an empty string, which replaces the stored value, while null
    // keeps the stored value.
    return ItineraryLegSeat(
        itineraryLegIDAndPassengerSequence = String.format(ItineraryLegSeat.ITINERARY_LEG_ID_PASSENGER_SEQUENCE_FORMAT, itineraryLeg.id, sequence),
        itineraryLegIdFk = itineraryLeg.id,
        passengerSequence = sequence,
        seatNumber = itineraryLegSeatWrapper.seatNumber ?: this?.seatNumber,
        specialServiceRequests = itineraryLegSeatWrapper.specialServiceRequests?.joinToString(",") ?: this?.specialServiceRequests,
        bagCount = itineraryLegSeatWrapper.bagCount ?: this?.bagCount,
        isEvenMoreSpace = itineraryLegSeatWrapper.isEvenMoreSpace,
        isEvenMoreSpacePlus = itineraryLegSeatWrapper.isEvenMoreSpacePlus
    )
}
