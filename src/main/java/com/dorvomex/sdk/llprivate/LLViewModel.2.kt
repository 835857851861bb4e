package com.dorvomex.sdk.llprivate

import androidx.lifecycle.ViewModel

import android.util.Log
import com.dorvomex.sdk.llpublic.LLVenueDatabase
import com.dorvomex.sdk.llpublic.LLVenueFiles

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

internal class LLViewModel : ViewModel() {

    /**
     * Each action is dispatched one at a time in list order.
     */
    private val dispatchMultipleActions: (List<LLAction>) -> Unit = { llActions ->
        llActions.forEach {
            dispatchAction(it)
        }
    }

    private suspend fun calculateWalkTimesSideEffect(llAction: LLAction) {
        when (llAction) {

            is LLAction.CalculateWalkTimesStart ->
            {
                val currentLocation = llState.value!!.currentLocation
                if (currentLocation == null)
                {
                    // Without a current location there is nothing to measure walk times from
                    val walkTimesFromCenter = emptyMap<LLLocation, Double>()
                    
                    // Finish is dispatched even with an empty map so the POI sheet and search
                    // results still refresh.
                    dispatchAction(LLAction.CalculateWalkTimesFinish(walkTimesFromCenter))
                }
                else {
                    // Add transit time to each LLLocation that can be used to filter LLLocation
                    val walkTimesFromCurrentLocation = addTransitTimeToLLLocations(currentLocation, llAction.llLocations) ?: emptyMap()
                    dispatchAction(LLAction.CalculateWalkTimesFinish(walkTimesFromCurrentLocation))

                }
            }
            is LLAction.CalculateWalkTimesFinish ->
            {
                val dispatchMultipleActionsForCalculateWalkTimes = mutableListOf<LLAction>()
                val selectedPOI = llState.value!!.selectedPOI
                if (selectedPOI != null)
                {
                    // Populate POIView sheet
                    dispatchMultipleActionsForCalculateWalkTimes.add(
                            LLAction.PopulatePOIViewStart(
                                    selectedPOI,
                                    null,
                                    false
                            )
                    )
                }
                dispatchMultipleActionsForCalculateWalkTimes.addAll(actionsForUpdateSearchViewResults(llState.value!!.isNavigationInputDisplayed))
                // The POI sheet population is queued ahead of the search view updates.
                dispatchMultipleActions(dispatchMultipleActionsForCalculateWalkTimes)
            }
            else ->{
                // Only the Start and Finish walk-time actions are routed here.
                throw IllegalArgumentException("Unhandled action |$llAction| in handling of calculateWalkTimesSideEffect")
            }
        }

    }

    private suspend fun changeLevelsSideEffect() {
        // With no selected level, nothing is rendered or dispatched.
        if (llState.value!!.selectedLevel == null )
        {
            return
        }
        renderOrdinal( llState.value!!.renderedOrdinal )
        // Now, if the new level doesn't match our current location level, we aren't in location mode
        // Think of it as chaining. Keep adding more real actions. Then, dispatch the group in sequence
        val dispatchMultipleActionsChangeLevels = mutableListOf<LLAction>()
        val currentLocation = llState.value!!.currentLocation
        // Follow-me is only considered for turning off when the user views a level other than
        // their own and no route guidance is shown.
        if (currentLocation != null && currentLocation.level != llState.value!!.selectedLevel && !llState.value!!.isRouteGuidanceDisplayed) {
            Log.d("dorvomex", "changeLevelsSideEffect, will call actionsForMaybeTurningOffFollowMeMode currentLocation.level=|${currentLocation.level.toString()}| llState.value!!.selectedLevel=|${llState.value!!.selectedLevel}|")
            val actionsToTurnOffFollowView = actionsForMaybeTurningOffFollowMeMode(this)
            dispatchMultipleActionsChangeLevels.addAll(actionsToTurnOffFollowView)
        }
        // If route guidance is being displayed, then we follow the route specific operations related to levels
        if (llState.value!!.isRouteGuidanceDisplayed)
        {
            dispatchMultipleActionsChangeLevels.add( LLAction.UpdateNavigationLevelStatusStart )
        }
        else
        {
            dispatchMultipleActionsChangeLevels.add( LLAction.UpdateMainLevelStatusStart )

        }
        // Dispatched in list order, so any follow-me turn-off actions run before the level status
        // update.
        dispatchMultipleActions(dispatchMultipleActionsChangeLevels)
    }

    private suspend fun checkFilesListedInKeyListOnDiskOrDownloadAndCacheToDisk(
            accountID: String,
            venueID: String,
            assetVersion: String,
            keyList: List<String>,
            venueFiles: LLVenueFiles
    ) {
        Log.d("dorvomex", "Downloading files listed in keyList |$venueID|")
        for (key in keyList) {
            loadJSONAssetKeyAndMaybeCacheToDisk(
                    accountID,
                    venueID,
                    assetVersion,
                    key,
                    venueFiles
            )
        }
    }

