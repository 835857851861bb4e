/*
 * Orders DijkstraNode values by ascending transitTime, so a node with a smaller time compares as
 * less.
 */
package com.dorvomex.sdk.llprivate

import java.util.Comparator

internal class TransitTimeComparator : Comparator<DijkstraNode> {
    override fun compare(dijkstraNode1: DijkstraNode, dijkstraNode2: DijkstraNode): Int {
        return dijkstraNode1.transitTime.compareTo(dijkstraNode2.transitTime)
    }
}
