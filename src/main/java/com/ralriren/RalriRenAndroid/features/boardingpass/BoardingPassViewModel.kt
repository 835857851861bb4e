/*
 * Loads one passenger's itinerary leg and the static strings, then turns them into the LiveData
 * values a boarding-pass screen binds to: cities, codes, seat, bag codes, colors, times and
 * visibilities. start records the pass id and index, looks up the leg in a coroutine, picks the
 * matching passenger entry and hands everything to fetchBoardingPass. fetchBoardingPass stores
 * that data in shared fields, builds the two time formats and calls populateBoardingPass, which
 * reads only those fields. init gives the bindings defaults so they hold values before loading
 * ends, and populateBoardingPass overwrites the ones it sets. The screen attaches through setView,
 * and lifecycle callbacks show loading on create and drop the view on destroy.
 */
package com.ralriren.RalriRenAndroid.features.boardingpass

import android.content.Context
import android.graphics.Bitmap
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.dao.model.FullLeg
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLeg
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLegSeat
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryPassenger
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryPassengerLegInfo
import com.ralriren.RalriRenAndroid.data.local.model.statictext.StaticText
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetItineraryLegByIdUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.UpdateBoardingPassImageUseCase
import com.ralriren.RalriRenAndroid.data.usecase.staticText.GetStaticStringsUseCase
import com.ralriren.RalriRenAndroid.features.base.viewmodel.BaseViewModel
import com.ralriren.RalriRenAndroid.utilities.StringUtils
import com.ralriren.RalriRenAndroid.utilities.DateFormatUtils
import com.ralriren.RalriRenAndroid.utilities.DateFormatFactory
import com.ralriren.RalriRenAndroid.utilities.color.ColorLookup
import com.squareup.picasso.Target

import java.text.DateFormat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Keeps the loaded leg data in mutable fields that fetchBoardingPass writes and
 * populateBoardingPass reads. Each binding is a MutableLiveData handed out by a getter.
 */
