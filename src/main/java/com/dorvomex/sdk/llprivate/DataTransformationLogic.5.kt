package com.dorvomex.sdk.llprivate

import android.graphics.Color
import android.location.Location
import com.fullstory.FS
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.dorvomex.sdk.llpublic.LLLatLng
import com.dorvomex.sdk.llpublic.LLLevel
import com.dorvomex.sdk.llpublic.LLNavigationPoint
import com.dorvomex.sdk.llpublic.LLNavigationPointForCurrentLocation
import com.dorvomex.sdk.llpublic.LLNavigationPointForPOI
import com.dorvomex.sdk.llpublic.LLNavigationPointForPosition
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.geometry.LatLng
import oo.l_2
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Requires text after the "dark" prefix, so "dark" alone is not a dark-theme property.
 */
fun isDarkMapThemePropertyName(rawPropertyName: String) = rawPropertyName.startsWith("dark") && rawPropertyName.length > 4

fun indexNavNodesById(navNodes: List<NavNode>) = navNodes.associateBy { it.id }

fun indexPOIsById(pois: List<POI>) = pois.associateBy { it.id }

/**
 * Structures whose id ends in "-global" or "-default" are treated as global.
 */
fun isNotGlobalStructure(structureId: String) = !structureId.endsWith("-global") && !structureId.endsWith("-default")
fun lookupBuildingById(buildings: List<Building>, id: String) = buildings.find { it.id == id }

fun lookupLevelById(buildings: List<Building>, levelID: String): Level? {
    // The first building holding a level with this id wins.
    return buildings.firstNotNullOfOrNull { building -> building.levels.find { levelID == it.id } }
}

fun lookupLevelInBuildingForOrdinalOrBuildingDefault(building: Building, ordinal: Int): Level? {
    // Falls back to the building's default level when no level has this ordinal; null only if both
    // are missing.
    return building.levels.find { it.ordinal == ordinal } ?: building.defaultLevel
}

fun levelToLLLevel(level: Level?): LLLevel? = level?.let { LLLevel(it) }

/**
 * The !! cannot fail because levelToLLLevel returns null only for a null level.
 */
fun levelsToLLLevels(levels: List<Level>) = levels.map { level -> levelToLLLevel(level)!! }


fun injectPOILabels(featureCollection: String, pois: List<POI>): String {
    val poisById = indexPOIsByID(pois)
    val featureCollectionJsonObject = JsonParser.parseString(featureCollection).asJsonObject
    val featureArrayJsonArray = featureCollectionJsonObject.get("features").asJsonArray

    featureArrayJsonArray.forEach { featureJsonElement: JsonElement ->
        val featureJsonObject = featureJsonElement.asJsonObject
        val propertiesJsonElement = featureJsonObject.get("properties")
        val propertiesJsonObject = propertiesJsonElement.asJsonObject
        // Features without "aiLayer", or with a layer other than "poi", are left unchanged.
        if(propertiesJsonObject.has("aiLayer")) {
            val aiLayerValue = propertiesJsonObject.get("aiLayer").asString
            when (aiLayerValue) {
                "poi" -> {
                    val poiID = propertiesJsonObject.get("id").asString
                    val poi = lookupPOIById(poisById, poiID)

                    poi?.let {
                        // mapLabel is preferred; name is used only when mapLabel is null.
                        val labelToUse = it.mapLabel ?: it.name
                        propertiesJsonObject.addProperty("text", labelToUse)
                    }
                }
            }
        }
    }

    // The document is re-serialized, so the result is the input with only the added "text"
    // properties changed.
    return featureCollectionJsonObject.toString()
}

fun injectCustomBadges(featureCollection: String, customBadges: List<CustomBadge>): String {
    val customBadgesByPOIID = indexCustomBadgesByPOIID(customBadges)
    // Only POIs that carry a custom badge are indexed, so features for any other POI are left
    // without a badge.
    val poisByID = indexPOIsByID(customBadges.map { it.poi })
    val featureCollectionJsonObject = JsonParser.parseString(featureCollection).asJsonObject
    val featureArrayJsonArray = featureCollectionJsonObject.get("features").asJsonArray

    featureArrayJsonArray.forEach { featureJsonElement: JsonElement ->
        val featureJsonObject = featureJsonElement.asJsonObject
        val propertiesJsonElement = featureJsonObject.get("properties")
        val propertiesJsonObject = propertiesJsonElement.asJsonObject
        if(propertiesJsonObject.has("aiLayer")) {
            val aiLayerValue = propertiesJsonObject.get("aiLayer").asString
            when (aiLayerValue) {
                "poi" -> {
                    val poiID = propertiesJsonObject.get("id").asString
                    val poi = lookupPOIById(poisByID, poiID)
                    poi?.let {
                        // getValue throws NoSuchElementException if no badge is keyed by this id,
                        // so every POI reached here must have a badge entry.
                        val customBadge = customBadgesByPOIID.getValue(poiID)
                        val imageId = customBadge.mapboxImageID
                        propertiesJsonObject.addProperty("customBadge", imageId)
                    }
                }
            }
        }
    }

    return featureCollectionJsonObject.toString()
}

