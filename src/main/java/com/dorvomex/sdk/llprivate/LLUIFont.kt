/*
 * Pairs a typeface with a text size in scale-independent pixels.
 */
package com.dorvomex.sdk.llprivate

import android.graphics.Typeface

data class LLUIFont(
    val typeface: Typeface,
    val textSizeSP: Float
)
