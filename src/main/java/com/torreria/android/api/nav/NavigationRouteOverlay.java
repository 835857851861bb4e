package com.torreria.android.api.nav;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.location.Location;
import android.util.TypedValue;

import com.torreria.android.api.maps.PIMapLocation;
import com.torreria.android.api.maps.PIMapVenueZone;
import com.torreria.android.api.maps.PIMapView;

import java.util.ArrayList;

/**
 * A specific implementation of a DefaultRouteOverlay which has additional
 * information to provide support for turn-by-turn navigation. 
 * 
 * This implementation can be added to a PIMapView in the same way as the 
 * DefaultRouteOverlay by providing it with a route and adding the overlay 
 * to the map views OverlayController.
 * 
 * The implementation of this class requires the user to pass updated 
 * locations to the NavigationRouteOverlay by calling updateUserLocation.
 * Progress along the route is reported through an OnRouteUpdateListener:
 * the route being completed, a reroute being needed, or a point on the
 * route to snap the user's position to.
 */
public class NavigationRouteOverlay extends DefaultRouteOverlay {

    /* developer hook */
    private static final boolean DEBUG = false;

    /* log tag */
    private static final String TAG = NavigationRouteOverlay.class.getSimpleName();

    /* number of feet in a meter */
    private static final float FOOT_IN_METER = 3.28084f;

    /* constant estimate of maximum error rate in meters */
    private static final int ROUTE_ERROR_IN_METERS = 5;

    /* callback for route progress */
    private OnRouteUpdateListener mOnRouteUpdateListener;

    /* maximum accepted distance between route and user position */
    private int mRouteErrorInPixels;

    /* maximum accepted distance between route and user position, taking the location accuracy into account */
    private int mAdjustedRouteErrorInPixels;

    /* represents the current pair of points that define the user's current position in the route */
    private SegmentTriangle mCurrentSegment = new SegmentTriangle();

    /* represents the next pair of points that define the user's current position in the route */
    private SegmentTriangle mTestSegment = new SegmentTriangle();

    /* store the x,y location of where the user is currently located */
    private final PointF mUserLocationPoint = new PointF();

    /* store a Paint object for debug drawing */
    private final Paint mTestPaint;

    /* store a Path object for debug drawing */
    private final Path mTestPath;

    /* store a temporary object to house a points x,y location */
    private final PointF mTempPoint;

    /* stores the current location of where in the route the user is standing */
    private int mCurrentRoutePointIndex = 0;

    /* store the last point in the route so that we can detect when a route is completed */
    private Route.RoutePoint mLastPointInRoute;

    /**
     * The constructor for a NavigationRouteOverlay.
     * 
     * @param context the context
     * @param route the route data object
     */
    public NavigationRouteOverlay(Context context, Route route) {
        super(context, route);

        // Assumes the route has at least one point; an empty route would index -1 and throw.
        mLastPointInRoute = route.getPoint(route.getPointsCount() - 1);

        //Setup objects to draw debugging lines to map
        mTestPaint = createTestPaint();
        mTestPath = new Path();
        mTempPoint = new PointF();
    }

    /**
     * Set a callback to receive updates.
     * @param onRouteUpdateListener the listener to notify about route progress
     */
    public void setOnRouteUpdateListener(OnRouteUpdateListener onRouteUpdateListener) {
        mOnRouteUpdateListener = onRouteUpdateListener;
    }

