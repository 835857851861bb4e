package com.ralriren.RalriRenAndroid.features.airportpicker

import android.annotation.SuppressLint
import android.location.Location
import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.core.extensions.view.toVisibility
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.model.Country
import com.ralriren.RalriRenAndroid.data.local.origindestination.GetAllCountriesUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetAirportsUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetAllAirportsUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetDestinationAirportsUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.route.GetMintRoutesUseCase
import com.ralriren.RalriRenAndroid.features.airportpicker.data.AirportInfoBase
import com.ralriren.RalriRenAndroid.features.airportpicker.data.AirportItem
import com.ralriren.RalriRenAndroid.features.airportpicker.data.AirportSectionItem
import com.ralriren.RalriRenAndroid.utilities.resources.DrawableLookup
import com.ralriren.RalriRenAndroid.utilities.location.LocationProvider
import com.ralriren.RalriRenAndroid.utilities.providers.PermissionChecker as PermissionManager
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import com.ralriren.RalriRenAndroid.utilities.recycler.RecyclerAdapter
import com.ralriren.RalriRenAndroid.utilities.recycler.RowBuilder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.LinkedHashSet
import kotlin.math.roundToInt

/**
 * The use cases are called inside viewModelScope.launch blocks; drawableLookup is passed only to
 * the row builder, while stringLookup also builds titles and no-results messages.
 */
