/*
 * Turns a venue's downloaded JSON assets into the SDK's in-memory model and into data the map can
 * draw, and writes a few of those models back out as JSON text. Venue data is read from the object
 * under the venue ID and becomes buildings, levels, queue types, POIs with parsed opening hours,
 * and navigation nodes and edges; edges are matched to nodes and POIs by ID. Map output goes the
 * other way: routes become GeoJSON line and badge features, per-level GeoJSON is themed from rules
 * keyed by dark mode and category, and the raw Mapbox style is rewritten layer by layer before
 * Mapbox gets it. Order matters: buildings and levels must exist before POIs and nav nodes are
 * resolved, nodes and POIs before edges, and theme rules must be in LLState before any themed
 * collection is built. Malformed input throws in many places, while extractPOIs,
 * venueListJSONtoObj and the weekly-hours parser log the bad item and skip it.
 */
package com.dorvomex.sdk.llprivate

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dorvomex.sdk.llpublic.LLBuilding
import com.dorvomex.sdk.llpublic.LLNavAccessibilityType
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.camera.CameraUpdate
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import java.io.File
import kotlin.math.abs
import org.json.JSONException
import org.json.JSONObject
import android.content.Context
import android.util.TypedValue
import android.util.Log
import com.google.gson.JsonElement
import com.dorvomex.sdk.R
import java.net.URL
import java.nio.charset.StandardCharsets
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import com.google.gson.JsonArray
import com.google.gson.JsonParseException
import com.dorvomex.sdk.llpublic.LLVenueFiles
import com.google.gson.JsonPrimitive
import stringmatching.StringMatch
import org.json.JSONArray
import android.graphics.Color
import android.location.Location
import com.dorvomex.sdk.llpublic.LLLatLng
import com.dorvomex.sdk.llpublic.LLLevel
import com.dorvomex.sdk.llpublic.LLNavigationPoint
import com.dorvomex.sdk.llpublic.LLNavigationPointForCurrentLocation
import com.dorvomex.sdk.llpublic.LLNavigationPointForPOI
import com.dorvomex.sdk.llpublic.LLNavigationPointForPosition

import java.util.TimeZone
import android.graphics.Typeface
import android.os.Build
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.dorvomex.sdk.llprotected.LLBeaconRegionEntry
import com.dorvomex.sdk.llpublic.LLVenueList
import com.dorvomex.sdk.llpublic.LLVenueListEntry

/**
 * Parses GeoJSON text with the Mapbox GeoJSON library and hands it to the FeatureCollection
 * overload below, so raw strings stored in LLState get the same theme rules as parsed collections.
 */
fun applyMapTheme(llState: LLState, rawGeoJsonString: String): FeatureCollection {
    val rawFeatureCollection = FeatureCollection.fromJson(rawGeoJsonString)
    return applyMapTheme(llState, rawFeatureCollection)
}

fun applyMapTheme(llState: LLState, rawFeatureCollection: FeatureCollection): FeatureCollection {
    // The rules are keyed first by dark mode, then by feature category, and give property name to
    // value. The !! throws if no rules were ever stored, so deriveMapBoxThemeRules must have run
    // first. getValue throws if the current mode has no entry, which cannot happen for maps built
    // by deriveMapBoxThemeRules, since it always writes both keys.
    val mapBoxThemeRules = llState.mapBoxThemeRules!!
    val theme = mapBoxThemeRules.getValue(llConfig().darkMode)!!

    // features() is nullable in the GeoJSON library; the !! turns a collection with no feature
    // list into a NullPointerException.
    val rawFeatures = rawFeatureCollection.features()!!
    val features = mutableListOf<Feature>()
    rawFeatures.forEach { feature ->
        val rawCategory = feature.getStringProperty("category")
        // A feature with no string category, or whose category has no rule, passes through
        // untouched and is still added below.
        val themedPropertyChangesForFeature = rawCategory?.let { theme[it] }

        if (themedPropertyChangesForFeature != null) {
            themedPropertyChangesForFeature.forEach { (propertyNameKey, propertyNewValue) ->
                val hasForceAddModifier = propertyNewValue is String && propertyNewValue.isBlank()
                // A blank string as the rule value means add-only: it is written only when the
                // feature lacks the property. Example: the rule {"fillColor": ""} leaves a
                // feature's existing fillColor alone, and gives fillColor the blank string on a
                // feature that has none.
                if (hasForceAddModifier && feature.hasProperty(propertyNameKey)) {
                    // Do nothing, ensure won't add property because it exists
                } else {
                    // NOTE: This line will overwrite if exists
                    addOrReplaceFeatureProperty(feature, propertyNameKey, propertyNewValue)
                }
            }
        }
        // Every input feature reaches the output in input order, whether it was themed or not.
        features.add(feature)
    }

    return FeatureCollection.fromFeatures(features)
}

/**
 * Picks the Feature setter from the value's runtime type. Values built by deriveMapBoxThemeRules
 * are always Boolean, Number or String, so they never reach the throw.
 */
private fun addOrReplaceFeatureProperty(feature: Feature, key: String, newValue: Any?) {
    when (newValue) {
        is String -> feature.addStringProperty(key, newValue)
        is Number -> feature.addNumberProperty(key, newValue)
        is Boolean -> feature.addBooleanProperty(key, newValue)
        else -> throw IllegalArgumentException("Can't apply map theme for unhandled type |$newValue|")
    }
}

/**
 * The background GeoJSON kept in LLState is themed the same way as level data; the !! throws if it
 * was never loaded.
 */
fun createFeatureCollectionForBackground(llState: LLState): FeatureCollection {
    val rawFeatureCollection = llState.mapboxFeatureCollectionForBackground!!
    return applyMapTheme(llState, rawFeatureCollection)
}

/**
 * Reads both sprite-sheet files and delegates. The JSON file gives one pixel rectangle for each
 * image name inside the PNG.
 */
fun extractCategoryBitmapsFromSpriteSheet(spriteSheetPNGFile: File, spriteSheetJSONFile: File): Map<String, Bitmap> {
    val spriteSheetJSON = loadJSONStringFromFile(spriteSheetJSONFile)
    val spritesheetBitmapDrawable = loadBitmapDrawableFromFile(spriteSheetPNGFile)

    return extractCategoryBitmapsFromSpriteSheet(spriteSheetJSON, spritesheetBitmapDrawable)
}

fun extractCategoryBitmapsFromSpriteSheet(spriteSheetJsonString: String, spriteBitmapDrawable: BitmapDrawable): Map<String, Bitmap> {
    // The root must be a JSON object whose keys are image names; anything else throws before any
    // cropping.
    val entries = JsonParser.parseString(spriteSheetJsonString).asJsonObject.entrySet()
    // Each entry becomes name to cropped Bitmap. For example, {"cafe": {"x": 32, "y": 0, "width":
    // 16, "height": 16}} yields a 16 by 16 bitmap cut at pixel (32, 0).
    return entries.associate { entry ->
        val (key, innerObject) = entry
        try {
            // A missing x, y, width or height, or a rectangle reaching past the sheet's edge,
            // throws inside this try.
            val innerObjectJsonObject = innerObject.asJsonObject
            val croppedBitmap = Bitmap.createBitmap(spriteBitmapDrawable.bitmap,
                innerObjectJsonObject["x"].asInt,
                innerObjectJsonObject["y"].asInt,
                innerObjectJsonObject["width"].asInt,
                innerObjectJsonObject["height"].asInt)

            // With `entries.associate` we're mapping each category to it's bitmap
            key to croppedBitmap
        }
        catch (throwable: Throwable) {
            // One bad entry fails the whole call. The message carries the cause, the entry and the
            // full sprite JSON.
            throw IllegalArgumentException("Could not extract bitmap because |$throwable| for entry |$entry| from sprite sheet |$spriteSheetJsonString|")
        }
    }
}

/**
 * Identifies an edge by its ordered pair of endpoints, so indexNavEdgesByHashId can find an edge
 * from two nodes.
 */
fun navEdgeHashId(navEdge: NavEdge): String {
    return navEdgeHashId(navEdge.originNavNode, navEdge.destinationNavNode)
}

fun navEdgeHashId(originNavNode: NavNode, destinationNavNode: NavNode): String {
    // The key is the Pair's text form, "(origin, destination)", built from each NavNode's
    // toString. Direction matters: A to B and B to A give different keys.
    return Pair(originNavNode, destinationNavNode).toString()
}

fun buildingRadiusApproximation(building: Building): Int {
    // Half the diagonal between the bounding box corners, cut to whole meters: a 301.8 m diagonal
    // gives 150.
    return (distanceInMeters(building.boundingBox.first, building.boundingBox.second) / 2).toInt()
}

@Throws(JSONException::class)
fun addSourceToLayerIfMissing(layerJSONObject: JSONObject): JSONObject {
    // Only a layer without "source" is touched; a layer that has one is returned as is. The same
    // JSONObject is changed in place and returned.
    if (!layerJSONObject.has("source")) {
        if (!layerJSONObject.has("id")) {
            throw JSONException("Missing key |id| in |$layerJSONObject|")
        }
        val layerID = layerJSONObject.getString("id")
        // The source name comes from "source-layer" or the layer ID through substituteSourceLayer,
        // which throws for names it does not know.
        layerJSONObject.put("source", substituteSourceLayer(layerJSONObject, layerID))
    }
    return layerJSONObject
}

/**
 * The badge sits on the node's position and carries the ordinal of the node's level, which
 * navigationFeaturesForOrdinal later filters on.
 */
fun createFeatureForBadge(navNode: NavNode, badgeProperty: String): Feature {
    return createFeatureForBadge(navNode.latLng, navNode.level.ordinal, badgeProperty)
}

fun createFeatureForBadge(latLng: LatLng, ordinal: Int, badgeProperty: String): Feature {
    val notchedPointGeometry = createPointGeometryFromLatLng(latLng)

    val featureProperties = JsonObject()
    featureProperties.addProperty("badge", badgeProperty)
    // ordinalId is stored as an Int, the type navigationFeaturesForOrdinal requires before it
    // keeps a feature.
    featureProperties.addProperty("ordinalId", ordinal)

    return Feature.fromGeometry(notchedPointGeometry, featureProperties)
}

/**
 * Wraps each internal Building in its public LLBuilding, keeping the list order.
 */
fun buildingsToLLBuildings(buildings: List<Building>): List<LLBuilding> {
    return buildings.map {
        LLBuilding(it)
    }
}

/**
 * Joins the serialized queue selection and the accessibility type between pipe marks to form a
 * cache key. selectedQueueSubtypesObjToJSON writes entries in the map's iteration order, so the
 * same selection held in a different order gives a different key.
 */
fun calculateCacheKeyForNavEdgesFiltered(selectedQueueSubtypes: Map<QueueType, List<QueueSubtype>>, accessibilityType: NavAccessibilityType): String {
    return "|${selectedQueueSubtypesObjToJSON(selectedQueueSubtypes)}||$accessibilityType|"
}

/**
 * Number of straight pieces each cubic curve is cut into.
 */
private const val CLOSING_BEZIER_SEGMENT_COUNT = 40

/**
 * Flattens the curves of an edge into points for a LineString. Each definition contributes its
 * start, then points for t = 1/40 through t = 1 from the cubic Bernstein form, then its end; at t
 * = 1 the formula lands exactly on the end point.
 */
fun convertBezierPathDefinitionToPoints(bezierPathDefinition: List<BezierDefinition>): List<Point> {
    val points = mutableListOf<Point>()
    bezierPathDefinition.forEach { bezierDefinition ->
        points.add(Point.fromLngLat(bezierDefinition.start.longitude, bezierDefinition.start.latitude))

        val x0 = bezierDefinition.start.longitude
        val y0 = bezierDefinition.start.latitude
        val x1 = bezierDefinition.`in`.longitude
        val y1 = bezierDefinition.`in`.latitude
        val x2 = bezierDefinition.out.longitude
        val y2 = bezierDefinition.out.latitude
        val x3 = bezierDefinition.end.longitude
        val y3 = bezierDefinition.end.latitude

        points.add(Point.fromLngLat(x0, y0))
        for (i in 1..CLOSING_BEZIER_SEGMENT_COUNT) {
            // t runs 0.025, 0.05 and so on up to 1.0. At t = 0.5 the four weights mt3, 3·mt2·t,
            // 3·mt·t2 and t3 are 0.125, 0.375, 0.375 and 0.125.
            val t = i / CLOSING_BEZIER_SEGMENT_COUNT.toDouble()
            val mt = 1 - t
            val mt2 = mt * mt
            val mt3 = mt2 * mt
            val t2 = t * t
            val t3 = t2 * t

            // Cubic bezier interpolation of the x coordinate
            val x = mt3 * x0 + 3 * mt2 * t * x1 + 3 * mt * t2 * x2 + t3 * x3

            // Cubic bezier interpolation of the y coordinate
            val y = mt3 * y0 + 3 * mt2 * t * y1 + 3 * mt * t2 * y2 + t3 * y3

            points.add(Point.fromLngLat(x, y))
        }
        points.add(Point.fromLngLat(bezierDefinition.end.longitude, bezierDefinition.end.latitude))
    }
    return points
}

/**
 * Example: "darkFillColor" loses "dark" to give "FillColor", and its first letter is lowered to
 * give "fillColor". Names that do not start with "dark", and "dark" on its own, come back
 * unchanged.
 */
fun convertDarkMapThemePropertyNamesToRegularPropertyNames(rawPropertyName: String): String {
    return if (isDarkMapThemePropertyName(rawPropertyName)) {
        // Strip the dark theme prefix and lowercase the first remaining character
        val propertyNameWithoutPrefix = rawPropertyName.substring(4)
        // isDarkMapThemePropertyName requires more than four characters, so the remaining string
        // is never empty and index 0 is safe.
        propertyNameWithoutPrefix[0].lowercaseChar() + propertyNameWithoutPrefix.substring(1)
    }
    else {
        rawPropertyName
    }
}

/**
 * Counts search hits per Level. Null input gives null output, an empty list gives an empty map,
 * and levels with no hits get no key. Example: three POIs on level A and one on level B give {A=3,
 * B=1}.
 */
fun calculateResultCountByLevel(searchResultPOIs: List<POI>?): Map<Level, Int>? {
    return if (searchResultPOIs != null) {
        val mapLevelToResultCount = mutableMapOf<Level, Int>()
        searchResultPOIs.forEach() { searchResultPOI ->
            val resultCount = mapLevelToResultCount[searchResultPOI.level] ?: 0
            mapLevelToResultCount.put(searchResultPOI.level, resultCount + 1)
        }
        mapLevelToResultCount
    }
    else {
        null
    }
}
/**
 * Builds a Map.Entry pair on the spot. The anonymous object keeps Any's equals and hashCode, so
 * two entries holding the same type and subtype are not equal to each other.
 */
fun constructQueueTypeAndQueueSubtype(queueType: QueueType, queueSubtype: QueueSubtype): Map.Entry<QueueType, QueueSubtype> {
    return object : Map.Entry<QueueType, QueueSubtype> {
        override val key: QueueType = queueType
        override val value: QueueSubtype = queueSubtype
    }
}

