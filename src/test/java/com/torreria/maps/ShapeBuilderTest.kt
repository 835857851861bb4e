/*
 * Checks that Shape.Builder rejects a shape unless it has exactly one kind of geometry and a
 * style. Features, including vpus, are one kind of geometry, and points together with a zone are
 * the other. Rejection shows up as IllegalArgumentException from build().
 */
package com.torreria.maps

import android.graphics.Color
import android.graphics.PointF
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShapeBuilderTest {
    /** A shape takes either features or points (points need their zone) and a fill or a stroke. */
    @Test
    fun shapeNeedsOneGeometryAndAStyle() {
        val point = PointF(1f, 2f)
        // A fill colour with no geometry at all is rejected.
        assertThrows(IllegalArgumentException::class.java) { Shape.Builder().fillColor(Color.RED).build() }
        assertThrows(IllegalArgumentException::class.java) {
            // Feature ids and points together are also rejected, because the two geometries
            // exclude each other.
            Shape.Builder().featureIDs("bay_1").points(point).fillColor(Color.RED).build()
        }
        assertThrows(IllegalArgumentException::class.java) { Shape.Builder().points(point).fillColor(Color.RED).build() }
        // A geometry without a fill or stroke is rejected.
        assertThrows(IllegalArgumentException::class.java) { Shape.Builder().vpus("12").build() }
        // vpus count as feature geometry, so with a fill they build a FeatureIDsShape.
        assertTrue(Shape.Builder().vpus("12").fillColor(Color.RED).build() is FeatureIDsShape)
        // Points given with their zone build a shape that reports isPending.
        assertTrue(Shape.Builder().points(point).zoneUUID("zone-a").fillColor(Color.RED).build().isPending)
    }
}
