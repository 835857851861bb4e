package com.torreria.android.api.widget;

import android.content.Context;
import android.database.Cursor;

import com.torreria.android.api.PIMapVenue;
import com.torreria.android.api.dao.PIMapServiceDataCursor;

/**
 * An abstract CursorAdapter implementation which is specifically designed for loading convenience
 * service data for the given {@link PIMapVenue}.  Note that unlike most other adapters in the SDK,
 * concrete implementations of this class do not utilize a ViewHolder model. Instead, it contains
 * a {@link PIMapServiceDataCursor}. Venue service view data should be
 * extracted through the following code which is typical of AdapterView implementations that use
 * this adapter:
 * <pre><code>
 *     if (convertView == null) {
 *         LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
 *         convertView = inflater.inflate(..., null);
 *     }
 *     PIMapServiceDataCursor venueService = (PIMapServiceDataCursor) getItem(position);
 *     TextView serviceNameText = (TextView) convertView.findViewById(R.id.category_name);
 *     serviceNameText.setText(venueService.getServiceName());
 * </code></pre>
 */
public abstract class PIVenueServiceAdapter extends AbstractDataCursorAdapter<PIMapServiceDataCursor> {

    /**
     * Constructor that initializes services for the Context, PIMapVenue and name.
     * @param context View context of the adapter
     * @param mapVenue PIMapVenue for which the adapter will show convenience services
     * @param name Name filter on convenience services
     */
    public PIVenueServiceAdapter(final Context context, final PIMapVenue mapVenue, final String name) {
        super(context, loadVenueServicesForName(mapVenue, name), true);
    }

    /**
     * Constructor that initializes services for the Context, PIMapVenue and Cursor.
     * @param context View context of the adapter
     * @param mapVenue PIMapVenue for which the adapter will show convenience services
     * @param params Cursor of params to load convenience services for
     */
    public PIVenueServiceAdapter(Context context, PIMapVenue mapVenue, Cursor params) {
        // The venue argument is not used here; the caller's cursor is passed through as is.
        super(context, params, true);
    }

    private static Cursor loadVenueServicesForName(PIMapVenue mapVenue, final String name) {
        Cursor serviceCursor;
        // A null or empty name means no filter, so every service in the venue is listed instead of
        // a name search.
        if (name != null && name.length() > 0) {
            serviceCursor = mapVenue.getMapServiceSearchForName(name).getCursor();
        } else {
            serviceCursor = mapVenue.getMapServices().getCursor();
        }
        return serviceCursor;
    }

    @Override
    protected void onAllocInternal(final Cursor venueServiceCursor) {
        // Wraps the raw cursor in the typed service cursor that getItem returns.
        mDataCursor = PIMapServiceDataCursor.getInstance(venueServiceCursor);
    }
}
