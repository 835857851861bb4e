/*
 * Immutable record of one map marker; as a data class, equality and hashing cover all five fields,
 * including bitmap and listener.
 */
package com.dorvomex.sdk.llprivate

import android.graphics.Bitmap
import com.dorvomex.sdk.llpublic.LLOnMarkerClickListener
import com.mapbox.mapboxsdk.geometry.LatLng

data class Marker (val id: String,
                   val position: LatLng,
                   val ordinal: Int,
                   val bitmap: Bitmap,
                   val onMarkerClickCallback: LLOnMarkerClickListener?)
