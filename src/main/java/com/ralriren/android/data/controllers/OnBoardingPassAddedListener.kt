/*
 * Single-method callback that hands an implementer one FullSegment together with a list of
 * ItineraryPassenger rows in a single call.
 */
package com.ralriren.android.data.controllers

import com.ralriren.android.data.dao.model.FullSegment
import com.ralriren.android.data.local.model.itinerary.ItineraryPassenger

interface OnBoardingPassAddedListener {
    fun onBoardingPassAdded(segment: FullSegment, passengers: List<ItineraryPassenger>)
}
