package com.dorvomex.sdk.llprivate

import android.util.Log
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

fun findShortestPath(navNodes: List<NavNode>, navEdges: List<NavEdge>,
                     originNavNode: NavNode,
                     destinationNavNodes: List<NavNode>): Map<NavNode, NavPath> = runBlocking {
    // runBlocking blocks the calling thread until the search, run on Dispatchers.Default,
    // finishes.
    return@runBlocking async {
        findShortestPathSuspendOnBackgroundThread(navNodes, navEdges, originNavNode, destinationNavNodes)
    }.await()
}

suspend fun findShortestPathSuspendOnBackgroundThread(navNodes: List<NavNode>, navEdges: List<NavEdge>,
                             originNavNode: NavNode,
                             destinationNavNodes: List<NavNode>): Map<NavNode,NavPath> = coroutineScope {

    withContext(Dispatchers.Default) {
        return@withContext findShortestPathSuspend(navNodes, navEdges, originNavNode, destinationNavNodes)
    }
}

/**
 * Given [navNodes] and [navEdges] forming a graph, an [originNavNode], and a list of possible
 * [destinationNavNodes].
 *
 * Return a map of the paths from [originNavNode] to the [destinationNavNodes]. No entry is
 * present for a destination to which no path was found. If no path is found to any of the
 * [destinationNavNodes], every one of them is paired with [EMPTY_NAV_PATH] instead.
 */
