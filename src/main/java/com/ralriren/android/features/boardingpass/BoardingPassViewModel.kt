/*
 * Turns one passenger's itinerary leg into the display values of a boarding pass card, each
 * exposed as LiveData for the view to bind. loadPass cancels any earlier load, fetches the static
 * text and full segment only while those fields are still null, then collects the leg flow for the
 * chosen leg index through a BoardingPassLegCollector. applyLegData stores six records on the main
 * thread, sets up interline branding, builds the time format, and then updateCardFields derives
 * every text, color and visibility from the stored fields. The pass image is fetched with Picasso,
 * bypassing its caches, and falls back to the bitmap held on the leg info.
 */
package com.ralriren.android.features.boardingpass

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralriren.android.data.dao.model.FullLeg
import com.ralriren.android.data.dao.model.FullSegment
import com.ralriren.android.data.local.model.itinerary.ItineraryLeg
import com.ralriren.android.data.local.model.itinerary.ItineraryPassenger
import com.ralriren.android.data.local.model.itinerary.ItineraryPassengerLegInfo
import com.ralriren.android.data.local.model.statictext.StaticText
import com.ralriren.android.data.local.usecase.itinerary.GetFullSegmentByIdUseCase
import com.ralriren.android.data.local.usecase.itinerary.GetItineraryLegByIdAsFlowUseCase
import com.ralriren.android.data.local.usecase.itinerary.UpdateBoardingPassImageUseCase
import com.ralriren.android.data.usecase.staticText.GetStaticTextUseCase
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import da.StringResources
import ke.AirportDateFormatter
import ke.AndroidUtils
import ke.StringFormatter
import ke.isBlankOrNull
import kd.NameFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ma.BaseViewModel
import me.ColorLookup
import me.StringLookup
import ve.ColorResources
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * updateBoardingPassImageUseCase is internal rather than private, so other classes in the module
 * can reach it through this view model.
 */
