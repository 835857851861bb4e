/*
 * Turns a standby priority-list response and the current passenger into display-ready LiveData for
 * a standby review screen. populate stores both inputs, copies route and schedule fields, derives
 * seat counts and per-cabin fractions, and builds passenger rows separated by dividers. The row
 * helpers read the stored passenger, so populate assigns it before building rows. Views observe
 * the results through the read-only getters at the end.
 */
package com.ralriren.databinding.features.checkin.viewmodel

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.RetrievePriorityListResponse
import com.ralriren.RalriRenAndroid.features.checkin.viewmodel.BaseCheckInViewModel
import com.ralriren.RalriRenAndroid.utilities.DateUtils
import core.ui.binding.checkin.standby.items.DividerItem
import core.ui.binding.checkin.standby.items.StandbyPassengerItem
import java.util.Date

class CheckInReviewStandbyListViewModel(private val dateUtils: DateUtils) :
    BaseCheckInViewModel() {
    /**
     * Starts as an empty list, so observers get an empty list rather than null before populate
     * runs.
     */
    private val standbyList = MutableLiveData<List<Any>>(mutableListOf())
    private val departureCode = MutableLiveData<String?>()
    private val departureName = MutableLiveData<String?>()
    private val departureTime = MutableLiveData<String?>()
    private val departureDate = MutableLiveData<String?>()
    private val arrivalCode = MutableLiveData<String?>()
    private val arrivalName = MutableLiveData<String?>()
    private val arrivalTime = MutableLiveData<String?>()
    private val arrivalDate = MutableLiveData<String?>()
    private val flightNumber = MutableLiveData<String?>()
    private val aircraftType = MutableLiveData<String?>()
    private val waitListCount = MutableLiveData<String?>()
    private val standbyCount = MutableLiveData<String?>()
    private val totalSeats = MutableLiveData<String?>()
    private val availableSeats = MutableLiveData<String?>()
    private val jCabinFraction = MutableLiveData<String?>()
    private val yCabinFraction = MutableLiveData<String?>()
    private val jCabinVisibility = MutableLiveData<Int>()
    private val standbyVisibility = MutableLiveData<Int>()
    private val waitListVisibility = MutableLiveData<Int>()

    private var priorityList: RetrievePriorityListResponse? = null
    /**
     * Kept so passengerLabel and passengerFontResource can compare each list entry against the
     * passenger viewing the screen.
     */
    private var passenger: PassengerResponse? = null

    /**
     * Available comes first, so seatFraction(12, 5) gives "5/12".
     */
    private fun seatFraction(total: Int, available: Int) = "$available/$total"

    private fun passengerLabel(firstName: String?, lastName: String?): String {
        // Uses the entry's short names as "Last/First" only when both are non-blank. Otherwise it
        // builds the label from the stored passenger, using the first three letters of the last
        // name and the first letter of the first name, such as "SMI/J".
        return if (firstName.isNullOrBlank().not() && lastName.isNullOrBlank().not()) {
            "$lastName/$firstName"
        } else {
            "${passenger?.lastName?.take(3)}/${passenger?.firstName?.take(1)}"
        }
    }

    // Bold font for the entry matching the current passenger's shortened name
    private fun passengerFontResource(firstName: String?, lastName: String?): Int {
        // The match is case-sensitive and compares the stored passenger's name prefixes with the
        // entry's short names, so "SMI" and "Smi" do not match.
        return if (
            passenger?.firstName?.take(1).equals(firstName)
            && passenger?.lastName?.take(3).equals(lastName)
        ) {
            R.font.din_pro_bold
        } else {
            R.font.din_pro
        }
    }

    /**
     * Each call overwrites the stored inputs and the derived values; the flight fields are written
     * only when a flight is present.
     */
    fun populate(priorityList: RetrievePriorityListResponse?, passenger: PassengerResponse?) {
        this.priorityList = priorityList
        this.passenger = passenger
        // When there is no flight, the route, time and flight fields keep whatever values they
        // held before.
        priorityList?.flight?.let { flight ->
            departureCode.value = flight.departureDetailsResponse?.airport?.code
            departureName.value = flight.departureDetailsResponse?.airport?.name
            // scheduledTime is turned into a Long and read as epoch milliseconds by Date. A
            // missing time becomes an empty string rather than null.
            departureTime.value =
                flight.departureDetailsResponse?.scheduledTime?.let {
                    dateUtils.formatTime(Date(it.toLong()))
                }.orEmpty()
            departureDate.value =
                flight.departureDetailsResponse?.scheduledTime?.let {
                    dateUtils.formatDate(Date(it.toLong()))
                }.orEmpty()
            arrivalCode.value = flight.arrivalDetailsResponse?.airport?.code
            arrivalName.value = flight.arrivalDetailsResponse?.airport?.name
            arrivalTime.value =
                flight.arrivalDetailsResponse?.scheduledTime?.let {
                    dateUtils.formatTime(Date(it.toLong()))
                }.orEmpty()
            arrivalDate.value =
                flight.arrivalDetailsResponse?.scheduledTime?.let {
                    dateUtils.formatDate(Date(it.toLong()))
                }.orEmpty()
            flightNumber.value = flight.number
            aircraftType.value = flight.aircraftType
        }

        waitListCount.value = priorityList?.numberOfWaitListedPassengers?.toString()
        standbyCount.value = priorityList?.numberOfStandbyPassengers?.toString()
        totalSeats.value = priorityList?.numberOfAuthorizedSeatsTotal?.toString()
        // Missing counts default to 0, so 150 authorized and 140 confirmed give "10". A null
        // response gives "0", and the result goes negative if confirmed exceeds authorized.
        val totalAuthorizedSeats = priorityList?.numberOfAuthorizedSeatsTotal ?: 0
        val totalConfirmedSeats = priorityList?.numberOfConfirmedPassengersTotal ?: 0
        availableSeats.value = totalAuthorizedSeats.minus(totalConfirmedSeats).toString()
        val jAuthorizedSeats = priorityList?.numberOfAuthorizedSeatsJ ?: 0
        val jConfirmedSeats = priorityList?.numberOfConfirmedPassengersJ ?: 0
        // For example, 8 authorized and 6 confirmed J seats give "2/8".
        jCabinFraction.value = seatFraction(
            jAuthorizedSeats,
            jAuthorizedSeats.minus(jConfirmedSeats)
        )

        val yAuthorizedSeats = priorityList?.numberOfAuthorizedSeatsY ?: 0
        val yConfirmedSeats = priorityList?.numberOfConfirmedPassengersY ?: 0
        yCabinFraction.value = seatFraction(
            yAuthorizedSeats,
            yAuthorizedSeats.minus(yConfirmedSeats)
        )

        // Only an explicit zero hides the J cabin. A null count or a null response leaves the
        // visibility unchanged, and nothing here sets it back to visible.
        if (priorityList?.numberOfAuthorizedSeatsJ == 0) {
            jCabinVisibility.value = View.GONE
        }

        val standbyPassengers = mutableListOf<Any>()
        // The lambda parameter shadows the passenger field. Inside the loop, passenger is the list
        // entry, while the helpers still read the stored field.
        priorityList?.priorityListPassengers?.forEach { passenger ->
            standbyPassengers.add(
                StandbyPassengerItem(
                    passenger.order.toString(),
                    passengerLabel(
                        passenger.shortFirstName,
                        passenger.shortLastName
                    ),
                    passenger.code.orEmpty(),
                    passenger.hasSeat,
                    passengerFontResource(passenger.shortFirstName, passenger.shortLastName)
                )
            )
            // A divider follows every entry, and the step below removes the last one. An empty
            // list stays empty because removeLastOrNull does nothing on it.
            standbyPassengers.add(DividerItem(R.color.gray_gainsboro))
        }
        // Drop the trailing divider
        standbyPassengers.removeLastOrNull()
        // The list is replaced as a whole, so observers get one update per populate call.
        standbyList.value = standbyPassengers
    }

    /**
     * Exposes the mutable holders as LiveData, so only this view model can change their values.
     */
    fun getStandbyList(): LiveData<List<Any>> = standbyList
    fun getDepartureCode(): LiveData<String?> = departureCode
    fun getDepartureTime(): LiveData<String?> = departureTime
    fun getDepartureDate(): LiveData<String?> = departureDate
    fun getArrivalCode(): LiveData<String?> = arrivalCode
    fun getArrivalTime(): LiveData<String?> = arrivalTime
    fun getArrivalDate(): LiveData<String?> = arrivalDate
    fun getWaitListCount(): LiveData<String?> = waitListCount
    fun getStandbyCount(): LiveData<String?> = standbyCount
    fun getTotalSeats(): LiveData<String?> = totalSeats
    fun getAvailableSeats(): LiveData<String?> = availableSeats
    fun getJCabinFraction(): LiveData<String?> = jCabinFraction
    fun getYCabinFraction(): LiveData<String?> = yCabinFraction
    fun getJCabinVisibility(): LiveData<Int> = jCabinVisibility
    fun getStandbyVisibility(): LiveData<Int> = standbyVisibility
    fun getWaitListVisibility(): LiveData<Int> = waitListVisibility
}
