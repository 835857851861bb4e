package com.dorvomex.sdk.llprivate

import com.fullstory.FS
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.dorvomex.sdk.llprotected.LLBeaconRegionEntry
import com.dorvomex.sdk.llpublic.LLVenueFiles
import com.dorvomex.sdk.llpublic.LLVenueList
import com.dorvomex.sdk.llpublic.LLVenueListEntry
import lj.a_2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

/**
 * A present source-layer wins even for IDs in SOURCE_IDS_TO_IGNORE.
 */
fun substituteSourceLayer(layersJSONObject: JSONObject, layerID: String): String {
    val sourceLayerRaw = layersJSONObject.optString("source-layer")
    if (sourceLayerRaw.isNotEmpty()) {
        return substituteLegacySourceLayer(sourceLayer = sourceLayerRaw, layerID = layerID)
    } else {
        // optString returns "" for a missing key, so empty and absent are treated alike. Only IDs
        // in SOURCE_IDS_TO_IGNORE may lack a source layer; they get "composite" and are otherwise
        // an error.
        val sourceLayer: String = when {
            SOURCE_IDS_TO_IGNORE.contains(layerID) -> {
                "composite"
            }
            else -> {
                throw JSONException(
                    "Expected each layer to contain a |source-layer| but none for |id| in |${layersJSONObject}|"
                )
            }
        }
        return sourceLayer
    }
}

fun transformStyleGlyphs(styleJSONObject: JSONObject) {
    // Overwrites any glyphs URL from the raw style.
    styleJSONObject.put("glyphs", glyphsFilesBaseNameInAssetsDir())
}

// Adapts a raw venue style file into the style JSON handed to Mapbox
fun transformStyleJSON(
    accountID: String,
    venueID: String,
    venueVersion: String,
    rawStyleJSON: String,
    darkMode: Boolean,
    mapBoxThemeRules: Map<Boolean, Map<String, Map<String, Any>>>
): String {

    // Throws JSONException on malformed input. Every step below mutates this one object in place.
    val styleJSONObject = JSONObject(rawStyleJSON)

    transformStyleGlyphs(styleJSONObject = styleJSONObject)

    transformStyleSprite(accountID, venueID, venueVersion, styleJSONObject)

    transformStyleLayersJSON(
        styleJSONObject = styleJSONObject,
        darkMode = darkMode,
        mapBoxThemeRules = mapBoxThemeRules
    )

    removeSourcesSectionFromStyleJSON(styleJSONObject = styleJSONObject)

    return styleJSONObject.toString()
}

fun transformStyleLayersJSON(
    styleJSONObject: JSONObject,
    darkMode: Boolean,
    mapBoxThemeRules: Map<Boolean, Map<String, Map<String, Any>>>
) {
    val layersJSONArray = styleJSONObject.getJSONArray("layers")
    val outputLayersJSONArray = JSONArray()

    for (index in 0 until layersJSONArray.length()) {
        val originalLayerJSONObject = layersJSONArray.getJSONObject(index)
        // getString throws JSONException when "source" or "id" is absent, so every surviving layer
        // must carry both.
        val layerJSONObject = addSourceToLayerIfMissing(originalLayerJSONObject)

        val source = layerJSONObject.getString("source")
        val id = layerJSONObject.getString("id")

        // Composite layers are dropped before validateSourceName runs, so they never reach its
        // throw. Background is kept because its fill color is overridden below.
        if (source == "composite" &&
            id != "background") {
            FS.log_i(
                "dorvomex",
                "Filtered out a layer with |source| == |${source}|"
            )
            continue
        }

        validateSourceName(layerJSONObject = layerJSONObject)

        var processedLayerJSONObject = removeSourceLayer(layerJSONObject)

        processedLayerJSONObject = forceFontGlyphsToNotoSans(processedLayerJSONObject)

        if (id == "background") {
            processedLayerJSONObject =
                setMapboxBackgroundLayerBackgroundColorToBaseMapVenueFillColor(
                    processedLayerJSONObject,
                    darkMode,
                    mapBoxThemeRules
                )
        }

        outputLayersJSONArray.put(processedLayerJSONObject)
    }

    // Replaces the whole array. Filtered layers are gone, and the remaining ones keep their input
    // order.
    styleJSONObject.put("layers", outputLayersJSONArray)

}

