package com.dorvomex.sdk.llprivate

import com.fullstory.FS
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.dorvomex.sdk.R
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.geometry.LatLng
import java.util.Locale
import stringmatching.StringMatch
import org.json.JSONArray
import org.json.JSONObject

fun extractOperatingHoursClause(rawDay: String, rawStartTime: String, rawEndTime: String, locale: Locale): OperatingHoursClause {
    val startTimeAsDeviceLocaleString = deriveTime(rawStartTime, locale)
    val startHour = deriveHourOfDayFromTime(rawStartTime, locale)
    val startMinute = deriveMinuteOfHourFromTime(rawStartTime, locale)
    val endTimeAsDeviceLocaleString = deriveTime(rawEndTime, locale)
    val endHour = deriveHourOfDayFromTime(rawEndTime, locale)
    val endMinute = deriveMinuteOfHourFromTime(rawEndTime, locale)
    // TODO assumption being made here that if startTime and endTime are identical then the business is open 24 hours.
    //  May not always hold true.
    val startTimeForHumans =
        if (startHour==endHour && startMinute==endMinute) {
            llConfig().requireApplicationContext().getString(R.string.ll_open_24_hours)
        } else if ("" != endTimeAsDeviceLocaleString) {
            llConfig()
                    .requireApplicationContext()
                    .getString(
                        R.string.ll_from_start_time_to_end_time,
                        startTimeAsDeviceLocaleString,
                        endTimeAsDeviceLocaleString
                    )
        } else {
            // With no end time, only the start time is shown, not a range.
            startTimeAsDeviceLocaleString
        }
    val dayAsDeviceLocaleString = deriveDayNameFromAbbreviation(rawDay, locale)

    return OperatingHoursClause(
        startHour,
        endHour,
        startMinute,
        endMinute,
        startTimeAsDeviceLocaleString,
        endTimeAsDeviceLocaleString,
        dayAsDeviceLocaleString,
        startTimeForHumans
    )
}

fun extractPOI(buildings: List<Building>,
               poiJsonObject: JsonObject,
               locale: Locale,
               queueTypes: List<QueueType>):POI {
    val poiId = poiJsonObject["poiId"].asString
    // positionJsonObject looks like the following except for security checkpoint POIs they have a "corners" field added.
    /*{
        "latitude": <latitude>,
        "longitude": <longitude>,
        "isInside": true,
        "id": "poi-44220a2e-e0b8-7ebe-5730-2925906e6ed0",
        "floorId": "floor-0",
        "zoomRadius": "0"
    }*/
    val positionJsonObject = poiJsonObject["position"].asJsonObject
    val additionalAttributes = poiJsonObject["additionalAttributes"]?.asJsonObject
    val queueProperties = extractQueueProperties(poiJsonObject)
    // This check runs before the coordinates are read, so a missing coordinate gives an
    // IllegalArgumentException naming the poiId. extractPOIs catches and logs it.
    if (!positionJsonObject.has("latitude") || !positionJsonObject.has("longitude")) {
        throw IllegalArgumentException("POI lacking missing fully-formed position object poiID=|$poiId| position=|${positionJsonObject}|")
    }
    val latitudeAsDouble = positionJsonObject["latitude"].asDouble
    val longitudeAsDouble = positionJsonObject["longitude"].asDouble
    val position = LatLng(latitudeAsDouble, longitudeAsDouble)
    val images = extractPOIImages(poiJsonObject)
    val meetingRoomCapacity = extractMeetingRoomCapacity(poiJsonObject)
    val weeklyOperatingHours = extractWeeklyOperatingHours(poiJsonObject, locale)
    val amenities = extractAmenities(poiJsonObject)
    val queueTypeAndQueueSubtype: Map.Entry<QueueType, QueueSubtype>? = extractQueueSubtypeForSecurityPOIs(queueProperties, queueTypes)
    // Only a matched queue type with id "SecurityLane" sets this; no queue or an unmatched one
    // gives false.
    val isSecurityLane = "SecurityLane" == (queueTypeAndQueueSubtype?.key?.id ?: "")
    val name = poiJsonObject["name"].asString
    val description = extractStringPropertyIfExists(poiJsonObject, "description")
    val mapLabel = extractStringPropertyIfExists(poiJsonObject, "mapLabel")
    val category = poiJsonObject["category"].asString
    val icon = extractStringPropertyIfExists(poiJsonObject, "icon")
    val floorId = positionJsonObject["floorId"].asString
    val level = determineLevel(buildings, floorId)
    val nearbyLandmark = extractStringPropertyIfExists(poiJsonObject, "nearbyLandmark")
    val afterSecurity = extractBooleanPropertyIfExists(poiJsonObject, "isAfterSecurity", false)
    // Read from the POI object itself, not from the "zoomRadius" in the position object shown
    // above.
    val zoomRadius = poiJsonObject["zoomRadius"].asInt
    val tags = extractTagsIfExist(poiJsonObject)
    val displayTags = extractDisplayTagsIfExist(poiJsonObject)
    val programmaticSearchTags = extractProgrammaticSearchTagsIfExist(poiJsonObject)
    val phone = extractStringPropertyIfExists(poiJsonObject, "phone")
    val links = extractLinksIfExist(poiJsonObject)
    // Taken from the "isNavigable" key; when the key is absent the POI counts as searchable.
    val isUserSearchable = extractBooleanPropertyIfExists(poiJsonObject, "isNavigable", true)
    // Every POI starts out not being a navigation target.
    val isNavigationTarget = false
    val showWindow = extractBooleanPropertyIfExists(poiJsonObject, "showWindow", true)
    val externalIds = extractExternalIdsIfExist(poiJsonObject)
    // Starts empty for every extracted POI.
    val mutableFilterAvailabilityForAirline: Map<String, Int> = emptyMap()

    return POI(
        poiId,
        name,
        description,
        mapLabel,
        category,
        icon,
        position,
        level,
        nearbyLandmark,
        afterSecurity,
        isSecurityLane,
        zoomRadius,
        tags,
        displayTags,
        programmaticSearchTags,
        images,
        phone,
        links,
        meetingRoomCapacity,
        weeklyOperatingHours,
        amenities,
        queueTypeAndQueueSubtype,
        isUserSearchable,
        isNavigationTarget,
        additionalAttributes,
        queueProperties,
        showWindow,
        externalIds,
        mutableFilterAvailabilityForAirline
    )
}

