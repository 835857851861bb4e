/*
 * Computes indoor routes over a graph of nav nodes and edges, splits them into display segments
 * and keeps them in step with the user's position. A search snaps the origin and each destination
 * to the nearest node on its own floor, filters the edges by accessibility and selected queue
 * lanes, and hands nodes and filtered edges to the path calculator from llPrivateDI. Filtered edge
 * lists are cached by key; the caller holds the cache and receives each updated copy through a
 * callback. One coroutine runs per accessibility type. During navigation the current location
 * drives the heading, the off-route test and the trimming of edges already walked.
 */
package com.dorvomex.sdk.llprivate

import com.dorvomex.sdk.R
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import com.mapbox.mapboxsdk.geometry.LatLng
import com.dorvomex.sdk.llpublic.LLLatLng
import com.dorvomex.sdk.llpublic.LLNavigationDatabase
import com.dorvomex.sdk.llpublic.LLNavigationDatabaseSetCurrentLocationClosure

suspend fun findShortestPathsForQueueSubtypesAndAccessibilityType(navNodes: List<NavNode>, navEdges: List<NavEdge>, navEdgesFiltered: Map<String, List<NavEdge>>, origin: LLLocation, destinations: List<LLLocation>, selectedQueueSubtypes: Map<QueueType, List<QueueSubtype>>, accessibilityType: NavAccessibilityType, cacheFunction: (Map<String, List<NavEdge>>) -> Unit): Map<LLLocation, NavPath?> {
    val navEdgesFilteredCalculated = getFilteredNavEdgesAndMaybeCache(navEdges, navEdgesFiltered, selectedQueueSubtypes, accessibilityType, cacheFunction)
    val originNavNode = determineOriginNavNode(navNodes, origin)
    // Destinations with no node on their floor get no key in the result at all. A destination
    // whose node has no path from the calculator maps to null instead. Two destinations that snap
    // to the same node share the same path.
    val destinationsToNavNodes = destinations.associateWith { location -> determineDestinationNavNode(navNodes, location as LatLngLevel)}.filter{  it.value != null }.mapValues { it.value as NavNode }
    return if (originNavNode == null || destinationsToNavNodes.isEmpty()) {
        EMPTY_LLLOCATION_TO_NAV_PATH
    }
    else {
        // The calculator receives every node but only the edges that passed the filter for this
        // accessibility type and lane selection.
        val locationsToNavPathsByNavCode = llPrivateDI().navPathCalculator.calculateNavPaths(navNodes, navEdgesFilteredCalculated, originNavNode, destinationsToNavNodes.values.toList())
        destinationsToNavNodes.map{(location, navNode) -> location to locationsToNavPathsByNavCode[navNode]}.toMap()
    }
}

/**
 * coroutineScope waits for every child to finish, so the reported time spans all searches. A type
 * listed twice is searched twice, and the later write wins. Each child starts from the same
 * navEdgesFiltered map, so each cacheFunction call carries that map plus only that child's own new
 * key.
 */
suspend fun findShortestPathsForQueueSubtypesAndAccessibilityTypes(navAccessibilityTypes: List<NavAccessibilityType>, navNodes: List<NavNode>, navEdges: List<NavEdge>, navEdgesFiltered: Map<String, List<NavEdge>>, origin: LLLocation, destinations: List<LLLocation>, selectedQueueSubtypes: Map<QueueType, List<QueueSubtype>>, cacheFunction: (Map<String, List<NavEdge>>) -> Unit): Map<NavAccessibilityType, Map<LLLocation, NavPath?>> {
    val startTime = System.currentTimeMillis()
    val navPathsByNavAccessibilityType = mutableMapOf<NavAccessibilityType, Map<LLLocation, NavPath?>>()
    coroutineScope {
        navAccessibilityTypes.forEach { navAccessibilityType ->
            launch(llFaultTolerantCoroutineExceptionHandler) {
                val navPathsMap = findShortestPathsForQueueSubtypesAndAccessibilityType(navNodes, navEdges, navEdgesFiltered, origin, destinations, selectedQueueSubtypes, navAccessibilityType, cacheFunction)
                navPathsByNavAccessibilityType[navAccessibilityType] = navPathsMap
            }
        }
    }
    reportTimeTaken("Navigation path calculation", startTime)
    return navPathsByNavAccessibilityType
}

/**
 * Equal nodes shared by several edges appear once. The order of the result follows the hash set,
 * not the edge order.
 */
