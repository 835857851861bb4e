/*
 * Shows every upcoming leg of one itinerary as a fixed group of three rows: title, flight,
 * travelers. No per-row list is kept; the row type is the position modulo 3 and the leg is the
 * position divided by 3. setItinerary replaces the legs and notifies the list, and no row can be
 * selected.
 */
package com.ralriren.RalriRenAndroid.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralriren.RalriRenAndroid.controls.TripDetailListItemFlight;
import com.ralriren.RalriRenAndroid.controls.TripDetailListItemTitle;
import com.ralriren.RalriRenAndroid.controls.TripDetailListItemTravelers;
import com.ralriren.RalriRenAndroid.data.model.Itinerary;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.data.model.ItinerarySegment;

import java.util.ArrayList;
import java.util.List;

public class InterlineFlightDetailAdapter extends BaseAdapter {
    private static final int VIEW_TYPE_TITLE = 0;
    private static final int VIEW_TYPE_FLIGHT = 1;
    private static final int VIEW_TYPE_TRAVELERS = 2;

    private Context mContext;

    private List<ItineraryLeg> mLegs = new ArrayList<>();

    public InterlineFlightDetailAdapter(Context context) {
        mContext = context;
    }

    public void setItinerary(Itinerary itinerary) {
        // Clearing first makes each call replace the shown itinerary rather than append to it.
        mLegs.clear();
        for (final ItinerarySegment segment : itinerary.getSegments()) {
            for (final ItineraryLeg leg : segment.getUpcomingLegs()) {
                mLegs.add(leg);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getViewTypeCount() {
        // The three constants 0, 1 and 2 are the only values getItemViewType can return, and they
        // must stay below this count.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 3, 6 are titles, 1, 4, 7 flights and 2, 5, 8 travelers, matching the
        // constant values.
        return position % 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ItineraryLeg itineraryLeg = (ItineraryLeg) getItem(position);
        switch (getItemViewType(position)) {
            case VIEW_TYPE_TITLE:
                if (convertView == null) {
                    convertView = new TripDetailListItemTitle(mContext);
                }
                ((TripDetailListItemTitle) convertView).populateUpcoming(itineraryLeg);
                break;
            case VIEW_TYPE_FLIGHT:
                if (convertView == null) {
                    convertView = new TripDetailListItemFlight(mContext);
                }
                ((TripDetailListItemFlight) convertView).populateUpcoming(itineraryLeg);
                break;
            case VIEW_TYPE_TRAVELERS:
                if (convertView == null) {
                    convertView = new TripDetailListItemTravelers(mContext, null);
                }
                ((TripDetailListItemTravelers) convertView).populateUpcoming(itineraryLeg);
                break;
            default:
                break;
        }

        return convertView;
    }

    @Override
    public int getCount() {
        // Three rows per leg; an itinerary with no upcoming legs shows nothing.
        return 3 * mLegs.size();
    }

    @Override
    public Object getItem(int position) {
        // position / 3 is already integer division, so floor leaves it as is; position 7 gives
        // index 2, the flight row of the third leg.
        int index = (int) Math.floor(position / 3);
        return index < mLegs.size() ? mLegs.get(index) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
