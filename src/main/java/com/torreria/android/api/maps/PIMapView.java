package com.torreria.android.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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

    private final PIMapController mController = new PIMapController(this);
    private final List<PIMapVenueZone> mZones = new ArrayList<PIMapVenueZone>();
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
        final PIMapZoneDataCursor zones = venue.getVenueZones();
        if (zones != null) {
            try {
                do {
                    mZones.add(new PIMapVenueZone(zones.getZoneId(), zones.getZoneUUID(), zones.getZoneName(),
                            zones.getZoneIndex()));
                } while (zones.moveToNext());
            } finally {
                zones.close();
            }
        }
        mCurrentZone = null;
        if (!mZones.isEmpty()) {
            showZone(mZones.get(0).getZoneIndex());
        }
    }

    /** The zone with the given index, or null if the venue has none. */
    public PIMapVenueZone getVenueZone(int zoneIndex) {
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
        final int at = mZones.indexOf(mCurrentZone) + step;
        return mCurrentZone == null || at < 0 || at >= mZones.size() ? null : mZones.get(at);
    }

    boolean showZone(int zoneIndex) {
        final PIMapVenueZone zone = getVenueZone(zoneIndex);
        if (zone == null) {
            return false;
        }
        mCurrentZone = zone;
        mPlacePoints.clear();
        mPlaceNames.clear();
        final PIMapPlaceDataCursor places = mVenue.getAllMapPlaces();
        if (places != null) {
            try {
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
        invalidate();
        if (mZoneChangeListener != null) {
            mZoneChangeListener.onZoneChange(this);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCurrentZone == null) {
            return;
        }
        float maxX = 1, maxY = 1;
        for (float[] p : mPlacePoints) {
            maxX = Math.max(maxX, p[0]);
            maxY = Math.max(maxY, p[1]);
        }
        final float pad = 24;
        final float scale = Math.min((getWidth() - 2 * pad) / (maxX * 1.1f), (getHeight() - 2 * pad) / (maxY * 1.1f));
        canvas.drawRect(pad, pad, getWidth() - pad, getHeight() - pad, mZonePaint);
        canvas.drawText(mCurrentZone.getName(), pad * 2, pad * 2 + mTextPaint.getTextSize(), mTextPaint);
        for (int i = 0; i < mPlacePoints.size(); i++) {
            final float x = pad + mPlacePoints.get(i)[0] * scale, y = pad + mPlacePoints.get(i)[1] * scale;
            canvas.drawCircle(x, y, 10, mPlacePaint);
            canvas.drawText(mPlaceNames.get(i), x + 14, y + 8, mTextPaint);
        }
    }
}
