/*
 * Data class wrapping a NavSegment, so equality and hashing follow that segment.
 */
package com.dorvomex.sdk.llpublic

import com.dorvomex.sdk.llprivate.NavSegment

data class LLSegment(private val navSegment: NavSegment) {

    val instruction get() = navSegment.instruction

    val destination get() = navSegment.destination
}
