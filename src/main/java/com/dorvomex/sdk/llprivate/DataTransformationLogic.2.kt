package com.dorvomex.sdk.llprivate

import android.content.Context
import android.util.TypedValue
import com.fullstory.FS
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.dorvomex.sdk.R
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import java.net.URL
import java.nio.charset.StandardCharsets
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal fun createFeatureForBadgeForSecurityCheckpoints(navEdges: List<NavEdge>): List<Feature> {
    val features = mutableListOf<Feature>()

    var iterationIndex = 0
    while (iterationIndex < navEdges.count()) {
        when (navEdges[iterationIndex].navEdgeType) {
            NavEdgeType.SecurityCheckpoint -> {
                val ordinalWherePOIsExist = navEdges[iterationIndex].originNavNode.level.ordinal
                val endIndex = findIndexOfLastEdgeOfSecurityCheckpoint(navEdges, iterationIndex)
                val feature =  createFeatureForBadgeForSecurityBadge(navEdges, iterationIndex, endIndex, ordinalWherePOIsExist)
                features.add(feature)
                // Jump iterationIndex to the last contiguous NavEdge of security checkpoint
                iterationIndex = endIndex
            }
            else -> {}
        }

        // After a checkpoint run, iterationIndex sits on its last edge, so this step moves past
        // the whole run. Each contiguous run yields exactly one badge.
        ++iterationIndex
    }

    return features
}

internal fun createFeatureForBadgeForSecurityBadge(navEdges: List<NavEdge>, firstCheckpointNavEdgeIndex: Int, lastCheckpointNavEdgeIndex: Int, ordinalWherePOIsExist: Int): Feature {
    // Put Badge POI in center of all these edges
    val firstNavEdge = navEdges[firstCheckpointNavEdgeIndex]
    val latLngStartA = firstNavEdge.originNavNode.latLng
    val lastNavEdge = navEdges[lastCheckpointNavEdgeIndex]
    val latLngEndA = lastNavEdge.destinationNavNode.latLng
    // This is a plain average of the end coordinates. For example, (10, 20) and (12, 24) give (11,
    // 22).
    val latitudeA = (latLngStartA.latitude + latLngEndA.latitude) / 2.0
    val longitudeA = (latLngStartA.longitude + latLngEndA.longitude) / 2.0
    val latLngCenterA = LatLng(latitudeA, longitudeA)
    val securityBadgePOI = createFeatureForBadge(latLngCenterA, ordinalWherePOIsExist, "security")
    return securityBadgePOI
}

internal fun createFeatureForCustomMarker(marker: Marker, imageID: String): Feature {
    val point = Point.fromLngLat(marker.position.longitude, marker.position.latitude)
    val feature = Feature.fromGeometry(point)
    feature.addStringProperty("custom-marker-id", marker.id)
    feature.addStringProperty("custom-marker-image", imageID)
    return feature
}

internal fun createFeaturesForPortalSegments(navEdges: List<NavEdge>): List<Feature> {
    return navEdges
        .filterNot { navEdge ->
            navEdge.navEdgeType == NavEdgeType.Ground || navEdge.navEdgeType == NavEdgeType.SecurityCheckpoint
        }
        .flatMap { navEdge ->
            val badgeProperty = "wayfinding." + navEdge.navEdgeType.name.lowercase(Locale.getDefault())
            listOfNotNull(
                // No badge where the portal touches the very start or end of the route
                if (navEdge.originNavNode == navEdges.first().originNavNode) {
                    null
                } else {
                    createFeatureForBadge(navEdge.originNavNode, badgeProperty)
                },
                if (navEdge.destinationNavNode == navEdges.last().destinationNavNode) {
                    null
                } else {
                    createFeatureForBadge(navEdge.destinationNavNode, badgeProperty)
                },
            )
        }
}

internal fun createGrabFoodOrderingCustomAction(): CustomAction {
    val customActionName = llConfig().requireApplicationContext().resources.getString(R.string.ll_grab_button_label)
    val customActionBehaviorString = "grab"
    val customActionValue = "order food"
    val customActionIconString = "ll_places_icon_grabordering.png"
    return createCustomAction(customActionBehaviorString, customActionValue, customActionName, customActionIconString, "71983E")
}