fun indexPOIsByID(pois: List<POI>): Map<String, POI> {
    return pois.associateBy { it.id }
}

fun lookupPOIById(poisByID: Map<String, POI>, id: String): POI? {
    return poisByID[id]
}

fun isBoundingBox1BiggerThanBoundingBox2(boundingBox1: l_2, boundingBox2: l_2): Boolean {
    // Equal areas give false.
    return boundingBoxArea(boundingBox1) > boundingBoxArea(boundingBox2)
}

fun llLatLngToMapboxLatLng(llLatLng: LLLatLng?) = llLatLng?.let { LatLng(it.latitude, it.longitude) }

fun mapboxLatLngToLLatLng(mapboxLatLng: LatLng?) = mapboxLatLng?.let { LLLatLng(it) }

fun logPrimaryQueueIDNotFound(poi: POI, primaryQueueId: String) {
    FS.log_d(
        "dorvomex",
        "POI |$poi| has |primaryQueueId| of |$primaryQueueId| but no |queueType|"
    )
}

fun makeLLLocationForLLNavigationPoint(
    llNavigationPoint: LLNavigationPoint?,
    pois: List<POI>,
    buildings: List<Building>,
    currentLocation: CurrentLocation?
): LLLocation? = when(llNavigationPoint) {
    // No navigation point means no location.
    null -> null
    is LLNavigationPointForPOI -> findPOIByPOIID(pois, llNavigationPoint.poiID)
    is LLNavigationPointForPosition -> makeLLLocationForPosition(llNavigationPoint, buildings)
    is LLNavigationPointForCurrentLocation -> currentLocation
}

fun makeLLLocationForPosition(llNavigationPoint: LLNavigationPointForPosition, buildings: List<Building>): LLLocation {
    val mapboxLatLng = LatLng(llNavigationPoint.latitude, llNavigationPoint.longitude)
    val level = findLevelById(buildings, llNavigationPoint.levelID)
    return LLLocation(
            latLng = mapboxLatLng,
            levelOrNull = level,
            ordinal = 0,
            name = llNavigationPoint.name
        )
}

fun makeLocationFromLatLng(latLng: LatLng): Location {
    val location = Location("")
    location.latitude = latLng.latitude
    location.longitude = latLng.longitude
    return location
}

/**
 * For example, POI id "123" gives "llcustom:123".
 */
fun mapboxImageID(poiID: String) = "llcustom:$poiID"

// Accepts either a query matching HIDDEN_POI_ID_QUERY_REGEX or a JSON object holding a string "poiId".
fun maybeExtractHiddenPOIIDFromQuery(str: String?): String? {
    val trimmedQuery = str?.trim()
    val hiddenPOIIDQueryRegex = HIDDEN_POI_ID_QUERY_REGEX
    return trimmedQuery?.let { query ->
        if (hiddenPOIIDQueryRegex.matches(query)) {
            // matches() has just passed, so matchEntire cannot return null; group 1 holds the POI
            // id.
            hiddenPOIIDQueryRegex.matchEntire(query)!!.groupValues[1]
        } else {
            try {
                // asJsonObject throws IllegalStateException when the query is valid JSON but not
                // an object; that case and malformed JSON both yield null below.
                val poiIdJsonElement = JsonParser.parseString(query).asJsonObject.get("poiId")
                // Only a string "poiId" is accepted; a number or nested object yields null.
                if (poiIdJsonElement != null && poiIdJsonElement.isJsonPrimitive && (poiIdJsonElement as JsonPrimitive).isString) {
                    poiIdJsonElement.asString
                } else {
                    null
                }
            } catch (exception: JsonParseException) {
                null
            } catch (exception: IllegalStateException) {
                null
            }
        }
    }
}

