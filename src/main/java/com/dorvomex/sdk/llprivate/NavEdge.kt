/*
 * A directed, weighted link between two nav nodes. At security checkpoints its cost can switch to
 * a live queue time.
 */
package com.dorvomex.sdk.llprivate

data class NavEdge(
    val originNavNode: NavNode,
    val destinationNavNode: NavNode,
    private val transitTime: Double,
    val navEdgeType: NavEdgeType,
    val poi: POI?,
    val isSecurityCheckpoint: Boolean,
    val isHighway: Boolean,
    val bezierPathDefinition: List<BezierDefinition>?
) {
    val rawTransitTime: Double
        get() = transitTime

    /**
     * Uses the POI's dynamic queue time only when the edge is a checkpoint whose POI has queue
     * data that is neither default nor expired. Otherwise it returns the stored time.
     */
    fun effectiveTransitTime() : Double {
        return if (
            isSecurityCheckpoint && poi != null &&
            poi.hasDynamicDataQueue() && poi.isNotQueueTimeDefaultAndNotExpired()
        ) poi.queueTimeAccordingToDynamicDataQueue()
        else
            rawTransitTime
    }

    fun isAccessible() =
        NavEdgeType.isAccessible(navEdgeType)

    override fun toString(): String {
        return originNavNode.id + "->" + destinationNavNode.id
    }

    /**
     * On checkpoint edges with a POI, the key of the queue pair is the queue type and the value is
     * the subtype. Other edges return null.
     */
    fun queueType(): QueueType? =
        if (isSecurityCheckpoint && poi != null) poi.getQueueSubtypeForQueueType()?.key
            ?: throw IllegalStateException("NavEdge |$this| has POI |$poi| with missing queueSubtypeForQueueType")
        else null

    fun queueSubtype(): QueueSubtype? =
        if (isSecurityCheckpoint && poi != null) poi.getQueueSubtypeForQueueType()!!.value
        else null
}