internal fun createPointGeometryFromLatLng(latLng: LatLng): Point {
    // GeoJSON points take longitude first.
    return Point.fromLngLat(latLng.longitude, latLng.latitude)
}

internal fun defaultQueueTypeAndQueueSubtype(queueTypes: List<QueueType>): Map.Entry<QueueType, QueueSubtype> {
    // This throws IllegalArgumentException if there is no SecurityLane type. The !! on the next
    // line throws if that type has no general subtype.
    val queueType = queueTypeTypeSecurityLane(queueTypes) ?: throw IllegalArgumentException("Could not find Queue Type type |SecurityLane| in $queueTypes")
    val queueSubType = queueTypeTypeSecurityLaneGeneral(queueTypes)!!
    return constructQueueTypeAndQueueSubtype(queueType, queueSubType)
}

@Throws(ParseException::class)
internal fun deriveDayNameFromAbbreviation(twoLetterDayAbbreviation: String, locale: Locale): String {
    return run {
        // getValue throws NoSuchElementException for an abbreviation not in the map. Parsing in
        // Locale.US makes the result independent of the requested locale, which only affects the
        // output name.
        val twoLetterDayAbbreviationDate = SimpleDateFormat("EE", Locale.US).parse(WEEKDAY_2_LETTER_ABBREVIATION_TO_3_LETTER.getValue(twoLetterDayAbbreviation))!!
        SimpleDateFormat("EEEE", locale).format(twoLetterDayAbbreviationDate)
    }
}

@Throws(ParseException::class)
internal fun deriveHourOfDayFromTime(rawTime: String?, locale: Locale): Int {
    return if (rawTime == null || equalsLastFlight(rawTime)) {
        -1
    } else {
        // The Calendar below uses the given locale
        val date = SimpleDateFormat("H:mm", Locale.US).parse(rawTime)!!
        val rightNow = Calendar.getInstance(locale)
        rightNow.time = date
        rightNow[Calendar.HOUR_OF_DAY]
    }
}

internal fun deriveMapBoxLayerPropertySelectionRules(mapboxStyle: JsonObject): Map<String, Set<MapboxLayerPropertySelectionRule>> {
    val map = mutableMapOf<String, Set<MapboxLayerPropertySelectionRule>>()

    // "layers" must exist and be an array. Layers without metadata.selection get no entry in the
    // result.
    val layers = mapboxStyle["layers"].asJsonArray
    layers.map { layer ->

        val layerJsonObject = layer.asJsonObject
        val layerID = layerJsonObject["id"].asString

        if (layerJsonObject.has("metadata")) {
            val metadata = layerJsonObject["metadata"].asJsonObject

            if (metadata.has("selection")) {
                metadata["selection"].asJsonObject.keySet()
                    .map { propertyName ->
                        val propertySelectionJsonObject = metadata["selection"].asJsonObject[propertyName].asJsonObject

                        val originalValue = getPaintOrLayoutProperty(layerJsonObject, propertyName)
                        val selectedValue = propertySelectionJsonObject["selected"]
                        val notSelectedValue = propertySelectionJsonObject["notSelected"]

                        val mapboxLayerPropertySelectionRule = MapboxLayerPropertySelectionRule(
                            propertyName,
                            parseMapBoxExpression(originalValue),
                            parseMapBoxExpression(selectedValue),
                            parseMapBoxExpression(notSelectedValue),
                        )
                        mapboxLayerPropertySelectionRule.isValid(mustCosnumeAttributesOfAllMetadatas = true)

                        if (!map.containsKey(layerID)) {
                            map[layerID] = mutableSetOf()
                        }

                        // Each selection property adds one rule to the layer's set.
                        map[layerID] = map[layerID]!! + mapboxLayerPropertySelectionRule
                    }
            }
        }
    }

    return map
}