fun makeFeaturePropertiesForNavEdge(navEdge: NavEdge, isPrimary: Boolean): JsonObject {
    val navEdgeFeatureProperties = JsonObject()
    // The edge is drawn on its origin node's ordinal, so an edge that changes level appears only
    // on the level it starts from.
    navEdgeFeatureProperties.addProperty("ordinalId", navEdge.originNavNode.level.ordinal)
    navEdgeFeatureProperties.addProperty("s", navEdge.originNavNode.id)
    navEdgeFeatureProperties.addProperty("d", navEdge.destinationNavNode.id)
    navEdgeFeatureProperties.addProperty("strokeColor", "#ff00ff")

    if(isPrimary) {
        val category = when(navEdge.navEdgeType) {
            NavEdgeType.Bus -> "nav.transit"
            NavEdgeType.Train -> "nav.train"
            NavEdgeType.SecurityCheckpoint -> "nav.secure"
            else -> "nav.primary"
        }
        navEdgeFeatureProperties.addProperty("category", category)
    } else {
        navEdgeFeatureProperties.addProperty("category", "nav.alternative")
    }

    return navEdgeFeatureProperties
}


@Throws(java.text.ParseException::class)
fun parseAssetVersion(assetVersion: String): Calendar {
    // The asset version carries no zone, so "-0000" is appended for the trailing Z in the pattern
    // to parse, and the text is then read as UTC.
    val settingTimezoneSoTimezoneDigitsAreNotOutputted = "-0000"
    val assetVersionWithTimezone = "$assetVersion$settingTimezoneSoTimezoneDigitsAreNotOutputted"
    val cal = Calendar.getInstance()
    cal.timeZone = TimeZone.getTimeZone("UTC")
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
    // SimpleDateFormat.parse(String) throws ParseException itself when the text does not match the
    // pattern.
    val date = simpleDateFormat.parse(assetVersionWithTimezone)

    if (date != null) {
        cal.time = date
    } else {
        throw java.text.ParseException("Could not parse $assetVersion", 0)
    }

    return cal
}


fun parseColorString(colorString: String): Int {
    // Adds the "#" that Color.parseColor requires, e.g. "ff00ff" becomes "#ff00ff"; an existing
    // "#" is kept.
    val colorStringWellFormedForParsing = if(!colorString.startsWith("#")) {
        "#$colorString"
    } else {
        colorString
    }
    return Color.parseColor(colorStringWellFormedForParsing)
}

fun parseLLUIThemeColorForKey(colorsJsonObject: JsonObject, colorsDarkJsonObject: JsonObject?, key: String): Int {
    // The light value is required: a missing key throws even when a dark value exists.
    val valueForKey = colorsJsonObject.get(key).asString
    val valueForKeyDark = if(colorsDarkJsonObject != null) colorsDarkJsonObject?.get(key)?.asString else null
    // A dark value, when present, overrides the light one.
    val valueToUse = valueForKeyDark ?: valueForKey
    return Color.parseColor(valueToUse)
}

fun maybeExtractSimPositionFromString(buildings: List<Building>, s: String?): CurrentLocation? {
    // Null or blank input means no simulated position; anything else must be a JSON object with
    // "simPosition".
    val currentLocation = if ((s != null) && (s.isNotBlank())) {
        val jsonObject = JsonParser.parseString(s).asJsonObject
        val simPositionJSONObject = jsonObject.get("simPosition").asJsonObject
        val lat = if (simPositionJSONObject.has("lat")) simPositionJSONObject.get("lat").asDouble else null
        val lng = if (simPositionJSONObject.has("lng")) simPositionJSONObject.get("lng").asDouble else null
        val levelID = if (simPositionJSONObject.has("levelID")) simPositionJSONObject.get("levelID").asString else null

        // A position is only accepted with all three of lat, lng and levelID present.
        if ((lat == null) || (lng == null) || (levelID == null)) throw IllegalArgumentException("Could not extract a valid simulated position from |$s|")

        val latLng = LatLng(lat, lng)
        val level = determineLevel(buildings, levelID)

        createCurrentLocation(latLng, level)
    } else {
        null
    }

    return currentLocation
}

fun navEdgesToString(navPath: NavPath): String {
        var s = ""
        navPath.wayPoints.forEach {
            // Puts "->" between waypoints, e.g. three waypoints give "a->b->c".
            val otherWhitespaceIfNeeded = if (!s.isBlank()) {
                "->"
            } else {
                ""
            }
            s = "$s$otherWhitespaceIfNeeded$it"
        }
        return s
}