suspend fun findShortestPathSuspend(navNodes: List<NavNode>, navEdges: List<NavEdge>,
                                    originNavNode: NavNode,
                                    destinationNavNodes: List<NavNode>): Map<NavNode,NavPath> {

    val calculationStartTimeInMillis = Calendar.getInstance().timeInMillis

    var pathFromOriginToDestinationDoorNavNodesMap = mutableMapOf<NavNode, NavPath>()

    val pathFromOriginToDestinationDoorNavNodesIndexedByDestinationDoorNavNodeMap = mutableMapOf<NavNode, NavPath>()
    destinationNavNodes.forEach {
        pathFromOriginToDestinationDoorNavNodesIndexedByDestinationDoorNavNodeMap[it] = EMPTY_NAV_PATH
    }

    if (navNodes.isEmpty()) {
        Log.d("dorvomex",
            "Navigation path calculation: Dijkstra's Algorithm for finding shortest path from |$originNavNode| to |$destinationNavNodes| could not be completed because there are no NavNodes")
        // With no nodes, every destination is paired with EMPTY_NAV_PATH, matching the no-path
        // result below.
        return pathFromOriginToDestinationDoorNavNodesIndexedByDestinationDoorNavNodeMap
    }

    val dijkstraData = initDijkstraData(navNodes, originNavNode)

    val navEdgesIndexedByOriginNavNode = indexNavEdgesByOrigin(navEdges)

    // can calculate a navEdgeHashId directly from (origin, destination)
    val navEdgesIndexedByNavEdgeHashId = indexNavEdgesByHashId(navEdges)


    var remainingDestinationNavNodes = destinationNavNodes
    val edgesToUse = navEdges

    // Dijkstra's Algorithm:
    // Goal: finding minimum distances from startingNode to all other nodes in the graph
    // Initialize the starting node to 0 and all other nodes to infinity
    // Put them all into the queue
    while (dijkstraData.priorityQueue.isNotEmpty()) {
        // stop once a path to every destination has been calculated
        if (remainingDestinationNavNodes.size == pathFromOriginToDestinationDoorNavNodesMap.size) { break }

        // get the node with the least transit cost from the prioritized queue
        val currentDijkstraNode: DijkstraNode = dijkstraData.priorityQueue.remove()
        // Once polled, a node's transit time is final; known nodes are skipped when relaxing so
        // their recorded paths never change.
        currentDijkstraNode.known = true

        // if it is a destination that has no path yet
        if (remainingDestinationNavNodes.contains(currentDijkstraNode.navNode) && currentDijkstraNode.transitTime < Double.MAX_VALUE) {
            // Guards against recording a second path if the same destination is listed twice in
            // destinationNavNodes.
            if (!pathFromOriginToDestinationDoorNavNodesMap.containsKey(currentDijkstraNode.navNode)) {
                // record the path from the origin to this destination
                val currentPathFromOriginToDestinationNavEdges =
                    pathFromOriginToDestination(edgesToUse, originNavNode, currentDijkstraNode)
                pathFromOriginToDestinationDoorNavNodesMap.put(currentDijkstraNode.navNode, currentPathFromOriginToDestinationNavEdges)
                Log.d("dorvomex",
                    "Navigation path calculation: Dijkstra's Algorithm for finding shortest path from |$originNavNode| to |${currentDijkstraNode.navNode}: |$currentPathFromOriginToDestinationNavEdges| |${navEdgesToString(currentPathFromOriginToDestinationNavEdges)}|")

                logCalculationTime(calculationStartTimeInMillis, originNavNode, currentDijkstraNode.navNode, destinationNavNodes, edgesToUse)
            }
        }

        // Update the cost of transit times in all reachable DijkstraNode
        // from the currentDijkstraNode.navNode
        val neighborDijkstraNodes: List<DijkstraNode> = getNeighborDijkstraNodes(currentDijkstraNode.navNode, navEdgesIndexedByOriginNavNode, dijkstraData)
        neighborDijkstraNodes.forEach { dijkstraNode: DijkstraNode ->
            if (!dijkstraNode.known) {
                // getValue throws if no edge exists for this pair, so every edge returned by the
                // origin index must also be reachable by its hash id.
                val navEdge = navEdgesIndexedByNavEdgeHashId.getValue(navEdgeHashId(currentDijkstraNode.navNode, dijkstraNode.navNode))
                // closed edges count as the slowest option, but not infinitely slow,
                // so they are only used when no open path is available
                var possiblyInfinitelySlowTransitTime = navEdge.makeClosedEdgesTheSlowestOptionButNotInfinitelySlow()
                // Closed edges add a large but finite time, so a destination reachable only
                // through closed edges still gets a path, ranked after every fully open route.
                val transitTime = currentDijkstraNode.transitTime + possiblyInfinitelySlowTransitTime
                if (transitTime < dijkstraNode.transitTime) {
                    dijkstraNode.transitTime = transitTime
                    dijkstraNode.previousDijkstraNode = currentDijkstraNode
                    reprioritizeQueueAfterTransitTimeUpdatedForNode(dijkstraData, dijkstraNode)
                }
            }
            // Suspends after each neighbour so a cancelled caller stops a long search and other
            // coroutines on the dispatcher can run.
            yield()
        }
    }

    // Are any calculated values for given destinationDoorNavNodes?
    if (pathFromOriginToDestinationDoorNavNodesMap.isEmpty()) {
        logCalculationTime(calculationStartTimeInMillis, originNavNode, null, destinationNavNodes, edgesToUse)
        // return empty paths for all destinations if no paths to destinationDoorNavNodes are known
        pathFromOriginToDestinationDoorNavNodesMap = pathFromOriginToDestinationDoorNavNodesIndexedByDestinationDoorNavNodeMap
    }

    return pathFromOriginToDestinationDoorNavNodesMap
}

private fun logCalculationTime(calculationStartTimeInMillis: Long, originNavNode: NavNode, destinationNavNode: NavNode?, destinationNavNodes: List<NavNode>, navEdges: List<NavEdge>) {
    val calculationTimeInMilliseconds = Calendar.getInstance().timeInMillis - calculationStartTimeInMillis
    if (destinationNavNode != null) {
        Log.d("dorvomex",
            "Navigation path calculation: Dijkstra's Algorithm for finding shortest path: Dijkstra's Algorithm for finding shortest path from |$originNavNode| to |$destinationNavNode| took |$calculationTimeInMilliseconds| milliseconds with navigation graph of |${navEdges.size}| edges")
    } else {
        Log.d("dorvomex",
            "Navigation path calculation: Dijkstra's Algorithm for finding shortest path: Dijkstra's Algorithm found no paths from |$originNavNode| to |$destinationNavNodes| in |$calculationTimeInMilliseconds| milliseconds with navigation graph of |${navEdges.size}| edges")
    }
}

