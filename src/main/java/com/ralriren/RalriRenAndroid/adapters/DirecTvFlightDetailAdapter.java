/*
 * Builds a row list where each added itinerary gives one title row, then one flight row per
 * upcoming leg of each of its segments. mItemTypes holds the type of every row in order and mLegs
 * holds only the legs, and getItem maps a row back to a leg by walking the types. Only flight rows
 * are enabled. addItinerary and removeAll do not notify the list, so the caller has to refresh it.
 */
package com.ralriren.RalriRenAndroid.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralriren.RalriRenAndroid.controls.TripDetailListItemFlight;
import com.ralriren.RalriRenAndroid.controls.TripDetailListItemTitle;
import com.ralriren.RalriRenAndroid.data.model.Itinerary;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.data.model.ItinerarySegment;

import java.util.ArrayList;
import java.util.List;

public class DirecTvFlightDetailAdapter extends BaseAdapter {

    private static final int VIEW_TYPE_TITLE = 0;
    private static final int VIEW_TYPE_FLIGHT = 1;

    private Context mContext;

    /**
     * mLegs has one entry per flight row in row order; mItemTypes has one entry per row, so its
     * size is the row count.
     */
    private List<ItineraryLeg> mLegs = new ArrayList<>();
    private List<Integer> mItemTypes = new ArrayList<>();

    public DirecTvFlightDetailAdapter(Context context) {
        mContext = context;
    }

    public void addItinerary(Itinerary itinerary) {
        // The title is added even when the itinerary has no upcoming legs, so it can be directly
        // followed by another title or end the list.
        mItemTypes.add(VIEW_TYPE_TITLE);
        for (final ItinerarySegment segment : itinerary.getSegments()) {
            for (final ItineraryLeg leg : segment.getUpcomingLegs()) {
                mItemTypes.add(VIEW_TYPE_FLIGHT);
                mLegs.add(leg);
            }
        }
    }

    public void removeAll() {
        mLegs.clear();
        mItemTypes.clear();
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == VIEW_TYPE_FLIGHT;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end report -1, which is neither type, so isEnabled is false and
        // getView takes the default branch.
        return position < mItemTypes.size() ? mItemTypes.get(position) : -1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // For a title row this is the leg of the flight row after it, so the title is filled from
        // that first flight.
        final ItineraryLeg itineraryLeg = (ItineraryLeg) getItem(position);
        switch (getItemViewType(position)) {
            case VIEW_TYPE_TITLE:
                if (convertView == null) {
                    convertView = new TripDetailListItemTitle(mContext);
                }
                ((TripDetailListItemTitle) convertView).populateDirecTv(itineraryLeg);
                break;
            case VIEW_TYPE_FLIGHT:
                if (convertView == null) {
                    convertView = new TripDetailListItemFlight(mContext);
                }
                ((TripDetailListItemFlight) convertView).populateDirecTv(itineraryLeg, position != getCount() - 1);
            default:
                break;
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return mItemTypes.size();
    }

    @Override
    public Object getItem(int position) {
        // Walks the rows and advances the leg index after each flight row, so a title row maps to
        // the next flight's leg. The index never goes past the last leg, so a trailing title
        // reuses it; with no legs at all this returns null.
        int index = 0;
        // Example: types title, flight, flight, title, flight with legs L0, L1, L2 map rows 0 to 4
        // to L0, L0, L1, L2, L2.
        int legPosition = 0;
        for (int viewType : mItemTypes) {
            if (position == index) {
                return legPosition < mLegs.size() ? mLegs.get(legPosition) : null;
            }
            if (viewType == VIEW_TYPE_FLIGHT && legPosition + 1 < mLegs.size()) {
                ++legPosition;
            }
            ++index;
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
