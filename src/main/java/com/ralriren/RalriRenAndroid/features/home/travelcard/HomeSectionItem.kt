package com.ralriren.RalriRenAndroid.features.home.travelcard

/** The travel card's row in the home list (written from its callers). */
data class HomeSectionItem(val travelCardData: TravelCardData)
