package com.torreria.android.api.widget;

import android.content.Context;
import android.database.Cursor;

import com.torreria.android.api.PIMapVenue;
import com.torreria.android.api.dao.PIMapPlaceDataCursor;

/**
 * An abstract CursorAdapter implementation which is specifically designed for loading venue place
 * data for the given {@link com.torreria.android.api.PIMapVenue}.  Note that unlike most other adapters in the SDK,
 * concrete implementations of this class do not utilize a ViewHolder model. Instead, it contains
 * a {@link com.torreria.android.api.dao.PIMapPlaceDAO} or {@link com.torreria.android.api.dao.PIMapPlaceDataCursor}. Venue place view data should be
 * extracted through the following code which is typical of AdapterView implementations that use
 * this adapter:
 * <pre><code>
 *     if (convertView == null) {
 *         LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
 *         convertView = inflater.inflate(..., null);
 *     }
 *     PIMapPlaceDataCursor mapPlace = (PIMapPlaceDataCursor) getItem(position);
 *     TextView placeNameText = (TextView) convertView.findViewById(R.id.place_name);
 *     placeNameText.setText(mapPlace.getName());
 * </code></pre>
 */
public abstract class PIVenuePlaceAdapter extends AbstractDataCursorAdapter<PIMapPlaceDataCursor> {

    /**
     * Constructor that initializes places for the Context, PIMapVenue and name.
     * @param context View context of the adapter
     * @param mapVenue PIMapVenue for which the adapter will show POIs
     * @param name Name filter on places of interest
     */
    public PIVenuePlaceAdapter(final Context context, final PIMapVenue mapVenue, final String name) {
        super(context, loadVenuePlacesForName(mapVenue, name), true);
    }

    /**
     * Constructor that initializes places for the Context, PIMapVenue and Cursor.
     * @param context View context of the adapter
     * @param mapVenue PIMapVenue for which the adapter will show POIs
     * @param params Cursor of params to load places of interest for
     */
    public PIVenuePlaceAdapter(final Context context, final PIMapVenue mapVenue, final Cursor params) {
        // The venue argument is not used here; the caller's cursor is passed through as is.
        super(context, params, true);
    }


    private static Cursor loadVenuePlacesForName(PIMapVenue mapVenue, final String name) {
        Cursor placesCursor;
        // A null or empty name means no filter, so every place in the venue is listed instead of a
        // name search.
        if (name != null && name.length() > 0) {
            placesCursor = mapVenue.getMapPlaceSearchForName(name).getCursor();
        } else {
            placesCursor = mapVenue.getMapPlaces().getCursor();
        }
        return placesCursor;
    }

    @Override
    protected void onAllocInternal(final Cursor venuePlaceCursor) {
        // Wraps the raw cursor in the typed place cursor that getItem returns.
        mDataCursor = PIMapPlaceDataCursor.getInstance(venuePlaceCursor);
    }
}