internal fun deriveMapBoxThemeRules(themeJsonObject: JsonObject): Map<Boolean, Map<String, Map<String, Any>>> {
    val lightRuleMap = mutableMapOf<String, Map<String, Any>>()
    val darkRuleMap = mutableMapOf<String, Map<String, Any>>()

    themeJsonObject.entrySet().map { themeEntry ->
        val primitiveDataTypeRuleArgumentValues = mutableMapOf<String, Any>()
        val nonPrimitiveDataTypeRuleArgumentValues = mutableMapOf<String, Any>()

        // Only JsonObject values are transformed
        if (themeEntry.value.isJsonObject) {
            themeEntry.value.asJsonObject.entrySet().map {
                val ruleArgumentName = it.key
                val isDarkOption = isDarkMapThemePropertyName(ruleArgumentName)
                val useRuleArgumentName = if (isDarkOption) convertDarkMapThemePropertyNamesToRegularPropertyNames(ruleArgumentName) else ruleArgumentName
                // Names outside THEME_ATTRIBUTES are dropped silently. Non-primitive values are
                // only logged.
                if (useRuleArgumentName in THEME_ATTRIBUTES) {
                    // Only primitive values are supported
                    if (it.value.isJsonPrimitive) {
                        // Dark values go into one per-entry map and light values into the other.
                        // Each map is stored under the theme entry key once it holds a value, and
                        // true in the result means dark.
                        val primitiveAttribute = if (isDarkOption) primitiveDataTypeRuleArgumentValues else nonPrimitiveDataTypeRuleArgumentValues
                        val mapToUse = if (isDarkOption) darkRuleMap else lightRuleMap
                        val primitive = it.value.asJsonPrimitive
                        primitiveAttribute[useRuleArgumentName] = if (primitive.isBoolean) {
                            primitive.asBoolean
                        } else if (primitive.isNumber) {
                            primitive.asNumber
                        } else if (primitive.isString) {
                            primitive.asString
                        } else {
                            throw IllegalArgumentException("Unhandled JsonPrimitive |$primitive| while parsing to Mapbox Expression")
                        }
                        mapToUse[themeEntry.key] = primitiveAttribute
                    } else {
                        FS.log_w("dorvomex", "Expected map theme rule |${themeEntry.key}.${ruleArgumentName}| to have JsonPrimitive value but got |${it.value}|")
                    }
                }
            }
        }
    }

    return mutableMapOf(
        Pair(true, darkRuleMap),
        Pair(false, lightRuleMap),
    )
}

@Throws(ParseException::class)
internal fun deriveMinuteOfHourFromTime(rawTime: String?, locale: Locale): Int {
    return if (rawTime == null || equalsLastFlight(rawTime)) {
        -1
    } else {
        // "7:45" gives 45. Null or last flight gives -1, as for the hour.
        val date = SimpleDateFormat("H:mm", Locale.US).parse(rawTime)!!
        val rightNow = Calendar.getInstance(locale)
        rightNow.time = date
        rightNow[Calendar.MINUTE]
    }
}

internal fun deriveSecurityLanesForSecurityPOIs(pois: List<POI>, poisByID: Map<String, POI>, queueTypes: List<QueueType>) {
    val checkpoints = extractCheckpoints(pois, poisByID, queueTypes)
    pois.forEach { poi ->
        if (poi.isSecurityCheckpoint()) {
            val queueProperties = poi.queueProperties
            if (queueProperties != null && queueProperties.has("primaryQueueId")) {
                val primaryQueueId = queueProperties["primaryQueueId"]?.asString!!
                val primaryPOI = lookupPOIById(poisByID, primaryQueueId)
                if (primaryPOI != null) {
                    // The other lanes are all lanes of the primary checkpoint except this one
                    val otherSecurityLanes = checkpoints[primaryPOI]?.let { ArrayList(it) }
                    if (otherSecurityLanes != null) {
                        otherSecurityLanes.remove(poi)
                        poi.otherSecurityLanes = otherSecurityLanes
                    }
                } else {
                    // The POI keeps its current otherSecurityLanes when the primary is not found.
                    logPrimaryQueueIDNotFound(poi, primaryQueueId)
                }
            }
        }
    }
}

