/*
 * Shows the user's watched flights and leads into the flight search. Each onResume creates a
 * WatchListController, asks it for the watched legs and gets them back through a listener that
 * refills the adapter; it also removes any sticky detail event still on the bus. Tapping a row
 * wraps that one leg in a single-element list and posts it as a sticky detail event with index 0
 * before opening the detail screen. The find button records an analytics event and opens the
 * search activity with an extra that marks where the search started.
 */
package com.ralriren.RalriRenAndroid.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.controllers.legacy.WatchListController;
import com.ralriren.RalriRenAndroid.data.model.Airport;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.utilities.ZenriRelManager;
import com.ralriren.RalriRenAndroid.utilities.DateUtils;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Activity that displays watched flights, requests any necessary updates, and allows the user to
 * find a flight to add to the watch list.
 */
public class FlightStatusWatchListActivity extends BaseActivity {

    private WatchListAdapter mAdapter;

    /**
     * Held in a field so the same listener instance is passed on every onResume; each delivery
     * replaces the whole adapter contents.
     */
    private final WatchListController.WatchListListener mWatchListListener = new WatchListController.WatchListListener() {
        @Override
        public void onWatchListDataReady(final List<ItineraryLeg> watchedFlights) {
            mAdapter.setWatchedFlights(watchedFlights);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watchlist);
        setActionBarTitle(R.string.flight_status);

        final ListView list = (ListView) findViewById(R.id.list);
        mAdapter = new WatchListAdapter(this, getLayoutInflater());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                ItineraryLeg watchedFlight = mAdapter.getItem(position);
                // A single-element list, so the index 0 passed in the detail event points at the
                // tapped flight.
                List<ItineraryLeg> flightLegs = new ArrayList<>(Arrays.asList(watchedFlight));
                EventBus.getDefault().postSticky(new FlightStatusDetailActivity.FlightStatusDetailEvent(flightLegs, 0));
                Intent intent = new Intent(FlightStatusWatchListActivity.this, FlightStatusDetailActivity.class);
                FlightStatusWatchListActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        final WatchListController controller = new WatchListController(this);
        controller.getWatchedFlights(mWatchListListener);
        // Removes the sticky detail event that a row tap posts, so it is no longer held once this
        // screen is showing again.
        EventBus.getDefault().removeStickyEvent(FlightStatusDetailActivity.FlightStatusDetailEvent.class);
    }

    private static class WatchListAdapter extends ArrayAdapter<ItineraryLeg> {
        private final LayoutInflater mInflater;

        public WatchListAdapter(Context context, LayoutInflater inflater) {
            // Resource id 0 is given because getView inflates watchlist_item itself instead of
            // using ArrayAdapter's default view.
            super(context, 0);
            mInflater = inflater;
        }

        /**
         * Clears and then adds every leg, so a repeated delivery replaces the rows rather than
         * appending duplicates.
         */
        public void setWatchedFlights(final List<ItineraryLeg> list) {
            clear();
            for (ItineraryLeg flight : list) {
                add(flight);
            }
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            final View itemView;
            // A recycled row already holds its ViewHolder in its tag; only new rows are inflated
            // and have their text views looked up.
            if (convertView != null) {
                itemView = convertView;
                viewHolder = (ViewHolder) itemView.getTag();
            } else {
                itemView = mInflater.inflate(R.layout.watchlist_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.flightDateText = (TextView) itemView.findViewById(R.id.flight_date_text);
                viewHolder.flightNumText = (TextView) itemView.findViewById(R.id.flight_num_text);
                viewHolder.flightPathText = (TextView) itemView.findViewById(R.id.flight_path_text);
                itemView.setTag(viewHolder);
            }

            final ItineraryLeg listItem = getItem(position);
            final Resources res = getContext().getResources();
            final Airport origin = listItem.getDepartureAirport();
            final Airport destination = listItem.getArrivalAirport();
            // The date uses the origin airport's format with pattern "EEE, MMM d", giving the
            // weekday, month and day of the scheduled departure, which is then uppercased.
            final DateFormat formatter = DateUtils.getDateFormat("EEE, MMM d", origin);
            viewHolder.flightDateText.setText(formatter.format(listItem.getDepartureTimeScheduled()).toUpperCase(Locale.getDefault()));
            viewHolder.flightNumText.setText(res.getString(R.string.flight_status_watch_list_flight_num,
                    listItem.getDisplayFlightNumber()));
            viewHolder.flightPathText.setText(res.getString(R.string.flight_status_watch_list_flight_path,
                    origin.getCode(), destination.getCode()));


            return itemView;
        }

        private static class ViewHolder {
            public TextView flightDateText;
            public TextView flightNumText;
            public TextView flightPathText;
        }
    }

    @Override
    protected String getAnalyticsViewName() {
        return "Flight status: Watch list";
    }

    @Override
    public String getAnalyticsPageName() {
        return "flight_status:watch_list";
    }

    @Override
    protected View getAnalyticsContentView() {
        return findViewById(R.id.list);
    }

    /**
     * Callback for the "Find a flight" button.  To enter the search workflow we construct an intent
     * with FlightStatusSearchActivity as the target and add an extra to indicate that we are
     * entering the workflow from FlightStatusWatchListActivity.
     *
     * @param view The button view.
     */
    public void onFindTapped(View view) {
        // The last argument is true only when the watch list has at least one flight.
        ZenriRelManager.INSTANCE.trackFindFlights(this, getAnalyticsPageName(), mAdapter.getCount() > 0);
        Intent intent = new Intent(FlightStatusWatchListActivity.this, FlightStatusSearchActivity.class);
        // Value 1 under this key marks that the search was entered from the watch list.
        intent.putExtra("com.ralriren.RalriRenAndroid.OriginActivity", 1);
        startActivity(intent);
    }

}