/**
 * Area in squared degrees, latitude span times longitude span. It only serves to compare boxes, as
 * isBoundingBox1BiggerThanBoundingBox2 does, and is not an area in meters.
 */
fun boundingBoxArea(boundingBox: Pair<LatLng, LatLng>): Double {
    return abs(boundingBox.first.latitude - boundingBox.second.latitude) * abs(boundingBox.first.longitude - boundingBox.second.longitude)
}

/**
 * The line runs from the origin node, through the flattened bezier points when the edge has a
 * curve, to the destination node; a straight edge has just two points.
 */
fun convertNavEdgeToLineStringFeature(navEdge: NavEdge, isPrimary: Boolean): Feature {
    val lineStringFeatureCoordinates = mutableListOf<Point>()
    val latLng = navEdge.originNavNode.latLng
    lineStringFeatureCoordinates.add(Point.fromLngLat(latLng.longitude, latLng.latitude))
    navEdge.bezierPathDefinition?.let { bezierPathDefinition ->
        lineStringFeatureCoordinates.addAll(convertBezierPathDefinitionToPoints(bezierPathDefinition))
    }
    val latLng1 = navEdge.destinationNavNode.latLng
    lineStringFeatureCoordinates.add(Point.fromLngLat(latLng1.longitude, latLng1.latitude))
    val lineStringGeometry = LineString.fromLngLats(lineStringFeatureCoordinates)
    // The properties carry the origin level's ordinal, so an edge that joins two levels is drawn
    // only with its origin level.
    val featureProperties = makeFeaturePropertiesForNavEdge(navEdge, isPrimary)
    return Feature.fromGeometry(lineStringGeometry, featureProperties)
}

/**
 * Makes one point label per visible building at its polygon center, then themes the set. The
 * "dynamicLabel" category is what selects the theme rule for these labels.
 */
fun createFeatureCollectionForStructureLabels(llState: LLState): FeatureCollection {
    val venue = llState.venue!!

    var dynamicLabelsFeatures = listOf<Feature>()
    venue.visibleBuildings().forEach { building ->
        val pointGeometry = createPointGeometryFromLatLng(building.center)

        val featureProperties = JsonObject()
        featureProperties.addProperty("id", building.id)
        // subid is the building ID with "a" appended.
        featureProperties.addProperty("subid", building.id + "a")
        featureProperties.addProperty("dynamicLabel", "building")
        featureProperties.addProperty("text", building.name)
        featureProperties.addProperty("category", "dynamicLabel")
        featureProperties.addProperty("buildingIdToShow", building.id)

        val dynamicLabelFeature = Feature.fromGeometry(pointGeometry, featureProperties)
        dynamicLabelsFeatures = dynamicLabelsFeatures.plus(dynamicLabelFeature)
    }
    val poisFeatureCollection = FeatureCollection.fromFeatures(dynamicLabelsFeatures)

    return applyMapTheme(llState, poisFeatureCollection)
}

/**
 * Resolves public string IDs into QueueType and QueueSubtype objects. Any unknown type or subtype
 * ID throws IllegalArgumentException rather than being dropped. Example: {"security_checkpoint":
 * ["tsa_pre"]} gives the matching QueueType mapped to a one-element subtype list.
 */
fun convertExternalSelectedQueueSubtypesToInternal(selectedQueueSubtypes: Map<String, List<String>>, queueTypes: List<QueueType>): Map<QueueType, List<QueueSubtype>> {
    val queueTypeIdToQueueSubtypeId = selectedQueueSubtypes.map { (queueTypeId, queueSubtypeIds) ->
        val queueType = queueTypes.find { queueType ->
            queueType.id == queueTypeId
        } ?: throw IllegalArgumentException("No queueType exists for |$queueTypeId| in queueTypes |$queueTypes|")
        queueType to queueSubtypeIds.map { queueSubtypeId ->
            queueType.queueSubtypes.find { queueSubtype ->
                queueSubtype.id == queueSubtypeId
            } ?: throw IllegalArgumentException("No queueSubtype exists for |$queueSubtypeId| in queueSubtypes |${queueType.queueSubtypes}|")
        }
    }.associate { (queueType, queueSubtypes) ->
        queueType to queueSubtypes
    }
    return queueTypeIdToQueueSubtypeId
}

/**
 * Builds the route's features in this order: start badge, one line per edge, security badges,
 * portal badges, then the end badge. An empty path still yields the start badge but no end badge,
 * because lastOrNull gives null.
 */
fun convertEdgesToFeatureCollection(originNavNode: NavNode, shortestPath: NavPath, isPrimary: Boolean): List<Feature> {
    val featureCollection = mutableListOf<Feature>()
    featureCollection.add(createFeatureForBadge(originNavNode, "wayfinding.start"))
    shortestPath.navEdges.forEach { navEdge: NavEdge ->
        val navEdgeFeature = convertNavEdgeToLineStringFeature(navEdge, isPrimary)
        featureCollection.add(navEdgeFeature)
    }

    featureCollection.addAll(createFeatureForBadgeForSecurityCheckpoints(shortestPath.navEdges))
    featureCollection.addAll(createFeaturesForPortalSegments(shortestPath.navEdges))

    shortestPath.navEdges.lastOrNull()?.destinationNavNode?.let {
        featureCollection.add(createFeatureForBadge(it, "wayfinding.end"))
    }
    return featureCollection
}

/**
 * Frames all given points with the fixed MAPBOX_BOUNDING_BOX_PADDING_* insets, passed in the left,
 * top, right, bottom order that newLatLngBounds expects.
 */
fun createCameraUpdateFromLatLngs(latLngs: List<LatLng>): CameraUpdate {
    return CameraUpdateFactory.newLatLngBounds(LatLngBounds.Builder().includes(latLngs).build(),
        MAPBOX_BOUNDING_BOX_PADDING_LEFT,
        MAPBOX_BOUNDING_BOX_PADDING_TOP,
        MAPBOX_BOUNDING_BOX_PADDING_RIGHT,
        MAPBOX_BOUNDING_BOX_PADDING_BOTTOM
    )
}

/**
 * Maps each public value to the internal one. With no else branch the when must name every public
 * value, so any new public value has to be added here.
 */
fun convertExternalAccessibilityTypeToInternal(accessibilityType: LLNavAccessibilityType): NavAccessibilityType {
    return when (accessibilityType) {
        LLNavAccessibilityType.Direct -> NavAccessibilityType.Direct
        LLNavAccessibilityType.Accessible -> NavAccessibilityType.Accessible
    }
}

/**
 * Expands a day or a day range into two-letter day names, following the order of
 * WEEKDAY_2_LETTER_ABBREVIATIONS. With no end day the result is just the start day.
 */
fun convertDayRangeToDayList(rawStartDay: String, rawEndDay: String?): List<String> {
    return if (rawEndDay == null) {
        listOf(rawStartDay)
    }
    else {
        var startDayIndex = WEEKDAY_2_LETTER_ABBREVIATIONS.indexOf(rawStartDay)
        val endDayIndex = WEEKDAY_2_LETTER_ABBREVIATIONS.indexOf(rawEndDay)

        val dayList = mutableListOf<String>()
        // Forward range: every entry from the start index through the end index.
        if (startDayIndex <= endDayIndex) {
            while (startDayIndex <= endDayIndex) {
                val dayInWeek: String = WEEKDAY_2_LETTER_ABBREVIATIONS[startDayIndex]
                dayList.add(dayInWeek)
                startDayIndex++
            }
        }
        else {
            // Wrapping range, where the start comes after the end in the list: entries from the
            // start to the end of the list, then from the first entry through the end. For a
            // seven-entry list with start index 5 and end index 1, the indices are 5, 6, 0, 1.
            var loopCount = 0
            while (startDayIndex < WEEKDAY_2_LETTER_ABBREVIATIONS.size) {
                val dayInWeek: String = WEEKDAY_2_LETTER_ABBREVIATIONS[startDayIndex]
                dayList.add(dayInWeek)
                startDayIndex++
            }
            // The endDayIndex >= 0 guard skips the second pass when the end day is not in the
            // list.
            while (loopCount <= endDayIndex && endDayIndex >= 0) {
                val dayInWeek: String = WEEKDAY_2_LETTER_ABBREVIATIONS[loopCount]
                dayList.add(dayInWeek)
                loopCount++
            }
        }
        dayList
    }
}

/**
 * Parses the behavior and the color from text before building the action. A color without '#' is
 * accepted, because parseColorString adds it.
 */
fun createCustomAction(customActionBehaviorString: String, customActionValue: String, customActionName: String, customActionIconString: String, customActionNormalColorString: String): CustomAction {
    val customActionBehavior = CustomActionBehavior.parse(customActionBehaviorString)
    val customActionNormalColor = parseColorString(customActionNormalColorString)
    return CustomAction(customActionBehavior, customActionValue, customActionName, customActionIconString, customActionNormalColor)
}

fun createCurrentLocation(latLng: LatLng, level: Level): CurrentLocation {
    // The fixed 5 is passed as the third CurrentLocation argument for every location built here,
    // simulated positions from maybeExtractSimPositionFromString included.
    return CurrentLocation(latLng, level, 5)
}

/**
 * Emits one "security" badge for each run of consecutive SecurityCheckpoint edges, not one per
 * edge. Example: edge types [Ground, Security, Security, Ground] give a single badge at the
 * midpoint between edge 1's origin and edge 2's destination.
 */
internal fun createFeatureForBadgeForSecurityCheckpoints(navEdges: List<NavEdge>): List<Feature> {
    val features = mutableListOf<Feature>()

    var iterationIndex = 0
    while (iterationIndex < navEdges.count()) {
        when (navEdges[iterationIndex].navEdgeType) {
            NavEdgeType.SecurityCheckpoint -> {
                // The badge takes the ordinal of the run's first origin node.
                val ordinalWherePOIsExist = navEdges[iterationIndex].originNavNode.level.ordinal
                val endIndex = findIndexOfLastEdgeOfSecurityCheckpoint(navEdges, iterationIndex)
                val feature =  createFeatureForBadgeForSecurityBadge(navEdges, iterationIndex, endIndex, ordinalWherePOIsExist)
                features.add(feature)
                // Jump iterationIndex to the last contiguous NavEdge of security checkpoint
                iterationIndex = endIndex
            }
            else -> {}
        }

        // After a run, iterationIndex points at the run's last edge, so this increment steps past
        // the whole run.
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
    // A plain average of the run's outer endpoints: latitudes 1.0 and 1.2 give 1.1. When the run
    // bends, the point need not lie on the path.
    val latitudeA = (latLngStartA.latitude + latLngEndA.latitude) / 2.0
    val longitudeA = (latLngStartA.longitude + latLngEndA.longitude) / 2.0
    val latLngCenterA = LatLng(latitudeA, longitudeA)
    return createFeatureForBadge(latLngCenterA, ordinalWherePOIsExist, "security")
}

/**
 * A point feature keyed by the marker's ID; the image ID names the Mapbox image that the style
 * layer draws for it.
 */
internal fun createFeatureForCustomMarker(marker: Marker, imageID: String): Feature {
    val point = Point.fromLngLat(marker.position.longitude, marker.position.latitude)
    val feature = Feature.fromGeometry(point)
    feature.addStringProperty("custom-marker-id", marker.id)
    feature.addStringProperty("custom-marker-image", imageID)
    return feature
}

/**
 * Puts badges at both ends of each portal edge, named from the lowered type name, so a Stairs edge
 * gives "wayfinding.stairs". Ground and security edges get none here; security runs have their own
 * badge.
 */
internal fun createFeaturesForPortalSegments(navEdges: List<NavEdge>): List<Feature> {
    return navEdges
        .filterNot { navEdge ->
            navEdge.navEdgeType == NavEdgeType.Ground || navEdge.navEdgeType == NavEdgeType.SecurityCheckpoint
        }
        .flatMap { navEdge ->
            val badgeProperty = "wayfinding." + navEdge.navEdgeType.name.lowercase(Locale.getDefault())
            // listOfNotNull drops the skipped ends. An empty edge list never reaches first() or
            // last(), because flatMap runs over the list after filtering.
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

/**
 * The hard-coded color has no '#'; createCustomAction accepts it because parseColorString adds
 * one.
 */
internal fun createGrabFoodOrderingCustomAction(): CustomAction {
    val customActionName = llConfig().requireApplicationContext().resources.getString(R.string.ll_grab_button_label)
    val customActionBehaviorString = "grab"
    val customActionValue = "order food"
    val customActionIconString = "ll_places_icon_grabordering.png"
    return createCustomAction(customActionBehaviorString, customActionValue, customActionName, customActionIconString, "71983E")
}

/**
 * GeoJSON points take longitude first, so the LatLng's order is swapped here.
 */
internal fun createPointGeometryFromLatLng(latLng: LatLng): Point {
    return Point.fromLngLat(latLng.longitude, latLng.latitude)
}

/**
 * Used when a queue POI names no subtype. Throws IllegalArgumentException if the venue has no
 * SecurityLane queue type, and the !! throws if that type lacks the general subtype.
 */
internal fun defaultQueueTypeAndQueueSubtype(queueTypes: List<QueueType>): Map.Entry<QueueType, QueueSubtype> {
    val queueType = queueTypeTypeSecurityLane(queueTypes) ?: throw IllegalArgumentException("Could not find Queue Type type |SecurityLane| in $queueTypes")
    val queueSubType = queueTypeTypeSecurityLaneGeneral(queueTypes)!!
    return constructQueueTypeAndQueueSubtype(queueType, queueSubType)
}

@Throws(ParseException::class)
internal fun deriveDayNameFromAbbreviation(twoLetterDayAbbreviation: String, locale: Locale): String {
    // Turns a two-letter code into the full weekday name in the given locale. The code maps to a
    // three-letter US name, parsing that with "EE" yields a Date falling on that weekday, and
    // "EEEE" prints its full name. getValue throws for an unknown code.
    return run {
        val twoLetterDayAbbreviationDate = SimpleDateFormat("EE", Locale.US).parse(WEEKDAY_2_LETTER_ABBREVIATION_TO_3_LETTER.getValue(twoLetterDayAbbreviation))!!
        SimpleDateFormat("EEEE", locale).format(twoLetterDayAbbreviationDate)
    }
}

@Throws(ParseException::class)
internal fun deriveHourOfDayFromTime(rawTime: String?, locale: Locale): Int {
    // Null or the last-flight keyword give -1, the marker that extractOperatingHoursClause
    // compares; "9:05" gives 9. The parser and the Calendar both use the device time zone, so the
    // hour comes back as written.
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

/**
 * Collects, for each layer ID, the properties whose look changes on selection. A layer whose
 * metadata holds {"selection": {"fill-color": {"selected": ..., "notSelected": ...}}} yields one
 * rule holding the layer's current fill-color value plus both variants as Mapbox expressions.
 */
internal fun deriveMapBoxLayerPropertySelectionRules(mapboxStyle: JsonObject): Map<String, Set<MapboxLayerPropertySelectionRule>> {
    val map = mutableMapOf<String, Set<MapboxLayerPropertySelectionRule>>()

    val layers = mapboxStyle["layers"].asJsonArray
    // map is used here only to loop; its result list is thrown away, and the output builds up in
    // the map declared above.
    layers.map { layer ->

        val layerJsonObject = layer.asJsonObject
        // Every layer needs an id, even one without metadata; a missing id throws.
        val layerID = layerJsonObject["id"].asString

        if (layerJsonObject.has("metadata")) {
            val metadata = layerJsonObject["metadata"].asJsonObject

            if (metadata.has("selection")) {
                metadata["selection"].asJsonObject.keySet()
                    .map { propertyName ->
                        val propertySelectionJsonObject = metadata["selection"].asJsonObject[propertyName].asJsonObject

                        // The current value must exist in the layer's paint or layout, or
                        // getPaintOrLayoutProperty throws.
                        val originalValue = getPaintOrLayoutProperty(layerJsonObject, propertyName)
                        val selectedValue = propertySelectionJsonObject["selected"]
                        val notSelectedValue = propertySelectionJsonObject["notSelected"]

                        val mapboxLayerPropertySelectionRule = MapboxLayerPropertySelectionRule(
                            propertyName,
                            parseMapBoxExpression(originalValue),
                            parseMapBoxExpression(selectedValue),
                            parseMapBoxExpression(notSelectedValue),
                        )
                        mapboxLayerPropertySelectionRule.isValid(true)

                        if (!map.containsKey(layerID)) {
                            map[layerID] = mutableSetOf()
                        }

                        // The set is rebuilt with plus each time, so a rule equal to one already
                        // present is kept once.
                        map[layerID] = map[layerID]!! + mapboxLayerPropertySelectionRule
                    }
            }
        }
    }

    return map
}

/**
 * Splits theme rules into a light map and a dark map keyed by category, each giving attribute name
 * to a Boolean, Number or String. With fillColor in THEME_ATTRIBUTES, {"basemap.venue":
 * {"fillColor": "#eee", "darkFillColor": "#222"}} puts basemap.venue to {fillColor=#eee} in light
 * and basemap.venue to {fillColor=#222} in dark.
 */
internal fun deriveMapBoxThemeRules(themeJsonObject: JsonObject): Map<Boolean, Map<String, Map<String, Any>>> {
    val lightRuleMap = mutableMapOf<String, Map<String, Any>>()
    val darkRuleMap = mutableMapOf<String, Map<String, Any>>()

    themeJsonObject.entrySet().map { themeEntry ->
        val primitiveDataTypeRuleArgumentValues = mutableMapOf<String, Any>()
        // primitiveDataTypeRuleArgumentValues gathers this category's dark-prefixed attributes and
        // nonPrimitiveDataTypeRuleArgumentValues its other attributes; both hold primitive values
        // only.
        val nonPrimitiveDataTypeRuleArgumentValues = mutableMapOf<String, Any>()

        // Only JsonObject values are transformed
        if (themeEntry.value.isJsonObject) {
            themeEntry.value.asJsonObject.entrySet().map {
                val ruleArgumentName = it.key
                val isDarkOption = isDarkMapThemePropertyName(ruleArgumentName)
                val useRuleArgumentName = if (isDarkOption) convertDarkMapThemePropertyNamesToRegularPropertyNames(ruleArgumentName) else ruleArgumentName
                // The name is checked after the prefix is stripped, so darkFillColor passes
                // whenever fillColor is an allowed attribute. Names outside THEME_ATTRIBUTES are
                // skipped without a log.
                if (useRuleArgumentName in THEME_ATTRIBUTES) {
                    // Only primitive values are supported
                    if (it.value.isJsonPrimitive) {
                        val primitiveAttribute = if (isDarkOption) primitiveDataTypeRuleArgumentValues else nonPrimitiveDataTypeRuleArgumentValues
                        // A category lands in the dark map only if it has at least one dark
                        // attribute, and the dark map holds only attributes given with the prefix;
                        // nothing is copied over from the light side.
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
                        // The per-category map is stored by reference and keeps filling as later
                        // attributes of the same category arrive.
                        mapToUse[themeEntry.key] = primitiveAttribute
                    } else {
                        Log.w("dorvomex", "Expected map theme rule |${themeEntry.key}.${ruleArgumentName}| to have JsonPrimitive value but got |${it.value}|")
                    }
                }
            }
        }
    }

    // The keys true and false match the llConfig().darkMode lookup in applyMapTheme.
    return mutableMapOf(
        Pair(true, darkRuleMap),
        Pair(false, lightRuleMap),
    )
}

@Throws(ParseException::class)
internal fun deriveMinuteOfHourFromTime(rawTime: String?, locale: Locale): Int {
    // Same parse as deriveHourOfDayFromTime but returns the minute: "9:05" gives 5, and null or
    // the last-flight keyword give -1.
    return if (rawTime == null || equalsLastFlight(rawTime)) {
        -1
    } else {
        val date = SimpleDateFormat("H:mm", Locale.US).parse(rawTime)!!
        val rightNow = Calendar.getInstance(locale)
        rightNow.time = date
        rightNow[Calendar.MINUTE]
    }
}

/**
 * Fills each security checkpoint POI's otherSecurityLanes with the queue POIs grouped under its
 * primary checkpoint, leaving itself out. A POI without primaryQueueId, or whose primary has no
 * group, keeps whatever it had.
 */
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
                    logPrimaryQueueIDNotFound(poi, primaryQueueId)
                }
            }
        }
    }
}

