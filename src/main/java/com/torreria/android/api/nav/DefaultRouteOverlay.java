/*
 * On each call to draw, draws a line through the route's points that lie on the zone the map view
 * shows, in route order, converted to view pixels by the view's projection. The zone UUID starts
 * as the route's first point's zone and is replaced from the view at every draw. Subclasses
 * reading getPointsInZone between draws therefore see the last drawn zone. Nothing is drawn while
 * the view shows no zone.
 */
package com.torreria.android.api.nav;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.TypedValue;

import com.torreria.android.api.maps.PIMapView;

import java.util.ArrayList;

/**
 * Draws a route over a {@link PIMapView}: the part of it on the zone shown, as a line. The zone
 * is the map's at the last draw, at first the zone where the route starts.
 */
public class DefaultRouteOverlay {
    protected final Route mRoute;
    private final Context mContext;
    private final Path mRoutePath = new Path();
    private final Paint mRoutePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mCurrentZoneUUID;

    public DefaultRouteOverlay(Context context, Route route) {
        mContext = context;
        mRoute = route;
        // For an empty route there is no start zone until a draw sets one.
        mCurrentZoneUUID = route.getPointsCount() > 0 ? route.getPoint(0).getZoneUUID() : null;
        mRoutePaint.setColor(0xFF1E6FD9);
        mRoutePaint.setStyle(Paint.Style.STROKE);
        mRoutePaint.setStrokeJoin(Paint.Join.ROUND);
        mRoutePaint.setStrokeCap(Paint.Cap.ROUND);
        // 6 density-independent pixels, converted to screen pixels for this display.
        mRoutePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                context.getResources().getDisplayMetrics()));
    }

    public Context getContext() {
        return mContext;
    }

    protected Path getRoutePath() {
        return mRoutePath;
    }

    protected Paint getRoutePaint() {
        return mRoutePaint;
    }

    protected String getCurrentZoneUUID() {
        return mCurrentZoneUUID;
    }

    /** The route's points on the zone shown, in route order. */
    protected ArrayList<Route.RoutePoint> getPointsInZone() {
        return buildPointsInZone(mRoute, mCurrentZoneUUID);
    }

    protected static ArrayList<Route.RoutePoint> buildPointsInZone(Route route, String zoneUUID) {
        final ArrayList<Route.RoutePoint> points = new ArrayList<Route.RoutePoint>();
        for (int i = 0; i < route.getPointsCount(); i++) {
            // Filters without regard to gaps: for points on zones A, A, B, A, zone A gets the
            // first, second and fourth points, and the line joins the second straight to the
            // fourth.
            if (route.getPoint(i).getZoneUUID().equals(zoneUUID)) {
                points.add(route.getPoint(i));
            }
        }
        return points;
    }

    public void draw(Canvas canvas, PIMapView mapView) {
        if (mapView.getCurrentZone() != null) {
            mCurrentZoneUUID = mapView.getCurrentZone().getUUID();
            drawPath(canvas, mapView);
        }
    }

    protected void drawPath(Canvas canvas, PIMapView mapView) {
        final Path path = getRoutePath();
        // The one Path is cleared and rebuilt on each draw, so points from an earlier zone never
        // linger.
        path.reset();
        final ArrayList<Route.RoutePoint> points = getPointsInZone();
        for (int i = 0; i < points.size(); i++) {
            final PointF pt = mapView.getProjection().getViewPoint(points.get(i).getPixelX(),
                    points.get(i).getPixelY(), new PointF());
            // The first point starts the line; each later point extends it.
            if (i == 0) {
                path.moveTo(pt.x, pt.y);
            } else {
                path.lineTo(pt.x, pt.y);
            }
        }
        canvas.drawPath(path, getRoutePaint());
    }
}
