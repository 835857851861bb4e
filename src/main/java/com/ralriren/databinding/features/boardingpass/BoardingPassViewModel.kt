/*
 * Loads one passenger's flight leg for a boarding pass screen and exposes each shown value as
 * LiveData for data binding. setArgs stores the ids, fetches the leg and the static texts in
 * viewModelScope, and tells the Listener whether the data is complete. loadBoardingPass then runs
 * on the main dispatcher. It caches those pieces in private fields, builds the date formats and
 * calls populateFields, which turns the cached fields into labels, colors and visibilities. The
 * pass image is downloaded with Picasso into imageTarget when the device is connected and a URL
 * exists, and the stored bitmap is used otherwise. A successful download is also saved back
 * through the update use case.
 */
package com.ralriren.databinding.features.boardingpass

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.dao.model.FullLeg
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLeg
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryPassenger
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryPassengerLegInfo
import com.ralriren.RalriRenAndroid.data.local.model.statictext.StaticText
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetItineraryLegByIdUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.UpdateBoardingPassImageUseCase
import com.ralriren.RalriRenAndroid.data.usecase.staticText.GetStaticStringsUseCase
import com.ralriren.RalriRenAndroid.features.base.viewmodel.BaseViewModel
import com.ralriren.RalriRenAndroid.utilities.AndroidUtils
import com.ralriren.RalriRenAndroid.utilities.DateFormatHelper
import com.ralriren.RalriRenAndroid.utilities.DateUtils
import com.ralriren.RalriRenAndroid.utilities.StringUtils
import com.ralriren.RalriRenAndroid.utilities.resources.ColorResolver
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.text.DateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Dependencies are passed in through the constructor. The use cases supply the data, and the
 * resolvers supply the resource strings and colors used while populating.
 */