fun findUniqueNavNodes(navEdges: List<NavEdge>): List<NavNode> {
    val uniqueNavNodes = hashSetOf<NavNode>()

    navEdges.forEach { navEdge ->
        uniqueNavNodes.add(navEdge.originNavNode)
        uniqueNavNodes.add(navEdge.destinationNavNode)
    }

    return uniqueNavNodes.toList()
}

/**
 * On a cache hit the stored list is returned and cacheFunction is not called. On a miss the edges
 * are filtered and the whole enlarged map is passed to cacheFunction.
 */
fun getFilteredNavEdgesAndMaybeCache(navEdges: List<NavEdge>, navEdgesFiltered: Map<String, List<NavEdge>>, selectedQueueSubtypes: Map<QueueType, List<QueueSubtype>>, accessibilityType: NavAccessibilityType, cacheFunction: (Map<String, List<NavEdge>>) -> Unit): List<NavEdge> {
    val cacheKey = calculateCacheKeyForNavEdgesFiltered(selectedQueueSubtypes, accessibilityType)
    val navEdgesCached = navEdgesFiltered
    return if (navEdgesCached.contains(cacheKey)) {
        navEdgesCached.getValue(cacheKey) // If it contains the key, get the value and return it
    }
    else {
        // The new entry goes into a copy, so the map the caller passed in is never changed.
        val newCache = navEdgesCached.toMutableMap()
        val filteredNavEdges = filterNavEdges(navEdges, selectedQueueSubtypes, accessibilityType)
        newCache[cacheKey] = filteredNavEdges
        cacheFunction(newCache)
        filteredNavEdges
    }
}

/**
 * Requires the configured application context; the name is read from the string resources.
 */
fun llCurrentLocationName(): String = llConfig().requireApplicationContext().getString(R.string.ll_current_location)

/**
 * Only the level ordinal is compared, so any node whose level has the same ordinal qualifies. On a
 * tie, minByOrNull keeps the first such node; if no node is on that ordinal, the result is null.
 */
private fun closestNavNodeOnOrdinal(navNodes: List<NavNode>, latLng: LatLng, ordinal: Int): NavNode? =
    navNodes.filter { it.level.ordinal == ordinal }.minByOrNull { distanceInMeters(it.latLng, latLng) }

/**
 * The nav node nearest to the origin on the origin's floor; null when that floor has none.
 */
fun determineOriginNavNode(navNodes: List<NavNode>, origin: LatLngLevel): NavNode? =
    closestNavNodeOnOrdinal(navNodes, origin.latLng, origin.level.ordinal)

/**
 * Uses the same rule as the origin: the nearest node on the destination's floor, or null if there
 * is none.
 */
fun determineDestinationNavNode(navNodes: List<NavNode>, destination: LatLngLevel): NavNode? =
    closestNavNodeOnOrdinal(navNodes, destination.latLng, destination.level.ordinal)

/**
 * Keeps the edges a route may take: only accessible ones for an accessible route, and of the
 * security checkpoint edges only those whose lane is among the selected subtypes of its queue type
 * (a queue type with no selection keeps all its lanes).
 */
fun filterNavEdges(navEdges: List<NavEdge>, selectedQueueSubtypes: Map<QueueType, List<QueueSubtype>>, accessibilityType: NavAccessibilityType): List<NavEdge> =
    navEdges.filter { navEdge ->
        val accessibleEnough = accessibilityType != NavAccessibilityType.Accessible || navEdge.isAccessible()
        // Only a security checkpoint edge whose POI yields a queue subtype gets a queue type.
        // Every other edge skips the lane test.
        val queueType = if (navEdge.isSecurityCheckpoint && navEdge.poi?.getQueueSubtypeForQueueType() != null) navEdge.queueType() else null
        // A queue type with no entry in the map keeps the edge, so an empty selection filters out
        // no lanes.
        val laneSelected = queueType == null || selectedQueueSubtypes[queueType]?.contains(navEdge.queueSubtype()) ?: true
        accessibleEnough && laneSelected
    }

/**
 * The closure runs with this scope as receiver, so any coroutines it launches there finish before
 * this function returns.
 */
internal suspend fun setCurrentLocationSuspending(latLng: LLLatLng?, llNavigationDatabase: LLNavigationDatabase, venueID: String?, levelID: String?) =
    coroutineScope {
        LLNavigationDatabaseSetCurrentLocationClosure(latLng, llNavigationDatabase, venueID, levelID).invoke(this)
    }

fun navSegmentsExist(navSegments: List<NavSegment>?): Boolean = !navSegments.isNullOrEmpty()

/**
 * False for an empty map, and also when every list is empty.
 */
fun navSegmentsExistForAtLeastOneAccessibilityType(navSegmentsByNavAccessibilityType: Map<NavAccessibilityType, List<NavSegment>>): Boolean =
    navSegmentsByNavAccessibilityType.values.any { navSegmentsExist(it) }

