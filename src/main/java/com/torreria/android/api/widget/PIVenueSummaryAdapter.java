package com.torreria.android.api.widget;

import android.content.Context;
import android.database.Cursor;

import com.torreria.android.api.PIMapReference;
import com.torreria.android.api.dao.PIMapVenueSummaryDataCursor;

/**
 * An abstract CursorAdapter implementation which is specifically designed for loading venue summary
 * data for the given {@link PIMapReference}.  Note that unlike most other adapters in the SDK,
 * concrete implementations of this class do not utilize a ViewHolder model. Instead, it contains
 * a {@link com.torreria.android.api.dao.PIMapVenueSummaryDAO} or {@link com.torreria.android.api.dao.PIMapVenueSummaryDataCursor}.  Venue summary view
 * data should be extracted through the following code which is typical of AdapterView
 * implementations that use this adapter:
 * <pre><code>
 *     if (convertView == null) {
 *         LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
 *         convertView = inflater.inflate(..., null);
 *     }
 *     PIMapVenueSummaryDataCursor mapVenueSummary = (PIMapVenueSummaryDataCursor) getItem(position);
 *     TextView venueNameText = (TextView) convertView.findViewById(R.id.venue_name);
 *     venueNameText.setText(mapVenueSummary.getName());
 * </code></pre>
 */
public abstract class PIVenueSummaryAdapter extends AbstractDataCursorAdapter<PIMapVenueSummaryDataCursor> {

    /**
     * Constructor that initializes venues for the Context, PIMapReference and city.
     * @param context View context of the adapter
     * @param mapReference PIMapReference for which the adapter will show venues
     * @param cityId City id if set, all venues are shown otherwise
     */
    public PIVenueSummaryAdapter(final Context context, final PIMapReference mapReference,
                                 final long cityId) {
        super(context, loadVenueSummaries(mapReference, cityId), true);
    }

    /**
     * Constructor that initializes venues for the Context, PIMapReference and Cursor.
     * @param context View context of the adapter
     * @param mapReference PIMapReference for which the adapter will show venues
     * @param params Cursor of venues to show
     */
    public PIVenueSummaryAdapter(Context context, PIMapReference mapReference, Cursor params) {
        // The map reference is not used here; the caller's cursor is passed through as is.
        super(context, params, true);
    }

    private static Cursor loadVenueSummaries(final PIMapReference mapRef, final long cityId) {
        Cursor cursor;
        // Only a positive city id narrows the list; zero or a negative id loads every venue.
        if (cityId > 0) {
            cursor = mapRef.getVenuesForCity(cityId).getCursor();
        } else {
            cursor = mapRef.getVenues().getCursor();
        }
        return cursor;
    }

    @Override
    protected void onAllocInternal(final Cursor venueSummaryCursor) {
        // Wraps the raw cursor in the typed venue summary cursor that getItem returns.
        mDataCursor = PIMapVenueSummaryDataCursor.getInstance(venueSummaryCursor);
    }
}
