package com.dorvomex.sdk.llpublic

// Used to convey a poiID for POI but without a requirement to have the associated LLPOI.
data class LLNavigationPointForPOI(val poiID: String): LLNavigationPoint()