class BoardingPassViewModel(
        private val updateBoardingPassImageUseCase: UpdateBoardingPassImageUseCase,
        private val getItineraryLegByIdUseCase: GetItineraryLegByIdUseCase,
        private val getStaticStringsUseCase: GetStaticStringsUseCase,
        private val context: Context,
        private val colorLookup: ColorLookup
): BaseViewModel() {



    //region vars
    private var fullLeg: FullLeg? = null

    private var itineraryLeg: ItineraryLeg? = null

    /**
     * Holds this passenger's details for the leg: boarding group, ssrs, bag count and product
     * flags. When it is null, populateBoardingPass falls back to blank text, a white smoke pass, a
     * core blue accent and hidden extras.
     */
    private var legInfo: ItineraryPassengerLegInfo? = null

    private var passenger: ItineraryPassenger? = null
    private var staticText: StaticText? = null
    /**
     * Resolved on first use, so the string lookup runs only when a boarding or doors-closed time
     * has to be replaced by it.
     */
    private val loadingText: String by lazy { context.getString(R.string.generic_loading) }

    private var loaded = false
    /**
     * Both formats stay null until fetchBoardingPass sets them, and they are passed to
     * DateFormatUtils.format as they are.
     */
    private var timeFormat: DateFormat? = null
    private var dateFormat: DateFormat? = null

    /**
     * Set by start before its coroutine reads it. Reading it before start has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var passengerId: String
    private var passengerIndex: Int = 0

    /**
     * Every call on the view goes through ?., so nothing happens while no screen is attached or
     * after destroy has cleared it.
     */
    private var view: BoardingPassView? = null

    /**
     * The image target to populate with the barcode.
     */
    private val imageTarget: Target = BoardingPassImageTarget(this)

    //region bindings
    private var barcodeImage : MutableLiveData<Bitmap?> = MutableLiveData()
    private val departureCity: MutableLiveData<String> = MutableLiveData()
    private val departureCode: MutableLiveData<String> = MutableLiveData()
    private val arrivalCity: MutableLiveData<String> = MutableLiveData()
    private val arrivalCode: MutableLiveData<String> = MutableLiveData()
    private val passengerName: MutableLiveData<String> = MutableLiveData()
    private val boardingGroup: MutableLiveData<String> = MutableLiveData()
    /**
     * Visibility bindings hold View.VISIBLE or View.GONE, so a layout can bind them straight to a
     * view's visibility.
     */
    private val boardingGroupVisibility: MutableLiveData<Int> = MutableLiveData()
    private val seat: MutableLiveData<String> = MutableLiveData()
    private val carryOnText: MutableLiveData<String> = MutableLiveData()
    private val hasNoBag: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Holds a pixel size taken from a dimension resource. populateBoardingPass never changes this
     * value or extraMargin, so they keep their init values.
     */
    private val noCarryBagMargin: MutableLiveData<Int> = MutableLiveData()
    private val extraMargin: MutableLiveData<Int> = MutableLiveData()
    private val bagCodes: MutableLiveData<String> = MutableLiveData()
    private val hasBagCodes: MutableLiveData<Boolean> = MutableLiveData()
    private val boardingPassColor: MutableLiveData<Int> = MutableLiveData()
    private val logoResId: MutableLiveData<Int> = MutableLiveData()
    private val mosaicVisibility: MutableLiveData<Int> = MutableLiveData()
    private val accentColor: MutableLiveData<Int> = MutableLiveData()
    private val departureTerminal: MutableLiveData<String> = MutableLiveData()
    private val departureGate: MutableLiveData<String> = MutableLiveData()
    private val flightNumber: MutableLiveData<String> = MutableLiveData()
    private val departureDate: MutableLiveData<String> = MutableLiveData()
    private val boardingTime: MutableLiveData<String> = MutableLiveData()
    private val doorsClosedTime: MutableLiveData<String> = MutableLiveData()
    private val departureEstimated: MutableLiveData<String> = MutableLiveData()
    private val arrivalEstimated: MutableLiveData<String> = MutableLiveData()
    private val departureScheduled: MutableLiveData<String> = MutableLiveData()
    private val arrivalScheduled: MutableLiveData<String> = MutableLiveData()
    private val carryOnCountText: MutableLiveData<String> = MutableLiveData()
    private val bagCount: MutableLiveData<String> = MutableLiveData()
    private val arrivalColor: MutableLiveData<Int> = MutableLiveData()
    private val departureColor: MutableLiveData<Int> = MutableLiveData()
    private val arrivalDelayVisibility: MutableLiveData<Int> = MutableLiveData()
    private val departureDelayVisibility: MutableLiveData<Int> = MutableLiveData()
    private val mintMosaicVisibility: MutableLiveData<Int> = MutableLiveData()
    private val evenMoreSpaceVisibility: MutableLiveData<Int> = MutableLiveData()
    private val evenMoreSpacePlusVisibility: MutableLiveData<Int> = MutableLiveData()
    private val evenMoreSpeedVisibility: MutableLiveData<Int> = MutableLiveData()
    private val vacpVisibility: MutableLiveData<Int> = MutableLiveData()
    private val extrasVisibility: MutableLiveData<Int> = MutableLiveData()
    private val noBagTextVisibility: MutableLiveData<Int> = MutableLiveData()
    //endregion
    
    //endregion

    //region getters 
    fun getHasNoBag(): MutableLiveData<Boolean> = hasNoBag
    /**
     * Each getter returns the MutableLiveData itself, so a caller can observe it and can also set
     * it.
     */
    fun getNoCarryBagMargin(): MutableLiveData<Int> = noCarryBagMargin
    fun getExtraMargin(): MutableLiveData<Int> = extraMargin
    fun getArrivalScheduled(): MutableLiveData<String> = arrivalScheduled
    fun getArrivalDelayVisibility(): MutableLiveData<Int> = arrivalDelayVisibility
    fun getDepartureScheduled(): MutableLiveData<String> = departureScheduled
    fun getDepartureDelayVisibility(): MutableLiveData<Int> = departureDelayVisibility
    fun getBarcodeImage(): MutableLiveData<Bitmap?> = barcodeImage
    fun getSeat(): MutableLiveData<String> = seat
    fun getBagCodes(): MutableLiveData<String> = bagCodes
    fun getHasBagCodes(): MutableLiveData<Boolean> = hasBagCodes
    fun getBoardingPassColor(): MutableLiveData<Int> = boardingPassColor
    fun getLogoResId(): MutableLiveData<Int> = logoResId
    fun getAccentColor(): MutableLiveData<Int> = accentColor
    fun getMosaicVisibility(): MutableLiveData<Int> = mosaicVisibility
    fun getDepartureTerminal(): MutableLiveData<String> = departureTerminal
    fun getDepartureGate(): MutableLiveData<String> = departureGate
    fun getDepartureColor(): MutableLiveData<Int> = departureColor
    fun getArrivalColor(): MutableLiveData<Int> = arrivalColor
    fun getBoardingGroupVisibility(): MutableLiveData<Int> = boardingGroupVisibility
    fun getBoardingGroup(): MutableLiveData<String> = boardingGroup
    fun getMintMosaicVisibility(): MutableLiveData<Int> = mintMosaicVisibility
    fun getEvenMoreSpaceVisibility(): MutableLiveData<Int> = evenMoreSpaceVisibility
    fun getEvenMoreSpacePlusVisibility(): MutableLiveData<Int> = evenMoreSpacePlusVisibility
    fun getEvenMoreSpeedVisibility(): MutableLiveData<Int> = evenMoreSpeedVisibility
    fun getVacpVisibility(): MutableLiveData<Int> = vacpVisibility
    fun getNoBagTextVisibility(): MutableLiveData<Int> = noBagTextVisibility
    fun getExtrasVisibility(): MutableLiveData<Int> = extrasVisibility
    fun getPassengerIndex(): Int = passengerIndex
    fun getBoardingTime(): MutableLiveData<String> = boardingTime
    fun getDepartureDate(): MutableLiveData<String> = departureDate
    fun getDepartureCode(): MutableLiveData<String> = departureCode
    fun getDepartureCity(): MutableLiveData<String> = departureCity
    fun getDepartureEstimated(): MutableLiveData<String> = departureEstimated
    fun getPassengerName(): MutableLiveData<String> = passengerName
    fun getDoorsClosedTime(): MutableLiveData<String> = doorsClosedTime
    fun getFlightNumber(): MutableLiveData<String> = flightNumber
    fun getArrivalCity(): MutableLiveData<String> = arrivalCity
    fun getArrivalEstimated(): MutableLiveData<String> = arrivalEstimated
    fun getArrivalCode(): MutableLiveData<String> = arrivalCode
    fun getCarryOnText(): MutableLiveData<String> = carryOnText
    fun getView(): BoardingPassView? = view
    //endregion

    init {
        // LiveData.setValue is only allowed on the main thread, so the view model has to be built
        // on that thread. These are the values the screen shows until populateBoardingPass runs.
        boardingGroupVisibility.setValue(View.GONE) //hide by default, show if data contains info
        // This is the one default that comes from resources and not from a fixed constant.
        noCarryBagMargin.setValue(context.resources.getDimensionPixelSize(R.dimen.boarding_pass_no_carry_bag_margin)) // default
        extraMargin.setValue(0) // default
        boardingPassColor.setValue(colorLookup.getColor(R.color.white_smoke)) // by default, set to generic white smoke
        logoResId.setValue(R.drawable.jb_logo_mosaic_white)
        mosaicVisibility.setValue(View.GONE)
        accentColor.setValue(colorLookup.getColor(R.color.core_blue))
        arrivalColor.setValue(colorLookup.getColor(R.color.core_blue))
        departureColor.setValue(colorLookup.getColor(R.color.core_blue))
        arrivalDelayVisibility.setValue(View.GONE)
        departureDelayVisibility.setValue(View.GONE)
        mintMosaicVisibility.setValue(View.GONE)
        evenMoreSpaceVisibility.setValue(View.GONE)
        evenMoreSpacePlusVisibility.setValue(View.GONE)
        evenMoreSpeedVisibility.setValue(View.GONE)
        vacpVisibility.setValue(View.GONE)
        extrasVisibility.setValue(View.GONE)
        noBagTextVisibility.setValue(View.GONE)
    }

    /**
     * Sets every binding in a fixed order from fullLeg, legInfo, passenger and staticText. Later
     * steps read values set by earlier ones: hasNoBag and hasBagCodes read bagCodes,
     * extrasVisibility reads five visibilities, and noBagTextVisibility reads extrasVisibility,
     * hasNoBag and bagCodes. Moving a block above the ones it reads would use stale or default
     * values.
     */
    private fun populateBoardingPass() {
        // Origin
        if (fullLeg?.departureAirport?.state == null) {
            // With no state, cityDisplayName is shown, and the text is blank when the airport is
            // missing. With a state the text is "city, state", so city Boston and state MA give
            // "Boston, MA".
            departureCity.setValue(fullLeg?.departureAirport?.cityDisplayName ?: "")
        } else {
            departureCity.setValue("${fullLeg?.departureAirport?.city}, ${fullLeg?.departureAirport?.state}")
        }
        // Origin code
        departureCode.setValue(fullLeg?.departureAirport?.code)


        // Destination
        if (fullLeg?.arrivalAirport?.state == null) {
            arrivalCity.setValue(fullLeg?.arrivalAirport?.cityDisplayName ?: "")
        } else {
            arrivalCity.setValue("${fullLeg?.arrivalAirport?.city}, ${fullLeg?.arrivalAirport?.state}")
        }
        // Destination code
        arrivalCode.setValue(fullLeg?.arrivalAirport?.code)

        // Passenger name
        passengerName.setValue(legInfo?.boardingPassName ?: "")

        // Boarding group
        boardingGroup.setValue(legInfo?.boardingGroup ?: "")
        // A null or blank group hides the row, while a group such as "A" shows it.
        boardingGroupVisibility.setValue(if (!legInfo?.boardingGroup.isNullOrBlank()) View.VISIBLE else View.GONE)


        // Seats
        if (passenger == null) {
            seat.setValue("-")
        }
        // The seat is looked up by the passenger's passengerSequence, and only when both the
        // passenger and the leg are present.
        val seatDataObj: ItineraryLegSeat? = if (passenger != null && fullLeg != null) {
            fullLeg?.getSeatForPassenger(passenger?.passengerSequence)
        } else null


        /**
         * Set [seatData] to the seat number of the leg.
         * A non-revenue passenger without a seat number
         * is shown with the standby string instead.
         */
        val seatData: String? = seatDataObj?.seatNumber
        // A seat number that StringUtils.isEmpty treats as empty becomes "standby" for a
        // non-revenue booking. A seat such as "12A" is shown as it is, and any other case gets the
        // en dash.
        if (StringUtils.isEmpty(seatData) && legInfo?.isNonRevBooking == true) {
            seat.setValue("standby")
        } else if (!StringUtils.isEmpty(seatData)) {
            seat.setValue(seatData ?: "")
        } else {
            seat.setValue("\u2013") // default en dash
        }

        // Bag codes
        if (legInfo != null && !StringUtils.isEmpty(legInfo?.ssrs)) {
            val bagCodeData = legInfo?.ssrs ?: ""
            // Example: ssrs "VACP,NBAG,WCHR" loses "VACP," and becomes "NBAG,WCHR", then "NBAG
            // WCHR". ssrs "VACP" alone becomes "", which later sets hasBagCodes to false.
            val bagCodeString = (if(bagCodeData.contains("VACP,")) {
                // Replace the occurrence of 'VACP', when it appears in a string with other ssrs
                // AS WELL AS EOS processing of the string
                bagCodeData.replace("VACP,", "")
            } else
                // Replacing the 'VACP' without the "," behind it insures we won't
                // leave a dangling ','
                bagCodeData.replace("VACP", ""))
                        // We currently have the 'VACP' code cut from our string, a commma ','
                        // Is in it's place now, we replace it with a space ' '
                        .replace(',', ' ')
            bagCodes.setValue(bagCodeString) // all bag codes are separated by a space
        } else {
            bagCodes.setValue("") // there are no ssrs present
        }


        // Carry-On Text
        carryOnText.setValue(staticText?.boardingPassCarryOnAllowedNo ?: "")
        // This is a substring test on the cleaned codes, so any code containing "NBAG" counts.
        val containsNoBag = bagCodes.getValue()?.contains("NBAG")
        hasNoBag.setValue(containsNoBag == true)
        // True only when something is left after VACP is removed.
        hasBagCodes.setValue(bagCodes.getValue()?.isNotEmpty() == true)

        // The first match wins: mint gives dark mint, then mosaic gives medium blue, then NBAG in
        // the raw ssrs gives core blue, and everything else is white smoke. A customer who is both
        // mint and mosaic therefore gets the dark mint pass.
        if (legInfo?.isMintCustomer == true) {
            boardingPassColor.setValue(colorLookup.getColor(R.color.dark_mint))
        } else if (legInfo?.isMosaic == true) {
            boardingPassColor.setValue(colorLookup.getColor(R.color.medium_blue))
        } else if (legInfo != null) {
            if (legInfo?.ssrs?.contains("NBAG") == true) {
                boardingPassColor.setValue(colorLookup.getColor(R.color.core_blue))
            } else {
                boardingPassColor.setValue(colorLookup.getColor(R.color.white_smoke))
            }
        } else {
            // Default color for unsupported products, and other corner cases
            boardingPassColor.setValue(colorLookup.getColor(R.color.white_smoke))
        }

        // Logo
        logoResId.setValue (
                if (legInfo?.isMintCustomer == true)
                    R.drawable.jb_logo_mint_white
                else
                    R.drawable.jb_logo_mosaic_white
        )

        // Mosaic visibility
        mosaicVisibility.setValue(
                when {
                    // The mosaic badge shows for mosaic or mint customers and stays hidden when
                    // there is no leg info.
                    legInfo == null -> View.GONE
                    legInfo?.isMosaic == true -> View.VISIBLE
                    legInfo?.isMintCustomer == true -> View.VISIBLE
                    else -> View.GONE
                }
        )

        // Accent color
        accentColor.setValue(
                when {
                    // The accent is white on the three colored passes (dark mint, medium blue,
                    // core blue) and core blue on white smoke, which matches the background choice
                    // above. Only the no-leg-info case reads the color from the context's
                    // resources directly; the other cases use colorLookup.
                    legInfo == null -> context.resources.getColor(R.color.core_blue, null)
                    legInfo?.isMosaic == true -> colorLookup.getColor(R.color.white)
                    legInfo?.isMintCustomer == true -> colorLookup.getColor(R.color.white)
                    legInfo?.ssrs?.contains("NBAG") == true -> colorLookup.getColor(R.color.white)
                    else -> colorLookup.getColor(R.color.core_blue)
                }
        )

        // A null terminal shows "-", but a blank one is passed through unchanged.
        departureTerminal.setValue(fullLeg?.itineraryLeg?.departureTerminal ?: "-")

        // make sure at least one number remains
        departureGate.run {
            // A null or blank gate shows "-".
            val gate = fullLeg?.itineraryLeg?.departureGate
            if(gate.isNullOrBlank()) {
                setValue("-")
            } else {
                // The regex removes leading zeros but never the last character. "007" becomes "7",
                // "000" becomes "0" because the final zero is followed by the end of the string,
                // and "A01" stays as it is because it does not start with zero.
                setValue(gate.replace("^0+(?!$)".toRegex(), ""))
            }
        }

        // A missing leg or flight number gives a blank flight number.
        flightNumber.setValue(fullLeg?.itineraryLeg?.displayFlightNumber ?: "")

        // Set up departure date
        val departureAirport = fullLeg?.departureAirport
        // The date line uses mostRelevantDepartureTime, while the "WAS" line below uses
        // departureTimeScheduled.
        val departureTimeScheduled = fullLeg?.itineraryLeg?.mostRelevantDepartureTime

        // Without an airport to format in, or without a time, the date is left blank.
        if (departureAirport == null || departureTimeScheduled == null) {
            departureDate.setValue("")
        } else {
            // "MMM d" gives an abbreviated month and the day, with the format chosen for the
            // departure airport. A null format gives a blank date.
            val paxDateFormat = DateFormatFactory.getDateFormat("MMM d", departureAirport)
            departureDate.setValue(paxDateFormat?.format(departureTimeScheduled) ?: "")
        }

        // Boarding time uses the first non-blank value in this order: the dynamic estimate, the
        // dynamic scheduled time, then the loading text. The loading text is also used while no
        // leg is loaded.
        if (fullLeg == null) {
            boardingTime.setValue(loadingText)
        } else {
            val dynamicBoardingTime = fullLeg?.itineraryLeg?.dynamicEstimatedBoardingTime
            if (!dynamicBoardingTime.isNullOrBlank()) {
                boardingTime.setValue(DateFormatUtils.formatTimeString(dynamicBoardingTime, context))
            } else {
                val scheduledBoardingTime = fullLeg?.itineraryLeg?.dynamicScheduledBoardingTime
                if (!scheduledBoardingTime.isNullOrBlank()) {
                    boardingTime.setValue(DateFormatUtils.formatTimeString(scheduledBoardingTime, context))
                } else {
                    boardingTime.setValue(loadingText)
                }
            }
        }

        // On a delayed leg only the estimated doors-closed time is used. Otherwise only the
        // scheduled one is used. There is no fallback from one to the other, so a delayed leg with
        // no estimate shows the loading text even when a scheduled time exists.
        if (fullLeg == null) {
            doorsClosedTime.setValue(loadingText)
        } else if (fullLeg?.itineraryLeg?.isDelayed == true) {
            val dynamicDoorsClosed = fullLeg?.itineraryLeg?.dynamicEstimatedDoorsClosed
            if (dynamicDoorsClosed.isNullOrBlank()) {
                doorsClosedTime.setValue(loadingText)
            } else {
                doorsClosedTime.setValue((DateFormatUtils.formatTimeString(dynamicDoorsClosed ?: "", context)))
            }
        } else {
            val scheduledDoorsClosed = fullLeg?.itineraryLeg?.dynamicScheduledDoorsClosed
            if (scheduledDoorsClosed.isNullOrBlank()) {
                doorsClosedTime.setValue(loadingText)
            } else {
                doorsClosedTime.setValue( (DateFormatUtils.formatTimeString(scheduledDoorsClosed ?: "", context)))
            }
        }

        // A null estimate leaves the text blank and does not format it.
        departureEstimated.run {
            // Departure times use timeFormat and arrival times use dateFormat, both set in
            // fetchBoardingPass.
            val estimated = fullLeg?.itineraryLeg?.departureTimeEstimated
            if (estimated == null) {
                setValue("")
            } else {
                setValue(
                    DateFormatUtils.format(
                        timeFormat,
                        fullLeg?.itineraryLeg?.departureTimeEstimated
                    )
                )
            }
        }


        // Arrival times use dateFormat, which fetchBoardingPass builds for the arrival airport.
        arrivalEstimated.run {
            val estimated = fullLeg?.itineraryLeg?.arrivalTimeEstimated
            if (estimated == null) {
                setValue("")
            } else {
                setValue(
                    DateFormatUtils.format(
                        dateFormat,
                        fullLeg?.itineraryLeg?.arrivalTimeEstimated
                    )
                )
            }
        }

        // A non-null scheduled time is shown with a "WAS " prefix, for example "WAS 3:05 PM" with
        // the "h:mm a" pattern.
        departureScheduled.run{
            val scheduled = fullLeg?.itineraryLeg?.departureTimeScheduled
            if (scheduled == null) {
                setValue("")
            } else {
                setValue(
                    "WAS " + DateFormatUtils.format(
                        timeFormat,
                        fullLeg?.itineraryLeg?.departureTimeScheduled
                    )
                )
            }
        }

        // This mirrors departureScheduled, but for arrival and with dateFormat.
        arrivalScheduled.run{
            val scheduled = fullLeg?.itineraryLeg?.arrivalTimeScheduled
            if (scheduled == null) {
                setValue("")
            } else {
                setValue(
                    "WAS " + DateFormatUtils.format(
                        dateFormat,
                        fullLeg?.itineraryLeg?.arrivalTimeScheduled
                    )
                )
            }
        }

        
        // arrivalColor
        if(fullLeg != null) {
            // Arrival shows orange when the leg is delayed or early, and core blue when it is on
            // time or no leg is loaded.
            if (fullLeg?.itineraryLeg?.isArrivalDelayed == true) {
                arrivalColor.setValue(colorLookup.getColor(R.color.orange))
              
            } else {
                if(fullLeg == null) {
                    arrivalColor.setValue(colorLookup.getColor(R.color.core_blue))
                } else if(fullLeg?.itineraryLeg?.isArrivalEarly == true) {
                    arrivalColor.setValue(colorLookup.getColor(R.color.orange))
                } else {
                    arrivalColor.setValue(colorLookup.getColor(R.color.core_blue))
                }
            }
        } else {
            arrivalColor.setValue(colorLookup.getColor(R.color.core_blue))
        }

        // departureColor
        if(fullLeg != null) {
            // Departure follows the same rule as arrival: orange for delayed or early, and core
            // blue otherwise.
            if (fullLeg?.itineraryLeg?.isDepartureDelayed == true) {
                departureColor.setValue(colorLookup.getColor(R.color.orange))
            } else {
                if(fullLeg == null) {
                    departureColor.setValue(colorLookup.getColor(R.color.core_blue))
                } else if(fullLeg?.itineraryLeg?.isDepartureEarly == true) {
                    departureColor.setValue(colorLookup.getColor(R.color.orange))
                } else {
                    departureColor.setValue(colorLookup.getColor(R.color.core_blue))
                }
            }
        } else {
            departureColor.setValue(colorLookup.getColor(R.color.core_blue))
        }

        // arrivalDelayVisibility

        if (fullLeg?.itineraryLeg?.isArrivalDelayed == true) {
            // This is visible in exactly the cases where arrivalColor is orange. If you change one
            // of these conditions, change the other to match.
            arrivalDelayVisibility.setValue(View.VISIBLE)
        } else {
            if(fullLeg != null) {
                if(fullLeg?.itineraryLeg?.isArrivalEarly == true) {
                    arrivalDelayVisibility.setValue(View.VISIBLE)
                } else {
                    arrivalDelayVisibility.setValue(View.GONE)
                }
            } else {
                arrivalDelayVisibility.setValue(View.GONE)
            }
        }


        // departureDelayVisibility
        if (fullLeg?.itineraryLeg?.isDepartureDelayed == true) {
            // This is visible in exactly the cases where departureColor is orange.
            departureDelayVisibility.setValue(View.VISIBLE)
        } else {
            if(fullLeg != null) {
                if(fullLeg?.itineraryLeg?.isDepartureEarly == true) {
                    departureDelayVisibility.setValue(View.VISIBLE)
                } else {
                    departureDelayVisibility.setValue(View.GONE)
                }
            } else {
                departureDelayVisibility.setValue(View.GONE)
            }
        }

        // mintMosaic
        mintMosaicVisibility.setValue(
                when {
                    // Shown only when the customer is both mosaic and mint. If either flag is
                    // missing, it is hidden.
                    legInfo?.isMosaic == true && legInfo?.isMintCustomer == true -> View.VISIBLE
                    else -> View.GONE
                }
        )

        // emsVisiblity
        evenMoreSpaceVisibility.setValue(
                when {
                    // The next three flags each map true to VISIBLE and anything else, null
                    // included, to GONE.
                    legInfo?.isEvenMoreSpace == true -> View.VISIBLE
                    else -> View.GONE
                }
        )

        // emsPlusVisibility
        evenMoreSpacePlusVisibility.setValue(
                when {
                    legInfo?.isEvenMoreSpacePlus == true -> View.VISIBLE
                    else -> View.GONE
                }
        )

        // emsSpeedVisibility
        evenMoreSpeedVisibility.setValue(
                when {
                    legInfo?.isEvenMoreSpeed == true -> View.VISIBLE
                    else -> View.GONE
                }
        )

        // vacpVisibility
        vacpVisibility.setValue(
                when {
                    // This checks the raw ssrs, so the VACP badge still shows even though VACP was
                    // removed from bagCodes.
                    legInfo?.ssrs?.contains("VACP") == true -> View.VISIBLE
                    else -> View.GONE
                }
        )

        // bagCount
        bagCount.setValue(legInfo?.bagCount ?: "0")

        // carryOnCountText
        carryOnCountText.setValue(
                if (legInfo?.ssrs?.contains("NBAG") == true) "0"
                else "1"
        )

        // Must run after the five visibilities above are set, because it reads their current
        // values.
        val anyOne = listOf<MutableLiveData<Int>>(mintMosaicVisibility, evenMoreSpaceVisibility, evenMoreSpacePlusVisibility, evenMoreSpeedVisibility, vacpVisibility).any { it.getValue() == View.VISIBLE }

        // extrasVisibility
        extrasVisibility.setValue(
            if (anyOne)
                View.VISIBLE
            else
                View.GONE
            )

        // noBagTextVisibility
        val noBagTextVis = when {
                ((extrasVisibility.getValue() ?: View.GONE) == View.VISIBLE) ||
                        hasNoBag.getValue() == true ||
                        bagCodes.getValue()?.isNotEmpty() == true -> View.VISIBLE
                else -> View.GONE
            }
        // The text shows when any extra is visible, when NBAG is present, or when any bag code
        // remains. NBAG only appears in non-empty bag codes, so the last condition covers the
        // middle one.
        noBagTextVisibility.setValue(noBagTextVis)

    }

    /**
     * Runs on the ON_CREATE event of a lifecycle this object observes. It shows loading only if
     * setView was called before that event.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create() {
        view?.showLoading()
    }

    /**
     * Drops the screen reference so this object stops calling into it after destroy.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        view = null
    }

    /**
     * The same id is used to load the leg and to find the passenger entry by
     * recordLocatorAndPassengerSequence. If no entry matches, legInfo and passenger are null and
     * populateBoardingPass uses its fallbacks. The coroutine is launched on Dispatchers.b().
     */
    fun start(passID: String, passIndex: Int) {
        passengerId = passID
        this.passengerIndex = passIndex
        launch(Dispatchers.b()) {
            val leg = getItineraryLegByIdUseCase(passengerId)
            // The leg info and passenger are those of the leg's entry for this pass's passenger.
            val passengerLeg = leg?.infos?.firstOrNull { it.passenger?.recordLocatorAndPassengerSequence == passengerId }
            // Static strings are fetched again on each start call.
            fetchBoardingPass(leg, leg?.itineraryLeg, passengerLeg?.legInfo, passengerLeg?.passenger, getStaticStringsUseCase())
        }
    }

    /**
     * Can also be called directly with prepared data. It stores all five values and builds the
     * formats before populating, because populateBoardingPass reads only these fields.
     */
    suspend fun fetchBoardingPass(
            fullLeg: FullLeg?,
            legData: ItineraryLeg?,
            legInfoData: ItineraryPassengerLegInfo?,
            passengerData: ItineraryPassenger?,
            staticTextData: StaticText?
    ) {
        // populateBoardingPass calls setValue, so the work in this block has to run on the main
        // thread.
        withContext(Dispatchers.c()) {
            this@BoardingPassViewModel.fullLeg = fullLeg
            itineraryLeg = legData
            legInfo = legInfoData
            passenger = passengerData
            staticText = staticTextData
            // Each end's times show in its own airport's time zone.
            timeFormat = DateFormatFactory.getDateFormat("h:mm a", fullLeg?.departureAirport)
            dateFormat = DateFormatFactory.getDateFormat("h:mm a", fullLeg?.arrivalAirport)
            populateBoardingPass()
        }
    }



    /**
     * Callbacks the screen implements. The only one this class calls is showLoading, from create.
     */
    interface BoardingPassView {
        fun showError()
        fun showLoading()
        fun hideLoading()
    }

    /**
     * Call this before the ON_CREATE event if the screen should receive showLoading. Passing null
     * detaches the current view.
     */
    fun setView(boardingPassView: BoardingPassView?) {
        view = boardingPassView
    }


}
