/*
 * Suspend closure that returns one level's feature collection as a String for the given venue and
 * level, using venueFiles from the current llState, which must be non-null.
 */
package com.dorvomex.sdk.llprivate

import kotlinx.coroutines.CoroutineScope

internal class LLViewModelLoadAllLevelsForOrdinalFeatureCollectionClosure2x1(
    val viewModel: LLViewModel,
    val llVenue: Venue,
    val levelOnOrdinal: Level
) : suspend (CoroutineScope) -> String {

    override suspend fun invoke(scope: CoroutineScope): String {
        return viewModel.loadLevelFeatureCollectionAndMaybeCacheToDisk(
            llVenue.id,
            llVenue.assetVersion,
            levelOnOrdinal.id,
            viewModel.llState.value!!.venueFiles!!
        )
    }
}
