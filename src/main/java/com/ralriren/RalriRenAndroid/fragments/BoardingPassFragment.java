package com.ralriren.RalriRenAndroid.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.controllers.MobileBoardingPassController;
import com.ralriren.RalriRenAndroid.data.events.BoardingPassEvents;
import com.ralriren.RalriRenAndroid.data.model.Airport;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLegSeat;
import com.ralriren.RalriRenAndroid.data.model.ItineraryPassenger;
import com.ralriren.RalriRenAndroid.data.model.ItineraryPassengerLegInfo;
import com.ralriren.RalriRenAndroid.loaders.ItineraryPassengerLegInfoLoader;
import com.ralriren.RalriRenAndroid.utilities.DateUtils;
import com.ralriren.RalriRenAndroid.utilities.JBAlert;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Locale;

/**
 * This fragment displays a boarding pass for a specific itinerary leg and passenger.
 */
public class BoardingPassFragment extends Fragment implements LoaderManager.LoaderCallbacks<ItineraryPassengerLegInfo> {

    // extras key strings
    public static final String INTENT_KEY_ITINERARY_LEG_ID = "com.ralriren.RalriRenAndroid.itineraryLegId";
    /**
     * Both keys are read back in onCreate and onCreateLoader, so renaming one means changing the
     * bundle built in getInstance as well.
     */
    public static final String INTENT_KEY_PASSENGER_ID = "com.ralriren.RalriRenAndroid.passengerId";

    // used for formatting the date on the boarding pass
    private static final String BOARDING_PASS_DATE_FORMAT = "d MMM yyyy";

    // tag for logging
    private static final String TAG = BoardingPassFragment.class.getSimpleName();
    private ImageView mBoardingPassImage;
    private TextView mPassengerName;
    private FrameLayout mMosaicLogoContainer;
    private TextView mFlightDateText;
    private TextView mFlightNumText;
    private TextView mRecordLocatorText;
    private TextView mGateText;
    private TextView mBoardingTimeText;
    private TextView mSeatText;
    private ImageView mEvenMoreSpeedLogoImage;
    private ProgressBar mBoardingPassProgress;
    private TextView mFlightArrivalTimeText;
    private TextView mFlightDepartureTimeText;
    private TextView mFlightArrivalAirportText;
    private TextView mFlightDepartureAirportText;
    private TextView mFlightArrivalCityText;
    private TextView mFlightDepartureCityText;
    private LinearLayout mBoardingPassRowTwo;
    private LinearLayout mBoardingPassRowThree;
    private LinearLayout mFlightArrivalDepartureRow;

    // passenger id to filter boarding pass data on
    private String mPassengerId;

    // itinerary leg id to filter boarding pass data on
    private int mItineraryLegId;

    // used for refreshing the boarding pass data
    private boolean mNeedsUpdate = true;

    /**
     * Gets an instance of the boarding pass fragment
     *
     * @param passengerId        id of the passenger to display in this fragment
     * @param itineraryLegId     leg id of the leg to display in this fragment
     * @return boarding pass fragment
     */
    public static BoardingPassFragment getInstance(String passengerId, int itineraryLegId) {
        // Arguments are passed through a bundle so the ids survive the fragment being recreated by
        // the framework.
        BoardingPassFragment fragment = new BoardingPassFragment();

        Bundle bundle = new Bundle();
        bundle.putString(INTENT_KEY_PASSENGER_ID, passengerId);
        bundle.putInt(INTENT_KEY_ITINERARY_LEG_ID, itineraryLegId);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mPassengerId = getArguments().getString(INTENT_KEY_PASSENGER_ID);
            // With no arguments the ids stay null and 0; onCreateLoader would then fail, because
            // it reads from the same bundle.
            mItineraryLegId = getArguments().getInt(INTENT_KEY_ITINERARY_LEG_ID);
        }

        // Each new instance requests a fresh mobile boarding pass once its first load finishes.
        mNeedsUpdate = true;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Re-arms the refresh so the next load after resuming requests the boarding pass again.
        mNeedsUpdate = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate view
        View view = inflater.inflate(R.layout.boarding_pass, container, false);

