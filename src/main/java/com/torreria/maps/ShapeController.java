/*
 * Keeps caller-added shapes in a map keyed by UUID and turns pending ones into native polygons
 * through the PIMGL bindings of the wrapped PIMap. addShapes stores shapes and then applies them
 * to every zone in the map's zone table, and onZoneLoad applies pending shapes to a newly loaded
 * zone. Feature ID shapes take their outline from the hull of the named features in that zone,
 * while point shapes are drawn only when their zone is the current one. removeShapes deletes
 * native objects of shapes that are not pending and drops every given shape from the map.
 */
package com.torreria.maps;

import android.graphics.PointF;

import com.ochafik.lang.jnaerator.runtime.NativeSize;
import com.sun.jna.ptr.PointerByReference;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

class ShapeController {
    private final PIMap mMap;
    private Map<String, Shape> mShapesByUUID;

    public ShapeController(PIMap map) {
        mShapesByUUID = new HashMap<>();
        mMap = map;
    }

    /**
     * mZone is set before the hull call, so it stays set even when no hull is computed; a polygon
     * is made only when a fill color is present.
     */
    private void createShape(FeatureIDsShape shape, String zoneUUID) {
        PIMGLContext pimglContext = mMap.getPIMGLContext();
        shape.mZone = mMap.getZoneRefFromUUID(zoneUUID);
        PIMGLPointSet pointSet = new PIMGLPointSet();
        String[] featureIDs = shape.mFeatureIDs;
        boolean computed = PIMGL.zone_getHullForFeatures(pimglContext, shape.mZone, pointSet,
            featureIDs, new NativeSize(featureIDs.length));
        // With no hull, this returns before the try, so zone_releasePointSet is not called.
        if (!computed) {
            return;
        }
        try {
            if (shape.mFillColor != null) {
                shape.mPolygon = new PointerByReference();
                int color = shape.mFillColor;
                PIMGL.polygon_create(pimglContext, shape.mPolygon, shape.mZone, pointSet,
                    PIMGLColor.fromColor(color).byValue());
            }
        } finally {
            // Runs whether or not polygon_create throws, so the hull point set is released on
            // every path past the hull check.
            PIMGL.zone_releasePointSet(mMap.getPIMGLContext(), pointSet);
        }
    }

    private void createShape(PointsShape shape) {
        // A shape whose zone is not current is left untouched, so mZone stays null and it remains
        // pending for a later applyShapes.
        if (!mMap.getCurrentZone().getUUID().equals(shape.mZoneUUID)) {
            return;
        }
        PIMGLContext pimglContext = mMap.getPIMGLContext();
        shape.mZone = mMap.getZoneRefFromUUID(mMap.getCurrentZone().getUUID());
        PIMGLPointSet pointSet = new PIMGLPointSet();
        PIMGLPoint.ByReference pointsArrayPara = new PIMGLPoint.ByReference();
        // Gives a native-backed array of the shape's point count; writing each element's fields
        // fills the memory that pointSet then points to.
        PIMGLPoint[] points = pointsArrayPara.castToArray(shape.mPoints.length);
        for (int ii = 0; ii < points.length; ++ii) {
            points[ii].mX = shape.mPoints[ii].x;
            // The y axis is flipped: for example the point (5, 3) becomes (5, -3, 0).
            points[ii].mY = -shape.mPoints[ii].y;
            points[ii].mZ = 0;
        }
        pointSet.mPoints = pointsArrayPara;
        pointSet.mSize = new NativeSize(points.length);
        // With no fill color, for example a shape built with only a stroke style, no polygon is
        // made.
        if (shape.mFillColor != null) {
            shape.mPolygon = new PointerByReference();
            int color = shape.mFillColor;
            PIMGL.polygon_create(pimglContext, shape.mPolygon, shape.mZone, pointSet,
                PIMGLColor.fromColor(color).byValue());
        }
    }

    private void deleteShape(Shape shape) {
        // Clearing all three handles makes the shape read as pending again.
        PIMGL.polygon_delete(mMap.getPIMGLContext(), shape.mPolygon);
        shape.mPolygon = null;
        shape.mRoute = null;
        shape.mZone = null;
    }

    public final void addShapes(Shape... shapes) {
        for (Shape shape : shapes) {
            // HashMap.put replaces any shape already stored under the same UUID.
            mShapesByUUID.put(shape.mUUID, shape);
        }
        // Each zone known to the map is tried, so a shape can be created as soon as its zone is
        // present.
        for (String uuid : mMap.mZoneUUIDToZoneRefMap.keySet()) {
            applyShapes(uuid);
        }
    }

    public void applyShapes(String zoneUUID) {
        for (Shape shape : mShapesByUUID.values()) {
            // Only pending shapes are built, so shapes that already have native objects are not
            // created twice.
            if (!shape.isPending()) {
                continue;
            }
            if (shape instanceof FeatureIDsShape) {
                createShape((FeatureIDsShape) shape, zoneUUID);
            } else if (shape instanceof PointsShape) {
                createShape((PointsShape) shape);
            } else {
                // Any other Shape subclass makes this fail at run time.
                throw new ClassCastException("Unknown shape type");
            }
        }
    }

    public void onZoneLoad(String zoneUUID) {
        applyShapes(zoneUUID);
    }

    public final void removeAllShapes() {
        // Copying the values into an array lets removeShapes remove entries from the map without
        // iterating the live collection.
        Shape[] shapes = new Shape[mShapesByUUID.size()];
        Collection<Shape> values = mShapesByUUID.values();
        removeShapes(values.toArray(shapes));
    }

    public final void removeShapes(Shape... shapes) {
        for (Shape shape : shapes) {
            // Only non-pending shapes go through deleteShape, while every shape is removed from
            // the map either way.
            if (!shape.isPending()) {
                deleteShape(shape);
            }
            mShapesByUUID.remove(shape.mUUID);
        }
    }
}