@Throws(ParseException::class)
internal fun deriveTime(rawTime: String?, locale: Locale): String {
    // Gives the display form of an "H:mm" time: an empty string for null, the localized
    // last-flight text for that keyword, and otherwise the locale's short time style, a 12-hour
    // form for a US locale.
    val time = if (rawTime == null) {
        null
    } else if (equalsLastFlight(rawTime)) {
        llConfig().requireApplicationContext().getString(R.string.ll_last_flight)
    } else {
        val date = SimpleDateFormat("H:mm", Locale.US).parse(rawTime)!!
        DateFormat.getTimeInstance(DateFormat.SHORT, locale).format(date)
    }
    return time ?: ""
}

@Throws(ParseException::class)
internal fun deriveWeeklyOperatingHours(rawHours: String, locale: Locale): WeeklyOperatingHours {
    // One list of clauses per weekday, indexed as WEEKDAY_2_LETTER_ABBREVIATIONS is; a day can
    // collect several clauses.
    val operatingHoursByDayOfWeek = ArrayList<ArrayList<OperatingHoursClause>>()
    WEEKDAY_2_LETTER_ABBREVIATIONS.forEach {
        operatingHoursByDayOfWeek.add(ArrayList())
    }

    // Each ';'-separated entry is a day or day range, optionally followed by a time range
    for (rawDayHours in rawHours.split(";")) {
        // Groups: 1 start day, 2 optional end day, 3 optional start time, 4 optional end time or
        // "lastflight"; group 5 is the inner time only. "mo-fr 9:00-17:00" gives mo, fr, 9:00 and
        // 17:00, and "sa 10:00-lastflight" gives sa, blank, 10:00 and lastflight.
        val regex = Regex("(su|mo|tu|we|th|fr|sa)-?(su|mo|tu|we|th|fr|sa)?\\s*(\\d+:\\d+)?-?((\\d+:\\d+)|lastflight)?")
        // The entry is lowered with the POI's locale and trimmed, so "Mo-Fr" matches too. An entry
        // that fails the pattern is logged and skipped, and the rest still apply.
        val matchResult = regex.matchEntire(rawDayHours.lowercase(locale).trim())
        if (matchResult != null) {
            val groupValues = matchResult.groupValues
            val rawStartDay = groupValues[1]
            val rawEndDay = nullIfBlank(groupValues[2])
            val rawStartTime = nullIfBlank(groupValues[3])
            val rawEndTime = nullIfBlank(groupValues[4])
            // Each day of the range gets its own clause, so a range adds the same hours to every
            // day it spans.
            for (day in convertDayRangeToDayList(rawStartDay, rawEndDay)) {
                val indexForDay = WEEKDAY_2_LETTER_ABBREVIATIONS.indexOf(day)
                operatingHoursByDayOfWeek[indexForDay].add(extractOperatingHoursClause(day, rawStartTime, rawEndTime, locale))
            }
        } else {
            Log.w("dorvomex", "Could not parse rawHours |$rawDayHours|")
        }
    }

    return WeeklyOperatingHours(operatingHoursByDayOfWeek)
}

/**
 * Follows the venue's defaultStructureId into structures, then that structure's defaultLevelId
 * into its levels, and returns that level's ordinal; any missing link throws.
 */
internal fun determineDefaultOrdinal(venueID: String, venueDataJsonObject: JsonObject): Int {
    val defaultStructureId = venueDataJsonObject.getAsJsonObject(venueID)["defaultStructureId"].asString
    val structureJsonObject = venueDataJsonObject.getAsJsonObject(venueID).getAsJsonObject("structures")
        .getAsJsonObject(defaultStructureId)
    val defaultLevelId = structureJsonObject["defaultLevelId"].asString
    return structureJsonObject.getAsJsonObject("levels").getAsJsonObject(defaultLevelId)["ordinal"].asInt
}

/**
 * The flag is false when absent, and the same holds for the security wait-time flag below.
 */
internal fun determineHasDynamicPOIs(venueID: String, venueDataJsonObject: JsonObject): Boolean {
    val venueJsonObject = venueDataJsonObject.getAsJsonObject(venueID)
    return extractBooleanPropertyIfExists(venueJsonObject, "hasDynamicPOIs", false)
}

internal fun determineHasDynamicSecurityWaitTimePOIs(venueID: String, venueDataJsonObject: JsonObject): Boolean {
    val venueJsonObject = venueDataJsonObject.getAsJsonObject(venueID)
    return extractBooleanPropertyIfExists(venueJsonObject, "hasDynamicSecurityWaitTimePOIs", false)
}

/**
 * Searches every level of every building in order. No match throws IllegalStateException, which
 * aborts extractNavNodes, while extractPOIs catches it and skips the POI.
 */
internal fun determineLevel(buildings: List<Building>, levelId: String): Level {
    buildings.forEach { building ->
        building.levels.forEach { level ->
            if (level.id == levelId) {
                return level
            }
        }
    }
    throw IllegalStateException("Could not find Level for |$levelId|")
}

/**
 * Keeps only queue types listed in SUPPORTED_QUEUE_TYPES, in file order. Every subtype needs id,
 * displayText and default or it throws. A venue without queueTypes gives an empty list, and the
 * default-subtype fallback in extractQueueSubtypeForSecurityPOIs then throws for its queue POIs.
 */