        // get references to views
        mBoardingPassProgress = (ProgressBar) view.findViewById(R.id.boarding_pass_progress);
        // Every view reference has to be assigned before initLoader, since a cached result can be
        // delivered to updateData straight away.
        mBoardingPassImage = (ImageView)view.findViewById(R.id.boarding_pass);
        mPassengerName = (TextView)view.findViewById(R.id.passenger_name_text);
        mMosaicLogoContainer = (FrameLayout)view.findViewById(R.id.mosaic_logo_container);
        mFlightDateText = (TextView)view.findViewById(R.id.flight_date_text);
        mFlightNumText = (TextView)view.findViewById(R.id.flight_num_text);
        mRecordLocatorText = (TextView)view.findViewById(R.id.record_locator_text);
        mGateText = (TextView)view.findViewById(R.id.gate_text);
        mBoardingTimeText = (TextView)view.findViewById(R.id.boarding_time_text);
        mSeatText = (TextView)view.findViewById(R.id.seat_text);
        mEvenMoreSpeedLogoImage = (ImageView)view.findViewById(R.id.even_more_speed_logo_image);
        mFlightDepartureTimeText = (TextView)view.findViewById(R.id.departure_time);
        mFlightDepartureAirportText = (TextView)view.findViewById(R.id.departure_airport);
        mFlightDepartureCityText = (TextView)view.findViewById(R.id.departure_city);
        mFlightArrivalTimeText = (TextView)view.findViewById(R.id.arrival_time);
        mFlightArrivalAirportText = (TextView)view.findViewById(R.id.arrival_airport);
        mFlightArrivalCityText = (TextView)view.findViewById(R.id.arrival_city);
        mBoardingPassRowTwo = (LinearLayout)view.findViewById(R.id.boarding_pass_row_two);
        mBoardingPassRowThree = (LinearLayout)view.findViewById(R.id.boarding_pass_row_three);
        mFlightArrivalDepartureRow = (LinearLayout)view.findViewById(R.id.flight_departure_arrival_row);

        // kick off the loader to get boarding pass details (which will also request a mobile boarding pass if necessary)
        getLoaderManager().initLoader(0, getArguments(), this);

