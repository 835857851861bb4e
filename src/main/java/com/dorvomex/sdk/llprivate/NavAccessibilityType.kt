/*
 * Two navigation accessibility modes, plus a helper that maps each mode to the other.
 */
package com.dorvomex.sdk.llprivate

enum class NavAccessibilityType {
    Accessible, Direct;
    companion object {
        /**
         * The when is exhaustive, so each new constant needs a branch here.
         */
        fun getOppositeNavAccessibilityType(navAccessibilityType: NavAccessibilityType) =
            when (navAccessibilityType) {
                Accessible -> Direct
                Direct -> Accessible
            }
    }
}
