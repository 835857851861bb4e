/*
 * Fetches destination data for one airport code through a headless, retained fragment and relays
 * progress and results to the host activity, which must implement DestinationGuideListener.
 * findOrCreateFragment reuses the fragment found by tag or adds a new one with the airport code in
 * its arguments, and onCreate then makes the single DestinationDataController request. Because the
 * instance is retained, the loaded Destination and the in-progress flag survive activity
 * recreation, and onActivityCreated replays them to the new listener. Callbacks that arrive while
 * no activity is attached are dropped, since onDetach clears the listener.
 */
package com.ralriren.RalriRenAndroid.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ralriren.RalriRenAndroid.data.controllers.DestinationDataController;
import com.ralriren.RalriRenAndroid.data.model.Destination;

public class DestinationGuideFragment extends Fragment {

    private static final String FRAGMENT_TAG = "DestinationGuideFragment";
    private static final String ARG_AIRPORT_CODE = "com.ralriren.RalriRenAndroid.DestinationAirportCode";
    private String mAirportCode;
    private DestinationGuideListener mListener;
    private Destination mDestination;
    private boolean mDataRequestInProgress;

    public interface DestinationGuideListener {
        public void onUpdateData(Destination destination);
        public void onError(String content);
        public void onStartLoad();
        public void onFinishLoad();
    }

    /**
     * When a fragment already exists it is returned as is, and the airportCode argument is
     * ignored.
     */
    public static DestinationGuideFragment findOrCreateFragment(FragmentManager fm, String airportCode) {

        DestinationGuideFragment fragment =
                (DestinationGuideFragment) fm.findFragmentByTag(FRAGMENT_TAG);

        if (fragment == null) {
            fragment = new DestinationGuideFragment();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(fragment, FRAGMENT_TAG).commit();
            Bundle b = new Bundle();
            b.putString(ARG_AIRPORT_CODE, airportCode);
            // commit only schedules the transaction, so the arguments set here are in place before
            // onCreate reads them.
            fragment.setArguments(b);
        }

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails fast with a descriptive message if the host activity does not implement the
            // listener.
            mListener = (DestinationGuideListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement DestinationGuideListener");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // If we already have our data, tell the listener
        if (mDestination != null) {
            // Replays cached results to the activity attached after recreation, because the
            // retained fragment's onCreate does not run again.
            mListener.onUpdateData(mDestination);
        }

        // If we're currently in the middle of a data load, inform the listener
        if (mDataRequestInProgress) {
            mListener.onStartLoad();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retention is what keeps mDestination and mDataRequestInProgress across recreation, so
        // the request is made only once.
        setRetainInstance(true);

        mAirportCode = getArguments().getString(ARG_AIRPORT_CODE);

        mDataRequestInProgress = true;
        // onAttach has already run, so mListener is set for this first notification.
        mListener.onStartLoad();

        DestinationDataController controller = new DestinationDataController(getActivity());
        controller.getDestinationData(mAirportCode,
                new DestinationDataController.DestinationDataListener() {

                    @Override
                    public void onSuccess(Destination destination) {
                        mDestination = destination;
                        if (mListener != null) {
                            mListener.onUpdateData(mDestination);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Both onFinish and onError clear the flag, so a recreated activity is not
                        // told a load is still running.
                        mDataRequestInProgress = false;
                        if (mListener != null) {
                            mListener.onFinishLoad();
                        }
                    }

                    @Override
                    public void onError(String content) {
                        mDataRequestInProgress = false;
                        if (mListener != null) {
                            mListener.onError(content);
                        }
                    }
                }
        );
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that controller callbacks arriving between activities are skipped rather than
        // delivered to a destroyed activity.
        mListener = null;
    }
}
