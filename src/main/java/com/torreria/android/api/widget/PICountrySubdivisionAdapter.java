package com.torreria.android.api.widget;

import android.content.Context;
import android.database.Cursor;

import com.torreria.android.api.PIMapReference;
import com.torreria.android.api.dao.PIMapGeoCountrySubdivisionDataCursor;

/**
 * An abstract CursorAdapter implementation which is specifically designed for loading country
 *  subdivision data for the given {@link PIMapReference}.  Note that unlike most other adapters in
 * the SDK, concrete implementations of this class do not utilize a ViewHolder model. Instead,
 * it contains a {@link com.torreria.android.api.dao.PIMapGeoCountrySubdivisionDAO} or {@link com.torreria.android.api.dao.PIMapGeoCountrySubdivisionDataCursor}.
 * Subdivision view data should be extracted through the following code which is typical of
 * AdapterView implementations that use this adapter:
 * <pre><code>
 *     if (convertView == null) {
 *         LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
 *         convertView = inflater.inflate(..., null);
 *     }
 *     PIMapGeoCountrySubdivisionDataCursor geoVenueCountrySubdivision = (PIMapGeoCountrySubdivisionDataCursor) getItem(position);
 *     TextView subdivisionNameText = (TextView) convertView.findViewById(R.id.category_name);
 *     subdivisionNameText.setText(geoVenueCountrySubdivision.getCode());
 * </code></pre>
 */
public abstract class PICountrySubdivisionAdapter extends AbstractDataCursorAdapter<PIMapGeoCountrySubdivisionDataCursor> {

    /**
     * Constructor that initializes country subdivisions for the Context, PIMapReference and selected
     * countryId.
     * @param context View context of the adapter
     * @param mapReference PIMapReference for which the adapter will show country subdivisions
     * @param countryId Selected country id if set, all subdivisions are shown otherwise
     */
    public PICountrySubdivisionAdapter(final Context context, final PIMapReference mapReference, final long countryId) {
        // The helper is static because it runs before the superclass constructor; despite its name
        // it loads subdivisions, not countries.
        super(context, loadCountries(mapReference, countryId), true);
    }

    private static Cursor loadCountries(final PIMapReference mapRef, final long countryId) {
        Cursor cursor;
        // Only a positive country id narrows the list; zero or a negative id loads the
        // subdivisions of every country.
        if (countryId > 0) {
            cursor = mapRef.getGeoCountrySubdivisionsForCountry(countryId).getCursor();
        } else {
            cursor = mapRef.getGeoCountrySubdivisions().getCursor();
        }
        return cursor;
    }

    @Override
    protected void onAllocInternal(final Cursor venueServiceCursor) {
        // Wraps the raw cursor in the typed subdivision cursor that getItem returns to views.
        mDataCursor = PIMapGeoCountrySubdivisionDataCursor.getInstance(venueServiceCursor);
    }
}