class BoardingPassViewModel(
        private val updateBoardingPassImageUseCase: UpdateBoardingPassImageUseCase,
        private val getItineraryLegByIdUseCase: GetItineraryLegByIdUseCase,
        private val getStaticStringsUseCase: GetStaticStringsUseCase,
        private val colorLookup: ColorResolver,
        private val stringLookup: StringLookup,
        private val dateUtils: DateUtils,
        private val androidUtils: AndroidUtils) : BaseViewModel() {
    /**
     * Every callback goes through a safe call, so events sent before this is assigned, or after
     * destroy clears it, are dropped.
     */
    var listener : Listener? = null
    /**
     * Only setArgs writes this.
     */
    var itinLegId : Int = 0
        private set
    /**
     * Reading this before setArgs throws UninitializedPropertyAccessException. It is compared with
     * each passenger's recordLocatorAndPassengerSequence to pick the leg info.
     */
    lateinit var passengerId: String

    /**
     * These stay null until a complete load reaches loadBoardingPass. Until then populateFields,
     * imageTarget and openGooglePaySave see nulls, and the Google Pay action does nothing.
     */
    private var fullLeg: FullLeg? = null
    private var itineraryLeg: ItineraryLeg? = null
    private var passengerLegInfo: ItineraryPassengerLegInfo? = null
    private var passenger: ItineraryPassenger? = null
    private var staticText: StaticText? = null
    /**
     * Set to true when a network image arrives.
     */
    private  var bitmapLoaded: Boolean = false
    /**
     * Built from the current locale and the matching airport's timezone, and used only for the
     * estimated and scheduled time strings.
     */
    private var departureDateFormat: DateFormat? = null
    private var arrivalDateFormat: DateFormat? = null

    /**
     * Resolved on first use. It is the placeholder for missing boarding and doors-closed times.
     */
    private val noValueString by lazy { stringLookup.getString(R.string.travel_mode_no_value) }

    //region properties
    val printable: MutableLiveData<Boolean> = MutableLiveData()
    var boardingPassBitmap: MutableLiveData<Bitmap> = MutableLiveData()
        private set
    val departureCityName: MutableLiveData<String> = MutableLiveData()
    val departureAirportCode: MutableLiveData<String> = MutableLiveData()
    val departureAccessibilityText: MutableLiveData<String> = MutableLiveData()
    val arrivalCityName: MutableLiveData<String> = MutableLiveData()
    val arrivalAirportCode: MutableLiveData<String> = MutableLiveData()
    val arrivalAccessibilityText: MutableLiveData<String> = MutableLiveData()
    val accessibilityLabel: MutableLiveData<String> = MutableLiveData()
    val passengerName: MutableLiveData<String> = MutableLiveData()
    val boardingGroup: MutableLiveData<String> = MutableLiveData()
    /**
     * Starts hidden and becomes visible only when a non-blank boarding group exists.
     */
    val groupVisibility: MutableLiveData<Int> = MutableLiveData(View.GONE)
    val seatNumber: MutableLiveData<String> = MutableLiveData()
    val carryOnText: MutableLiveData<String> = MutableLiveData()
    val hasNoBagService: MutableLiveData<Boolean> = MutableLiveData()
    val specialServiceRequests: MutableLiveData<String> = MutableLiveData()
    val hasSpecialServices: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * These start with theme colors and are replaced by the palette that populateFields chooses.
     */
    val primaryColor: MutableLiveData<Int> = MutableLiveData(colorLookup.getColor(R.color.theme_white_smoke))
    val secondaryColor: MutableLiveData<Int> = MutableLiveData(colorLookup.getColor(R.color.core_blue))
    val departureTerminal: MutableLiveData<String> = MutableLiveData()
    val departureGate: MutableLiveData<String> = MutableLiveData()
    val flightNumber: MutableLiveData<String> = MutableLiveData()
    val departureDate: MutableLiveData<String> = MutableLiveData()
    val boardingTime: MutableLiveData<String> = MutableLiveData()
    val doorsClosedTime: MutableLiveData<String> = MutableLiveData()
    val departureEstimatedTime: MutableLiveData<String> = MutableLiveData()
    val arrivalEstimatedTime: MutableLiveData<String> = MutableLiveData()
    val departureScheduledTime: MutableLiveData<String> = MutableLiveData()
    val arrivalScheduledTime: MutableLiveData<String> = MutableLiveData()
    private val checkedBagAllowance: MutableLiveData<String> = MutableLiveData()
    private val bagCount: MutableLiveData<String> = MutableLiveData()
    val arrivalStatusColor: MutableLiveData<Int> = MutableLiveData(colorLookup.getColor(R.color.theme_core_blue))
    val departureStatusColor: MutableLiveData<Int> = MutableLiveData(colorLookup.getColor(R.color.theme_core_blue))
    /**
     * Every badge and delay visibility starts as GONE, so nothing shows before data arrives.
     */
    val arrivalDelayVisibility: MutableLiveData<Int> = MutableLiveData(View.GONE)
    val departureDelayVisibility: MutableLiveData<Int> = MutableLiveData(View.GONE)
    val mintVisibility: MutableLiveData<Int> = MutableLiveData(View.GONE)
    val mosaicVisibility: MutableLiveData<Int> = MutableLiveData(View.GONE)
    val evenMoreSpaceVisibility: MutableLiveData<Int> = MutableLiveData(View.GONE)
    val evenMoreSpacePlusVisibility: MutableLiveData<Int> = MutableLiveData(View.GONE)
    val evenMoreSpeedVisibility: MutableLiveData<Int> = MutableLiveData(View.GONE)
    val vacpVisibility: MutableLiveData<Int> = MutableLiveData(View.GONE)
    val extraSpaceVisibility: MutableLiveData<Int> = MutableLiveData(View.GONE)
    val seatVisibility: MutableLiveData<Int> = MutableLiveData(View.GONE)
    val googlePayVisibility: MutableLiveData<Int> = MutableLiveData(View.GONE)
    //endregion

    //region lifecycle calls
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create() {
        // Shows loading only if the listener was set before the ON_CREATE event is dispatched.
        listener?.showLoading()
    }

    /**
     * After this, any load that finishes later calls no listener methods.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        listener = null
    }
    //endregion

    //region private functions
    private val imageTarget = object : Target {
        // Does nothing if passengerLegInfo is null. Otherwise it saves the bitmap in a coroutine
        // and publishes it at once, without waiting for the save to finish.
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            bitmapLoaded = true
            passengerLegInfo?.let {
                viewModelScope.launch {
                    // The fresh image is persisted, so the offline branch of loadBoardingPass can
                    // show it later.
                    updateBoardingPassImageUseCase(it, bitmap)
                }
                boardingPassBitmap.value = bitmap
            }
        }
        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            // A failed download shows the stored copy, as the offline branch does.
            passengerLegInfo?.let { boardingPassBitmap.value = it.boardingPassImageBitmap }
        }
        // No placeholder is set, so the previous bitmap value stays until the load succeeds or
        // fails.
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        }
    }

    /**
     * Runs on Main because LiveData.value may only be set on the main thread. populateFields and
     * the image branch both set values directly.
     */
    private suspend fun loadBoardingPass(leg: FullLeg,
                                         legDetails: ItineraryLeg,
                                         legInfo: ItineraryPassengerLegInfo, legPassenger: ItineraryPassenger,
                                         texts: StaticText) = withContext(Dispatchers.Main) {

        // The fields must be assigned before populateFields, which reads only these fields and not
        // the parameters.
        fullLeg = leg
        itineraryLeg = legDetails
        passengerLegInfo = legInfo
        passenger = legPassenger
        staticText = texts
        // The formats must exist before populateFields, because the estimated and scheduled times
        // are formatted with them.
        departureDateFormat = DateUtils.DateHelper.createFormat(dateUtils.currentLocale, leg.departureAirport?.timezone)
        arrivalDateFormat = DateUtils.DateHelper.createFormat(dateUtils.currentLocale, leg.arrivalAirport?.timezone)

        // Text is populated before the image request, so the labels appear while the download is
        // still running.
        populateFields()

        // Fresh image from the network when possible, otherwise the stored copy
        if (androidUtils.isConnected() && legInfo.boardingPassImageUrl != null) {
            val url = legInfo.boardingPassImageUrl
            // NO_CACHE on both memory and network policy skips the cached copies, so each online
            // load fetches the image again.
            Picasso.get()
                    .load(url)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(imageTarget)
        } else {
            // This runs when offline or when there is no URL. The image comes from the stored
            // copy, which a previous download may have saved.
            boardingPassBitmap.value = legInfo.boardingPassImageBitmap
        }
    }

    /**
     * Every read uses a safe call. Missing data therefore becomes "", "-", or noValueString rather
     * than an exception, except where a value is forced with !!.
     */
    private fun populateFields()
    {
        // Collects the traveler, group and seat phrases into the single accessibilityLabel,
        // separated by ", ".
        val accessibilityBuilder = StringBuilder()

        // region departure info
        when {
            // With a state, the label is "city, state" (city Boston with state MA gives "Boston,
            // MA"). Without a state, cityDisplayName is used, or "" if that is missing.
            fullLeg?.departureAirport?.state == null -> departureCityName.value = fullLeg?.departureAirport?.cityDisplayName ?: ""
            else -> departureCityName.value = "${fullLeg?.departureAirport?.city}, ${fullLeg?.departureAirport?.state}"
        }
        departureAirportCode.value = fullLeg?.departureAirport?.code

        // The when above always assigns a String, so the city is never null here. The
        // not-available text appears only when the airport code is null.
        departureAccessibilityText.value = if (departureCityName.value != null && departureAirportCode.value != null) {
            stringLookup.format(R.string.travel_card_accessibility_departure_city, departureCityName.value!!, departureAirportCode.value!!)
        } else {
            stringLookup.getString(R.string.travel_card_accessibility_not_available)
        }
        // endregion

        // region arrival info
        when {
            fullLeg?.arrivalAirport?.state == null -> arrivalCityName.value = fullLeg?.arrivalAirport?.cityDisplayName ?: ""
            else -> arrivalCityName.value = "${fullLeg?.arrivalAirport?.city}, ${fullLeg?.arrivalAirport?.state}"
        }
        arrivalAirportCode.value = fullLeg?.arrivalAirport?.code

        // Follows the same rule as the departure text: the fallback depends in practice on the
        // arrival code being null.
        arrivalAccessibilityText.value = if (arrivalCityName.value != null && arrivalAirportCode.value != null) {
            stringLookup.format(R.string.travel_card_accessibility_arrival_city, arrivalCityName.value!!, arrivalAirportCode.value!!)
        } else {
            stringLookup.getString(R.string.travel_card_accessibility_not_available)
        }
        // endregion

        // region details
        passengerName.value = passengerLegInfo?.boardingPassName ?: ""
        // The traveler phrase always comes first, even when the name is empty.
        accessibilityBuilder.append(stringLookup.format(R.string.boarding_pass_accessibility_traveler, passengerLegInfo?.boardingPassName ?: ""))
        boardingGroup.value = passengerLegInfo?.boardingGroup ?: ""
        // A non-null, non-blank group shows the group row and adds its phrase. A blank or null
        // group hides the row and adds nothing.
        passengerLegInfo?.boardingGroup?.let {
            if (it.isNotBlank()) {
                groupVisibility.value = View.VISIBLE
                accessibilityBuilder.append(", ")
                accessibilityBuilder.append(stringLookup.format(R.string.boarding_pass_accessibility_group, passengerLegInfo?.boardingGroup ?: ""))
            } else {
                groupVisibility.value = View.GONE
            }
        } ?: run {
            groupVisibility.value = View.GONE
        }

        //region seat
        if (passenger == null)
        {
            // The when below always assigns seatNumber, so this value never survives.
            seatNumber.value = "-"
        }
        // The seat is looked up by passengerSequence. A null passenger or leg gives a null seat,
        // which counts as no seat.
        val seat = passenger?.let { fullLeg?.getSeatForPassenger(it.passengerSequence)}
        val seatNumberText = seat?.seatNumber
        val noSeatFound = StringUtils.isEmpty(seatNumberText)

        // Standby text applies only when there is no seat and the booking is non-rev. A seat
        // number wins otherwise, and "-" covers the rest.
        when {
            noSeatFound && (passengerLegInfo?.isNonRevBooking == true) ->
                seatNumber.value = stringLookup.getString(R.string.standby)
            !noSeatFound -> seatNumber.value = seatNumberText ?: "-"
            else -> seatNumber.value = "-"
        }

        // Only the "-" sentinel reads as not available. The standby string is read out as the seat
        // value.
        if (seatNumber.value == "-") {
            accessibilityBuilder.append(", ")
            accessibilityBuilder.append(stringLookup.format(R.string.boarding_pass_accessibility_seat, stringLookup.getString(R.string.travel_card_accessibility_not_available)))
        } else {
            accessibilityBuilder.append(", ")
            accessibilityBuilder.append(stringLookup.format(R.string.boarding_pass_accessibility_seat, seatNumber.value))

        }
        accessibilityLabel.value = accessibilityBuilder.toString()
        accessibilityBuilder.setLength(0)

        //endregion

        if (passengerLegInfo!=null && !StringUtils.isEmpty(passengerLegInfo!!.ssrs))
        {
            // VACP is removed from the shown list because it has its own badge. "VACP,NBAG,WCHR"
            // becomes "NBAG,WCHR" and then "NBAG WCHR". "NBAG,VACP" has no "VACP,", so it becomes
            // "NBAG," and then "NBAG ".
            var ssr = passengerLegInfo?.ssrs ?: ""
            ssr = if (ssr.contains("VACP,"))
                ssr.replace("VACP,", "")
            else
                ssr.replace("VACP", "")

            specialServiceRequests.value = ssr.replace(',',' ')
        } else
            specialServiceRequests.value = ""

        carryOnText.value = staticText?.boardingPassCarryOnAllowedNo ?: ""
        // Both checks read the cleaned text. A lone "VACP" leaves "", so hasSpecialServices
        // becomes false.
        hasNoBagService.value = specialServiceRequests.value?.contains("NBAG") == true
        hasSpecialServices.value = specialServiceRequests.value?.isNotEmpty() == true

        // The palette is chosen in priority order: Mint, then Mosaic, then NBAG in the raw ssrs,
        // then the default. The Mint palette matches the default colors.
        if (passengerLegInfo?.isMintCustomer == true)
        {
            primaryColor.value =  colorLookup.getColor(R.color.white_smoke)
            secondaryColor.value =  colorLookup.getColor(R.color.core_blue)
        }
        else if (passengerLegInfo?.isMosaic == true)
        {
            primaryColor.value =  colorLookup.getColor(R.color.bright_blue)
            secondaryColor.value =  colorLookup.getColor(R.color.white)
        }
        else if (passengerLegInfo?.ssrs?.contains("NBAG") == true)
        {
            primaryColor.value =  colorLookup.getColor(R.color.core_blue)
            secondaryColor.value =  colorLookup.getColor(R.color.white)
        }
        else
        {
            primaryColor.value =  colorLookup.getColor(R.color.white_smoke)
            secondaryColor.value = colorLookup.getColor(R.color.core_blue)
        }
        //endregion

        //region travel info

        departureTerminal.value = fullLeg?.itineraryLeg?.departureTerminal ?: "-"
        // The regex strips leading zeros but keeps the last character: "007" gives "7", "000"
        // gives "0", and "A12" is unchanged. A null or blank gate shows "-".
        val depGate = fullLeg?.itineraryLeg?.departureGate
        departureGate.value = if (depGate.isNullOrBlank()) "-" else "^0+(?!$)".toRegex().replace(depGate, "")
        flightNumber.value = fullLeg?.itineraryLeg?.displayFlightNumber ?: ""

        val departureAirport = fullLeg?.departureAirport
        val departureTime = fullLeg?.itineraryLeg?.mostRelevantDepartureTime
        // The pattern gives an abbreviated month and a day. The result is "" when the airport or
        // time is missing, or when createUnsafeFormat returns null.
        departureDate.value = if (departureAirport != null && departureTime != null) {
            DateFormatHelper.createUnsafeFormat("MMM d", departureAirport)?.format(departureTime) ?: ""
        } else ""

        // Uses a non-blank estimated boarding time first, then a non-blank scheduled one, and
        // noValueString when neither exists or there is no leg.
        if (fullLeg == null) {
            boardingTime.value = noValueString
        } else {
            val estimatedBoardingTime = fullLeg?.itineraryLeg?.dynamicEstimatedBoardingTime?.takeIf { it.isNotBlank() }
            if (estimatedBoardingTime != null) {
                boardingTime.value = dateUtils.formatTime(estimatedBoardingTime)
            } else {
                val scheduledBoardingTime = fullLeg?.itineraryLeg?.dynamicScheduledBoardingTime?.takeIf { it.isNotBlank() }
                if (scheduledBoardingTime != null) {
                    boardingTime.value = dateUtils.formatTime(scheduledBoardingTime)
                } else {
                    boardingTime.value = noValueString
                }
            }
        }

        if (fullLeg == null) {
            doorsClosedTime.value = noValueString
        } else {
            // A delayed leg uses only the estimated doors-closed time and does not fall back to
            // the scheduled one. A leg that is not delayed uses only the scheduled time.
            if (fullLeg?.itineraryLeg?.isDelayed == true) {
                val estimated = fullLeg?.itineraryLeg?.dynamicEstimatedDoorsClosed
                if (estimated.isNullOrBlank()) {
                    doorsClosedTime.value = noValueString
                } else {
                    doorsClosedTime.value = dateUtils.formatTime(fullLeg?.itineraryLeg?.dynamicEstimatedDoorsClosed)
                }

            } else {
                val scheduled = fullLeg?.itineraryLeg?.dynamicScheduledDoorsClosed
                if (scheduled.isNullOrBlank()) {
                    doorsClosedTime.value = noValueString
                } else {
                    doorsClosedTime.value = dateUtils.formatTime(fullLeg?.itineraryLeg?.dynamicScheduledDoorsClosed)
                }
            }
        }
        //endregion

        //region travel estimates
        departureEstimatedTime.value =
                if (fullLeg?.itineraryLeg?.departureTimeEstimated == null)
                    ""
                else
                    DateUtils.DateHelper.formatDate(departureDateFormat, fullLeg?.itineraryLeg?.departureTimeEstimated)

        // Uses the same rule as the departure estimate, but with the arrival timezone format.
        arrivalEstimatedTime.value =
                if (fullLeg?.itineraryLeg?.arrivalTimeEstimated == null)
                    ""
                else
                    DateUtils.DateHelper.formatDate(arrivalDateFormat, fullLeg?.itineraryLeg?.arrivalTimeEstimated)

        // The literal "WAS " prefix marks the scheduled time shown next to an estimate. The value
        // is empty when no scheduled time exists.
        departureScheduledTime.value =
                if (fullLeg?.itineraryLeg?.departureTimeScheduled == null)
                    ""
                else
                    "WAS ".plus(DateUtils.DateHelper.formatDate(departureDateFormat, fullLeg?.itineraryLeg?.departureTimeScheduled))

        arrivalScheduledTime.value =
                if (fullLeg?.itineraryLeg?.arrivalTimeScheduled == null)
                    ""
                else
                    "WAS ".plus(DateUtils.DateHelper.formatDate(arrivalDateFormat, fullLeg?.itineraryLeg?.arrivalTimeScheduled))

        // Orange marks either a delayed or an early arrival. A missing leg or an on-time flight
        // keeps the theme blue.
        arrivalStatusColor.value =
                when {
                    fullLeg == null -> colorLookup.getColor(R.color.theme_core_blue)
                    fullLeg?.itineraryLeg?.isArrivalDelayed == true -> colorLookup.getColor(R.color.orange)
                    fullLeg?.itineraryLeg?.isArrivalEarly == true -> colorLookup.getColor(R.color.orange)
                    else -> colorLookup.getColor(R.color.theme_core_blue)
                }

        departureStatusColor.value =
                when {
                    fullLeg == null -> colorLookup.getColor(R.color.theme_core_blue)
                    fullLeg?.itineraryLeg?.isDepartureDelayed == true -> colorLookup.getColor(R.color.orange)
                    fullLeg?.itineraryLeg?.isDepartureEarly == true -> colorLookup.getColor(R.color.orange)
                    else -> colorLookup.getColor(R.color.theme_core_blue)
                }

        // The delay rows use the same delayed-or-early test as the status colors, so each row
        // shows exactly when its time is orange.
        arrivalDelayVisibility.value = if (fullLeg?.itineraryLeg?.isArrivalDelayed == true || fullLeg?.itineraryLeg?.isArrivalEarly == true) View.VISIBLE else View.GONE
        departureDelayVisibility.value = if (fullLeg?.itineraryLeg?.isDepartureDelayed == true || fullLeg?.itineraryLeg?.isDepartureEarly == true) View.VISIBLE else View.GONE

        mintVisibility.value = if (passengerLegInfo?.isMintCustomer == true) View.VISIBLE else View.GONE
        mosaicVisibility.value = if (passengerLegInfo?.isMosaic == true) View.VISIBLE else View.GONE
        evenMoreSpaceVisibility.value = if (passengerLegInfo?.isEvenMoreSpace == true) View.VISIBLE else View.GONE
        evenMoreSpacePlusVisibility.value = if (passengerLegInfo?.isEvenMoreSpacePlus == true) View.VISIBLE else View.GONE
        evenMoreSpeedVisibility.value = if (passengerLegInfo?.isEvenMoreSpeed == true) View.VISIBLE else View.GONE
        // This checks the raw ssrs, because specialServiceRequests has had VACP removed.
        vacpVisibility.value = if (passengerLegInfo?.ssrs?.contains("VACP") == true) View.VISIBLE else View.GONE

        // Defaults to "0" when unknown. The allowance is "0" with NBAG and "1" otherwise.
        bagCount.value = passengerLegInfo?.bagCount ?: "0"
        checkedBagAllowance.value = if (passengerLegInfo?.ssrs?.contains("NBAG") == true) "0" else "1"

        //GooglePay
        googlePayVisibility.value = if (!passengerLegInfo?.boardingPassGoogleJwtToken.isNullOrEmpty()) View.VISIBLE else View.GONE

        // Must run after the six badge visibilities above, since it reads their values. If any one
        // is visible, the section shows.
        extraSpaceVisibility.value = if (
            mintVisibility.value == View.VISIBLE ||
            mosaicVisibility.value == View.VISIBLE ||
            evenMoreSpaceVisibility.value == View.VISIBLE ||
            evenMoreSpacePlusVisibility.value == View.VISIBLE ||
            evenMoreSpeedVisibility.value == View.VISIBLE ||
            vacpVisibility.value == View.VISIBLE
        ) View.VISIBLE else View.GONE

        // The seat row shows whenever badges or NBAG show. Otherwise it shows only when special
        // service text remains.
        seatVisibility.value = if (extraSpaceVisibility.value != View.VISIBLE && hasNoBagService.value != true) {
            if (specialServiceRequests.value?.isNotEmpty() == true) View.VISIBLE else View.GONE
        } else {
            View.VISIBLE
        }

    }
    //endregion

    fun setArgs(passID: String, itinLegID: Int , isPrintable: Boolean) {
        // The ids and the printable flag are set right away, before the launched load runs. Each
        // call starts a separate load.
        passengerId = passID
        itinLegId = itinLegID
        printable.value = isPrintable

        viewModelScope.launch {
            val legById = getItineraryLegByIdUseCase.invoke(itinLegId)
            val legDetails = legById?.itineraryLeg
            // Takes the first info whose passenger key equals passengerId. No match leaves legInfo
            // and legPassenger null, which leads to onDataError.
            val passengerLeg = legById?.infos?.firstOrNull {
                it.passenger?.recordLocatorAndPassengerSequence == passengerId
            }

            val legInfo = passengerLeg?.legInfo
            val legPassenger = passengerLeg?.passenger
            val texts = getStaticStringsUseCase.invoke()

            // All five pieces must be non-null. onDataReady fires before loadBoardingPass fills
            // the LiveData, so the listener is told first.
            if (legById != null && legDetails != null && legInfo != null && legPassenger != null && texts != null) {
                listener?.onDataReady(isPrintable)
                loadBoardingPass(legById, legDetails, legInfo, legPassenger, texts)
            }
            else{
                listener?.onDataError()
            }
        }

    }

    /**
     * Does nothing without a token. Otherwise it appends the token to the save URL and opens it
     * with ACTION_VIEW, using the clicked view's context.
     */
    fun openGooglePaySave(v: View) {
        passengerLegInfo?.boardingPassGoogleJwtToken?.let {
            val url = "https://pay.google.com/gp/v/save/$it"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            v.context.startActivity(intent)
        }
    }

    /**
     * showLoading comes from create. onDataReady and onDataError come from setArgs after its
     * lookups finish.
     */
    interface Listener {
        fun showLoading()
        fun onDataReady(printable: Boolean)
        fun onDataError()
    }
}