fun transformStyleSprite(
    accountID: String,
    venueID: String,
    venueVersion: String,
    styleJSONObject: JSONObject
) {
    styleJSONObject.put(
        "sprite",
        spriteSheetFileBaseNameInCacheDir(
            accountID = accountID,
            venueID = venueID,
            venueVersion = venueVersion
        )
    )
}

suspend fun updateDynamicPOIs(
    accountID: String,
    venueID: String,
    poisByID: MutableMap<String, POI>,
    pois: List<POI>,
    postUpdateFunction: (suspend (List<POI>) -> Unit)
) {
    FS.log_d(
        "dorvomex",
        "Updating dynamic POIs for accountID |$accountID| and venueID |$venueID|"
    )

    // getValue throws if a downloaded key is not in poisByID. Entries before it stay applied, and
    // postUpdateFunction is then not reached from this lambda.
    val updatePOIsFunction: suspend (Map<String, LLDynamicPOIListEntry>) -> Unit = {
        it.forEach {
            poisByID.getValue(it.key).setDynamicData(it.value.dynamicData.toMap())
        }
        FS.log_d("dorvomex", "Updating dynamic POIs succeeded")

        postUpdateFunction(pois)
    }
    // The unchanged pois list is passed on, so callers proceed with whatever dynamic data was set
    // before.
    val errorHandlingFunction: suspend (Throwable) -> Unit = {
        FS.log_d(
            "dorvomex",
            "Updating dynamic POIs failed so logging warning |$it| and continuing program flow"
        )
        llLogWarning(it)
        // postUpdateFunction runs on failure too
        postUpdateFunction(pois)
    }
    llPrivateDI().dynamicPOIsDownloader.downloadDynamicPOIs(
        accountID,
        venueID,
        updatePOIsFunction,
        errorHandlingFunction
    )
}

/**
 * Rejects a real null, the text "null" that string interpolation produces for a null, and the
 * placeholder written by venueFilesObjToJSON.
 */
fun validPOISFileNameForData3Point0Format(poisFile: String?) =
    poisFile != null && poisFile != "null" && poisFile != "MISSING_POIS_FILE"

fun validateSourceName(layerJSONObject: JSONObject) {
    val source = layerJSONObject.getString("source")
    val id = layerJSONObject.getString("id")
    if (!SOURCES_LL.contains(source)) {
        if (id != "background") {
            throw IllegalArgumentException(
                "Unrecognized source |${source}| on layer"
            )
        }
    }
}

/**
 * Values are inserted verbatim between quotes. A null pois becomes "MISSING_POIS_FILE", which
 * validPOISFileNameForData3Point0Format rejects, so a missing file stays detectable after a round
 * trip.
 */
fun venueFilesObjToJSON(venueFiles: LLVenueFiles): String {
    // TODO - Use proper Android object to JSON string support
    return (
            "${"{"}"
                + "${"\""}${"nav"}${"\""}${":"}${"\""}${venueFiles.nav}${"\""}${","}"
                + "${"\""}${"geoJson"}${"\""}${":"}${"\""}${venueFiles.geoJson}${"\""}${","}"
                + "${"\""}${"pois"}${"\""}${":"}${"\""}${venueFiles.pois ?: "MISSING_POIS_FILE"}${"\""}${","}"
                + "${"\""}${"spritesheet"}${"\""}${":"}${"\""}${venueFiles.spritesheet}${"\""}${","}"
                + "${"\""}${"style"}${"\""}${":"}${"\""}${venueFiles.style}${"\""}${","}"
                + "${"\""}${"theme"}${"\""}${":"}${"\""}${venueFiles.theme}${"\""}${","}"
                + "${"\""}${"venueData"}${"\""}${":"}${"\""}${venueFiles.venueData}${"\""}"
                + "${"}"}"
            )
}

/**
 * Locale.ROOT keeps the result independent of the device language, for example Turkish dotted and
 * dotless i.
 */