/**
 * False when the map is empty.
 */
fun aNavPathGoesThroughSecurityCheckpoint(navPathsByNavAccessibilityType: Map<NavAccessibilityType, NavPath>): Boolean =
    navPathsByNavAccessibilityType.values.any { it.passesThroughSecurityCheckpoint() }

/**
 * One segment per run of edges of the same type; a run of ground edges also ends where the level
 * changes. A segment leads to the next run's level, or to the destination for the last one, and
 * points at the waypoint where it starts.
 */
fun deriveNavSegmentsFromNavPaths(origin: LLLocation, destination: LLLocation, navAccessibilityTypes: List<NavAccessibilityType>, navPathsByNavAccessibilityType: Map<NavAccessibilityType, NavPath>): Map<NavAccessibilityType, List<NavSegment>> =
    navAccessibilityTypes.associateWith { navAccessibilityType ->
        val navEdges = navPathsByNavAccessibilityType[navAccessibilityType]?.navEdges ?: emptyList()
        // IndexedValue keeps each edge's position in the path. The first position of a run becomes
        // the segment's waypoint index.
        val runs = mutableListOf<MutableList<IndexedValue<NavEdge>>>()
        navEdges.withIndex().forEach { indexedNavEdge ->
            val last = runs.lastOrNull()?.last()?.value
            // A checkpoint edge on either side starts a new run, so each checkpoint edge forms a
            // run of its own. For example, edges Ground, Ground, checkpoint, Ground on one level
            // give the runs [0,1], [2] and [3].
            if (last == null || last.navEdgeType != indexedNavEdge.value.navEdgeType || last.isSecurityCheckpoint || indexedNavEdge.value.isSecurityCheckpoint ||
                (last.navEdgeType == NavEdgeType.Ground && last.destinationNavNode.level != indexedNavEdge.value.originNavNode.level)) {
                runs.add(mutableListOf(indexedNavEdge))
            } else {
                runs.last().add(indexedNavEdge)
            }
        }
        // An empty path, or a type with no path, yields an empty segment list.
        runs.mapIndexed { runIndex, run ->
            val first = run.first().value
            val end = run.last().value.destinationNavNode
            val context = llConfig().requireApplicationContext()
            // Because a checkpoint run holds that single edge, this is its POI. Other runs get
            // null.
            val securityPOI = run.firstOrNull { it.value.isSecurityCheckpoint }?.value?.poi
            val instruction = when {
                securityPOI != null -> context.getString(R.string.ll_nav_segment_security)
                first.navEdgeType == NavEdgeType.Ground -> context.getString(R.string.ll_nav_segment_walk)
                else -> context.getString(R.string.ll_nav_segment_take, first.navEdgeType.name.lowercase())
            }
            // Sums the effective transit times of every edge in the run.
            val estimatedTime = run.sumOf { it.value.effectiveTransitTime() }
            // The level change is end ordinal minus start ordinal: a run from ordinal 1 to ordinal
            // 3 gives 2. The minutes text keeps only the whole part of the estimated time, so 4.9
            // shows as 4.
            NavSegment(
                instruction,
                if (runIndex == runs.lastIndex) destination.fullName() else securityPOI?.name ?: end.level.getNameWithOptionalDetails(),
                first.navEdgeType,
                securityPOI?.isTemporarilyClosedAccordingToDynamicDataQueue() == true,
                if (securityPOI?.isTemporarilyClosedAccordingToDynamicDataQueue() == true) context.getString(R.string.ll_nav_segment_closed) else "",
                if (securityPOI != null) context.getString(R.string.ll_nav_segment_minutes, estimatedTime.toInt()) else "",
                end.level.ordinal - first.originNavNode.level.ordinal,
                estimatedTime,
                run.size,
                run.first().index
            )
        }
    }

/**
 * Returns false when the current accessibility type has no segment list.
 */
fun navSegmentIndexIsNotOutOfBounds(llState: LLState, navSegmentIndex: Int): Boolean =
    navSegmentIndex in (llState.navSegmentsByNavAccessibilityType[llState.navAccessibilityType] ?: emptyList()).indices

/**
 * getValue throws when the current type has no segment list, and the index must be in range, so
 * check with navSegmentIndexIsNotOutOfBounds first. A null or too-large waypoint index gives null.
 */
fun LLState.getWayPointForNavSegmentAtIndex(navSegmentIndex: Int): NavNode? =
    navSegmentsByNavAccessibilityType.getValue(navAccessibilityType)[navSegmentIndex].wayPointIndex?.let { currentNavPath.wayPoints.getOrNull(it) }

