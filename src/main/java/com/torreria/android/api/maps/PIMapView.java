/*
 * Draws one zone of a venue at a time. setVenue reads every zone from the venue's zone cursor into
 * memory, and showZone picks one, reloads the places on it from the venue's place cursor and
 * redraws. The drawing scales the zone's map image to fit the view through the inner projection.
 * The projection also converts between map pixels, view pixels and latitude and longitude, using
 * the shown zone. The controller steps through the zones in the order they were read, and a
 * listener hears of each zone shown; projection and drawing need a zone to be shown first.
 */
package com.torreria.android.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.torreria.android.api.PIMapVenue;
import com.torreria.android.api.dao.PIMapPlaceDataCursor;
import com.torreria.android.api.dao.PIMapZoneDataCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a zone of a venue: its outline and its places, at their map positions, with their names.
 * A {@link PIMapController} moves between the zones.
 */
public class PIMapView extends View {

    public interface OnZoneChangeListener {
        void onZoneChange(PIMapView piMapView);
    }

    /**
     * Shares this view; all its moves go through zoneAfter and showZone.
     */
    private final PIMapController mController = new PIMapController(this);
    private final List<PIMapVenueZone> mZones = new ArrayList<PIMapVenueZone>();
    /**
     * Map-image pixel x and y of each place on the shown zone, matched by index with mPlaceNames;
     * showZone refills both together.
     */
    private final List<float[]> mPlacePoints = new ArrayList<float[]>();
    private final List<String> mPlaceNames = new ArrayList<String>();
    private final Paint mZonePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPlacePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PIMapVenue mVenue;
    private PIMapVenueZone mCurrentZone;
    private OnZoneChangeListener mZoneChangeListener;
    private boolean mBuiltInZoom;
    private int mLogoLeft, mLogoTop, mLogoRight, mLogoBottom;

    public PIMapView(Context context) {
        this(context, null);
    }