internal fun venueIDToLowerCase(venueID: String) =
    venueID.lowercase(Locale.ROOT)

fun venueListJSONtoObj(json: String?): LLVenueList {
    val venueList = LLVenueList()
    val venueListJsonObject = JsonParser.parseString(json).asJsonObject
    for (venueID in venueListJsonObject.keySet()) {
        val venueListEntryJsonObject = venueListJsonObject.get(venueID).asJsonObject
        // JsonObject.get returns null for an absent key, so a missing airportCode, assetVersion,
        // locale or name makes asString throw and aborts the whole list.
        val airportCode = venueListEntryJsonObject.get("airportCode").asString
        val assetVersion = venueListEntryJsonObject.get("assetVersion").asString
        val beaconRegions: List<LLBeaconRegionEntry> =
            if (venueListEntryJsonObject.has("beaconRegions")) {
                venueListEntryJsonObject.get("beaconRegions").asJsonArray.map { beaconRegionJsonElement: JsonElement ->
                    val uuid = beaconRegionJsonElement.asJsonObject.get("uuid").asString
                    LLBeaconRegionEntry(uuid)
                }
            } else {
                emptyList()
            }
        val hasDynamicPOIs =
            extractBooleanPropertyIfExists(venueListEntryJsonObject, "hasDynamicPOIs", false)
        val hasDynamicSecurityWaitTimePOIs =
            extractBooleanPropertyIfExists(venueListEntryJsonObject, "hasDynamicSecurityWaitTimePOIs", false)
        val locale = venueListEntryJsonObject.get("locale").asString
        val name = venueListEntryJsonObject.get("name").asString
        val positioningSupported =
            extractJsonPropertyAsStringListIfExists(venueListEntryJsonObject, "positioningSupported")
        // A venue without usable files is skipped with a warning instead of failing the list.
        val files = extractLLVenueFilesFromVenueListEntryJsonObject(venueListEntryJsonObject)
        if (files != null) {
            val venueListEntry = LLVenueListEntry(
                airportCode,
                assetVersion,
                beaconRegions,
                hasDynamicPOIs,
                hasDynamicSecurityWaitTimePOIs,
                venueID,
                locale,
                name,
                positioningSupported,
                files
            )
            venueList.put(venueID, venueListEntry)
        } else {
            warnAboutSkippingVenueIDDueToMissingDate3Point0Format(venueID)
        }
    }
    return venueList
}

