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

fun applyMapTheme(llState: LLState, rawGeoJsonString: String): FeatureCollection {
    val rawFeatureCollection = FeatureCollection.fromJson(rawGeoJsonString)
    return applyMapTheme(llState, rawFeatureCollection)
}

fun applyMapTheme(llState: LLState, rawFeatureCollection: FeatureCollection): FeatureCollection {
    // Fails with a NullPointerException if the theme rules are not loaded yet, and getValue throws
    // if there is no theme for the current darkMode value.
    val mapBoxThemeRules = llState.mapBoxThemeRules!!
    val theme = mapBoxThemeRules.getValue(llConfig().darkMode)

    val rawFeatures = rawFeatureCollection.features()!!
    val features = mutableListOf<Feature>()
    // Changes the incoming Feature objects in place rather than copying them. Features with no
    // "category" or an unthemed category pass through unchanged.
    rawFeatures.forEach { feature ->
        val rawCategory = feature.getStringProperty("category")
        val themedPropertyChangesForFeature = rawCategory?.let { theme[it] }

        if (themedPropertyChangesForFeature != null) {
            themedPropertyChangesForFeature.forEach { (propertyNameKey, propertyNewValue) ->
                val hasForceAddModifier = propertyNewValue is String && propertyNewValue.isBlank()
                if (hasForceAddModifier && feature.hasProperty(propertyNameKey)) {
                    // Do nothing, ensure won't add property because it exists
                } else {
                    // NOTE: This line will overwrite if exists
                    addOrReplaceFeatureProperty(feature, propertyNameKey, propertyNewValue)
                }
            }
        }
        features.add(feature)
    }

    return FeatureCollection.fromFeatures(features)
}

private fun addOrReplaceFeatureProperty(feature: Feature, key: String, newValue: Any?) {
    // Only String, Number and Boolean values are allowed; a null or any other type throws, which
    // aborts theming of the whole collection.
    when (newValue) {
        is String -> feature.addStringProperty(key, newValue)
        is Number -> feature.addNumberProperty(key, newValue)
        is Boolean -> feature.addBooleanProperty(key, newValue)
        else -> throw IllegalArgumentException("Can't apply map theme for unhandled type |$newValue|")
    }
}

fun createFeatureCollectionForBackground(llState: LLState): FeatureCollection {
    val rawFeatureCollection = llState.mapboxFeatureCollectionForBackground!!
    return applyMapTheme(llState, rawFeatureCollection)
}

fun extractCategoryBitmapsFromSpriteSheet(spriteSheetPNGFile: File, spriteSheetJSONFile: File): Map<String, Bitmap> {
    val spriteSheetJSON = loadJSONStringFromFile(spriteSheetJSONFile)
    val spritesheetBitmapDrawable = loadBitmapDrawableFromFile(spriteSheetPNGFile)

    return extractCategoryBitmapsFromSpriteSheet(spriteSheetJSON, spritesheetBitmapDrawable)
}

fun extractCategoryBitmapsFromSpriteSheet(spriteSheetJsonString: String, spriteBitmapDrawable: BitmapDrawable): Map<String, Bitmap> {
    val entries = JsonParser.parseString(spriteSheetJsonString).asJsonObject.entrySet()
    return entries.associate { entry ->
        val (key, innerObject) = entry
        // Each entry needs integer x, y, width and height inside the sprite PNG. A missing field
        // or an out-of-bounds crop fails the whole map, with the cause wrapped in the message.
        try {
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
            throw IllegalArgumentException("Could not extract bitmap because |$throwable| for entry |$entry| from sprite sheet |$spriteSheetJsonString|")
        }
    }
}

fun navEdgeHashId(navEdge: NavEdge): String {
    return navEdgeHashId(navEdge.originNavNode, navEdge.destinationNavNode)
}

/**
 * The key is built from Pair.toString, "(origin, destination)", so it depends on NavNode.toString
 * and on direction: A→B and B→A give different ids.
 */
fun navEdgeHashId(originNavNode: NavNode, destinationNavNode: NavNode): String {
    return Pair(originNavNode, destinationNavNode).toString()
}

fun buildingRadiusApproximation(building: Building): Int {
    // Half of the bounding box diagonal, truncated. A 301 m diagonal gives 150.
    return (distanceInMeters(building.boundingBox.first, building.boundingBox.second) / 2).toInt()
}

@Throws(JSONException::class)
fun addSourceToLayerIfMissing(layerJSONObject: JSONObject): JSONObject {
    if (!layerJSONObject.has("source")) {
        if (!layerJSONObject.has("id")) {
            throw JSONException("Missing key |id| in |$layerJSONObject|")
        }
        val layerID = layerJSONObject.getString("id")
        layerJSONObject.put("source", substituteSourceLayer(layerJSONObject, layerID))
    }
    return layerJSONObject
}

