package com.torreria.android.api.widget;

import android.content.Context;
import android.database.Cursor;

import com.torreria.android.api.PIMapVenue;
import com.torreria.android.api.dao.PIMapServiceGroupedDataCursor;

/**
 * An abstract CursorAdapter implementation which is specifically designed for loading grouped convenience
 * service data for the given {@link com.torreria.android.api.PIMapVenue}.  Note that unlike most other adapters in the SDK,
 * concrete implementations of this class do not utilize a ViewHolder model. Instead, it contains
 * a {@link PIMapServiceGroupedDataCursor}. Grouped venue service view
 * data should be extracted through the following code which is typical of AdapterView
 * implementations that use this adapter:
 * <pre><code>
 *     if (convertView == null) {
 *         LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
 *         convertView = inflater.inflate(..., null);
 *     }
 *     PIMapServiceGroupedDataCursor venueService = (PIMapServiceGroupedDataCursor) getItem(position);
 *     TextView serviceNameText = (TextView) convertView.findViewById(R.id.category_name);
 *     serviceNameText.setText(venueService.getFilterName());
 * </code></pre>
 */
public abstract class PIVenueServiceGroupedAdapter extends AbstractDataCursorAdapter<PIMapServiceGroupedDataCursor> {

    /**
     * Constructor that initializes grouped services for the Context, PIMapVenue and name.
     * @param context View context of the adapter
     * @param mapVenue PIMapVenue for which the adapter will show convenience services
     * @param name Name filter on convenience services
     */
    public PIVenueServiceGroupedAdapter(final Context context, final PIMapVenue mapVenue, final String name) {
        super(context, loadVenueServicesForName(mapVenue, name), true);
    }

    /**
     * Constructor that initializes grouped services for the Context, PIMapVenue and Cursor.
     * @param context View context of the adapter
     * @param mapVenue PIMapVenue for which the adapter will show convenience services
     * @param params Cursor of params to load convenience services for
     */
    public PIVenueServiceGroupedAdapter(Context context, PIMapVenue mapVenue, Cursor params) {
        // The venue argument is not used here; the caller's cursor must already hold grouped
        // service rows.
        super(context, params, true);
    }

    private static Cursor loadVenueServicesForName(PIMapVenue mapVenue, final String name) {
        Cursor serviceCursor;
        // A null or empty name loads every grouped service; otherwise the grouped name search is
        // used, so rows keep the grouped shape either way.
        if (name != null && name.length() > 0) {
            serviceCursor = mapVenue.getMapServiceSearchForNameGrouped(name).getCursor();
        } else {
            serviceCursor = mapVenue.getMapServicesGrouped().getCursor();
        }
        return serviceCursor;
    }

    @Override
    protected void onAllocInternal(final Cursor venueServiceCursor) {
        // Wraps the raw cursor in the typed grouped-service cursor that getItem returns.
        mDataCursor = PIMapServiceGroupedDataCursor.getInstance(venueServiceCursor);
    }
}
