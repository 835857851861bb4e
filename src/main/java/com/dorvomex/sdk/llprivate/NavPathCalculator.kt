/*
 * A suspending route search from one origin, which returns paths keyed by destination node.
 */
package com.dorvomex.sdk.llprivate

interface NavPathCalculator {
    suspend fun calculateNavPaths(
        navNodes: List<NavNode>,
        navEdges: List<NavEdge>,
        originNavNode: NavNode,
        destinationNavNodes: List<NavNode>
    ): Map<NavNode,NavPath>
}
