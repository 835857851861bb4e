package com.dorvomex.sdk.llprivate

import com.fullstory.FS
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.dorvomex.sdk.llpublic.LLVenueFiles
import com.mapbox.mapboxsdk.geometry.LatLng

internal fun extractAirportCode(venueID: String, venueDataJsonObject: JsonObject): String {
    // Throws if venueID is not a key, because getAsJsonObject returns null.
    val venueJsonObject = venueDataJsonObject.getAsJsonObject(venueID)
    val airportCode = venueJsonObject.get("airportCode").asString
    return airportCode
}

internal fun extractAmenities(poiJsonObject: JsonObject): List<String> {
    // An absent "amenities" gives an empty list. Every element must be a JSON string.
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

internal fun extractBezierPathDefinition(navJsonObject: JsonObject): List<BezierDefinition>? {
    // Returns null when "p" is absent. Each entry needs all four arrays "s", "i", "o" and "e".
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
 * The starting values are the opposite extremes of the valid ranges, so the first real point
 * replaces all four. With fewer than two entries the loop never runs and these values are returned
 * unchanged.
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
    // The first point is (largest latitude, smallest longitude) and the second is (smallest
    // latitude, largest longitude), whatever the variable names say.
    val top_and_right = LatLng(top,left)
    val bottom_and_left = LatLng(bottom,right)
    return Pair(top_and_right,bottom_and_left)
}

/**
 * Unlike the bounding box and center, this keeps every point, including the closing repeat of the
 * first.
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

internal fun extractBuildings(venueID: String, venueDataJsonObject: JsonObject): List<Building> {
    val buildings = arrayListOf<Building>()

    val venueJsonObject = venueDataJsonObject.getAsJsonObject(venueID)
    val structuresJsonObject = venueJsonObject.getAsJsonObject("structures")
    for (buildingId in structuresJsonObject.keySet()) {
        val buildingLevels = arrayListOf<Level>()
        // Keys rejected by isNotGlobalStructure produce no Building.
        if (isNotGlobalStructure(buildingId)) {
            val buildingJsonObject = structuresJsonObject.get(buildingId)
                                            .asJsonObject
            val buildingName = buildingJsonObject.get("name").asString
            // A building is displayed unless "shouldDisplay" is explicitly set.
            val shouldDisplay = if (buildingJsonObject.has("shouldDisplay"))
                buildingJsonObject.get("shouldDisplay").asBoolean
                else
                true
            // The default level is matched against each level's own "id" field, not against its
            // key in "levels".
            val defaultLevelId = buildingJsonObject.get("defaultLevelId").asString
            var defaultLevel: Level? = null
            val levelsJsonObject = buildingJsonObject.get("levels").asJsonObject
            for (levelId in levelsJsonObject.keySet()) {
                val ordinal = levelsJsonObject.get(levelId).asJsonObject.get("ordinal").asInt
                val levelName = levelsJsonObject.get(levelId).asJsonObject.get("name").asString
                val levelDetails = levelsJsonObject.get(levelId).asJsonObject.get("details").asString
                val level = Level(levelId, ordinal, levelName, levelDetails)
                buildingLevels.add(level)
                if (levelsJsonObject.get(levelId).asJsonObject.get("id").asString == defaultLevelId) {
                    defaultLevel = level
                }
            }
            // Every building must name a defaultLevelId that matches one of its levels, or the
            // whole extraction fails.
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

            // The back-reference is set only after the Building exists, because Building takes its
            // levels in its constructor.
            for (level in building.levels) {
                level.building = building
            }
        }
    }
    val venueJsonObjectNEW = venueDataJsonObject.getAsJsonObject(venueID)
    val buildingsOrdered = orderBuildings(buildings, venueJsonObjectNEW)
    return buildingsOrdered
}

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
    // A single-entry array gives 0.0 here, and 0.0 / 0.0 yields NaN.
    val numberOfPoints = (boundsPolygonJsonArray.size() - 1).toDouble()
    val latCenter = latTotal / numberOfPoints
    val lngCenter = lngTotal / numberOfPoints
    return LatLng(latCenter, lngCenter)
}

internal fun extractCheckpoints(pois:List<POI>, poisByID:Map<String, POI>, queueTypes:List<QueueType>):Map<POI,List<POI>> {
    // Queue POIs grouped by the checkpoint POI named in their primaryQueueId
    val queuesByCheckpoint = hashMapOf<POI, MutableList<POI>>()

    // A POI is grouped only when it has both primaryQueueId and a queueType that matches a known
    // QueueType id. An unknown queueType is skipped without logging.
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
                            // Queues keep the order of pois within each checkpoint's list.
                            if (!queuesByCheckpoint.containsKey(checkPoint)) {
                                queuesByCheckpoint[checkPoint] = mutableListOf()
                            }
                            val listOfQueuesForCheckpoint = queuesByCheckpoint.getValue(checkPoint)
                            listOfQueuesForCheckpoint.add(poi)
                        }
                        else {
                            FS.log_d("mapsdk", "primaryQueueId |$primaryQueueID| could not be found")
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

internal fun extractDisplayTagsIfExist(poiJsonObject: JsonObject): List<String> {
    return extractTagTypeIfExist(poiJsonObject,"isDisplayed",true)
}

internal fun extractEnableGrab(venueID: String, venueDataJsonObject: JsonObject): Boolean {
    val venueJsonObject = venueDataJsonObject.getAsJsonObject(venueID)
    // Venues without "enableGrab" default to false.
    val enableGrab = extractBooleanPropertyIfExists(venueJsonObject, "enableGrab", false)
    return enableGrab
}

internal fun extractExternalIdsIfExist(poiJsonObject: JsonObject): List<Pair<String, String>> {
    if (poiJsonObject.has("externalIds")) {
        val externalIdsJsonArray = poiJsonObject.get("externalIds").asJsonArray
        val externalIds = arrayListOf<Pair<String, String>>()
        // Pairs are (type, id) in file order, and duplicates are kept.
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

internal fun extractLLVenueFilesFromFilesJsonObject(filesJsonObject: JsonObject): LLVenueFiles? {
    if (filesJsonObject.has("pois")) {
        val poisFilename = filesJsonObject.get("pois").asString
        // Files that fail the format check return null, like a missing "pois". Once the check
        // passes, every other key is required.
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

internal fun extractLLVenueFilesFromVenueListEntryJsonObject(venueListEntryJsonObject: JsonObject): LLVenueFiles? {
    val filesJsonObject = venueListEntryJsonObject.get("files").asJsonObject
    return extractLLVenueFilesFromFilesJsonObject(filesJsonObject)
}

internal fun extractLatitudeFromBoundsPolygonJsonArrayPoint(pointJsonArray: JsonArray): Double {
    // Index 0 holds the latitude and index 1 the longitude.
    val pointLat = pointJsonArray[0].asDouble
    return pointLat
}

@Throws(Exception::class)
internal fun extractLinksIfExist(poiJsonObject: JsonObject): MutableList<Link>? {
    // Returns null when "links" is absent, and an empty list when it is present but empty.
    if (poiJsonObject.has("links")) {
        val linksJsonArray = poiJsonObject.get("links").asJsonArray
        val links = arrayListOf<Link>()
        for (linkJsonElement in linksJsonArray) {
            val linkJsonObject = linkJsonElement.asJsonObject
            val linkType = linkJsonObject.get("type").asString
            val linkUrl = linkJsonObject.get("url").asString
            val linkLabel = extractStringPropertyIfExists(linkJsonObject, "label")

            // One unrecognized type throws and discards all links of this POI.
            val linkTypeEnum = when (linkType) {
                "primary" -> LinkType.PRIMARY
                "grab" -> LinkType.GRAB
                "menu" -> LinkType.MENU
                "shop" -> LinkType.SHOP
                else -> throw Exception("Unrecognized URL type |$linkType|")
            }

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
    val pointLng = pointJsonArray[1].asDouble
    return pointLng
}

internal fun extractMeetingRoomCapacity(poiJsonObject: JsonObject): String? {
    val capacityWithOptionalSuffix = poiJsonObject.get("capacity")?.asString
    // String.replace with a String argument is literal, not a regex, so this removes each
    // backslash-pipe pair. For example, "12\|" becomes "12". It returns null when "capacity" is
    // absent.
    val mayBeCapacitySuffix = capacityWithOptionalSuffix?.replace("\\|", "")
    return mayBeCapacitySuffix
}

internal fun extractNavEdges(navJsonObjects: JsonObject, navNodes: List<NavNode>, pois: List<POI>): List<NavEdge> {
    val navNodeLookup = indexNavNodesById(navNodes)
    val poisByID = indexPOIsById(pois)
    val navEdges = arrayListOf<NavEdge>()
    var missingPOIsExistAndPathsShouldNotBeGenerated = false
    val navEdgesJsonArray = navJsonObjects.get("edges").asJsonArray
    for (navEdgeJsonElement in navEdgesJsonArray) {
        val navEdgeJsonObject = navEdgeJsonElement.asJsonObject
        val src = navEdgeJsonObject.get("s").asString
        val dst = navEdgeJsonObject.get("d").asString
        val length = navEdgeJsonObject.get("l").asDouble
        val type = navEdgeJsonObject.get("t").asString
        val poiId = extractStringPropertyIfExists(navEdgeJsonObject, "o")
        // Missing "x" means outdoor, and missing "h" means highway.
        val indoor = extractBooleanPropertyIfExists(navEdgeJsonObject, "x", false)
        val highwayType = extractBooleanPropertyIfExists(navEdgeJsonObject, "h", true)
        val bezierPathDef = extractBezierPathDefinition(navEdgeJsonObject)
        // Each edge must reference node ids present in navNodes, or the !! throws
        // NullPointerException.
        val srcNavNode = navNodeLookup[src]!!
        val dstNavNode = navNodeLookup[dst]!!
        val pointOfInterest = if (poiId != null) {
            if (poisByID.containsKey(poiId)) {
                poisByID[poiId]!!
            } else {
                llLogWarning(IllegalStateException("POI ID |$poiId| does not exist for nav edge |$src| -> |$dst|"))
                // Parsing continues so that every missing POI gets its own warning, but a single
                // miss empties the whole result.
                missingPOIsExistAndPathsShouldNotBeGenerated = true
                null
            }
        } else {
            null
        }
        val navEdgeType = NavEdgeType.navEdgeTypeFor(type, indoor)
        val transitDurationInMilliseconds = rawTransitTimeOrCalculateTransitTime(length, srcNavNode.latLng, dstNavNode.latLng)
        val navEdge = NavEdge(srcNavNode, dstNavNode, transitDurationInMilliseconds, navEdgeType, pointOfInterest, indoor, highwayType,bezierPathDef)
        navEdges.add(navEdge)
    }
    // If invalid POIs were found, do not return navigation edges.
    return if(missingPOIsExistAndPathsShouldNotBeGenerated) emptyList() else navEdges
}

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
        // Levels are resolved through buildings, so buildings must be extracted before nav nodes.
        val level = determineLevel(buildings, levelId)
        val navNode = NavNode(navNodeId, level, latLng)
        navNodes.add(navNode)
    }
    return navNodes
}
