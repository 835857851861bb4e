/*
 * Shows one itinerary leg, loaded by id through a LoaderManager loader, as a card that flips
 * between two sides. The card has a check-in or boarding-pass button, messages for diverted or
 * cancelled flights, and buttons for TV, sharing, pick-up, a calendar reminder and booking a car.
 * Every load result arrives in onLoadFinished, which stores the leg and rebuilds the display in
 * updateView; updateView also derives mCheckInState, which later clicks branch on. The primary
 * button sets mIsCheckingIn and asks ItineraryDataController to refresh the itinerary, and then
 * either a later onLoadFinished or an UpdateItineraryFailureEvent on the EventBus resumes the flow
 * in completeCheckInClick, which may query CheckInDataController and get its answer in
 * mCheckInStatusListener. A Facebook session callback from SharingUtils is attached between
 * onStart and onStop.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tellelio.detools.utils.AndroidUtils;
import com.facebook.Session;
import com.flurry.android.FlurryAgent;
import com.ralriren.RalriRenAndroid.JBApplication;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.activities.BaseActivity;
import com.ralriren.RalriRenAndroid.activities.DirecTvChannelListActivity;
import com.ralriren.RalriRenAndroid.activities.DirecTvGuideActivity;
import com.ralriren.RalriRenAndroid.activities.PickMeUpActivity;
import com.ralriren.RalriRenAndroid.activities.UpcomingTripDetailActivity;
import com.ralriren.RalriRenAndroid.data.controllers.CheckInDataController;
import com.ralriren.RalriRenAndroid.activities.CheckInPassengerActivity;
import com.ralriren.RalriRenAndroid.data.controllers.ItineraryDataController;
import com.ralriren.RalriRenAndroid.data.controllers.PhoneNumbersDataController;
import com.ralriren.RalriRenAndroid.data.controllers.UserController;
import com.ralriren.RalriRenAndroid.data.events.ItineraryDataEvents;
import com.ralriren.RalriRenAndroid.data.model.CarServiceNumber;
import com.ralriren.RalriRenAndroid.data.model.Itinerary;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.data.model.ItinerarySegment;
import com.ralriren.RalriRenAndroid.data.model.ItinerarySegment.CheckInState;
import com.ralriren.RalriRenAndroid.data.model.RalriRenNumber;
import com.ralriren.RalriRenAndroid.data.local.model.User;
import com.ralriren.RalriRenAndroid.fragments.BaseFragment;
import com.ralriren.RalriRenAndroid.loaders.ItineraryLegLoader;
import com.ralriren.RalriRenAndroid.networking.RalriRenRequest;
import com.ralriren.RalriRenAndroid.utilities.BoardingPassUtils;
import com.ralriren.RalriRenAndroid.utilities.BoardingPassUtils.BoardingPassCheckResult;
import com.ralriren.RalriRenAndroid.utilities.ZenriRelManager;
import com.ralriren.RalriRenAndroid.utilities.CheckInUtils;
import com.ralriren.RalriRenAndroid.utilities.DateUtils;
import com.ralriren.RalriRenAndroid.utilities.FlightReminderController;
import com.ralriren.RalriRenAndroid.utilities.JBAlert;
import com.ralriren.RalriRenAndroid.utilities.MobileWebFeedConfig;
import com.ralriren.RalriRenAndroid.utilities.SharingUtils;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * Implements the loader callbacks itself, so loader id 0 delivers ItineraryLeg results straight
 * back to this fragment; initLoader and restartLoader both use that same id.
 */
