/*
 * Backs a flight-tracker travel card: it turns one flight leg into LiveData that a layout can bind
 * to. updateLeg wraps the leg and its two airports in a FlightInfo and publishes it through
 * cardValue. Every MediatorLiveData below then recomputes through its own observer class.
 * updateLeg also fills the airport name and code labels directly, starts the airline logo load and
 * sets the visibility flags last. Some derived values feed others: cardSource drives the terminal
 * and gate values, those drive the terminal accessibility values, and those drive cityPair and
 * subtitle. The guide-opening methods read the current card and need tabletNavigation to be
 * assigned first.
 */
package com.ralriren.android.features.flighttracker.viewmodel

import airports.AirportCache
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.ralriren.android.data.dao.model.FullLeg
import com.ralriren.android.data.dao.model.FullSegment
import com.ralriren.android.data.local.model.Airport
import com.ralriren.android.data.local.model.FlightTrackerLeg
import com.ralriren.android.data.local.model.itinerary.ItineraryLeg
import com.ralriren.android.features.destinationguide.DestinationGuideActivity
import com.ralriren.android.features.destinationguide.fragment.DestinationGuideFragment
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import flightinfo.FlightInfo
import java.util.Locale
import lookup.ConfigurationLookup
import lookup.FontLookup
import lookup.StringLookup
import navigation.TabletNavigation
import spans.CustomTypefaceSpan
import strings.StringResources
import travelcard.TravelCardFlightData

/**
 * The constructor keeps the airport cache, context and lookups. They are used to build FlightInfo,
 * to resolve strings and fonts and to read the font scale once.
 */
class FlightTrackerTravelCardViewModel(private val airportCache : AirportCache, val context: Context, private val configurationLookup: ConfigurationLookup, private val fontLookup: FontLookup, internal val stringLookup: StringLookup): BaseViewModel() {
    internal var isHomeActivity: Boolean = false
    /**
     * This must be assigned before openArrivalGuide or openDepartureGuide runs. Reading a lateinit
     * property before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var tabletNavigation : TabletNavigation

    /**
     * These two strings are resolved once, when the view model is built, so they keep the language
     * that was active at construction.
     */
    internal val dashText: String = stringLookup.getString(StringResources.dash)
    internal val naText: String  = stringLookup.getString(StringResources.na)

    /**
     * updateLeg sets these five flags after publishing the card. actionEnabled and the two gate
     * field visibility values also observe some of them.
     */
    val departureTerminalVisible: MutableLiveData<Boolean> = MutableLiveData()
    val arrivalTerminalVisible: MutableLiveData<Boolean> = MutableLiveData()
    val arrivalGateVisible: MutableLiveData<Boolean> = MutableLiveData()
    val departureGateVisible: MutableLiveData<Boolean> = MutableLiveData()
    val flightStatusVisible: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Only the Picasso target writes this. A failed or skipped load leaves the previous bitmap in
     * place.
     */
    val airlineLogo: MutableLiveData<Bitmap> = MutableLiveData()

    /**
     * cardValue is the only writable holder for the card. cardSource exposes the same LiveData
     * read-only, so every mediator below listens to this single source.
     */
    private val cardValue: MutableLiveData<FlightInfo?> = MutableLiveData()
    val cardSource: LiveData<FlightInfo?> = cardValue

    // Each derived value below is recomputed by its observer whenever one of the listed sources changes.
    val newOrigin: LiveData<String?> = MediatorLiveData<String?>().apply {
        // Observers see null until a source first emits. A MediatorLiveData only subscribes to its
        // sources while it has active observers of its own.
        value = null
        val observer = NewOriginObserver(this, this@FlightTrackerTravelCardViewModel)
        // Sources are read during property initialization. A source declared further down the
        // class would still be null here and would be skipped without notice by the null check, so
        // each mediator must stay below every source it lists.
        for (source in arrayOf<LiveData<*>?>(cardSource)) {
            if (source != null) addSource(source, observer)
        }
    }

    val buttonEnabled: LiveData<Boolean?> = MediatorLiveData<Boolean?>().apply {
        value = null
        val observer = ButtonEnabledObserver(this, this@FlightTrackerTravelCardViewModel)
        for (source in arrayOf<LiveData<*>?>(cardSource)) {
            if (source != null) addSource(source, observer)
        }
    }

