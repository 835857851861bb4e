/*
 * Implements NavPathCalculator by passing the whole request, with its nodes, edges, origin and
 * destinations, to findShortestPathSuspendOnBackgroundThread.
 */
package com.dorvomex.sdk.llprivate

internal class LLNavPathCalculatorImpl : NavPathCalculator {
    override suspend fun calculateNavPaths(navNodes: List<NavNode>, navEdges: List<NavEdge>, originNavNode: NavNode, destinationNavNodes: List<NavNode>): Map<NavNode, NavPath> =
            findShortestPathSuspendOnBackgroundThread(navNodes, navEdges, originNavNode, destinationNavNodes)
}