internal fun determineQueueTypes(venueID: String, venueDataJsonObject: JsonObject): List<QueueType> {
    val queueTypes = ArrayList<QueueType>()
    val queueTypesJsonElement: JsonElement? = venueDataJsonObject.getAsJsonObject(venueID)["queueTypes"]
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

/**
 * The array is read as [latitude, longitude].
 */
internal fun determineVenueCenterAsLatLng(venueID: String, venueDataJsonObject: JsonObject): LatLng {
    val venueCenter = venueDataJsonObject.getAsJsonObject(venueID).getAsJsonArray("venueCenter")
    return LatLng(venueCenter[0].asDouble, venueCenter[1].asDouble)
}

internal fun determineVenueRadius(venueID: String, venueDataJsonObject: JsonObject): Int {
    return venueDataJsonObject.getAsJsonObject(venueID)["venueRadius"].asInt
}

/**
 * Converts density-independent pixels to whole pixels, dropping the fraction.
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
    // java.net.URL throws MalformedURLException for text without a known protocol, which is why
    // repairInvalidURL prepends https before calling this.
    val url = URL(url)
    val urlQueryDecoded = url.query

    val urlQueryEncoded = if (urlQueryDecoded.isNullOrBlank()) {
        ""
    } else {
        java.net.URLEncoder.encode(urlQueryDecoded, StandardCharsets.UTF_8.toString())
            .replace("%3D", "=")
            .replace("%26", "&")
            .replace("%25", "%")
    }

    // URLEncoder applies form encoding to the whole query, then '=', '&' and '%' are restored so
    // separators and existing escapes are kept, and spaces become '+'. For example, "a=b c"
    // becomes "a=b+c". A port of -1 means the URL gave none, an empty path is written as "/",
    // and any fragment is kept.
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
    }${
    if (url.ref.isNullOrBlank()) {
        ""
    } else {
        "#${url.ref}"
    }
    }"
}

/**
 * A missing airportCode throws: Gson's get returns null and reading asString from it fails.
 */
internal fun extractAirportCode(venueID: String, venueDataJsonObject: JsonObject): String {
    val venueJsonObject = venueDataJsonObject.getAsJsonObject(venueID)
    return venueJsonObject.get("airportCode").asString
}

/**
 * Each amenity must be a JSON string; a POI with no amenities key gives an empty list.
 */
internal fun extractAmenities(poiJsonObject: JsonObject): List<String> {
    if (poiJsonObject.has("amenities")) {
        val amenities = arrayListOf<String>()
        val amenitiesJsonArray = poiJsonObject.get("amenities").asJsonArray
        for (amenityStringJsonElement in amenitiesJsonArray) {
            val amenityString = amenityStringJsonElement.asString
            amenities.add(amenityString)
        }
        return amenities
    } else {
        return emptyList()
    }
}

/**
 * Each "p" entry needs s, i, o and e arrays, passed in that order to BezierDefinition. No "p"
 * gives null, which convertNavEdgeToLineStringFeature treats as a straight edge.
 */
internal fun extractBezierPathDefinition(navJsonObject: JsonObject): List<BezierDefinition>? {
    if (navJsonObject.has("p")) {
        val bezierDefinitions = arrayListOf<BezierDefinition>()
        val bezierDefinitionsJsonArray = navJsonObject.get("p").asJsonArray
        for (curveLatLngEntryJsonElement in bezierDefinitionsJsonArray) {
            val curveLatLngEntryJsonObject = curveLatLngEntryJsonElement.asJsonObject
            val spineJsonArray = curveLatLngEntryJsonObject.get("s").asJsonArray
            val spine = extractLatLngFromJsonArray(spineJsonArray)
            val curveInLatLngJsonArrays = curveLatLngEntryJsonObject.get("i").asJsonArray
            val curveIn = extractLatLngFromJsonArray(curveInLatLngJsonArrays)
            val curveOutLatLngJsonArrays = curveLatLngEntryJsonObject.get("o").asJsonArray
            val curveOut = extractLatLngFromJsonArray(curveOutLatLngJsonArrays)
            val extremityLatLngJsonArray = curveLatLngEntryJsonObject.get("e").asJsonArray
            val extremity = extractLatLngFromJsonArray(extremityLatLngJsonArray)
            val bezierDefinition = BezierDefinition(spine, curveIn, curveOut, extremity)
            bezierDefinitions.add(bezierDefinition)
        }
        return bezierDefinitions
    } else {
        return null
    }
}

/**
 * The array is a closed ring of [latitude, longitude] pairs. Starting each bound at the opposite
 * extreme lets the first vertex set all four. The pair returned is (max lat, min lng) and then
 * (min lat, max lng), the north-west and south-east corners. An empty or one-point array leaves
 * the starting values.
 */
internal fun extractBoundingBoxOfBoundsPolygon(boundsPolygonJsonArray: JsonArray): Pair<LatLng, LatLng> {
    var top = -90.0
    var bottom = 90.0
    var left = 180.0
    var right = -180.0
    // NOTE: The last element of the boundsPolygonJsonArray is skipped,
    // as it repeats the first element
    for (index in 0 until boundsPolygonJsonArray.size() - 1) {
        val point = boundsPolygonJsonArray[index]
                    .asJsonArray
        val lat = extractLatitudeFromBoundsPolygonJsonArrayPoint(point)
        val lng = extractLongitudeFromBoundsPolygonJsonArrayPoint(boundsPolygonJsonArray[index]
                .asJsonArray)
        if (lat > top) {
            top = lat
        }
        if (lat < bottom) {
            bottom = lat
        }
        if (lng < left) {
            left = lng
        }
        if (lng > right) {
            right = lng
        }

    }
    val top_and_right = LatLng(top,left)
    val bottom_and_left = LatLng(bottom,right)
    return Pair(top_and_right,bottom_and_left)
}

/**
 * Unlike the center and the box, this keeps every point, the closing repeat included.
 */
internal fun extractBoundsPolygon(boundsPolygonJsonArray: JsonArray): List<LatLng> {
    val boundsPoints = arrayListOf<LatLng>()
    for (pointJsonArray in boundsPolygonJsonArray) {
        val point = pointJsonArray
                .asJsonArray
        val lat = extractLatitudeFromBoundsPolygonJsonArrayPoint(point)
        val lng = extractLongitudeFromBoundsPolygonJsonArrayPoint(point)
        val latLng = LatLng(lat, lng)
        boundsPoints.add(latLng)
    }
    return boundsPoints
}

/**
 * Builds a Building for each structure key, skipping IDs ending in -global or -default. Levels are
 * sorted by ordinal, the default level is the one whose own "id" equals defaultLevelId, and the
 * buildings come back with the venue's default structure first.
 */
internal fun extractBuildings(venueID: String, venueDataJsonObject: JsonObject): List<Building> {
    val buildings = arrayListOf<Building>()

    val venueJsonObject = venueDataJsonObject.getAsJsonObject(venueID)
    val structuresJsonObject = venueJsonObject.getAsJsonObject("structures")
    for (buildingId in structuresJsonObject.keySet()) {
        val buildingLevels = arrayListOf<Level>()
        if (isNotGlobalStructure(buildingId)) {
            val buildingJsonObject = structuresJsonObject.get(buildingId)
                                            .asJsonObject
            val buildingName = buildingJsonObject.get("name").asString
            // shouldDisplay is true when absent.
            val shouldDisplay = if (buildingJsonObject.has("shouldDisplay"))
                buildingJsonObject.get("shouldDisplay").asBoolean
                else
                true
            val defaultLevelId = buildingJsonObject.get("defaultLevelId").asString
            var defaultLevel: Level? = null
            val levelsJsonObject = buildingJsonObject.get("levels").asJsonObject
            for (levelId in levelsJsonObject.keySet()) {
                val ordinal = levelsJsonObject.get(levelId).asJsonObject.get("ordinal").asInt
                val levelName = levelsJsonObject.get(levelId).asJsonObject.get("name").asString
                val levelDetails = levelsJsonObject.get(levelId).asJsonObject.get("details").asString
                val level = Level(levelId, ordinal, levelName, levelDetails)
                buildingLevels.add(level)
                // The test uses the level object's "id" field, not its key in levels, so a default
                // level is found only if the two agree.
                if (levelsJsonObject.get(levelId).asJsonObject.get("id").asString == defaultLevelId) {
                    defaultLevel = level
                }
            }
            // A structure with no level matching defaultLevelId throws JsonParseException, which
            // fails the whole venue.
            if (defaultLevel == null) {
                throw JsonParseException("Could not determine defaultLevel for |$buildingId|")
            }
            val buildingLevelsOrdered = orderLevels(buildingLevels)
            val boundsPolygonJsonArray = buildingJsonObject.get("boundsPolygon").asJsonArray
            val buildingCenter = extractCenterOfBoundsPolygon(boundsPolygonJsonArray)
            val buildingBoundingBox = extractBoundingBoxOfBoundsPolygon(boundsPolygonJsonArray)
            val boundPolygon = extractBoundsPolygon(boundsPolygonJsonArray)

            val building = Building(buildingId, buildingName, shouldDisplay, buildingLevelsOrdered,
                    defaultLevel, buildingCenter, buildingBoundingBox, boundPolygon)
            buildings.add(building)

            // Levels get their back-reference only once the Building exists, because the Building
            // constructor takes the levels first.
            for (level in building.levels) {
                level.building = building
            }
        }
    }
    // The same object as venueJsonObject, fetched again for the ordering step.
    val venueJsonObjectNEW = venueDataJsonObject.getAsJsonObject(venueID)
    return orderBuildings(buildings, venueJsonObjectNEW)
}

/**
 * The mean of the ring's vertices, not the area centroid. For the closed square
 * [[0,0],[0,2],[2,2],[2,0],[0,0]] four points count and the center is (1, 1).
 */
internal fun extractCenterOfBoundsPolygon(boundsPolygonJsonArray: JsonArray): LatLng {
    var latTotal = 0.0
    var lngTotal = 0.0
    // NOTE: The last element of the boundsPolygonJsonArray is skipped,
    // as it repeats the first element and would be counted twice
    for (index in 0 until boundsPolygonJsonArray.size() - 1) {
        val point = boundsPolygonJsonArray[index].asJsonArray
        val lat = extractLatitudeFromBoundsPolygonJsonArrayPoint(point)
        latTotal += lat
        val lng = extractLongitudeFromBoundsPolygonJsonArrayPoint(boundsPolygonJsonArray[index].asJsonArray)
        lngTotal += lng
    }
    // Divides by the vertex count without the closing repeat; a one-point array divides 0 by 0 and
    // gives NaN.
    val numberOfPoints = (boundsPolygonJsonArray.size() - 1).toDouble()
    val latCenter = latTotal / numberOfPoints
    val lngCenter = lngTotal / numberOfPoints
    return LatLng(latCenter, lngCenter)
}

/**
 * Maps each checkpoint POI, named by a queue POI's primaryQueueId, to the queue POIs under it. A
 * queue POI is counted only if it has primaryQueueId, a queueType found in queueTypes, and a
 * primary that exists. A missing queueType key or a missing primary is logged, and an unknown
 * queue type is skipped silently.
 */
internal fun extractCheckpoints(pois:List<POI>, poisByID:Map<String, POI>, queueTypes:List<QueueType>):Map<POI,List<POI>> {
    // Queue POIs grouped by the checkpoint POI named in their primaryQueueId
    val queuesByCheckpoint = hashMapOf<POI, MutableList<POI>>()

    for (poi in pois) {
        val queueProperties = poi.queueProperties
        if (queueProperties != null) {
            val primaryQueueID = queueProperties.get("primaryQueueId")?.asString
            if (primaryQueueID != null) {
                if (queueProperties.has("queueType")) {
                    val queueTypeID = queueProperties.get("queueType")?.asString!!

                    var queueType: QueueType? = null
                    for (qt in queueTypes) {
                        if (qt.id == queueTypeID) {
                            queueType = qt
                            break
                        }
                    }

                    if (queueType != null) {
                        val checkPoint = lookupPOIById(poisByID, primaryQueueID)
                        if (checkPoint != null) {
                            if (!queuesByCheckpoint.containsKey(checkPoint)) {
                                queuesByCheckpoint[checkPoint] = mutableListOf()
                            }
                            val listOfQueuesForCheckpoint = queuesByCheckpoint.getValue(checkPoint)
                            listOfQueuesForCheckpoint.add(poi)
                        }
                        else {
                            Log.d("mapsdk", "primaryQueueId |$primaryQueueID| could not be found")
                        }
                    }
                } else {
                    logPrimaryQueueIDNotFound(poi, primaryQueueID)
                }
            }
        }
    }

    return queuesByCheckpoint
}

/**
 * Names of keywords whose isDisplayed flag is true.
 */
internal fun extractDisplayTagsIfExist(poiJsonObject: JsonObject): List<String> {
    return extractTagTypeIfExist(poiJsonObject,"isDisplayed",true)
}

internal fun extractEnableGrab(venueID: String, venueDataJsonObject: JsonObject): Boolean {
    val venueJsonObject = venueDataJsonObject.getAsJsonObject(venueID)
    return extractBooleanPropertyIfExists(venueJsonObject, "enableGrab", false)
}

/**
 * Each entry needs type and id; the result keeps file order as (type, id) pairs.
 */
internal fun extractExternalIdsIfExist(poiJsonObject: JsonObject): List<Pair<String, String>> {
    if (poiJsonObject.has("externalIds")) {
        val externalIdsJsonArray = poiJsonObject.get("externalIds").asJsonArray
        val externalIds = arrayListOf<Pair<String, String>>()
        for (externalIdEntryJsonElement in externalIdsJsonArray) {
            val externalIdEntryJsonObject = externalIdEntryJsonElement.asJsonObject
            val externalIdType = externalIdEntryJsonObject.get("type").asString
            val externalIdId = externalIdEntryJsonObject.get("id").asString
            val externalIdPair = externalIdType to externalIdId
            externalIds.add(externalIdPair)
        }
        return externalIds
    } else {
        return emptyList()
    }
}

/**
 * Returns null when pois is missing or not a usable file name, which makes venueListJSONtoObj skip
 * that venue. With a usable pois name, each of the six other keys is required.
 */
internal fun extractLLVenueFilesFromFilesJsonObject(filesJsonObject: JsonObject): LLVenueFiles? {
    if (filesJsonObject.has("pois")) {
        val poisFilename = filesJsonObject.get("pois").asString
        if (validPOISFileNameForData3Point0Format(poisFilename)) {
            val geoFilename = filesJsonObject.get("geoJson").asString
            val navFilename = filesJsonObject.get("nav").asString
            val spritesheetFilename = filesJsonObject.get("spritesheet").asString
            val styleFilename = filesJsonObject.get("style").asString
            val themeFilename = filesJsonObject.get("theme").asString
            val venueDataFilename = filesJsonObject.get("venueData").asString
            val llVenueFiles = LLVenueFiles(geoFilename, navFilename, poisFilename,
                    spritesheetFilename,
                    styleFilename, themeFilename, venueDataFilename)
            return llVenueFiles
        }
    }
    return null
}

/**
 * The files object is required; its absence throws rather than giving null.
 */
internal fun extractLLVenueFilesFromVenueListEntryJsonObject(venueListEntryJsonObject: JsonObject): LLVenueFiles? {
    val filesJsonObject = venueListEntryJsonObject.get("files").asJsonObject
    return extractLLVenueFilesFromFilesJsonObject(filesJsonObject)
}

/**
 * Index 0 is read as latitude and index 1 as longitude, the reverse of GeoJSON order.
 */
internal fun extractLatitudeFromBoundsPolygonJsonArrayPoint(pointJsonArray: JsonArray): Double {
    return pointJsonArray[0].asDouble
}

@Throws(Exception::class)
internal fun extractLinksIfExist(poiJsonObject: JsonObject): MutableList<Link>? {
    // No links key gives null rather than an empty list. Every link needs type and url. An unknown
    // type throws, and extractPOIs then drops the whole POI.
    if (poiJsonObject.has("links")) {
        val linksJsonArray = poiJsonObject.get("links").asJsonArray
        val links = arrayListOf<Link>()
        for (linkJsonElement in linksJsonArray) {
            val linkJsonObject = linkJsonElement.asJsonObject
            val linkType = linkJsonObject.get("type").asString
            val linkUrl = linkJsonObject.get("url").asString
            val linkLabel = extractStringPropertyIfExists(linkJsonObject, "label")

            val linkTypeEnum = when (linkType) {
                "primary" -> LinkType.PRIMARY
                "grab" -> LinkType.GRAB
                "menu" -> LinkType.MENU
                "shop" -> LinkType.SHOP
                else -> throw Exception("Unrecognized URL type |$linkType|")
            }

            // The repaired URL is kept even if it is still invalid, since repairInvalidURL only
            // logs that case; a MalformedURLException from it propagates like the unknown-type
            // error.
            val linkUrlRepaired = repairInvalidURL(linkUrl)
            val link = Link(linkTypeEnum, linkUrlRepaired, linkLabel)
            links.add(link)
        }
        return links
    } else {
        return null
    }
}

internal fun extractLongitudeFromBoundsPolygonJsonArrayPoint(pointJsonArray: JsonArray): Double {
    return pointJsonArray[1].asDouble
}

internal fun extractMeetingRoomCapacity(poiJsonObject: JsonObject): String? {
    // A missing capacity gives null. String.replace with a String argument matches the two
    // characters backslash and pipe as plain text and removes each occurrence.
    val capacityWithOptionalSuffix = poiJsonObject.get("capacity")?.asString
    return capacityWithOptionalSuffix?.replace("\\|", "")
}

/**
 * Resolves each raw edge against nodes and POIs by ID. Keys: s and d are node IDs, l the length, t
 * the type, o an optional POI, x indoor (default false), h the highway flag (default true), and p
 * an optional curve. An unknown node ID throws through !!, while an unknown POI ID is logged and
 * empties the whole result.
 */
internal fun extractNavEdges(navJsonObjects: JsonObject, navNodes: List<NavNode>, pois: List<POI>): List<NavEdge> {
    val navNodeLookup = indexNavNodesById(navNodes)
    val poisByID = indexPOIsById(pois)
    val navEdges = arrayListOf<NavEdge>()
    // Once set, the flag is never cleared, so a single bad POI reference removes every edge.
    var missingPOIsExistAndPathsShouldNotBeGenerated = false
    val navEdgesJsonArray = navJsonObjects.get("edges").asJsonArray
    for (navEdgeJsonElement in navEdgesJsonArray) {
        val navEdgeJsonObject = navEdgeJsonElement.asJsonObject
        val src = navEdgeJsonObject.get("s").asString
        val dst = navEdgeJsonObject.get("d").asString
        val length = navEdgeJsonObject.get("l").asDouble
        val type = navEdgeJsonObject.get("t").asString
        val poiId = extractStringPropertyIfExists(navEdgeJsonObject, "o")
        val indoor = extractBooleanPropertyIfExists(navEdgeJsonObject, "x", false)
        val highwayType = extractBooleanPropertyIfExists(navEdgeJsonObject, "h", true)
        val bezierPathDef = extractBezierPathDefinition(navEdgeJsonObject)
        val srcNavNode = navNodeLookup[src]!!
        val dstNavNode = navNodeLookup[dst]!!
        val pointOfInterest = if (poiId != null) {
            if (poisByID.containsKey(poiId)) {
                poisByID[poiId]!!
            } else {
                llLogWarning(IllegalStateException("POI ID |$poiId| does not exist for nav edge |$src| -> |$dst|"))
                missingPOIsExistAndPathsShouldNotBeGenerated = true
                null
            }
        } else {
            null
        }
        val navEdgeType = NavEdgeType.navEdgeTypeFor(type, indoor)
        // A positive l is used as is; otherwise the time is derived from the straight-line
        // distance between the two nodes.
        val transitDurationInMilliseconds = rawTransitTimeOrCalculateTransitTime(length, srcNavNode.latLng, dstNavNode.latLng)
        val navEdge = NavEdge(srcNavNode, dstNavNode, transitDurationInMilliseconds, navEdgeType, pointOfInterest, indoor, highwayType,bezierPathDef)
        navEdges.add(navEdge)
    }
    // If invalid POIs were found, do not return navigation edges.
    return if(missingPOIsExistAndPathsShouldNotBeGenerated) emptyList() else navEdges
}

/**
 * Each node needs floorId, id, lat and lng. An unknown floorId makes determineLevel throw for the
 * whole list, so buildings must be extracted first.
 */
internal fun extractNavNodes(navJsonObjects: JsonObject, buildings: List<Building>): List<NavNode> {
    val navNodes = arrayListOf<NavNode>()
    val navNodesJsonArray = navJsonObjects.get("nodes").asJsonArray
    for (navNodeJsonElement in navNodesJsonArray) {
        val navNodeJsonObject = navNodeJsonElement.asJsonObject
        val levelId = navNodeJsonObject.get("floorId").asString

        val navNodeId = navNodeJsonObject.get("id").asString
        val latitude = navNodeJsonObject.get("lat").asDouble
        val longitude = navNodeJsonObject.get("lng").asDouble
        val latLng = LatLng(latitude, longitude)
        val level = determineLevel(buildings, levelId)
        val navNode = NavNode(navNodeId, level, latLng)
        navNodes.add(navNode)
    }
    return navNodes
}

/**
 * Builds one clause from raw times. Example: start "9:00" and end "17:30" give hours 9 and 17,
 * minutes 0 and 30, and the from-to text. With both times null all four numbers are -1, so the
 * equal-time test below is true and the text is the open-24-hours string.
 */
fun extractOperatingHoursClause(rawDay: String, rawStartTime: String?, rawEndTime: String?, locale: Locale): OperatingHoursClause {
    // The pattern in deriveWeeklyOperatingHours only passes digits:digits or lastflight, so these
    // parses succeed for its input.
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
            // Also reached when both times are given and equal, such as "0:00-0:00".
            llConfig().requireApplicationContext().getString(R.string.ll_open_24_hours)
        } else if ("" != endTimeAsDeviceLocaleString) {
            // A start time with no end time falls through to the start time alone; when both are
            // null the first branch has already been taken.
            llConfig()
                    .requireApplicationContext()
                    .getString(
                        R.string.ll_from_start_time_to_end_time,
                        startTimeAsDeviceLocaleString,
                        endTimeAsDeviceLocaleString
                    )
        } else {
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

/**
 * Builds a POI from one JSON entry. It needs poiId, a position with latitude, longitude and
 * floorId, name, category and zoomRadius; any of these missing throws, and extractPOIs then skips
 * the POI. Other fields fall back to null, false, true or empty lists as below.
 */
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
    // additionalAttributes and the queue object are kept on the POI as raw JSON.
    val additionalAttributes = poiJsonObject["additionalAttributes"]?.asJsonObject
    val queueProperties = extractQueueProperties(poiJsonObject)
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
    // isSecurityLane is true only when the resolved queue type's ID is exactly "SecurityLane".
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
    // zoomRadius is read from the POI's top level, not from position.
    val zoomRadius = poiJsonObject["zoomRadius"].asInt
    val tags = extractTagsIfExist(poiJsonObject)
    val displayTags = extractDisplayTagsIfExist(poiJsonObject)
    val programmaticSearchTags = extractProgrammaticSearchTagsIfExist(poiJsonObject)
    val phone = extractStringPropertyIfExists(poiJsonObject, "phone")
    val links = extractLinksIfExist(poiJsonObject)
    // The searchable flag is read from the "isNavigable" key and is true when absent.
    val isUserSearchable = extractBooleanPropertyIfExists(poiJsonObject, "isNavigable", true)
    // The navigation-target flag starts false and the airline availability map starts empty for
    // every POI built here.
    val isNavigationTarget = false
    val showWindow = extractBooleanPropertyIfExists(poiJsonObject, "showWindow", true)
    val externalIds = extractExternalIdsIfExist(poiJsonObject)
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

/**
 * Reads the images property as a list of strings through the shared helper.
 */
fun extractPOIImages(poiJsonObject: JsonObject): List<String> {
    return extractJsonPropertyAsStringListIfExists(poiJsonObject, "images")
}

/**
 * Parses every POI entry of the object. The keys are ignored and each ID comes from the entry's
 * poiId. An entry that throws is logged and skipped, and section POIs are dropped, so the list can
 * be shorter than the input.
 */
fun extractPOIs(
    buildings: List<Building>,
    poiJsonObjects: JsonObject,
    locale: Locale,
    queueTypes: List<QueueType>
):List<POI> {
    val poiJsonObjectSet = poiJsonObjects.entrySet()

    val pois = ArrayList<POI>()
    poiJsonObjectSet.forEach({ poiJsonObjectMapEntry ->
        try {
            val poiJsonObject = poiJsonObjectMapEntry.value.asJsonObject
            val poi = extractPOI(buildings, poiJsonObject, locale, queueTypes)
            if (!poiRepresentsASection(poi)) {
                pois.add(poi)
            }
        } catch (exception: Throwable) {
            llLogWarning(exception)
        }
    })
    return pois
}

/**
 * Keywords whose isUserSearchable is false, the complement of extractTagsIfExist.
 */
fun extractProgrammaticSearchTagsIfExist(poiJsonObject: JsonObject): List<String> {
    return extractTagTypeIfExist(poiJsonObject, "isUserSearchable", false)
}

/**
 * Returns the queue object as raw JSON; a value that is not an object throws.
 */
fun extractQueueProperties(poiJsonObject:JsonObject):JsonObject? {
    if (poiJsonObject.has("queue")) {
        return poiJsonObject["queue"].asJsonObject
    } else {
        return null
    }
}

/**
 * Resolves a POI's queue object to its (type, subtype) entry. An unknown type or subtype ID logs
 * and gives null. A missing queueSubtype falls back to the SecurityLane general entry, which
 * throws when the venue lacks it, so extractPOIs drops that POI.
 */
fun extractQueueSubtypeForSecurityPOIs(queuePropertiesJsonObject:JsonObject?, queueTypes:List<QueueType>):Map.Entry<QueueType, QueueSubtype>? {
    if (null==queuePropertiesJsonObject) {
        // Was not a security lane POI
        return null
    } else if (queuePropertiesJsonObject.has("queueSubtype")) {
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
                Log.w("dorvomex", "Unsupported Queue Subtype |$queueSubtypeId|")
                return null
            }
        } else {
            Log.w("dorvomex", "Unsupported Queue Type |$queueTypeId|")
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
    // Blank input returns before any splitting.
    if (category.isBlank()) {
        return null
    }
    val categoryDotNotation = category
    val lastCategorySegment = splitDotNotation(categoryDotNotation).last()
    val categoryDotNotationWithLastSegmentRemoved = categoryDotNotation.removeSuffix(lastCategorySegment)
    // removeSuffix drops the separator left behind, so "airport.ae." becomes "airport.ae".
    return categoryDotNotationWithLastSegmentRemoved.removeSuffix(".")
}

/**
 * Keeps the names of keywords whose flag equals requiredValue. Each keyword must be an object with
 * that flag and a name, or reading it throws. Example: [{name: coffee, isUserSearchable: true},
 * {name: gate, isUserSearchable: false}] gives [coffee] for true and [gate] for false.
 */
fun extractTagTypeIfExist(poiJsonObject: JsonObject, keyForInclusionTest: String, requiredValue: Boolean): List<String> {
    val tags =
        if (poiJsonObject.has("keywords")) {
            val keywordsJsonArray = poiJsonObject["keywords"].asJsonArray
            val filteredKeywordObjects = keywordsJsonArray.filter {
                val keywordJsonObject = it.asJsonObject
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

/**
 * Keeps values scoring at least cutoff and then removes repeats. Each match value must be a
 * String, or the cast throws ClassCastException.
 */
fun extractUniqueStringsFromStringMatches(matches: List<StringMatch>, cutoff: Int): List<String> {
    val descriptionMatches = matches.filter { match -> match.score() >= cutoff }
    val descriptionStrings = descriptionMatches.map{ match -> match.value() as String }
    return toUniqueList(descriptionStrings)
}

fun extractVenueCategory(venueID:String, venueDataJsonObject:JsonObject):String {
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
    // A POI without operationHours gets null rather than an empty week.
    val operationalHoursString = poiJsonObject["operationHours"]?.asString
    if (null != operationalHoursString) {
        return deriveWeeklyOperatingHours(operationalHoursString, locale)
    }
    return null
}

/**
 * Drops features whose category starts with the section prefix. A collection without a feature
 * list is returned unchanged.
 */
fun filterOutSectionFeatures(featureCollection: FeatureCollection): FeatureCollection {
    val features = featureCollection.features()
    if (null != features) {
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
    // Example: types [Ground, Security, Security, Ground] with firstIndex 1 stop the loop at index
    // 3 and return 2. If the next edge is not security, firstIndex itself comes back.
    var index = firstIndex + 1
    while(index<navEdges.size && NavEdgeType.SecurityCheckpoint==navEdges[index].navEdgeType) {
        index++
    }
    // We've found index not a security checkpoint so back index up by 1 and return
    index--
    return index
}

/**
 * Same search as determineLevel, but it throws IllegalArgumentException and lists all buildings in
 * the message.
 */
fun findLevelById(buildings: List<Building>, levelID: String): Level {
    // Dump entire contents of buildings array for search by id
    return lookupLevelById(buildings, levelID) ?: throw IllegalArgumentException("No level matching |$levelID| found among buildings |${buildings}|")
}

/**
 * The first POI with that ID wins; no match throws.
 */
fun findPOIByPOIID(pois: List<POI>, poiID: String): POI {
    return pois.firstOrNull { it.id == poiID }
        ?: throw IllegalArgumentException("Could not find POI poiID=|$poiID|")
}

/**
 * Scales 0 to 1 onto 0 to 255 by truncation, so 0.5 gives 127 and 1.0 gives 255.
 */
fun floatAlphaToIntAlpha(fl: Float): Int {
    return (fl * 255).toInt()
}

// layout can contain "text-font": ["Noto Sans Regular","Arial Unicode MS Regular"]
// but we'll simplify things so that it contains only ["Noto Sans Regular"] defaulting to "Noto Sans Bold" in absence of "Noto Sans Regular" being present
fun forceFontGlyphsToNotoSans(layerJSONObject:JSONObject):JSONObject {
    // The layer is changed in place. A layer without layout or text-font is returned untouched.
    val layoutJSONObject = layerJSONObject.optJSONObject("layout")
    if (null!=layoutJSONObject) {
        val textFontJSONArray = layoutJSONObject.optJSONArray("text-font")
        if (null!=textFontJSONArray) {
            val size = textFontJSONArray.length()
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
            layoutJSONObject.remove("text-font")
            layoutJSONObject.put("text-font", newTextFontJSONArray)
        }
    }
    return layerJSONObject
}

/**
 * Wraps the ID in square brackets, so "poi-1" gives "[poi-1]".
 */
fun formatHiddenSearchFeatureForPOIWithBrackets(poiID: String): String {
    return "[${poiID}]"
}

/**
 * Writes {"poiId":"..."}, the JSON form that maybeExtractHiddenPOIIDFromQuery reads back.
 */
fun formatHiddenSearchFeatureForPOIWithJSON(poiID: String): String {
    val poiIDJsonObject = JsonObject()
    poiIDJsonObject.add("poiId", JsonPrimitive(poiID))
    return poiIDJsonObject.toString()
}

/**
 * The output is the form that maybeExtractSimPositionFromString parses back.
 */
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
    simPositionJsonObject.add("lat", JsonPrimitive(latLng.latitude))
    simPositionJsonObject.add("lng", JsonPrimitive(latLng.longitude))
    simPositionJsonObject.add("levelID", JsonPrimitive(levelID))
    rootJsonObject.add("simPosition", simPositionJsonObject)
    return rootJsonObject.toString()
}

/**
 * Gathers the levels at this ordinal from every building, so several buildings give several
 * levels. The !! throws before a venue is loaded.
 */
fun getAllLevelsForOrdinal(llState: LLState, ordinal: Int): List<Level> {
    val levels = ArrayList<Level>()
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
    // Both paint and layout must be present objects, even when the property lives in only one of
    // them; a missing one throws.
    val paintJsonObject = layerJsonObject["paint"].asJsonObject
    val layoutJsonObject = layerJsonObject["layout"].asJsonObject
    val hasPaintProperty = paintJsonObject.has(property)
    val hasLayoutProperty = layoutJsonObject.has(property)
    if (hasPaintProperty && hasLayoutProperty) {
        Log.w("dorvomex", "Metadata/selection contains property |$property| that's in both paint and layout")
    } else if (hasPaintProperty || hasLayoutProperty) {
        // Good outcome ✅
    } else {
        throw IllegalArgumentException("Metadata/selection missing property |$property| from paint or layout")
    }
    // When both hold the property, paint wins.
    if (hasPaintProperty) {
        return getPaintProperty(layerJsonObject, property)
    } else {
        return layoutJsonObject[property]
    }
}

fun getPaintProperty(layerJsonObject:JsonObject, property:String): JsonElement {
    return layerJsonObject.get("paint").asJsonObject.get(property)
}

/**
 * Keeps hits on one level by Level equality. Null input gives an empty list here, unlike
 * calculateResultCountByLevel, which returns null.
 */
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

/**
 * A later badge for the same POI replaces an earlier one.
 */
fun indexCustomBadgesByPOIID(customBadges: List<CustomBadge>): MutableMap<String, CustomBadge> {
    val customBadgesIndexedByPOIID: MutableMap<String, CustomBadge> = mutableMapOf()
    customBadges.forEach{
        customBadgesIndexedByPOIID[it.poi.id] = it
    }
    return customBadgesIndexedByPOIID
}

/**
 * Edges sharing both origin and destination collapse to the last one.
 */
fun indexNavEdgesByHashId(navEdges: List<NavEdge>): MutableMap<String, NavEdge> {
    val navEdgesByHashId = mutableMapOf<String, NavEdge>()
    navEdges.forEach { navEdge ->
        navEdgesByHashId[navEdgeHashId(navEdge)] = navEdge
    }
    return navEdgesByHashId
}

/**
 * Groups outgoing edges per node in input order; a node with no outgoing edge gets no key.
 */
fun indexNavEdgesByOrigin(navEdges: List<NavEdge>): Map<NavNode, List<NavEdge>> {
    val navEdgesByOriginNavNode = mutableMapOf<NavNode, MutableList<NavEdge>>()
    navEdges.forEach { navEdge ->
        val originNavNode = navEdge.originNavNode
        val navEdgesReferencingOriginNavNode = navEdgesByOriginNavNode[originNavNode] ?: ArrayList()
        navEdgesReferencingOriginNavNode.add(navEdge)
        navEdgesByOriginNavNode[originNavNode] = navEdgesReferencingOriginNavNode
    }
    return navEdgesByOriginNavNode
}

fun isDarkMapThemePropertyName(rawPropertyName: String) = rawPropertyName.startsWith("dark") && rawPropertyName.length > 4

fun indexNavNodesById(navNodes: List<NavNode>) = navNodes.associateBy { it.id }

fun indexPOIsById(pois: List<POI>) = pois.associateBy { it.id }

/**
 * Structure IDs ending in -global or -default are not buildings, and extractBuildings skips them.
 */
fun isNotGlobalStructure(structureId: String) = !structureId.endsWith("-global") && !structureId.endsWith("-default")
fun lookupBuildingById(buildings: List<Building>, id: String) = buildings.find { it.id == id }

/**
 * Returns the first level with that ID, scanning buildings in list order, or null if there is
 * none.
 */
fun lookupLevelById(buildings: List<Building>, levelID: String): Level? {
    return buildings.firstNotNullOfOrNull { building -> building.levels.find { levelID == it.id } }
}

/**
 * Falls back to the building's default level when no level has that ordinal.
 */
fun lookupLevelInBuildingForOrdinalOrBuildingDefault(building: Building, ordinal: Int): Level? {
    return building.levels.find { it.ordinal == ordinal } ?: building.defaultLevel
}

fun levelToLLLevel(level: Level?): LLLevel? = level?.let { LLLevel(it) }

/**
 * levelToLLLevel returns null only for null input, so the !! cannot fail for this list.
 */
fun levelsToLLLevels(levels: List<Level>) = levels.map { level -> levelToLLLevel(level)!! }


/**
 * Sets each POI feature's "text" to the POI's mapLabel, or to its name when mapLabel is null. Only
 * features whose properties have aiLayer "poi" are touched, and features with unknown IDs keep
 * their text. Every feature must carry a properties object, or reading it throws.
 */
fun injectPOILabels(featureCollection: String, pois: List<POI>): String {
    val poisById = indexPOIsByID(pois)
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
                    val poi = lookupPOIById(poisById, poiID)

                    poi?.let {
                        val labelToUse = it.mapLabel ?: it.name
                        propertiesJsonObject.addProperty("text", labelToUse)
                    }
                }
            }
        }
    }

    return featureCollectionJsonObject.toString()
}

/**
 * Adds a customBadge property holding the badge's Mapbox image ID to each POI feature that has a
 * badge.
 */
fun injectCustomBadges(featureCollection: String, customBadges: List<CustomBadge>): String {
    val customBadgesByPOIID = indexCustomBadgesByPOIID(customBadges)
    // The lookup map is built from the badges' own POIs, so every hit below has a badge and
    // getValue cannot fail.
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

/**
 * Compares the squared-degree areas from boundingBoxArea; equal areas give false.
 */
fun isBoundingBox1BiggerThanBoundingBox2(boundingBox1: Pair<LatLng, LatLng>, boundingBox2: Pair<LatLng, LatLng>): Boolean {
    return boundingBoxArea(boundingBox1) > boundingBoxArea(boundingBox2)
}

fun llLatLngToMapboxLatLng(llLatLng: LLLatLng?) = llLatLng?.let { LatLng(it.latitude, it.longitude) }

fun mapboxLatLngToLLatLng(mapboxLatLng: LatLng?) = mapboxLatLng?.let { LLLatLng(it) }

fun logPrimaryQueueIDNotFound(poi: POI, primaryQueueId: String) {
    Log.d(
        "dorvomex",
        "POI |$poi| has |primaryQueueId| of |$primaryQueueId| but no |queueType|"
    )
}

/**
 * Resolves a navigation point to a location: a POI by ID, which throws if unknown; a position
 * through its level ID; or the current location, which may itself be null. With no else branch,
 * these cases plus null cover every LLNavigationPoint.
 */
fun makeLLLocationForLLNavigationPoint(
    llNavigationPoint: LLNavigationPoint?,
    pois: List<POI>,
    buildings: List<Building>,
    currentLocation: CurrentLocation?
): LLLocation? = when(llNavigationPoint) {
    null -> null
    is LLNavigationPointForPOI -> findPOIByPOIID(pois, llNavigationPoint.poiID)
    is LLNavigationPointForPosition -> makeLLLocationForPosition(llNavigationPoint, buildings)
    is LLNavigationPointForCurrentLocation -> currentLocation
}

/**
 * An unknown level ID throws from findLevelById; the radius is always
 * DEFAULT_LL_LOCATION_FOR_POSITION_RADIUS.
 */
fun makeLLLocationForPosition(llNavigationPoint: LLNavigationPointForPosition, buildings: List<Building>): LLLocation {
    val mapboxLatLng = LatLng(llNavigationPoint.latitude, llNavigationPoint.longitude)
    val level = findLevelById(buildings, llNavigationPoint.levelID)
    return LLLocation(
            latLng = mapboxLatLng,
            level = level,
            radius = DEFAULT_LL_LOCATION_FOR_POSITION_RADIUS,
            name = llNavigationPoint.name
        )
}

/**
 * Only latitude and longitude are set on the android.location.Location.
 */
fun makeLocationFromLatLng(latLng: LatLng): Location {
    val location = Location("")
    location.latitude = latLng.latitude
    location.longitude = latLng.longitude
    return location
}

/**
 * Prefixes the POI ID, so "poi-1" gives "llcustom:poi-1".
 */
fun mapboxImageID(poiID: String) = "llcustom:$poiID"

// Accepts either a query matching HIDDEN_POI_ID_QUERY_REGEX or a JSON object holding a string "poiId".
fun maybeExtractHiddenPOIIDFromQuery(str: String?): String? {
    // Null stays null, and surrounding whitespace is ignored.
    val trimmedQuery = str?.trim()
    val hiddenPOIIDQueryRegex = HIDDEN_POI_ID_QUERY_REGEX
    return trimmedQuery?.let { query ->
        if (hiddenPOIIDQueryRegex.matches(query)) {
            // Group 1 of the regex is taken as the ID.
            hiddenPOIIDQueryRegex.matchEntire(query)!!.groupValues[1]
        } else {
            try {
                // Valid JSON that is not an object makes asJsonObject throw IllegalStateException,
                // and malformed text throws a JsonParseException subtype; both are caught below
                // and give null, as does a poiId that is not a string.
                val poiIdJsonElement = JsonParser.parseString(query).asJsonObject.get("poiId")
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

/**
 * ordinalId comes from the origin node's level and is stored as an Int, so
 * navigationFeaturesForOrdinal keeps the edge only on that level. s and d carry the node IDs.
 */
fun makeFeaturePropertiesForNavEdge(navEdge: NavEdge, isPrimary: Boolean): JsonObject {
    val navEdgeFeatureProperties = JsonObject()
    navEdgeFeatureProperties.addProperty("ordinalId", navEdge.originNavNode.level.ordinal)
    navEdgeFeatureProperties.addProperty("s", navEdge.originNavNode.id)
    navEdgeFeatureProperties.addProperty("d", navEdge.destinationNavNode.id)
    navEdgeFeatureProperties.addProperty("strokeColor", "#ff00ff")

    if(isPrimary) {
        // Primary routes choose a category by edge type, so a Train edge gives "nav.train". Every
        // edge of an alternative route gets "nav.alternative", whatever its type.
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
    // Parses "yyyy-MM-dd'T'HH:mm:ss" text as UTC: appending "-0000" fills the Z pattern with a
    // zero offset. The Calendar's zone is set to UTC as well, so its fields read the same clock
    // time as the input.
    val settingTimezoneSoTimezoneDigitsAreNotOutputted = "-0000"
    val assetVersionWithTimezone = "$assetVersion$settingTimezoneSoTimezoneDigitsAreNotOutputted"
    val cal = Calendar.getInstance()
    cal.timeZone = TimeZone.getTimeZone("UTC")
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
    val date = simpleDateFormat.parse(assetVersionWithTimezone)

    if (date != null) {
        cal.time = date
    } else {
        throw java.text.ParseException("Could not parse $assetVersion", 0)
    }

    return cal
}


/**
 * Color.parseColor needs a leading '#' for hex, so one is added when absent: "71983E" becomes
 * "#71983E".
 */
fun parseColorString(colorString: String): Int {
    val colorStringWellFormedForParsing = if(!colorString.startsWith("#")) {
        "#$colorString"
    } else {
        colorString
    }
    return Color.parseColor(colorStringWellFormedForParsing)
}

/**
 * The dark value wins when the dark object has the key. The base key is required even when it is
 * overridden. Values go to Color.parseColor as they are, so they must already include '#'.
 */
fun parseLLUIThemeColorForKey(colorsJsonObject: JsonObject, colorsDarkJsonObject: JsonObject?, key: String): Int {
    val valueForKey = colorsJsonObject.get(key).asString
    val valueForKeyDark = if(colorsDarkJsonObject != null) colorsDarkJsonObject?.get(key)?.asString else null
    val valueToUse = valueForKeyDark ?: valueForKey
    return Color.parseColor(valueToUse)
}

/**
 * Reads the simPosition form written by formatSimPositionString. Null or blank text gives null. A
 * missing simPosition throws, any missing lat, lng or levelID throws IllegalArgumentException, and
 * an unknown level throws from determineLevel.
 */
fun maybeExtractSimPositionFromString(buildings: List<Building>, s: String?): CurrentLocation? {
    val currentLocation = if ((s != null) && (s.isNotBlank())) {
        val jsonObject = JsonParser.parseString(s).asJsonObject
        val simPositionJSONObject = jsonObject.get("simPosition").asJsonObject
        val lat = if (simPositionJSONObject.has("lat")) simPositionJSONObject.get("lat").asDouble else null
        val lng = if (simPositionJSONObject.has("lng")) simPositionJSONObject.get("lng").asDouble else null
        val levelID = if (simPositionJSONObject.has("levelID")) simPositionJSONObject.get("levelID").asString else null

        if ((lat == null) || (lng == null) || (levelID == null)) throw IllegalArgumentException("Could not extract a valid simulated position from |$s|")

        val latLng = LatLng(lat, lng)
        val level = determineLevel(buildings, levelID)

        createCurrentLocation(latLng, level)
    } else {
        null
    }

    return currentLocation
}

/**
 * Joins the waypoints' text with "->", so waypoints A, B and C give "A->B->C". No arrow is added
 * while the text built so far is blank.
 */
fun navEdgesToString(navPath: NavPath): String {
        var s = ""
        navPath.wayPoints.forEach {
            val otherWhitespaceIfNeeded = if (!s.isBlank()) {
                "->"
            } else {
                ""
            }
            s = "$s$otherWhitespaceIfNeeded$it"
        }
        return s
}

/**
 * Lists the nodes along the path: the first edge's origin, then each edge's destination, so n
 * edges give n+1 nodes. If isPathFromOriginToDestination rejects the edges it throws, and an empty
 * path gives an empty list.
 */
fun navPathToNavNodeList(navPath: NavPath): List<NavNode> {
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
            emptyList()
        }
}

/**
 * Blank text, whitespace included, becomes null; regex groupValues hold "" for groups that did not
 * match.
 */
fun nullIfBlank(s: String): String? = if (s.isBlank()) null else s

/**
 * Themes and merges every level with this ordinal across all buildings into one collection. Each
 * raw string is parsed and themed again on every call.
 */
fun mergeFeatureCollectionsForOrdinal(llState: LLState, ordinal: Int): FeatureCollection {
    val featureCollectionForOrdinal = llState.mapboxFeatureCollectionForLevel.filterKeys {
        ordinal == it.ordinal
    }
    val themedGeoJSONFeatureCollections = featureCollectionForOrdinal.map { (_, unfilteredRawGeoJSONString) ->
        val themedGeoJSONFeatureCollection = applyMapTheme(llState, unfilteredRawGeoJSONString)
        themedGeoJSONFeatureCollection
    }
    return mergeThemedGeoJSONFeatureCollections(themedGeoJSONFeatureCollections)
}


/**
 * Concatenates features in list order; collections without a feature list add nothing.
 */
fun mergeThemedGeoJSONFeatureCollections(
    themedGeoJSONFeatureCollections: List<FeatureCollection>
): FeatureCollection {
    val mergedFeatures = mutableListOf<Feature>()
    themedGeoJSONFeatureCollections.map {themedGeoJSONFeatureCollection ->
        val otherFeatures = themedGeoJSONFeatureCollection.features()
        if(otherFeatures != null) {
            mergedFeatures.addAll(otherFeatures!!)
        }}
    return FeatureCollection.fromFeatures(mergedFeatures)
}

/**
 * Keeps features whose ordinalId equals ordinal and is held as an Int; features without the
 * property, or holding another number type, are dropped. The !! throws if the collection has no
 * feature list.
 */
fun navigationFeaturesForOrdinal(featureCollectionForNavigation: FeatureCollection, ordinal: Int): FeatureCollection {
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
    return FeatureCollection.fromFeatures(navigationFeaturesForOrdinal)
}

/**
 * Reads the custom actions asset. It must be an object with a places array whose items are objects
 * holding behavior, value, name, icon and normalColor strings. Any failure, a missing file
 * included, is rethrown as a JsonParseException naming the file.
 */
fun loadCustomActions(customActionsFilePath: String): List<CustomAction> {
    return try {
        val customActionsFileContentsAsString = readAssetFromAssetsDirectoryAsString(llConfig().requireApplicationContext(), customActionsFilePath)
        val jsonObject = JsonParser.parseString(customActionsFileContentsAsString).asJsonObject
        if (jsonObject.has("places")) {
            val placesJSONArray = jsonObject.get("places").asJsonArray
            placesJSONArray.mapIndexed { index, elem ->
                if (elem !is JsonObject) throw JsonParseException("expected JSON to contain key places of type JsonObject but received type |${elem::class.java}| at index |$index|")
                val requiredKeys = listOf("behavior", "value", "name", "icon", "normalColor")
                // map is used only for its checks; the first missing key throws.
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

/**
 * The dark object's font for the key wins; the base font must exist either way.
 */
internal fun parseLLUIThemeFontForKey(
    fontsJsonObject: JsonObject,
    fontsDarkJsonObject: JsonObject?,
    key: String
): LLUIFont {
    val fontJsonObjectAux = fontsJsonObject.get(key).asJsonObject
    val fontJsonObjectOverride = fontsDarkJsonObject?.get(key)?.asJsonObject
    val fontJsonObject = fontJsonObjectOverride ?: fontJsonObjectAux
    return parseLLUIThemeFontJsonObject(fontJsonObject)
}

/**
 * "normal" and "bold" map to styles of the default typeface. A number such as "500" is used as the
 * weight from API 28 on, where any other text throws NumberFormatException; below API 28 every
 * other value gives normal.
 */
internal fun parseLLUIThemeFontJsonObject(fontJsonObject: JsonObject): LLUIFont {
    // e.g. "fontWeight": "400"
    val fontWeightAsString = fontJsonObject.get("fontWeight").asString

    val typeface =
        if (fontWeightAsString == "normal") {
            Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        } else if (fontWeightAsString == "bold") {
            Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Typeface.create() with a numeric weight needs API 28
            Typeface.create(Typeface.DEFAULT, fontWeightAsString.toInt(), false)
        } else {
            Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        }

    // e.g. "fontSize": "42sp"
    var fontSizeAsString = fontJsonObject.get("fontSize").asString

    // A trailing "sp" is cut, so "42sp" gives 42.0; other units make toFloat throw. The number is
    // stored as given, not converted to pixels.
    if (fontSizeAsString.endsWith("sp")) {
        fontSizeAsString = fontSizeAsString.subSequence(0, fontSizeAsString.length - 2).toString()
    }
    val textSize = fontSizeAsString.toFloat()

    return LLUIFont(typeface, textSize)
}

/**
 * Parses the base theme and the optional dark override. Each color and font key is resolved from
 * the base with the dark value winning, and a key missing from the base throws. The argument order
 * below must match LLUITheme's constructor, since the arguments are positional.
 */
internal fun parseLLUIThemeJson(jsonString: String, jsonDarkString: String?): LLUITheme {
    val themeJsonObject = JsonParser.parseString(jsonString).asJsonObject
    val colorsJsonObject = themeJsonObject.getAsJsonObject("colors")
    val fontsJsonObject = themeJsonObject.getAsJsonObject("fonts")

    // With no dark string every override is null, and only base values are used.
    val themeDarkJsonObject: JsonObject? = jsonDarkString?.let { JsonParser.parseString(it).asJsonObject }
    val colorsDarkJsonObject: JsonObject? = themeDarkJsonObject?.getAsJsonObject("colors")
    val fontsDarkJsonObject: JsonObject? = themeDarkJsonObject?.getAsJsonObject("fonts")

    val globalPrimary = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "globalPrimary")
    val globalPrimaryText = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "globalPrimaryText")
    val globalPrimaryButton = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "globalPrimaryButton")
    val globalPrimaryButtonHover =
        parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "globalPrimaryButtonHover")
    val globalPrimaryButtonText = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "globalPrimaryButtonText")
    val globalSecondary = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "globalSecondary")
    val globalSecondaryText = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "globalSecondaryText")
    val globalSecondaryButton = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "globalSecondaryButton")
    val globalSecondaryButtonHover =
        parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "globalSecondaryButtonHover")
    val globalSecondaryButtonText =
        parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "globalSecondaryButtonText")
    val globalBackground = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "globalBackground")
    val globalOverlay = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "globalOverlay")
    val mapNavBackground = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "mapNavBackground")
    val mapNavText = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "mapNavText")
    val mapNavSearchResults = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "mapNavSearchResults")
    val mapNavSearchResultsText =
        parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "mapNavSearchResultsText")
    val widgetBackground = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "widgetBackground")
    val widgetText = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "widgetText")
    val widgetIcons = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "widgetIcons")
    val myLocationPrimaryButton =
        parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "myLocationPrimaryButton")
    val myLocationPrimaryButtonHover =
        parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "myLocationPrimaryButtonHover")
    val statusWaitTimeBackground =
        parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "statusWaitTimeBackground")
    val statusWaitTimeText = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "statusWaitTimeText")
    val statusOnTimeAndOpenBackground =
        parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "statusOnTimeAndOpenBackground")
    val statusOnTimeAndOpenText = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "statusOnTimeAndOpenText")
    val statusClosedDepartedArrivedOccupiedBackground =
        parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "statusClosedDepartedArrivedOccupiedBackground")
    val statusClosedDepartedArrivedOccupiedText =
        parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "statusClosedDepartedArrivedOccupiedText")
    val statusSuccessBackground =
        parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "statusSuccessBackground")

    // Font
    val h1_regular_overridden =
        parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H1_Regular")
    val h1_medium_overridden =
        parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H1_Medium")
    val h2_light_overridden =
        parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H2_Light")
    val h2_regular_overridden =
        parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H2_Regular")
    val h2_medium_overridden =
        parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H2_Medium")
    val h2_bold_overridden =
        parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H2_Bold")
    val h3_regular_overridden =
        parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H3_Regular")
    val h3_medium_overridden =
        parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H3_Medium")
    val h3_bold_overridden =
        parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H3_Bold")
    val h4_regular_overridden =
        parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H4_Regular")
    val h4_medium_overridden =
        parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H4_Medium")
    val h5_regular_overridden =
        parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H5_Regular")
    val h5_medium_overridden =
        parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H5_Medium")
    val h6_regular_overridden =
        parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H6_Regular")
    val h6_medium_overridden =
        parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H6_Medium")

    return LLUITheme(
        globalPrimary,
        globalPrimaryText,
        globalPrimaryButton,
        globalPrimaryButtonHover,
        globalPrimaryButtonText,
        globalSecondary,
        globalSecondaryText,
        globalSecondaryButton,
        globalSecondaryButtonHover,
        globalSecondaryButtonText,
        globalBackground,
        globalOverlay,
        mapNavBackground,
        mapNavText,
        mapNavSearchResults,
        mapNavSearchResultsText,
        widgetBackground,
        widgetText,
        widgetIcons,
        myLocationPrimaryButton,
        myLocationPrimaryButtonHover,
        statusWaitTimeBackground,
        statusWaitTimeText,
        statusOnTimeAndOpenBackground,
        statusOnTimeAndOpenText,
        statusClosedDepartedArrivedOccupiedBackground,
        statusClosedDepartedArrivedOccupiedText,
        statusSuccessBackground,
        h1_regular_overridden,
        h1_medium_overridden,
        h2_light_overridden,
        h2_regular_overridden,
        h2_medium_overridden,
        h2_bold_overridden,
        h3_regular_overridden,
        h3_medium_overridden,
        h3_bold_overridden,
        h4_regular_overridden,
        h4_medium_overridden,
        h5_regular_overridden,
        h5_medium_overridden,
        h6_regular_overridden,
        h6_medium_overridden
    )
}