    val hasValue: LiveData<Boolean?> = MediatorLiveData<Boolean?>().apply {
        value = null
        val observer = HasValueObserver(this, this@FlightTrackerTravelCardViewModel)
        for (source in arrayOf<LiveData<*>?>(cardSource)) {
            if (source != null) addSource(source, observer)
        }
    }

    val actionEnabled: LiveData<Boolean?> = MediatorLiveData<Boolean?>().apply {
        value = null
        val observer = ActionEnabledObserver(this, this@FlightTrackerTravelCardViewModel)
        // Because flightStatusVisible is also a source, this recomputes twice per updateLeg: once
        // when the card changes and again when the flag is set at the end.
        for (source in arrayOf<LiveData<*>?>(flightStatusVisible, cardSource)) {
            if (source != null) addSource(source, observer)
        }
    }

    val operatedByText: LiveData<String?> = MediatorLiveData<String?>().apply {
        value = null
        val observer = OperatedByTextObserver(this, this@FlightTrackerTravelCardViewModel)
        for (source in arrayOf<LiveData<*>?>(cardSource)) {
            if (source != null) addSource(source, observer)
        }
    }

    val stopsCount: LiveData<String?> = MediatorLiveData<String?>().apply {
        value = null
        val observer = StopsCountObserver(this, this@FlightTrackerTravelCardViewModel)
        for (source in arrayOf<LiveData<*>?>(cardSource)) {
            if (source != null) addSource(source, observer)
        }
    }

    /**
     * This is read only once, at construction. For example, a font scale of 1.15 gives true and
     * 1.0 gives false. A scale change made later is not picked up.
     */
    val isFontScaled: MutableLiveData<Boolean> = MutableLiveData(configurationLookup.fontScale > 1.0)

    val isOperatedByOtherAirline: LiveData<Boolean?> = MediatorLiveData<Boolean?>().apply {
        value = null
        val observer = IsOperatedByOtherAirlineObserver(this, this@FlightTrackerTravelCardViewModel)
        for (source in arrayOf<LiveData<*>?>(cardSource)) {
            if (source != null) addSource(source, observer)
        }
    }

    val status: LiveData<String?> = MediatorLiveData<String?>().apply {
        value = null
        val observer = StatusObserver(this, this@FlightTrackerTravelCardViewModel)
        for (source in arrayOf<LiveData<*>?>(cardSource)) {
            if (source != null) addSource(source, observer)
        }
    }

    val confirmationText: LiveData<String?> = MediatorLiveData<String?>().apply {
        value = null
        val observer = ConfirmationTextObserver(this, this@FlightTrackerTravelCardViewModel)
        for (source in arrayOf<LiveData<*>?>(cardSource)) {
            if (source != null) addSource(source, observer)
        }
    }

    val hasConfirmation: LiveData<Boolean?> = MediatorLiveData<Boolean?>().apply {
        value = null
        val observer = HasConfirmationObserver(this, this@FlightTrackerTravelCardViewModel)
        for (source in arrayOf<LiveData<*>?>(cardSource)) {
            if (source != null) addSource(source, observer)
        }
    }

    val spannedStatus: LiveData<Spanned?> = MediatorLiveData<Spanned?>().apply {
        value = null
        val observer = SpannedStatusObserver(this, this@FlightTrackerTravelCardViewModel)
        for (source in arrayOf<LiveData<*>?>(cardSource)) {
            if (source != null) addSource(source, observer)
        }
    }

    val departureCityAccessibility: LiveData<String?> = MediatorLiveData<String?>().apply {
        value = null
        val observer = DepartureCityAccessibilityObserver(this, this@FlightTrackerTravelCardViewModel)
        for (source in arrayOf<LiveData<*>?>(cardSource)) {
            if (source != null) addSource(source, observer)
        }
    }

    val arrivalCityAccessibility: LiveData<String?> = MediatorLiveData<String?>().apply {
        value = null
        val observer = ArrivalCityAccessibilityObserver(this, this@FlightTrackerTravelCardViewModel)
        for (source in arrayOf<LiveData<*>?>(cardSource)) {
            if (source != null) addSource(source, observer)
        }
    }

