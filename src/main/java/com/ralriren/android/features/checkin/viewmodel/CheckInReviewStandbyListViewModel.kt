/*
 * Builds the display state for a check-in standby priority list screen. updatePriorityList takes a
 * priority-list response and a passenger response, falling back to those held by checkInSession(),
 * and writes flight endpoints, seat counts and a passenger list into LiveData fields that the
 * screen reads through read-only getters. The passenger list mixes StandbyPassengerItem and
 * DividerItem entries, with one divider between each pair of rows. passengerName and nameTextStyle
 * read the stored standbyPassengerResponse, so it must be assigned before the list is built, as
 * updatePriorityList does.
 */
package com.ralriren.android.features.checkin.viewmodel

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralriren.android.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.android.data.remote.model.checkin.response.RetrievePriorityListResponse
import typography.TextStyles
import listitems.DividerItem
import listitems.StandbyPassengerItem
import dateformat.AirportDateFormatter
import colors.ColorResources
import java.util.Date

/**
 * dateUtils turns each scheduled time into the separate date and time strings shown for departure
 * and arrival.
 */
class CheckInReviewStandbyListViewModel(private val dateUtils: AirportDateFormatter) : BaseViewModel() {

    /**
     * Starts as an empty list, so observers get an empty list rather than null before the first
     * update.
     */
    private val standbyPassengersData = MutableLiveData<List<Any>>(arrayListOf())
    fun standbyPassengers(): LiveData<List<Any>> = standbyPassengersData

    private val departureCodeData = MutableLiveData<String>()
    fun departureCode(): LiveData<String> = departureCodeData

    private val departureNameData = MutableLiveData<String>()

    private val departureDateData = MutableLiveData<String>()
    fun departureDate(): LiveData<String> = departureDateData

    private val departureTimeData = MutableLiveData<String>()
    fun departureTime(): LiveData<String> = departureTimeData

    private val arrivalCodeData = MutableLiveData<String>()
    fun arrivalCode(): LiveData<String> = arrivalCodeData

    private val arrivalNameData = MutableLiveData<String>()

    private val arrivalDateData = MutableLiveData<String>()
    fun arrivalDate(): LiveData<String> = arrivalDateData

    private val arrivalTimeData = MutableLiveData<String>()
    fun arrivalTime(): LiveData<String> = arrivalTimeData

    private val flightNumberData = MutableLiveData<String>()

    private val aircraftTypeData = MutableLiveData<String>()

    private val waitListedCountData = MutableLiveData<String>()
    fun waitListedCount(): LiveData<String> = waitListedCountData

    private val standbyCountData = MutableLiveData<String>()
    fun standbyCount(): LiveData<String> = standbyCountData

    private val authorizedSeatsTotalData = MutableLiveData<String>()
    fun authorizedSeatsTotal(): LiveData<String> = authorizedSeatsTotalData

    private val availableSeatsTotalData = MutableLiveData<String>()
    fun availableSeatsTotal(): LiveData<String> = availableSeatsTotalData

    private val firstClassSeatsData = MutableLiveData<String>()
    fun firstClassSeats(): LiveData<String> = firstClassSeatsData

    private val economySeatsData = MutableLiveData<String>()
    fun economySeats(): LiveData<String> = economySeatsData

    /**
     * Written only when the first-class authorized seat count is zero; observers see no value
     * before that.
     */
    private val firstClassVisibilityData = MutableLiveData<Int>()
    fun firstClassVisibility(): LiveData<Int> = firstClassVisibilityData

    private var priorityListResponse: RetrievePriorityListResponse? = null

    private var standbyPassengerResponse: PassengerResponse? = null

