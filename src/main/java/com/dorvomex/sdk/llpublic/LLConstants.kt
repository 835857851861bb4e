/*
 * Shared fraction bounds and the fraction-to-percent multiplier for progress bars.
 */
package com.dorvomex.sdk.llpublic

const val PROGRESS_BAR_FRACTION_FINISH = 1.0
const val PROGRESS_BAR_FRACTION_START = 0.0
const val FRACTION_TO_PERCENT_CONVERSION_RATIO = 100