/**
 * Arrays and objects go to Mapbox as raw expression text, and strings and numbers become literals.
 * Booleans, JSON null and anything else throw.
 */
internal fun parseMapBoxExpression(jsonElement: JsonElement): Expression {
    return if (jsonElement.isJsonArray) {
        val asJsonArray = jsonElement.asJsonArray
        val arrayAsString = asJsonArray.toString()
        Expression.raw(arrayAsString)
    } else if (jsonElement.isJsonObject) {
        val asJsonObject = jsonElement.asJsonObject
        val jsonObjectToString = asJsonObject.toString()
        Expression.raw(jsonObjectToString)
    } else if (jsonElement.isJsonPrimitive) {
        val jsonPrimitive = jsonElement.asJsonPrimitive
        val primitive =
            if (jsonPrimitive.isString) {
                jsonPrimitive.asString
            } else if (jsonPrimitive.isNumber) {
                jsonPrimitive.asNumber
            } else {
                throw IllegalArgumentException("Unhandled JsonPrimitive |$jsonPrimitive| while parsing to Mapbox Expression")
            }
        Expression.literal(primitive)
    } else {
        throw IllegalArgumentException("Unhandled JsonElement |$jsonElement| while parsing to Mapbox Expression")
    }
}

internal fun prependHTTPSIfMissingFromURL(url: String): String {
    val urlWithHTTP =
        if (url.startsWith("https://") || url.startsWith("http://")) {
            url
        } else {
            "https://$url"
        }
    return urlWithHTTP
}

