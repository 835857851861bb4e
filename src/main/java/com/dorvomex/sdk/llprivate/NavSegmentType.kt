package com.dorvomex.sdk.llprivate

/**
 * How a segment of directions is travelled, as told by its nav edges.
 */
enum class NavSegmentType {
    Ground,
    Train,
    Stairs,
    Elevator,
    Escalator,
    Ramp,
    Bus,
    SecurityCheckpoint
}