    internal suspend fun checkSpriteSheetOnDiskOrCacheToDiskAndDispatchSetMapboxSpriteSheetIsAvailableOnDisk(
            venueID: String,
            assetVersion: String,
            venueFiles: LLVenueFiles
    ) {
        checkSpriteSheetOnDiskOrDownloadAndCacheToDisk(
                venueID,
                assetVersion,
                venueFiles
        )
        // Set only after the check or download has returned.
        dispatchAction(LLAction.SetMapboxSpriteSheetIsAvailableOnDisk(true))
    }


    private suspend fun checkSpriteSheetOnDiskOrDownloadAndCacheToDisk(
        venueID: String,
        assetVersion: String,
        venueFiles: LLVenueFiles
    ) {
        // An existing sprite sheet for this venue and version skips the download.
        if (checkSpriteSheetOnDisk(venueID, assetVersion))
        {
            return
        }
        downloadSpriteSheetAndCacheToDisk(venueID, assetVersion, venueFiles)
    }

    private fun collectActionTypes(poi: POI): List<String> {
        val actions = mutableListOf<String>()

        // Link types missing from this map add no action.
        val linkTypeToActionType = mapOf(
            LinkType.GRAB to "grab",
            LinkType.PRIMARY to "website",
            LinkType.MENU to "menu",
            LinkType.SHOP to "shop"
        )

        // Order follows the links list and repeats are kept; null links add nothing.
        poi.links?.forEach { link ->

            val actionType = linkTypeToActionType[link.type]
            if (actionType != null) {
                actions.add(actionType)
            }

        }

        // A phone action, when present, is always last.
        if (poi.phone != null) {
            actions.add("phone")
        }

        return actions
    }

    private fun determineAssetVersionToLoad(
        venueID: String,
        assetVersionToDownload: String
    ): String {
        val LLSDKConstantAccount = llConfig().requireAccountID()
        val assetVersionOnDisk = loadNewestAssetVersionOnDisk(LLSDKConstantAccount, venueID)
        val isVenueAvailableOnDevice = assetVersionOnDisk != null
        Log.d(
            "dorvomex",
            "isVenueAvailableOnDevice |$isVenueAvailableOnDevice| VenueId |$venueID| assetVersion |$assetVersionOnDisk|"
        )
        var isVersionOfVenueAvailableOnDevice = false
        if (isVenueAvailableOnDevice) {
            // Stays false when nothing is on disk; the !! holds because isVenueAvailableOnDevice
            // means assetVersionOnDisk is non-null.
            isVersionOfVenueAvailableOnDevice = assetVersionXIsNewerThanOrEqualToY(
                assetVersionOnDisk!!,
                assetVersionToDownload
            )
        }
        Log.d(
            "dorvomex",
            "isVersionOfVenueAvailableOnDevice |$isVersionOfVenueAvailableOnDevice| VenueId |$venueID| Version |$assetVersionOnDisk| vs. network Version |${llState.value!!.assetVersionToDownload}|"
        )
        dispatchAction(
            LLAction.SetVenueAvailabilityOnDevice(
                isVenueAvailableOnDevice,
                isVersionOfVenueAvailableOnDevice
            )
        )
        // Any version found on disk wins, even one older than assetVersionToDownload; whether it
        // is new enough is reported only through SetVenueAvailabilityOnDevice.
        return if (assetVersionOnDisk != null) assetVersionOnDisk else assetVersionToDownload
    }

    
    private suspend fun downloadAssets(
        accountID: String,
        venueID: String,
        assetVersion: String,
        keyList: List<String>,
        venueFiles: LLVenueFiles
    ) {
        Log.d( "dorvomex", "Downloading venueID |${venueID}| |${assetVersion}|" )

        // The venue files are cached before any keyed asset is fetched.
        cacheLLVenueFiles(
            venueID,
            assetVersion,
            venueFiles
        )

        checkFilesListedInKeyListOnDiskOrDownloadAndCacheToDisk(
                accountID,
                venueID,
                assetVersion,
                keyList,
                venueFiles
        )

        checkSpriteSheetOnDiskOrDownloadAndCacheToDisk(venueID, assetVersion, venueFiles)

        // Don't return until all of the files of this version are on the device
        while (!LLVenueDatabase().isVersionOfVenueAvailableOnDevice(venueID, assetVersion)){
            Log.d("dorvomex", "downloadAssets waiting for all files to exist")
            delay(50)
        }
    }

    private suspend fun downloadSpriteSheetAndCacheToDisk(
            venueID: String,
            assetVersion: String,
            venueFiles: LLVenueFiles
    ) {
        Log.d("dorvomex", "Downloading sprite sheet |$venueID|")
        // coroutineScope waits for any coroutines the block launches, so the sprite sheet is
        // handled before this returns.
        coroutineScope {
            downloadSpriteSheetAndCacheToDiskBlock(venueID, assetVersion, venueFiles)
        }

    }

}