fun navPathToNavNodeList(navPath: NavPath): List<NavNode> {
    // A contiguous path of n edges gives n + 1 nodes, e.g. A->B, B->C gives A, B, C.
    return if(navPath.navEdges.isNotEmpty()) {
            if(isPathFromOriginToDestination(navPath.navEdges, navPath.navEdges.first().originNavNode, navPath.navEdges.last().destinationNavNode)) {
                val firstNode = listOf(navPath.navEdges.first().originNavNode)
                val nodes = navPath.navEdges.fold(firstNode) { nodes, navEdge ->
                    nodes + navEdge.destinationNavNode
                }
                nodes
            } else {
                throw IllegalArgumentException("Expected contiguous path but got |${navPath.navEdges}|")
            }
        } else {
            // An empty path gives no nodes, not an exception.
            emptyList()
        }
}

fun nullIfBlank(s: String): String? = if (s.isBlank()) null else s

fun mergeFeatureCollectionsForOrdinal(llState: LLState, ordinal: Int): FeatureCollection {
    // Levels in different buildings can share an ordinal, so every level matching the ordinal is
    // themed and merged into one collection.
    val featureCollectionForOrdinal = llState.mapboxFeatureCollectionForLevel.filterKeys {
        ordinal == it.ordinal
    }
    val themedGeoJSONFeatureCollections = featureCollectionForOrdinal.map { (_, unfilteredRawGeoJSONString) ->
        val themedGeoJSONFeatureCollection = applyMapTheme(llState, unfilteredRawGeoJSONString)
        themedGeoJSONFeatureCollection
    }
    val mergedFeatureCollection = mergeThemedGeoJSONFeatureCollections(themedGeoJSONFeatureCollections)
    return mergedFeatureCollection
}


fun mergeThemedGeoJSONFeatureCollections(
    themedGeoJSONFeatureCollections: List<FeatureCollection>
): FeatureCollection {
    val mergedFeatures = mutableListOf<Feature>()
    themedGeoJSONFeatureCollections.map {themedGeoJSONFeatureCollection ->
        val otherFeatures = themedGeoJSONFeatureCollection.features()
        if(otherFeatures != null) {
            // Features are appended in collection order; a collection with null features adds
            // nothing.
            mergedFeatures.addAll(otherFeatures!!)
        }}
    return FeatureCollection.fromFeatures(mergedFeatures)
}

fun navigationFeaturesForOrdinal(featureCollectionForNavigation: FeatureCollection, ordinal: Int): FeatureCollection {
    // Throws if the collection has a null feature list.
    val features = featureCollectionForNavigation.features()!!
    val navigationFeaturesForOrdinal = features.mapNotNull { feature ->
        if(feature.hasProperty("ordinalId")) {
            val ordinalId = feature.getNumberProperty("ordinalId")
            if(ordinalId is Int && ordinal == ordinalId.toInt()) {
                feature
            } else {
                null
            }
        } else {
            null
        }
    }
    val filteredFeatureCollection = FeatureCollection.fromFeatures(navigationFeaturesForOrdinal)
    return filteredFeatureCollection
}

fun loadCustomActions(customActionsFilePath: String): List<CustomAction> {
    // Every failure, including a missing file or a wrong value type, is rethrown as
    // JsonParseException naming the file path.
    return try {
        val customActionsFileContentsAsString = readAssetFromAssetsDirectoryAsString(llConfig().requireApplicationContext(), customActionsFilePath)
        val jsonObject = JsonParser.parseString(customActionsFileContentsAsString).asJsonObject
        if (jsonObject.has("places")) {
            val placesJSONArray = jsonObject.get("places").asJsonArray
            placesJSONArray.mapIndexed { index, elem ->
                if (elem !is JsonObject) throw JsonParseException("expected JSON to contain key places of type JsonObject but received type |${elem::class.java}| at index |$index|")
                // All keys are checked before any are read, so the error names the first missing
                // key and its index.
                val requiredKeys = listOf("behavior", "value", "name", "icon", "normalColor")
                requiredKeys.map {
                    if (!elem.has(it)) throw JsonParseException("expected JSON to contain key |$it| of type String at index |$index|")
                }
                createCustomAction(
                    customActionBehaviorString = elem.get("behavior").asString,
                    customActionValue = elem.get("value").asString,
                    customActionName = elem.get("name").asString,
                    customActionIconString = elem.get("icon").asString,
                    customActionNormalColorString = elem.get("normalColor").asString
                )
            }
        } else {
            throw JsonParseException("expected JSON to be a JsonObject containing key places")
        }
    } catch (exception: Throwable) {
        throw JsonParseException("Expected custom actions file |$customActionsFilePath| to be available and in proper form but got exception |$exception]")
    }
}
