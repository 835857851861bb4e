/*
 * Describes one geofence: a region plus the settings and per-fence state that MicrofenceManager
 * uses to decide and report transitions. The region is held as a private Shape, set by whichever
 * setCircularRegion or setRegion call came last; contains delegates to it, and getRegion exposes
 * it only through a RegionVisitor callback. A shape is either a latitude/longitude circle measured
 * with Location.distanceTo, or a circle or polygon in a zone's map coordinates that matches only
 * locations in that zone. Public setters chain while building a fence; the package-private setters
 * and lastTransition are written by the manager as the fence moves between NONE, ENTER, EXIT and
 * DWELL.
 */
package com.torreria.location.geofence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.RectF;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.IntDef;

import com.torreria.maps.PILocation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Microfence {

    /**
     * Transition values are distinct bits (0, 1, 2, 4), so each can name a single transition and
     * they can also be ORed into a mask; NONE is zero, so it never passes a mask test.
     */
    public static final int MICROFENCE_TRANSITION_NONE = 0;
    public static final int MICROFENCE_TRANSITION_ENTER = 1;
    public static final int MICROFENCE_TRANSITION_EXIT = 1 << 1;
    public static final int MICROFENCE_TRANSITION_DWELL = 1 << 2;

    /**
     * flag=true lets lint accept ORed combinations such as ENTER | DWELL (5) where a mask is
     * expected.
     */
    @IntDef(value = {
            MICROFENCE_TRANSITION_NONE,
            MICROFENCE_TRANSITION_ENTER,
            MICROFENCE_TRANSITION_EXIT,
            MICROFENCE_TRANSITION_DWELL,
    }, flag=true)
    @Retention(RetentionPolicy.SOURCE)
    public @interface MicrofenceTransitionMask {}

    /**
     * Without flag, only one listed value is accepted, for a single current or previous
     * transition.
     */
    @IntDef(value = {
            MICROFENCE_TRANSITION_NONE,
            MICROFENCE_TRANSITION_ENTER,
            MICROFENCE_TRANSITION_EXIT,
            MICROFENCE_TRANSITION_DWELL,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface MicrofenceTransition {}

    /**
     * Keys of the extras the manager adds to each notification intent, holding the previous and
     * the new transition values.
     */
    public static final String MICROFENCE_EXTRA_TRANSITION = "MICROFENCE_EXTRA_TRANSITION";
    public static final String MICROFENCE_EXTRA_LAST_TRANSITION = "MICROFENCE_EXTRA_LAST_TRANSITION";

    /**
     * Keys under which MicrofenceRequest stores the product and the location that a product fence
     * was built from.
     */
    public static final String EXTRA_PRODUCT = "com.torreria.location.geofence.product";
    public static final String EXTRA_LOCATION = "com.torreria.location.geofence.location";

    private Shape shape = null;
    private int loiteringDelayMs = 20; // Default to 20ms
    /**
     * The default mask reports all three transitions (1 | 2 | 4 = 7).
     */
    private int transitionMask = MICROFENCE_TRANSITION_ENTER | MICROFENCE_TRANSITION_EXIT | MICROFENCE_TRANSITION_DWELL;
    /**
     * Current state of the fence, changed only through setLastTransition; NONE means no transition
     * has been recorded since the fence was added.
     */
    private @MicrofenceTransition int lastTransition = MICROFENCE_TRANSITION_NONE;
    /**
     * Copied from the request as a MicrofenceRequest INITIAL_TRIGGER mask; it filters only the
     * first transition out of NONE.
     */
    private int initialTrigger;
    private boolean isAssociatedWithProductId;
    private Bundle extras;
    private PendingIntent pendingIntent;

    /**
     * A shape must be set first; without one this throws IllegalStateException instead of
     * answering outside.
     */
    boolean contains(PILocation location) {
        if (shape == null) {
            throw new IllegalStateException(getClass().getSimpleName() + " is not fully built");
        }
        return shape.contains(location);
    }

    Bundle getExtras() {
        return extras;
    }

    int getInitialTrigger() {
        return initialTrigger;
    }

    int getLastTransition() {
        return lastTransition;
    }

    int getLoiteringDelayMs() {
        return loiteringDelayMs;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    /**
     * The shape calls back the visitor method for its own kind, passing the values it was built
     * from.
     */
    public void getRegion(RegionVisitor visitor) {
        shape.acceptVisitor(visitor);
    }

    int getTransitionMask() {
        return transitionMask;
    }

    boolean isAssociatedWithProductId() {
        return isAssociatedWithProductId;
    }

    void sendPendingIntent(Context context, int resultCode, Intent data) throws PendingIntent.CanceledException {
        pendingIntent.send(context, resultCode, data);
    }

    /**
     * Replaces any earlier region; the radius is in metres because the test uses
     * Location.distanceTo, and this shape ignores the location's zone.
     */
    public Microfence setCircularRegion(double latitude, double longitude, float radius) {
        shape = new LatLngCircle(latitude, longitude, radius);
        return this;
    }

    public Microfence setExtras(Bundle extras) {
        this.extras = extras;
        return this;
    }

    void setInitialTrigger(int initialTrigger) {
        this.initialTrigger = initialTrigger;
    }

    void setIsAssociatedWithProductId(boolean associatedWithProductId) {
        isAssociatedWithProductId = associatedWithProductId;
    }

    void setLastTransition(@MicrofenceTransition int lastTransition) {
        this.lastTransition = lastTransition;
    }

    public Microfence setLoiteringDelay(int loiteringDelayMs) {
        this.loiteringDelayMs = loiteringDelayMs;
        return this;
    }

    void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    /**
     * Builds a polygon in zone map coordinates; fewer than 3 points throws
     * IllegalArgumentException here, not at the first contains call.
     */
    public Microfence setRegion(String zoneUUID, PointF... points) {
        shape = new ZonePolygon(zoneUUID, points);
        return this;
    }

    public Microfence setTransitionMask(@MicrofenceTransitionMask int transitionMask) {
        this.transitionMask = transitionMask;
        return this;
    }

    /**
     * Circle in the map coordinates of the named zone; it matches only locations whose zone equals
     * zoneUUID.
     */
    public Microfence setCircularRegion(String zoneUUID, float x, float y, float radius) {
        shape = new ZoneCircle(zoneUUID, x, y, radius);
        return this;
    }

    /**
     * Each shape calls exactly one of these methods, so an implementation can tell the region type
     * apart without access to Shape.
     */
    public interface RegionVisitor {
        void visitCircularRegion(double latitude, double longitude, float radius);
        void visitCircularRegion(String zoneUUID, float x, float y, float radius);
        void visitRegion(String zoneUUID, PointF... points);
    }

    private interface Shape {
        void acceptVisitor(RegionVisitor visitor);
        void bounds(RectF out);
        boolean contains(PILocation location);
    }

    private static class LatLngCircle implements Shape {
        /**
         * The centre is held as a Location so distanceTo can measure from it; the provider string
         * is only a label.
         */
        private final Location location = new Location("LatLngCircle");
        private final float radius;

        public LatLngCircle(double latitude, double longitude, float radius) {
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            this.radius = radius;
        }

        @Override
        public void acceptVisitor(RegionVisitor visitor) {
            visitor.visitCircularRegion(location.getLatitude(), location.getLongitude(), radius);
        }

        @Override
        public void bounds(RectF out) {
            // FIXME: do we really use this? if so, we need to do calculations without a map point
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public boolean contains(PILocation location) {
            Location referenceLocation = new Location("LatLngCircle");
            referenceLocation.setLatitude(location.lat);
            referenceLocation.setLongitude(location.lng);
            // Distance in metres; a point exactly on the circle counts as inside because of <=.
            float distance = referenceLocation.distanceTo(this.location);
            return distance <= radius;
        }
    }

    private static class ZoneCircle implements Shape {
        private final String zoneUUID;
        private final float x;
        private final float y;
        /**
         * The squared radius is stored so contains needs no square root per location.
         */
        private final float sqrRadius;
        private final RectF bounds;

        @Override
        public void acceptVisitor(RegionVisitor visitor) {
            // The square root gives back the original radius for visitors, e.g. radius 3 stored as
            // 9 is reported as 3.
            visitor.visitCircularRegion(zoneUUID, x, y, (float) Math.sqrt(sqrRadius));
        }

        @Override
        public void bounds(RectF out) {
            out.set(bounds);
        }

        @Override
        public boolean contains(PILocation location) {
            if (!zoneUUID.equals(location.zone))
                return false;
            // Compare distance using squared distance since we don't care about the actual distance,
            // just whether this distance is more than a radius.
            PointF point = location.getMapPoint();
            // Shifts the point so the centre is the origin; e.g. centre (5,5) and point (7,7) give
            // (2,2), and 4 + 4 = 8 <= 9, so it is inside for radius 3.
            point.offset(-x, -y);
            return (point.x *  point.x + point.y * point.y) <= sqrRadius;
        }

        private ZoneCircle(String zoneUUID, float x, float y, float radius) {
            this.zoneUUID = zoneUUID;
            this.x = x;
            this.y = y;
            sqrRadius = radius * radius;
            // The box is the square around the circle, e.g. centre (5,5) and radius 3 give left 2,
            // top 2, right 8, bottom 8.
            bounds = new RectF(x - radius, y - radius, x + radius, y + radius);
        }
    }

    private static class ZonePolygon implements Shape {
        private final String zoneUUID;
        private final PointF[] points;
        private final RectF bounds;

        /**
         * Counts signed crossings of the polygon edges past the point; the sign follows the
         * polygon's winding direction, so contains tests only for non-zero. For the square
         * (0,0),(2,0),(2,2),(0,2) and point (1,1), only edge (2,0)->(2,2) counts, isLeft gives 2,
         * the total is 1 and the point is inside.
         */
        private static int getWindingNumber(PointF point, PointF[] points) {
            // Return winding number, 0 means outside, non-zero means inside
            int windingNumber = 0;
            for (int i = 0; i < points.length; ++i) {
                // The modulo closes the polygon by pairing the last point with the first.
                int nextIndex = (i+1) % points.length;
                // An upward edge (start y <= point y < end y) adds 1 when the point is left of it;
                // a downward edge subtracts 1 when the point is right of it; horizontal edges
                // never count.
                if (points[i].y <= point.y) {
                    if (points[nextIndex].y > point.y)
                        if (isLeft(points[i], points[nextIndex], point) > 0)
                            windingNumber += 1;
                } else if (points[nextIndex].y <= point.y) {
                    if (isLeft(points[i], points[nextIndex], point) < 0)
                        windingNumber -= 1;
                }
            }
            return windingNumber;
        }

        /**
         * Cross product of p0->p1 and p0->p2: positive when p2 is left of the line, negative when
         * right, zero when on it; e.g. p0 (0,0), p1 (1,0), p2 (0,1) gives 1.
         */
        private static float isLeft(PointF p0, PointF p1, PointF p2) {
            return (p1.x - p0.x) * (p2.y - p0.y) - (p2.x - p0.x) * (p1.y - p0.y);
        }

        @Override
        public void acceptVisitor(RegionVisitor visitor) {
            visitor.visitRegion(zoneUUID, points);
        }

        @Override
        public void bounds(RectF out) {
            out.set(bounds);
        }

        @Override
        public boolean contains(PILocation location) {
            PointF point = location.getMapPoint();
            // The zone and bounding-box tests run before the winding loop; RectF.contains treats
            // the box's right and bottom edges as outside, so a point at the maximum x or y is
            // rejected there.
            return zoneUUID.equals(location.zone) && bounds.contains(point.x, point.y) && getWindingNumber(point, this.points) != 0;
        }

        private ZonePolygon(String zoneUUID, PointF... points) {
            this.zoneUUID = zoneUUID;
            // The varargs array is kept by reference, not copied.
            this.points = points;
            if (points.length < 3) {
                throw new IllegalArgumentException("The polygon must have at least 3 points");
            }
            // The box starts at the first point and grows by union with every point, ending at the
            // minimum and maximum x and y.
            bounds = new RectF(points[0].x, points[0].y, points[0].x, points[0].y);
            for (PointF point : points) {
                bounds.union(point.x, point.y);
            }
        }
    }
}