fun extractPOIImages(poiJsonObject: JsonObject): List<String> {
    return extractJsonPropertyAsStringListIfExists(poiJsonObject, "images")
}

fun extractPOIs(
    buildings: List<Building>,
    poiJsonObjects: JsonObject,
    locale: Locale,
    queueTypes: List<QueueType>
):List<POI> {
    val poiJsonObjectSet = poiJsonObjects.entrySet()

    val pois = ArrayList<POI>()
    // A failure on one POI is logged and that POI is skipped, so one malformed entry never drops
    // the whole list.
    poiJsonObjectSet.forEach({ poiJsonObjectMapEntry ->
        try {
            val poiJsonObject = poiJsonObjectMapEntry.value.asJsonObject
            val poi = extractPOI(buildings, poiJsonObject, locale, queueTypes)
            // Section POIs are parsed but never returned.
            if (!poiRepresentsASection(poi)) {
                pois.add(poi)
            }
        } catch (exception: Throwable) {
            llLogWarning(exception)
        }
    })
    return pois
}

fun extractProgrammaticSearchTagsIfExist(poiJsonObject: JsonObject): List<String> {
    // Keywords with isUserSearchable false become programmatic tags. Those with true become
    // ordinary tags, so each keyword lands in exactly one list.
    return extractTagTypeIfExist(poiJsonObject, "isUserSearchable", false)
}

fun extractQueueProperties(poiJsonObject:JsonObject):JsonObject? {
    if (poiJsonObject.has("queue")) {
        return poiJsonObject["queue"].asJsonObject
    } else {
        return null
    }
}