    val spannedLocation: LiveData<Spanned?> = MediatorLiveData<Spanned?>().apply {
        value = null
        val observer = SpannedLocationObserver(this, this@FlightTrackerTravelCardViewModel)
        for (source in arrayOf<LiveData<*>?>(cardSource)) {
            if (source != null) addSource(source, observer)
        }
    }

    val departureTerminal: LiveData<String?> = MediatorLiveData<String?>().apply {
        value = null
        val observer = DepartureTerminalObserver(this, this@FlightTrackerTravelCardViewModel)
        for (source in arrayOf<LiveData<*>?>(cardSource)) {
            if (source != null) addSource(source, observer)
        }
    }

    val departureGate: LiveData<String?> = MediatorLiveData<String?>().apply {
        value = null
        val observer = DepartureGateObserver(this, this@FlightTrackerTravelCardViewModel)
        for (source in arrayOf<LiveData<*>?>(cardSource)) {
            if (source != null) addSource(source, observer)
        }
    }

    val arrivalGateFieldVisible: LiveData<Boolean?> = MediatorLiveData<Boolean?>().apply {
        value = null
        val observer = VisibilityAObserver(this, this@FlightTrackerTravelCardViewModel)
        // This combines the caller's arrivalGateVisible flag with the card, so it reacts to either
        // one changing.
        for (source in arrayOf<LiveData<*>?>(arrivalGateVisible, cardSource)) {
            if (source != null) addSource(source, observer)
        }
    }

    val departureGateFieldVisible: LiveData<Boolean?> = MediatorLiveData<Boolean?>().apply {
        value = null
        val observer = VisibilityBObserver(this, this@FlightTrackerTravelCardViewModel)
        // This is the departure counterpart of the value above. It recomputes when
        // departureGateVisible or the card changes.
        for (source in arrayOf<LiveData<*>?>(departureGateVisible, cardSource)) {
            if (source != null) addSource(source, observer)
        }
    }

    val arrivalTerminal: LiveData<String?> = MediatorLiveData<String?>().apply {
        value = null
        val observer = ArrivalTerminalObserver(this, this@FlightTrackerTravelCardViewModel)
        for (source in arrayOf<LiveData<*>?>(cardSource)) {
            if (source != null) addSource(source, observer)
        }
    }

    val arrivalGate: LiveData<String?> = MediatorLiveData<String?>().apply {
        value = null
        val observer = ArrivalGateObserver(this, this@FlightTrackerTravelCardViewModel)
        for (source in arrayOf<LiveData<*>?>(cardSource)) {
            if (source != null) addSource(source, observer)
        }
    }

    val arrivalTerminalAccessibility: LiveData<String?> = MediatorLiveData<String?>().apply {
        value = null
        val observer = ArrivalTerminalAccessibilityObserver(this, this@FlightTrackerTravelCardViewModel)
        // This is a second-level mediator: its sources are the arrivalTerminal and arrivalGate
        // mediators, not the card. It only updates while those are active, which happens whenever
        // this one is observed.
        for (source in arrayOf<LiveData<*>?>(arrivalTerminal, arrivalGate)) {
            if (source != null) addSource(source, observer)
        }
    }

    val departureTerminalAccessibility: LiveData<String?> = MediatorLiveData<String?>().apply {
        value = null
        val observer = DepartureTerminalAccessibilityObserver(this, this@FlightTrackerTravelCardViewModel)
        // This must remain below departureTerminal and departureGate, because they are its
        // sources.
        for (source in arrayOf<LiveData<*>?>(departureTerminal, departureGate)) {
            if (source != null) addSource(source, observer)
        }
    }

    val cityPair: LiveData<String?> = MediatorLiveData<String?>().apply {
        value = null
        val observer = CityPairObserver(this, this@FlightTrackerTravelCardViewModel)
        // This is a third-level value: card, then departure terminal and gate, then departure
        // terminal accessibility, then this. It also listens to departureCityAccessibility.
        for (source in arrayOf<LiveData<*>?>(departureCityAccessibility, departureTerminalAccessibility)) {
            if (source != null) addSource(source, observer)
        }
    }

