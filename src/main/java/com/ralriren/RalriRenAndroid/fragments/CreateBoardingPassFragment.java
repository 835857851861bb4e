/*
 * Runs a headless, retained fragment that loads an itinerary segment by id and then asks the
 * shared MobileBoardingPassController to request mobile boarding passes for chosen passengers.
 * sendRequest finds or adds the fragment under TAG and stores the segment id, leg id, passenger
 * ids and bypass flag through setupFragment. A newly added fragment starts loader 0 in onCreate,
 * and an existing one restarts it once its previous load has finished. The static
 * mRequestCompleted flag is cleared by sendRequest and set again in onCreate, and it decides
 * whether onCreate starts a load or removes a leftover fragment. Controller progress comes back as
 * EventBus events that show or hide loading, raise alert dialogs or open the boarding pass screen
 * for the leg.
 */
package com.ralriren.RalriRenAndroid.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.activities.BaseActivity;
import com.ralriren.RalriRenAndroid.data.controllers.MobileBoardingPassController;
import com.ralriren.RalriRenAndroid.data.controllers.UserController;
import com.ralriren.RalriRenAndroid.data.events.BoardingPassEvents;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.data.model.ItineraryPassenger;
import com.ralriren.RalriRenAndroid.data.model.ItinerarySegment;
import com.ralriren.RalriRenAndroid.data.local.model.User;
import com.ralriren.RalriRenAndroid.loaders.ItinerarySegmentLoader;
import com.ralriren.RalriRenAndroid.networking.RalriRenRequest;
import com.ralriren.RalriRenAndroid.utilities.BoardingPassUtils;
import com.ralriren.RalriRenAndroid.utilities.JBAlert;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Retained fragment that loads an {@link ItinerarySegment} and starts a mobile boarding pass request for it,
 * so that only one request is in place at a time.
 */
public class CreateBoardingPassFragment extends Fragment implements LoaderManager.LoaderCallbacks<ItinerarySegment> {

    /**
     * Bundle key for the bypass flag, written in onSaveInstanceState and read back in onCreate.
     */
    private static final String BUNDLE_ID_BYPASS_THROTTLE = "bypassThrottle";

    private static final String TAG = CreateBoardingPassFragment.class.getSimpleName();

    private static final String BUNDLE_ID_SEGMENT_ID = "segmentId";
    private static final String BUNDLE_ID_ITINERARY_LEG_ID = "itineraryLegId";
    /**
     * Despite the key's wording, it stores the whole list of passenger ids, not a single id.
     */
    private static final String BUNDLE_ID_PASSENGER_IDS = "primaryPassengerId";

    private String mSegmentId;
    private int mLegId;
    private ItineraryPassenger mPassenger;
    /**
     * Holds getRecordLocatorAndPassengerSequence values; an empty list makes onLoadFinished fall
     * back to the signed-in passenger.
     */
    private ArrayList<String> mPassengerIds = new ArrayList<>();
    private boolean mBypassThrottle;    // set this flag to true to send the request without any restrictions

    /** Static so that it is shared across fragment instances */
    private static boolean mRequestCompleted = true;
    /**
     * True only after onLoadFinished has sent the request, or after a restore; until then
     * sendRequest will not reconfigure an existing fragment.
     */
    private boolean mLoaderFinished;