        return view;
    }

    @Override
    public void onDestroyView() {
        // stop listening for boarding pass events once the views are gone
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            //close the activity returning back to the previous elements
            getActivity().finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Initialize loader to fetch itinerary leg and itinerary passenger data
     *
     * @param id    loader id
     * @param args  extra intent bundle from the caller
     * @return      ItineraryLeg item loader
     */
    @Override
    public Loader<ItineraryPassengerLegInfo> onCreateLoader(int id, Bundle args) {
        // The loader id is ignored; this fragment only ever uses loader 0.
        return new ItineraryPassengerLegInfoLoader(getActivity(), args.getInt(INTENT_KEY_ITINERARY_LEG_ID), args.getString(INTENT_KEY_PASSENGER_ID));
    }

    @Override
    public void onLoadFinished(Loader<ItineraryPassengerLegInfo> loader, ItineraryPassengerLegInfo data) {
        // update the view with the latest data
        updateData(data);

        // make a request to update the boarding pass if we need to
        if (mNeedsUpdate && data != null) {
            // register for events
            if (!EventBus.getDefault().isRegistered(this)) {
                // The register call is guarded because this method runs on every load, and
                // registering the same subscriber twice makes EventBus throw.
                EventBus.getDefault().register(this);
            }

            // request mobile boarding pass (a success event refreshes the loader)
            MobileBoardingPassController.Companion.getInstance().requestMobileBoardingPass(
                    data.getItineraryLeg().getSegment(), Collections.singletonList(data.getItineraryPassenger()), true);

            // set flag so we do not fire this again
            mNeedsUpdate = false;
        }
    }

    /**
     * Refreshes the loader used for fetching boarding pass data
     *
     * @param event     boarding pass success event
     */
    public void onEvent(final BoardingPassEvents.SuccessEvent event) {
        // refresh loader
        Loader<ItineraryPassengerLegInfo> loader = getLoaderManager().restartLoader(0, getArguments(), this);
        // forceLoad makes sure a reload runs even when the restarted loader would otherwise
        // deliver its cached result.
        loader.forceLoad();

        // unregister for events
        EventBus.getDefault().unregister(this);
    }

    /**
     * Updates all views with the given data, loading the boarding pass image from its url
     *
     * @param itineraryPassengerLegInfo     itinerary passenger leg info wrapper object
     */
    private void updateData(ItineraryPassengerLegInfo itineraryPassengerLegInfo) {
        // make sure data isn't null
        if (itineraryPassengerLegInfo == null || TextUtils.isEmpty(itineraryPassengerLegInfo.getBoardingPassImageUrlString())) {
            // Null data or an empty image url closes the screen, so none of the code below ever
            // runs with null data.
            Log.e(TAG, "Boarding pass image url was null/empty!");
            // The application context lets the toast outlive the activity that finishes on the
            // next line.
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.mobile_boarding_pass_request_error), Toast.LENGTH_SHORT).show();
            getActivity().finish();
            return;
        }

        // url for sending off to Picasso
        final String url = itineraryPassengerLegInfo.getBoardingPassImageUrlString();

        // instantiate the callback to show loading / show boarding pass / show error
        Callback showBoardingPassCallback = new Callback() {
            @Override
            public void onSuccess() {
                // show image
                mBoardingPassProgress.setVisibility(View.GONE);
                mBoardingPassImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Exception e) {
                // present error
                JBAlert.newInstance(getActivity(), R.string.generic_error_title, R.string.generic_error_message)
                        .setIsError(true, "boarding_pass")
                        .show(getFragmentManager(), "mobile_boarding_pass_failed");

                // The url is logged so a failed image fetch can be traced to the address that was
                // requested.
                Log.e(TAG, String.format("%s: %s", "Unable to fetch mobile boarding pass image", url));
                mBoardingPassProgress.setVisibility(View.GONE);
            }
        };

        // boarding pass image -- fire off to Picasso (unless the url is empty)
        if(!TextUtils.isEmpty(url)) {
            Picasso.get()
                    .load(url)
                    .into(mBoardingPassImage, showBoardingPassCallback);
        } else {
            // Unreachable while the guard above returns on an empty url; it is kept so the error
            // path still runs if that guard changes.
            showBoardingPassCallback.onError(null);
        }

        // populate passenger & leg detail
        ItineraryLeg itineraryLeg = itineraryPassengerLegInfo.getItineraryLeg();
        ItineraryPassenger itineraryPassenger = itineraryPassengerLegInfo.getItineraryPassenger();

        // populate passenger name
        mPassengerName.setText(itineraryPassenger.getDisplayFullName());

        // populate mosaic logo identifier
        if (itineraryPassenger.isMosaicMember()) {
            mMosaicLogoContainer.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the logo's space, so the row layout does not shift
            // for members and non-members.
            mMosaicLogoContainer.setVisibility(View.INVISIBLE);
        }

        // create date formatter
        DateFormat dateFormat = DateUtils.getDateFormat(BOARDING_PASS_DATE_FORMAT, itineraryLeg.getDepartureAirport());

        // populate boarding pass metadata row content
        String departureDate = dateFormat.format(itineraryLeg.getMostRelevantDepartureTime());
        String flightNumber = itineraryLeg.getFlightNumber();
        // Assumes the leg always has a segment and an itinerary; a missing one throws here.
        String locator = itineraryLeg.getSegment().getItinerary().getRecordLocator();
        mFlightDateText.setText(departureDate);
        mFlightNumText.setText(flightNumber);
        mRecordLocatorText.setText(locator);

        // build the content description for the second boarding pass row based on its children
        StringBuilder rowTwoStringBuilder = new StringBuilder();
        // Screen readers read this row as a single phrase built from its children, so the text has
        // to match what the row shows.
        rowTwoStringBuilder
                .append(departureDate + " ")
                .append(getString(R.string.boarding_pass_flight) + " ")
                .append(flightNumber + " ")
                .append(getString(R.string.boarding_pass_confirmation) + " ")
                .append(locator);
        mBoardingPassRowTwo.setContentDescription(rowTwoStringBuilder.toString());

        // populate boarding pass passenger row content
        String gate = itineraryLeg.getDepartureGate();
        String gateToDisplay;
        // A gate made only of whitespace also shows as N/A.
        if (TextUtils.isEmpty(gate) || TextUtils.isEmpty(gate.trim())) {
            gateToDisplay = "N/A";
        } else {
            gateToDisplay = gate;
        }
        // From here on the formatter gives times of day in the departure airport's zone; the
        // scheduled departure below uses this same formatter.
        dateFormat = DateUtils.getDateFormat("h:mm a", itineraryLeg.getDepartureAirport());
        String boardingTime = dateFormat.format(itineraryLeg.getBoardingTime());
        ItineraryLegSeat itineraryLegSeat = itineraryLeg.getSeatForPassenger(itineraryPassenger.getPassengerSequence());
        // Seat shows N/A when the passenger has no seat on this leg; the logo check below also
        // handles the null seat.
        String seat = itineraryLegSeat == null ? "N/A" : itineraryLegSeat.getSeatNumber();
        mGateText.setText(gateToDisplay);
        mBoardingTimeText.setText(boardingTime);
        mSeatText.setText(seat);

        // build the content description for the third boarding pass row based on its children
        StringBuilder rowThreeStringBuilder = new StringBuilder();
        rowThreeStringBuilder
                .append(getString(R.string.boarding_pass_gate) + " ")
                .append(gateToDisplay + " ")
                .append(getString(R.string.boarding_pass_boarding) + " ")
                .append(boardingTime + " ")
                .append(getString(R.string.boarding_pass_seat) + " ")
                .append(seat);
        mBoardingPassRowThree.setContentDescription(rowThreeStringBuilder.toString());

        // populate even more speed -- show if the passenger has even more speed OR
        // the passenger has an even more space seat OR the passenger is a mosaic member
        if ((itineraryLegSeat != null && itineraryLegSeat.isEvenMoreSpaceSeat())
           || itineraryPassenger.isMosaicMember()
           || itineraryPassengerLegInfo.isEvenMoreSpeed()) {
            mEvenMoreSpeedLogoImage.setVisibility(View.VISIBLE);
        } else {
            // GONE lets the row close up when the logo is hidden, unlike the mosaic logo above.
            mEvenMoreSpeedLogoImage.setVisibility(View.GONE);
        }

        // get departure and arrival airports
        Airport departureAirport = itineraryLeg.getDepartureAirport();
        Airport arrivalAirport = itineraryLeg.getArrivalAirport();

        // set departure / arrival airport text
        mFlightDepartureAirportText.setText(departureAirport.getCode());
        mFlightArrivalAirportText.setText(arrivalAirport.getCode());

        // set departure / arrival city text
        String departureAirportMediumName = departureAirport.getMediumName().toUpperCase(Locale.US);
        String arrivalAirportMediumName = arrivalAirport.getMediumName().toUpperCase(Locale.US);
        mFlightDepartureCityText.setText(departureAirportMediumName);
        mFlightArrivalCityText.setText(arrivalAirportMediumName);

        // set departure / arrival time scheduled text
        String departTimeScheduled = getString(R.string.travel_mode_depart, dateFormat.format(itineraryLeg.getDepartureTimeScheduled()));
        mFlightDepartureTimeText.setText(departTimeScheduled);

        // Switched after the departure time is formatted, so each time is shown in its own
        // airport's local zone. For example, 9:00 AM at one airport and 12:30 PM at another can
        // both be correct.
        dateFormat.setTimeZone(DateUtils.getTimeZone(arrivalAirport));
        String arrivalTimeScheduled = getString(R.string.travel_mode_arrive, dateFormat.format(itineraryLeg.getArrivalTimeScheduled()));
        mFlightArrivalTimeText.setText(arrivalTimeScheduled);

        // build the content description for the flight arrival departure row based on its children
        StringBuilder flightArrivalDepartureRowContentDescriptionBuilder = new StringBuilder();
        flightArrivalDepartureRowContentDescriptionBuilder
                .append(departTimeScheduled + " ")
                .append(departureAirportMediumName + " ")
                .append(arrivalTimeScheduled + " ")
                .append(arrivalAirportMediumName);
        // The same phrase ordering as the visible row: departure time and city, then arrival time
        // and city.
        mFlightArrivalDepartureRow.setContentDescription(flightArrivalDepartureRowContentDescriptionBuilder.toString());
    }

    @Override
    public void onLoaderReset(Loader<ItineraryPassengerLegInfo> loader) {
    }
}