    /**
     * Both parameters default to null, so a call with no arguments rebuilds everything from the
     * session. Every call overwrites the counts and the list, but flight fields are rewritten only
     * when the response has a flight.
     */
    fun updatePriorityList(
        list: RetrievePriorityListResponse? = null,
        passengerInfo: PassengerResponse? = null
    ) {
        priorityListResponse = list ?: checkInSession()?.priorityList
        standbyPassengerResponse =
            passengerInfo ?: checkInSession()?.standByListPassengerResponse

        // If the response or its flight is null, the earlier departure, arrival, flight number and
        // aircraft values stay as they were.
        priorityListResponse?.flight?.let { flight ->

            flight.departureDetailsResponse?.let { departure ->
                departureCodeData.value = departure.airport?.code
                departureNameData.value = departure.airport?.name
                // Date(Long) reads scheduledTime as epoch milliseconds; a null from the formatter
                // becomes an empty string.
                departureDateData.value = dateUtils.formatDate(Date(departure.scheduledTime)) ?: ""
                departureTimeData.value = dateUtils.formatTime(Date(departure.scheduledTime)) ?: ""
            } ?: run {
                // Clearing these keeps a missing leg from showing values left over from an earlier
                // call.
                departureCodeData.value = null
                departureNameData.value = null
                departureDateData.value = ""
                departureTimeData.value = ""
            }

            flight.arrivalDetailsResponse?.let { arrival ->
                arrivalCodeData.value = arrival.airport?.code
                arrivalNameData.value = arrival.airport?.name
                arrivalDateData.value = dateUtils.formatDate(Date(arrival.scheduledTime)) ?: ""
                arrivalTimeData.value = dateUtils.formatTime(Date(arrival.scheduledTime)) ?: ""
            } ?: run {
                arrivalCodeData.value = null
                arrivalNameData.value = null
                arrivalDateData.value = ""
                arrivalTimeData.value = ""
            }

            flightNumberData.value = flight.number
            aircraftTypeData.value = flight.aircraftType
        }

        // With no response these counts are left null rather than the text "null".
        waitListedCountData.value =
            priorityListResponse?.numberOfWaitListedPassengers?.toString()

        standbyCountData.value =
            priorityListResponse?.numberOfStandbyPassengers?.toString()

        authorizedSeatsTotalData.value =
            priorityListResponse?.numberOfAuthorizedSeatsTotal?.toString()

        // Missing counts are treated as zero, so with no response this shows "0"; for example, 150
        // authorized and 140 confirmed gives "10".
        availableSeatsTotalData.value =
            ((priorityListResponse?.numberOfAuthorizedSeatsTotal ?: 0) -
                    (priorityListResponse?.numberOfConfirmedPassengersTotal ?: 0)).toString()

        // The text is available over total: 12 authorized and 9 confirmed gives "3/12", and no
        // response gives "0/0".
        firstClassSeatsData.value = seatRatio(
            total = priorityListResponse?.numberOfAuthorizedSeatsJ ?: 0,
            available = (priorityListResponse?.numberOfAuthorizedSeatsJ ?: 0) -
                    (priorityListResponse?.numberOfConfirmedPassengersJ ?: 0)
        )

        economySeatsData.value = seatRatio(
            total = priorityListResponse?.numberOfAuthorizedSeatsY ?: 0,
            available = (priorityListResponse?.numberOfAuthorizedSeatsY ?: 0) -
                    (priorityListResponse?.numberOfConfirmedPassengersY ?: 0)
        )

        priorityListResponse?.let {
            if (it.numberOfAuthorizedSeatsJ == 0)
                firstClassVisibilityData.value = View.GONE
        }

        val priorityListPassengerResponses = arrayListOf<Any>()

        // Rows keep the response's order. Each passenger adds a row followed by a divider, and its
        // order number is shown as text.
        priorityListResponse?.priorityListPassengers?.forEach {
            priorityListPassengerResponses.add(
                StandbyPassengerItem(
                    it.order.toString(),
                    passengerName(it.shortFirstName, it.shortLastName),
                    it.code ?: "",
                    it.hasSeat,
                    nameTextStyle(it.shortFirstName, it.shortLastName)
                )
            )
            // The divider after the last row is removed afterwards with removeLastOrNull, which
            // does nothing on an empty list, so three passengers yield five items.
            priorityListPassengerResponses.add(
                DividerItem(ColorResources.core_resources_gray_gainsboro)
            )
        }

        // Remove last dividerItem
        priorityListPassengerResponses.removeLastOrNull()

        // A new list replaces the old one on each call; setting value directly means this method
        // must run on the main thread.
        standbyPassengersData.value = priorityListPassengerResponses
    }

    /**
     * When either short name is null or blank, the label comes from the stored passenger response:
     * up to three characters of its last name and the first character of its first name, so
     * Moreno, Ana becomes "Mor/A". Otherwise the label is "Last/First".
     */
    private fun passengerName(firstName: String?, lastName: String?) =
        if (firstName.isNullOrBlank() || lastName.isNullOrBlank()) {
            "${standbyPassengerResponse?.lastName?.substring(
                0,
                minOf(3, standbyPassengerResponse?.lastName?.length ?: 0)
            )}/${standbyPassengerResponse?.firstName?.take(1)}"
        } else {
            "$lastName/$firstName"
        }

    private fun seatRatio(total: Int, available: Int) = "$available/$total"

    /**
     * Returns klarheit_grotesk_xbd when the row's short names match the stored passenger's first
     * initial and first three letters of the last name, and klarheit_grotesk_bk otherwise. The
     * comparison is case-sensitive.
     */
    private fun nameTextStyle(firstName: String?, lastName: String?): Int {
        val loggedInUserFirstSafeName =
            standbyPassengerResponse?.firstName?.take(1)
        // Capping the substring end with minOf keeps last names shorter than three characters from
        // throwing.
        val loggedInUserLastSafeName =
            standbyPassengerResponse?.lastName?.substring(
                0,
                minOf(3, standbyPassengerResponse?.lastName?.length ?: 0)
            )

        return if (loggedInUserFirstSafeName.equals(firstName) &&
            loggedInUserLastSafeName.equals(lastName)
        ) TextStyles.klarheit_grotesk_xbd
        else TextStyles.klarheit_grotesk_bk
    }
}