// Example args:
//   json: "["gates","qrs","bag drop"]"
internal fun queueSubtypesJSONToObj(
    json: String,
    availableQueueSubtypes: List<QueueSubtype>
): List<QueueSubtype> {
    // Each ID must be a string found in availableQueueSubtypes, or first throws
    // NoSuchElementException. The order follows the JSON array.
    val jsonArray = JsonParser.parseString(json).asJsonArray
    val queueSubtypes = jsonArray.map { queueSubtypeID ->
        val queueSubtypeIDAsString = queueSubtypeID.asString
        availableQueueSubtypes.first { queueSubtype -> queueSubtype.id == queueSubtypeIDAsString }
    }
    return queueSubtypes
}

// Example args:
//   selectedQueueSubtypes: QueueSubtype security_checkpoint [TSA Pre, General passenger queue]
// Example return value:
//   ["tsa_pre","standard"]
internal fun queueSubtypesObjToJSON(selectedQueueSubtypes: List<QueueSubtype>): String {
    // Writes the IDs between quotes, unescaped and comma-separated; an empty list gives "[]".
    val jsonAsStringBuilder = StringBuilder()

    val quotationMark = "\""
    jsonAsStringBuilder.append("[")
    selectedQueueSubtypes.forEachIndexed { index, selectedQueueSubtype ->
        jsonAsStringBuilder.append(quotationMark).append(selectedQueueSubtype.id).append(quotationMark)
        if (index != selectedQueueSubtypes.lastIndex) {
            jsonAsStringBuilder.append(",")
        }
    }
    jsonAsStringBuilder.append("]")
    return jsonAsStringBuilder.toString()
}

