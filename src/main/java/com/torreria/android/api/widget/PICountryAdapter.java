package com.torreria.android.api.widget;

import android.content.Context;
import android.database.Cursor;

import com.torreria.android.api.PIMapReference;
import com.torreria.android.api.dao.PIMapGeoCountryDataCursor;

/**
 * An abstract CursorAdapter implementation which is specifically designed for loading country data
 * for the given {@link PIMapReference}.  Note that unlike most other adapters in the SDK,
 * concrete implementations of this class do not utilize a ViewHolder model. Instead, it contains
 * a {@link com.torreria.android.api.dao.PIMapGeoCountryDAO} or {@link com.torreria.android.api.dao.PIMapGeoCountryDataCursor}. Country view
 * data should be extracted through the following code which is typical of AdapterView
 * implementations that use this adapter:
 * <pre><code>
 *     if (convertView == null) {
 *         LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
 *         convertView = inflater.inflate(..., null);
 *     }
 *     PIMapGeoCountryDataCursor geoVenueCountry = (PIMapGeoCountryDataCursor) getItem(position);
 *     TextView countryNameText = (TextView) convertView.findViewById(R.id.category_name);
 *     countryNameText.setText(geoVenueCountry.getName());
 * </code></pre>
 */
public abstract class PICountryAdapter extends AbstractDataCursorAdapter<PIMapGeoCountryDataCursor> {

    /**
     * Constructor that initializes countries for the Context and PIMapReference.
     * @param context View context of the adapter
     * @param mapReference PIMapReference for which the adapter will show countries
     */
    public PICountryAdapter(final Context context, final PIMapReference mapReference) {
        // Countries take no filter, so the cursor is always the full country list for the given
        // map reference.
        super(context, loadCountries(mapReference), true);
    }

    private static Cursor loadCountries(final PIMapReference mapRef) {
        return mapRef.getCountries().getCursor();
    }

    @Override
    protected void onAllocInternal(final Cursor venueServiceCursor) {
        // Wraps the raw cursor in the typed country cursor that getItem returns; the parameter
        // name does not match the data it carries.
        mDataCursor = PIMapGeoCountryDataCursor.getInstance(venueServiceCursor);
    }
}
