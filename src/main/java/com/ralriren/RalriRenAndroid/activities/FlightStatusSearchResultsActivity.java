/*
 * Shows the results of a flight status search that arrive as a sticky EventBus event. onCreate
 * finishes the screen when no such event is posted, then registers sticky so onEvent receives it
 * at once. onEvent fills the header texts and passes the flattened leg data to the list adapter.
 * The adapter uses two position maps to turn each flat row into a segment and a leg within it, and
 * marks every leg except a segment's last as connecting. Tapping a row posts a sticky detail event
 * for that row's segment before starting the detail activity, and the search parameters kept by
 * onEvent feed the analytics map.
 */
package com.ralriren.RalriRenAndroid.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.controls.DINCompTextView;
import com.ralriren.RalriRenAndroid.data.model.Airport;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.utilities.ZenriRelManager;
import com.ralriren.RalriRenAndroid.utilities.DateUtils;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Activity for displaying the results of a flight status query
 */
public class FlightStatusSearchResultsActivity extends BaseActivity {

    /**
     * Request code passed to startActivityForResult when a result row opens the detail activity.
     */
    private static final int REQUEST_KEY_DETAIL = 1;

    /**
     * Sticky event carrying the search parameters and the legs found for them
     */
    public static class FlightStatusSearchResultsEvent {
        /**
         * Set only by the route constructor; both airports stay null for flight-number searches.
         */
        public Airport originAirport = null;
        public Airport destinationAirport = null;
        /**
         * Set only by the flight-number constructor; onEvent treats null here as a route search
         * and non-null as a flight-number search.
         */
        public String flightNumber = null;
        public Date date;
        /**
         * Outer list holds one entry per segment; each inner list holds that segment's legs in
         * order, and the adapter indexes both levels through the two maps below.
         */
        public List<List<ItineraryLeg>> segmentListOfFlightLegLists;
        /**
         * Becomes the adapter's row count, so every position from 0 up to this count minus one
         * must be a key in both position maps.
         */
        public int totalFlightLegCount;
        /**
         * Maps a flat row position to an index into segmentListOfFlightLegLists, e.g. segments of
         * 2 and 1 legs give rows 0,1,2 mapped to segments 0,0,1.
         */
        public LinkedHashMap<Integer, Integer> positionOfSegmentForFlightLeg;
        /**
         * Maps a flat row position to the leg's index inside its segment's list; for the same
         * 2-and-1 example rows 0,1,2 map to legs 0,1,0.
         */
        public LinkedHashMap<Integer, Integer> positionOfFlightLegInSegmentsFlightLegList;

        /**
         * Route search: flightNumber is left null, which is what onEvent checks to show the
         * airports.
         */
        public FlightStatusSearchResultsEvent(Airport originAirport, Airport destinationAirport, Date date,
                                              List<List<ItineraryLeg>> listOfSegmentWithListsWithFlightLegs,
                                              int allFlightLegCount,
                                              LinkedHashMap<Integer, Integer> positionOfSegmentForFlightLeg,
                                              LinkedHashMap<Integer, Integer> positionOfFlightLegInSegmentsFlightLegList) {
            this.originAirport = originAirport;
            this.destinationAirport = destinationAirport;
            this.date = date;
            this.segmentListOfFlightLegLists = listOfSegmentWithListsWithFlightLegs;
            this.totalFlightLegCount = allFlightLegCount;
            this.positionOfSegmentForFlightLeg = positionOfSegmentForFlightLeg;
            this.positionOfFlightLegInSegmentsFlightLegList = positionOfFlightLegInSegmentsFlightLegList;
        }

        /**
         * Flight-number search: both airports are left null, so onEvent must take the
         * flight-number branch for this event.
         */
        public FlightStatusSearchResultsEvent(String flightNumber, Date date,
                                              List<List<ItineraryLeg>> listOfSegmentWithListsWithFlightLegs,
                                              int allFlightLegCount,
                                              LinkedHashMap<Integer, Integer> positionOfSegmentForFlightLeg,
                                              LinkedHashMap<Integer, Integer> positionOfFlightLegInSegmentsFlightLegList) {
            this.date = date;
            this.flightNumber = flightNumber;
            this.segmentListOfFlightLegLists = listOfSegmentWithListsWithFlightLegs;
            this.totalFlightLegCount = allFlightLegCount;
            this.positionOfSegmentForFlightLeg = positionOfSegmentForFlightLeg;
            this.positionOfFlightLegInSegmentsFlightLegList = positionOfFlightLegInSegmentsFlightLegList;
        }
    }

