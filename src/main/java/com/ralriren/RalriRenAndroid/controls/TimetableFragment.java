/*
 * Shows one direction of a timetable search: a header with the flight date and the two airports,
 * and a list of flights that can be narrowed to nonstop ones. newInstance sets the search fields
 * directly, onSaveInstanceState writes them to the Bundle, and onCreateView reads them back when
 * the fragment is recreated. onCreateView builds the header and list. onActivityCreated then
 * attaches a TimetableFlightListAdapter, which keeps the full flight list and shows either all
 * flights or only the nonstop ones. The activity's filter callback updates both the flag and the
 * adapter, and the analytics methods report the same fields.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.activities.TimetablesResultsActivity;
import com.ralriren.RalriRenAndroid.data.TimetableFlight;
import com.ralriren.RalriRenAndroid.data.model.Airport;
import com.ralriren.RalriRenAndroid.fragments.BaseFragment;
import com.ralriren.RalriRenAndroid.utilities.ZenriRelManager;
import com.ralriren.RalriRenAndroid.utilities.DateUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Maintain state and display a list of Timetables results for a single direction.
 */
public class TimetableFragment extends BaseFragment implements TimetablesResultsActivity.OnTimetablesResultsFilterUpdateListener {
    /* Bundle keys */
    private String BUNDLE_KEY_SHOW_ALL_FLIGHTS = "showAllFlights"; //$NON-NLS$
    /**
     * Each key is written in onSaveInstanceState and read under the same name in onCreateView, so
     * renaming a key on only one side loses that value on recreation.
     */
    private static final String BUNDLE_KEY_ORIGIN_AIRPORT = "originAirport";
    private static final String BUNDLE_KEY_DESTINATION_AIRPORT = "destinationAirport";
    private static final String BUNDLE_KEY_DEPART_DATE = "departDate";
    private static final String BUNDLE_KEY_RETURN_DATE = "returnDate";
    private static final String BUNDLE_KEY_TIMETABLE_FLIGHTS = "timetableFlights";
    private static final String BUNDLE_KEY_IS_DEPARTING = "isDeparting";

    /* Configuration parameters */
    private Airport mOrigin;
    private Airport mDestination;
    private Date mDepartDate;
    /**
     * Null for a one-way search. The returning fragment formats this date for its header, so it
     * must be set whenever isDeparting is false.
     */
    private Date mReturnDate;
    /**
     * The full, unfiltered list. The adapter works on its own copy, so filtering never shrinks
     * this list, and it is what gets saved.
     */
    private List<TimetableFlight> mTimetableFlights;
    private boolean mIsDeparting;

    /* User state */
    private boolean mShowAllFlights;

    /* Views */
    private ListView mTimetableList;

    /* Adapters */
    private TimetableFlightListAdapter mAdapter;

