package com.torreria.android.api.widget;

import android.content.Context;
import android.database.Cursor;

import com.torreria.android.api.PIMapReference;
import com.torreria.android.api.dao.PIMapGeoCityDataCursor;

/**
 * An abstract CursorAdapter implementation which is specifically designed for loading city data
 * for the given {@link PIMapReference}.  Note that unlike most other adapters in the SDK,
 * concrete implementations of this class do not utilize a ViewHolder model. Instead, it contains
 * a {@link com.torreria.android.api.dao.PIMapGeoCityDAO} or {@link com.torreria.android.api.dao.PIMapGeoCityDataCursor}. City view data
 * should be extracted through the following code which is typical of AdapterView implementations
 * that use this adapter:
 * <pre><code>
 *     if (convertView == null) {
 *         LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
 *         convertView = inflater.inflate(..., null);
 *     }
 *     PIMapGeoCityDataCursor geoVenueCity = (PIMapGeoCityDataCursor) getItem(position);
 *     TextView cityNameText = (TextView) convertView.findViewById(R.id.category_name);
 *     cityNameText.setText(geoVenueCity.getName());
 * </code></pre>
 */
public abstract class PICityAdapter extends AbstractDataCursorAdapter<PIMapGeoCityDataCursor> {

    /**
     * Constructor that initializes cities for the Context, PIMapReference and selected
     * subdivision.
     * @param context View context of the adapter
     * @param mapReference PIMapReference for which the adapter will show cities
     * @param subDivisionId Selected subdivision id if set, all cities are shown otherwise
     */
    public PICityAdapter(final Context context, final PIMapReference mapReference,
            final long subDivisionId) {
        // The cursor is built before the superclass constructor runs, so loading happens in a
        // static helper that cannot touch instance state.
        super(context, loadCities(mapReference, subDivisionId), true);
    }

    private static Cursor loadCities(final PIMapReference mapReference,
            final long subDivisionId) {
        Cursor cursor;
        // Only a positive id selects a subdivision; zero or any negative value falls back to every
        // city.
        if (subDivisionId > 0) {
            cursor = mapReference.getCitiesForSubdivision(subDivisionId).getCursor();
        } else {
            cursor = mapReference.getCities().getCursor();
        }
        return cursor;
    }

    @Override
    protected void onAllocInternal(final Cursor cityCursor) {
        // Wraps the raw cursor so that getItem hands out the typed data cursor shown in the class
        // example rather than the bare Cursor.
        mDataCursor = PIMapGeoCityDataCursor.getInstance(cityCursor);
    }
}