    private FlightStatusSearchResultsAdapter mAdapter;
    DINCompTextView mSearchDateText;
    DINCompTextView mSearchFromText;
    DINCompTextView mSearchToText;
    /**
     * The four search values are copied from the event in onEvent and read back by
     * getAnalyticsData.
     */
    private Airport mOriginAirport;
    private Airport mDestinationAirport;
    private String mFlightNumber;
    private Date mDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarTitle(R.string.flight_status_search_results);
        setContentView(R.layout.flight_status_search_results);

        mSearchDateText = (DINCompTextView) findViewById(R.id.search_date_text);
        mSearchFromText = (DINCompTextView) findViewById(R.id.search_from_text);
        mSearchToText = (DINCompTextView) findViewById(R.id.search_to_text);
        ListView flightStatusSearchResultsList = (ListView) findViewById(R.id.flight_status_search_results_list);
        // The adapter starts with a count of 0 and shows no rows until setData is called from
        // updateView.
        mAdapter = new FlightStatusSearchResultsAdapter();
        flightStatusSearchResultsList.setAdapter(mAdapter);

        // Without a sticky search results event there is nothing to show.
        FlightStatusSearchResultsEvent searchResultsEvent =
                EventBus.getDefault().getStickyEvent(FlightStatusSearchResultsEvent.class);
        if (searchResultsEvent == null) {
            finish();
        }

        // registerSticky hands an already-posted sticky event straight to onEvent, so the header
        // views and adapter must be assigned above before this call.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering keeps the bus from delivering further events to this destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Handle the sticky FlightStatusSearchResultsEvent
     */
    @SuppressWarnings("unused")
    public void onEvent(FlightStatusSearchResultsEvent event) {
        // Route searches show "CODE-NAME" for each airport, uppercased with Locale.US;
        // flight-number searches show the formatted flight number and leave the destination text
        // empty.
        if (event.flightNumber == null) {
            mOriginAirport = event.originAirport;
            mDestinationAirport = event.destinationAirport;
            updateView(
                    DateUtils.FLIGHT_DATE_FORMATTER.format(event.date).toUpperCase(Locale.getDefault()),
                    String.format("%s-%s", event.originAirport.getCode(), event.originAirport.getName()).toUpperCase(Locale.US),
                    String.format("%s-%s", event.destinationAirport.getCode(), event.destinationAirport.getName()).toUpperCase(Locale.US),
                    event.segmentListOfFlightLegLists,
                    event.totalFlightLegCount,
                    event.positionOfSegmentForFlightLeg,
                    event.positionOfFlightLegInSegmentsFlightLegList);
        } else {
            mFlightNumber = event.flightNumber;
            updateView(
                    DateUtils.FLIGHT_DATE_FORMATTER.format(event.date).toUpperCase(Locale.getDefault()),
                    getString(R.string.flight_status_flight_format, event.flightNumber),
                    "",
                    event.segmentListOfFlightLegLists,
                    event.totalFlightLegCount,
                    event.positionOfSegmentForFlightLeg,
                    event.positionOfFlightLegInSegmentsFlightLegList);
        }
        // Kept for the analytics "when" value, which is formatted with SLASHED_DF in
        // getAnalyticsData.
        mDate = event.date;
    }

