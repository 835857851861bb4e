/*
 * An ordered list of edges. Its way points are derived once at construction, and its cost is
 * summed fresh on each call.
 */
package com.dorvomex.sdk.llprivate

data class NavPath(
    val navEdges: List<NavEdge>
) {
    val wayPoints: List<NavNode>
    init {
      this.wayPoints = navPathToNavNodeList(this)
    }


    /**
     * Sums effective times, so queue updates can change the result between calls.
     */
    fun transitTime(): Double {
        var sum = 0.0
        for (navEdge in navEdges) {
            sum += navEdge.effectiveTransitTime()
        }
        return sum
    }

    override fun toString(): String  {
        return "${navEdges.size} edges/" + transitTime() + " min"
    }

    fun passesThroughSecurityCheckpoint(): Boolean  {
        return navEdges.any { it.isSecurityCheckpoint && it.poi != null }
    }
}
