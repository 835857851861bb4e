/*
 * Shows the user's itineraries as a list of flight legs and opens the program guide for a tapped
 * leg. onCreate binds the list to an adapter, starts a background itinerary refresh and starts
 * loader 0. Each load result replaces the adapter's contents. A tap is checked against the
 * interline and two-week rules: a failing leg gets an error dialog, and a passing leg's id goes to
 * DirecTvGuideActivity. The bottom button opens the full channel listing instead.
 */
package com.ralriren.RalriRenAndroid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.adapters.DirecTvFlightDetailAdapter;
import com.ralriren.RalriRenAndroid.data.controllers.ItineraryDataController;
import com.ralriren.RalriRenAndroid.data.model.Itinerary;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.loaders.ItineraryLoader;
import com.ralriren.RalriRenAndroid.utilities.JBAlert;

import java.util.List;

/**
 * Activity to display a list of itineraries for which a programming guide
 * is available. 
 */
public class DirecTvFlightListActivity extends BaseActivity
    implements LoaderManager.LoaderCallbacks<List<Itinerary>> {

    /**
     * Created in onCreate before the loader starts, so onLoadFinished can always fill it.
     */
    private DirecTvFlightDetailAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_with_bottom_button);
        setActionBarTitleWithSuperscript(R.string.directv);
        ((Button) findViewById(R.id.button)).setText(R.string.directv_channel_listings);
        ListView list = (ListView) findViewById(R.id.list);
        mAdapter = new DirecTvFlightDetailAdapter(this);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Rows are read back as ItineraryLeg even though itineraries are added whole, so
                // the adapter must hand out one leg per row.
                ItineraryLeg leg = (ItineraryLeg) parent.getItemAtPosition(position);
                // The interline check runs first, so an interline leg that is also past two weeks
                // shows the interline message.
                if (leg.isInterline()) {
                    //Don't show guide for interline flights
                    JBAlert.newInstance(DirecTvFlightListActivity.this,
                            R.string.directv_flight_error_title,
                            R.string.directv_flight_error_interline_message).setIsError(true, 
                                    getAnalyticsPageName()).show(getSupportFragmentManager(),
                                            "interlineError");
                    // Returning here keeps the guide activity from starting after the dialog is
                    // shown.
                    return;

                } else if (!leg.isScheduledArrivalWithinTwoWeeks()) {
                    // Don't show guide for flights too far in the future 
                    JBAlert.newInstance(DirecTvFlightListActivity.this,
                            R.string.directv_flight_error_title,
                            R.string.directv_flight_error_two_weeks_message).setIsError(true, 
                                    getAnalyticsPageName()).show(getSupportFragmentManager(),
                                            "twoWeeksError");
                    return;
                }

                Intent intent = new Intent(DirecTvFlightListActivity.this,
                        DirecTvGuideActivity.class);
                // Only the leg id is passed; the guide activity reads it with a default of -1 and
                // loads the leg itself.
                intent.putExtra(DirecTvGuideActivity.INTENT_KEY_ITINERARY_LEG,
                        leg.getId());
                DirecTvFlightListActivity.this.startActivity(intent);
            }
        });

        // Kick off update so we always have fresh itineraries
        new ItineraryDataController(this).updateItineraries(getCurrentUser(), false);
        // Loader id 0 is reused across activity recreation, so an existing result may be delivered
        // again without a new query.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    protected String getAnalyticsViewName() {
        return "Inflight guide: DirecTV";
    }

    @Override
    public String getAnalyticsPageName() {
        // Besides analytics, this name goes with the error flag to each alert shown from this
        // list.
        return "directv:flight_list";
    }

    @Override
    protected View getAnalyticsContentView() {
        return findViewById(R.id.list);
    }

    /**
     * When user taps the "Channel Listings" button at the bottom of the screen, launch
     * the more detailed channel listing activity
     * @param v The View associated with the button that was clicked
     */
    public void bottomButtonTapped(View v) {
        Intent intent = new Intent(this, DirecTvChannelListActivity.class);
        startActivity(intent);
    }

    @Override
    public Loader<List<Itinerary>> onCreateLoader(int id, Bundle args) {
        return new ItineraryLoader(this, ItineraryLoader.ALL);
    }

    @Override
    public void onLoadFinished(Loader<List<Itinerary>> loader, List<Itinerary> data) {
        // Clearing first keeps a repeated load, such as one after the refresh above, from
        // duplicating rows.
        mAdapter.removeAll();
        for (Itinerary itinerary: data) {
            mAdapter.addItinerary(itinerary);
        }
        // A single notification after all adds redraws the list once per load.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<List<Itinerary>> loader) {
    }
}