class BoardingPassViewModel(
    internal val updateBoardingPassImageUseCase: UpdateBoardingPassImageUseCase,
    private val getItineraryLegByIdAsFlowUseCase: GetItineraryLegByIdAsFlowUseCase,
    private val getFullSegmentByIdUseCase: GetFullSegmentByIdUseCase,
    private val getStaticTextUseCase: GetStaticTextUseCase,
    private val colorLookup: ColorLookup,
    private val stringLookup: StringLookup,
    private val dateUtils: AirportDateFormatter,
    private val androidUtils: AndroidUtils
) : BaseViewModel(), DefaultLifecycleObserver {

    /**
     * start() is called from onCreate, so the listener must be set before the observed owner is
     * created; onDestroy clears it.
     */
    var listener: LoadingListener? = null

    /**
     * Readable from outside but written only by loadPass; the leg flow is queried by this index.
     */
    var legIndex = 0
        private set
    /**
     * These records stay null until applyLegData runs; updateCardFields reads only these fields,
     * never parameters, and falls back to dashes or empty strings for anything still null.
     */
    private var fullLeg: FullLeg? = null
    private var itineraryLeg: ItineraryLeg? = null
    private var passengerLegInfo: ItineraryPassengerLegInfo? = null
    private var itineraryPassenger: ItineraryPassenger? = null
    private var staticText: StaticText? = null
    private var fullSegment: FullSegment? = null
    /**
     * Set to true whenever the boarding pass image target receives a bitmap.
     */
    private var bitmapLoaded = false
    /**
     * Built in applyLegData before updateCardFields runs; the boarding, doors-closed, estimated
     * and scheduled times are all formatted with it.
     */
    private var timeFormat: DateFormat? = null
    /**
     * Kept so that the next loadPass can cancel the previous collection; without that, two flow
     * collectors could both write to the same LiveData.
     */
    private var loadJob: Job? = null

    /**
     * Lazy, so the string lookup runs only once, on first use; it fills the boarding and
     * doors-closed times when they are missing.
     */
    private val dashText by lazy {
        stringLookup.getString(StringResources.dash)
    }

    val loadingState = MutableLiveData<Boolean>()
    val confirmationText = MutableLiveData<CharSequence>()
    var passId = ""
        private set

    val departureCity = MutableLiveData<String>()
    val departureAirportCode = MutableLiveData<String?>()
    val departureAccessibility = MutableLiveData<String>()
    val arrivalCity = MutableLiveData<String>()
    val arrivalAirportCode = MutableLiveData<String?>()
    val arrivalAccessibility = MutableLiveData<String>()
    val boardingPassAccessibility = MutableLiveData<String>()
    val passengerName = MutableLiveData<String>()
    val boardingGroup = MutableLiveData<String>()
    val groupVisibility = MutableLiveData(View.GONE)
    val seatText = MutableLiveData<String>()
    val carryOnText = MutableLiveData<String>()
    val nbagVisible = MutableLiveData<Boolean>()
    val ssrsText = MutableLiveData<String>()
    val ssrsVisible = MutableLiveData<Boolean>()
    /**
     * The card starts with these theme colors until updateCardFields picks colors by passenger
     * status.
     */
    val cardBackgroundColor = MutableLiveData<Int>(colorLookup.getColor(ColorResources.core_resources_theme_white_smoke))
    val cardTextColor = MutableLiveData<Int>(colorLookup.getColor(ColorResources.core_resources_core_blue))
    val departureTerminal = MutableLiveData<String>()
    val departureGate = MutableLiveData<String>()
    val flightNumber = MutableLiveData<String>()
    val recordLocator = MutableLiveData<String>()
    val departureDate = MutableLiveData<String>()
    val boardingTime = MutableLiveData<String>()
    val doorsClosedTime = MutableLiveData<String>()
    val departureTimeEstimated = MutableLiveData<String>()
    val departureTimeScheduled = MutableLiveData<String>()
    val departureDelayColor = MutableLiveData<Int>(colorLookup.getColor(ColorResources.core_resources_theme_core_blue))
    val earlyDepartureVisibility = MutableLiveData<Int>(View.GONE)
    val mintVisibility = MutableLiveData<Int>(View.GONE)
    val mosaicVisibility = MutableLiveData<Int>(View.GONE)
    val evenMoreSpaceVisibility = MutableLiveData<Int>(View.GONE)
    val evenMoreSpacePlusVisibility = MutableLiveData<Int>(View.GONE)
    val prioritySecurityVisibility = MutableLiveData<Int>(View.GONE)
    val vaccineVisibility = MutableLiveData<Int>(View.GONE)
    val ffoaVisibility = MutableLiveData<Int>(View.GONE)
    val combinedVisibility = MutableLiveData<Int>(View.GONE)
    val bottomVisibility = MutableLiveData<Int>(View.GONE)
    val googleWalletVisibility = MutableLiveData<Int>(View.GONE)
    val logoVisibility = MutableLiveData<Int>(View.GONE)
    val logoBitmap = MutableLiveData<Bitmap>()
    val operatedByText = MutableLiveData<CharSequence>()
    val operatedByVisibility = MutableLiveData(View.GONE)
    /**
     * These four start in their non-interline state; only the interline branch of applyLegData
     * flips them, and nothing here flips them back.
     */
    val interlineVisibility = MutableLiveData(View.GONE)
    val seatVisibility = MutableLiveData(View.GONE)
    val mintBadgeVisibility = MutableLiveData(View.VISIBLE)
    val nonInterlineVisibility = MutableLiveData(View.VISIBLE)
    var boardingPassBitmap = MutableLiveData<Bitmap>()
        private set

    /**
     * Held in a field because Picasso keeps targets only weakly, so a target created inline could
     * be collected before the load finishes. A failed logo load leaves logoBitmap unchanged.
     */
    private val logoTarget = object : Target {
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            logoBitmap.value = bitmap
        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
    }

    /**
     * On success the bitmap is published only when leg info is present, and a
     * BoardingPassImageSaver is launched with it; on failure the bitmap already stored on the leg
     * info is shown instead.
     */
    private val boardingPassImageTarget = object : Target {
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            bitmapLoaded = true

            passengerLegInfo?.let {
                // The saver is passed as the coroutine body, so it runs in viewModelScope and is
                // cancelled along with the view model.
                viewModelScope.launch(block = BoardingPassImageSaver(this@BoardingPassViewModel, it, bitmap))
                boardingPassBitmap.value = bitmap
            }
        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            passengerLegInfo?.let { boardingPassBitmap.value = it.boardingPassImageBitmap }
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

        }
    }

    /**
     * Switches to Main because LiveData.value may only be set on the main thread. All six records
     * are stored before any derived value is computed, since updateCardFields reads the fields.
     */
    internal suspend fun applyLegData(
        fullLeg: FullLeg,
        itineraryLeg: ItineraryLeg,
        legInfo: ItineraryPassengerLegInfo,
        passenger: ItineraryPassenger,
        staticText: StaticText,
        fullSegment: FullSegment
    ): Unit = withContext(Dispatchers.Main) {
        this@BoardingPassViewModel.fullLeg = fullLeg
        this@BoardingPassViewModel.itineraryLeg = itineraryLeg
        passengerLegInfo = legInfo
        itineraryPassenger = passenger
        this@BoardingPassViewModel.staticText = staticText
        this@BoardingPassViewModel.fullSegment = fullSegment

        // Interline legs show an operated-by line, an optional carrier logo and an outside
        // confirmation, and hide the non-interline views and the mint badge.
        if (fullLeg.isInterline) {
            val operatedBy = getOperatedByText(fullLeg)
            // The logo is loaded only when the formatted text differs from the generic "another
            // airline" string; the operated-by text itself is shown either way.
            if (shouldShowOperatedByText(operatedBy)) {
                logoVisibility.value = View.VISIBLE
                // Strips the size placeholder in any letter case, so a template ending in
                // "logo{{SIZE}}.png" becomes "logo.png".
                val logoUrl = fullLeg.airline?.logoUrl?.replace("{{size}}", "", ignoreCase = true)
                if (!logoUrl.isNullOrEmpty()) {
                    Picasso.get().load(logoUrl).into(logoTarget)
                }
            }
            operatedByText.value = operatedBy
            operatedByVisibility.value = View.VISIBLE
            // The confirmation row is revealed only when a confirmation text is returned.
            getConfirmationText(itineraryLeg)?.let {
                confirmationText.value = it
                interlineVisibility.value = View.VISIBLE
            }
            seatVisibility.value = View.VISIBLE
            mintBadgeVisibility.value = View.GONE
            nonInterlineVisibility.value = View.GONE
        }

        val departureAirport = fullLeg.departureAirport
        // Takes the time pattern, the departure airport and the leg's offset in seconds; it must
        // be built before updateCardFields, which formats every time with it.
        timeFormat = AirportDateFormatter.createDateFormat(
            dateUtils.timePattern(),
            departureAirport,
            itineraryLeg.departureTimeOffsetSeconds,
            true
        )
        updateCardFields()

        // Both cache policies are disabled so that each load fetches the image again; when images
        // can't be loaded or there is no URL, the stored bitmap is shown directly.
        if (androidUtils.canLoadImages() && legInfo.boardingPassImageUrl != null) {
            Picasso.get()
                .load(legInfo.boardingPassImageUrl)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(boardingPassImageTarget)
        } else {
            boardingPassBitmap.value = legInfo.boardingPassImageBitmap
        }
    }

    private fun getOperatedByText(fullLeg: FullLeg): String {
        return stringLookup.formatString(StringResources.operated_by_format, fullLeg.operatingAirline)
    }

    private fun shouldShowOperatedByText(text: String): Boolean {
        return text != stringLookup.getString(StringResources.operated_by_another_airline)
    }

    /**
     * Formats the outside confirmation, or a dash when it is absent, and bolds from the first
     * occurrence of that value to the end of the text. For example, in "Confirmation ABC123" the
     * span would cover "ABC123". Returns null only when the formatted text is empty.
     */
    private fun getConfirmationText(itineraryLeg: ItineraryLeg): SpannableString? {
        val tempString = stringLookup.formatString(
            StringResources.confirmation_arg1,
            itineraryLeg.oalConfirmation
                ?: stringLookup.getString(StringResources.dash)
        )

        if (tempString.isNotEmpty()) {
            val sb = SpannableString(tempString)
            sb.setSpan(
                StyleSpan(Typeface.BOLD),
                tempString.indexOf(
                    itineraryLeg.oalConfirmation
                        ?: stringLookup.getString(StringResources.dash)
                ),
                tempString.length,
                0
            )

            return SpannableString.valueOf(sb)
        }

        return null
    }

    /**
     * Order matters within this method: the accessibility builder collects traveler, group and
     * seat in that order; nbagVisible and ssrsVisible read the stripped SSR text; and
     * combinedVisibility and bottomVisibility read visibilities set earlier in the method.
     */
    private fun updateCardFields() {
        val accessibilityStringBuilder = StringBuilder()

        val departureAirport = fullLeg?.departureAirport

        // Fallback order: with no airport record, use the leg's airport name; with no state, use
        // the city display name; otherwise join city and state, so "Boston" and "MA" give "Boston,
        // MA".
        departureCity.value = when {
            departureAirport == null -> fullLeg?.itineraryLeg?.departureAirportName ?: ""
            departureAirport.state == null -> departureAirport.cityDisplayName ?: ""
            else -> "${departureAirport.city}, ${departureAirport.state}"
        }

        departureAirportCode.value = fullLeg?.itineraryLeg?.departureAirportCodeFk
        // Reads back the value just set; the city is never null at this point, so the
        // accessibility text falls back to "not available" only when the airport code is null.
        val departureCity = departureCity.value
        val departureAirportCode = departureAirportCode.value

        departureAccessibility.value = if (departureCity != null && departureAirportCode != null) {
            stringLookup.formatString(
                StringResources.travel_card_accessibility_departure_city,
                departureCity,
                departureAirportCode
            )
        } else {
            stringLookup.getString(StringResources.travel_card_accessibility_not_available)
        }

        val arrivalAirport = fullLeg?.arrivalAirport

        arrivalCity.value = when {
            arrivalAirport == null -> fullLeg?.itineraryLeg?.arrivalAirportName ?: ""
            arrivalAirport.state == null -> arrivalAirport.cityDisplayName ?: ""
            else -> "${arrivalAirport.city}, ${arrivalAirport.state}"
        }

        arrivalAirportCode.value = fullLeg?.itineraryLeg?.arrivalAirportCodeFk
        val arrivalCity = arrivalCity.value
        val arrivalAirportCode = arrivalAirportCode.value

        arrivalAccessibility.value =
            if (arrivalCity != null && arrivalAirportCode != null) {
                stringLookup.formatString(
                    StringResources.travel_card_accessibility_arrival_city,
                    arrivalCity,
                    arrivalAirportCode
                )
            } else {
                stringLookup.getString(StringResources.travel_card_accessibility_not_available)
            }

        val nameSuffix = itineraryPassenger?.nameSuffix ?: ""

        // The suffix is always appended after a space, so a passenger without one gets a trailing
        // space, as in "JANE DOE ".
        val passengerName = "${NameFormatter.format(passengerLegInfo?.boardingPassName ?: "")} $nameSuffix"

        this.passengerName.value = passengerName

        // The traveler entry opens the accessibility text; the group and seat entries follow, each
        // after ", ".
        accessibilityStringBuilder.append(stringLookup.formatString(
            StringResources.traveler_arg1,
            passengerName
        ))

        boardingGroup.value = passengerLegInfo?.boardingGroup ?: ""

        // A blank group is hidden and left out of the accessibility text, even though
        // boardingGroup still holds the blank value.
        if (passengerLegInfo?.boardingGroup.isNullOrBlank()) {
            groupVisibility.value = View.GONE
        } else {
            groupVisibility.value = View.VISIBLE
            accessibilityStringBuilder.append(", ")
            accessibilityStringBuilder.append(
                stringLookup.formatString(
                    StringResources.group_arg1,
                    passengerLegInfo?.boardingGroup ?: ""
                )
            )
        }

        // Default the seat text to a dash when there is no passenger
        if (itineraryPassenger == null) {
            seatText.value = "-"
        }

        // Get the seat assigned to the passenger
        val seatNumber =
            if (itineraryPassenger == null || fullLeg == null) {
                null
            } else {
                fullLeg?.getSeatForPassenger(itineraryPassenger?.passengerSequence)?.seatNumber
            }

        when {
            // The standby check has to come before the plain blank check, or non-rev passengers
            // with no seat would get the hyphen.
            seatNumber.isBlankOrNull() && passengerLegInfo?.isNonRevBooking == true ->
                seatText.value = stringLookup.getString(StringResources.standby)
            // This blank-seat fallback is the plain hyphen, so the "seat not available"
            // accessibility text below is chosen for it.
            seatNumber.isBlankOrNull() -> seatText.value = "-"
            else -> seatText.value = seatNumber ?: "-"
        }

        // Only a plain hyphen matches here; a missing passenger or seat gets the "not available"
        // wording, while standby is read out as its displayed text.
        if (seatText.value == "-") {
            accessibilityStringBuilder.append(", ")
            accessibilityStringBuilder.append(
                stringLookup.formatString(
                    StringResources.seat_arg1,
                    stringLookup.getString(StringResources.travel_card_accessibility_not_available)
                )
            )
        } else {
            accessibilityStringBuilder.append(", ")
            accessibilityStringBuilder.append(
                stringLookup.formatString(
                    StringResources.seat_arg1,
                    seatText.value
                )
            )
        }

        // Empty when there is no passenger.
        recordLocator.value = itineraryPassenger?.itineraryRecordLocatorFk ?: ""

        boardingPassAccessibility.value = accessibilityStringBuilder.toString()

        accessibilityStringBuilder.setLength(0)

        // A null or blank SSR list gives empty text, which hides the SSR row.
        if (passengerLegInfo != null && !passengerLegInfo?.ssrs.isBlankOrNull()) {
            // Strip the VACP, FFOA and FFCP codes from the displayed SSR list
            val contains = passengerLegInfo?.ssrs ?: ""
            // The comma forms are removed first, then any trailing code and its leftover comma.
            // For "WCHR,VACP,NBAG" the result is "WCHR NBAG" once commas become spaces.
            val tag = when {
                contains.contains("VACP,") || contains.contains("FFOA,") || contains.contains("FFCP,") -> {
                    contains.replace("VACP,", "")
                        .replace("FFOA,", "")
                        .replace("FFCP,", "")
                        .replace("VACP", "")
                        .replace("FFOA", "")
                        .replace("FFCP", "")
                }
                else -> {
                    // This branch handles codes with no comma after them: for "WCHR,VACP" removing
                    // "VACP" leaves "WCHR,", and trimEnd then drops the trailing comma.
                    contains.replace("VACP", "")
                        .replace("FFOA", "")
                        .replace("FFCP", "")
                }
            }.trimEnd(',').replace(',', ' ')

            ssrsText.value = tag
        } else {
            ssrsText.value = ""
        }

        carryOnText.value = staticText?.boardingPassCarryOnAllowedNo ?: ""
        // Reads the stripped SSR text, so this line must stay after the SSR block.
        nbagVisible.value = ssrsText.value?.contains("NBAG") == true
        ssrsVisible.value = ssrsText.value?.isNotEmpty() == true

        // The first match wins: mint first, then Mosaic on non-interline legs, then NBAG in the
        // raw SSR list. A mint passenger with NBAG gets the mint colors, which are the same as the
        // default.
        when {
            passengerLegInfo?.isMintCustomer == true -> {
                cardBackgroundColor.value = colorLookup.getColor(ColorResources.core_resources_white_smoke)
                cardTextColor.value = colorLookup.getColor(ColorResources.core_resources_core_blue)
            }
            passengerLegInfo?.isMosaic == true && fullLeg?.isInterline == false -> {
                cardBackgroundColor.value = colorLookup.getColor(ColorResources.core_resources_bright_blue)
                cardTextColor.value = colorLookup.getColor(ColorResources.core_resources_white)
            }
            passengerLegInfo?.ssrs?.contains("NBAG") == true -> {
                cardBackgroundColor.value = colorLookup.getColor(ColorResources.core_resources_core_blue)
                cardTextColor.value = colorLookup.getColor(ColorResources.core_resources_white)
            }
            else -> {
                cardBackgroundColor.value = colorLookup.getColor(ColorResources.core_resources_white_smoke)
                cardTextColor.value = colorLookup.getColor(ColorResources.core_resources_core_blue)
            }
        }

        departureTerminal.value = fullLeg?.itineraryLeg?.departureTerminal ?: "-"
        // Blank gates show "-". The regex removes leading zeros but keeps at least one character,
        // because the lookahead forbids the match from reaching the end: "007" becomes "7", "000"
        // becomes "0", and "A12" is unchanged.
        departureGate.value = fullLeg?.itineraryLeg?.departureGate?.takeIf { it.isNotBlank() }?.let {
            "^0+(?!$)".toRegex().replaceFirst(it, "")
        } ?: "-"
        // The display form depends on whether the segment has an interline flight; when there is
        // no segment, it is treated as having none.
        flightNumber.value = fullLeg?.itineraryLeg?.getDisplayFlightNumber(
            fullSegment?.hasInterlineFlight() ?: false
        ) ?: ""
        val dateVal = fullLeg?.itineraryLeg?.mostRelevantDepartureTime

        // Here departureAirport is the local taken from fullLeg, not the one in applyLegData.
        // Without a time zone, the date uses the leg's offset (0 when missing); with one, a
        // SimpleDateFormat in that zone and the default locale gives text like "Mar 5".
        if (departureAirport == null || dateVal == null) {
            departureDate.value = ""
        } else {
            if (departureAirport.timeZone == null) {
                departureDate.value = StringFormatter.formatDisplayText(AirportDateFormatter.createDateFormat("MMM d", departureAirport, fullLeg?.itineraryLeg?.departureTimeOffsetSeconds ?: 0, true).format(dateVal))
            } else {
                val formatter = SimpleDateFormat("MMM d")
                formatter.timeZone = TimeZone.getTimeZone(departureAirport.timeZone)
                departureDate.value = StringFormatter.formatDisplayText(formatter.format(dateVal))
            }
        }

        // A dash is shown unless both the airport and the time exist; the time is formatted with
        // timeFormat from applyLegData.
        boardingTime.value = if (departureAirport == null ||
            fullLeg?.itineraryLeg?.boardingTime == null
        ) {
            dashText
        } else {
            AirportDateFormatter.formatTime(timeFormat, fullLeg?.itineraryLeg?.boardingTime)
        }

        doorsClosedTime.value =
            if (departureAirport == null || fullLeg?.itineraryLeg?.doorsClosed == null) {
                dashText
            } else {
                AirportDateFormatter.formatTime(timeFormat, fullLeg?.itineraryLeg?.doorsClosed)
            }

        // The estimated time is left empty when absent; the scheduled time is wrapped in the "was"
        // format so that it reads as the earlier time.
        if (fullLeg?.itineraryLeg?.departureTimeEstimated == null) {
            departureTimeEstimated.value = ""
        } else {
            departureTimeEstimated.value =
                AirportDateFormatter.formatTime(timeFormat, fullLeg?.itineraryLeg?.departureTimeEstimated)
        }

        if (fullLeg?.itineraryLeg?.departureTimeScheduled == null) {
            departureTimeScheduled.value = ""
        } else {
            departureTimeScheduled.value =
                stringLookup.formatString(
                    StringResources.was_arg1,
                    AirportDateFormatter.formatTime(timeFormat, fullLeg?.itineraryLeg?.departureTimeScheduled)
                )
        }

        // identify whether the incoming value is null in order to set the color
        when (fullLeg) {
            null -> departureDelayColor.value =
                colorLookup.getColor(ColorResources.core_resources_theme_core_blue)
            else -> when {
                fullLeg?.itineraryLeg?.isDepartureDelayed == true -> {
                    departureDelayColor.value =
                        colorLookup.getColor(ColorResources.core_resources_orange)
                }
                fullLeg?.itineraryLeg?.isDepartureEarly == true -> {
                    departureDelayColor.value =
                        colorLookup.getColor(ColorResources.core_resources_orange)
                }
                else -> departureDelayColor.value =
                    colorLookup.getColor(ColorResources.core_resources_theme_core_blue)
            }
        }

        when {
            fullLeg == null || fullLeg?.itineraryLeg == null -> // nothing to show
                earlyDepartureVisibility.value = View.GONE
            fullLeg?.itineraryLeg?.isDepartureDelayed == true ->
                earlyDepartureVisibility.value = View.VISIBLE
            fullLeg?.itineraryLeg?.isDepartureEarly == true ->
                earlyDepartureVisibility.value = View.VISIBLE
            else -> earlyDepartureVisibility.value = View.GONE
        }

        // update visibility for badges

        mintVisibility.value =
            if (passengerLegInfo?.isMintCustomer == true) View.VISIBLE else View.GONE
        mosaicVisibility.value =
            if (passengerLegInfo?.isMosaic == true && fullLeg?.isInterline == false) View.VISIBLE else View.GONE
        evenMoreSpaceVisibility.value =
            if (passengerLegInfo?.isEvenMoreSpace == true) View.VISIBLE else View.GONE
        evenMoreSpacePlusVisibility.value =
            if (passengerLegInfo?.isEvenMoreSpacePlus == true) View.VISIBLE else View.GONE
        prioritySecurityVisibility.value =
            if (passengerLegInfo?.isPrioritySecurity == true) View.VISIBLE else View.GONE
        vaccineVisibility.value =
            if (passengerLegInfo?.ssrs?.contains("VACP") == true) View.VISIBLE else View.GONE
        // Only legs whose airline code is "AA" can show this badge; unlike the Mosaic badge above,
        // the Mosaic check here does not require a non-interline leg.
        ffoaVisibility.value = when {
            fullLeg?.airline?.code != "AA" -> View.GONE
            passengerLegInfo?.isMosaic == true -> View.VISIBLE
            passengerLegInfo?.ssrs?.contains("FFOA") == true -> View.VISIBLE
            passengerLegInfo?.ssrs?.contains("FFCP") == true -> View.VISIBLE
            else -> View.GONE
        }
        googleWalletVisibility.value = if (passengerLegInfo?.boardingPassGoogleJwtToken.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // GONE only when none of the seven badges above is visible, so it must be computed after
        // all of them.
        combinedVisibility.value = if (
            mintVisibility.value != View.VISIBLE &&
            mosaicVisibility.value != View.VISIBLE &&
            evenMoreSpaceVisibility.value != View.VISIBLE &&
            evenMoreSpacePlusVisibility.value != View.VISIBLE &&
            prioritySecurityVisibility.value != View.VISIBLE &&
            vaccineVisibility.value != View.VISIBLE &&
            ffoaVisibility.value != View.VISIBLE
        ) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // The bottom section is hidden only when there is no badge, no NBAG and no SSR text.
        bottomVisibility.value =
            if (combinedVisibility.value != View.VISIBLE && nbagVisible.value != true &&
                ssrsText.value.isNullOrEmpty()
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    /**
     * Does nothing when there is no token; otherwise it opens a save link built from the token,
     * launched from the clicked view's context.
     */
    fun onGoogleWalletClicked(v: View) {
        passengerLegInfo?.boardingPassGoogleJwtToken?.let {
            val uriString = "https://pay.google.com/gp/v/save/$it"

            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uriString))

            v.context.startActivity(intent)
        }
    }

    /**
     * Records the pass ID and index and shows the loading state before starting the coroutine, so
     * these values are set even if the load is later cancelled.
     */
    fun loadPass(passID: String, legIndex: Int, itinSegmentID: String, showLoading: Boolean) {
        this.passId = passID
        this.legIndex = legIndex
        loadingState.value = showLoading

        // Cancelling first means only the newest call keeps collecting.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // Both records are fetched only while null, so later loads reuse the first result even
            // when a different segment ID is passed.
            if (staticText == null) {
                staticText = getStaticTextUseCase()
            }

            // get and update fullSegment info
            if (fullSegment == null) {
                fullSegment = getFullSegmentByIdUseCase(itinSegmentID)
            }

            // The index read here is the one just stored from the parameter. collect suspends for
            // as long as the flow emits, until this job is cancelled.
            getItineraryLegByIdAsFlowUseCase(this@BoardingPassViewModel.legIndex).collect(
                BoardingPassLegCollector(passID, legIndex, this@BoardingPassViewModel, showLoading)
            )
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        listener?.start()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        listener = null
    }

    /**
     * Of these callbacks, only start is invoked by this class, from onCreate.
     */
    interface LoadingListener {
        fun start()
        fun setLoading(showLoading: Boolean)
        fun hideLoading()
    }

}