@Throws(ParseException::class)
internal fun deriveTime(rawTime: String?, locale: Locale): String {
    val time = if (rawTime == null) {
        null
    } else if (equalsLastFlight(rawTime)) {
        llConfig().requireApplicationContext().getString(R.string.ll_last_flight)
    } else {
        val date = SimpleDateFormat("H:mm", Locale.US).parse(rawTime)!!
        // With Locale.US, "13:05" formats as "1:05 PM". A null rawTime gives "".
        DateFormat.getTimeInstance(DateFormat.SHORT, locale).format(date)
    }
    return time ?: ""
}

@Throws(ParseException::class)
internal fun deriveWeeklyOperatingHours(rawHours: String, locale: Locale): WeeklyOperatingHours {
    // This holds one clause list per weekday, in WEEKDAY_2_LETTER_ABBREVIATIONS order. A day
    // listed in several entries collects several clauses.
    val operatingHoursByDayOfWeek = ArrayList<ArrayList<OperatingHoursClause>>()
    WEEKDAY_2_LETTER_ABBREVIATIONS.forEach {
        operatingHoursByDayOfWeek.add(ArrayList())
    }

    // Each ';'-separated entry is a day or day range, optionally followed by a time range
    for (rawDayHours in rawHours.split(";")) {
        // For example, "mo-fr 9:00-17:00" gives start day mo, end day fr, 9:00 and 17:00. "sa
        // 10:00-lastflight" is also accepted. The input is lowercased and trimmed first, so
        // "Mo-Fr" matches as well.
        val regex = Regex("(su|mo|tu|we|th|fr|sa)-?(su|mo|tu|we|th|fr|sa)?\\s*(\\d+:\\d+)?-?((\\d+:\\d+)|lastflight)?")
        val matchResult = regex.matchEntire(rawDayHours.lowercase(locale).trim())
        if (matchResult != null) {
            val groupValues = matchResult.groupValues
            val rawStartDay = groupValues[1]
            val rawEndDay = nullIfBlank(groupValues[2])
            val rawStartTime = nullIfBlank(groupValues[3])
            val rawEndTime = nullIfBlank(groupValues[4])
            for (day in convertDayRangeToDayList(rawStartDay, rawEndDay)) {
                val indexForDay = WEEKDAY_2_LETTER_ABBREVIATIONS.indexOf(day)
                operatingHoursByDayOfWeek[indexForDay].add(extractOperatingHoursClause(day, rawStartTime, rawEndTime, locale))
            }
        } else {
            // Entries that don't match are skipped, including the single "" produced by an empty
            // rawHours.
            FS.log_w("dorvomex", "Could not parse rawHours |$rawDayHours|")
        }
    }

    return WeeklyOperatingHours(operatingHoursByDayOfWeek)
}

internal fun determineDefaultOrdinal(venueID: String, venueDataJsonObject: JsonObject): Int {
    // This follows venue, then defaultStructureId, then structure, then defaultLevelId, then
    // level. A missing key anywhere along the chain throws.
    val defaultStructureId = venueDataJsonObject.getAsJsonObject(venueID)["defaultStructureId"].asString
    val structureJsonObject = venueDataJsonObject.getAsJsonObject(venueID).getAsJsonObject("structures")
        .getAsJsonObject(defaultStructureId)
    val defaultLevelId = structureJsonObject["defaultLevelId"].asString
    return structureJsonObject.getAsJsonObject("levels").getAsJsonObject(defaultLevelId)["ordinal"].asInt
}

internal fun determineHasDynamicPOIs(venueID: String, venueDataJsonObject: JsonObject): Boolean {
    val venueDataJsonObject2 = venueDataJsonObject.getAsJsonObject(venueID)
    // This is false when the property is absent.
    return extractBooleanPropertyIfExists(venueDataJsonObject2, "hasDynamicPOIs", false)
}

internal fun determineHasDynamicSecurityWaitTimePOIs(venueID: String, venueDataJsonObject: JsonObject): Boolean {
    val venueDataJsonObject2 = venueDataJsonObject.getAsJsonObject(venueID)
    return extractBooleanPropertyIfExists(venueDataJsonObject2, "hasDynamicSecurityWaitTimePOIs", false)
}