    public PIMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mZonePaint.setStyle(Paint.Style.STROKE);
        mZonePaint.setStrokeWidth(4);
        mZonePaint.setColor(Color.rgb(45, 79, 108));
        mPlacePaint.setColor(Color.rgb(200, 60, 40));
        mTextPaint.setColor(Color.rgb(27, 43, 56));
        mTextPaint.setTextSize(24);
    }

    public PIMapController getController() {
        return mController;
    }

    public void setOnZoneChangeListener(OnZoneChangeListener listener) {
        mZoneChangeListener = listener;
    }

    /** Zooming with buttons where the device has no multi-touch; this view shows whole zones. */
    public void useBuiltInZoomIfNoMultiTouch() {
        // True only on devices without the multi-touch screen feature.
        mBuiltInZoom = !getContext().getPackageManager().hasSystemFeature("android.hardware.touchscreen.multitouch");
    }

    public void setLogoMargins(int left, int top, int right, int bottom) {
        mLogoLeft = left;
        mLogoTop = top;
        mLogoRight = right;
        mLogoBottom = bottom;
        invalidate();
    }

    /** Shows the venue, starting on its first zone. */
    public void setVenue(PIMapVenue venue) {
        mVenue = venue;
        mZones.clear();
        // The cursor's current row is read before moveToNext, so the cursor must already sit on
        // the first zone row; a null cursor leaves the venue with no zones.
        final PIMapZoneDataCursor zones = venue.getVenueZones();
        if (zones != null) {
            try {
                do {
                    // Three corners are read, in the order 1, 2, 4, into indexes 0 to 2 of each
                    // array; the zone treats index 0 as the origin and 1 and 2 as the ends of its
                    // two axes.
                    final int[] corners = {1, 2, 4};
                    final double[] latitudes = new double[3], longitudes = new double[3];
                    final PointF[] pixels = new PointF[3];
                    for (int i = 0; i < 3; i++) {
                        latitudes[i] = zones.getCornerCoordinate(corners[i], true);
                        longitudes[i] = zones.getCornerCoordinate(corners[i], false);
                        pixels[i] = new PointF(zones.getCornerPixel(corners[i], true), zones.getCornerPixel(corners[i], false));
                    }
                    mZones.add(new PIMapVenueZone(zones.getZoneId(), zones.getZoneUUID(), zones.getZoneName(),
                            zones.getZoneIndex(), latitudes, longitudes, pixels, zones.getFeetPerPixelX(),
                            zones.getFeetPerPixelY()));
                } while (zones.moveToNext());
            } finally {
                // Closed even if a read throws, so the cursor does not outlive this call.
                zones.close();
            }
        }
        // Cleared before showing, so a venue with no zones leaves nothing shown and
        // getCurrentZoneIndex gives -1.
        mCurrentZone = null;
        if (!mZones.isEmpty()) {
            // The first zone read is shown first, not the one with the lowest index.
            showZone(mZones.get(0).getZoneIndex());
        }
    }

    /** The zone with the given index, or null if the venue has none. */
    public PIMapVenueZone getVenueZone(int zoneIndex) {
        // Linear search; if two zones share an index, the first one read wins.
        for (PIMapVenueZone zone : mZones) {
            if (zone.getZoneIndex() == zoneIndex) {
                return zone;
            }
        }
        return null;
    }

    public PIMapVenueZone getCurrentZone() {
        return mCurrentZone;
    }

    /** The index of the zone shown, or -1 before a venue is set. */
    public int getCurrentZoneIndex() {
        return mCurrentZone == null ? -1 : mCurrentZone.getZoneIndex();
    }

    public String getCurrentZoneName() {
        return mCurrentZone == null ? null : mCurrentZone.getName();
    }

    /** The name of the area (special area) of the zone shown, or null if it has none. */
    public String getCurrentAreaName() {
        return null;
    }

    /** The zone step places after the one shown, in zone index order, or null. */
    PIMapVenueZone zoneAfter(int step) {
        // Steps through mZones in read order. Example: with zones A, B, C and B shown, step 1
        // gives C and step -1 gives A; with C shown, step 1 gives position 3 and so null. With
        // nothing shown, indexOf gives -1, and the null check returns null before that position is
        // used.
        final int at = mZones.indexOf(mCurrentZone) + step;
        return mCurrentZone == null || at < 0 || at >= mZones.size() ? null : mZones.get(at);
    }

    boolean showZone(int zoneIndex) {
        final PIMapVenueZone zone = getVenueZone(zoneIndex);
        if (zone == null) {
            return false;
        }
        // Set only after the index is found; an unknown index returns false above and leaves the
        // previous zone and its places untouched.
        mCurrentZone = zone;
        mPlacePoints.clear();
        mPlaceNames.clear();
        // Every place of the venue is scanned, and only rows whose zone_id equals this zone's id
        // are kept; as with the zones, the cursor's current row is read first.
        final PIMapPlaceDataCursor places = mVenue.getAllMapPlaces();
        if (places != null) {
            try {
                // A missing column throws here, after the zone has already been switched; the
                // finally block still closes the cursor.
                final int zoneColumn = places.getColumnIndexOrThrow("zone_id");
                do {
                    if (places.getLong(zoneColumn) == zone.getZoneId()) {
                        mPlacePoints.add(new float[] {
                                places.getFloat(places.getColumnIndexOrThrow("location_pixel_x")),
                                places.getFloat(places.getColumnIndexOrThrow("location_pixel_y"))});
                        mPlaceNames.add(places.getName());
                    }
                } while (places.moveToNext());
            } finally {
                places.close();
            }
        }
        // Only asks for a redraw; the listener below runs at once, before onDraw.
        invalidate();
        if (mZoneChangeListener != null) {
            mZoneChangeListener.onZoneChange(this);
        }
        return true;
    }

    public PIMapViewProjection getProjection() {
        return mProjection;
    }

    private final PIMapViewProjection mProjection = new PIMapViewProjection();

    /** Between the pixels of the zone's map image, this view's pixels and the earth. */
    public class PIMapViewProjection implements Projection {
        /**
         * Margin in view pixels left on each side of the map image.
         */
        private static final float PAD = 24;
        /**
         * Feet in one meter, because the zone's scales are in feet per pixel.
         */
        private static final float FEET_PER_METER = 3.28084f;

        /** View pixels per map pixel: the zone's map fills the view, less a margin. */
        private float scale() {
            // Fits the whole image in the view. Example: a 1048 by 748 view and a 1000 by 500
            // image give min(1000/1000, 700/500) = 1.0, so the width limits. A zone must be shown;
            // image sizes are at least 1.
            return Math.min((getWidth() - 2 * PAD) / mCurrentZone.getImageWidth(),
                    (getHeight() - 2 * PAD) / mCurrentZone.getImageHeight());
        }

        public PointF getViewPoint(float x, float y, PointF reuse) {
            final float scale = scale();
            // Map pixel to view pixel, inverted by getMapPoint below: with scale 1.0, map (100,
            // 200) becomes view (124, 224). The PointF passed in is filled and returned, so
            // callers can reuse one.
            reuse.set(PAD + x * scale, PAD + y * scale);
            return reuse;
        }

        public PointF getMapPoint(float x, float y, PointF reuse) {
            final float scale = scale();
            reuse.set((x - PAD) / scale, (y - PAD) / scale);
            return reuse;
        }

        public PIMapLocation fromPixels(int x, int y) {
            // x and y are map-image pixels, not view pixels; a touch point must go through
            // getMapPoint first.
            final double[] coordinates = mCurrentZone.toCoordinates(x, y);
            return new PIMapLocation(mCurrentZone.getUUID(), x, y, coordinates[0], coordinates[1]);
        }

        public PIMapLocation fromCoordinates(double latitude, double longitude) {
            final PointF pixels = mCurrentZone.toPixels(latitude, longitude);
            return new PIMapLocation(mCurrentZone.getUUID(), pixels.x, pixels.y, latitude, longitude);
        }

        public float translatedPixelCountForMeters(float meters) {
            // Uses the smaller of the two feet-per-pixel scales. Example: with 0.5 and 0.25 feet
            // per pixel, 10 meters is 32.81 feet / 0.25, about 131 pixels;
            // translatedMetersForPixelCount reverses this.
            return (float) (meters * FEET_PER_METER / Math.min(mCurrentZone.getFeetPerPixelX(), mCurrentZone.getFeetPerPixelY()));
        }

        public float translatedMetersForPixelCount(float pixels) {
            return (float) (pixels * Math.min(mCurrentZone.getFeetPerPixelX(), mCurrentZone.getFeetPerPixelY()) / FEET_PER_METER);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCurrentZone == null) {
            return;
        }
        final PointF topLeft = mProjection.getViewPoint(0, 0, new PointF());
        // The outline covers the image's full extent, map (0, 0) to (width, height), mapped to
        // view pixels.
        final PointF bottomRight = mProjection.getViewPoint(mCurrentZone.getImageWidth(), mCurrentZone.getImageHeight(), new PointF());
        canvas.drawRect(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y, mZonePaint);
        // The name is inset 8 pixels, with its baseline one text height lower, so the text sits
        // inside the outline.
        canvas.drawText(mCurrentZone.getName(), topLeft.x + 8, topLeft.y + 8 + mTextPaint.getTextSize(), mTextPaint);
        final PointF point = new PointF();
        for (int i = 0; i < mPlacePoints.size(); i++) {
            // One PointF is reused for every place.
            mProjection.getViewPoint(mPlacePoints.get(i)[0], mPlacePoints.get(i)[1], point);
            canvas.drawCircle(point.x, point.y, 10, mPlacePaint);
            canvas.drawText(mPlaceNames.get(i), point.x + 14, point.y + 8, mTextPaint);
        }
    }
}
