/*
 * A display-ready route step with instruction text, timing, closure state, level change, stop
 * count and an optional way point index.
 */
package com.dorvomex.sdk.llprivate

data class NavSegment(
    val instruction: String,
    val destination: String,
    val navSegmentType: NavEdgeType,
    val isTemporarilyClosed: Boolean,
    val segmentClosedText: String,
    val estimatedTimeText: String,
    val levelDifference: Int,
    val estimatedTime: Double,
    val stopsCount: Int,
    val wayPointIndex: Int?
) {
    override fun toString(): String {
        return "$instruction $destination #$estimatedTime min#"
    }
}