    /**
     * Sends a new request for the given boarding pass, unless a previous request is still loading
     */
    public static CreateBoardingPassFragment sendRequest(FragmentManager fm, ItinerarySegment segment,
            List<ItineraryPassenger> passengers, ItineraryLeg leg, boolean bypassThrottle) {

        // A fragment already under TAG is reused rather than a second one being added.
        CreateBoardingPassFragment frag = (CreateBoardingPassFragment) fm.findFragmentByTag(TAG);

        // Cleared before branching so that the onCreate of a newly added fragment starts the
        // loader instead of removing itself.
        mRequestCompleted = false;

        if (frag == null) {

            frag = new CreateBoardingPassFragment();
            frag.setupFragment(segment, passengers, leg, bypassThrottle);
            // The fields are already set by setupFragment when the transaction later runs
            // onCreate; commitAllowingStateLoss lets this happen even after the activity's state
            // was saved.
            fm.beginTransaction().add(frag, TAG).commitAllowingStateLoss();

        } else {

            // only proceed if the last request has finished
            if (frag.mLoaderFinished) {
                frag.setupFragment(segment, passengers, leg, bypassThrottle);
                // Reuses loader id 0, so the previous loader is dropped and a new
                // ItinerarySegmentLoader is built from the new mSegmentId.
                frag.restartLoader();
            }
        }

        // Returned whether or not a new request was actually started.
        return frag;
    }