    val subtitle: LiveData<String?> = MediatorLiveData<String?>().apply {
        value = null
        val observer = SubtitleObserver(this, this@FlightTrackerTravelCardViewModel)
        // This is the arrival-side twin of cityPair. It is fed by arrivalCityAccessibility and
        // arrivalTerminalAccessibility.
        for (source in arrayOf<LiveData<*>?>(arrivalCityAccessibility, arrivalTerminalAccessibility)) {
            if (source != null) addSource(source, observer)
        }
    }

    val showAirports: LiveData<Boolean?> = MediatorLiveData<Boolean?>().apply {
        value = null
        val observer = ShowAirportsObserver(this, this@FlightTrackerTravelCardViewModel)
        for (source in arrayOf<LiveData<*>?>(cardSource)) {
            if (source != null) addSource(source, observer)
        }
    }

    val showOther: LiveData<Boolean?> = MediatorLiveData<Boolean?>().apply {
        value = null
        val observer = ShowOtherObserver(this, this@FlightTrackerTravelCardViewModel)
        for (source in arrayOf<LiveData<*>?>(cardSource)) {
            if (source != null) addSource(source, observer)
        }
    }

    val title: LiveData<String?> = MediatorLiveData<String?>().apply {
        value = null
        val observer = TitleObserver(this, this@FlightTrackerTravelCardViewModel)
        for (source in arrayOf<LiveData<*>?>(cardSource)) {
            if (source != null) addSource(source, observer)
        }
    }

    /**
     * These labels are plain MutableLiveData that the updateLeg helpers write directly. They
     * change only when updateLeg runs, never from cardSource alone.
     */
    val arrivalCityLabel: MutableLiveData<String?> = MutableLiveData()
    val arrivalCodeLabel: MutableLiveData<String?> = MutableLiveData()
    val departureCodeLabel: MutableLiveData<String?> = MutableLiveData()

    // airport - city name or country name
    val departureCityLabel: MutableLiveData<String?> = MutableLiveData()
    val arrivalAirportLabel: MutableLiveData<String?> = MutableLiveData()

    val blueCity: LiveData<String?> = MediatorLiveData<String?>().apply {
        value = null
        val observer = BlueCityObserver(this, this@FlightTrackerTravelCardViewModel)
        for (source in arrayOf<LiveData<*>?>(cardSource)) {
            if (source != null) addSource(source, observer)
        }
    }

    val airportBlueCity: LiveData<String?> = MediatorLiveData<String?>().apply {
        value = null
        val observer = AirportBlueCityObserver(this, this@FlightTrackerTravelCardViewModel)
        for (source in arrayOf<LiveData<*>?>(cardSource)) {
            if (source != null) addSource(source, observer)
        }
    }

    /**
     * The target is kept in a field. Picasso holds only a weak reference to a Target, so a local
     * one could be collected before the bitmap arrives.
     */
    private val airlineLogoTarget: Target = object : Target {
        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
        }

