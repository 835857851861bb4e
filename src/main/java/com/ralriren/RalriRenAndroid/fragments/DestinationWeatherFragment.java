/*
 * Requests weather for one airport code through a headless, retained fragment and forwards the
 * outcome to the host activity, which must implement DestinationWeatherForecastListener.
 * findOrCreateFragment reuses the tagged fragment or adds a new one carrying the airport code, and
 * onCreate makes the single DestinationWeatherController request. Unlike the guide fragment, it
 * keeps no result or in-progress state, so an activity attached after recreation is not told about
 * a request already running or finished.
 */
package com.ralriren.RalriRenAndroid.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ralriren.RalriRenAndroid.data.controllers.DestinationWeatherController;

public class DestinationWeatherFragment extends Fragment {

    private static final String FRAGMENT_TAG = "DestinationWeatherFragment";
    private static final String ARG_AIRPORT_CODE = "com.ralriren.RalriRenAndroid.DestinationAirportCode";
    private String mAirportCode;
    private DestinationWeatherForecastListener mListener;

    public interface DestinationWeatherForecastListener {
        public void onUpdateWeatherData();
        public void onError(String content);
        public void onStartLoad();
        public void onFinishLoad();
    }

    /**
     * An existing fragment is returned unchanged, so a different airportCode has no effect once
     * one has been added.
     */
    public static DestinationWeatherFragment findOrCreateFragment(FragmentManager fm, String airportCode) {

        DestinationWeatherFragment fragment =
                (DestinationWeatherFragment) fm.findFragmentByTag(FRAGMENT_TAG);

        if (fragment == null) {
            fragment = new DestinationWeatherFragment();
            FragmentTransaction ft = fm.beginTransaction();
            // The transaction runs later, so the arguments set just after commit are read by
            // onCreate.
            ft.add(fragment, FRAGMENT_TAG).commit();
            Bundle b = new Bundle();
            b.putString(ARG_AIRPORT_CODE, airportCode);
            fragment.setArguments(b);
        }

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A ClassCastException with a descriptive message is thrown when the host does not
            // implement the listener.
            mListener = (DestinationWeatherForecastListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement DestinationWeatherListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained so that the weather request starts only once per fragment, not again on each
        // configuration change.
        setRetainInstance(true);

        mAirportCode = getArguments().getString(ARG_AIRPORT_CODE);

        DestinationWeatherController controller = new DestinationWeatherController(getActivity());
        controller.getDestinationWeather(mAirportCode,
                new DestinationWeatherController.DestinationWeatherListener() {

                    @Override
                    public void onSuccess() {
                        // Success carries no payload; the listener is only told that fresh weather
                        // data is available.
                        if (mListener != null) {
                            mListener.onUpdateWeatherData();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (mListener != null) {
                            mListener.onFinishLoad();
                        }
                    }

                    @Override
                    public void onError(String content) {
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
        // Cleared so that callbacks arriving while no activity is attached are silently skipped.
        mListener = null;
    }
}