    private void updateView(String dateString, String searchFromString, String searchToString,
                            List<List<ItineraryLeg>> listOfSegmentWithListsWithFlightLegs,
                            int allFlightLegCount,
                            LinkedHashMap<Integer, Integer> positionOfSegmentForFlightLeg,
                            LinkedHashMap<Integer, Integer> positionOfFlightLegInSegmentsFlightLegList) {
        mSearchDateText.setText(dateString);
        mSearchFromText.setText(searchFromString);
        mSearchToText.setText(searchToString);
        // A null segment list only reveals the no-results text and leaves the adapter empty; a
        // non-null but empty list goes to the adapter and the text stays as the layout sets it.
        if (listOfSegmentWithListsWithFlightLegs != null) {
            mAdapter.setData(listOfSegmentWithListsWithFlightLegs, allFlightLegCount, positionOfSegmentForFlightLeg,
                    positionOfFlightLegInSegmentsFlightLegList);
        } else {
            findViewById(R.id.no_results_text).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pairs a leg with whether another leg follows it in the same segment, which getView uses to
     * choose the connection label and divider.
     */
    private static class FlightStatusSearchResultDataHolder {
        public ItineraryLeg flightLeg;
        public boolean isConnectingFlight;

        FlightStatusSearchResultDataHolder(ItineraryLeg flightLeg, boolean isConnectingFlight) {
            this.flightLeg = flightLeg;
            this.isConnectingFlight = isConnectingFlight;
        }
    }

    /**
     * Inflates one result row and tags its root with this holder, so a recycled row can give the
     * same holder back through get; the two format strings are read once per inflated row.
     */
    public static class FlightStatusSearchResultViewHolder {

        public final View root;
        public final DINCompTextView connectInText;
        public final DINCompTextView flightNumberText;
        public final DINCompTextView flightDepartArriveText;
        public final View solidDivider;
        public final ImageView dottedDivider;
        public final String flightNumberStringFormat;
        public final String flightDepartArriveStringFormat;

        private FlightStatusSearchResultViewHolder(ViewGroup parent) {
            Context context = parent.getContext();
            root = LayoutInflater.from(context).inflate(R.layout.flight_status_search_result, parent, false);
            root.setTag(this);

            connectInText = (DINCompTextView) root.findViewById(R.id.connect_in_text);
            flightNumberText = (DINCompTextView) root.findViewById(R.id.flight_number_text);
            flightDepartArriveText = (DINCompTextView) root.findViewById(R.id.flight_depart_arrive_text);
            solidDivider = root.findViewById(R.id.solid_divider);
            dottedDivider = (ImageView) root.findViewById(R.id.dotted_divider);

            flightNumberStringFormat = context.getString(R.string.flight_status_flight_format);
            flightDepartArriveStringFormat = context.getString(R.string.flight_status_depart_arrive_format);
        }

        /**
         * Reuses the holder stored in a recycled view's tag, so any convertView passed here must
         * have come from this class.
         */
        public static FlightStatusSearchResultViewHolder get(View convertView, ViewGroup parent) {
            return convertView == null ? new FlightStatusSearchResultViewHolder(parent)
                    : (FlightStatusSearchResultViewHolder) convertView.getTag();
        }
    }

    class FlightStatusSearchResultsAdapter extends BaseAdapter {

        /**
         * The segment list and both maps come together from setData and are read by getItem and by
         * each row's click listener.
         */
        private List<List<ItineraryLeg>> mListOfSegmentWithListsWithFlightLegs;
        /**
         * Zero until setData runs, so the list shows no rows before results arrive.
         */
        public int mAllFlightLegCount = 0;
        public LinkedHashMap<Integer, Integer> mPositionOfSegmentForFlightLeg;
        public LinkedHashMap<Integer, Integer> mPositionOfFlightLegInSegmentsFlightLegList;

        public void setData(List<List<ItineraryLeg>> listOfSegmentWithListsWithFlightLegs, int allFlightLegCount,
                            LinkedHashMap<Integer, Integer> positionOfSegmentForFlightLeg,
                            LinkedHashMap<Integer, Integer> positionOfFlightLegInSegmentsFlightLegList) {
            mListOfSegmentWithListsWithFlightLegs = listOfSegmentWithListsWithFlightLegs;
            mAllFlightLegCount = allFlightLegCount;
            mPositionOfSegmentForFlightLeg = positionOfSegmentForFlightLeg;
            mPositionOfFlightLegInSegmentsFlightLegList = positionOfFlightLegInSegmentsFlightLegList;
            // Makes the ListView ask again for its count and rebuild the visible rows from the new
            // data.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mAllFlightLegCount;
        }

        @Override
        public FlightStatusSearchResultDataHolder getItem(int position) {
            // Both map lookups give Integer values that are unboxed by List.get, so each position
            // below getCount must be a key in both maps.
            Integer positionOfSegmentForFlightLeg = mPositionOfSegmentForFlightLeg.get(position);
            List<ItineraryLeg> segmentLegs = mListOfSegmentWithListsWithFlightLegs.get(positionOfSegmentForFlightLeg);
            Integer positionOfFlightLegInSegmentLegs = mPositionOfFlightLegInSegmentsFlightLegList.get(position);
            // A leg counts as connecting unless it is the last in its segment: with 3 legs,
            // indices 0 and 1 are connecting and index 2 is not.
            return new FlightStatusSearchResultDataHolder(segmentLegs.get(positionOfFlightLegInSegmentLegs),
                    positionOfFlightLegInSegmentLegs != segmentLegs.size() - 1);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, since rows are addressed only by position.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final FlightStatusSearchResultViewHolder vh = FlightStatusSearchResultViewHolder.get(convertView, parent);
            final FlightStatusSearchResultDataHolder dh = getItem(position);
            if (dh != null) {
                vh.flightNumberText.setText(String.format(vh.flightNumberStringFormat, dh.flightLeg.getDisplayFlightNumber()));

                // A departed status or an arrived flight both count as departed; arrival alone decides
                // "arrived".
                boolean departed = dh.flightLeg.getStatus() == ItineraryLeg.STATUS_DEPARTED || dh.flightLeg.hasFlightArrived();
                boolean arrived = dh.flightLeg.hasFlightArrived();
                String departureString = departed ? getString(R.string.flight_status_departed) : getString(R.string.flight_status_depart);
                // Each time uses the date format DateUtils builds for that leg's own airport,
                // departure for the departure time and arrival for the arrival time.
                String departureTimeString = DateUtils.getDateFormat("h:mm a", dh.flightLeg.getDepartureAirport())
                        .format(dh.flightLeg.getMostRelevantDepartureTime());
                String arrivalString = arrived ? getString(R.string.flight_status_arrived) : getString(R.string.flight_status_arrive);
                String arrivalTimeString = DateUtils.getDateFormat("h:mm a", dh.flightLeg.getArrivalAirport())
                        .format(dh.flightLeg.getMostRelevantArrivalTime());
                vh.flightDepartArriveText.setText(String.format(vh.flightDepartArriveStringFormat,
                        departureString, departureTimeString, arrivalString, arrivalTimeString));

                // Both branches set all three views because recycled rows keep the visibility the
                // previous row left them with.
                if (dh.isConnectingFlight) {
                    // The connection label names the arrival city of this leg, which is where the
                    // next leg of the segment departs.
                    vh.connectInText.setText(String.format(getString(R.string.flight_status_connect_in_format),
                            dh.flightLeg.getArrivalAirport().getCity().toUpperCase(Locale.US)));
                    vh.connectInText.setVisibility(View.VISIBLE);
                    vh.solidDivider.setVisibility(View.GONE);
                    vh.dottedDivider.setVisibility(View.VISIBLE);
                } else {
                    vh.connectInText.setVisibility(View.GONE);
                    vh.solidDivider.setVisibility(View.VISIBLE);
                    vh.dottedDivider.setVisibility(View.GONE);
                }

                // A new listener is attached on every bind, so a recycled row opens the segment
                // for its current position rather than the one it was first bound to.
                vh.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Send a sticky for the FlightStatusDetailActivity, then start it
                        FlightStatusDetailActivity.FlightStatusDetailEvent searchResultsEvent =
                                new FlightStatusDetailActivity.FlightStatusDetailEvent(mListOfSegmentWithListsWithFlightLegs
                                        .get(mPositionOfSegmentForFlightLeg.get(position)),
                                        mPositionOfFlightLegInSegmentsFlightLegList.get(position));
                        // Posting before starting the activity means the sticky event is already
                        // waiting when FlightStatusDetailActivity looks for it.
                        EventBus.getDefault().postSticky(searchResultsEvent);
                        Intent intent = new Intent(FlightStatusSearchResultsActivity.this, FlightStatusDetailActivity.class);
                        startActivityForResult(intent, REQUEST_KEY_DETAIL);
                    }
                });
            }
            return vh.root;
        }
    }

    @Override
    protected String getAnalyticsViewName() {
        return "Flight status: Search results";
    }

    @Override
    public String getAnalyticsPageName() {
        return "flight_status:search_results";
    }

    @Override
    public Map<String, String> getAnalyticsData() {
        Map<String, String> data = new HashMap<>();
        // Route searches report "from" and "to" airport codes; flight-number searches report only
        // "flight". Both add the search date under "when".
        if (mFlightNumber == null) {
            data.put("from", mOriginAirport.getCode());
            data.put("to", mDestinationAirport.getCode());
        } else {
            data.put("flight", mFlightNumber);
        }
        data.put(
                "when",
                ZenriRelManager.SLASHED_DF.format(mDate)
        );

        return data;
    }

    @Override
    protected View getAnalyticsContentView() {
        // The results list is the view given to the base activity as this screen's analytics
        // content view.
        return findViewById(R.id.flight_status_search_results_list);
    }
}