/**
 * The first waypoint of the path; for an empty path, the nav node nearest to the origin.
 */
fun getOriginNavNodeForNavPathOrIfNoneDefaultToOrigin(llState: LLState, navPath: NavPath): NavNode =
    navPath.wayPoints.firstOrNull()
        ?: findClosestNavNodeOnSameLevelWithinRange(llState.navNodes ?: emptyList(), llState.origin!!, Double.POSITIVE_INFINITY)
        ?: NavNode(llState.origin!!.name, llState.origin!!.level, llState.origin!!.latLng)

/**
 * Finds the nearest node on the same ordinal, then drops it if it is farther than the range. An
 * infinite range accepts any node on that floor.
 */
fun findClosestNavNodeOnSameLevelWithinRange(navNodes: List<NavNode>, latLngLevel: LatLngLevel, rangeInMeters: Double): NavNode? =
    closestNavNodeOnOrdinal(navNodes, latLngLevel.latLng, latLngLevel.level.ordinal)?.takeIf { distanceInMeters(it.latLng, latLngLevel.latLng) <= rangeInMeters }

/**
 * The bearing from the current location to the next waypoint of the path.
 */
fun calculateHeadingFromCurrentLocation(currentLocation: CurrentLocation, navPath: NavPath): Double {
    val wayPoints = navPath.wayPoints
    // An empty path returns 0.0. Levels are ignored when picking the nearest waypoint.
    val nearest = wayPoints.indices.minByOrNull { distanceInMeters(wayPoints[it].latLng, currentLocation.latLng) } ?: return 0.0
    // Aims at the waypoint after the nearest one. Past the last waypoint it aims at the last one
    // itself.
    val target = wayPoints[minOf(nearest + 1, wayPoints.lastIndex)].latLng
    val lat1 = Math.toRadians(currentLocation.latLng.latitude)
    val lat2 = Math.toRadians(target.latitude)
    val dLng = Math.toRadians(target.longitude - currentLocation.latLng.longitude)
    // This is the initial great-circle bearing. atan2 gives a value from -180 to 180 degrees, with
    // 0 meaning north.
    val heading = Math.toDegrees(Math.atan2(Math.sin(dLng) * Math.cos(lat2), Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng)))
    // Shifts the bearing into the range 0 to 360: for example, -90 becomes 270 and 45 stays 45.
    return (heading + 360.0) % 360.0
}

/**
 * Measures to the nearer endpoint, not to the line between the endpoints. A point beside the
 * middle of a long edge can therefore measure more than the threshold.
 */
private fun distanceToNavEdge(latLng: LatLng, navEdge: NavEdge): Double =
    minOf(distanceInMeters(latLng, navEdge.originNavNode.latLng), distanceInMeters(latLng, navEdge.destinationNavNode.latLng))

/**
 * True when no edge with an endpoint on the current level ordinal lies within 30 m, and also true
 * for a path with no edges.
 */
fun isDistanceFromCurrentLocationToNavPathGreaterThanThreshold(currentLocation: CurrentLocation, navPath: NavPath): Boolean =
    navPath.navEdges.none { navEdge ->
        (navEdge.originNavNode.level.ordinal == currentLocation.level.ordinal || navEdge.destinationNavNode.level.ordinal == currentLocation.level.ordinal) &&
            distanceToNavEdge(currentLocation.latLng, navEdge) <= RECALCULATE_NAV_PATH_THRESHOLD_IN_METERS
    }

private const val RECALCULATE_NAV_PATH_THRESHOLD_IN_METERS = 30.0

/**
 * Drops the edges before the one nearest to the current location on its level, so each path
 * starts where the user is.
 */
fun removeNavEdgesThatHaveAlreadyBeenWalkedAndTrimNavPathsToCurrentLocation(navPathsByNavAccessibilityType: Map<NavAccessibilityType, NavPath>, currentLocation: CurrentLocation): Map<NavAccessibilityType, NavPath> =
    navPathsByNavAccessibilityType.mapValues { (_, navPath) ->
        val nearest = navPath.navEdges.indices
            .filter { navPath.navEdges[it].originNavNode.level.ordinal == currentLocation.level.ordinal }
            .minByOrNull { distanceToNavEdge(currentLocation.latLng, navPath.navEdges[it]) }
        // Only edges starting on the current level are considered. If the nearest is edge 3, edges
        // 0 to 2 are dropped; if none qualify or the nearest is edge 0, the path is kept
        // unchanged.
        if (nearest == null || nearest == 0) navPath else NavPath(navPath.navEdges.drop(nearest))
    }
