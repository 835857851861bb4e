package com.dorvomex.sdk.llprivate

import java.util.PriorityQueue

/**
 * Initial queue capacity equals node count, at least 1 (the map may still be empty when this is
 * built); the queue grows past it.
 */
data class DijkstraData(
    val dijkstraNodes: Map<NavNode, DijkstraNode>,
    val priorityQueue: PriorityQueue<DijkstraNode> = PriorityQueue<DijkstraNode>(dijkstraNodes.size.coerceAtLeast(1), TransitTimeComparator())
)
