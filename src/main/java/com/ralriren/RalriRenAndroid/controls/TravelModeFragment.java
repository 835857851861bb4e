/*
 * Shows the travel-mode card for one itinerary segment: the next flight leg, the user's seat,
 * either the confirmation locator or the boarding time, and a set of buttons chosen by check-in
 * state. The segment arrives two ways, from an ItinerarySegmentLoader started in onActivityCreated
 * and from a TravelModesDataEvents.DataReadyEvent on the event bus after getTravelMode, and both
 * go through setSegment, which picks the user's passenger and calls configureView. A check-in or
 * boarding-pass tap may refresh the itinerary first and set mIsCheckingIn; the next loader result
 * or an update-failure event then runs completeCheckInClick, which posts the follow-up to the
 * handler and may query check-in status through mCheckInStatusListener. A Facebook session
 * callback is attached between onStart and onStop for sharing.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.Session;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.activities.BaseActivity;
import com.ralriren.RalriRenAndroid.activities.DirecTvGuideActivity;
import com.ralriren.RalriRenAndroid.activities.PickMeUpActivity;
import com.ralriren.RalriRenAndroid.activities.UpcomingTripDetailActivity;
import com.ralriren.RalriRenAndroid.activities.UpcomingTripInterlineDetailActivity;
import com.ralriren.RalriRenAndroid.data.controllers.CheckInDataController;
import com.ralriren.RalriRenAndroid.activities.CheckInPassengerActivity;
import com.ralriren.RalriRenAndroid.data.controllers.ItineraryDataController;
import com.ralriren.RalriRenAndroid.data.controllers.TravelModesDataController;
import com.ralriren.RalriRenAndroid.data.controllers.UserController;
import com.ralriren.RalriRenAndroid.data.events.ItineraryDataEvents;
import com.ralriren.RalriRenAndroid.data.events.TravelModesDataEvents;
import com.ralriren.RalriRenAndroid.data.model.Itinerary;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLegSeat;
import com.ralriren.RalriRenAndroid.data.model.ItineraryPassenger;
import com.ralriren.RalriRenAndroid.data.model.ItinerarySegment;
import com.ralriren.RalriRenAndroid.data.local.model.User;
import com.ralriren.RalriRenAndroid.loaders.ItinerarySegmentLoader;
import com.ralriren.RalriRenAndroid.networking.RalriRenRequest;
import com.ralriren.RalriRenAndroid.utilities.BoardingPassUtils;
import com.ralriren.RalriRenAndroid.utilities.CheckInUtils;
import com.ralriren.RalriRenAndroid.utilities.DateUtils;
import com.ralriren.RalriRenAndroid.utilities.JBAlert;
import com.ralriren.RalriRenAndroid.utilities.SharingUtils;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.util.Date;

public class TravelModeFragment extends FlightDetailBaseFragment implements View.OnClickListener, LoaderManager.LoaderCallbacks<ItinerarySegment> {
    /**
     * ARG_SEGMENT_ID is also the key used for saved state and for the loader arguments, so
     * arguments, onSaveInstanceState, onActivityCreated and onCreateLoader must all agree on it.
     */
    private static final String ARG_SEGMENT_ID = "SegmentId";
    private static final String ARG_LOYALTY_ID = "LoyaltyId";

    private final SharingUtils mSharingUtils = new SharingUtils();

    /**
     * Id used both to start the loader and to request the travel mode; taken from saved state when
     * present, otherwise from the arguments.
     */
    private String mSegmentId;
    private ItinerarySegment mSegment;
    /**
     * Passenger whose loyalty id equals mUserTrueBlueNumber; while null, the seat view is never
     * written.
     */
    private ItineraryPassenger mPassenger;
    private String mUserTrueBlueNumber;
    private ItinerarySegment.CheckInState mCheckInState;
    /**
     * Set when a tap starts an itinerary refresh and cleared in completeCheckInClick;
     * onLoadFinished and the update-failure handler only run the follow-up while it is true.
     */
    private boolean mIsCheckingIn;
    /**
     * Created in onCreate, so it posts to the thread that created the fragment;
     * completeCheckInClick uses it to defer its work.
     */
    private Handler mHandler;

    private Session.StatusCallback mStatusCallback;

    private View mFlightStatusContainer;
    private TextView mConfirmationOrBoardingLabel;
    private TextView mConfirmationNumberOrBoardingTime;
    private View mCheckInButtonContainer;
    private View mPreCheckInButtonContainer;
    private View mBoardingPassButtonContainer;


    /**
     * Only the segment id and the loyalty number go into the arguments; the segment itself is read
     * again by the loader. With a null user the loyalty key is absent, getString returns null, and
     * no passenger can match in setSegment.
     */
    public static TravelModeFragment newInstance(ItinerarySegment segment, User user) {
        Bundle argBundle = new Bundle();
        argBundle.putString(ARG_SEGMENT_ID, segment.getId());
        if (user != null) {
            argBundle.putString(ARG_LOYALTY_ID, user.getTrueBlueNumber());
        }

        TravelModeFragment f = new TravelModeFragment();
        f.setArguments(argBundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHasFocus = true;

        Bundle bundle = getArguments();
        mUserTrueBlueNumber = bundle.getString(ARG_LOYALTY_ID);

        mHandler = new Handler();

        // Setup Facebook session
        mStatusCallback = mSharingUtils.setupFacebookSession(getActivity(), this, true, savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.travel_mode, container, false);

        // Flight data
        findRequiredChildrenInView(view);
        mFlightStatusContainer = view.findViewById(R.id.flight_status_container);
        mConfirmationOrBoardingLabel = (TextView) view.findViewById(R.id.confirmation_or_boarding);
        mConfirmationNumberOrBoardingTime = (TextView) view.findViewById(R.id.confirmation_number_or_boarding_time);

        // Check in button
        mCheckInButtonContainer = view.findViewById(R.id.check_in_button_container);
        View checkInButton = view.findViewById(R.id.check_in_button);
        // Every button in this view reports to onClick, which branches on the view id.
        checkInButton.setOnClickListener(this);

        // Pre checkin Buttons
        mPreCheckInButtonContainer = view.findViewById(R.id.pre_check_in_button_container);
        View shareButton = view.findViewById(R.id.share_button);
        shareButton.setOnClickListener(this);
        view.findViewById(R.id.directv_button).setOnClickListener(this);
        view.findViewById(R.id.pick_me_up_button).setOnClickListener(this);

        // Boarding pass button
        mBoardingPassButtonContainer = view.findViewById(R.id.boarding_pass_button_container);
        View BoardingPassButton = view.findViewById(R.id.boarding_pass_button);
        BoardingPassButton.setOnClickListener(this);

        // Flight data container opens the trip details
        View flightDataContainer = view.findViewById(R.id.flight_data_container);
        flightDataContainer.setOnClickListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Saved state wins over the arguments, so the id written in onSaveInstanceState is used
        // after the fragment is recreated.
        if (savedInstanceState != null && savedInstanceState.containsKey(ARG_SEGMENT_ID)) {
            mSegmentId = savedInstanceState.getString(ARG_SEGMENT_ID);
        } else {
            mSegmentId = getArguments().getString(ARG_SEGMENT_ID);
        }

        // Loader id 0 keyed by mSegmentId; its result arrives in onLoadFinished.
        getLoaderManager().initLoader(0, createLoaderArgs(), this);

        // Registration comes before the travel-mode request so the reply event can reach onEvent;
        // it lasts until onDestroy, so events can also arrive while the fragment is stopped.
        EventBus.getDefault().register(this);
        new TravelModesDataController(getActivity()).getTravelMode(mSegmentId);
    }

    @Override
    public void onStart() {
        super.onStart();
        Session.getActiveSession().addCallback(mStatusCallback);
    }

    @Override
    public void onStop() {
        super.onStop();
        Session.getActiveSession().removeCallback(mStatusCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to the active Facebook session so login or share flows it started
        // can complete.
        Session.getActiveSession().onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written only once a segment has loaded; before that, a restore falls back to the id in
        // the arguments.
        if (mSegment != null) {
            outState.putString(ARG_SEGMENT_ID, mSegment.getId());
        }
        Session.saveSession(Session.getActiveSession(), outState);
    }

    private Bundle createLoaderArgs() {
        Bundle bundle = new Bundle(1);

        bundle.putString(ARG_SEGMENT_ID, mSegmentId);

        return bundle;
    }

    public void setSegment(ItinerarySegment segment) {
        if (segment != null) {
            mSegment = segment;
            // Computed once per segment for the current user; this state drives both the label
            // text and which button container is visible.
            mCheckInState = mSegment.getCheckInState(getActivity(), mUserTrueBlueNumber);

            // Find the passenger whose loyalty id matches the current user's
            // TrueBlue number.
            for (ItineraryPassenger passenger : mSegment.getItinerary().getPassengers()) {

                // The first match wins. An empty loyalty value on either side never matches.
                // mPassenger is not reset before the loop, so a match from an earlier segment is
                // kept when the new one has none.
                String passengerLoyaltyId = passenger.getLoyaltyID();
                if (!TextUtils.isEmpty(mUserTrueBlueNumber)
                        && !TextUtils.isEmpty(passengerLoyaltyId)
                        && mUserTrueBlueNumber.equals(passengerLoyaltyId)) {

                    // Found it
                    mPassenger = passenger;
                    break;
                }
            }

            configureView();
        }
    }

    private void configureView() {
        // The assert records the precondition. setSegment calls this only after a non-null check.
        assert mSegment != null : "configureView must not be called when mSegment is null";

        final Context context = getActivity();
        // getActivity is null once the fragment is detached; in that case nothing is updated.
        if (context != null) {

            // A cancelled leg is replaced by the next active leg. If no such leg exists, the
            // whole view is left as it is.
            ItineraryLeg leg = mSegment.getNextLeg();
            if (leg != null) {

                // Only one step is taken: the cancelled leg is replaced by getNextActiveLeg, which
                // may return null and so skip the rest.
                if (ItineraryLeg.STATUS_CANCELLED == leg.getStatus()) {
                    // Fall through to the next active leg of the segment, if any.
                    leg = mSegment.getNextActiveLeg(leg);
                }

                if (leg != null) {

                    ItineraryLegSeat seat = null;
                    String seatNumberText = null;
                    if (mPassenger != null && leg != null) {
                        // The seat is looked up by passenger sequence; a missing seat or a blank
                        // seat number shows "N/A".
                        seat = leg.getSeatForPassenger(mPassenger.getPassengerSequence());
                        seatNumberText = seat == null ? null : seat.getSeatNumber();
                        mSeatNumberView.setText(TextUtils.isEmpty(seatNumberText) ? "N/A" : seatNumberText);
                    }

                    // Confirmation number or boarding time
                    if (mCheckInState == ItinerarySegment.CheckInState.CheckedIn) { // Checked in
                        mItineraryIcon.checkedIn(true);

                        mConfirmationOrBoardingLabel.setText(R.string.travel_mode_boarding_label);

                        // uses departure airport because the timezone should be the same as the airport they are flying from
                        DateFormat dtf = DateUtils.getDateFormat("h:mm a", leg.getDepartureAirport());
                        // With the "h:mm a" pattern, a 14:05 boarding time in the departure
                        // airport's zone shows as "2:05 PM".
                        String boardingTime = dtf.format(leg.getBoardingTime());
                        mConfirmationNumberOrBoardingTime.setText(boardingTime);
                    } else { // Not checked in
                        mItineraryIcon.checkedIn(false);

                        mConfirmationOrBoardingLabel.setText(R.string.travel_mode_confirmation_label);
                        mConfirmationNumberOrBoardingTime.setText(mSegment.getItinerary().getRecordLocator());
                    }

                    // PostCheckInOpen and CheckInOpen share the check-in button. Any other state
                    // not listed leaves all three containers as they were.
                    switch (mCheckInState) {
                        case PreCheckInOpen: // Pre-check-in section
                            mCheckInButtonContainer.setVisibility(View.GONE);
                            mPreCheckInButtonContainer.setVisibility(View.VISIBLE);
                            mBoardingPassButtonContainer.setVisibility(View.GONE);
                            break;
                        case PostCheckInOpen: // Check-in section
                        case CheckInOpen: // Check-in section
                            mCheckInButtonContainer.setVisibility(View.VISIBLE);
                            mPreCheckInButtonContainer.setVisibility(View.GONE);
                            mBoardingPassButtonContainer.setVisibility(View.GONE);
                            break;
                        case CheckedIn: // Boarding Pass button
                            mCheckInButtonContainer.setVisibility(View.GONE);
                            mPreCheckInButtonContainer.setVisibility(View.GONE);
                            mBoardingPassButtonContainer.setVisibility(View.VISIBLE);
                            break;
                        default: // Do nothing
                            break;
                    }
                    if (leg != null) {
                        // Called after the label and value views are set, because updateData reads
                        // their text for the content description.
                        updateData(leg);
                    }
                }
            }
        }
    }

    @Override
    public void updateData(final ItineraryLeg flightLeg) {
        super.updateData(flightLeg);

        final Context context = getActivity();
        if (context != null) {
            // Build up the content description once for all pieces of
            // content
            String contentDescription = String.format("%s %s %s %s %s",
                    mFlightDateText.getText(),
                    mFlightNumberText.getText(),
                    mFlightStatusText.getText(),
                    mConfirmationOrBoardingLabel.getText(),
                    mConfirmationNumberOrBoardingTime.getText());
            mFlightStatusContainer.setContentDescription(contentDescription);
        }
    }

    @Override
    public void onClick(View v) {
        Intent startIntent = null;
        Itinerary itinerary;

        FragmentActivity activity = getActivity();

        switch (v.getId()) {
            case R.id.flight_data_container:
                if (mSegment != null) {
                    itinerary = mSegment.getItinerary();
                    // Trip details open only when the itinerary still has upcoming legs; otherwise
                    // no intent is built and nothing starts.
                    if (itinerary != null && itinerary.getUpcomingLegs().size() > 0) {
                        boolean hasInterlineLeg = mSegment.hasInterlineLeg();

                        // Segments that contain an interline leg open the interline detail screen;
                        // all others open the standard detail screen. Both receive the record
                        // locator.
                        if (hasInterlineLeg) {
                            // Launch proper activity for type of trip
                            startIntent = new Intent(activity, UpcomingTripInterlineDetailActivity.class);
                        } else {
                            startIntent = new Intent(activity, UpcomingTripDetailActivity.class);
                        }

                        startIntent.putExtra("com.ralriren.RalriRenAndroid.RecordLocator", itinerary.getRecordLocator());
                    }
                }

                break;
            case R.id.share_button:
                // Sharing runs through SharingUtils, and no intent is started here.
                mSharingUtils.shareItineraryChooser(mSegment);
                break;
            case R.id.directv_button:
                startIntent = new Intent(activity, DirecTvGuideActivity.class);
                // The guide screen receives the id of the segment's next leg.
                startIntent.putExtra("com.ralriren.RalriRenAndroid.itineraryLeg", mSegment.getNextLeg().getId());
                break;
            case R.id.pick_me_up_button:
                startIntent = new Intent(activity, PickMeUpActivity.class);
                startIntent.putExtra("com.ralriren.RalriRenAndroid.Origin", PickMeUpActivity.ORIGIN_TRAVEL_MODE);
                startIntent.putExtra("segmentId", mSegment.getId());
                startIntent.putExtra("com.ralriren.RalriRenAndroid.ItineraryRecordLocator", mSegment.getItinerary().getRecordLocator());
                break;
            case R.id.check_in_button:
            case R.id.boarding_pass_button:
                itinerary = mSegment.getItinerary();
                User user = UserController.getInstance(activity).getUser();
                // The primary passenger's last name is preferred, and the user's last name is the
                // fallback; together with the record locator it is sent for the itinerary refresh.
                String lastName = itinerary.getPrimaryPassenger() != null ? itinerary.getPrimaryPassenger().getLastName() : user.getLastName();

                if (mCheckInState == ItinerarySegment.CheckInState.CheckedIn) {
                    // Travel Mode is outside of any check in state, check available boarding types
                    BoardingPassUtils.BoardingPassCheckResult result = BoardingPassUtils.checkBoardingPassEligibility(activity, mSegment, null, user);
                    // For these four results the boarding-pass flow opens at once. For any other
                    // result the itinerary is refreshed first, and completeCheckInClick opens the
                    // boarding pass afterwards.
                    if (result != BoardingPassUtils.BoardingPassCheckResult.TABLET
                            && result != BoardingPassUtils.BoardingPassCheckResult.OPEN_BOARDING_PASS
                            && result != BoardingPassUtils.BoardingPassCheckResult.ALIEN_WITH_INFANT
                            && result != BoardingPassUtils.BoardingPassCheckResult.UNACCOMPANIED_MINOR) {

                        mIsCheckingIn = true;
                        ((BaseActivity) activity).showLoading(R.string.loading, false, RalriRenRequest.Type.ITINERARY_BY_LOCATOR.getServiceName()); // Keep the progress display going
                        new ItineraryDataController(activity).updateItinerary(itinerary.getRecordLocator(), lastName, true);
                    } else {
                        BoardingPassUtils.onBoardingPassButtonClick(activity, mSegment, user);
                    }
                } else if (CheckInUtils.meetsCheckInRequirements(activity, mSegment)) {
                    mIsCheckingIn = true;
                    ((BaseActivity) activity).showLoading(R.string.loading, false, RalriRenRequest.Type.ITINERARY_BY_LOCATOR.getServiceName()); // Keep the progress display going
                    new ItineraryDataController(activity).updateItinerary(itinerary.getRecordLocator(), lastName, true);
                }
                break;
        }

        if (startIntent != null) {
            startActivity(startIntent);
        }
    }

    private void completeCheckInClick() {
        // Cleared first so that later loader results do not repeat the follow-up.
        mIsCheckingIn = false;
        final FragmentActivity activity = getActivity();

        // Continue on a later pass of the main loop
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // don't show dialogs unless the fragment is resumed
                if (!isResumed()) {
                    ((BaseActivity) activity).hideLoading();
                } else if (mCheckInState == ItinerarySegment.CheckInState.CheckedIn) {
                    ((BaseActivity) activity).hideLoading();
                    // When the refresh shows the user checked in, the boarding-pass flow opens
                    // directly.
                    BoardingPassUtils.onBoardingPassButtonClick(activity, mSegment, UserController.getInstance(activity).getUser());
                } else if (CheckInUtils.meetsCheckInRequirements(activity, mSegment) && CheckInUtils.meetsCheckInEligibility(activity, mSegment, mCheckInState)) {
                    ((BaseActivity) activity).showLoading(R.string.loading, false, RalriRenRequest.Type.CAN_CHECK_IN.getServiceName()); // Keep the progress display going
                    new CheckInDataController(activity).getCheckInStatus(UserController.getInstance(activity).getUser(), mSegment, true, mCheckInStatusListener);
                } else {
                    ((BaseActivity) activity).hideLoading();
                }
            }
        });
    }

    //---------------------------------------------------------------------------------------------
    // Check In Status listener
    //---------------------------------------------------------------------------------------------

    final CheckInDataController.CheckInStatusDataListener mCheckInStatusListener = new CheckInDataController.CheckInStatusDataListener() {

        @Override
        public void onCheckInStatusDataReady(ItinerarySegment segment, Date lastAttempt) {
            final FragmentActivity activity = getActivity();
            if (activity != null) {
                ((BaseActivity) activity).hideLoading();

                // Three outcomes: already checked in shows an error, eligible opens the check-in
                // screen, and anything else shows a generic error.
                if (segment.isCheckedIn(mUserTrueBlueNumber)) {
                    JBAlert.newInstance(activity, R.string.generic_error_title, R.string.check_in_already_checked_in_error).setIsError(true, getAnalyticsPageName()).show(getFragmentManager(), "check_in_error");
                } else if (segment.isEligibleForCheckIn()) { // Eligible for check in, start check in activity
                    Intent checkInIntent = new Intent(activity, CheckInPassengerActivity.class);
                    checkInIntent.putExtra("com.ralriren.RalriRenAndroid.Origin", 1);
                    // The extras come from mSegment rather than from the segment passed to this
                    // callback.
                    checkInIntent.putExtra("com.ralriren.RalriRenAndroid.ItineraryRecordLocator", mSegment.getItinerary().getRecordLocator());
                    checkInIntent.putExtra("com.ralriren.RalriRenAndroid.SegmentId", mSegment.getId());
                    startActivity(checkInIntent);
                } else {
                    JBAlert.newInstance(activity, R.string.sorry, R.string.check_in_error).setIsError(true, getAnalyticsPageName()).show(getFragmentManager(), "check_in_error");
                }
            }
        }

        @Override
        public void onCheckInStatusFailure(String servicemessage) {
            final FragmentActivity activity = getActivity();
            if (activity != null) {
                ((BaseActivity) activity).hideLoading();

                String message;
                String title;

                // A service message is shown under the generic error title. Without one, the fixed
                // check-in error text is shown under the apology title.
                if (servicemessage != null) {
                    message = servicemessage;
                    title = getString(R.string.generic_error_title);
                } else {
                    message = getString(R.string.check_in_error);
                    title = getString(R.string.sorry);
                }

                JBAlert.newInstance(activity, title, message).setIsError(true, getAnalyticsPageName()).show(getFragmentManager(), "check_in_error");
            }
        }
    };

    //---------------------------------------------------------------------------------------------
    // Travel Modes listeners
    //---------------------------------------------------------------------------------------------

    public void onEvent(TravelModesDataEvents.DataReadyEvent event) {
        // Events without a segment are ignored.
        if (event.segment != null) {
            setSegment(event.segment);
        }
    }

    //---------------------------------------------------------------------------------------------
    // Itinerary event listeners
    //---------------------------------------------------------------------------------------------

    public void onEvent(ItineraryDataEvents.UpdateItineraryFailureEvent event) {
        // A failed refresh still ends the check-in flow, so the loading display is cleared or the
        // follow-up continues with the current segment.
        if (mIsCheckingIn) {
            completeCheckInClick();
        }
    }

    //---------------------------------------------------------------------------------------------
    // Itinerary segment loader callbacks (using Android loaders)
    //---------------------------------------------------------------------------------------------

    @Override
    public Loader<ItinerarySegment> onCreateLoader(int id, Bundle args) {
        // args come from createLoaderArgs, so they carry the segment id under ARG_SEGMENT_ID.
        return new ItinerarySegmentLoader(getActivity(), args.getString(ARG_SEGMENT_ID), true);
    }

    @Override
    public void onLoadFinished(Loader<ItinerarySegment> loader, ItinerarySegment segment) {
        // setSegment ignores a null result, but a pending check-in follow-up still runs.
        setSegment(segment);
        if (mIsCheckingIn) {
            completeCheckInClick();
        }
    }

    @Override
    public void onLoaderReset(Loader<ItinerarySegment> loader) {
        // no op
    }
}
