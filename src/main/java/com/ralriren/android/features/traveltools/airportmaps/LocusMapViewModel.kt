/*
 * Loads a venue's map files and, when a gate is given, searches for that gate. The venue is posted
 * first, then either an exact point of interest or a query for the fragment to run.
 */
package com.ralriren.android.features.traveltools.airportmaps

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.ralriren.android.data.usecase.dorvomex.GetDorvoMexSearchResultsUseCase
import com.ralriren.android.data.usecase.dorvomex.GetDorvoMexVenueDetailsUseCase
import kotlinx.coroutines.launch
import pg.SingleLiveEvent
import zd.BaseViewModel

class LocusMapViewModel(
    private val getDorvoMexVenueDetailsUseCase: GetDorvoMexVenueDetailsUseCase,
    private val getDorvoMexSearchResultsUseCase: GetDorvoMexSearchResultsUseCase
) : BaseViewModel() {
    private val mutableState = SingleLiveEvent<LocusMapState>()

    val state: LiveData<LocusMapState> = mutableState

    companion object

    /**
     * A null id is passed on as an empty string. If the details lookup yields null, nothing is
     * posted and no gate search runs.
     */
    fun loadVenue(venueId: String?, gate: String?) {
        viewModelScope.launch {
            getDorvoMexVenueDetailsUseCase.invoke(venueId ?: "")?.let {
                mutableState.value = LocusMapState.VenueLoaded(it)
                if (gate != null) {
                    findPoiByGate(venueId ?: "", gate)
                }
            }
        }
    }

    private fun findPoiByGate(venueId: String, gate: String) {
        viewModelScope.launch {
            // For example, gate "B12" is searched as "Gate B12".
            val gateLabel = "Gate $gate"
            getDorvoMexSearchResultsUseCase.invoke(venueId, gateLabel)?.let {
                // Only a single match counts as the gate. Zero or several matches post the label
                // as a search instead.
                if (it.size == 1) {
                    mutableState.value = LocusMapState.GateFound(
                        poiId = it[0].id,
                        levelId = it[0].level.id
                    )
                } else {
                    mutableState.value = LocusMapState.SearchQuery(gateLabel)
                }
            }
        }
    }
}