/*
// selectedQueueSubtypes: queueType=QueueType(id=security_checkpoint, name=Security Checkpoint, color=#f6d100, iconUrl=null, region=com.dorvomex.sdk.private.Region@1db1bc56)
// selectedQueueSubtypes: queueType=QueueType(id=passport_control, name=Passport Control, color=#008a6c, iconUrl=null, region=com.dorvomex.sdk.private.Region@1db1bc56)
// selectedQueueSubtypes: queueType=QueueType(id=lounge_queue, name=Lounge Queue, color=#831882, iconUrl=null, region=com.dorvomex.sdk.private.Region@1db1bc56)
 */
internal fun selectedQueueSubtypesObjToJSON(selectedQueueSubtypes: Map<QueueType, List<QueueSubtype>>): String {
    // Each entry is written as "typeId": followed by its subtype array, inside square brackets, so
    // one entry gives ["security_checkpoint":["tsa_pre"]]. The text becomes part of the cache key
    // from calculateCacheKeyForNavEdgesFiltered.
    val quotationMark = "\""
    val jsonAsStringBuilder = StringBuilder()
    jsonAsStringBuilder.append("[")
    selectedQueueSubtypes.forEach { selectedQueueSubtype ->
        // e.g. "security_checkpoint"
        jsonAsStringBuilder.append(quotationMark).append(selectedQueueSubtype.key.id).append(quotationMark)
        jsonAsStringBuilder.append(":")

        jsonAsStringBuilder.append(queueSubtypesObjToJSON(selectedQueueSubtype.value))
    }
    jsonAsStringBuilder.append("]")
    return jsonAsStringBuilder.toString()
}

/**
 * Reads back what recentSearchesObjToJSON writes. A SearchResultPOI whose POI ID is no longer
 * known throws through !!, and an unknown type throws IllegalArgumentException.
 */
internal fun recentSearchesJSONToObj(
    json: String,
    poisByID: Map<String, POI>
): List<SearchResult> {
    val recentSearches = mutableListOf<SearchResult>()

    val jsonArray = JsonParser.parseString(json).asJsonArray
    jsonArray.forEach { recentSearchElement ->
        val recentSearchJSONObject = recentSearchElement.asJsonObject
        val recentSearchType = recentSearchJSONObject["type"].asString
        val recentSearchValue =
            recentSearchJSONObject["value"].asString!!
        val recentSearch =
            when (recentSearchType) {
                "SearchSuggestion" -> {
                    SearchSuggestion(recentSearchValue)
                }

                "SearchResultPOI" -> {
                    val poi = lookupPOIById(poisByID, recentSearchValue)!!
                    SearchResultPOI(poi)
                }

                else -> {
                    throw IllegalArgumentException("Can't instantiate SearchResult for |$recentSearchElement|")
                }
            }
        recentSearches.add(recentSearch)
    }
    return recentSearches
}

/**
 * Writes an array of {"type": ..., "value": ...} objects, the value being the suggestion text or
 * the POI ID. Backslashes are doubled before quotes are escaped, so a quote in a suggestion is
 * written as backslash-quote.
 */
internal fun recentSearchesObjToJSON(recentSearches: List<SearchResult>): String {
    val jsonAsStringBuilder = StringBuilder()

    val quotationMark = "\""
    jsonAsStringBuilder.append("[")
    recentSearches.forEachIndexed { index, recentSearch ->
        jsonAsStringBuilder.append("{")
        jsonAsStringBuilder.append(quotationMark).append("type").append(quotationMark)
        jsonAsStringBuilder.append(":")
        jsonAsStringBuilder.append(quotationMark).append(
            when (recentSearch) {
                is SearchSuggestion -> {
                    "SearchSuggestion"
                }

                is SearchResultPOI -> {
                    "SearchResultPOI"
                }

                else -> {
                    throw IllegalArgumentException("Can't get type for SearchResult subclass |$recentSearch|")
                }
            }
        ).append(quotationMark)
        jsonAsStringBuilder.append(",")
        jsonAsStringBuilder.append(quotationMark).append("value").append(quotationMark)
        jsonAsStringBuilder.append(":")
        jsonAsStringBuilder.append(quotationMark).append(
            when (recentSearch) {
                is SearchSuggestion -> {
                    recentSearch.searchSuggestion
                }

                is SearchResultPOI -> {
                    recentSearch.poi.id
                }

                else -> {
                    throw IllegalArgumentException("Can't get value for SearchResult subclass |$recentSearch|")
                }
            }.replace("\\", "\\\\").replace("\"", "\\\"")
        ).append(quotationMark)
        jsonAsStringBuilder.append("}")
        if (index != recentSearches.lastIndex) {
            jsonAsStringBuilder.append(",")
        }
    }
    jsonAsStringBuilder.append("]")
    return jsonAsStringBuilder.toString()
}

// Remove source-layer and use source
// e.g. Remove "source-layer": "background C (DB22)" from "id": "background"
// e.g. Remove "source-layer": "building labels" from "id": "building labels"
@Throws(JSONException::class)
internal fun removeSourceLayer(layerJSONObject: JSONObject): JSONObject {
    // The key is dropped after addSourceToLayerIfMissing has already used it; layers without
    // source-layer are untouched.
    if (layerJSONObject.optString("source-layer").isNotEmpty()) layerJSONObject.remove("source-layer")
    return layerJSONObject
}

/**
 * The sources section is removed from the style output; transformStyleJSON does this as its last
 * step.
 */
