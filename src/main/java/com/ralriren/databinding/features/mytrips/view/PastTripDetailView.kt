package com.ralriren.databinding.features.mytrips.view

/**
 * The past trip's detail screen as its leg pages see it: its subtitle, and the trip's deletion,
 * which a page asks for.
 */
interface PastTripDetailView {
    val subtitle: String?

    fun deleteItinerary()
}
