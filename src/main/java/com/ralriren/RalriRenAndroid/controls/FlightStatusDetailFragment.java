/*
 * Shows one flight leg inside a pull-to-refresh layout, plus a destination banner built from a
 * second "last" leg, and keeps the leg current through EventBus events. The legs come either
 * straight from newInstance or, when the fields are empty after the system recreates the fragment,
 * from two ItineraryLegLoaders keyed by the leg ids stored in the arguments; onLoadFinished counts
 * completions and draws once both have reported. Refreshes start from the pull gesture, which asks
 * the hosting FlightStatusDetailActivity to update its legs, and from onResume for watch-listed
 * legs, which calls FlightStatusDataController directly. Results arrive as update, search-success
 * or failure events that replace mFlightLeg and redraw. The host is cast to both
 * FlightStatusDetailActivity and BaseActivity, so it must be both.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flurry.android.FlurryAgent;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.activities.BaseActivity;
import com.ralriren.RalriRenAndroid.activities.FlightStatusDetailActivity;
import com.ralriren.RalriRenAndroid.data.controllers.FlightStatusDataController;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.loaders.ItineraryLegLoader;
import com.ralriren.RalriRenAndroid.networking.RalriRenRequest;
import com.ralriren.RalriRenAndroid.utilities.ZenriRelManager;
import com.ralriren.RalriRenAndroid.utilities.DateUtils;
import com.ralriren.RalriRenAndroid.utilities.JBAlert;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;
import java.util.Map;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * Detail view for Flight Status and Watchlist flights.
 */
public class FlightStatusDetailFragment extends FlightDetailBaseFragment implements LoaderManager.LoaderCallbacks<ItineraryLeg> {

    /**
     * Loader ids; onCreateLoader and onLoadFinished use them to tell the shown leg from the last
     * leg.
     */
    private static final int LOADER_FLIGHT_LEG = 0;
    private static final int LOADER_LAST_FLIGHT_LEG = 1;

    private static final String BUNDLE_KEY_FLIGHT_LEG = "flightLeg";
    private static final String BUNDLE_KEY_LAST_FLIGHT_LEG = "lastFlightLeg";

    private PullToRefreshLayout mPullToRefreshLayout;
    private RalriRenHeaderTransformer mPtrHeaderTransformer;

    private DestinationBannerView mDestinationBanner;

    private ItineraryLeg mFlightLeg;
    private ItineraryLeg mLastFlightLeg;

    /**
     * Number of loader results received so far; the two-leg draw waits for it to reach 2.
     */
    private int mLoaders = 0;