fun extractQueueSubtypeForSecurityPOIs(queuePropertiesJsonObject:JsonObject?, queueTypes:List<QueueType>):Map.Entry<QueueType, QueueSubtype>? {
    // Returns null when "queue" is absent, or when its type or subtype is not in queueTypes. The
    // default pair is used only when the "queueSubtype" key is missing.
    if (null==queuePropertiesJsonObject) {
        // Was not a security lane POI
        return null
    } else if (queuePropertiesJsonObject.has("queueSubtype")) {
        // "queueType" is read only when "queueSubtype" is present, and it must then exist as a
        // string.
        val queueTypeId = queuePropertiesJsonObject["queueType"].asString // could contain something like "SecurityLine"
        val queueSubtypeId =
            queuePropertiesJsonObject["queueSubtype"].asString // could contain something like "NormalLane", "PriorityLane" or "CrewLane"
        val queueType = queueTypes.firstOrNull { queueType -> queueType.id == queueTypeId }
        if (null != queueType) {
            val queueSubtype =
                queueType.queueSubtypes.firstOrNull { queueSubtype -> queueSubtype.id == queueSubtypeId }
            if (null != queueSubtype) {
                return constructQueueTypeAndQueueSubtype(queueType, queueSubtype)
            } else {
                FS.log_w("dorvomex", "Unsupported Queue Subtype |$queueSubtypeId|")
                return null
            }
        } else {
            FS.log_w("dorvomex", "Unsupported Queue Type |$queueTypeId|")
            return null
        }
    } else {
        // "queueSubtype" is missing so we'll fall back to generic default queue type and subtype.
        return defaultQueueTypeAndQueueSubtype(queueTypes)
    }
}

// "airport.ae.concourse-a.shop" -> "airport.ae.concourse-a"
// "airport.ae.kiosk" -> "airport.ae"
// "searchable.keyword" -> "searchable"
fun extractSuperCategoryFromCategory(category: String): String? {
    if (category.isBlank()) {
        return null
    }
    val categoryDotNotation = category
    val lastCategorySegment = splitDotNotation(categoryDotNotation).last()
    // Strips the last segment's text and then the trailing dot, e.g. "airport.ae.kiosk" ->
    // "airport.ae." -> "airport.ae".
    val categoryDotNotationWithLastSegmentRemoved = categoryDotNotation.removeSuffix(lastCategorySegment)
    return categoryDotNotationWithLastSegmentRemoved.removeSuffix(".")
}

fun extractTagTypeIfExist(poiJsonObject: JsonObject, keyForInclusionTest: String, requiredValue: Boolean): List<String> {
    val tags =
        if (poiJsonObject.has("keywords")) {
            val keywordsJsonArray = poiJsonObject["keywords"].asJsonArray
            val filteredKeywordObjects = keywordsJsonArray.filter {
                val keywordJsonObject = it.asJsonObject
                // Every keyword needs this boolean key and a "name". If either is missing, the
                // call throws and the whole POI is rejected.
                requiredValue == keywordJsonObject[keyForInclusionTest].asBoolean
            }
            filteredKeywordObjects.map { keywordJsonElement ->
                val keywordJsonObject = keywordJsonElement.asJsonObject
                keywordJsonObject["name"].asString
            }
        } else {
            emptyList<String>()
        }
    return tags
}

fun extractTagsIfExist(poiJsonObject: JsonObject): List<String> {
    return extractTagTypeIfExist(poiJsonObject, "isUserSearchable", true)
}

fun extractUniqueStringsFromStringMatches(matches: List<StringMatch>, cutoff: Int): List<String> {
    // The cutoff is inclusive, so a score equal to it is kept.
    val descriptionMatches = matches.filter { match -> match.score() >= cutoff }
    val descriptionStrings = descriptionMatches.map{ match -> match.value() as String }
    return toUniqueList(descriptionStrings)
}

fun extractVenueCategory(venueID:String, venueDataJsonObject:JsonObject):String {
    // An unknown venueID or a missing "category" throws instead of returning a default.
    return venueDataJsonObject.getAsJsonObject(venueID)["category"].asString
}

fun extractVenueDetails(venueID:String, venueDataJsonObject:JsonObject):String {
    return venueDataJsonObject.getAsJsonObject(venueID)["details"].asString
}

fun extractVenueName(venueID:String, venueDataJsonObject:JsonObject):String {
    return venueDataJsonObject.getAsJsonObject(venueID)["name"].asString
}

// poiJsonObject["operationHours"] looks like the following...
// "Sun-Sat: 00:00-23:59; Jan 1: Closed; Nov 28: 15:00-22:00; Nov 29: Closed; Jan-Dec: Closed; Dec 24: Closed; Dec 31: 00:00-17:00"
fun extractWeeklyOperatingHours(poiJsonObject: JsonObject, locale: Locale): WeeklyOperatingHours? {
    val operationalHoursString = poiJsonObject["operationHours"]?.asString
    if (null != operationalHoursString) {
        return deriveWeeklyOperatingHours(operationalHoursString, locale)
    }
    return null
}

