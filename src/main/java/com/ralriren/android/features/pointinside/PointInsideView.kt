/*
 * A map view that watches touches for long presses and logs where each one lands. Every touch goes
 * to a GestureDetector first and then to the map's own handling. On a long press, the view point
 * is projected into the current zone, converted to latitude and longitude and packed into a
 * PILocation, and all three positions are written to the debug log.
 */
package com.ralriren.android.features.pointinside

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import com.torreria.maps.MapView
import com.torreria.maps.PILocation
import com.torreria.maps.Zone
import logging.DebugLog

class PointInsideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : MapView(context, attrs, defStyle) {

    private var gestureDetector: GestureDetector? = null

    init {
        // avoid setting in edit mode
        if (!isInEditMode) {
            // Left null in the layout editor, so touches there skip gesture detection.
            gestureDetector = GestureDetector(context, LongPressListener())
        }
    }

    private inner class LongPressListener : GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(e: MotionEvent) {
            super.onLongPress(e)

            // convert screen coordinate to map coordinate
            val vector3f = map.projection.viewToPointInZone(e.x, e.y)

            // convert map coordinate to PILocation
            val zone: Zone? = map.currentZone
            // With no current zone there is nothing to convert against, so the press is ignored.
            if (zone != null) {
                val ll: Location = zone.getLatLonOfXY(vector3f.x, vector3f.y)
                val location = PILocation.Builder().x(vector3f.x).y(vector3f.y).zone(zone.uuid)
                    .venue(zone.venueUUID).build()

                DebugLog.log(
                    """
                    MapView received Long-press.
                    Map (${vector3f.x},${vector3f.y})
                    loc (${location.x},${location.y})
                    View(${e.x},${e.y}
                    LatLng(${ll.latitude},${ll.longitude})"""
                )
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector's result is discarded, so the map's own handler always decides whether the
        // event is consumed.
        gestureDetector?.onTouchEvent(event)
        return super.onTouchEvent(event)
    }
}