fun getNeighborDijkstraNodes(currentNavNode: NavNode, navEdgesByOrigin: Map<NavNode, List<NavEdge>>, dijkstraData: DijkstraData): List<DijkstraNode> {
    // A node with no outgoing edges has no neighbours rather than failing the lookup.
    val navEdgesStartingFromNavNodeList: List<NavEdge> = if (navEdgesByOrigin.containsKey(currentNavNode)) navEdgesByOrigin.getValue(currentNavNode) else listOf()
    // getValue throws if an edge leads to a node missing from navNodes.
    return navEdgesStartingFromNavNodeList.map { it.destinationNavNode }.map { dijkstraData.dijkstraNodes.getValue(it) }
}

fun initDijkstraData(navNodes: List<NavNode>, originNavNode: NavNode): DijkstraData {
    val dijkstraNodes: MutableMap<NavNode, DijkstraNode> = mutableMapOf()
    val dijkstraData = DijkstraData(dijkstraNodes)
    navNodes.forEach { navNode ->
        // The starting node gets a transit time of 0 so it is first in the priority queue;
        // all other nodes start with an "infinite" transit time.
        val dijkstraNode = DijkstraNode(navNode, false, if (originNavNode==navNode) 0.0 else Double.MAX_VALUE, null)
        dijkstraNodes[navNode] = dijkstraNode
    }

    val priorityQueue = dijkstraData.priorityQueue
    // All nodes, including unreached ones at MAX_VALUE, are queued up front, so the loop may poll
    // unreachable nodes last rather than skipping them.
    priorityQueue.addAll(dijkstraNodes.values)

    return dijkstraData
}

fun pathFromOriginToDestination(navEdges: List<NavEdge>, originNavNode: NavNode, destinationDijkstraNode: DijkstraNode): NavPath {
    val navEdgePath = mutableListOf<NavEdge>()
    var currentDijkstraNode = destinationDijkstraNode
    // next "walk backwards" from the destination to the origin
    // collecting every NavEdge in the shortest path
    // from the origin to the destination navEdge
    while (currentDijkstraNode.navNode != originNavNode && currentDijkstraNode.previousDijkstraNode != null) {
        // The edges are added from the destination back toward the origin, and reversed below into
        // travel order.
        navEdgePath.add(findNavEdgeByOriginAndDestination(navEdges, currentDijkstraNode.previousDijkstraNode!!.navNode, currentDijkstraNode.navNode))
        currentDijkstraNode = currentDijkstraNode.previousDijkstraNode!!
    }
    return NavPath(navEdgePath.reversed())
}

private fun reprioritizeQueueAfterTransitTimeUpdatedForNode(dijkstraData: DijkstraData, dijkstraNode: DijkstraNode) {
    // A PriorityQueue does not reorder an element whose key changed in place, so the node is
    // removed and re-added to move it to its new position after its transit time dropped.
    dijkstraData.priorityQueue.remove(dijkstraNode)
    dijkstraData.priorityQueue.add(dijkstraNode)
}

fun findNavEdgeByOriginAndDestination(navEdges: List<NavEdge>, originNavNode: NavNode, destinationNavNode: NavNode): NavEdge =
    navEdges.first { it.originNavNode == originNavNode && it.destinationNavNode == destinationNavNode }

/**
 * A temporarily closed checkpoint edge costs HIGH_TRANSIT_TIME_FOR_CLOSED_NAV_EDGES more, so it is
 * taken only when no open route exists.
 */
fun NavEdge.makeClosedEdgesTheSlowestOptionButNotInfinitelySlow(): Double =
    if (poi != null && poi.hasDynamicDataQueue() && poi.isTemporarilyClosedAccordingToDynamicDataQueue())
        effectiveTransitTime() + HIGH_TRANSIT_TIME_FOR_CLOSED_NAV_EDGES
    else
        effectiveTransitTime()
