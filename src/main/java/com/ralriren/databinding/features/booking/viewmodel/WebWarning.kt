package com.ralriren.databinding.features.booking.viewmodel

/** A warning row of the booking's web warning: why the search continues on the website. */
data class WebWarning(val header: String, val message: String)