@SuppressLint("CheckResult")
class AirportPickerFragmentViewModel(
    private val permissionManager: PermissionManager,
    private val locationProvider: LocationProvider,
    drawableLookup: DrawableLookup,
    private val stringLookup: StringLookup,
    private val getMintRoutesUseCase : GetMintRoutesUseCase,
    private val getDestinationAirportsUseCase : GetDestinationAirportsUseCase,
    private val getAirportsUseCase : GetAirportsUseCase,
    private val getAllAirportsUseCase : GetAllAirportsUseCase,
    private val getAllCountriesUseCase : GetAllCountriesUseCase
) : ViewModel(), AirportSelectionListener, LifecycleObserver {

    // region configuration parameters --------------------------------------------

    // origin / destination selected airports
    private var originAirport: Airport? = null
    /**
     * Either may be null; getOriginCode and getDestinationCode read codes from them, and
     * airportType decides which one getCurrentCode uses to mark rows as selected.
     */
    private var destinationAirport: Airport? = null

    // title
    private var originTitleOverride: String? = null
    /**
     * When non-null these replace the computed text in updateTitle; originTitleOverride serves the
     * ORIGIN, SINGLE_ORIGIN and SINGLE_DESTINATION types, destinationTitleOverride only
     * DESTINATION.
     */
    private var destinationTitleOverride: String? = null

    // station flags
    private var isDomesticOnly = false
    /**
     * These flags are set together by applyFlags, one bit each of the flags int, bit 0 for
     * isDomesticOnly through bit 5 for forceSelection.
     */
    private var hasLocationFilter = false
    private var locationEnabled = false
    /**
     * Gates the metropolitan-area logic: when false, filterMintRoutes returns nothing,
     * isMintAirport is false and filterMatchingAirports adds no extra airports.
     */
    private var mintFilterEnabled = false
    private var mintOnly = false
    /**
     * When true, replaceDestinations publishes the selection even if the chosen destination is not
     * among the destinations loaded for the new origin.
     */
    private var forceSelection = false

    /**
     * Receives the current step's code from saveCurrentCode, or from the clear methods just before
     * the airport is nulled.
     */
    private var selectedAirportCode: String? = null

    /**
     * Set from the airports passed to restoreState; isSelectedItem needs the flag for the current
     * step to be true before a tap on the current row starts beginSelection.
     */
    private var originSelected = false
    private var destinationSelected = false

    /**
     * Only the latest query's coroutine is kept; onQueryChanged cancels the previous one first.
     */
    private var searchJob: Job? = null

    /**
     * Keyed by the two-letter country code and filled by fetchAirports; while it is null
     * matchesDestinationCode gets an empty string and never matches a non-empty query.
     */
    private var countryMap: Map<String, Country>? = null

    /**
     * True between beginSelection and the next selectAirport; while true isSelectedItem returns
     * false, so a further tap on the selected row selects it again.
     */
    private var isLoading = false
    // endregion configuration parameters -----------------------------------------

    // region live data
    private val _title = MutableLiveData("")
    val title: LiveData<String>
        get() = _title

    /**
     * Moves to SUCCESSFUL in finishLoading or to FAILED when loading the excluded codes throws in
     * finishOrFetch; nothing here sets it back to NOT_STARTED.
     */
    private val _loadState = MutableLiveData(LoadState.NOT_STARTED)
    val loadState: LiveData<LoadState>
        get() = _loadState

    /**
     * Null until the first publishSelection, which emits the current origin and destination pair.
     */
    private val _selectedAirports = MutableLiveData<SelectedAirports?>(null)
    val selectedAirports: LiveData<SelectedAirports?>
        get() = _selectedAirports

    /**
     * Set in selectAirport to the tapped airport's code, or null when the selection is cleared.
     */
    private val _selectedCode = MutableLiveData<String?>(null)
    val selectedCode: LiveData<String?>
        get() = _selectedCode

    private val _loadingVisibility = MutableLiveData(View.GONE)
    val loadingVisibility: LiveData<Int>
        get() = _loadingVisibility

    /**
     * Written both by updateEmptyVisibility from whether the rows are empty and by
     * updateMintVisibility from hasLocationFilter; whichever runs last decides the value.
     */
    private val _emptyVisibility = MutableLiveData(View.VISIBLE)
    val emptyVisibility: LiveData<Int>
        get() = _emptyVisibility

    /**
     * The rows the adapter shows, AirportItem and AirportSectionItem objects held as Any; several
     * methods change the current list in place and then set it again so observers are notified.
     */
    private val _items = MutableLiveData<MutableList<Any>>(arrayListOf())
    val items: LiveData<MutableList<Any>>
        get() = _items

    /**
     * The lambda lets the row builder resolve string resources through stringLookup.
     */
    val rowBuilder: RowBuilder = AirportRowBuilder(drawableLookup, { resId: Int -> stringLookup.getString(resId) })

    /**
     * Index into items of the row to show; reset to 0 after each search result and when no code is
     * current.
     */
    private val _scrollPosition = MutableLiveData(0)
    val scrollPosition: LiveData<Int>
        get() = _scrollPosition

    private val _noResultsVisibility = MutableLiveData(View.GONE)
    val noResultsVisibility: LiveData<Int>
        get() = _noResultsVisibility

    private val _noResultsMessage = MutableLiveData("")
    val noResultsMessage: LiveData<String>
        get() = _noResultsMessage

    private val _listVisibility = MutableLiveData(View.GONE)
    val listVisibility: LiveData<Int>
        get() = _listVisibility

    /**
     * Adapter click listener; taps on rows that are not AirportInfoBase are ignored.
     */
    val eventChannel: RecyclerAdapter.Listener<Any> = object : RecyclerAdapter.Listener<Any> {
        override fun onItemClicked(item: Any) {
            if (item is AirportInfoBase) {
                onAirportSelected(item)
            }
        }
    }
    // endregion live data --------------------------------------------------------

    // airport state
    private val allItems : MutableList<Any> = arrayListOf()
    /**
     * Selectable airports for the current step, sorted by infoDisplayName after each load; source
     * of the section rows, the nearby list and the search matches.
     */
    private var validAirports = arrayListOf<Airport>()
    /**
     * Every airport from getAllAirportsUseCase; search builds allItems from it so that a query
     * matching only unselectable airports shows the invalid-route message.
     */
    private var potentialAirports = arrayListOf<Airport>()
    /**
     * Destinations for the chosen origin, replaced in replaceDestinations and checked there for
     * the current destination.
     */
    private var filteredAirports = arrayListOf<Airport>()
    /**
     * Starts as ORIGIN_AIRPORT, is set by setAirportType on restore and becomes
     * DESTINATION_AIRPORT once an origin is chosen; it decides which code is current and which use
     * case fills validAirports.
     */
    private var airportType = AirportType.ORIGIN_AIRPORT

    /**
     * When non-empty, fetchAirports skips loading unless forced; an airport later in display-name
     * order overwrites an earlier one with the same code.
     */
    private val airportsByCode = mutableMapOf<String, Airport>()

    /**
     * Rows shown above the letter sections when the query is empty; empty when location is off,
     * not permitted or unknown.
     */
    private var closestAirports: List<Airport> = arrayListOf()
    /**
     * Codes from getAirportsUseCase(false, false); rows for these codes get the excluded flag.
     * Loaded again when the set is empty or a load is forced.
     */
    private var excludedCodes = mutableSetOf<String>()
    /**
     * Metropolitan codes of the selected rows, refilled by recordMacCode on each rebuild and read
     * by updateHighlights.
     */
    private var macCodes = mutableSetOf<String>()

    // search
    private var searchQuery: String = ""

    /**
     * String.compareTo is case-sensitive, so "Zurich" sorts before "aalborg".
     */
    private val airportComparator = object : Comparator<Airport> {
        override fun compare(first: Airport, second: Airport): Int {
            return first.infoDisplayName.compareTo(second.infoDisplayName)
        }
    }

    /**
     * For SINGLE_DESTINATION this returns originAirport. Otherwise it returns destinationAirport
     * only when some airport in validAirports has the same code; with an empty list or no
     * destination the result is null.
     */
    fun getPrimaryAirport(): Airport? {
        return when (airportType) {
            AirportType.SINGLE_DESTINATION_AIRPORT -> originAirport
            else -> when (validAirports.all { it.code != destinationAirport?.code }) {
                false -> destinationAirport
                true -> null
            }
        }
    }

    /**
     * Built by publishSelection with the origin first and the destination second.
     */
    data class SelectedAirports(
        val firstAirport: Airport?,
        val secondAirport: Airport?
    )

    /**
     * Distance in whole metres, rounded from Location.distanceTo.
     */
    private data class AirportAndDistance(
        val airport: Airport,
        val distance: Int
    )

    /**
     * Search matches from the selectable list and from the full list, as built by buildResult.
     */
    data class AirportResult(
        val validAirports: List<Airport>,
        val potentialAirports: List<Airport>
    )

    /**
     * Every type except DESTINATION_AIRPORT treats originAirport as the current airport,
     * SINGLE_DESTINATION_AIRPORT included; that type and SINGLE_ORIGIN_AIRPORT are set only
     * through restoreState.
     */
    private enum class AirportType {
        ORIGIN_AIRPORT,
        DESTINATION_AIRPORT,
        SINGLE_ORIGIN_AIRPORT,
        SINGLE_DESTINATION_AIRPORT
    }

    enum class LoadState {
        NOT_STARTED,
        SUCCESSFUL,
        FAILED
    }

    /**
     * Starts a new picker session and should run before resetAndFetch, since the flags and the
     * type set here decide what startLoading fetches and how rows are built. The title argument
     * fills originTitleOverride and originTitle fills destinationTitleOverride.
     */
    fun restoreState(
        title: String?,
        originTitle: String?,
        originAirport: Airport?,
        destinationAirport: Airport?,
        singleAirport: Boolean,
        singleOrigin: Boolean,
        flags: Int
    ) {
        clearAll()

        originTitleOverride = title
        destinationTitleOverride = originTitle
        this.originAirport = originAirport
        this.destinationAirport = destinationAirport
        applyFlags(flags)
        // updateMintVisibility reads hasLocationFilter, so it has to follow applyFlags.
        updateMintVisibility()
        setSelectionFlags(originAirport?.code, destinationAirport?.code)
        // updateTitle chooses its text from airportType, so the type is set first.
        setAirportType(singleAirport, singleOrigin)
        updateTitle()
    }

    /**
     * Forgets the current step's airport and then calls selectAirport(null), which nulls the
     * airport mapped to the type and publishes the pair.
     */
    fun clearAndReload() {
        clearSelectionByType()
        selectAirport(null)
    }

    /**
     * Launches three coroutines in this order without joining them, so the lookup maps, the
     * selectable list and the full list may finish in any order.
     */
    fun resetAndFetch() {
        fetchAirports(forceReload = true)
        startLoading(forceReload = true)
        startFetchJob()
    }

    fun getOriginAirport(): Airport? = originAirport

    /**
     * applySearch does not suspend, so cancelling only stops an earlier search whose coroutine has
     * not yet started running.
     */
    fun onQueryChanged(query: String) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            applySearch(query)
        }
    }

    /**
     * A tap on the row already selected for this step, while no selection is pending, starts
     * beginSelection, which shows the spinner and unselects rows; any other tap selects that
     * airport.
     */
    override fun onAirportSelected(airportDataBase: AirportInfoBase) {
        when {
            isSelectedItem(airportDataBase) -> beginSelection()
            else -> selectAirport(airportDataBase.airport)
        }
    }

    //region fetch job
    private fun startFetchJob(): Job {
        // Replaces potentialAirports with every airport once the use case returns.
        return viewModelScope.launch {
            setPotentialAirports(getAllAirportsUseCase())
        }
    }

    /**
     * Builds countryMap and airportsByCode in one coroutine; without forceReload it does nothing
     * once airportsByCode has entries, so applySearch can call it more than once.
     */
    private fun fetchAirports(forceReload: Boolean = false) {
        if(forceReload || airportsByCode.isEmpty())
        {
            viewModelScope.launch {
                countryMap = getAllCountriesUseCase().associateBy { it.countryCode2 }
                getAllAirportsUseCase()
                    .sortedWith(airportComparator)
                    .associateByTo(airportsByCode) { it.code }
            }
        }
    }

    /**
     * With no location the nearby rows are dropped; otherwise nearby airports are computed first.
     * Both paths end in applySearch with forceReload false, so an empty validAirports does not
     * start another load.
     */
    private fun onLocationReceived(location: Location?) {
        when(location)
        {
            null ->
                viewModelScope.launch {
                    closestAirports = emptyList()
                    applySearch(forceReload = false)
                }

            else ->
                loadNearby(location) { nearbyAirports ->
                    closestAirports = nearbyAirports
                    applySearch(forceReload = false)
                }
        }
    }

    /**
     * Builds a Location from the airport's coordinates, with 0.0 for a missing value, and returns
     * the straight-line distance in metres, rounded; the string passed to Location is only its
     * provider label.
     */
    private fun airportDistance(airport: Airport, currentLocation: Location): Int {
        val airportLocation = Location(airport.infoDisplayName)
            .apply {
                latitude = airport.latitude ?: 0.0
                longitude = airport.longitude ?: 0.0
            }
        return currentLocation.distanceTo(airportLocation).roundToInt()
    }

    /**
     * Puts the mint airports in front of the nearby airports by distance, then the stable sortedBy
     * moves rows whose isMacCode is true to the front: [A(mac), B, C(mac)] becomes [A, C, B].
     */
    private fun nearbyAirports(currentLocation: Location): List<Airport> {
        val nearby = mapNearby(currentLocation)
        return combineLists(filterMintRoutes(nearby), nearby)
            .sortedBy { it.isMacCode != true }
    }

    /**
     * Returns the first list followed by the airports of the second: with 2 mint and 3 nearby,
     * indexes 0–1 come from mintAirports and 2–4 from nearbyAirports at index minus 2.
     */
    private fun combineLists(
        mintAirports: List<Airport>,
        nearbyAirports: List<AirportAndDistance>
    ): List<Airport> {
        val combinedSize = mintAirports.size + nearbyAirports.size

        return (0 until combinedSize)
            .map {
                when (it < mintAirports.size) {
                    true -> mintAirports[it]
                    else -> nearbyAirports[it - mintAirports.size].airport
                }
            }
    }

    /**
     * When the filter is on, returns the valid airports that are not metropolitan entries and
     * whose codes appear among the nearby airports, in validAirports order rather than by
     * distance.
     */
    private fun filterMintRoutes(nearbyAirports: List<AirportAndDistance>): List<Airport> {
        return when(mintFilterEnabled)
        {
            false -> emptyList()

            else ->
                collectCodes(nearbyAirports.map { it.airport })
                    .let {
                        when(it.isNotEmpty()) {
                            true -> validAirports
                                .asSequence()
                                .filter { airport -> airport.isMacCode != true }
                                .filter { airport -> it.contains(airport.code) }
                                .toList()
                            else -> emptyList()
                        }
                    }
        }
    }

    /**
     * Codes of the given airports with empty strings left out, as a set for the membership check
     * in filterMintRoutes.
     */
    private fun collectCodes(nearbyAirportsList: List<Airport>): Set<String> {
        return nearbyAirportsList
            .asSequence()
            .filter { it.code.isNotEmpty() }
            .map { it.code }
            .distinct()
            .toSet()
    }

    /**
     * Skips airports lacking either coordinate, keeps those at or within NEARBY_DISTANCE_METRES,
     * nearest first.
     */
    private fun mapNearby(location: Location): List<AirportAndDistance> {
        return validAirports
            .asSequence()
            .filter { it.latitude != null && it.longitude != null }
            .map { AirportAndDistance(it, airportDistance(it, location)) }
            .filter { it.distance <= NEARBY_DISTANCE_METRES }
            .sortedBy { it.distance }
            .toList()
    }

    private fun isInExcluded(airport: Airport): Boolean {
        return excludedCodes.contains(airport.code)
    }
    // endregion fetch job --------------------------------------------------------

    //region search matching
    private fun isMintAirport(airport: Airport): Boolean {
        // True when the mint filter is on and the query starts a word of the airport's macCode or
        // macCodeName.
        return mintFilterEnabled && (matchesMacCode(airport) || matchesMacCodeInfo(airport))
    }

    private fun matchesMacCode(airport: Airport): Boolean {
        return (airport.macCode != null) && matchesQuery(airport, false) { it.macCode }
    }

    private fun matchesMacCodeInfo(airport: Airport): Boolean {
        return (airport.macCode != null) && matchesQuery(airport, false) { it.macCodeName }
    }

    private fun matchesCode(airport: Airport): Boolean {
        return matchesQuery(airport, true) { it.code }
    }

    private fun matchesCity(airport: Airport): Boolean {
        return matchesQuery(airport, false) { it.city }
    }

    private fun matchesName(airport: Airport): Boolean {
        return matchesQuery(airport, false) { it.name }
    }

    private fun matchesCountry(airport: Airport): Boolean {
        return matchesQuery(airport, false) { it.country }
    }

    private fun matchesInfoName(airport: Airport): Boolean {
        return matchesQuery(airport, false) { it.infoDisplayName }
    }

    private fun isNonUSAirport(airport: Airport): Boolean {
        // Compares the country value with "US" exactly, case included.
        return airport.country != "US"
    }

    private fun matchesDestinationCode(airport: Airport): Boolean {
        // For airports outside "US", matches the query against the full country name looked up in
        // countryMap by the airport's country value.
        return isNonUSAirport(airport) && matchesQuery(airport, includeSpaces = false) {
            countryMap?.get(it.country)?.name
        }
    }

    // includeSpaces matches the query anywhere in the text, otherwise only as a prefix
    private fun matchesQuery(
        airport: Airport,
        includeSpaces: Boolean = false,
        selector: (airport: Airport) -> String?
    ): Boolean {
        // Only matchesCode passes true, so codes match anywhere ("FK" matches "JFK") while other
        // fields need a prefix of a word or of the whole text ("york" matches "New York", "ork"
        // does not); case is ignored. A null field becomes an empty set entry that matches no
        // non-empty query.
        return buildSearchSet(selector(airport) ?: "").any {
            when (includeSpaces) {
                true -> it.contains(searchQuery, ignoreCase = true)
                false -> it.startsWith(searchQuery, ignoreCase = true)
            }
        }
    }

    private fun removeDots(value: String): String {
        return value.replace(".", "")
    }

    /**
     * Collects each word, each word without dots, the whole text and the whole text without dots;
     * "St. Louis Intl" yields "St.", "St", "Louis", "Intl", "St. Louis Intl" and "St Louis Intl".
     */
    private fun buildSearchSet(name: String): Set<String> {
        return LinkedHashSet<String>().also {
            splitWords(name).flatMapTo(it) { word -> setOf(word, removeDots(word)) }
            it.add(name)
            it.add(removeDots(name))
        }
    }

    /**
     * Splits on each separator separately, so a separator that is absent adds the unsplit text:
     * "Dallas/Fort Worth" gives "Dallas/Fort" and "Worth" from the space, "Dallas" and "Fort
     * Worth" from the slash, and the full text from the hyphen.
     */
    private fun splitWords(name: String): Set<String> {
        return LinkedHashSet<String>().also { set ->
            wordSeparators.map { separator ->
                name.split(separator).map { it.trim() }.filter { it.isNotEmpty() }.forEach(set::add)
            }
        }
    }

    /**
     * An airport matches when any one field test passes; evaluation stops at the first that does.
     */
    private fun isMatchingAirport(airport: Airport): Boolean {
        return matchesName(airport)
                || matchesCountry(airport)
                || matchesInfoName(airport)
                || matchesCity(airport)
                || isMintAirport(airport)
                || matchesDestinationCode(airport)
                || matchesCode(airport)
    }

    /**
     * With the mint filter on, the metropolitan entries of the matched airports are appended and
     * the list is sorted again.
     */
    private fun filterMatchingAirports(airports: List<Airport>): List<Airport> {
        val matchingAirports = airports.filter { isMatchingAirport(it) }.toMutableList()
        if (mintFilterEnabled) {
            addMacAirports(matchingAirports)
        }
        return matchingAirports
    }

    /**
     * Valid airports that are themselves metropolitan-area entries.
     */
    private fun getMacAirports(): List<Airport> {
        return validAirports
            .asSequence()
            .filter { it.isMacCode == true }
            .toList()
    }

    /**
     * Airports that belong to a metropolitan area.
     */
    private fun filterWithMacCode(airports: List<Airport>): List<Airport> {
        return airports
            .asSequence()
            .filter { it.macCode != null }
            .toList()
    }

    // adds the metropolitan area airports of the matched airports
    private fun addMacAirports(airports: MutableList<Airport>) {
        // A match whose macCode is "X1" pulls in the valid metropolitan entry whose own code is
        // "X1".
        val macCodeAirports = filterWithMacCode(airports)
        val macAirports = getMacAirports().filter { airport ->
            macCodeAirports.any { it.macCode == airport.code }
        }
        addAllIfAbsent(macAirports, airports)
    }

    /**
     * Appends each airport not already present by contains, then sorts the whole target by
     * infoDisplayName; with nothing to add the order is left as it was.
     */
    private fun addAllIfAbsent(airports: List<Airport>, target: MutableList<Airport>) {
        if (airports.isNotEmpty()) {
            airports.forEach { target.addIfAbsent(it) }
            if (target.size > 1) {
                target.sortBy { it.infoDisplayName }
            }
        }
    }
    // endregion search matching ------------------------------------------

    // region data source
    private fun loadNearby(
        location: Location,
        callback: (List<Airport>) -> Unit
    ) {
        // Computes the nearby list inside a viewModelScope coroutine and hands it to the callback
        // there.
        viewModelScope.launch { callback(nearbyAirports(location)) }
    }

    // region ui updates ----------------------------------------------------------
    private fun clearAll() {
        // Makes the list visible for the new session.
        _listVisibility.value = View.VISIBLE
    }

    /**
     * Keeps only AirportInfoBase rows, clears their selected flag in place and sets the list
     * again; the highlight flag is left unchanged.
     */
    private fun clearItemSelection() {
        val data = (_items.value ?: arrayListOf())
            .filterIsInstance<AirportInfoBase>()
            .toMutableList<Any>()
        data.forEach {
            (it as AirportInfoBase).isSelected = false
        }
        _items.value = data
    }

    /**
     * Builds the empty-query list: nearby rows first, then a section row for each valid airport.
     * macCodes is cleared before building because recordMacCode adds to it for each selected row,
     * and updateHighlights then reads it.
     */
    private fun reloadItems() {
        _items.value = ArrayList()
        macCodes.clear()
        val items = buildAirportRows() +  buildSectionRows()
        _items.value = ArrayList<Any>().apply { addAll(items); }
        updateHighlights()
    }

    /**
     * A selected airport that is also in closestAirports is marked only in the nearby rows, so it
     * appears selected once. uppercaseChar makes "a" and "A" the same letter when the header flag
     * compares each first letter with the previous row's.
     */
    private fun buildSectionRows(): List<AirportSectionItem> {
        val selectedAirport = getCurrentCode()
        val isNearbyAirport =
            !selectedAirport.isNullOrEmpty() && closestAirports.any { it.code == selectedAirport }
        var lastLetter = ' '
        return validAirports.map { airport ->
            airport.infoDisplayName[0]
                .uppercaseChar()
                .let { firstLetter ->
                    AirportSectionItem(
                        airport,
                        isInExcluded(airport),
                        firstLetter != lastLetter,
                        !isDomesticOnly,
                        !isNearbyAirport && airport.code == selectedAirport
                    )
                        .also {
                            recordMacCode(it)
                            lastLetter = firstLetter
                        }
                }
        }
            .sortedBy { it.airport.infoDisplayName }
    }

    /**
     * Every type except DESTINATION_AIRPORT uses the origin code.
     */
    private fun getCurrentCode(): String? {
        return when (airportType) {
            AirportType.ORIGIN_AIRPORT,
            AirportType.SINGLE_ORIGIN_AIRPORT,
            AirportType.SINGLE_DESTINATION_AIRPORT -> getOriginCode()
            AirportType.DESTINATION_AIRPORT -> getDestinationCode()
        }
    }

    /**
     * Only the first nearby row gets true as its third argument; each row is marked selected when
     * its code is the current one.
     */
    private fun buildAirportRows(): List<AirportItem> {
        val selectedAirport = getCurrentCode()
        var isFirst = true
        return closestAirports.map { airport ->
            AirportItem(
                airport,
                isInExcluded(airport),
                isFirst,
                !isDomesticOnly,
                airport.code == selectedAirport
            )
                .also { item ->
                    isFirst = false
                    recordMacCode(item)
                }
        }
    }

    /**
     * Records the metropolitan code of a selected row so its metropolitan entry can be
     * highlighted.
     */
    private fun recordMacCode(airportRow: AirportInfoBase) {
        if (airportRow.isSelected && airportRow.airport.macCode != null) {
            airportRow.airport.macCode?.let { macCodes.add(it) }
        }
    }

    // highlights selected rows and the airports of a selected metropolitan area
    private fun updateHighlights() {
        // A row is highlighted when selected, or when it is a metropolitan entry whose code is in
        // macCodes; && binds before ||, so the second test is a single condition.
        val data = _items.value ?: arrayListOf()
        data.forEach {
            if (it is AirportInfoBase) {
                it.isHighlighted = it.isSelected ||
                        it.airport.isMacCode == true && macCodes.contains(it.airport.code)
            }
        }
        _items.value = data
        // allItems gets the same update; map is used here only for its side effect.
        allItems.map {
            if (it is AirportInfoBase) {
                it.isHighlighted = it.isSelected ||
                        it.airport.isMacCode == true && macCodes.contains(it.airport.code)
            }
        }
    }

    /**
     * Returns false while a selection is pending, so the tap is treated as a new selection.
     */
    private fun isSelectedItem(airportDataBase: AirportInfoBase): Boolean {
        if (isLoading) {
            return false
        }
        return when (airportType) {
            AirportType.ORIGIN_AIRPORT, AirportType.SINGLE_ORIGIN_AIRPORT, AirportType.SINGLE_DESTINATION_AIRPORT ->
                originSelected && airportDataBase.airport.code == getOriginCode()
            AirportType.DESTINATION_AIRPORT ->
                destinationSelected && airportDataBase.airport.code == getDestinationCode()
        }
    }

    /**
     * Scrolls to the first row with the current airport's code, which is its nearby row when it is
     * listed there.
     */
    private fun refreshSelection() {
        when (airportType) {
            AirportType.ORIGIN_AIRPORT, AirportType.SINGLE_ORIGIN_AIRPORT, AirportType.SINGLE_DESTINATION_AIRPORT ->
                scrollToAirport(getOriginCode())
            AirportType.DESTINATION_AIRPORT -> scrollToAirport(getDestinationCode())
        }
    }

    /**
     * Derives the empty-state visibility from whether any rows are shown.
     */
    private fun updateEmptyVisibility() {
        _emptyVisibility.value = _items.value.isNullOrEmpty().toVisibility()
    }

    private fun updateMintVisibility() {
        _emptyVisibility.value = hasLocationFilter.toVisibility()
    }

    /**
     * An empty query rebuilds the default list; no valid airports with forceReload starts a load
     * that later reaches applySearch again through finishLoading; otherwise both lists are
     * filtered. Loading paths pass false so an empty list cannot start another load.
     */
    private fun applySearch(query: String = searchQuery, forceReload: Boolean = true) {
        searchQuery = query
        when {
            query.isEmpty() -> {
                reloadItems()
                refreshSelection()
                _noResultsVisibility.value = View.GONE
            }
            validAirports.isEmpty() && forceReload -> {
                fetchAirports()
                startLoading()
            }
            else -> {
                refreshResults()
            }
        }
    }

    private fun refreshResults() {
        showResult(buildResult())
    }

    /**
     * Filters the selectable list and the full list with the same query rules.
     */
    private fun buildResult(): AirportResult {
        return AirportResult(filterMatchingAirports(validAirports), filterMatchingAirports(potentialAirports))
    }

    /**
     * Order matters: macCodes is cleared before any rows are built, both row builders record
     * selected metropolitan codes, updateNoResults reads both items and allItems, and
     * updateHighlights comes after all of them.
     */
    private fun showResult(result: AirportResult) {
        _items.value = ArrayList()
        macCodes.clear()
        addSectionRows(result.validAirports)
        allItems.clear()
        buildAllItems(result.potentialAirports)
        updateNoResults()
        updateHighlights()
        updateEmptyVisibility()
        _scrollPosition.value = 0
    }

    /**
     * Replaces and sorts validAirports, then finishOrFetch; a non-empty query is run again
     * afterwards against the new list.
     */
    private fun updateValidAirports(forceReload: Boolean, validAirports: List<Airport>) {
        when
        {
            validAirports.isNotEmpty() -> hideProgress()
        }
        this.validAirports.clear()
        this.validAirports.addAll(validAirports)
        when {
            this.validAirports.size > 1 -> this.validAirports.sortBy { it.infoDisplayName }
        }
        finishOrFetch(forceReload)

        when
        {
            searchQuery.isNotEmpty() -> viewModelScope.launch { applySearch(forceReload = false) }
        }
    }

    /**
     * Loads excluded codes when forced or not yet loaded; on failure loadState becomes FAILED and
     * finishLoading is skipped, so no location request or search follows.
     */
    private fun finishOrFetch(forceReload: Boolean) {
        when {
            forceReload || excludedCodes.isEmpty() -> viewModelScope.launch {
                try {
                    // Cleared inside the coroutine, just before the new codes are added.
                    excludedCodes.clear()
                    excludedCodes.addAll(getAirportsUseCase(false, false).map { it.code })
                    finishLoading()
                } catch (e: Exception) {
                    _loadState.value = LoadState.FAILED
                    hideProgress()
                }
            }
            else -> finishLoading()
        }
    }

    private fun setPotentialAirports(airports: List<Airport>) {
        potentialAirports.clear()
        potentialAirports.addAll(airports)
    }

    /**
     * Unlike buildSectionRows, marks a match as selected without checking the nearby list; rows
     * are appended to the current items, which showResult has just emptied.
     */
    private fun addSectionRows(airports: List<Airport>) {
        val selectedAirport = getCurrentCode()
        var lastLetter = ' '
        val rows = airports.map { airport ->
            airport.infoDisplayName[0]
                .uppercaseChar()
                .let { firstLetter ->
                    AirportSectionItem(
                        airport,
                        isInExcluded(airport),
                        firstLetter != lastLetter,
                        !isDomesticOnly,
                        airport.code == selectedAirport
                    )
                        .also {
                            recordMacCode(it)
                            lastLetter = firstLetter
                        }
                }
        }
        val data = _items.value ?: arrayListOf()
        data.addAll(rows)
        _items.value = data
    }

    /**
     * Rows for the full list go into allItems, which is not shown; recordMacCode here also adds to
     * macCodes.
     */
    private fun buildAllItems(airports: List<Airport>) {
        val selectedAirport = getCurrentCode()
        var lastLetter = ' '
        allItems.addAll(airports.map { airport ->
            airport.infoDisplayName[0]
                .uppercaseChar()
                .let { firstLetter ->
                    AirportSectionItem(
                        airport,
                        isInExcluded(airport),
                        firstLetter != lastLetter,
                        !isDomesticOnly,
                        airport.code == selectedAirport
                    )
                        .also { item ->
                            recordMacCode(item)
                            lastLetter = firstLetter
                        }
                }
        })
    }

    /**
     * When no selectable airport matched but some airport in the full list did, the message
     * reports an invalid route; otherwise it reports no results for the query.
     */
    private fun updateNoResults() {
        _noResultsVisibility.value = if (_items.value.isNullOrEmpty()) View.VISIBLE else View.GONE
        _noResultsMessage.value =
            when
            {
                allItems.isNotEmpty() -> stringLookup.getString(R.string.airport_picker_invalid_route)
                else -> stringLookup.getFormattedString(
                    R.string.airport_picker_no_results_search,
                    searchQuery
                )
            }
    }

    /**
     * In DESTINATION mode loads the destinations for the current origin code, an empty string when
     * there is none; every other type uses getAirportsUseCase(false, false).
     */
    private fun startLoading(forceReload: Boolean = false): Job {
        return viewModelScope.launch {
            val airports = when (airportType) {
                AirportType.DESTINATION_AIRPORT -> getDestinationAirportsUseCase(getOriginCode().orEmpty(), false, false)
                else -> getAirportsUseCase(false, false)
            }
            updateValidAirports(forceReload, airports)
        }
    }

    /**
     * Ends any pending selection and clears the query before dispatching by type; origin types go
     * to setOrigin, destination types publish right away.
     */
    private fun selectAirport(airport: Airport?) {
        _loadingVisibility.value = View.GONE
        isLoading = false
        searchQuery = ""
        _selectedCode.value = airport?.code

        when (airportType) {
            AirportType.ORIGIN_AIRPORT -> setOrigin(airport)
            AirportType.DESTINATION_AIRPORT -> setDestination(airport)
            AirportType.SINGLE_ORIGIN_AIRPORT -> setOrigin(airport)
            AirportType.SINGLE_DESTINATION_AIRPORT -> setDestination(airport)
        }
    }

    private fun setDestination(airport: Airport?) {
        destinationAirport = airport
        publishSelection()
    }

    /**
     * A null origin just publishes. Otherwise switchToDestination starts loading validAirports for
     * the new origin while this coroutine loads the same use case into filteredAirports for
     * replaceDestinations.
     */
    private fun setOrigin(airport: Airport?) {
        originAirport = airport
        when (airport) {
            null -> publishSelection()
            else -> {
                switchToDestination()
                viewModelScope.launch {
                    replaceDestinations(getDestinationAirportsUseCase(getOriginCode().orEmpty(), false, false))
                }
            }
        }
    }

    private fun switchToDestination() {
        // Refreshes the title unless it currently shows the departure check-in label, then loads
        // validAirports for the origin.
        airportType = AirportType.DESTINATION_AIRPORT
        when
        {
            _title.value != stringLookup.getString(R.string.check_in_label_departure_airport) -> updateTitle()
        }
        startLoading()
    }

    private fun replaceDestinations(list: List<Airport>) {
        filteredAirports.clear()
        filteredAirports.addAll(list)
        when {
            // Publishes when the current destination is among the new destinations, or when
            // forceSelection is set; otherwise stays on the destination step and loads again.
            filteredAirports.any { it.code == destinationAirport?.code } && destinationAirport != null || forceSelection -> {
                publishSelection()
            }
            else -> {
                switchToDestination()
            }
        }
    }

    /**
     * Either fine or coarse location permission is enough.
     */
    private fun hasLocationPermission(): Boolean {
        return (permissionManager.hasPermission(PermissionManager.Permission.FINE_LOCATION) || permissionManager.hasPermission(
            PermissionManager.Permission.COARSE_LOCATION
        ))
    }

    private fun publishSelection() {
        _selectedAirports.value = SelectedAirports(originAirport, destinationAirport)
    }

    private fun updateTitle() {
        // An override wins; otherwise origin steps show the "from" string and DESTINATION formats
        // the origin's pickerTitle, falling back to "to" without an origin. SINGLE_DESTINATION
        // reads originTitleOverride and formats destinationAirport instead.
        _title.value = when (airportType) {
            AirportType.ORIGIN_AIRPORT, AirportType.SINGLE_ORIGIN_AIRPORT -> when (val actualTitle = originTitleOverride) {
                null -> stringLookup.getString(R.string.from)
                else -> actualTitle
            }
            AirportType.DESTINATION_AIRPORT -> when (val actualTitle = destinationTitleOverride) {
                null -> originAirport?.let {
                    stringLookup.getFormattedString(
                        R.string.airport_picker_title_from_city_to,
                        it.pickerTitle
                    )
                } ?: stringLookup.getString(R.string.to)
                else -> actualTitle
            }
            AirportType.SINGLE_DESTINATION_AIRPORT -> when (val actualTitle = originTitleOverride) {
                null -> destinationAirport?.let {
                    stringLookup.getFormattedString(
                        R.string.airport_picker_title_from_city_to,
                        it.pickerTitle
                    )
                } ?: stringLookup.getString(R.string.to)
                else -> actualTitle
            }
        }
    }

    private fun hideProgress() {
        _loadingVisibility.value = View.GONE
    }

    /**
     * Shows the spinner, marks a pending selection, saves the current code and unselects every
     * row.
     */
    private fun beginSelection() {
        _loadingVisibility.value = View.VISIBLE
        isLoading = true
        saveCurrentCode()
        clearItemSelection()
    }

    /**
     * Requests a location only when the flag is set and a permission is granted, and the
     * provider's callback drives onLocationReceived; otherwise the search runs with no nearby
     * rows.
     */
    private fun finishLoading() {
        _loadState.value = LoadState.SUCCESSFUL
        hideProgress()
        if (locationEnabled && hasLocationPermission()) {
            locationProvider.requestLocation { location -> onLocationReceived(location) }
        } else {
            viewModelScope.launch {
                closestAirports = emptyList()
                applySearch(forceReload = false)
            }
        }
    }
    // endregion ui updates -------------------------------------------------------

    private fun clearOriginSelection() {
        // The code is saved before originAirport is nulled, since getOriginCode reads it.
        originSelected = false
        selectedAirportCode = getOriginCode()
        originAirport = null
    }

    private fun clearDestinationSelection() {
        // Same order as for the origin: the code is read before the airport is nulled.
        destinationSelected = false
        selectedAirportCode = getDestinationCode()
        destinationAirport = null
    }

    private fun clearSelectionByType() {
        when (airportType) {
            AirportType.ORIGIN_AIRPORT, AirportType.SINGLE_ORIGIN_AIRPORT, AirportType.SINGLE_DESTINATION_AIRPORT ->
                clearOriginSelection()
            AirportType.DESTINATION_AIRPORT -> clearDestinationSelection()
        }
    }

    private fun getDestinationCode(): String? {
        return destinationAirport?.code
    }

    private fun getOriginCode(): String? {
        return originAirport?.code
    }

    /**
     * Keeps the current step's code before rows are unselected.
     */
    private fun saveCurrentCode() {
        selectedAirportCode = when (airportType) {
            AirportType.ORIGIN_AIRPORT, AirportType.SINGLE_ORIGIN_AIRPORT, AirportType.SINGLE_DESTINATION_AIRPORT -> getOriginCode()
            AirportType.DESTINATION_AIRPORT -> getDestinationCode()
        }
    }

    // scrolls the list to the row of the given airport code
    private fun scrollToAirport(code: String?) {
        // indexOfFirst gives -1 when no row has the code, and maxOf turns that into 0.
        _scrollPosition.value = when (code) {
            null -> 0
            else -> maxOf(0, _items.value?.indexOfFirst { it is AirportInfoBase && it.airport.code == code } ?: 0)
        }
    }

    /**
     * Without singleAirport the picker always starts on the origin step; singleOrigin only matters
     * together with singleAirport.
     */
    private fun setAirportType(singleAirport: Boolean, singleOrigin: Boolean) {
        airportType = when {
            singleAirport -> when {
                singleOrigin -> AirportType.SINGLE_ORIGIN_AIRPORT
                else -> AirportType.SINGLE_DESTINATION_AIRPORT
            }
            else -> AirportType.ORIGIN_AIRPORT
        }
    }

    private fun applyFlags(flags: Int) {
        // With flags 41 (binary 101001), bits 0, 3 and 5 are set, so isDomesticOnly,
        // mintFilterEnabled and forceSelection are true and the other three false.
        isDomesticOnly = ((1 shl 0) and flags) != 0
        hasLocationFilter = ((1 shl 1) and flags) != 0
        locationEnabled = ((1 shl 2) and flags) != 0
        mintFilterEnabled = ((1 shl 3) and flags) != 0
        mintOnly = ((1 shl 4) and flags) != 0
        forceSelection = ((1 shl 5) and flags) != 0
    }

    private fun setSelectionFlags(originCode: String?, destinationCode: String?) {
        // An airport passed in counts as already selected for its step.
        originSelected = originCode != null
        destinationSelected = destinationCode != null
    }

    companion object {
        /**
         * splitWords applies each separator on its own.
         */
        private val wordSeparators = listOf(' ', '/', '-')
        /**
         * Inclusive upper bound, in metres as returned by Location.distanceTo, for an airport to
         * count as nearby in mapNearby.
         */
        private const val NEARBY_DISTANCE_METRES = 104260
    }

    // internal helpers -------------------------------------------------------
    private fun <T> MutableList<T>.addIfAbsent(element: T) {
        // contains compares with equals, scanning the list for each added element.
        if (!contains(element)) {
            add(element)
        }
    }
}