        // Picasso delivers this callback on the main thread, so assigning value directly is
        // allowed.
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            airlineLogo.value = bitmap
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

        }
    }

    /**
     * This returns the same result as isLegStatusUnavailable, because both delegate to
     * isLegStatusHidden.
     */
    internal fun isLegStatusEmpty(travelCardLeg: TravelCardFlightData?): Boolean {
        return isLegStatusHidden(travelCardLeg)
    }

    internal fun isLegStatusUnavailable(travelCardLeg: TravelCardFlightData?): Boolean {
        return isLegStatusHidden(travelCardLeg)
    }

    /**
     * This is true for a null leg, or when none of the five status flags is set. For example, a
     * leg with only isDelayed set gives false.
     */
    private fun isLegStatusHidden(travelCardLeg: TravelCardFlightData?): Boolean =
            travelCardLeg == null ||
                    (!travelCardLeg.isInFlight &&
                    !travelCardLeg.isLanded &&
                    !travelCardLeg.isDelayed &&
                    !travelCardLeg.isCancelled &&
                    !travelCardLeg.isHistorical)

    /**
     * Call this on the main thread, because it uses setValue. The order matters: the card is
     * published first, because the label helpers and loadAirlineLogo read cardSource.value.
     */
    fun updateLeg(
            flightLeg: FlightTrackerLeg?,
            originAirport: Airport?,
            destinationAirport: Airport?,
            isHomeActivity: Boolean = false,
            showArrivalAirportTerminal: Boolean = true,
            showArrivalGate: Boolean = true,
            showDepartureAirportTerminal: Boolean = true,
            showDepartureGate: Boolean = true,
            showFlightStatus: Boolean = false) {

        // isPast() is compared with == true, so a null result counts as not historical, the same
        // as a null leg.
        val isHistorical = flightLeg != null && flightLeg.isPast() == true
        // The two null arguments are passed positionally. The leg, the historical flag and both
        // airports go after them.
        val travelCardFlightData = FlightInfo(context, airportCache, null, null, flightLeg, isHistorical, originAirport, destinationAirport)
        this@FlightTrackerTravelCardViewModel.isHomeActivity = isHomeActivity
        // Setting the value synchronously notifies the active mediators before the helpers below
        // run.
        cardValue.value = travelCardFlightData

        updateDepartureAirportName()
        updateArrivalAirportName()
        updateArrivalDepartureCodes()
        loadAirlineLogo()

        // The flags are set after the card, so observers first see the new card with the previous
        // flag values and then recompute for each flag.
        this@FlightTrackerTravelCardViewModel.departureTerminalVisible.value = showDepartureAirportTerminal
        this@FlightTrackerTravelCardViewModel.arrivalGateVisible.value = showArrivalGate
        this@FlightTrackerTravelCardViewModel.arrivalTerminalVisible.value = showArrivalAirportTerminal
        this@FlightTrackerTravelCardViewModel.departureGateVisible.value = showDepartureGate
        this@FlightTrackerTravelCardViewModel.flightStatusVisible.value = showFlightStatus
    }

    /**
     * If there is no card, no leg or no arrival airport, this does nothing.
     */
    fun openArrivalGuide() {
        (cardSource.value)?.fullLeg?.arrivalAirport?.let { openDestinationGuide(context, it) }

    }

    private fun openDestinationGuide(context: Context, airport: Airport) {
        // On a tablet the guide opens as a fragment through tabletNavigation, with the tag
        // "destination_guide" and true passed as the last argument. Otherwise a
        // DestinationGuideActivity is started.
        if(tabletNavigation.isTablet()){
            tabletNavigation.navigate(DestinationGuideFragment.newInstance(airport.code, airport.city), "destination_guide", true)
        }
        else {
            val intent = Intent(context, DestinationGuideActivity::class.java)
            // The airport code and city are passed under these two extra keys.
            intent.putExtra("com.ralriren.RalriRenAndroid.airportCode", airport.code)
            intent.putExtra("com.ralriren.RalriRenAndroid.cityName", airport.city)
            context.startActivity(intent)
        }
    }

    fun openDepartureGuide() {
        (cardSource.value)?.fullLeg?.departureAirport?.let { openDestinationGuide(context, it) }
    }

    /**
     * This formats the city with the word-capitalized country. If the result is longer than 25
     * characters, it is rebuilt with the multi-line resource instead. A 26-character label
     * switches to multi-line; a 25-character one stays on one line.
     */
    private fun formatCityAndCountry(airport: Airport?, countryName: String): String {
        val forLabel = stringLookup.getFormattedString(StringResources.travel_mode_city_and_country, airport?.city, formatCountryName(countryName))
        return if (forLabel.length > 25) {
            stringLookup.getFormattedString(StringResources.travel_mode_city_and_country_multi_line, airport?.city, formatCountryName(countryName))
        } else forLabel
    }

    private fun formatCountryName(countryName: String): String {
        // This splits on single spaces. For example, "UNITED KINGDOM" becomes "United Kingdom".
        // Empty pieces from doubled spaces are kept, so the spacing survives.
        return countryName.split(" ").joinToString(" ") { it -> capitalizeWord(it) }
    }

    private fun formatCityWithDr(airport: Airport?): String {
        // This uses the same city-and-country resource, with the literal "DR" in place of a
        // country name.
        return stringLookup.getFormattedString(StringResources.travel_mode_city_and_country, airport?.city, "DR")
    }

    /**
     * This upper-cases the first character and lower-cases the rest: "pARIS" gives "Paris", "a"
     * gives "A", and "" is returned unchanged. Locale.ROOT keeps the result from depending on the
     * device language, for example Turkish dotted and dotless i.
     */
    internal fun capitalizeWord(word: String): String {
        if (word.isEmpty()) {
            return word
        }
        return if (word.length == 1) {
            word.toUpperCase(Locale.ROOT)
        } else {
            word.substring(0, 1).toUpperCase(Locale.ROOT) + word.substring(1).toLowerCase(Locale.ROOT)
        }
    }

    /**
     * The label is chosen in this order. A missing airport falls back to the itinerary leg's
     * airport name, which may itself be null. Then a non-empty cityDisplayName is used. For an
     * international non-US leg the country label is used. Otherwise the airport's mediumName is
     * used. isArrival picks which LiveData receives the value.
     */
    private fun updateAirportLabel(currentLeg: ItineraryLeg?, airport: Airport?, internationalNonUsLeg: Boolean, isArrival: Boolean) {
        if (airport == null) {
            if (isArrival) {
                arrivalAirportLabel.setValue(currentLeg?.arrivalAirportName)
            } else {
                departureCityLabel.setValue(currentLeg?.departureAirportName)
            }
        } else {
            val cityDisplayName = airport.cityDisplayName
            if (cityDisplayName != null && cityDisplayName.isNotEmpty()) {
                if (isArrival) {
                    arrivalAirportLabel.setValue(cityDisplayName)
                } else {
                    departureCityLabel.setValue(cityDisplayName)
                }
            } else if (internationalNonUsLeg) {
                // updateCountryLabel writes nothing when the airport has no country, so in that
                // case the label keeps its value from the previous leg.
                updateCountryLabel(airport, isArrival)
            } else if(isArrival) {
                arrivalAirportLabel.setValue(airport.mediumName)
            } else {
                departureCityLabel.setValue(airport.mediumName)
            }
        }
    }

    /**
     * This and updateArrivalAirportName differ only in which airport they read and in the
     * isArrival flag they pass.
     */
    private fun updateDepartureAirportName() {
        val currentFlightInfo = (cardSource.value)
        val departureAirport = currentFlightInfo?.departureAirport
        val displayedItineraryLeg = currentFlightInfo?.displayedItineraryLeg
        updateAirportLabel(displayedItineraryLeg, departureAirport, isInternationalNonUsLeg(
                currentFlightInfo?.fullLeg, departureAirport), false)
    }

    private fun updateArrivalAirportName() {
        val currentFlightInfo = (cardSource.value)
        val arrivalAirport = currentFlightInfo?.arrivalAirport
        val displayedItineraryLeg = currentFlightInfo?.displayedItineraryLeg
        updateAirportLabel(displayedItineraryLeg, arrivalAirport, isInternationalNonUsLeg(
                currentFlightInfo?.fullLeg, arrivalAirport), true)
    }

    /**
     * This is true only when the card has an itinerary, the leg's segment key resolves to a
     * segment marked international, and the airport's country is not "US". Without an itinerary,
     * the segment stays null and the result is false.
     */
    private fun isInternationalNonUsLeg(flightLeg: FullLeg?, airport: Airport?): Boolean {
        var fullSegment: FullSegment? = null
        val currentFlightInfo = (cardSource.value)
        val itinerary = currentFlightInfo?.itinerary
        if (itinerary != null) {
            fullSegment =
                    itinerary.segmentForId(flightLeg?.itineraryLeg?.itinerarySegmentFk)
        }
        // For a null airport, "US" != null is true. updateAirportLabel ignores this flag when the
        // airport is null, though.
        return fullSegment?.segment?.isInternational == true && "US" != airport?.country
    }

    /**
     * Each code prefers the itinerary leg's foreign-key code and falls back to the FlightInfo's
     * own code. If both are null, the label is set to null.
     */
    private fun updateArrivalDepartureCodes() {
        val currentTravelCardFlightData = (cardSource.value)
        val toAirportCode = currentTravelCardFlightData?.fullLeg?.itineraryLeg?.arrivalAirportCodeFk
                ?: currentTravelCardFlightData?.arrivalAirportCode
        arrivalCodeLabel.setValue(toAirportCode)
        val fromAirportCode = currentTravelCardFlightData?.fullLeg?.itineraryLeg?.departureAirportCodeFk
                ?: currentTravelCardFlightData?.departureAirportCode
        departureCodeLabel.setValue(fromAirportCode)
    }

    private fun updateCountryLabel(airport: Airport?, isArrival: Boolean) {
        val countryName = airport?.country
        if (countryName != null) {

            // Check if the country is the "Dominican Republic".
            if ("DO" == countryName) {

                // Use "DR" instead of using "Dominican Republic".
                (if (isArrival) arrivalAirportLabel else departureCityLabel).setValue(formatCityWithDr(airport))
            } else {
                (if (isArrival) arrivalAirportLabel else departureCityLabel).setValue(formatCityAndCountry(airport, countryName))
            }
        }
    }

    /**
     * The "{{size}}" placeholder is removed, ignoring case. For example, "logo_{{size}}.png"
     * becomes "logo_.png". A null or empty URL starts no load, so airlineLogo keeps the previous
     * bitmap.
     */
    private fun loadAirlineLogo() {
        val currentTravelCardFlightData = (cardSource.value)
        val url = currentTravelCardFlightData?.fullLeg?.airline?.logoUrl
        val targetUrl = url?.replace("{{size}}", "", true)
        if(targetUrl?.isEmpty()==false) Picasso.get().load(targetUrl).into(airlineLogoTarget)

    }

    /**
     * This removes leading zeros but always keeps at least one character. "007" gives "7", "000"
     * gives "0", "A12" is unchanged, and "" returns "" because the loop never runs.
     */
    private fun stripLeadingZeros(value: String): String {

        val len = value.length
        var numZeroes = 0
        for (i in 0 until len) {
            when (value[i]) {
                '0' -> {
                    numZeroes++
                    // So we don't strip all.
                    if (numZeroes < len)
                        continue
                    // This is reached only at the last character when every character is '0'. It
                    // returns that single "0".
                    return value.substring(i)
                }
                else -> {
                    return value.substring(i)
                }
            }
        }
        return ""
    }

    /**
     * The bold span covers the last terminalText.length characters. It relies on the formatted
     * resource ending with the terminal value.
     */
    internal fun buildTerminalText(value: CharSequence): Spanned {
        val terminalText = value.toString()
        val spannedString = CustomTypefaceSpan(fontLookup.getTypeface(CustomTypefaceSpan.FontStyle.BOLD.fontName))
        // Longer terminal names use the multi-line format
        val builder: SpannableStringBuilder = if (terminalText.length > 5) {
            SpannableStringBuilder(stringLookup.getFormattedString(StringResources.terminal_multi_line_arg1, terminalText))
        } else {
            SpannableStringBuilder(stringLookup.getFormattedString(StringResources.terminal_arg1, terminalText))
        }
        builder.setSpan(spannedString, builder.length - terminalText.length, builder.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return builder
    }

    internal fun buildGateText(value: CharSequence): Spanned {
        // The stripped value is used both in the text and for the span length. For example, "05"
        // is shown as "5", and the bold covers one character.
        val gateText = stripLeadingZeros(value.toString())
        val prefixText = stringLookup.getFormattedString(StringResources.gate_arg1, gateText)
        val builder = SpannableStringBuilder(prefixText)
        val spannedString = CustomTypefaceSpan(fontLookup.getTypeface(CustomTypefaceSpan.FontStyle.BOLD.fontName))
        // Bold the gate number at the end of the text
        builder.setSpan(spannedString, builder.length - gateText.length, builder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return builder
    }

    /**
     * A null leg counts as active. A leg with data is active only when flightData is present and
     * the flight is not historical. For example, a leg with null flightData gives false.
     */
    internal fun isLegActive(travelCardLeg: TravelCardFlightData?): Boolean =
            // Active when there is no card data, or the flight data exists and the flight is not historical
            (travelCardLeg == null || (travelCardLeg.flightData != null && !travelCardLeg.isHistorical))
}
