package com.ralriren.RalriRenAndroid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.google.android.gcm.GCMRegistrar;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.controls.DestinationBannerFragment;
import com.ralriren.RalriRenAndroid.controls.HeroesFragment;
import com.ralriren.RalriRenAndroid.controls.RalriRenHeaderTransformer;
import com.ralriren.RalriRenAndroid.controls.MainLayout;
import com.ralriren.RalriRenAndroid.controls.MainScreenActionBar;
import com.ralriren.RalriRenAndroid.controls.NavigationDrawer;
import com.ralriren.RalriRenAndroid.controls.TravelModeDialogArrived;
import com.ralriren.RalriRenAndroid.controls.TravelModeDialogCancelled;
import com.ralriren.RalriRenAndroid.controls.TravelModeFragment;
import com.ralriren.RalriRenAndroid.data.controllers.DirecTvDataController;
import com.ralriren.RalriRenAndroid.data.controllers.ItineraryDataController;
import com.ralriren.RalriRenAndroid.data.controllers.NotificationController;
import com.ralriren.RalriRenAndroid.data.controllers.TravelModesDataController;
import com.ralriren.RalriRenAndroid.data.controllers.UserController;
import com.ralriren.RalriRenAndroid.data.controllers.legacy.WatchListController;
import com.ralriren.RalriRenAndroid.data.events.ConfigEvents;
import com.ralriren.RalriRenAndroid.data.events.ItineraryDataEvents;
import com.ralriren.RalriRenAndroid.data.events.TravelModesDataEvents;
import com.ralriren.RalriRenAndroid.data.model.Itinerary;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.data.model.ItinerarySegment;
import com.ralriren.RalriRenAndroid.features.mytrips.MyTripsActivity;
import com.ralriren.RalriRenAndroid.features.settings.SettingsActivity;
import com.ralriren.RalriRenAndroid.loaders.ItineraryLoader;
import com.ralriren.RalriRenAndroid.loaders.ItinerarySegmentLoader;
import com.ralriren.RalriRenAndroid.networking.RalriRenRequest;
import com.ralriren.RalriRenAndroid.utilities.DateUtils;
import com.ralriren.RalriRenAndroid.utilities.FlightReminderController;
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class MainActivity extends BaseActivity implements HeroesFragment.HeroSizeListener {
    private static final String TAG = MainActivity.class.getSimpleName();

    // Fragment Tags
    private static final String TAG_HEROES = "heroes";
    private static final String TAG_TRAVEL_MODE = "travelMode";
    private static final String TAG_DEST_BANNER = "destBanner";

    private static final String INSTANCE_KEY_HAS_SHOWN_DRAWER = "hasShownDrawer";

    private static final int LOADER_ID_TRAVEL_MODES = 0;
    private static final int LOADER_ID_ITINERARIES = 1;

    private static final int DRAWER_DP = 195;
    private static final int TRAVEL_MODE_DP = 330;

    // Views
    private MainLayout mMainLayout;
    private MainScreenActionBar mActionBar;
    private PullToRefreshLayout mPullToRefreshLayout;

    // Controllers
    private TravelModesDataController mTravelModesController;

    // Data
    private NavigationDrawer mNavigationDrawer;
    private RalriRenHeaderTransformer mPtrHeaderTransformer;
    private ItinerarySegment mSegment;
    private boolean mCheckedMobileWebCache;
    private boolean mHasShownDrawer = false;
    private boolean mDrawerSlideDisabled = false;

    // Loader to notify us when the Travel Mode info is ready
    private LoaderManager.LoaderCallbacks<ItinerarySegment> mTravelModeLoaderCallbacks = new LoaderManager.LoaderCallbacks<ItinerarySegment>() {
        @Override
        public void onLoaderReset(Loader<ItinerarySegment> loader) {
            // nothing special to do
        }

        @Override
        public Loader<ItinerarySegment> onCreateLoader(int id, Bundle args) {
            return new ItinerarySegmentLoader(MainActivity.this);
        }

        @Override
        public void onLoadFinished(Loader<ItinerarySegment> loader, ItinerarySegment segment) {
            // A null segment is allowed; updateTravelModeDisplay turns it into the heroes view.
            mSegment = segment;
            MainActivity.this.updateTravelModeDisplay();
            subscribeToCheckInNotifications();
        }
    };

    // Loader to notify us when the itinerary list is ready
    private LoaderManager.LoaderCallbacks<List<Itinerary>> mItinerariesLoaderCallbacks = new LoaderManager.LoaderCallbacks<List<Itinerary>>() {
        @Override
        public void onLoaderReset(Loader<List<Itinerary>> loader) {
            // nothing special to do
        }

        @Override
        public Loader<List<Itinerary>> onCreateLoader(int id, Bundle args) {
            // The second argument is passed through unchanged to ItineraryLoader.
            return new ItineraryLoader(MainActivity.this, ItineraryLoader.ALL);
        }

        @Override
        public void onLoadFinished(Loader<List<Itinerary>> loader, List<Itinerary> items) {
            if(items != null) {
                mNavigationDrawer.setMyTripsCount(items.size());
            }

            // Runs even when items is null; the null handling is left to updateGuides.
            new DirecTvDataController(MainActivity.this.getApplicationContext()).updateGuides(items);

            // update notification subscriptions for upcoming trips
            if(items != null && RalriRenConfig.hasFlightNotificationsEnabled(getApplicationContext())) {
                List<ItineraryLeg> upcomingLegs = new ArrayList<ItineraryLeg>();
                for(Itinerary itinerary : items) {
                    addNotificationEligbleLegsToList(upcomingLegs, itinerary.getSegments());
                }

                if(upcomingLegs.size() > 0){
                    NotificationController controller = new NotificationController(MainActivity.this.getApplicationContext());
                    controller.subscribeForFlightStatus(upcomingLegs, new NotificationController.NotificationRequestListener() {
                        @Override
                        public void onSuccess() {
                            // nothing to do here
                        }

                        @Override
                        public void onFailure() {
                            // this fail is silent
                        }
                    });
                }
            }
        }
    };

    private final NotificationController.NotificationCountListener mNotificationListener = new NotificationController.NotificationCountListener() {
        @Override
        public void onSuccess(long count) {
            // show the count of unread notifications
            mActionBar.setNotificationCount((int) count);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // if this activity was brought to the front (we are potentially running in duplicate)
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // finish this activity and display the previous instance
            finish();
        } else {
            // set the content
            setContentView(R.layout.main);

            // get a handle to the main layout
            mMainLayout = (MainLayout) findViewById(R.id.main_layout);

            // get a handle to the action bar
            mActionBar = (MainScreenActionBar) findViewById(R.id.action_bar);

            // set an listener to the profile button
            mActionBar.setProfileClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserController.getInstance(MainActivity.this).isGuest()) {
                        startActivity(new Intent(getBaseContext(), SignInActivity.class));
                    } else {
                        startActivity(new Intent(getBaseContext(),ProfileActivity.class));
                        FlurryAgent.logEvent("Profile Pressed");
                    }
                }
            });

            // set a listener to the notifications button
            mActionBar.setNotificationsClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getBaseContext(),NotificationsActivity.class));
                    FlurryAgent.logEvent("Notification Pressed");
                }
            });

            // get a handle to the pull to refresh layout
            mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.ptr_layout);

            // create the ptr header transformer & cache a reference to it to allow text replacement after we pull
            mPtrHeaderTransformer = new RalriRenHeaderTransformer();

            // set up the PullToRefresh lib
            ActionBarPullToRefresh.from(this)
                .options(Options.create()
                .headerLayout(R.layout.ptr_header)
                .headerTransformer(mPtrHeaderTransformer)
                .build())
                .theseChildrenArePullable(new int[]{R.id.flexible_content})
                .listener(new OnRefreshListener() {
                    @Override
                    public void onRefreshStarted(View view) {
                        // update the travel modes and itineraries
                        FlurryAgent.logEvent("Travel Mode: Pull To refresh");
                        MainActivity.this.updateTravelModes(true);
                        MainActivity.this.updateItineraries(true);
                    }
                })
                .setup(mPullToRefreshLayout);

            // create the controller
            mTravelModesController = new TravelModesDataController(this);

            // if there is a user signed in
            if (getCurrentUser() != null) {
                // get the last time data got updated for this user
                Date updateTime = mTravelModesController.getLastUpdate(getCurrentUser());
                // set the time data was last successfully updated
                mPtrHeaderTransformer.setSubHeaderText(DateUtils.getFormattedUpdateTime(this, updateTime));
            }

            // if there is a saved instance
            if (savedInstanceState != null) {
                // restore the flag indicating whether we have shown the drawer
                mHasShownDrawer = savedInstanceState.getBoolean(INSTANCE_KEY_HAS_SHOWN_DRAWER);
            }

            // initialize the navigation drawer
            initNavigationDrawer();

            // if the ralriren config has been loaded sync the mobile web cache now or wait until on resume when we get the event
            if (isConfigLoaded()) {
                mCheckedMobileWebCache = true;
                updateMobileWebCacheIfNeeded();
            }

            // initialize the loaders
            getSupportLoaderManager().initLoader(LOADER_ID_TRAVEL_MODES, null, mTravelModeLoaderCallbacks);
            getSupportLoaderManager().initLoader(LOADER_ID_ITINERARIES, null, mItinerariesLoaderCallbacks);

            // register to listen to event bus events
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // When the layout has room for the drawer it stays open, so only a sliding drawer is
        // closed. The 500 ms delay lets the leaving transition run first.
        if (!mDrawerSlideDisabled) {
            // close the navigation drawer after a small delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The runnable can still fire after the activity has finished.
                    mNavigationDrawer.close();
                }
            }, 500);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // store the flag indicating whether we've shown the drawer
        outState.putBoolean(INSTANCE_KEY_HAS_SHOWN_DRAWER, mHasShownDrawer);
    }

    @Override
    protected void onDestroy() {
        // Unregister before teardown so no event handler runs against a destroyed activity. This
        // assumes register in onCreate ran; a finished duplicate never registered.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Any failure while releasing GCM resources is ignored so destruction always completes.
        try {
            GCMRegistrar.onDestroy(this);
        } catch (Exception e) {}
        // The config sticky event is cleared so a new instance does not treat the old config as a
        // fresh event.
        EventBus.getDefault().removeStickyEvent(ConfigEvents.NewConfig.class);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The flag is reset after the default back handling, which finishes this root screen.
        mIntentionallyStopping = false;
    }

    @Override
    protected void onResumeDataReady() {
        super.onResumeDataReady();

        // set up the user in the action bar
        mActionBar.setUserData(UserController.getInstance(this).getUser());

        // updates travel modes
        updateTravelModes(false);

        // request new itinerary data, just in case...
        updateItineraries(false);

        // sync the mobile web cache if we haven't yet this session
        if (!mCheckedMobileWebCache) {
            updateMobileWebCacheIfNeeded();
        }

        /**
         * GCM registration
         */
        // check for registration
        String regId = GCMRegistrar.getRegistrationId(this);
        // check status of already registered
        if (regId.equals("") || RalriRenConfig.hasUpdatedSinceGCMReg(this)) {
            // register with GCM
            try {
                GCMRegistrar.checkDevice(this);
                GCMRegistrar.checkManifest(this);
                // issue registration
                GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
            } catch (UnsupportedOperationException ex) {
                Log.e(TAG, "GCM registration failed: " + ex.getMessage());
            }
        } else if (!RalriRenConfig.hasSignedUpForNotifications(this)) {
            NotificationController controller = new NotificationController(this);
            // subscribe this device to check in nag & user notifications
            controller.registerForSubscriptions(regId, true, true, null);
            // refresh the notification inbox
            controller.updateInbox(null, null);
        }

        NotificationController notificationController = new NotificationController(this);

        // request count of unread notifications
        notificationController.getCount(mNotificationListener);

        // fetch new notifications
        if (!regId.equals("")) {
            notificationController.updateInbox(mNotificationListener, null);
        }

        // if there is a cancelled travel mode leg update
        TravelModesDataEvents.ShowCancelledDialogEvent cancelEvent = EventBus.getDefault().getStickyEvent(TravelModesDataEvents.ShowCancelledDialogEvent.class);
        if (cancelEvent != null) {
            // show the status update dialog
            showCancelledDialog(cancelEvent.leg);
        }

        // if there is an arrived update for a travel mode
        TravelModesDataEvents.ShowArrivedDialogEvent arriveEvent = EventBus.getDefault().getStickyEvent(TravelModesDataEvents.ShowArrivedDialogEvent.class);
        if (arriveEvent != null) {
            // show the arrived dialog
            showArrivalDialog(arriveEvent.leg);
        }
    }

    @Override
    protected void onUserLoggedOut() {
    }

    /**
     * Shows the heroes fragment
     */
    private void showHeroes() {
        // Every fragment change is skipped unless the activity is resumed. commitAllowingStateLoss
        // accepts losing the change if state was already saved.
        if(mResumed) {
            // get a reference to the heroes fragment, if there is one
            HeroesFragment heroesFragment = (HeroesFragment) getSupportFragmentManager().findFragmentByTag(TAG_HEROES);
            // if there is no heroes fragment
            if (heroesFragment == null) {
                // The heroes and travel mode fragments replace each other in one transaction, so
                // the container never holds both.
                heroesFragment = new HeroesFragment();
                heroesFragment.setHeroSizeListener(this);

                // start a fragment transaction
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // add the heroes fragment
                transaction.add(R.id.flexible_content_container, heroesFragment, TAG_HEROES);

                // remove any travel mode fragment
                Fragment travelMode = getSupportFragmentManager().findFragmentByTag(TAG_TRAVEL_MODE);
                if (travelMode != null) {
                    transaction.remove(travelMode);
                }

                // commit transaction
                transaction.commitAllowingStateLoss();
                // Executing at once lets later lookups by tag, in this same pass, see the new
                // fragment.
                getSupportFragmentManager().executePendingTransactions();
            } else {
                // The listener is set again on a fragment restored after recreation, since it may
                // point at an old activity.
                heroesFragment.setHeroSizeListener(this);
            }
        }
    }

    /**
     * Creates the travel mode fragment
     */
    private void showTravelMode(ItinerarySegment itinerarySegment) {
        if(mResumed) {
            // get a reference to the travel mode fragment, if there is one
            TravelModeFragment travelModeFragment = (TravelModeFragment) getSupportFragmentManager().findFragmentByTag(TAG_TRAVEL_MODE);
            // if there is a travel mode fragment already
            if (travelModeFragment != null) {
                // set the segment data on the fragment
                travelModeFragment.setSegment(itinerarySegment);
            } else {
                // create a new fragment
                travelModeFragment = TravelModeFragment.newInstance(itinerarySegment, getCurrentUser());
                // start a fragment transaction
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // add the travel mode fragment
                transaction.add(R.id.flexible_content_container, travelModeFragment, TAG_TRAVEL_MODE);

                // remove any heroes fragment
                Fragment heroesFragment = getSupportFragmentManager().findFragmentByTag(TAG_HEROES);
                if (heroesFragment != null) {
                    transaction.remove(heroesFragment);
                }

                // commit transaction
                transaction.commitAllowingStateLoss();
                getSupportFragmentManager().executePendingTransactions();
            }

            // The drawer may stay open only if the screen height left after the action bar and the
            // travel mode area exceeds the drawer height. Example: 1920 px at density 3 minus a
            // 144 px bar minus 990 px leaves 786 px, and the drawer needs 585 px, so sliding is
            // disabled.
            int actionBarHeight = getActionBarHeight();
            int navigationDrawerHeight = Math.round(DRAWER_DP * (getResources().getDisplayMetrics().density));
            int pixelsTravelMode = Math.round(TRAVEL_MODE_DP * (getResources().getDisplayMetrics().density));
            // This depends on mMainLayout having been measured; before layout the measured height
            // is 0, which keeps scroll mode enabled.
            int remainingPixelsOnScreen = mMainLayout.getMeasuredHeight() - actionBarHeight - pixelsTravelMode;

            if (remainingPixelsOnScreen > navigationDrawerHeight) {
                // mDrawerSlideDisabled also stops onPause and the startup runnable from closing
                // the drawer.
                mDrawerSlideDisabled = true;
                mNavigationDrawer.disableScrollMode();
            } else {
                mDrawerSlideDisabled = false;
                mNavigationDrawer.enableScrollMode();
            }
        }
    }

    /**
     * Shows the destination banner
     *
     * @param itinerarySegment the segment to show in the banner
     */
    private void showDestinationBanner(ItinerarySegment itinerarySegment) {
        if(mResumed) {
            // get a reference to the destination banner fragment, if there is one
            DestinationBannerFragment destBannerFragment = (DestinationBannerFragment) getSupportFragmentManager().findFragmentByTag(TAG_DEST_BANNER);
            // if there is a banner fragment already
            if (destBannerFragment != null) {
                // put it on top for the sliding panel
                destBannerFragment.getView().bringToFront();
                // set the segment data on the fragment
                destBannerFragment.setItinerarySegment(itinerarySegment, true);
            } else {
                // create a new fragment
                destBannerFragment = DestinationBannerFragment.newInstance(true, itinerarySegment);
                // start a fragment transaction
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                // add the destination banner fragment
                transaction.add(R.id.flexible_content_container, destBannerFragment, TAG_DEST_BANNER);

                // commit transaction
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Hides the destination banner
     */
    private void hideDestinationBanner() {
        // only hide the banner if MainActivity is open and in focus
        if(mResumed) {
            // get a reference to the destination banner fragment, if there is one
            Fragment destBannerFragment = getSupportFragmentManager().findFragmentByTag(TAG_DEST_BANNER);
            if (destBannerFragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(destBannerFragment);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /***
     * Starts the itinerary download.
     * @param isUserRequested If the itinerary refresh is being done because the user requested it or not
     */
    private void updateItineraries(boolean isUserRequested) {
        // If user is not signed in we're done
        if(!isGuest()) {
            // create a new data controller
            ItineraryDataController itineraryController = new ItineraryDataController(this);
            // get the itinerary data for this profile
            itineraryController.updateItineraries(getCurrentUser(), isUserRequested);
        }
    }

    /**
     * Displays a dialog when a leg has arrived
     *
     * @param leg - the leg that has arrived
     */
    private void showArrivalDialog(final ItineraryLeg leg) {
        // The once-per-leg flag is checked first, so a leg already acknowledged never shows again.
        // The flag is only set when the posted runnable actually shows the dialog.
        if(!RalriRenConfig.hasShownArrivedDialog(MainActivity.this, leg)
                && mResumed) {
            final TravelModeDialogArrived dialog = TravelModeDialogArrived.newInstance(leg);
            // The sticky event is consumed here so onResumeDataReady does not raise the same
            // dialog twice. If the activity is not resumed, the event stays for the next resume.
            EventBus.getDefault().removeStickyEvent(TravelModesDataEvents.ShowArrivedDialogEvent.class);

            // Showing the dialog is deferred to the next main-loop pass rather than done inside
            // the current loader or resume callback.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    dialog.show(getSupportFragmentManager(), "");
                    RalriRenConfig.setShownArrivedDialog(MainActivity.this, leg);
                }
            });
        }
    }

    /**
     * Displays a dialog when there's new info about a cancelled leg
     *
     * @param leg - the leg that is cancelled
     */
    private void showCancelledDialog(final ItineraryLeg leg) {
        // Same rules as showArrivalDialog: shown once per leg, only while resumed, and the sticky
        // event is removed when shown.
        if(!RalriRenConfig.hasShownCancelledDialog(MainActivity.this, leg)
                && mResumed) {
            final TravelModeDialogCancelled dialog = TravelModeDialogCancelled.newInstance(leg);
            EventBus.getDefault().removeStickyEvent(TravelModesDataEvents.ShowCancelledDialogEvent.class);

            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    dialog.show(getSupportFragmentManager(), "cancelledDialog");
                    RalriRenConfig.setShownCancelledDialog(MainActivity.this, leg);
                }
            });
        }
    }


    /***
     * Starts the travel mode download.
     * @param isUserRequested If the travel mode refresh is being done because the user requested it or not
     */
    private void updateTravelModes(boolean isUserRequested) {
        // Guests never load travel modes. The refresh is ended here because no completion event
        // will come for it.
        if(isGuest()) {
            showHeroes();
            hideDestinationBanner();
            mPullToRefreshLayout.setRefreshComplete();
        } else {
            // Until a segment loads, the heroes hold the screen; the loader result later replaces
            // them.
            if (mSegment == null) {
                // show the heroes view whenever a null segment is set
                showHeroes();
            }

            // update travel modes
            mTravelModesController.getTravelModes(getCurrentUser(), isUserRequested);

        }
    }

    private void updateTravelModeDisplay() {
        ItinerarySegment itinerarySegment = mSegment;
        // A null segment or one with no legs falls back to the heroes. This also guards the
        // getLastLeg and getFirstLeg calls below.
        if (null == itinerarySegment || itinerarySegment.getLegs().size()==0) {
            showHeroes();
            hideDestinationBanner();
            return;
        }

        Itinerary itinerary = itinerarySegment.getItinerary();

        // get the last leg
        ItineraryLeg destinationLeg = itinerarySegment.getLastLeg();

        if (itinerary.isArrivedMode() && ItineraryLeg.STATUS_ARRIVED == destinationLeg.getStatus()) {
            showHeroes();
            hideDestinationBanner();
            // The event is posted sticky before the dialog is attempted, so a later
            // onResumeDataReady can show it if the activity is not resumed now.
            EventBus.getDefault().postSticky(new TravelModesDataEvents.ShowArrivedDialogEvent(destinationLeg));
            showArrivalDialog(destinationLeg);
            return;
        }

        // Re-pick the leg to display, starting from the first leg: an arrived first leg moves on
        // to the next active leg, or to the last leg if none is active.
        destinationLeg = itinerarySegment.getFirstLeg();
        ItineraryLeg cancelledLeg = null;
        if (destinationLeg != null) {
            if (ItineraryLeg.STATUS_ARRIVED == destinationLeg.getStatus()) {
                ItineraryLeg leg = itinerarySegment.getNextActiveLeg(destinationLeg);
                if (leg != null) {
                    destinationLeg = leg;
                } else {
                    destinationLeg = itinerarySegment.getLastLeg();
                }
            } else if (ItineraryLeg.STATUS_CANCELLED == destinationLeg.getStatus()) {
                cancelledLeg = destinationLeg;
                ItineraryLeg leg = itinerarySegment.getNextActiveLeg(destinationLeg);
                if (leg != null) {
                    destinationLeg = leg;
                }
            }
        }

        // if the itinerary is not within its notification timeframe &
        // we're not in Arrived mode for this itinerary
        if (!itinerary.isNearFuture() && !itinerary.isSoon() && !itinerary.isArrivedMode()) {
            // show heroes and destination banner
            showHeroes();
            showDestinationBanner(itinerarySegment);
        } else {
            // if there's a new cancelled leg & we a displaying information about the last booked leg
            if (cancelledLeg != null && cancelledLeg.getSequence().equals(destinationLeg.getSequence())) {
                // show the heroes and hide the travel mode header
                showHeroes();
                hideDestinationBanner();
            } else {
                // show the travel mode
                showTravelMode(itinerarySegment);
                // show the destination banner
                showDestinationBanner(itinerarySegment);
            }

            // The cancelled dialog is raised in both branches, even when the travel mode fragment
            // is shown beside it.
            if (cancelledLeg != null) {
                EventBus.getDefault().postSticky(new TravelModesDataEvents.ShowCancelledDialogEvent(cancelledLeg));
                showCancelledDialog(cancelledLeg);
            }
        }
    }

    @Override
    protected String getAnalyticsViewName() {
        return "";
    }

    @Override
    public String getAnalyticsPageName() {
        return "home";
    }

    @Override
    protected View getAnalyticsContentView() {
        return findViewById(R.id.flexible_content_container);
    }

    /**
     * Performs initialization of the NavigationDrawer and it's menu buttons
     */
    private void initNavigationDrawer() {
        // get a reference to the navigation drawer
        mNavigationDrawer = (NavigationDrawer) findViewById(R.id.navigation_drawer);
        // register click listener for MyTrips button
        mNavigationDrawer.setMyTripsClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // open the my trips activity
                    Intent intent = new Intent(MainActivity.this, MyTripsActivity.class);
                    startActivity(intent);

                    Map<String, String> events = new HashMap<String, String>();
                    events.put("name", "My trips");
                    FlurryAgent.logEvent("Root Nav Button Pressed",events);
            }
        });

        // register a click listener for Book A Flight button
        mNavigationDrawer.setBookAFlightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if(isGuest()) {
                    intent = new Intent(MainActivity.this, BookFlightSignInActivity.class);
                } else {
                    intent = new Intent(MainActivity.this, BookFlightActivity.class);
                }

                startActivity(intent);

                    Map<String, String> events = new HashMap<String, String>();
                    events.put("name", "Book a Flight");
                    FlurryAgent.logEvent("Root Nav Button Pressed",events);
            }
        });

        // register a click listener for Flight Status button
        mNavigationDrawer.setFlightStatusClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                WatchListController controller = new WatchListController(MainActivity.this);
                controller.getWatchedFlights(new WatchListController.WatchListListener() {
                    @Override
                    public void onWatchListDataReady(List<ItineraryLeg> legs) {
                        // if there are 1 or more tracked flights
                        if (legs != null && legs.size() > 0) {
                            // show the watch list if there is at least 1 tracked flight
                            Intent intent = new Intent(MainActivity.this, FlightStatusWatchListActivity.class);
                            startActivity(intent);
                        } else {
                            // show the flight status search screen instead
                            Intent intent = new Intent(MainActivity.this, FlightStatusSearchActivity.class);
                            startActivity(intent);
                        }
                    }
                });

                Map<String, String> events = new HashMap<String, String>();
                events.put("name", "Flight Status");
                FlurryAgent.logEvent("Root Nav Button Pressed",events);
            }
        });

        // register a click listener for the Settings button
        mNavigationDrawer.setSettingsClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open the settings screen
                Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
                startActivity(intent);

                Map<String, String> events = new HashMap<String, String>();
                events.put("name", "Settings");
                FlurryAgent.logEvent("Root Nav Button Pressed",events);
            }
        });

        // register a click listener for the Fun Stuff button
        mNavigationDrawer.setFunStuffClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // open the fun stuff screen
                Intent intent = new Intent(MainActivity.this, FunStuffActivity.class);
                startActivity(intent);

                Map<String, String> events = new HashMap<String, String>();
                events.put("name", "Fun Stuff");
                FlurryAgent.logEvent("Root Nav Button Pressed",events);

            }
        });

        // register a click listener for the Inflight button
        mNavigationDrawer.setInflightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open the Inflight screen
                Intent intent = new Intent(MainActivity.this, InflightActivity.class);
                startActivity(intent);

                // Log the event
                Map<String, String> events = new HashMap<String, String>();
                events.put("name", "Inflight");
                FlurryAgent.logEvent("Root Nav Button Pressed",events);
            }
        });

        // register a click listener for the Info button
        mNavigationDrawer.setInfoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open the Info screen
                Intent intent = new Intent(MainActivity.this, InfoActivity.class);
                startActivity(intent);

                // Log the event
                Map<String, String> events = new HashMap<String, String>();
                events.put("name", "Info & privacy");
                FlurryAgent.logEvent("Root Nav Button Pressed",events);
            }
        });

        // register a click listener for the Call us button
        mNavigationDrawer.setCallUsListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this,CallUsActivity.class));
                // Log the event
                Map<String, String> events = new HashMap<String, String>();
                events.put("name", "Call us");
                FlurryAgent.logEvent("Root Nav Button Pressed",events);
            }
        });

        // if the drawer has not been shown yet
        if (!mHasShownDrawer) {
            // post a runnable to be run on the main Ui thread where we will animate out the drawer
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // mark the drawer as shown so it is not animated again after a state restore
                    mHasShownDrawer = true;
                    if (!mDrawerSlideDisabled) {
                        mNavigationDrawer.animateClose();
                    }
                }
            }, 1000);
        } else {
            // Restored state skips the animation and snaps the drawer closed, unless the layout
            // has room to keep it open.
            if (!mDrawerSlideDisabled) {
                mNavigationDrawer.close();
            }
        }
    }

    /**
     * Appends into legsList and never clears it. A null segment list adds nothing.
     */
    private void addNotificationEligbleLegsToList(List<ItineraryLeg> legsList, List<ItinerarySegment> segments) {
        if(segments != null) {
            for(ItinerarySegment segment : segments) {
                List<ItineraryLeg> legs = segment.getUpcomingLegs();
                for(ItineraryLeg leg : legs) {
                    boolean departureGreaterThan24hrBack = leg.isScheduledDepartureAfter24HoursAgo();
                    boolean departureLessThan48hrForward = leg.isScheduledDepartureBefore48HoursFromNow();
                    if(departureGreaterThan24hrBack && departureLessThan48hrForward) {
                        boolean isReceivingNotifications = leg.isReceivingNotifications();
                        if(!isReceivingNotifications) {
                            legsList.add(leg);
                        }
                    }
                }
            }
        }
    }

    /**
     * Fires off a subscription request for check in notifications if at least
     * one segment in the itinerary has another segment leaving from the
     * destination with at least 24 hours to spare and notifications are enabled.
     */
    private void subscribeToCheckInNotifications() {
        if (RalriRenConfig.hasFlightNotificationsEnabled(this)) {
            ItineraryDataController controller = new ItineraryDataController(MainActivity.this);
            controller.getUpcomingSegmentsWithMoreThanTwentyFourHoursBeforeNextSegment();
        }
    }

    /**
     * Event handler for the travel modes started event
     * @param travelModesStartEvent - the event
     */
    public void onEvent(final TravelModesDataEvents.TravelModesStartEvent travelModesStartEvent) {
        // only show the loading overlay if we aren't already refreshing
        if (!mPullToRefreshLayout.isRefreshing()) {
            showLoading(R.string.updating, false, RalriRenRequest.Type.TRAVEL_MODES.getServiceName());
        }
    }

    /**
     * Event handler for the travel mode data ready event
     * @param travelModesDataReadyEvent - the event
     */
    public void onEvent(final TravelModesDataEvents.DataReadyEvent travelModesDataReadyEvent) {
        // we got data
        mPullToRefreshLayout.setRefreshComplete();
        // update the time data was last successfully updated
        mPtrHeaderTransformer.setSubHeaderText(DateUtils.getFormattedUpdateTime(MainActivity.this, travelModesDataReadyEvent.updateTime));

        // if we have already shown a segment
        if (mSegment != null) {
            // and we haven't selected a segment (and there isn't one cached)
            if (TextUtils.isEmpty(RalriRenConfig.getLastTravelModeSegmentId(MainActivity.this))) {
                // check the loader for a new segment
                getSupportLoaderManager().restartLoader(LOADER_ID_TRAVEL_MODES, null, mTravelModeLoaderCallbacks);
            }
        }
    }

    /**
     * Event handler for the travel modes failure event
     * @param travelModesFailureEvent - the event
     */
    public void onEvent(final TravelModesDataEvents.TravelModesFailureEvent travelModesFailureEvent) {
        mPullToRefreshLayout.setRefreshComplete();
    }

    /**
     * Event handler for the travel modes finish event
     * @param travelModesFinishEvent - the event
     */
    public void onEvent(final TravelModesDataEvents.TravelModesFinishEvent travelModesFinishEvent) {
        // hide the loading overlay
        hideLoading();
    }

    /**
     * Receives event to indicate that new itinerary data is ready
     * @param event
     */
    public void onEvent(final ItineraryDataEvents.ItinerarySegmentListDataReadyEvent event) {
        // One reminder alarm per segment, keyed on its first leg.
        for(ItinerarySegment s : event.segments) {
            FlightReminderController.addAlarm(this, s.getFirstLeg());
        }
    }

    /**
     * Callback to indicate that the size of the heroes area has changed
     *
     * @param height the new height of the heroes area
     */
    @Override
    public void heroSizeChanged(int width, int height) {
        int actionBarHeight = getActionBarHeight();
        // calculate the current height of the navigation drawer
        int navigationDrawerHeight = Math.round(DRAWER_DP * (getResources().getDisplayMetrics().density));
        // extra height allowance
        int pixelsHeroes = Math.round(20 * (getResources().getDisplayMetrics().density));
        // calculate the remaining pixels on the screen
        int remainingPixelsOnScreen = mMainLayout.getMeasuredHeight() - actionBarHeight - height + pixelsHeroes;

        if (remainingPixelsOnScreen > navigationDrawerHeight) {
            mDrawerSlideDisabled = true;
            mNavigationDrawer.disableScrollMode();
        } else {
            mDrawerSlideDisabled = false;
            mNavigationDrawer.enableScrollMode();
        }
    }
}