fun createFeatureForBadge(navNode: NavNode, badgeProperty: String): Feature {
    return createFeatureForBadge(navNode.latLng, navNode.level.ordinal, badgeProperty)
}

fun createFeatureForBadge(latLng: LatLng, ordinal: Int, badgeProperty: String): Feature {
    val notchedPointGeometry = createPointGeometryFromLatLng(latLng)

    val featureProperties = JsonObject()
    featureProperties.addProperty("badge", badgeProperty)
    featureProperties.addProperty("ordinalId", ordinal)

    return Feature.fromGeometry(notchedPointGeometry, featureProperties)
}

fun buildingsToLLBuildings(buildings: List<Building>): List<LLBuilding> {
    return buildings.map {
        LLBuilding(it)
    }
}

fun calculateCacheKeyForNavEdgesFiltered(selectedQueueSubtypes: Map<QueueType, List<QueueSubtype>>, accessibilityType: NavAccessibilityType): String {
    // The pipes delimit the two parts, e.g. "|<subtypes json>||Accessible|". Each distinct subtype
    // selection and accessibility type yields its own key.
    return "|${selectedQueueSubtypesObjToJSON(selectedQueueSubtypes)}||$accessibilityType|"
}

private const val CLOSING_BEZIER_SEGMENT_COUNT = 40

