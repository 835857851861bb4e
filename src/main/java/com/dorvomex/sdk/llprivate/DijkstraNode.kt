package com.dorvomex.sdk.llprivate

// -- dijkstra nodes --

data class DijkstraNode (val navNode: NavNode, var known: Boolean = false, var transitTime: Double = Double.MAX_VALUE, var previousDijkstraNode: DijkstraNode? = null)
