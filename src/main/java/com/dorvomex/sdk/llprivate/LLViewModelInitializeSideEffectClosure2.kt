/*
 * Starts six loading jobs at once on the given scope, each using the fault-tolerant exception
 * handler, and adds every Job to the shared loadInParallelJobs list so the caller can wait for or
 * cancel them. Three jobs run their own closure blocks. The sprite-sheet job and the POI job check
 * llState at a fixed delay until what they need appears, so they rely on other jobs filling in
 * llState.
 */
package com.dorvomex.sdk.llprivate

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class LLViewModelInitializeSideEffectClosure2(
    val loadInParallelJobs: MutableList<Job>,
    val viewModel: LLViewModel,
    val assetVersion: String
) : suspend (CoroutineScope) -> Boolean {

    /**
     * The returned Boolean is the add result for the last job only; the earlier add results are
     * ignored.
     */
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        loadInParallelJobs.add(
            scope.launch(
                llFaultTolerantCoroutineExceptionHandler,
                block = LLViewModelInitializeSideEffectClosure2x1(viewModel)
            )
        )
        loadInParallelJobs.add(
            scope.launch(
                llFaultTolerantCoroutineExceptionHandler,
                block = LLViewModelInitializeSideEffectClosure2x2(viewModel, assetVersion)
            )
        )
        loadInParallelJobs.add(
            scope.launch(
                llFaultTolerantCoroutineExceptionHandler,
                block = LLViewModelInitializeSideEffectClosure2x3(viewModel, assetVersion)
            )
        )
        loadInParallelJobs.add(
            scope.launch(llFaultTolerantCoroutineExceptionHandler) {
                // venueIDToLoad and venueFiles must already be non-null in llState when this job
                // starts, or the !! throws and the exception goes to the fault-tolerant handler.
                viewModel.checkSpriteSheetOnDiskOrCacheToDiskAndDispatchSetMapboxSpriteSheetIsAvailableOnDisk(
                    viewModel.llState.value!!.venueIDToLoad!!,
                    assetVersion,
                    viewModel.llState.value!!.venueFiles!!
                )
                // The wait has no timeout: it ends only when the sprite-sheet flag is true and a
                // venue is set, or when the scope is cancelled.
                while(true) {
                    if (viewModel.llState.value!!.mapboxSpriteSheetIsAvailableOnDisk && viewModel.llState.value!!.venue != null) {
                        break
                    } else {
                        Log.d("dorvomex", "Waiting for Mapbox sprite sheet to be available on disk")
                    }
                    delay(STANDARD_DELAY_FOR_COROUTINES_WHILE_LOOPS)
                }
                // Requires venue to be set in llState by now, which the loop above also waits
                // for before continuing.
                viewModel.loadCategoryToBitmap(viewModel.llState.value!!.venue!!)
            }
        )
        loadInParallelJobs.add(
            scope.launch(llFaultTolerantCoroutineExceptionHandler) {
                // Runs alongside the sprite-sheet job and uses the same venue ID, asset version
                // and venue files.
                viewModel.loadMapBoxStylingAndThemeRules(
                    viewModel.llState.value!!.venueIDToLoad!!,
                    assetVersion,
                    viewModel.llState.value!!.venueFiles!!
                )
            }
        )

        return loadInParallelJobs.add(
            scope.launch(llFaultTolerantCoroutineExceptionHandler) {
                // We must wait for Venue to be added to LLState
                while (viewModel.llState.value!!.venue == null) {
                    Log.d("dorvomex", "Waiting for venue or buildings to be in LLState")
                    delay(STANDARD_DELAY_FOR_COROUTINES_WHILE_LOOPS)
                }
                // POIs are loaded first because the level loading and the index building below
                // both take this result.
                val pois = viewModel.loadPOIsIntoLLState(
                    viewModel.llState.value!!.venue!!.id,
                    viewModel.llState.value!!.venue!!.assetVersion,
                    viewModel.llState.value!!.venue!!.buildings,
                    viewModel.llState.value!!.venue!!.queueTypes,
                    viewModel.llState.value!!.venueFiles!!
                )
                val customBadges = provideCustomBadgesIfShouldBeShown(
                    viewModel.llState.value!!.areCustomBadgesShown,
                    viewModel.llState.value!!.customBadges
                )
                // Only the venue's default ordinal is loaded here, with the badges chosen above.
                viewModel.loadAllLevelsForOrdinal(
                    viewModel.llState.value!!.venue!!,
                    viewModel.llState.value!!.venue!!.defaultOrdinal,
                    pois,
                    customBadges
                )
                viewModel.buildIndicesAndSaveIntoLLState(pois)

                // Grab ordering starts only after the levels and indices are done, and only for
                // venues that have it enabled.
                if (viewModel.llState.value!!.venue!!.enableGrab) {
                    viewModel.dispatchAction(LLAction.InitGrabFoodOrderingStart)
                }
            }
        )
    }
}