fun convertBezierPathDefinitionToPoints(bezierPathDefinition: List<BezierDefinition>): List<Point> {
    val points = mutableListOf<Point>()
    bezierPathDefinition.forEach { bezierDefinition ->
        points.add(Point.fromLngLat(bezierDefinition.start.longitude, bezierDefinition.start.latitude))

        val x0 = bezierDefinition.start.longitude
        val y0 = bezierDefinition.start.latitude
        val x1 = bezierDefinition.In.longitude
        val y1 = bezierDefinition.In.latitude
        val x2 = bezierDefinition.out.longitude
        val y2 = bezierDefinition.out.latitude
        val x3 = bezierDefinition.end.longitude
        val y3 = bezierDefinition.end.latitude

        points.add(Point.fromLngLat(x0, y0))
        for (i in 1..CLOSING_BEZIER_SEGMENT_COUNT) {
            // Sampling starts at i = 1, so t runs from 1/40 to exactly 1. At i = 20, t = 0.5 and
            // the weights are 0.125, 0.375, 0.375 and 0.125.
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

fun convertDarkMapThemePropertyNamesToRegularPropertyNames(rawPropertyName: String): String {
    return if (isDarkMapThemePropertyName(rawPropertyName)) {
        // Strip the dark theme prefix and lowercase the first remaining character
        val propertyNameWithoutPrefix = rawPropertyName.substring(4)
        propertyNameWithoutPrefix[0].lowercaseChar() + propertyNameWithoutPrefix.substring(1)
    }
    else {
        rawPropertyName
    }
}

/**
 * Null input gives null, and an empty list gives an empty map. Levels with no results are absent
 * rather than mapped to 0.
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
fun constructQueueTypeAndQueueSubtype(queueType: QueueType, queueSubtype: QueueSubtype): Map.Entry<QueueType, QueueSubtype> {
    // The object expression keeps identity equals and hashCode, so two entries with the same type
    // and subtype are not equal.
    return object : Map.Entry<QueueType, QueueSubtype> {
        override val key: QueueType = queueType
        override val value: QueueSubtype = queueSubtype
    }
}

fun boundingBoxArea(boundingBox: Pair<LatLng, LatLng>): Double {
    // The result is in square degrees, not square meters. Corner order does not matter because of
    // abs: a 0.01 × 0.02 degree box gives 0.0002.
    return abs(boundingBox.first.latitude - boundingBox.second.latitude) * abs(boundingBox.first.longitude - boundingBox.second.longitude)
}

fun convertNavEdgeToLineStringFeature(navEdge: NavEdge, isPrimary: Boolean): Feature {
    val lineStringFeatureCoordinates = mutableListOf<Point>()
    val latLng = navEdge.originNavNode.latLng
    // The LineString runs origin, then bezier samples, then destination. Reordering these would
    // draw the edge out of sequence.
    lineStringFeatureCoordinates.add(Point.fromLngLat(latLng.longitude, latLng.latitude))
    navEdge.bezierPathDefinition?.let { bezierPathDefinition ->
        lineStringFeatureCoordinates.addAll(convertBezierPathDefinitionToPoints(bezierPathDefinition))
    }
    val latLng1 = navEdge.destinationNavNode.latLng
    lineStringFeatureCoordinates.add(Point.fromLngLat(latLng1.longitude, latLng1.latitude))
    val lineStringGeometry = LineString.fromLngLats(lineStringFeatureCoordinates)
    val featureProperties = makeFeaturePropertiesForNavEdge(navEdge, isPrimary)
    return Feature.fromGeometry(lineStringGeometry, featureProperties)
}

fun createFeatureCollectionForStructureLabels(llState: LLState): FeatureCollection {
    val venue = llState.venue!!

    var dynamicLabelsFeatures = listOf<Feature>()
    venue.visibleBuildings().forEach { building ->
        val pointGeometry = createPointGeometryFromLatLng(building.center)

        val featureProperties = JsonObject()
        featureProperties.addProperty("id", building.id)
        featureProperties.addProperty("subid", building.id + "a")
        featureProperties.addProperty("dynamicLabel", "building")
        featureProperties.addProperty("text", building.name)
        // The category is set before theming so that theme rules keyed under "dynamicLabel" apply
        // to these labels.
        featureProperties.addProperty("category", "dynamicLabel")
        featureProperties.addProperty("buildingIdToShow", building.id)

        val dynamicLabelFeature = Feature.fromGeometry(pointGeometry, featureProperties)
        dynamicLabelsFeatures = dynamicLabelsFeatures.plus(dynamicLabelFeature)
    }
    val poisFeatureCollection = FeatureCollection.fromFeatures(dynamicLabelsFeatures)

    return applyMapTheme(llState, poisFeatureCollection)
}

fun convertExternalSelectedQueueSubtypesToInternal(selectedQueueSubtypes: Map<String, List<String>>, queueTypes: List<QueueType>): Map<QueueType, List<QueueSubtype>> {
    // Any unknown queue type or subtype id throws instead of being skipped. An empty selection
    // gives an empty map.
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

fun convertEdgesToFeatureCollection(originNavNode: NavNode, shortestPath: NavPath, isPrimary: Boolean): List<Feature> {
    val featureCollection = mutableListOf<Feature>()
    // The order is: start badge, edge lines, checkpoint badges, portal features, end badge. With
    // no edges, only the start badge is returned.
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

fun createCameraUpdateFromLatLngs(latLngs: List<LatLng>): CameraUpdate {
    // Padding in pixels, in the order left, top, right and bottom. This keeps the route clear of
    // more screen space at the bottom than at the top.
    val newCameraUpdate = CameraUpdateFactory.newLatLngBounds(LatLngBounds.Builder().includes(latLngs).build(),
        100,
        180,
        100,
        380
    )
    return newCameraUpdate
}

fun convertExternalAccessibilityTypeToInternal(accessibilityType: LLNavAccessibilityType): NavAccessibilityType {
    // The when is exhaustive, so adding a public accessibility type fails to compile until it is
    // mapped here.
    return when (accessibilityType) {
        LLNavAccessibilityType.Direct -> NavAccessibilityType.Direct
        LLNavAccessibilityType.Accessible -> NavAccessibilityType.Accessible
    }
}

fun convertDayRangeToDayList(rawStartDay: String, rawEndDay: String?): List<String> {
    // With no end day, the range is just the start day. Start equal to end also yields one day.
    return if (rawEndDay == null) {
        listOf(rawStartDay)
    }
    else {
        var startDayIndex = WEEKDAY_2_LETTER_ABBREVIATIONS.indexOf(rawStartDay)
        val endDayIndex = WEEKDAY_2_LETTER_ABBREVIATIONS.indexOf(rawEndDay)

        val dayList = mutableListOf<String>()
        if (startDayIndex <= endDayIndex) {
            while (startDayIndex <= endDayIndex) {
                val dayInWeek: String = WEEKDAY_2_LETTER_ABBREVIATIONS[startDayIndex]
                dayList.add(dayInWeek)
                startDayIndex++
            }
        }
        else {
            // Wraps past the end of the list. In a seven-entry list, start index 5 and end index 1
            // give indices 5, 6, 0, 1. An end day not in the list (index -1) yields only the tail.
            var loopCount = 0
            while (startDayIndex < WEEKDAY_2_LETTER_ABBREVIATIONS.size) {
                val dayInWeek: String = WEEKDAY_2_LETTER_ABBREVIATIONS[startDayIndex]
                dayList.add(dayInWeek)
                startDayIndex++
            }
            while (loopCount <= endDayIndex && endDayIndex >= 0) {
                val dayInWeek: String = WEEKDAY_2_LETTER_ABBREVIATIONS[loopCount]
                dayList.add(dayInWeek)
                loopCount++
            }
        }
        dayList
    }
}

fun createCustomAction(customActionBehaviorString: String, customActionValue: String, customActionName: String, customActionIconString: String, customActionNormalColorString: String): CustomAction {
    val customActionBehavior = CustomActionBehavior.parse(customActionBehaviorString)
    val customActionNormalColor = parseColorString(customActionNormalColorString)
    return CustomAction(customActionBehavior, customActionValue, customActionName, customActionIconString, customActionNormalColor)
}

fun createCurrentLocation(latLng: LatLng, level: Level): CurrentLocation {
    return CurrentLocation(latLng, level, 5)
}