    /**
     * Set up fragment for a new boarding pass request
     */
    public void setupFragment(ItinerarySegment segment, List<ItineraryPassenger> passengers, ItineraryLeg leg,
                              boolean bypassThrottle) {

        mSegmentId = segment.getId();
        mLegId = leg.getId();
        mBypassThrottle = bypassThrottle;

        // Cleared so ids from an earlier request on the same retained instance are not carried
        // into this one.
        mPassengerIds.clear();
        if (passengers != null) {
            for (ItineraryPassenger passenger : passengers) {
                // Same key that onLoadFinished matches against the loaded itinerary's passengers.
                mPassengerIds.add(passenger.getRecordLocatorAndPassengerSequence());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a restore, the request parameters are read back and both flags are set, so the
        // fragment takes the removal branch below instead of sending the request again.
        if (savedInstanceState != null) {
            mSegmentId = savedInstanceState.getString(BUNDLE_ID_SEGMENT_ID);
            mLegId = savedInstanceState.getInt(BUNDLE_ID_ITINERARY_LEG_ID);
            mPassengerIds = savedInstanceState.getStringArrayList(BUNDLE_ID_PASSENGER_IDS);
            mBypassThrottle = savedInstanceState.getBoolean(BUNDLE_ID_BYPASS_THROTTLE);
            mRequestCompleted = true;
            mLoaderFinished = true;
        }

        // if the request was already completed, just remove the fragment responsible for sending the request
        if (mRequestCompleted) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            CreateBoardingPassFragment frag = (CreateBoardingPassFragment) fm.findFragmentByTag(TAG);
            if (frag != null) {
                fm.beginTransaction().remove(frag).commitAllowingStateLoss();
            }
        } else {

            // Set back right away so that a later onCreate, for example on a recreated instance,
            // does not start a second load; the next sendRequest clears it again.
            mRequestCompleted = true;

            // create loader to load the itinerary
            getLoaderManager().initLoader(0, null, this);
        }

        // Registered in both branches so dialogs and loading state still reach the UI; balanced by
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Retaining the instance keeps the fields and the loader across configuration changes
        // without another onCreate.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(BUNDLE_ID_SEGMENT_ID, mSegmentId);
        outState.putBoolean(BUNDLE_ID_BYPASS_THROTTLE, mBypassThrottle);
        outState.putInt(BUNDLE_ID_ITINERARY_LEG_ID, mLegId);
        outState.putStringArrayList(BUNDLE_ID_PASSENGER_IDS, mPassengerIds);
    }

    /**
     * Restart the loader to create a new request
     */
    private void restartLoader() {
        getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public Loader<ItinerarySegment> onCreateLoader(int id, Bundle args) {
        // Builds the loader from the segment id stored by setupFragment or restored from the
        // bundle; loader id 0 is the only one used.
        return new ItinerarySegmentLoader(getActivity(), mSegmentId, false);
    }

    @Override
    public void onLoadFinished(Loader<ItinerarySegment> loader, ItinerarySegment data) {

        // The controller singleton sends the request and reports progress back through
        // BoardingPassEvents.
        MobileBoardingPassController controller = MobileBoardingPassController.Companion.getInstance();

        // With no passenger ids the request is sent for the signed-in passenger.
        if (mPassengerIds.size() == 0) {

            // if no passengers are specified, then use the raw signed in user info to find the corresponding passenger
            User user = UserController.getInstance(getActivity()).getUser();
            // May be null when no passenger matches the user, in which case an empty list is
            // passed to the controller.
            mPassenger = data.getItinerary().getSignedInPassenger(user);

            List<ItineraryPassenger> signedInPassengers = new ArrayList<>();
            if (mPassenger != null) {
                signedInPassengers.add(mPassenger);
            }
            controller.requestMobileBoardingPass(data, signedInPassengers, mBypassThrottle);

        } else {

            List<ItineraryPassenger> boardingPassPassengers = new ArrayList<>();
            // Iterates the itinerary, so passengers keep itinerary order and a repeated id still
            // adds a passenger only once.
            for (ItineraryPassenger passenger : data.getItinerary().getPassengers()) {
                if (mPassengerIds != null &&
                        mPassengerIds.contains(passenger.getRecordLocatorAndPassengerSequence())) {
                    boardingPassPassengers.add(passenger);
                }
            }

            if (!boardingPassPassengers.isEmpty()) {
                // The first matched passenger is the one the SuccessEvent handler requires before
                // opening the boarding pass screen.
                mPassenger = boardingPassPassengers.get(0);
            }

            controller.requestMobileBoardingPass(data, boardingPassPassengers, mBypassThrottle);
        }

        // Marked only after the request is handed to the controller, which is what lets
        // sendRequest restart the loader next time.
        mLoaderFinished = true;
    }

    @Override
    public void onLoaderReset(Loader<ItinerarySegment> loader) {}

    /**
     * EventBus calls each onEvent overload for its matching event type while registered;
     * getActivity is checked because a retained fragment can outlive its activity.
     */
    public void onEvent(BoardingPassEvents.BoardingPassStartEvent event) {

        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showLoading(true, RalriRenRequest.Type.MOBILE_BOARDING_PASS.getServiceName());
        }

    }

    public void onEvent(BoardingPassEvents.BoardingPassFinishEvent event) {

        if (getActivity() != null) {
            ((BaseActivity) getActivity()).hideLoading();
        }

    }

    /**
     * The dialog is tagged so that the failure and hurry alerts are distinct entries in the
     * fragment manager.
     */
    public void onEvent(BoardingPassEvents.BoardingPassFailureEvent event) {

        if (getActivity() != null) {
            JBAlert.newInstance(getActivity(), R.string.generic_error_title,
                    R.string.generic_error_message)
                    .setIsError(true, ((BaseActivity) getActivity()).getAnalyticsPageName())
                    .show(getFragmentManager(), "failureDialog");
        }

    }

    public void onEvent(BoardingPassEvents.HurryEvent event) {

        if (getActivity() != null) {
            JBAlert.newInstance(getActivity(), R.string.mobile_boarding_pass_hurry_title,
                    R.string.mobile_boarding_pass_hurry_message)
                    .setIsError(true, ((BaseActivity) getActivity()).getAnalyticsPageName())
                    .show(getFragmentManager(), "hurryDialog");
        }

    }

    /**
     * A success is acted on only with a host activity and a chosen passenger, and only while
     * resumed; otherwise the event is ignored and no screen is opened.
     */
    public void onEvent(BoardingPassEvents.SuccessEvent event) {

        if (getActivity() != null && mPassenger != null) {

            // only start the boarding pass activity while the fragment is resumed
            if (isResumed()) {
                List<ItineraryPassenger> passengers = new ArrayList<>();
                passengers.add(mPassenger);

                // The activity is started with only the leg id from setupFragment.
                BoardingPassUtils.startBoardingPassActivity(getActivity(), mLegId);
            }

        }
    }
}
