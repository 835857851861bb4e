/*
 * Reads the cached venue list file from the device, logs its path at debug level and parses its
 * JSON into a venue list.
 */
package com.dorvomex.sdk.llprivate

import android.util.Log
import com.dorvomex.sdk.llpublic.LLVenueList
import java.io.File

internal class VenueListLoader : VenueListRetriever {
    override suspend fun retrieveVenueList(): LLVenueList {
        val venueListFile = fileForVenueList()
        Log.d("dorvomex", "VenueListLoader.retrieveVenueList fileForVenueList |${venueListFile}|")
        return venueListJSONtoObj(loadJSONStringFromFile(venueListFile))
    }
}
