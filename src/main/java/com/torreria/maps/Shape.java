/*
 * Describes a map shape, made either from feature IDs or from a list of points, together with a
 * fill color and stroke style, and created only through Builder. ShapeController fills the
 * package-visible handle fields once native objects exist, and it stores each shape under mUUID.
 */
package com.torreria.maps;

import android.graphics.PointF;

import com.torreria.internal.utils.LogUtils;
import com.torreria.maps.model.MapRouteStyle;
import com.sun.jna.ptr.PointerByReference;

import java.util.UUID;

public abstract class Shape {
    String mUUID;
    PointerByReference mPolygon;
    PointerByReference mRoute;
    PointerByReference mZone;
    MapRouteStyle.RouteLineStyle mStrokeStyle;
    Integer mFillColor;
    /**
     * Package-private, so shapes come from Builder; each one gets a fresh random UUID.
     */
    Shape() {
        mUUID = UUID.randomUUID().toString();
    }
    public boolean isPending() {
        // Since && binds tighter than ||, this is true when mZone is null, or when both mPolygon
        // and mRoute are null.
        return mPolygon == null && mRoute == null || mZone == null;
    }
    public static class Builder {
        private MapRouteStyle.RouteLineStyle  strokeStyle = null;
        private Integer fillColor = null;
        private String[] featureIDs = null;
        private PointF[] points = null;
        private String zoneUUID = null;
        public Builder fillColor(int fillColor) {
            this.fillColor = fillColor;
            return this;
        }
        public Builder featureIDs(String... featureIDs) {
            this.featureIDs = featureIDs;
            return this;
        }
        /**
         * Replaces any IDs set by featureIDs, and a later featureIDs call replaces these; for
         * example vpus("12") gives featureIDs {"bay_12"}.
         */
        public Builder vpus(String... vpus) {
            // VPUs are mapped to bay_ feature IDs
            featureIDs = new String[vpus.length];
            for (int ii = 0; ii < vpus.length; ++ii) {
                featureIDs[ii] = "bay_" + vpus[ii];
            }
            return this;
        }
        public Builder points(PointF... points) {
            this.points = points;
            return this;
        }
        public Builder strokeStyle(MapRouteStyle.RouteLineStyle strokeStyle) {
            this.strokeStyle = strokeStyle;
            return this;
        }
        public Builder zoneUUID(String uuid) {
            zoneUUID = uuid;
            return this;
        }
        public Shape build() {
            // Exactly one of featureIDs and points must be set: both null or both set compare
            // equal and throw.
            if ((featureIDs == null) == (points == null)) {
                throw new IllegalArgumentException("must have either featureIDs or points");
            }
            // A shape needs at least one of a stroke style or a fill color.
            if (strokeStyle == null && fillColor == null) {
                throw new IllegalArgumentException("must have strokeStyle or fillColor");
            }
            // Point shapes carry their own zone, so they cannot be built without one.
            if (points != null && zoneUUID == null) {
                throw new IllegalArgumentException("must have zoneUUID given points");
            }
            // Feature ID shapes get their zone from ShapeController when applied, so a given
            // zoneUUID is dropped with a warning.
            if (featureIDs != null && zoneUUID != null) {
                LogUtils.logW(Shape.class.getSimpleName(), "Ignoring zoneUUID");
            }
            Shape shape;
            if (featureIDs != null) {
                shape = new FeatureIDsShape(featureIDs);
            } else if (points != null) {
                shape = new PointsShape(zoneUUID, points);
            } else {
                throw new IllegalArgumentException("unknown shape");
            }
            // Both are copied after construction and may be null, though not both, given the check
            // above.
            shape.mFillColor = fillColor;
            shape.mStrokeStyle = strokeStyle;
            return shape;
        }
    }
}