    /**
     * Create the Paint used for debug drawing.
     * @return the debug Paint
     */
    private Paint createTestPaint() {
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setColor(0xFFFF00FF);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        final float strokeWidth = 4;
        paint.setStrokeWidth(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, strokeWidth,
                getContext().getResources().getDisplayMetrics()));
        return paint;
    }

    @Override
    protected void drawPath(Canvas canvas, PIMapView mapView) {
        final Path path = getRoutePath();
        final ArrayList<Route.RoutePoint> routePoints = getPointsInZone();
        // The path is rebuilt on every draw from the current projection, since view coordinates
        // change with pan and zoom.
        path.reset();

        final PIMapView.PIMapViewProjection projection = mapView.getProjection();
        final int n = routePoints.size();
        for(int i = 0; i < n; i++) {
            Route.RoutePoint routePoint = routePoints.get(i);
            // mTempPoint is reused for every point, so pt is only valid until the next iteration.
            PointF pt = projection.getViewPoint(routePoint.getPixelX(), routePoint.getPixelY(), mTempPoint);

            //Don't draw the route edges that have already been traversed
            if(i > mCurrentRoutePointIndex) {
                path.lineTo(pt.x, pt.y);
            }

            // Every point moves the pen, so each drawn edge starts at its predecessor and the
            // first point never draws a line.
            path.moveTo(pt.x, pt.y);
        }
        canvas.drawPath(path, getRoutePaint());
    }

    /**
     * Update the user location that is stored in this overlay.
     * @param mapView the current view
     * @param location the user's current location
     * @param updatingRoute whether a reroute is already in progress
     */
    public void updateUserLocation(PIMapView mapView, Location location, boolean updatingRoute) {
        PIMapLocation userLocation = mapView.getProjection().fromCoordinates(location.getLatitude(), location.getLongitude());
        mUserLocationPoint.x = userLocation.getPixelX();
        mUserLocationPoint.y = userLocation.getPixelY();

        // Tolerances must be refreshed before progress is checked, because both depend on this
        // fix's accuracy and the zone scale.
        calculateErrorPixels(mapView, location.getAccuracy());

        //check progress and notify the listener
        checkRouteProgress(updatingRoute);
    }

    /**
     * Determines what should happen next in turn by turn navigation.
     * @param updatingRoute whether a reroute is already in progress
     */
    private void checkRouteProgress(boolean updatingRoute) {

        // Points are rebuilt for the current zone, so mCurrentRoutePointIndex indexes this zone's
        // list, not the whole route.
        final ArrayList<Route.RoutePoint> routePoints = buildPointsInZone(mRoute, getCurrentZoneUUID());
        final int n = routePoints.size();

        // Is route completed?
        if (mCurrentRoutePointIndex == n - 1 && routePoints.get(n - 1).equals(mLastPointInRoute) && isRouteCompleted()
                && mOnRouteUpdateListener != null) {
            mOnRouteUpdateListener.onRouteCompleted();

        } else if (mCurrentRoutePointIndex < n - 1) {
            // routePointA == previous point, routePointB == current point
            final Route.RoutePoint routePointA = routePoints.get(mCurrentRoutePointIndex);
            final Route.RoutePoint routePointB = routePoints.get(mCurrentRoutePointIndex + 1);
            mCurrentSegment.update(routePointA.getPoint(), routePointB.getPoint(), mUserLocationPoint);

            //routePointC == next point
            int nextEndPoint;
            // On the last segment, C equals B, so the test segment collapses to a zero-length
            // side.
            if (mCurrentRoutePointIndex + 2 <= n - 1) {
                nextEndPoint = mCurrentRoutePointIndex + 2;
            } else {
                nextEndPoint = mCurrentRoutePointIndex + 1;
            }
            final Route.RoutePoint routePointC = routePoints.get(nextEndPoint);
            mTestSegment.update(routePointB.getPoint(), routePointC.getPoint(), mUserLocationPoint);

            // With C equal to B, reaching the route's end within tolerance completes the route.
            if (routePointB.equals(routePointC) && routePointB.equals(mLastPointInRoute) && isRouteCompleted()
                    && mOnRouteUpdateListener != null) {
                mOnRouteUpdateListener.onRouteCompleted();
            } else if (isUserPastSegment(mCurrentSegment)) {
                //User has passed B, move to the next segment
                mCurrentRoutePointIndex++;
                if(mOnRouteUpdateListener != null) {
                    // The snap point comes from mTestSegment, the segment just advanced onto.
                    mOnRouteUpdateListener.onSnapToPoint(getSnapPoint(mTestSegment));
                }
            }
            //Test new segments preemptively if user is closer to point C
            else if (isCloserToTestSegment(mCurrentSegment, mTestSegment)) {
                mCurrentRoutePointIndex++;
                if(mOnRouteUpdateListener != null) {
                    mOnRouteUpdateListener.onSnapToPoint(getSnapPoint(mTestSegment));
                }
            } else {

                //User has veered off course, calculate if currently in another segment
                final int tempIndex = getMinRoutePointUserIsIn(routePoints);
                if (tempIndex > -1) {
                    mCurrentRoutePointIndex = tempIndex;
                    if(mOnRouteUpdateListener != null) {
                        mOnRouteUpdateListener.onSnapToPoint(getSnapPoint(mTestSegment));
                    }
                } else {

                    //If user is off course we need a reroute
                    if (isUserOffCourse(mCurrentSegment) && mOnRouteUpdateListener != null && !updatingRoute) {
                        mOnRouteUpdateListener.onRerouteNeeded();
                    }
                    else if (mOnRouteUpdateListener != null) {
                        // Otherwise snap the user's position to the best point we have
                        mOnRouteUpdateListener.onSnapToPoint(getSnapPoint(mCurrentSegment));
                    }
                }
            }
        }
        else if (mOnRouteUpdateListener != null && !updatingRoute) {
            mOnRouteUpdateListener.onRerouteNeeded();
        }
    }

    /**
     * Convert the error in meters to error in pixels.
     * 
     * @param mapView the view whose current zone gives the feet per pixel scale
     * @param accuracy the location accuracy in meters
     */
    private void calculateErrorPixels(PIMapView mapView, float accuracy) {
        final PIMapVenueZone currentZone = mapView.getCurrentZone();
        // Uses the smaller feet-per-pixel axis, which gives the larger pixel count, so the
        // tolerance is never too tight on either axis.
        float feetPerPxel = Math.min((float)currentZone.getFeetPerPixelX(), (float)currentZone.getFeetPerPixelY());
        // Accuracy is floored at ROUTE_ERROR_IN_METERS, so a reported accuracy of 2 m still yields
        // a 5 m (about 16.4 ft) tolerance.
        float accuracyInFeet = Math.max(accuracy * FOOT_IN_METER, ROUTE_ERROR_IN_METERS * FOOT_IN_METER);
        // At 0.5 feet per pixel with 10 m accuracy this is 32.8 / 0.5, truncated to 65 pixels.
        mAdjustedRouteErrorInPixels = (int) (accuracyInFeet / feetPerPxel);
        // The fixed tolerance ignores accuracy, so it is never larger than the adjusted one.
        mRouteErrorInPixels = (int) ((ROUTE_ERROR_IN_METERS * FOOT_IN_METER) / feetPerPxel);
    }

    /**
     * Get the point on the segment the user's position snaps to.
     * @param segment the segment
     * @return the snap point of the segment
     */
    private PointF getSnapPoint(SegmentTriangle segment) {
        return segment.mSnapPoint;
    }

    /**
     * Get the minimum route point the user is in.
     * @param routePoints all the points in the route
     * @return return the index of the minimum route point the user is in
     */
    private int getMinRoutePointUserIsIn(ArrayList<Route.RoutePoint> routePoints) {
        final int n = routePoints.size();
        int goodIndex = -1;
        for (int i = 0; i < n - 1; i++) {
            final Route.RoutePoint routePointA = routePoints.get(i);
            final Route.RoutePoint routePointB = routePoints.get(i + 1);
            mTestSegment.update(routePointA.getPoint(), routePointB.getPoint(),mUserLocationPoint);
            // Uses the fixed tolerance, stricter than the accuracy-adjusted one, so jumping
            // segments needs a closer fit.
            if (isUserInSegment(mTestSegment, false)) {
                goodIndex = i;
                if (goodIndex == mCurrentRoutePointIndex) {
                    return goodIndex;
                }
            }
        }

        //After hoping around a few times, return mTestSegment to what we need it to be
        if(goodIndex > -1) {
            final Route.RoutePoint routePointA = routePoints.get(goodIndex);
            final Route.RoutePoint routePointB = routePoints.get(goodIndex + 1);
            mTestSegment.update(routePointA.getPoint(), routePointB.getPoint(),mUserLocationPoint);
        }
        return goodIndex;
    }

    /**
     * Check if user is in segment.
     * 
     * @param segment the segment to check
     * @param useAccuracy whether to use the accuracy-adjusted error
     * @return return if the user is within the receiving segment
     */
    private boolean isUserInSegment(SegmentTriangle segment, boolean useAccuracy) {
        boolean test = false;
        // Both base angles must be at most 90 degrees, so the user's perpendicular foot lies
        // between A and B; only then is the height a distance to the segment.
        if (segment.isAcuteOrRight()) {
            if (useAccuracy) {
                test = segment.mHeight < mAdjustedRouteErrorInPixels ? true : false;
            } else {
                test = segment.mHeight < mRouteErrorInPixels ? true : false;
            }
        }
        return test;
    }

    /**
     * Check if the user has passed the end point of the segment.
     * 
     * @param segment the segment to check
     * @return true if the angle at the segment's end point is obtuse
     */
    private boolean isUserPastSegment(SegmentTriangle segment) {
        return segment.isAngleBObtuse();
    }

    /**
     * Currently 'segmentB' refers to the next segment.
     * 
     * @param segmentA the current segment
     * @param segmentB the next segment
     * @return true if the user is within the next segment and closer to it than to the current one
     */
    private boolean isCloserToTestSegment(SegmentTriangle segmentA, SegmentTriangle segmentB) {
        // Advances early only when the user already fits the next segment and is nearer its line
        // than the current one.
        return (isUserInSegment(segmentB, true) && segmentB.mHeight < segmentA.mHeight) ? true : false;
    }

    /**
     * A more lenient check if the user is really off course.
     * @param segment the segment to check against
     * @return true if the user is off course
     */
    private boolean isUserOffCourse(SegmentTriangle segment) {
        // Off course when beyond the accuracy-adjusted tolerance, or beyond either end of the
        // segment and past the fixed tolerance.
        return (segment.mHeight > mAdjustedRouteErrorInPixels || 
               (segment.isAngleAObtuse() && segment.mHeight > mRouteErrorInPixels) || 
               (segment.isAngleBObtuse() && segment.mHeight > mRouteErrorInPixels)) ? true : false;
    }

    /**
     * Check if the user is within the accepted error of the last point in the route.
     * @return true if the route is completed
     */
    private boolean isRouteCompleted() {
        // Distance is in map pixels, matching the pixel tolerances.
        float distance = (float) distanceBetween(mUserLocationPoint, mLastPointInRoute.getPoint());
        return distance < mAdjustedRouteErrorInPixels;
    }

    /**
     * Euclidean distance between two points.
     * @param p1 the first point
     * @param p2 the second point
     * @return the distance
     */
    private static double distanceBetween(PointF p1, PointF p2) {
        return Math.sqrt(Math.pow(p2.x - p1.x, 2) + Math.pow(p2.y - p1.y, 2));
    }

    /**
     * Triangle formed by a route segment (A to B) and the user's position (C).
     */
    private static class SegmentTriangle {
        private PointF mPointA = new PointF();
        private PointF mPointB = new PointF();
        private PointF mPointC = new PointF();

        private PointF mSnapPoint = new PointF();

        private double mAngleA = 0;
        private double mAngleB = 0;
        private double mAngleC = 0;

        private double mAngleInDegreesA = 0;
        private double mAngleInDegreesB = 0;
        private double mAngleInDegreesC = 0;

        private double mSegmentA = 0;
        private double mSegmentB = 0;
        private double mSegmentC = 0;

        private double mHeight = 0;

        /**
         * Side names follow the opposite vertex: mSegmentA is B to C, mSegmentB is A to C,
         * mSegmentC is the route edge A to B.
         */
        private void update(PointF pointA, PointF pointB, PointF pointC) {
            mPointA.set(pointA);
            mPointB.set(pointB);
            mPointC.set(pointC);

            mSegmentA = distanceBetween(mPointB, mPointC);
            mSegmentB = distanceBetween(mPointA, mPointC);
            mSegmentC = distanceBetween(mPointA, mPointB);

            // Law of cosines. If any side is zero (C on a vertex, or A equal to B) the division
            // yields NaN angles, and every comparison on them is false.
            mAngleA = Math.acos((Math.pow(mSegmentB, 2) + Math.pow(mSegmentC, 2) - Math.pow(mSegmentA, 2)) / (2.0d * mSegmentB * mSegmentC));
            mAngleB = Math.acos((Math.pow(mSegmentA, 2) + Math.pow(mSegmentC, 2) - Math.pow(mSegmentB, 2)) / (2.0d * mSegmentA * mSegmentC));
            mAngleC = Math.acos((Math.pow(mSegmentA, 2) + Math.pow(mSegmentB, 2) - Math.pow(mSegmentC, 2)) / (2.0d * mSegmentA * mSegmentB));

            mAngleInDegreesA = Math.toDegrees(mAngleA);
            mAngleInDegreesB = Math.toDegrees(mAngleB);
            mAngleInDegreesC = Math.toDegrees(mAngleC);

            mHeight = getTriangleHeight();
            setSnapPoint();
        }

        /**
         * Returns the distance from C to line AB, the triangle's height over base AB. For sides A
         * to C = 5 and angle A = 30 degrees, the height is 2.5.
         */
        private double getTriangleHeight() {
            double height = 0;
            double radianAngle = 0;
            if (isAngleA90()) {
                height = mSegmentB;
            } else if (isAngleB90()) {
                height = mSegmentA;
            }

            // This block overrides the right-angle cases above; at exactly 90 degrees sin still
            // gives the same height.
            if (isAcute()) {
                height = (float) (mSegmentB * Math.sin(mAngleA));
            } else if (mAngleInDegreesA > 90) {
                radianAngle = Math.toRadians(180 - mAngleInDegreesA);
                height = (float) (mSegmentB * Math.sin(radianAngle));
            } else if (mAngleInDegreesB > 90) {
                radianAngle = Math.toRadians(180 - mAngleInDegreesB);
                // With B obtuse, the height is computed from side B to C and sin(180 - B),
                // which equals sin B, so it is the perpendicular to line AB.
                height = (float) (mSegmentA * Math.sin(radianAngle));
            }
            return height;
        }

        private boolean isAngleA90() {
            return mAngleInDegreesA == 90 ? true : false;
        }

        private boolean isAngleB90() {
            return mAngleInDegreesB == 90 ? true : false;
        }

        private boolean isAcute() {
            return (mAngleInDegreesA < 90 && mAngleInDegreesB < 90) ? true : false;
        }

        private boolean isAngleBObtuse() {
            return mAngleInDegreesB > 90 ? true : false;
        }

        private boolean isAngleAObtuse() {
            return mAngleInDegreesA > 90 ? true : false;
        }

        private boolean isAcuteOrRight() {
            return !isAngleAObtuse() && !isAngleBObtuse();
        }

        private boolean isABVertical() {
            return mPointA.x == mPointB.x;
        }

        private boolean isABHorizontal() {
            return mPointA.y == mPointB.y;
        }

        /**
         * When C projects outside AB (an obtuse end angle), the user's own position is kept;
         * otherwise C is projected onto AB.
         */
        private void setSnapPoint() {
            if(isAngleAObtuse()) {
                mSnapPoint.set(mPointC);
            } else if(isAngleA90()) {
                mSnapPoint.set(mPointA);
            } else if(isAngleBObtuse()) {
                mSnapPoint.set(mPointC);
            } else if(isAngleB90()) {
                mSnapPoint.set(mPointB);
            } else {
                // Vertical and horizontal edges are handled first because the slope form below
                // divides by zero for them.
                if(isABVertical()) {
                    mSnapPoint.set(mPointA.x, mPointC.y);
                } else if(isABHorizontal()) {
                    mSnapPoint.set(mPointC.x,mPointA.y);
                } else {
                    // project C onto line AB via the perpendicular through C
                    double m1 = (mPointA.y - mPointB.y) / (mPointA.x - mPointB.x);
                    double b1 = mPointA.y - (m1 * mPointA.x);

                    double m2 = -1 / m1;
                    double b2 = mPointC.y - (m2 * mPointC.x);

                    // Intersection of y = m1 x + b1 with its perpendicular through C; for A(0,0),
                    // B(2,2), C(2,0) this gives (1,1).
                    final float gx = (float) ((b2 - b1) / (m1 - m2));
                    final float gy = (float) ((gx * m1) + b1);

                    mSnapPoint.set(gx,gy);
                }
            }
        }

        @Override
        public String toString() {
            return "mSegmentA=" + mSegmentA + " mSegmentB=" + mSegmentB + " mSegmentC=" 
                   + mSegmentC + " mAngleA=" + mAngleInDegreesA + " mAngleB=" + mAngleInDegreesB 
                   + " mAngleC=" + mAngleInDegreesC+ " height=" + mHeight + " mPointC="+mPointC.x + "," + mPointC.y
                   + " snapPoint="+ mSnapPoint.x + "," + mSnapPoint.y;
        }
    }

    /**
     * Interface for callbacks on route updates.
     */
    public interface OnRouteUpdateListener {        
        public void onRouteCompleted();
        public void onRerouteNeeded();
        public void onSnapToPoint(PointF pt);
    }
}
