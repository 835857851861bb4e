package com.torreria.pdelib

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MapModelTest {
    private val origin = Lla(Math.toRadians(47.4739), Math.toRadians(-122.2086))

    @Test
    fun mapPointsAndPositionsConvertBothWaysAroundTheReference() {
        val model = MapModel(origin, MapPoint(500.0, 400.0), 0.0)
        val back = model.getMapPoint(model.getLla(MapPoint(620.0, 250.0)))
        assertEquals(620.0, back.x, 0.5)
        assertEquals(250.0, back.y, 0.5)
        // a point north of the reference lies above it on the map (smaller y)
        val north = model.getMapPoint(Lla(origin.lat + 1e-5, origin.lon))
        assertTrue(north.y < 400.0)
        assertEquals(500.0, north.x, 0.5)
    }

    @Test
    fun trueNorthRotatesTheMap() {
        val rotated = MapModel(origin, MapPoint(0.0, 0.0), Math.PI / 2)
        // with the map's up pointing east, a point north of the reference lies to its left
        val north = rotated.getMapPoint(Lla(origin.lat + 1e-5, origin.lon))
        assertTrue(north.x < 0.0)
        assertEquals(0.0, north.y, 0.5)
    }
}