fun venueListObjToJSON(venueList: LLVenueList): String {
    val jsonSB = StringBuilder()
    jsonSB.append("{")
    // The keys are copied to a list so the index can be compared with lastIndex. With 3 venues,
    // commas follow only the first two.
    val venueIDs = venueList.keys.toList()
    for (i in venueIDs.indices) {
        val venueListEntry = venueList.getValue(venueIDs[i])
        jsonSB.append("\"")
        // The key written is the entry's id, not the map key. venueListJSONtoObj passes the map
        // key as id, so the two match for lists it built.
        jsonSB.append(venueListEntry.id)
        jsonSB.append("\"")
        jsonSB.append(":")
        jsonSB.append("{")
        jsonSB.append("\"")
        jsonSB.append("airportCode")
        jsonSB.append("\"")
        jsonSB.append(":")
        jsonSB.append("\"")
        jsonSB.append(venueListEntry.airportCode)
        jsonSB.append("\"")
        jsonSB.append(",")
        jsonSB.append("\"")
        jsonSB.append("assetVersion")
        jsonSB.append("\"")
        jsonSB.append(":")
        jsonSB.append("\"")
        jsonSB.append(venueListEntry.assetVersion)
        jsonSB.append("\"")
        jsonSB.append(",")
        // An empty or null list is omitted entirely. venueListJSONtoObj reads a missing
        // beaconRegions back as an empty list.
        if (!venueListEntry.beaconRegions.isNullOrEmpty()) {
            jsonSB.append("\"")
            jsonSB.append("beaconRegions")
            jsonSB.append("\"")
            jsonSB.append(":")
            jsonSB.append("[")
            val beaconRegions = venueListEntry.beaconRegions
            beaconRegions.forEachIndexed { index, beaconRegion ->
                jsonSB.append("{")
                jsonSB.append("\"")
                jsonSB.append("uuid")
                jsonSB.append("\"")
                jsonSB.append(":")
                jsonSB.append("\"")
                jsonSB.append(beaconRegion.uuid)
                jsonSB.append("\"")
                jsonSB.append("}")
                if (index != beaconRegions.size - 1) {
                    jsonSB.append(",")
                }
            }
            jsonSB.append("]")
            // Always followed by a comma, because hasDynamicPOIs is written unconditionally after
            // it.
            jsonSB.append(",")
        }
        jsonSB.append("\"")
        jsonSB.append("hasDynamicPOIs")
        jsonSB.append("\"")
        jsonSB.append(":")
        jsonSB.append("\"")
        jsonSB.append(venueListEntry.hasDynamicPOIs)
        jsonSB.append("\"")
        jsonSB.append(",")
        jsonSB.append("\"")
        jsonSB.append("hasDynamicSecurityWaitTimePOIs")
        jsonSB.append("\"")
        jsonSB.append(":")
        jsonSB.append("\"")
        jsonSB.append(venueListEntry.hasDynamicSecurityWaitTimePOIs)
        jsonSB.append("\"")
        jsonSB.append(",")
        jsonSB.append("\"")
        jsonSB.append("id")
        jsonSB.append("\"")
        jsonSB.append(":")
        jsonSB.append("\"")
        jsonSB.append(venueListEntry.id)
        jsonSB.append("\"")
        jsonSB.append(",")
        jsonSB.append("\"")
        jsonSB.append("locale")
        jsonSB.append("\"")
        jsonSB.append(":")
        jsonSB.append("\"")
        jsonSB.append(venueListEntry.locale)
        jsonSB.append("\"")
        jsonSB.append(",")
        if (!venueListEntry.positioningSupported.isNullOrEmpty()) {
            jsonSB.append("\"")
            jsonSB.append("positioningSupported")
            jsonSB.append("\"")
            jsonSB.append(":")
            jsonSB.append("[")
            val positioningSupported = venueListEntry.positioningSupported
            positioningSupported.forEachIndexed { index, positioningType ->
                jsonSB.append("\"")
                jsonSB.append(positioningType)
                jsonSB.append("\"")
                if (index != positioningSupported.size - 1) {
                    jsonSB.append(",")
                }
            }
            jsonSB.append("]")
            // Always followed by a comma, because name is written unconditionally after it.
            jsonSB.append(",")
        }
        jsonSB.append("\"")
        jsonSB.append("name")
        jsonSB.append("\"")
        jsonSB.append(":")
        jsonSB.append("\"")
        jsonSB.append(venueListEntry.name)
        jsonSB.append("\"")
        jsonSB.append(",")
        jsonSB.append("\"")
        jsonSB.append("files")
        jsonSB.append("\"")
        jsonSB.append(":")
        jsonSB.append(venueFilesObjToJSON(venueListEntry.files))
        jsonSB.append("}")
        if (i != venueIDs.lastIndex) {
            jsonSB.append(",")
        }
    }
    return jsonSB.append("}").toString()
}

fun warnAboutSkippingVenueIDDueToMissingDate3Point0Format(venueID: String) {
    FS.log_w(
        "dorvomex",
        "Skipping venueID |${venueID}| because its assets need to be regenerated to 'Data 3.0' format"
    )
}

internal fun workAroundMapboxErrorForBlankLiteralExpressions(expression: a_2): a_2 {
    var workedAroundExpression = expression
    // Only an expression equal to a_2.o("") is replaced; anything else is returned unchanged. The
    // log shows the value before replacement.
    if (a_2.o("") == workedAroundExpression) {
        FS.log_d(
            "dorvomex",
            "Overriding blank literal to |$workedAroundExpression| to prevent Mapbox error 'expected a literal expression'"
        )
        workedAroundExpression =
            a_2.w(
                a_2.d(
                    a_2.f("id"), "0"),
                a_2.o(""), a_2.o("")
            )
    }
    return workedAroundExpression
}