internal fun removeSourcesSectionFromStyleJSON(styleJSONObject: JSONObject) {
    if (styleJSONObject.has("sources")) styleJSONObject.remove("sources")
}

/**
 * The order matters: spaces become %20 first, then https is added so java.net.URL can parse the
 * text, then the query is encoded again. A URL still invalid after this is logged and returned
 * anyway, while a MalformedURLException from encodeURLQuery propagates.
 */
internal fun repairInvalidURL(urlOriginal: String): String {
    val urlWithSpacesFixed = replaceSpacesInURL(urlOriginal)
    val urlWithVenueIDFixed = urlWithSpacesFixed
    val urlWithHTTP = prependHTTPSIfMissingFromURL(urlWithVenueIDFixed)
    val urlQueryEncoded = encodeURLQuery(urlWithHTTP)
    val repairedURL = urlQueryEncoded
    val wasRepairedURLValid = isURLValid(repairedURL)
    if (!wasRepairedURLValid) {
        llLogWarning(IllegalArgumentException("Found invalid URL |$repairedURL| in POI links"))
    }
    return repairedURL
}

@Throws(JSONException::class)
internal fun substituteLegacySourceLayer(sourceLayer: String, layerID: String): String {
    // Two layer IDs are matched first, then the source-layer is tested against the legacy regexes
    // in the order shown. The first hit wins, and no hit throws JSONException.
    return when {
        "building labels" == layerID -> {
            "llBuildingLabelsSource"
        }

        "nav - line animation" == layerID -> {
            "llAnimatedNavSource"
        }

        SOURCE_LEGACY_LAYER_NAV_REGEX.containsMatchIn(sourceLayer) -> {
            "llNavSource"
        }

        SOURCE_LEGACY_LAYER_ORDINAL_REGEX.containsMatchIn(sourceLayer) -> {
            "llOrdinalSource"
        }

        // e.g. "source-layer": "background C (DB22)"
        SOURCE_LEGACY_LAYER_BACKGROUND_REGEX.containsMatchIn(sourceLayer) -> {
            "llBackgroundSource"
        }

        else -> {
            throw JSONException("Don't understand |source-layer| |$sourceLayer| in layer |$layerID|")
        }
    }
}

/**
 * Only spaces are replaced, so "a b" becomes "a%20b".
 */
internal fun replaceSpacesInURL(url: String) = url.replace(" ", "%20")

// Makes the "background" layer use the venue fill color of the current theme
@Throws(JSONException::class)
internal fun setMapboxBackgroundLayerBackgroundColorToBaseMapVenueFillColor(
    layerJSONObject: JSONObject,
    darkMode: Boolean,
    mapBoxThemeRules: Map<Boolean, Map<String, Map<String, Any>>>
): JSONObject {
    // Only the layer with id "background" changes; any other layer comes back as the same object.
    if ("background" != layerJSONObject.getString("id")) {
        return layerJSONObject
    }
    // getValue throws if this mode's theme lacks basemap.venue or its fillColor. The dark map
    // holds only prefixed attributes, so the dark theme needs a darkFillColor rule.
    val fillColor = mapBoxThemeRules.getValue(darkMode).getValue("basemap.venue").getValue("fillColor")
    // The layer goes through Gson so setPaintProperty can work on a JsonObject; the result is a
    // new JSONObject.
    val layerJsonObject = convertJSONObjectToGsonJsonObject(layerJSONObject)
    setPaintProperty(layerJsonObject, "background-color", Expression.ExpressionLiteral(fillColor))
    return convertGsonJsonObjectToJSONObject(layerJsonObject)
}

/**
 * Replaces or creates the paint entry, and a layer without paint gets a new one. The expression's
 * string form is parsed back as JSON for storage.
 */
internal fun setPaintProperty(layerJsonObject: JsonObject, property: String, expression: Expression) {
    val paintJsonObject: JsonObject
    if (layerJsonObject.has("paint")) {
        paintJsonObject = layerJsonObject.get("paint").asJsonObject
        paintJsonObject.remove(property)
    } else {
        paintJsonObject = JsonObject()
        layerJsonObject.add("paint", paintJsonObject)
    }
    paintJsonObject.add(property, JsonParser.parseString(expression.toString()))
}

/**
 * Converts a scaled-pixel size to whole pixels, truncated; sp units follow the user's font scale.
 */
internal fun spToPx(sp: Float, context: Context): Int {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics).toInt()
}

/**
 * Mapbox adds .json and .png to the sprite base name, so the cached sprite files must be named
 * spritesheet.json and spritesheet.png in this directory.
 */
internal fun spriteSheetFileBaseNameInCacheDir(accountID: String, venueID: String, venueVersion: String): String {
    return spriteSheetFilesPathInCacheDir(accountID, venueID, venueVersion) + "spritesheet"
}

/**
 * A layer with source-layer gets a legacy mapping. One without it gets "composite" only when its
 * ID is in SOURCE_IDS_TO_IGNORE, and transformStyleLayersJSON then drops it unless it is the
 * background. Any other layer throws.
 */
fun substituteSourceLayer(layersJSONObject: JSONObject, layerID: String): String {
    val sourceLayerRaw = layersJSONObject.optString("source-layer")
    if (sourceLayerRaw.isNotEmpty()) {
        return substituteLegacySourceLayer(sourceLayer = sourceLayerRaw, layerID = layerID)
    } else {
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

/**
 * Points glyphs at the base name from glyphsFilesBaseNameInAssetsDir.
 */
fun transformStyleGlyphs(styleJSONObject: JSONObject) {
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

    // org.json is used for the whole pass, and each step below changes this one object.
    val styleJSONObject = JSONObject(rawStyleJSON)

    transformStyleGlyphs(styleJSONObject = styleJSONObject)

    transformStyleSprite(accountID, venueID, venueVersion, styleJSONObject)

    // The layers need the theme rules because the background color comes from them.
    transformStyleLayersJSON(
        styleJSONObject = styleJSONObject,
        darkMode = darkMode,
        mapBoxThemeRules = mapBoxThemeRules
    )

    // Runs after the layers, so every layer has its own source before the sources section is
    // removed.
    removeSourcesSectionFromStyleJSON(styleJSONObject = styleJSONObject)

    return styleJSONObject.toString()
}

fun transformStyleLayersJSON(
    styleJSONObject: JSONObject,
    darkMode: Boolean,
    mapBoxThemeRules: Map<Boolean, Map<String, Map<String, Any>>>
) {
    // Builds a new layers array. Each layer gets a source, composite layers other than background
    // are dropped, the source is checked, source-layer is removed, fonts are set to a single Noto
    // Sans face, and the background is recolored.
    val layersJSONArray = styleJSONObject.getJSONArray("layers")
    val outputLayersJSONArray = JSONArray()

    for (index in 0 until layersJSONArray.length()) {
        val originalLayerJSONObject = layersJSONArray.getJSONObject(index)
        // Must run first, because getString("source") below throws on a layer that still lacks
        // one.
        val layerJSONObject = addSourceToLayerIfMissing(originalLayerJSONObject)

        val source = layerJSONObject.getString("source")
        val id = layerJSONObject.getString("id")

        // Filtering comes before validateSourceName, which would throw for a non-background layer
        // whose source is not in SOURCES_LL.
        if (source == "composite" &&
            id != "background") {
            Log.i(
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

    // Replaces the whole array, so dropped layers are gone from the style.
    styleJSONObject.put("layers", outputLayersJSONArray)

}

fun transformStyleSprite(
    accountID: String,
    venueID: String,
    venueVersion: String,
    styleJSONObject: JSONObject
) {
    // The sprite base path is built from account, venue and version, so each version has its own
    // cached sprite.
    styleJSONObject.put(
        "sprite",
        spriteSheetFileBaseNameInCacheDir(
            accountID = accountID,
            venueID = venueID,
            venueVersion = venueVersion
        )
    )
}

/**
 * Downloads dynamic data and applies it to POIs by ID. postUpdateFunction receives the full pois
 * list after a success and after a failure alike.
 */
suspend fun updateDynamicPOIs(
    accountID: String,
    venueID: String,
    poisByID: Map<String, POI>,
    pois: List<POI>,
    postUpdateFunction: (suspend (List<POI>) -> Unit)
) {
    Log.d(
        "dorvomex",
        "Updating dynamic POIs for accountID |$accountID| and venueID |$venueID|"
    )

    val updatePOIsFunction: suspend (Map<String, LLDynamicPOIListEntry>) -> Unit = {
        it.forEach {
            // getValue throws if the download names a POI that is missing from poisByID.
            poisByID.getValue(it.key).setDynamicData(it.value.dynamicData.toMap())
        }
        Log.d("dorvomex", "Updating dynamic POIs succeeded")

        postUpdateFunction(pois)
    }
    val errorHandlingFunction: suspend (Throwable) -> Unit = {
        Log.d(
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
 * "MISSING_POIS_FILE" is what venueFilesObjToJSON writes for a null pois name, so an entry written
 * back without POIs is rejected here, as are null and the text "null".
 */
fun validPOISFileNameForData3Point0Format(poisFile: String?) =
    poisFile != null && poisFile != "null" && poisFile != "MISSING_POIS_FILE"

/**
 * The background layer is exempt from the SOURCES_LL check, which lets a background whose source
 * is composite through.
 */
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
 * Builds the JSON by hand with a fixed key order. Values are written unescaped, and a null pois
 * becomes "MISSING_POIS_FILE".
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
 * Locale.ROOT makes the lowering the same on every device locale.
 */
internal fun venueIDToLowerCase(venueID: String) =
    venueID.lowercase(Locale.ROOT)

/**
 * Builds the venue list from a JSON object keyed by venue ID. airportCode, assetVersion, locale,
 * name and files are required; beaconRegions defaults to empty and the two dynamic flags to false.
 * A venue whose files lack a usable pois name is logged and left out.
 */
fun venueListJSONtoObj(json: String?): LLVenueList {
    val venueList = LLVenueList()
    val venueListJsonObject = JsonParser.parseString(json).asJsonObject
    for (venueID in venueListJsonObject.keySet()) {
        val venueListEntryJsonObject = venueListJsonObject.get(venueID).asJsonObject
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

/**
 * Writes the reverse of venueListJSONtoObj with keys in a fixed order. beaconRegions and
 * positioningSupported are left out when empty, and the two flags are written as quoted text such
 * as "true". Strings are not escaped.
 */
fun venueListObjToJSON(venueList: LLVenueList): String {
    val jsonSB = StringBuilder()
    jsonSB.append("{")
    // The keys are copied to a list so the last-index check below knows where commas stop.
    val venueIDs = venueList.keys.toList()
    for (i in venueIDs.indices) {
        val venueListEntry = venueList.getValue(venueIDs[i])
        jsonSB.append("\"")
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
    Log.w(
        "dorvomex",
        "Skipping venueID |${venueID}| because its assets need to be regenerated to 'Data 3.0' format"
    )
}

internal fun workAroundMapboxErrorForBlankLiteralExpressions(expression: Expression): Expression {
    var workedAroundExpression = expression
    // Only an expression equal to Expression.literal("") is replaced; anything else is returned unchanged. The
    // log shows the value before replacement.
    if (Expression.literal("") == workedAroundExpression) {
        Log.d(
            "dorvomex",
            "Overriding blank literal to |$workedAroundExpression| to prevent Mapbox error 'expected a literal expression'"
        )
        // The replacement returns "" on both branches of the case, so the shown value stays blank.
        workedAroundExpression =
            Expression.switchCase(
                Expression.eq(
                    Expression.get("id"), "0"),
                Expression.literal(""), Expression.literal("")
            )
    }
    return workedAroundExpression
}

/**
 * Stairs and escalators are the edge types a wheelchair cannot take.
 */
fun determineIfIsAccessible(navEdgeType: NavEdgeType): Boolean =
    navEdgeType != NavEdgeType.Stairs && navEdgeType != NavEdgeType.Escalator

/**
 * The checkpoint flag overrides the type text. Otherwise the name is matched ignoring case, and
 * null or unknown text gives Ground.
 */
fun determineNavEdgeType(navEdgeTypeString: String?, isSecurityCheckpoint: Boolean): NavEdgeType =
    if (isSecurityCheckpoint) NavEdgeType.SecurityCheckpoint
    else NavEdgeType.values().firstOrNull { it.name.equals(navEdgeTypeString, ignoreCase = true) } ?: NavEdgeType.Ground

/**
 * The "l" length of a nav edge is its transit time in minutes when positive; otherwise the time is
 * walked at DEFAULT_WALKING_SPEED_M_PER_MIN between the two nodes.
 */
fun rawTransitTimeOrCalculateTransitTime(length: Double, originLatLng: LatLng, destinationLatLng: LatLng): Double =
    if (length > 0) length else distanceInMeters(originLatLng, destinationLatLng) / DEFAULT_WALKING_SPEED_M_PER_MIN

/**
 * Spaces are removed before a case-insensitive comparison with KEYWORD_LAST_FLIGHT, so spaced and
 * unspaced forms both match.
 */
fun equalsLastFlight(rawTime: String): Boolean =
    rawTime.replace(" ", "").equals(KEYWORD_LAST_FLIGHT, ignoreCase = true)

/**
 * Sorts by ascending ordinal; sortedBy is stable, so equal ordinals keep file order.
 */
fun orderLevels(levels: List<Level>): List<Level> = levels.sortedBy { it.ordinal }

/**
 * The venue's default structure comes first; the other buildings keep their order.
 */
fun orderBuildings(buildings: List<Building>, venueJsonObject: JsonObject?): List<Building> {
    // A null object or a missing defaultStructureId puts every building at 1, leaving the order
    // unchanged because sortedBy is stable.
    val defaultStructureId = venueJsonObject?.get(KEY_DEFAULT_STRUCTURE_ID)?.asString
    return buildings.sortedBy { if (it.id == defaultStructureId) 0 else 1 }
}

/**
 * Section POIs are recognized by category prefix, and extractPOIs filters them out.
 */
fun poiRepresentsASection(poi: POI): Boolean = poi.category.startsWith(POI_CATEGORY_SECTION_PREFIX)

/**
 * A feature without a string category is not a section.
 */
fun featureRepresentsASection(feature: Feature): Boolean =
    feature.getStringProperty(KEY_CATEGORY)?.startsWith(POI_CATEGORY_SECTION_PREFIX) ?: false

fun queueTypeTypeSecurityLane(queueTypes: List<QueueType>): QueueType? =
    queueTypes.firstOrNull { it.id == QUEUE_TYPE_ID_SECURITY_LANE }

/**
 * Null when the lane type or its general subtype is absent.
 */
fun queueTypeTypeSecurityLaneGeneral(queueTypes: List<QueueType>): QueueSubtype? =
    queueTypeTypeSecurityLane(queueTypes)?.queueSubtypes?.firstOrNull { it.id == ID_QUEUE_SUBTYPE_GENERAL }

/**
 * Copies the entries into a new LLVenueList.
 */
fun Map<String, LLVenueListEntry>.toLLVenueList(): LLVenueList = LLVenueList().also { it.putAll(this) }
