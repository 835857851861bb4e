/*
 * Per venue and POI, decides whether an extra button shows and supplies its label, optional icon
 * and click action.
 */
package com.dorvomex.sdk.llpublic

import android.graphics.drawable.Drawable

interface LLPOIExtraButtonHandler {
    fun doShowExtraButtonForPOI(venue: LLVenue, poi: LLPOI): Boolean
    fun getExtraButtonLabelForPOI(venue: LLVenue, poi: LLPOI): String
    fun getExtraButtonIconForPOI(venue: LLVenue, poi: LLPOI): Drawable?
    fun onExtraButtonClickedListener(venue: LLVenue, poi: LLPOI)
}
