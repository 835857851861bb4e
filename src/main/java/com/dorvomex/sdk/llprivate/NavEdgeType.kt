/*
 * Kinds of navigation edge. The companion passes accessibility checks and string parsing to
 * package-level helpers.
 */
package com.dorvomex.sdk.llprivate

enum class NavEdgeType {
    Ground,
    Train,
    Stairs,
    Elevator,
    Escalator,
    Ramp,
    Bus,
    SecurityCheckpoint;

    companion object {
        fun isAccessible(navEdgeType: NavEdgeType): Boolean =
            determineIfIsAccessible(navEdgeType)

        /**
         * The type string may be null, and the checkpoint flag is passed along with it.
         */
        fun navEdgeTypeFor(
            navEdgeTypeString: String?,
            isSecurityCheckpoint: Boolean
        ) : NavEdgeType {
            return determineNavEdgeType(navEdgeTypeString, isSecurityCheckpoint)
        }
    }
}