    /**
     * Fills the fields for immediate display and also stores both ids in the arguments so the
     * loaders can reload the legs when the system recreates the fragment without these fields.
     * Both legs must be non-null, since getId is called on each.
     */
    public static FlightStatusDetailFragment newInstance(ItineraryLeg flightLeg, ItineraryLeg lastFlightLeg) {
        FlightStatusDetailFragment f = new FlightStatusDetailFragment();
        f.mFlightLeg = flightLeg;
        f.mLastFlightLeg = lastFlightLeg;

        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_FLIGHT_LEG, flightLeg.getId());
        args.putInt(BUNDLE_KEY_LAST_FLIGHT_LEG, lastFlightLeg.getId());
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.flight_status_detail, container, false);

        mPullToRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.ptr_layout);
        mPtrHeaderTransformer = new RalriRenHeaderTransformer();
        // Only the child with id content can be pulled; the header transformer is kept in a field
        // so updateData can later put the last update time in its sub-header.
        ActionBarPullToRefresh.from(getActivity())
                .options(Options.create()
                        .headerLayout(R.layout.ptr_header)
                        .headerTransformer(mPtrHeaderTransformer)
                        .build())
                .theseChildrenArePullable(R.id.content)
                .listener(new OnRefreshListener() {
                    @Override
                    public void onRefreshStarted(View view) {
                        // After detachment getActivity() is null and the pull does nothing.
                        FlightStatusDetailActivity activity = (FlightStatusDetailActivity) getActivity();
                        if (activity != null) {
                            boolean watchlist = (mFlightLeg != null && mFlightLeg.isInWatchList());
                            // For example, a watch-listed leg logs "Watchlist: Pull To refresh",
                            // and any other leg or a null leg logs "Flight Status: Pull To
                            // refresh".
                            FlurryAgent.logEvent((watchlist ? "Watchlist" : "Flight Status") + ": Pull To refresh");
                            activity.updateLegs();
                        }
                    }
                })
                .setup(mPullToRefreshLayout);

        mDestinationBanner = (DestinationBannerView) v.findViewById(R.id.destination_banner);

        findRequiredChildrenInView(v);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loader path runs when no leg was handed over, or when the view is rebuilt from saved
        // state while the last leg is missing; otherwise both legs are already in memory and are
        // drawn at once. Both loaders read their ids from getArguments(), not from the saved
        // bundle.
        if (mFlightLeg == null || (mLastFlightLeg == null && savedInstanceState != null)) {
            // no data yet
            // starts loader
            getLoaderManager().initLoader(LOADER_FLIGHT_LEG, getArguments(), this);
            getLoaderManager().initLoader(LOADER_LAST_FLIGHT_LEG, getArguments(), this);
        } else {
            updateData(mFlightLeg, mLastFlightLeg);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A leg that is still null, for example when state is saved before the loaders finish,
        // is skipped.
        if (mFlightLeg != null) {
            outState.putInt(BUNDLE_KEY_FLIGHT_LEG, mFlightLeg.getId());
        }
        if (mLastFlightLeg != null) {
            outState.putInt(BUNDLE_KEY_LAST_FLIGHT_LEG, mLastFlightLeg.getId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // if part of watch list then refresh data
        if (mFlightLeg != null && mFlightLeg.isInWatchList()) {
            ((BaseActivity)getActivity()).showLoading(RalriRenRequest.Type.FLIGHT_INFO_BY_FLIGHT.toString());
            // The loading indicator shown just above is hidden again by the update and failure
            // event handlers below.
            new FlightStatusDataController(getActivity()).updateFlightStatus(mFlightLeg);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration here is paired with unregistration in onDestroy, so events can arrive while
        // the fragment is stopped. The pager detaches and reattaches pages, which runs this again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEvent(FlightStatusDataController.FlightStatusUpdateEvent event) {
        // The bus delivers to every registered page, so legs are matched by id and events for
        // other legs are ignored. On a match the event's leg replaces the stored one, and only the
        // single-leg redraw runs, so the destination banner is not redrawn.
        if (event.flightLeg.getId() == mFlightLeg.getId()) {
            ((BaseActivity)getActivity()).hideLoading();
            mFlightLeg = event.flightLeg;
            updateData(event.flightLeg);
        }
    }

    public void onEvent(FlightStatusDataController.FlightStatusSearchFailureEvent event) {
        // The refresh animation is stopped even when the activity is gone; the error dialog
        // appears only while the fragment is resumed, so a failure arriving while paused only
        // clears the loading state.
        mPullToRefreshLayout.setRefreshComplete();
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.hideLoading();
            if (isResumed()) {
                JBAlert
                        .newInstance(activity, getString(R.string.generic_error_title), event.errorMessage)
                        .setIsError(true, getAnalyticsPageName())
                        .show(activity.getSupportFragmentManager(), "");
            }
        }
    }

    public void onEvent(FlightStatusDataController.FlightStatusSearchByFlightSuccessEvent event) {
        // Walks every segment's list of legs; each leg whose id matches the shown one replaces
        // mFlightLeg, triggers a redraw and ends the pull-to-refresh animation.
        List<List<ItineraryLeg>> legList = event.segmentListOfFlightLegLists;
        if (legList != null) {
            for (int j = 0; j < legList.size(); j++) {
                List<ItineraryLeg> flightLegs = legList.get(j);
                for (int i = 0; i < flightLegs.size(); i++) {
                    if (flightLegs.get(i).getId() == mFlightLeg.getId()) {
                        mFlightLeg = flightLegs.get(i);
                        updateData(mFlightLeg);
                        // kill pull to refresh
                        mPullToRefreshLayout.setRefreshComplete();
                    }
                }
            }
        }
    }

    @Override
    public void updateData(ItineraryLeg flightLeg) {
        // Beyond the base redraw, this reads the stored last-update time for the mFlightLeg field
        // rather than the argument, shows it formatted in the pull header and passes it to the
        // host activity; it is skipped while detached.
        super.updateData(flightLeg);

        Activity activity = getActivity();
        if (activity != null) {
            Date updateTime = new FlightStatusDataController(getActivity()).getLastUpdate(mFlightLeg);
            mPtrHeaderTransformer.setSubHeaderText(DateUtils.getFormattedUpdateTime(getActivity(), updateTime));
            ((FlightStatusDetailActivity) activity).setRefreshTime(updateTime);
        }

    }

    private void updateData(ItineraryLeg flightLeg, ItineraryLeg lastFlightLeg) {
        Context context = getActivity();
        if (context != null) {
            updateData(flightLeg);

            mDestinationBanner.setType(context, false);
            // The banner uses the last leg and falls back to the shown leg when lastFlightLeg is
            // null.
            mDestinationBanner.updateData(context, lastFlightLeg == null ? flightLeg : lastFlightLeg);
        }
    }

    public ItineraryLeg getFlightLeg() {
        return mFlightLeg;
    }

    @Override
    public Loader<ItineraryLeg> onCreateLoader(int i, Bundle bundle) {
        // The loader id picks which argument id to load; any other loader id leaves the id at -1.
        int id = -1;
        if (i==LOADER_FLIGHT_LEG) {
            id = bundle.getInt(BUNDLE_KEY_FLIGHT_LEG);
        } else if (i == LOADER_LAST_FLIGHT_LEG) {
            id = bundle.getInt(BUNDLE_KEY_LAST_FLIGHT_LEG);
        }
        return new ItineraryLegLoader(getActivity(), id);
    }

    @Override
    public void onLoadFinished(Loader<ItineraryLeg> itineraryLegLoader, ItineraryLeg itineraryLeg) {
        // Each result raises mLoaders whichever loader sends it, and the two-leg draw runs only
        // when the count is exactly 2; for example, the shown leg arriving and then the last leg
        // gives 1, then 2, and draws. Later deliveries push the count past 2 and only update the
        // fields.
        if (itineraryLegLoader.getId() == LOADER_FLIGHT_LEG) {
            mFlightLeg = itineraryLeg;
            mLoaders++;
        } else if (itineraryLegLoader.getId() == LOADER_LAST_FLIGHT_LEG) {
            mLastFlightLeg = itineraryLeg;
            mLoaders ++;
        }
        if (mLoaders == 2) {
            updateData(mFlightLeg, mLastFlightLeg);
        }
    }

    @Override
    public void onLoaderReset(Loader<ItineraryLeg> itineraryLegLoader) {
        // no-op
    }

    /**
     * Returns the analytics page name
     *
     * @return analytics page name as String
     */
    @Override
    public String getAnalyticsPageName() {
        // Yields "flight_status:detail:" followed by the leg's sequence, or by nothing while no
        // leg is loaded.
        return "flight_status:detail:" + (mFlightLeg != null ? mFlightLeg.getSequence() : "");
    }

    /**
     * Returns the ZenriRel data
     *
     * @return data associated with the analytics page if available
     */
    @Override
    public Map<String, String> getAnalyticsData() {
        return ZenriRelManager.buildFlightStatusDetailData(mFlightLeg);
    }
}