fun filterOutSectionFeatures(featureCollection: FeatureCollection): FeatureCollection {
    val features = featureCollection.features()
    if (null != features) {
        // Returns a new collection without section features; the input collection is not altered.
        // When features() is null, the input is returned as is.
        var filteredFeatures = ArrayList<Feature>()
        for (feature in features) {
            if (!featureRepresentsASection(feature)) {
                filteredFeatures.add(feature)
            }
        }
        return FeatureCollection.fromFeatures(filteredFeatures)
    } else {
        return featureCollection
    }
}

// Given 0,1,2,3,4 ... and firstIndex of 1, firstly note you'd start iterating from (firstIndex+1) or 2.
// Return 2 as last index of SecurityCheckPoint edges only if 2 is a SecurityCheckpoint edge
fun findIndexOfLastEdgeOfSecurityCheckpoint(navEdges: List<NavEdge>, firstIndex: Int): Int {
    var index = firstIndex + 1
    while(index<navEdges.size && NavEdgeType.SecurityCheckpoint==navEdges[index].navEdgeType) {
        index++
    }
    // We've found index not a security checkpoint so back index up by 1 and return
    index--
    return index
}

fun findLevelById(buildings: List<Building>, levelID: String): Level {
    // Dump entire contents of buildings array for search by id
    return lookupLevelById(buildings, levelID) ?: throw IllegalArgumentException("No level matching |$levelID| found among buildings |${buildings}|")
}

fun findPOIByPOIID(pois: List<POI>, poiID: String): POI {
    return pois.firstOrNull { it.id == poiID }
        ?: throw IllegalArgumentException("Could not find POI poiID=|$poiID|")
}

fun floatAlphaToIntAlpha(fl: Float): Int {
    // Truncates rather than rounds: 0.5f gives 127 (127.5 truncated) and 1.0f gives 255. Inputs
    // outside 0..1 give results outside 0..255.
    return (fl * 255).toInt()
}

// layout can contain "text-font": ["Noto Sans Regular","Arial Unicode MS Regular"]
// but we'll simplify things so that it contains only ["Noto Sans Regular"] defaulting to "Noto Sans Bold" in absence of "Noto Sans Regular" being present
fun forceFontGlyphsToNotoSans(layerJSONObject:JSONObject):JSONObject {
    val layoutJSONObject = layerJSONObject.optJSONObject("layout")
    if (null!=layoutJSONObject) {
        val textFontJSONArray = layoutJSONObject.optJSONArray("text-font")
        if (null!=textFontJSONArray) {
            val size = textFontJSONArray.length()
            // "Noto Sans Regular" anywhere in the array wins. Otherwise the array becomes "Noto
            // Sans Bold", even when it was empty.
            var shouldBeNotoSansRegular = false
            for (i in 0 until size) {
                val value = textFontJSONArray.getString(i)
                if ("Noto Sans Regular" == value) {
                    shouldBeNotoSansRegular = true
                }
            }
            val newTextFontJSONArray = JSONArray()
            val fontNameToBeFixedAt =
                if (shouldBeNotoSansRegular) {
                    "Noto Sans Regular"
                } else {
                    "Noto Sans Bold"
                }
            newTextFontJSONArray.put(fontNameToBeFixedAt)
            // The layer is changed in place, and the same object is returned.
            layoutJSONObject.remove("text-font")
            layoutJSONObject.put("text-font", newTextFontJSONArray)
        }
    }
    return layerJSONObject
}

fun formatHiddenSearchFeatureForPOIWithBrackets(poiID: String): String {
    return "[${poiID}]"
}

fun formatHiddenSearchFeatureForPOIWithJSON(poiID: String): String {
    val poiIDJsonObject = JsonObject()
    poiIDJsonObject.add("poiId", JsonPrimitive(poiID))
    return poiIDJsonObject.toString()
}

