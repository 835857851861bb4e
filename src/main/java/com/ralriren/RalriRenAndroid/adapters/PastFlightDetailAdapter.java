/*
 * Lists past legs for any number of added itineraries: each segment with past legs gives a title
 * row and one flight row per past leg, and each addItinerary call ends with one travelers row.
 * mItemTypes holds every row's type and mLegs the legs, and getItem maps a row to a leg by walking
 * the types. getView looks ahead in mItemTypes to tell whether another flight follows. Nothing
 * notifies the list, and no row can be selected.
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

public class PastFlightDetailAdapter extends BaseAdapter {

    private static final int VIEW_TYPE_TITLE = 0;
    private static final int VIEW_TYPE_FLIGHT = 1;
    private static final int VIEW_TYPE_TRAVELERS = 2;

    private Context mContext;

    private List<ItineraryLeg> mLegs = new ArrayList<>();
    private List<Integer> mItemTypes = new ArrayList<>();

    public PastFlightDetailAdapter(Context context) {
        mContext = context;
    }

    public void addItinerary(Itinerary itinerary) {
        for (final ItinerarySegment segment : itinerary.getSegments()) {
            final List<ItineraryLeg> pastLegs = segment.getPastLegs();
            // A segment with null or no past legs adds no rows, not even a title.
            if (pastLegs != null && !pastLegs.isEmpty()) {
                mItemTypes.add(VIEW_TYPE_TITLE);
                for (final ItineraryLeg leg : pastLegs) {
                    mItemTypes.add(VIEW_TYPE_FLIGHT);
                    mLegs.add(leg);
                }
            }
        }
        // The travelers row is added on each call, so an itinerary with no past legs gives just
        // this one row.
        mItemTypes.add(VIEW_TYPE_TRAVELERS);
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end report -1 and fall to the default branch in getView.
        return position < mItemTypes.size() ? mItemTypes.get(position) : -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // For a travelers row this is the leg after the last flight before it, or the final leg
        // when none follows, and null when no legs were added.
        final ItineraryLeg itineraryLeg = (ItineraryLeg) getItem(position);
        switch (getItemViewType(position)) {
            case VIEW_TYPE_TITLE:
                if (convertView == null) {
                    convertView = new TripDetailListItemTitle(mContext);
                }
                ((TripDetailListItemTitle) convertView).populatePast(itineraryLeg, mItemTypes.get(position + 2) == VIEW_TYPE_FLIGHT);
                break;
            case VIEW_TYPE_FLIGHT:
                if (convertView == null) {
                    convertView = new TripDetailListItemFlight(mContext);
                }
                ((TripDetailListItemFlight) convertView).populatePast(itineraryLeg, mItemTypes.get(position + 1) == VIEW_TYPE_FLIGHT);
                break;
            case VIEW_TYPE_TRAVELERS:
                if (convertView == null) {
                    convertView = new TripDetailListItemTravelers(mContext, null);
                }
                // With no past legs there is no leg to read the passengers from.
                if (itineraryLeg != null) {
                    ((TripDetailListItemTravelers) convertView).populatePast(itineraryLeg);
                }
                break;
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
        // Example: types title, flight, flight, travelers with legs L0, L1 map rows 0 to 3 to L0,
        // L0, L1, L1, the last kept at L1 because the index never passes the final leg.
        int index = 0;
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