    /**
     * @param timetableFlights A list of Timetables flights.
     * @param isDeparting If true, this is the departing fragment; otherwise it is the returning fragment.
     * @param showAllFlights If true, show all flights; if false, only show nonstop flights.
     */
    public static TimetableFragment newInstance(Airport origin, Airport destination, Date departDate, Date returnDate, List<TimetableFlight> timetableFlights, boolean isDeparting, boolean showAllFlights) {
        // Fields are assigned on the instance instead of going through setArguments, so after
        // recreation they come back only from the Bundle that onSaveInstanceState fills.
        final TimetableFragment fragment = new TimetableFragment();

        fragment.mOrigin = origin;
        fragment.mDestination = destination;
        fragment.mDepartDate = departDate;
        fragment.mReturnDate = returnDate;
        fragment.mTimetableFlights = timetableFlights;
        fragment.mIsDeparting = isDeparting;
        fragment.mShowAllFlights = showAllFlights;

        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save Fragment instance variables.
        outState.putParcelable(BUNDLE_KEY_ORIGIN_AIRPORT, mOrigin);
        outState.putParcelable(BUNDLE_KEY_DESTINATION_AIRPORT, mDestination);
        // getTime needs a non-null depart date, and unlike the return date this key is always
        // written.
        outState.putLong(BUNDLE_KEY_DEPART_DATE, mDepartDate.getTime());
        // A one-way search writes no return key; onCreateView then reads the default 0 and leaves
        // mReturnDate null.
        if (mReturnDate != null) {
            outState.putLong(BUNDLE_KEY_RETURN_DATE, mReturnDate.getTime());
        }

        // In the odd case that Android prematurely destroys the parent Activity, this will allow us
        // to repopulate timetableFlights.
        ArrayList<TimetableFlight> saveTimetableFlights = new ArrayList<>(mTimetableFlights);
        // putParcelableArrayList takes an ArrayList, so the flights are copied into one whatever
        // List type the caller passed.
        outState.putParcelableArrayList(BUNDLE_KEY_TIMETABLE_FLIGHTS, saveTimetableFlights);

        outState.putBoolean(BUNDLE_KEY_IS_DEPARTING, mIsDeparting);
        outState.putBoolean(BUNDLE_KEY_SHOW_ALL_FLIGHTS, mShowAllFlights);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If we are being recreated, restore state.
        if (savedInstanceState != null) {
            mOrigin = savedInstanceState.getParcelable(BUNDLE_KEY_ORIGIN_AIRPORT);
            mDestination = savedInstanceState.getParcelable(BUNDLE_KEY_DESTINATION_AIRPORT);
            mDepartDate = new Date(savedInstanceState.getLong(BUNDLE_KEY_DEPART_DATE));

            // getLong yields 0 when the key was never written, so 0 means one-way and mReturnDate
            // stays null.
            long returnMillis = savedInstanceState.getLong(BUNDLE_KEY_RETURN_DATE);
            if (returnMillis > 0) {
                mReturnDate = new Date(returnMillis);
            }

            mTimetableFlights = savedInstanceState.getParcelableArrayList(BUNDLE_KEY_TIMETABLE_FLIGHTS);
            mIsDeparting = savedInstanceState.getBoolean(BUNDLE_KEY_IS_DEPARTING);
            mShowAllFlights = savedInstanceState.getBoolean(BUNDLE_KEY_SHOW_ALL_FLIGHTS);
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View timetableFragmentView = inflater.inflate(R.layout.timetable_fragment, container, false);
        final TextView departReturnText = (TextView) timetableFragmentView.findViewById(R.id.depart_return_date_text);
        final TextView originAirportText = (TextView) timetableFragmentView.findViewById(R.id.origin_airport_text);
        final TextView originCityText = (TextView) timetableFragmentView.findViewById(R.id.origin_city_text);
        final TextView destinationAirportText = (TextView) timetableFragmentView.findViewById(R.id.destination_airport_text);
        final TextView destinationCityText = (TextView) timetableFragmentView.findViewById(R.id.destination_city_text);

        // Find ListView and add footer.
        mTimetableList = (ListView) timetableFragmentView.findViewById(R.id.timetable_list);
        // Inflate footer.
        final View footerView = inflater.inflate(R.layout.timetables_results_list_footer, null);
        // Add footer to the ListView.
        mTimetableList.addFooterView(footerView);

        // Set header data.
        final String timetableDate = DateUtils.FLIGHT_DATE_FORMATTER.format(mIsDeparting ? mDepartDate : mReturnDate).toUpperCase(Locale.getDefault());
        // The header shows the depart date for the departing fragment and the return date
        // otherwise, upper-cased in the default locale and placed into a direction-specific string
        // resource.
        departReturnText.setText(mIsDeparting ?
                        getString(R.string.timetables_results_departing_flight_date, timetableDate) :
                        getString(R.string.timetables_results_return_flight_date, timetableDate)
        );

        originAirportText.setText(mOrigin.getCode());
        // City names are upper-cased with Locale.US, so the result does not change with the device
        // language.
        originCityText.setText(mOrigin.getMediumName().toUpperCase(Locale.US));
        destinationAirportText.setText(mDestination.getCode());
        destinationCityText.setText(mDestination.getMediumName().toUpperCase(Locale.US));

        return timetableFragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both time columns get the same "h:mm a" pattern, so a time of 19:05 in that formatter's
        // zone shows as "7:05 PM" before getView lower-cases it. The footer was added in
        // onCreateView, before this setAdapter call, which older ListView versions require.
        mAdapter = new TimetableFlightListAdapter(getActivity(), mTimetableFlights, DateUtils.getGMTDateFormat("h:mm a"), DateUtils.getGMTDateFormat("h:mm a"), mShowAllFlights ? true : false, R.layout.timetables_results_list_item);
        mTimetableList.setAdapter(mAdapter);
    }

    @Override
    public void onTimetablesResultsFilterUpdate(boolean isAllFlights) {
        // The filter is kept in mShowAllFlights so saved state and a later-built adapter use it.
        mShowAllFlights = isAllFlights;
        // mAdapter is null until onActivityCreated runs; a callback before then only sets the
        // field.
        if(mAdapter != null)
            mAdapter.filter(isAllFlights);
    }

    @Override
    public String getAnalyticsPageName() {
        // Gives "timetables:results:departing" or "timetables:results:returning".
        return "timetables:results:" + (mIsDeparting ? "departing" : "returning");
    }

    @Override
    protected View getAnalyticsContentView() {
        return mTimetableList;
    }

    @Override
    public Map<String, String> getAnalyticsData() {
        Map<String, String> map = new HashMap<String, String>();

        // Trip type follows only whether a return date exists.
        map.put("trip_type", (mReturnDate != null) ? "roundtrip" : "one-way");
        map.put("depart_date", ZenriRelManager.SLASHED_DF.format(mDepartDate));
        if (mReturnDate != null) {
            map.put("return_date", ZenriRelManager.SLASHED_DF.format(mReturnDate));
        }
        // For the returning fragment, from and to are swapped so they describe the direction of
        // travel shown.
        if (mIsDeparting) {
            map.put("from", mOrigin.getCode());
            map.put("to", mDestination.getCode());
        } else {
            map.put("from", mDestination.getCode());
            map.put("to", mOrigin.getCode());
        }
        map.put("all_flights", Boolean.toString(mShowAllFlights));

        return map;
    }

    /**
     * Holds its own copy of every flight and fills the ArrayAdapter's list with either all of them
     * or only the nonstop ones. getView renders one row per item with alternating background
     * colours.
     */
    static class TimetableFlightListAdapter extends ArrayAdapter<TimetableFlight> {
        private final LayoutInflater mInflater;
        private final DateFormat mOriginDateFormatter;
        private final DateFormat mDestinationFormatter;
        private final int mResId;
        /**
         * Full list that filter rebuilds from; clear() empties only the ArrayAdapter's list, not
         * this one.
         */
        private List<TimetableFlight> mTimetableFlights;
        /**
         * Index 0 is the tinted colour and index 1 is white, chosen by row position modulo 2.
         */
        private final int[] rowBackgroundColors = new int[] {Color.parseColor("#f0f4f7") , Color.WHITE}; // alternating row background colors

        public TimetableFlightListAdapter(Context context, List<TimetableFlight> timetableFlights, DateFormat originDateFormatter, DateFormat destinationFormatter, boolean showAllFlights, int layoutResId) {
            // Resource id 0 is passed because getView inflates mResId itself. The ArrayAdapter
            // list starts empty and is filled by updateData.
            super(context, 0);
            // Copied so that later changes to the caller's list do not change what filter can
            // restore.
            mTimetableFlights = new ArrayList<>(timetableFlights);
            mInflater = LayoutInflater.from(context);
            mOriginDateFormatter = originDateFormatter;
            mDestinationFormatter = destinationFormatter;
            mResId = layoutResId;

            updateData(showAllFlights);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Holder holder;
            // A new row is inflated and its TextViews are cached in a Holder tag; recycled rows
            // reuse that tag and skip findViewById.
            if (convertView == null) {
                convertView = mInflater.inflate(mResId, parent, false);

                holder = new Holder();
                holder.flightNumText = (TextView) convertView.findViewById(R.id.flight_num_text);
                holder.departTimeText = (TextView) convertView.findViewById(R.id.depart_time_text);
                holder.arriveText = (TextView) convertView.findViewById(R.id.arrive_time_text);
                holder.viaText = (TextView) convertView.findViewById(R.id.via_text);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // Apply color row scheme
            final int intColorPos = position % rowBackgroundColors.length;
            // Position 0 gets the tinted colour, 1 white, 2 tinted again, and so on.
            final int rowBackgroundColor = rowBackgroundColors[intColorPos];

            holder.flightNumText.setBackgroundColor(rowBackgroundColor);
            holder.departTimeText.setBackgroundColor(rowBackgroundColor);
            holder.arriveText.setBackgroundColor(rowBackgroundColor);
            holder.viaText.setBackgroundColor(rowBackgroundColor);

            // getItem indexes the filtered list, so position counts only the rows currently shown.
            final TimetableFlight timetableFlight = getItem(position);

            // Do all of the data manipulation for the clauses nested within the next if/else
            String flightNumContentDescription;
            // A nonstop flight shows one number; a connection shows both legs, e.g. "101 / 202".
            if (timetableFlight.isNonStop()) {

                String flightNumberString = timetableFlight.getDepartingFlightNumber();
                holder.flightNumText.setText(flightNumberString);

                flightNumContentDescription = timetableFlight.getDepartingFlightNumber();
            } else {
                holder.flightNumText.setText(String.format("%s / %s", timetableFlight.getDepartingFlightNumber(), timetableFlight.getArrivingFlightNumber())); //$NON-NLS-1$

                // For a connection a screen reader hears "<label> 101 and <label> 202", with the
                // flight-number label in front of each number.
                flightNumContentDescription = String.format("%s and %s %s", timetableFlight.getDepartingFlightNumber(), getContext().getString(R.string.timetables_results_flight_num), timetableFlight.getArrivingFlightNumber()); //$NON-NLS-1$
            }
            holder.flightNumText.setContentDescription(String.format("%s %s", getContext().getString(R.string.timetables_results_flight_num), flightNumContentDescription));

            // Do data manipulation for next TextView
            holder.departTimeText.setText(mOriginDateFormatter.format(timetableFlight.getDepartureTime()).toLowerCase(Locale.US));
            // The description reads back the already-formatted text, so it matches what is
            // displayed.
            holder.departTimeText.setContentDescription(String.format("%s %s", getContext().getString(R.string.timetables_results_depart), holder.departTimeText.getText()));

            // Do data manipulation for next TextView
            holder.arriveText.setText(mDestinationFormatter.format(timetableFlight.getArrivalTime()).toLowerCase(Locale.US));
            holder.arriveText.setContentDescription(String.format("%s %s", getContext().getString(R.string.timetables_results_arrive), holder.arriveText.getText()));

            // Do data manipulation for next TextView
            holder.viaText.setText(timetableFlight.getViaStop());
            // The via text is set for every row, including nonstop ones, with whatever getViaStop
            // returns.
            holder.viaText.setContentDescription(String.format("%s %s", getContext().getString(R.string.timetables_results_via), holder.viaText.getText()));

            return convertView;
        }

        /**
         * Switching from nonstop-only back to all flights works because the rows are rebuilt from
         * the full copy, not from the filtered list.
         */
        public void filter(boolean allFlights) {
            // Clear the adapter and add from mTimetableFlights before notifyDataSetChanged is called
            clear();
            updateData(allFlights);
            notifyDataSetChanged();
        }

        /**
         * Only appends, so the ArrayAdapter list must be empty first (new in the constructor,
         * cleared in filter) or rows would repeat. With allFlights true every flight is added;
         * with false only flights whose isNonStop is true are added.
         */
        private void updateData(boolean allFlights) {
            for (TimetableFlight timetableFlight : mTimetableFlights) {
                // If showAllFlights is false and the current flight is not nonStop, dont add
                if (allFlights)
                    add(timetableFlight);
                else if (timetableFlight.isNonStop())
                    add(timetableFlight);
            }
        }

        /**
         * Row views cached per recycled item view through setTag/getTag.
         */
        static class Holder {
            TextView flightNumText;
            TextView departTimeText;
            TextView arriveText;
            TextView viaText;
        }
    }
}
