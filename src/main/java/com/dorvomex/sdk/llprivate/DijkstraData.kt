package com.dorvomex.sdk.llprivate

import java.util.PriorityQueue

/**
 * Initial queue capacity equals node count; the queue still grows past it.
 */
data class DijkstraData(
    val dijkstraNodes: Map<NavNode, DijkstraNode>,
    val priorityQueue: PriorityQueue<DijkstraNode> = PriorityQueue<DijkstraNode>(dijkstraNodes.size, TransitTimeComparator())
)
