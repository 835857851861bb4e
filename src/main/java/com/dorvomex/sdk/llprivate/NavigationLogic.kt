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
    // The cast assumes every destination is a LatLngLevel. Destinations with no matching nav node
    // are dropped, so they are missing from the result rather than mapped to null.
    val destinationsToNavNodes = destinations.associateWith { location -> determineDestinationNavNode(navNodes, location as LatLngLevel)}.filter{  it.value != null }.mapValues { it.value as NavNode }
    // With no origin node, or no resolvable destination, the result is the empty map.
    return if (originNavNode == null || destinationsToNavNodes.isEmpty()) {
        EMPTY_LLLOCATION_TO_NAV_PATH
    }
    else {
        val locationsToNavPathsByNavCode = llPrivateDI().navPathCalculator.calculateNavPaths(navNodes, navEdgesFilteredCalculated, originNavNode, destinationsToNavNodes.values.toList())
        // A destination whose node has no path in the calculator's result maps to null.
        destinationsToNavNodes.map{(location, navNode) -> location to locationsToNavPathsByNavCode[navNode]}.toMap()
    }
}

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

fun findUniqueNavNodes(navEdges: List<NavEdge>): List<NavNode> {
    // The set removes nodes shared by several edges. The order of the returned list is not
    // defined.
    val uniqueNavNodes = hashSetOf<NavNode>()

    navEdges.forEach { navEdge ->
        uniqueNavNodes.add(navEdge.originNavNode)
        uniqueNavNodes.add(navEdge.destinationNavNode)
    }

    return uniqueNavNodes.toList()
}

fun getFilteredNavEdgesAndMaybeCache(navEdges: List<NavEdge>, navEdgesFiltered: Map<String, List<NavEdge>>, selectedQueueSubtypes: Map<QueueType, List<QueueSubtype>>, accessibilityType: NavAccessibilityType, cacheFunction: (Map<String, List<NavEdge>>) -> Unit): List<NavEdge> {
    val cacheKey = calculateCacheKeyForNavEdgesFiltered(selectedQueueSubtypes, accessibilityType)
    val navEdgesCached = navEdgesFiltered
    // The key is built from both the queue subtypes and the accessibility type, so each
    // combination is filtered once and reused after that.
    return if (navEdgesCached.contains(cacheKey)) {
        navEdgesCached.getValue(cacheKey) // If it contains the key, get the value and return it
    }
    else {
        // The passed-in cache is copied, never mutated. The copy with the new entry goes to
        // cacheFunction, so callers see it on the next call.
        val newCache = navEdgesCached.toMutableMap()
        val filteredNavEdges = filterNavEdges(navEdges, selectedQueueSubtypes, accessibilityType)
        newCache[cacheKey] = filteredNavEdges
        cacheFunction(newCache)
        filteredNavEdges
    }
}

fun llCurrentLocationName(): String = llConfig().requireApplicationContext().getString(R.string.ll_current_location)

private fun closestNavNodeOnOrdinal(navNodes: List<NavNode>, latLng: LatLng, ordinal: Int): NavNode? =
    navNodes.filter { it.level.ordinal == ordinal }.minByOrNull { distanceInMeters(it.latLng, latLng) }

/**
 * The nav node nearest to the origin on the origin's floor; null when that floor has none.
 */
fun determineOriginNavNode(navNodes: List<NavNode>, origin: LatLngLevel): NavNode? =
    closestNavNodeOnOrdinal(navNodes, origin.latLng, origin.level.ordinal)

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
        val queueType = if (navEdge.isSecurityCheckpoint && navEdge.poi?.getQueueSubtypeForQueueType() != null) navEdge.queueType() else null
        val laneSelected = queueType == null || selectedQueueSubtypes[queueType]?.contains(navEdge.queueSubtype()) ?: true
        accessibleEnough && laneSelected
    }

internal suspend fun setCurrentLocationSuspending(latLng: LLLatLng?, llNavigationDatabase: LLNavigationDatabase, venueID: String?, levelID: String?) =
    coroutineScope {
        LLNavigationDatabaseSetCurrentLocationClosure(latLng, llNavigationDatabase, venueID, levelID).invoke(this)
    }