internal fun determineLevel(buildings: List<Building>, levelId: String): Level {
    buildings.forEach { building ->
        building.levels.forEach { level ->
            if (level.id == levelId) {
                // The first level with this id in any building wins. No match throws
                // IllegalStateException.
                return level
            }
        }
    }
    throw IllegalStateException("Could not find Level for |$levelId|")
}

internal fun determineQueueTypes(venueID: String, venueDataJsonObject: JsonObject): List<QueueType> {
    val queueTypes = ArrayList<QueueType>()
    val queueTypesJsonElement: JsonElement? = venueDataJsonObject.getAsJsonObject(venueID)["queueTypes"]
    // A venue without queueTypes gives an empty list. Types not in SUPPORTED_QUEUE_TYPES are
    // skipped, and every subtype must have id, displayText and default.
    if (queueTypesJsonElement != null) {
        for (queueTypeJsonElement in queueTypesJsonElement.asJsonArray) {
            val queueTypeJsonObject = queueTypeJsonElement.asJsonObject
            val queueTypeID = queueTypeJsonObject["id"].asString
            if (SUPPORTED_QUEUE_TYPES.contains(queueTypeID)) {
                val queueSubtypes = ArrayList<QueueSubtype>()
                for (queueSubtypeJsonElement in queueTypeJsonObject["subtypes"].asJsonArray) {
                    val queueSubtypeJsonObject = queueSubtypeJsonElement.asJsonObject
                    val queueSubtypeID = queueSubtypeJsonObject["id"].asString
                    val displayText = queueSubtypeJsonObject["displayText"].asString
                    val isDefault = queueSubtypeJsonObject["default"].asBoolean
                    queueSubtypes.add(QueueSubtype(queueSubtypeID, displayText, isDefault))
                }
                queueTypes.add(QueueType(queueTypeID, queueSubtypes))
            }
        }
    }
    return queueTypes
}

internal fun determineVenueCenterAsLatLng(venueID: String, venueDataJsonObject: JsonObject): LatLng {
    val venueCenter = venueDataJsonObject.getAsJsonObject(venueID).getAsJsonArray("venueCenter")
    // The venueCenter array is read as [latitude, longitude], the reverse of GeoJSON order.
    return LatLng(venueCenter[0].asDouble, venueCenter[1].asDouble)
}

internal fun determineVenueRadius(venueID: String, venueDataJsonObject: JsonObject): Int {
    return venueDataJsonObject.getAsJsonObject(venueID)["venueRadius"].asInt
}

/**
 * toInt truncates. At density 0.75, 3dp is 2.25px and becomes 2. At density 1.5, 10dp becomes 15.
 */
internal fun dpToPx(c: Context, dipValue: Float) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    dipValue,
    c.resources.displayMetrics,
).toInt()

/**
 * Rebuilds the URL with its query string URL-encoded
 */
internal fun encodeURLQuery(url: String): String {
    val url = URL(url)
    val urlQueryDecoded = url.query

    val urlQueryEncoded = if (urlQueryDecoded.isNullOrBlank()) {
        ""
    } else {
        java.net.URLEncoder.encode(urlQueryDecoded, StandardCharsets.UTF_8.toString())
    }

    // URLEncoder applies form encoding to the whole query, so '=' and '&' are escaped too and
    // spaces become '+'. For example, "a=b c" becomes "a%3Db+c". A port of -1 means the URL gave
    // none, and an empty path is written as "/".
    return "${url.protocol}://${
    if(url.userInfo.isNullOrBlank()) {
        ""
    } else {
        "${url.userInfo}@"
    }
    }${url.host}${
    if (-1 == url.port) {
        ""
    } else {
        ":" + url.port
    }
    }${
    if (url.path.isNullOrBlank()) {
        "/"
    } else {
        url.path
    }
    }${
    if (urlQueryEncoded.isBlank()) {
        ""
    } else {
        "?$urlQueryEncoded"
    }
    }"
}