fun formatSimPositionString(latLng: LatLng, levelID: String): String {
    // {
    //  “simPosition”: {
    //     “lat”:<latitude>,
    //     “lng”:<longitude>,
    //     “levelID”:<levelID>
    //  }
    //}
    val rootJsonObject = JsonObject()
    val simPositionJsonObject = JsonObject()
    // Latitude and longitude are written as JSON numbers, not strings.
    simPositionJsonObject.add("lat", JsonPrimitive(latLng.latitude))
    simPositionJsonObject.add("lng", JsonPrimitive(latLng.longitude))
    simPositionJsonObject.add("levelID", JsonPrimitive(levelID))
    rootJsonObject.add("simPosition", simPositionJsonObject)
    return rootJsonObject.toString()
}

/**
 * Collects levels across all buildings, since several buildings can share one ordinal.
 */
fun getAllLevelsForOrdinal(llState: LLState, ordinal: Int): List<Level> {
    val levels = ArrayList<Level>()
    // Requires a loaded venue and throws when llState.venue is null.
    val venue = llState.venue!!
    venue.buildings.forEach { building ->
        building.levels.forEach { level ->
            if (ordinal==level.ordinal) {
                levels.add(level)
            }
        }
    }
    return levels
}

/**
 * Select a property from Mapbox layer metadata.
 *
 * Looks at "paint" first (e.g. line-color, text-color) and
 * otherwise at "layout" (e.g. text-size).
 *
 * @param   property   should look like "line-color" or "text-size"
 *
 */
fun getPaintOrLayoutProperty(layerJsonObject:JsonObject, property:String):JsonElement {
    // Both "paint" and "layout" must be present, even when the property lives in only one of them.
    // Otherwise this throws.
    val paintJsonObject = layerJsonObject["paint"].asJsonObject
    val layoutJsonObject = layerJsonObject["layout"].asJsonObject
    val hasPaintProperty = paintJsonObject.has(property)
    val hasLayoutProperty = layoutJsonObject.has(property)
    if (hasPaintProperty && hasLayoutProperty) {
        FS.log_w("dorvomex", "Metadata/selection contains property |$property| that's in both paint and layout")
    } else if (hasPaintProperty || hasLayoutProperty) {
        // Good outcome ✅
    } else {
        throw IllegalArgumentException("Metadata/selection missing property |$property| from paint or layout")
    }
    // When the property is in both, the paint value is used and the layout value is ignored.
    if (hasPaintProperty) {
        return getPaintProperty(layerJsonObject, property)
    } else {
        return layoutJsonObject[property]
    }
}

fun getPaintProperty(layerJsonObject:JsonObject, property:String): JsonElement {
    return layerJsonObject.get("paint").asJsonObject.get(property)
}

fun getSearchResultPOIsForLevel(searchResultPOIs: List<POI>?, level: Level): List<POI> {
    if (searchResultPOIs!=null) {
        return ArrayList<POI>().apply {
            searchResultPOIs.forEach { poi ->
                if (level == poi.level) {
                    add(poi)
                }
            }
        }
    } else {
        return emptyList()
    }
}

fun indexCustomBadgesByPOIID(customBadges: List<CustomBadge>): MutableMap<String, CustomBadge> {
    val customBadgesIndexedByPOIID: MutableMap<String, CustomBadge> = mutableMapOf()
    customBadges.forEach{
        // When two badges share a POI id, the later one overwrites the earlier.
        customBadgesIndexedByPOIID[it.poi.id] = it
    }
    return customBadgesIndexedByPOIID
}

fun indexNavEdgesByHashId(navEdges: List<NavEdge>): MutableMap<String, NavEdge> {
    val navEdgesByHashId = mutableMapOf<String, NavEdge>()
    navEdges.forEach { navEdge ->
        navEdgesByHashId[navEdgeHashId(navEdge)] = navEdge
    }
    return navEdgesByHashId
}

fun indexNavEdgesByOrigin(navEdges: List<NavEdge>): Map<NavNode, List<NavEdge>> {
    val navEdgesByOriginNavNode = mutableMapOf<NavNode, MutableList<NavEdge>>()
    navEdges.forEach { navEdge ->
        val originNavNode = navEdge.originNavNode
        // Edges are grouped under their origin node in input order.
        val navEdgesReferencingOriginNavNode = navEdgesByOriginNavNode[originNavNode] ?: ArrayList()
        navEdgesReferencingOriginNavNode.add(navEdge)
        navEdgesByOriginNavNode[originNavNode] = navEdgesReferencingOriginNavNode
    }
    return navEdgesByOriginNavNode
}