public class UpcomingTripLegDetailFragment extends BaseFragment implements
    LoaderManager.LoaderCallbacks<ItineraryLeg> {
    private static final String TAG = UpcomingTripLegDetailFragment.class.getSimpleName();

    /**
     * Bundle keys; the leg id key is used for the fragment arguments, the saved state and the
     * loader args alike.
     */
    private static final String ARG_ITINERARY_LEG_ID = "ItineraryLegId";
    private static final String ARG_LOYALTY_ID = "LoyaltyId";

    /**
     * Loyalty number from the arguments, null when newInstance got no user; it is passed to
     * getCheckInState and isCheckedIn, so check-in state is judged for this member.
     */
    private String mUserTrueBlueNumber;
    /**
     * Id of the leg to show; after recreation it comes from saved state rather than the arguments,
     * so a leg switched with setItineraryLegId survives.
     */
    private int mItineraryLegId;
    /**
     * Latest leg from the loader; null until the first load finishes, which updateView and the
     * analytics methods check for.
     */
    private ItineraryLeg mItineraryLeg;
    /**
     * Derived in updateView from the segment and loyalty number; the primary button and
     * completeCheckInClick branch on it, so it reflects the last rendered leg.
     */
    private CheckInState mCheckInState;
    /**
     * Session status callback returned by SharingUtils in onCreate; added to the active session in
     * onStart and removed in onStop.
     */
    private Session.StatusCallback mStatusCallback;
    private final SharingUtils mSharingUtils = new SharingUtils();
    private PullToRefreshLayout mPullToRefreshLayout;
    /**
     * Kept so updateView can put the last-update timestamp into the pull-to-refresh header as its
     * sub-header.
     */
    private RalriRenHeaderTransformer mPtrHeaderTransformer;
    /**
     * Handler bound to the looper of the thread that created the fragment; used to defer the
     * check-in continuation to a later message.
     */
    private Handler mHandler = new Handler();

    private DestinationBannerView mDestinationBanner;
    private Button mCheckInOrBoardingPassButton;
    private View mCheckInRow;
    private View mExceptionRow;
    private DINCompTextView mExceptionText;
    private View mExceptionCallRow;
    private View mFlightOptionsRow;
    private Button mDirecTVButton;
    private Button mPickMeUpButton;
    private Button mShareButton;
    private Button mAddReminderButton;
    private TextView mTimestampTextView;

    private FlightDetailViewFlipper mFlipper;
    private ItineraryLegDetailFrontsideView mItineraryLegDetailFrontsideView;
    private ItineraryLegDetailBacksideView mItineraryLegDetailBacksideView;
    /**
     * True from a primary button click until completeCheckInClick runs; onLoadFinished and the
     * itinerary failure event continue the flow only while it is set.
     */
    private boolean mIsCheckingIn;

    /**
     * Stores only the leg id, not the leg, so the leg is always read through the loader; with a
     * null user no loyalty id is stored and mUserTrueBlueNumber stays null.
     */
    public static UpcomingTripLegDetailFragment newInstance(ItineraryLeg itineraryLeg, User user) {
        UpcomingTripLegDetailFragment fragment = new UpcomingTripLegDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARG_ITINERARY_LEG_ID, itineraryLeg.getId());
        if (user != null) {
            arguments.putString(ARG_LOYALTY_ID, user.getTrueBlueNumber());
        }
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Public no-argument constructor that the framework needs to recreate the fragment;
     * newInstance supplies the arguments.
     */
    public UpcomingTripLegDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read from the arguments on every create, because onSaveInstanceState does not write it.
        mUserTrueBlueNumber = getArguments().getString(ARG_LOYALTY_ID);

        // On first creation the id comes from the arguments; after recreation the saved value
        // wins, keeping any id set by setItineraryLegId.
        if (savedInstanceState == null) {
            mItineraryLegId = getArguments().getInt(ARG_ITINERARY_LEG_ID);
        } else {
            mItineraryLegId = savedInstanceState.getInt(ARG_ITINERARY_LEG_ID);
        }


        // Gets the callback that onStart attaches and onStop detaches; the saved state handed in
        // is the bundle into which onSaveInstanceState saves the session.
        mStatusCallback = mSharingUtils.setupFacebookSession(getActivity(), this, true, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching, because the framework adds the returned view to the
        // container.
        View v = inflater.inflate(R.layout.upcoming_trip_leg_detail, container, false);

        mPullToRefreshLayout = (PullToRefreshLayout)v.findViewById(R.id.ptr_layout);
        mPtrHeaderTransformer = new RalriRenHeaderTransformer();
        // Only the child with id content responds to pulls; a pull asks the host activity to
        // refresh the itinerary, and setRefreshComplete is the public hook that ends the
        // indicator.
        ActionBarPullToRefresh.from(getActivity())
                // Mark the content as pullable and set the OnRefreshListener
                .options(Options.create()
                        .headerLayout(R.layout.ptr_header)
                        .headerTransformer(mPtrHeaderTransformer)
                        .build())
                .theseChildrenArePullable(new int[]{R.id.content})
                .listener(new OnRefreshListener() {
                    @Override
                    public void onRefreshStarted(View view) {
                        // The host must be an UpcomingTripDetailActivity or this cast throws; the
                        // null check covers a pull that ends after the fragment has been detached.
                        UpcomingTripDetailActivity activity = (UpcomingTripDetailActivity) getActivity();
                        if (activity != null) {
                            FlurryAgent.logEvent("My trips: Upcoming pull To refresh");
                            activity.updateItinerary(true);
                        }
                    }
                })
                .setup(mPullToRefreshLayout);

        mDestinationBanner = (DestinationBannerView)v.findViewById(R.id.destination_banner);

        mFlipper = (FlightDetailViewFlipper)v.findViewById(R.id.flipper);

        FlightDetailFlipperLayout frontLayout = (FlightDetailFlipperLayout)v
            .findViewById(R.id.front_side_layout);
        FlightDetailFlipperLayout backLayout = (FlightDetailFlipperLayout)v
            .findViewById(R.id.back_side_layout);

        // Hands the flipper the shade view of the front layout and then of the back layout.
        mFlipper.setShades(frontLayout.getShade(), backLayout.getShade());

        // This button and back_to_itinerary both call showNext, so the same action moves the card
        // from front to back and back again; every flip is tracked under the current analytics
        // page name.
        v.findViewById(R.id.more_options).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFlipper.showNext();
                ZenriRelManager.INSTANCE.trackItineraryDetailFlip(getActivity(),
                    getAnalyticsPageName());
            }
        });

        v.findViewById(R.id.back_to_itinerary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFlipper.showNext();
                ZenriRelManager.INSTANCE.trackItineraryDetailFlip(getActivity(),
                    getAnalyticsPageName());
            }
        });

        mItineraryLegDetailFrontsideView = (ItineraryLegDetailFrontsideView)v
            .findViewById(R.id.itinerary_leg_detail_frontside);
        mItineraryLegDetailBacksideView = (ItineraryLegDetailBacksideView)v
            .findViewById(R.id.itinerary_leg_detail_backside);
        // The primary button uses the shared mOnClickListener, whose action depends on
        // mCheckInState at click time.
        mCheckInOrBoardingPassButton = (Button)v.findViewById(R.id.checkin_or_boarding_pass_button);
        mCheckInOrBoardingPassButton.setOnClickListener(mOnClickListener);
        mCheckInRow = v.findViewById(R.id.flight_checkin_row);
        mExceptionRow = v.findViewById(R.id.flight_exception);
        mExceptionText = (DINCompTextView)v.findViewById(R.id.flight_exception_text);
        mExceptionCallRow = v.findViewById(R.id.flight_exception_call);
        mFlightOptionsRow = v.findViewById(R.id.flight_options_row);
        mDirecTVButton = (Button)v.findViewById(R.id.directv);
        mShareButton = (Button)v.findViewById(R.id.share);
        mPickMeUpButton = (Button)v.findViewById(R.id.pick_me_up);
        mAddReminderButton = (Button)v.findViewById(R.id.add_to_calendar);
        mTimestampTextView = (TextView)v.findViewById(R.id.timestamp_text);
        // Wired once here because its action does not use the loaded leg, unlike the listeners
        // that updateView sets on every render.
        Button bookACarButton = (Button)v.findViewById(R.id.book_car);

        bookACarButton.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                bookACar();
            }
        });

        return v;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onActivityCreated, so failure events keep arriving while
        // the fragment is stopped but not yet destroyed.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The sharing callback is attached only while the fragment is started; onStop removes it.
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
        // Forwards every activity result to the active session so that a session flow started here
        // can finish.
        Session.getActiveSession().onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initialize the loader to load the itinerary
        LoaderManager loaderManager = getLoaderManager();
        // After recreation initLoader reuses the existing loader with id 0 instead of restarting
        // it, so these args matter only on the first call.
        loaderManager.initLoader(0, createLoaderArgs(), this);

        //register with EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current leg id, which may differ from the argument after setItineraryLegId,
        // together with the active session.
        outState.putInt(ARG_ITINERARY_LEG_ID, mItineraryLegId);
        Session.saveSession(Session.getActiveSession(), outState);
    }

    /**
     * Builds the one-entry bundle that onCreateLoader reads back under the leg id key.
     */
    private Bundle createLoaderArgs() {
        Bundle args = new Bundle(1);
        args.putInt(ARG_ITINERARY_LEG_ID, mItineraryLegId);

        return args;
    }

    /**
     * Switches the shown leg in place; restartLoader replaces the loader for id 0 so
     * onLoadFinished delivers the new leg, and onSaveInstanceState later stores this new id.
     */
    public void setItineraryLegId(int itineraryLegId) {

        mItineraryLegId = itineraryLegId;

        LoaderManager loaderManager = getLoaderManager();
        loaderManager.restartLoader(0, createLoaderArgs(), this);
    }

    /**
     * Ends the pull-to-refresh indicator; onCreateView must have run first, since the layout is
     * assigned there.
     */
    public void setRefreshComplete() {
        mPullToRefreshLayout.setRefreshComplete();
    }


    /**
     * Updates the display for this fragment.
     */
    private void updateView() {
        final Context context = getActivity();
        String confirmationNumber;


        // Returns early, leaving the previous display as it was, when the fragment is detached or
        // the leg, its segment or its itinerary is missing.
        if (context == null || mItineraryLeg == null) {
            return;
        }

        ItinerarySegment segment = mItineraryLeg.getSegment();
        if (segment == null) {
            return;
        }

        Itinerary itinerary = segment.getItinerary();
        if (itinerary == null) {
            return;
        }

        // Recomputed on every render, so a reload after check-in changes both the button label and
        // what the button does.
        mCheckInState = segment.getCheckInState(context, mUserTrueBlueNumber);

        mDestinationBanner.setType(context, true);
        mDestinationBanner.updateData(segment, mItineraryLeg, getActivity());

        // Same record locator as itinerary.getRecordLocator(), reached through the leg a second
        // time.
        confirmationNumber = mItineraryLeg.getSegment().getItinerary().getRecordLocator();

        mItineraryLegDetailFrontsideView.updateView(context, mItineraryLeg, confirmationNumber, mCheckInState);

        mItineraryLegDetailBacksideView.updateView(context, mItineraryLeg);

        // If a flight is diverted, show a diverted message
        if (mItineraryLeg.getStatus() == ItineraryLeg.STATUS_DIVERTED) {
            showFlightException();
            mExceptionText.setText(getString(R.string.travel_mode_flight_diverted));
        } else if (mItineraryLeg.getStatus() == ItineraryLeg.STATUS_CANCELLED) {
            showFlightException();

            // Check if we are less than two hours away and if we are, change the messaging and show the call to rebook link
            if (mItineraryLeg.isScheduledDepartureWithinTwoHours()) {
                // For a cancelled flight departing within two hours the call row is shown and
                // dials through callToRebook; the listener is set again on each such render.
                mExceptionText.setText(getString(R.string.travel_mode_flight_cancelled_less_than_two_hours));
                mExceptionCallRow.setVisibility(View.VISIBLE);
                mExceptionCallRow.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callToRebook();
                    }
                });
            } else {
                mExceptionText.setText(getString(R.string.travel_mode_flight_cancelled_greater_than_two_hours));
            }

        } else {
            // Any status other than diverted or cancelled brings back the rows that an earlier
            // render's showFlightException hid, since the same views are reused across reloads.
            mExceptionRow.setVisibility(View.GONE);
            mExceptionCallRow.setVisibility(View.GONE);
            mCheckInRow.setVisibility(View.VISIBLE);
            mFlightOptionsRow.setVisibility(View.VISIBLE);
            mCheckInOrBoardingPassButton.setVisibility(View.VISIBLE);

            // The three open states share the check-in label and CheckedIn gets the boarding pass
            // label; any other state leaves the button text unchanged.
            switch (mCheckInState) {
                case PreCheckInOpen:
                case PostCheckInOpen:
                case CheckInOpen:
                    mCheckInOrBoardingPassButton.setText(R.string.check_in_verb);
                    break;
                case CheckedIn:
                    mCheckInOrBoardingPassButton.setText(R.string.travel_mode_boarding_pass);
                    break;
                default:
                    break;
            }
        }

        // Set up what happens when the DirecTV button is pressed - depends on whether or not the flight
        // leg is close enough to arrival or not
        mDirecTVButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;

                // Check to see if the flight leg is within two weeks of arrival - if so display
                // the DirecTV guide with just that itinerary leg
                if (mItineraryLeg.isScheduledArrivalWithinTwoWeeks()) {
                    // Passes only the leg id under the itineraryLeg extra, so the guide activity
                    // works from the id; home_as_back is set in both branches.
                    intent = new Intent(context, DirecTvGuideActivity.class);
                    intent.putExtra("home_as_back", true);
                    intent.putExtra("com.ralriren.RalriRenAndroid.itineraryLeg", mItineraryLeg.getId());
                } else {
                // Otherwise display the channel list
                    intent = new Intent(context, DirecTvChannelListActivity.class);
                    intent.putExtra("home_as_back", true);
                }

                // Started from the context captured when updateView ran, not from a fresh
                // getActivity() call.
                context.startActivity(intent);
            }
        });

        // Set up what happens when the share button is pressed
        mShareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads mItineraryLeg at click time, so after a reload the share uses the newest
                // leg.
                mSharingUtils.shareItineraryChooser(mItineraryLeg.getSegment(), getActivity(), getAnalyticsPageName());
            }
        });

        // Set up what happens when the pick me up button is clicked
        mPickMeUpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the segment id and the record locator as plain extras, with the My Trips
                // origin constant.
                Intent intent = new Intent(getActivity(), PickMeUpActivity.class);

                intent.putExtra("com.ralriren.RalriRenAndroid.Origin", PickMeUpActivity.ORIGIN_MY_TRIPS);
                intent.putExtra("segmentId", mItineraryLeg.getSegment().getId());
                intent.putExtra("com.ralriren.RalriRenAndroid.ItineraryRecordLocator",
                    mItineraryLeg.getSegment().getItinerary().getRecordLocator());
                startActivity(intent);
            }
        });

        // Show the option to add a reminder to the calendar
        mAddReminderButton.setVisibility(View.VISIBLE);
        // Like the other option listeners, this one reads the mItineraryLeg field when clicked
        // rather than the leg that was current when it was set.
        mAddReminderButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes a fresh getActivity() at click time, shadowing the context captured by
                // updateView.
                Context context = getActivity();
                FlightReminderController.addCalendarEvent(context, mItineraryLeg);
            }
        });

        Activity activity = getActivity();

        if (activity != null) {
            // The lookup by record locator needs the primary passenger's last name; without a
            // primary passenger the timestamp views keep their previous text.
            if (itinerary.getPrimaryPassenger() != null) {
                ItineraryDataController itineraryDataController = new ItineraryDataController(
                    activity);

                Date updateTime = itineraryDataController.getLastUpdate(itinerary.getRecordLocator(),
                    itinerary.getPrimaryPassenger().getLastName());

                // If the date was null, default to trying to get it from the user account path.
                if (updateTime == null || updateTime.getTime() == 0) {
                    // Fallback for a null or zero-epoch result: the signed-in user's account
                    // update time is used; with no user the original value goes on to the
                    // formatter.
                    User user = UserController.getInstance(activity).getUser();
                    if(user != null) {
                        updateTime = itineraryDataController.getLastUpdate(user);
                    }
                }

                // The same formatted text goes to the pull header and the on-page timestamp, so
                // the two always agree.
                String timestampText = DateUtils.getFormattedUpdateTime(activity, updateTime);

                mPtrHeaderTransformer.setSubHeaderText(timestampText);
                mTimestampTextView.setText(timestampText);
            }
        }
    }

    /**
     * Dials the RalriRen number so the customer can be rebooked for a cancelled flight.
     */
    private void callToRebook() {

        // Asks PhoneNumbersDataController for the United States number; only the single-number
        // onSuccess acts, opening the dialer with the number filled in rather than placing the
        // call, and the list variant does nothing.
        new PhoneNumbersDataController(getActivity()).getUnitedStatesRalriRenNumber(new PhoneNumbersDataController.RalriRenPhoneListener() {
            @Override
            public void onSuccess(RalriRenNumber ralriRenNumber) {

                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(ralriRenNumber.getUriForNumber());
                startActivity(callIntent);
            }

            @Override
            public void onSuccess(List<RalriRenNumber> ralriRenNumbers) {

            }
        });
    }

    /**
     * Shows a flight exception.
     */
    private void showFlightException() {
        // Hides the check-in and options rows and shows the exception row; callers set the message
        // afterwards and decide about the call row themselves.
        mCheckInRow.setVisibility(View.GONE);
        mFlightOptionsRow.setVisibility(View.GONE);
        mExceptionRow.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the configured Hertz page to rent a car.
     */
    private void callHertz() {
        // Opens the endpoint of the "hertz" mobile web feed config entry with an ACTION_VIEW
        // intent, then records the booking under that same key.
        Context context = getActivity();

        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(MobileWebFeedConfig.getConfig(context,
            "hertz").getEndPoint()));
        startActivity(i);

        ZenriRelManager.INSTANCE
            .trackBookACar(getActivity(), getAnalyticsPageName(),
                "hertz");
    }

    /**
     * Calls the generic car service.
     */
    private void callCarService() {
        Context context = getActivity();

        // Looks up the car service number stored under the ALL key in the app database.
        CarServiceNumber carServiceNumber = CarServiceNumber.get(JBApplication.getDatabaseHelper(),
            "ALL");
        // When AndroidUtils.callMeMaybe returns true, opens the dialer with the number; otherwise
        // shows the number as text in an alert.
        if (AndroidUtils.callMeMaybe(context)) {
            Intent i = new Intent(Intent.ACTION_DIAL, carServiceNumber.getUriForNumber());
            startActivity(i);
        } else {
            JBAlert.newInstance(context, getString(R.string.travel_mode_car_service_dialog_title),
                carServiceNumber.getNumber()).show(getFragmentManager(), "");
        }

        // The booking is tracked in both branches, with the phone number as its label.
        ZenriRelManager.INSTANCE
            .trackBookACar(getActivity(), getAnalyticsPageName(),
                carServiceNumber.getNumber());
    }

    /**
     * Shows an alert for different car options. Specific logic is then handled based on which
     * option is selected.
     */
    private void bookACar() {
        // Shows a two-item choice dialog; item index 0 runs callHertz, and index 1 or any other
        // value runs callCarService.
        JBAlert.newInstance(getString(R.string.travel_mode_book_car), new CharSequence[]{
            getString(R.string.travel_mode_hertz),
            getString(R.string.travel_mode_car_service)

        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        callHertz();
                        break;
                    case 1:
                    default:
                        callCarService();
                        break;
                }
            }
        }, null, null, getString(R.string.cancel), null).show(getFragmentManager(), "");
    }

    /** The on click listener for the primary action button (can be called for boarding passes or
     * check in type).
     */
    private final OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            final FragmentActivity activity = getActivity();
            User user = UserController.getInstance(activity).getUser();
            ItinerarySegment itinerarySegment = mItineraryLeg.getSegment();
            final Itinerary itinerary = itinerarySegment.getItinerary();

            // For a checked-in leg, some eligibility results go straight to the boarding pass
            // handling and all the others refresh the itinerary first; for example a
            // SELECT_PASSENGERS result goes straight only when BoardingPassUtils.isAlien is true,
            // and otherwise takes the refresh path.
            if (mCheckInState == CheckInState.CheckedIn) {

                BoardingPassCheckResult boardingPassCheckResult = BoardingPassUtils
                    .checkBoardingPassEligibility(activity, itinerarySegment, mItineraryLeg, user);

                if (boardingPassCheckResult == BoardingPassCheckResult.TABLET ||
                    boardingPassCheckResult == BoardingPassCheckResult.OPEN_BOARDING_PASS ||
                    boardingPassCheckResult == BoardingPassCheckResult.ALIEN_WITH_INFANT ||
                    boardingPassCheckResult == BoardingPassCheckResult.UNACCOMPANIED_MINOR ||
                    (boardingPassCheckResult == BoardingPassCheckResult.SELECT_PASSENGERS &&
                     BoardingPassUtils.isAlien(itinerary, user))) {
                    BoardingPassUtils.onBoardingPassButtonClick(activity, mItineraryLeg.getSegment(),
                        mItineraryLeg,
                        user);
                } else {
                    // Load the itinerary path to repopulate the database information from the server
                    // then continue with the check in request process
                    mIsCheckingIn = true;
                    ((BaseActivity) activity).showLoading(R.string.loading, true, RalriRenRequest.Type.ITINERARY_BY_LOCATOR.getServiceName());
                    // With mIsCheckingIn set just before, whichever comes first, a reloaded leg or
                    // an itinerary failure event, resumes the flow in completeCheckInClick.
                    ItineraryDataController itineraryDataController = new ItineraryDataController(activity);
                    // Without a primary passenger there is no last name to refresh by, so the flow
                    // continues without a refresh.
                    if (itinerary.getPrimaryPassenger() != null) {
                        itineraryDataController.updateItinerary(itinerary.getRecordLocator(), itinerary.getPrimaryPassenger().getLastName(), true);
                    } else {
                        completeCheckInClick();
                    }
                }
            } else {

                // Check to see if the itinerary meets requirements to support check in.
                if(CheckInUtils.meetsCheckInRequirements(activity, itinerarySegment)) {
                    // Load the itinerary path to repopulate the database information from the server
                    // then continue with the check in request process
                    mIsCheckingIn = true;
                    ((BaseActivity) activity).showLoading(R.string.loading, true, RalriRenRequest.Type.ITINERARY_BY_LOCATOR.getServiceName());
                    // A leg that is not checked in does nothing unless
                    // CheckInUtils.meetsCheckInRequirements passes; when it passes, the same
                    // refresh-then-continue steps as the checked-in branch run.
                    ItineraryDataController itineraryDataController = new ItineraryDataController(activity);
                    if (itinerary.getPrimaryPassenger() != null) {
                        itineraryDataController.updateItinerary(itinerary.getRecordLocator(), itinerary.getPrimaryPassenger().getLastName(), true);
                    } else {
                        completeCheckInClick();
                    }
                }
            }
        }
    };

    /**
     * Listens to the data controller to determine whether check in is available.
     */
    private final CheckInDataController.CheckInStatusDataListener mCheckInStatusListener = new CheckInDataController.CheckInStatusDataListener() {
        @Override
        public void onCheckInStatusDataReady(ItinerarySegment updatedSegment, Date lastUpdate) {

            FragmentActivity activity = getActivity();
            // When the fragment is detached the answer is dropped entirely, including hiding the
            // loading state; otherwise there are three outcomes in order: already checked in,
            // eligible, or neither.
            if (activity != null) {
                ((BaseActivity) activity).hideLoading();

                // If already checked in show an alert, if eligible launch check in, otherwise show an
                // alert saying check in isn't available.
                if (updatedSegment.isCheckedIn(mUserTrueBlueNumber)) {
                    JBAlert.newInstance(activity, R.string.generic_error_title,
                            R.string.check_in_already_checked_in_error)
                            .setIsError(true, getAnalyticsPageName()).show(getFragmentManager(), "check_in_error");

                    // Reload the itinerary leg if the segment is already checked in so that the UI
                    // is switched right away.
                    LoaderManager loaderManager = getLoaderManager();
                    // mIsCheckingIn is already false here, so this reload only re-renders the leg
                    // and does not enter completeCheckInClick again.
                    loaderManager.restartLoader(0, createLoaderArgs(), UpcomingTripLegDetailFragment.this);
                } else if (updatedSegment.isEligibleForCheckIn()){
                    Intent intent = new Intent(activity, CheckInPassengerActivity.class);
                    // Passes origin 2 as given, along with the record locator and segment id that
                    // identify the segment being checked in.
                    intent.putExtra("com.ralriren.RalriRenAndroid.Origin", 2);
                    intent.putExtra("com.ralriren.RalriRenAndroid.ItineraryRecordLocator", updatedSegment.getItinerary().getRecordLocator());
                    intent.putExtra("com.ralriren.RalriRenAndroid.SegmentId", updatedSegment.getId());
                    startActivity(intent);
                } else {
                    JBAlert.newInstance(activity, R.string.sorry, R.string.check_in_error).setIsError(true, getAnalyticsPageName())
                        .show(getFragmentManager(), "check_in_error");
                }
            }
        }

        @Override
        public void onCheckInStatusFailure(String message) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                ((BaseActivity) activity).hideLoading();

                String alertText;
                String alertTitle;

                // A server message is shown as it is under the generic error title; a null message
                // falls back to the check-in error under the sorry title.
                if (message != null) {
                    alertText = message;
                    alertTitle = getString(R.string.generic_error_title);
                } else {
                    alertText = getString(R.string.check_in_error);
                    alertTitle = getString(R.string.sorry);
                }

                JBAlert.newInstance(activity, alertTitle, alertText).setIsError(true,
                    getAnalyticsPageName()).show(getFragmentManager(), "check_in_error");
            }
        }
    };

    /**
     * Subscribe to the errors sent by the data controller. If there is an error then continue the
     * check in process.
     */
    public void onEvent(ItineraryDataEvents.UpdateItineraryFailureEvent event) {
        // Only proceed if the user pressed the check in button
        if (mIsCheckingIn) {
            //Continue on the normal process - calls to server to check check in eligibility
            completeCheckInClick();
        }
    }


    /**
     * Continues the boarding pass or check in flow after the itinerary refresh. If the current
     * fragment isn't resumed then hide loading.
     */
    private void completeCheckInClick() {

        // Cleared first, so a later reload or failure event cannot run the continuation a second
        // time.
        mIsCheckingIn = false;
        final FragmentActivity activity = getActivity();
        // Captured before posting; the runnable checks requirements against this segment but reads
        // mItineraryLeg again for the boarding pass branch.
        final ItinerarySegment updatedSegment = mItineraryLeg.getSegment();

        // Post on the handler to prevent multi showLoading/hideLoading sequences - since the loading
        // modals don't stack, it can inadvertently hide the loading state right after a sequence of
        // showLoading calls happen.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // If the fragment is no longer resumed when the runnable runs, only the loading
                // state is cleared and the flow stops.
                if (!isResumed()) {
                    ((BaseActivity)activity).hideLoading();
                } else {
                    // Checked-in legs go to the boarding pass handling; otherwise both
                    // requirements and eligibility for the current mCheckInState must pass before
                    // the server status call, and failing either one just hides loading.
                    if (mCheckInState == CheckInState.CheckedIn) {
                        ((BaseActivity)activity).hideLoading();
                        BoardingPassUtils.onBoardingPassButtonClick(activity, mItineraryLeg.getSegment(),
                            mItineraryLeg, UserController.getInstance(activity).getUser());
                    } else if (CheckInUtils.meetsCheckInRequirements(activity, updatedSegment) &&
                        CheckInUtils.meetsCheckInEligibility(activity, updatedSegment, mCheckInState)) {
                        ((BaseActivity)activity).showLoading(R.string.loading, true, RalriRenRequest.Type.CAN_CHECK_IN.getServiceName());
                        // The answer arrives in mCheckInStatusListener, which hides this second
                        // loading state in both of its callbacks.
                        CheckInDataController checkInDataController = new CheckInDataController(activity);
                        checkInDataController.getCheckInStatus(UserController.getInstance(
                            activity).getUser(), updatedSegment, true, mCheckInStatusListener);
                    } else {
                        ((BaseActivity)activity).hideLoading();
                    }

                }
            }
        });
    }

    @Override
    public Loader<ItineraryLeg> onCreateLoader(int id, Bundle args) {

        // Reads the id from the loader args rather than the field, so each loader keeps the id it
        // was created with.
        int itineraryLegId = args.getInt(ARG_ITINERARY_LEG_ID);

        return new ItineraryLegLoader(getActivity(), itineraryLegId);
    }

    @Override
    public void onLoadFinished(Loader<ItineraryLeg> loader, ItineraryLeg data) {
        // If the loader delivers null, updateView returns without changing the display.
        mItineraryLeg = data;

        updateView();

        // A load that arrives while mIsCheckingIn is set is treated as the result of the refresh
        // started by the primary button.
        if (mIsCheckingIn) {
            //Continue on the normal process - calls to server to check check in eligibility
            completeCheckInClick();
        }
    }

    /**
     * Nothing is released here; the fragment keeps the last delivered leg.
     */
    @Override
    public void onLoaderReset(Loader<ItineraryLeg> loader) {
    }

    @Override
    public String getAnalyticsPageName() {
        // For example, a leg with sequence 2 gives my_trips:upcoming_detail:2; before the first
        // load the suffix is empty.
        return "my_trips:upcoming_detail:" + (mItineraryLeg != null ? mItineraryLeg.getSequence() : "");
    }

    @Override
    public Map<String, String> getAnalyticsData() {
        // Without a loaded leg the base class data is used; otherwise only the record locator is
        // reported, under the pnr key.
        if (mItineraryLeg == null) {
            return super.getAnalyticsData();
        }

        Map<String, String> params = new HashMap<>();
        String pnr = mItineraryLeg.getSegment().getItinerary().getRecordLocator();
        params.put("pnr", pnr);

        return params;
    }
}
