/*
 * Shows a pager of flight legs, one fragment per leg, with buttons to toggle the selected leg on
 * the watch list and to sign it up for status notifications. Legs arrive through a sticky EventBus
 * event delivered at registration, and a later flight search success event can replace them. Both
 * buttons read and act on the selected leg, which is tracked on each page change and each leg
 * event. The last pager position is saved across recreation and takes precedence over the event's
 * position when it is non-zero.
 */
package com.ralriren.RalriRenAndroid.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.controls.FlightStatusDetailFragment;
import com.ralriren.RalriRenAndroid.data.controllers.FlightStatusDataController;
import com.ralriren.RalriRenAndroid.data.controllers.NotificationController;
import com.ralriren.RalriRenAndroid.data.controllers.legacy.WatchListController;
import com.ralriren.RalriRenAndroid.features.settings.SettingsActivity;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.networking.RalriRenRequest;
import com.ralriren.RalriRenAndroid.utilities.ZenriRelManager;
import com.ralriren.RalriRenAndroid.utilities.DateUtils;
import com.ralriren.RalriRenAndroid.utilities.JBAlert;
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig;
import com.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

public class FlightStatusDetailActivity extends BaseActivity {

    private static final String BUNDLE_KEY_LAST_PAGER_POSITION = "lastPagerPosition";

    private static final String TAG_ERROR_DIALOG = "errorDialog";

    private ViewPager mViewPager;
    private FlightStatusDetailFragmentAdapter mFlightStatusDetailFragmentAdapter;
    private Button mWatchListButton;
    private Button mNotificationsButton;
    private TextView mTimestampTextView;

    private WatchListController mWatchListController;

    /**
     * Leg shown on the current page; set on page changes and leg events, and read by both buttons
     * and by updateLegs.
     */
    private ItineraryLeg mCurrentFlightLegSelected;

    /**
     * Page index to restore after recreation; 0 also stands for no saved position.
     */
    private int mLastPagerPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mWatchListController = new WatchListController(this);

        setContentView(R.layout.flight_status_detail_container);
        setActionBarTitle(R.string.flight_status);

        mViewPager = (ViewPager) findViewById(R.id.pager);

        CirclePageIndicator titleIndicator = (CirclePageIndicator) findViewById(R.id.indicator);

        mFlightStatusDetailFragmentAdapter = new FlightStatusDetailFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mFlightStatusDetailFragmentAdapter);
        titleIndicator.setViewPager(mViewPager);

        titleIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                mLastPagerPosition = position;
                // getItem builds a new fragment here just to read back the leg at this position.
                mCurrentFlightLegSelected = ((FlightStatusDetailFragment) mFlightStatusDetailFragmentAdapter.getItem(position)).getFlightLeg();
                updateWatchListButton();
                updateNotificationsButton();
            }
        });

        mWatchListButton = (Button) findViewById(R.id.save_to_my_watchlist);
        mNotificationsButton = (Button) findViewById(R.id.receive_notifications);
        mTimestampTextView = (TextView) findViewById(R.id.timestamp_text);

        // Restored before registerSticky below so the first leg event can return to the same page.
        if (savedInstanceState != null) {
            mLastPagerPosition = savedInstanceState.getInt(BUNDLE_KEY_LAST_PAGER_POSITION, 0);
        }

        // Finishes when no sticky leg event has been posted; registration below still runs.
        if (EventBus.getDefault().getStickyEvent(FlightStatusDetailEvent.class) == null) {
            finish();
        }
        // registerSticky hands the latest sticky FlightStatusDetailEvent to onEvent immediately,
        // so it must come after the pager and buttons are bound.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    protected void onDestroy() {
        // Unregister so the bus keeps no reference to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** {@inheritDoc} */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(BUNDLE_KEY_LAST_PAGER_POSITION, mLastPagerPosition);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /** {@inheritDoc} */
    @Override
    protected String getAnalyticsViewName() {
        return "Flight status: Flight detail";
    }

    /** {@inheritDoc} */
    @Override
    public String getAnalyticsPageName() {
        return null;
    }

    @SuppressWarnings("unused")
    public void onEvent(FlightStatusDetailEvent event) {
        List<ItineraryLeg> itineraryLegs = event.itineraryLegs;
        mFlightStatusDetailFragmentAdapter.setFlightLegs(itineraryLegs);
        // A saved position wins unless it is 0: saved 2 with event 1 opens page 2, while saved 0
        // with event 1 opens page 1.
        int position = mLastPagerPosition != 0 ? mLastPagerPosition : event.position;
        mViewPager.setCurrentItem(position);
        // Read the leg from the list directly, since asking the adapter would build a new
        // fragment.
        mCurrentFlightLegSelected = itineraryLegs.get(position);
        updateWatchListButton();
        updateNotificationsButton();
    }

    /**
     * Starts a flight search for the selected leg with a fresh controller; the search success
     * handler below takes the first segment's legs.
     */
    public void updateLegs() {
        FlightStatusDataController controller = new FlightStatusDataController(this);
        controller.search(mCurrentFlightLegSelected);
    }

    /**
     * Shows the formatted update time, and is skipped while the timestamp view is null.
     */
    public void setRefreshTime(Date date){
        if(mTimestampTextView != null){
            mTimestampTextView.setText(DateUtils.getFormattedUpdateTime(this, date));
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(FlightStatusDataController.FlightStatusSearchByFlightSuccessEvent event) {
        List<List<ItineraryLeg>> segmentListOfFlightLegLists = event.segmentListOfFlightLegLists;
        // Only the first segment's leg list replaces the pager contents; null or empty results
        // leave the pages and the selected leg as they are.
        if (segmentListOfFlightLegLists != null && segmentListOfFlightLegLists.size() > 0) {
            mFlightStatusDetailFragmentAdapter.setFlightLegs(segmentListOfFlightLegLists.get(0));
        }
    }

    /**
     * The label follows the selected leg's watch-list flag: remove when the leg is on the list,
     * save otherwise.
     */
    private void updateWatchListButton() {
        mWatchListButton.setText(mCurrentFlightLegSelected.isInWatchList()
                ? R.string.flight_status_detail_remove_from_watchlist
                : R.string.flight_status_detail_save_to_watchlist);
    }

    private void updateNotificationsButton() {
        // Disabled once the leg already receives notifications, so a second sign-up cannot be
        // started.
        mNotificationsButton.setEnabled(!mCurrentFlightLegSelected.isReceivingNotifications());
    }

    /**
     * Subscribes the selected leg when the app config allows flight notifications, showing loading
     * until the controller answers; otherwise shows a dialog whose second button opens settings.
     */
    public void receiveNotificationsClicked(View view) {
        if (RalriRenConfig.hasFlightNotificationsEnabled(this)) {
            showLoading(true, RalriRenRequest.Type.FLIGHT_STATUS_NOTIFICATION_SIGNUP.getServiceName());
            final NotificationController controller = new NotificationController(this);
            controller.subscribeForFlightStatus(mCurrentFlightLegSelected, new NotificationController.NotificationRequestListener() {

                @Override
                public void onSuccess() {
                    // Success hides loading, re-reads the leg's notification flag for the button,
                    // records analytics and shows a long toast.
                    hideLoading();
                    updateNotificationsButton();
                    ZenriRelManager.INSTANCE.trackFlightStatusNotification(FlightStatusDetailActivity.this, getAnalyticsPageName(), mCurrentFlightLegSelected);
                    Toast.makeText(getApplicationContext(),
                            R.string.flight_status_detail_successful_notification_signup_message,
                            Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFailure() {
                    // Failure hides loading and shows a generic error alert.
                    hideLoading();
                    JBAlert.newInstance(getApplicationContext(),
                            R.string.generic_error_title,
                            R.string.generic_error_message)
                            .setIsError(true, getAnalyticsPageName())
                            .show(getSupportFragmentManager(), "flight_status_notifications");
                }
            });
        } else {
            JBAlert.newInstance(this,
                    getString(R.string.sorry),
                    getString(R.string.flight_status_error_notifications),
                    getString(R.string.OK),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    },
                    getString(R.string.settings_title),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(FlightStatusDetailActivity.this, SettingsActivity.class));
                        }
                    })
                    .setIsError(true, getAnalyticsPageName())
                    .show(getSupportFragmentManager(), TAG_ERROR_DIALOG);
        }
    }

    public void saveToMyWatchlistClicked(View view) {
        // Toggles watch-list membership through the controller; analytics records only additions,
        // and the label is then re-read from the leg.
        if (mCurrentFlightLegSelected.isInWatchList()) {
            mWatchListController.removeFlight(mCurrentFlightLegSelected);
        } else {
            mWatchListController.addFlight(mCurrentFlightLegSelected);
            ZenriRelManager.INSTANCE.trackFlightStatusWatchlist(this, getAnalyticsPageName(), mCurrentFlightLegSelected);
        }
        updateWatchListButton();
    }

    /**
     * FragmentPagerAdapter keeps created fragments, so each new leg list after the first gets new
     * item ids, and notifyDataSetChanged rebuilds the pages from the new legs.
     */
    class FlightStatusDetailFragmentAdapter extends FragmentPagerAdapter {

        /**
         * Null until the first setFlightLegs call, and getCount reports no pages until then.
         */
        private List<ItineraryLeg> mFlightLegs;

        /**
         * Bumped on each replacement after the first list, so the first list's ids equal plain
         * positions.
         */
        private int mGeneration;

        public FlightStatusDetailFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setFlightLegs(List<ItineraryLeg> legs) {
            if (mFlightLegs != null) {
                mGeneration++;
            }
            mFlightLegs = legs;
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            // Generation goes in the high 32 bits and position in the low bits: generation 1,
            // position 2 gives 4294967298, distinct from every earlier page's id.
            // FragmentPagerAdapter looks up existing fragments by this id, so new ids keep it from
            // reattaching old fragments.
            return ((long) mGeneration << 32) | position;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop every page on notifyDataSetChanged and
            // instantiate them again.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its own leg plus the list's last leg.
            return FlightStatusDetailFragment.newInstance(mFlightLegs.get(position), mFlightLegs.get(mFlightLegs.size() - 1));
        }

        @Override
        public int getCount() {
            return mFlightLegs != null ? mFlightLegs.size() : 0;
        }

    }

    /**
     * Sticky event carrying the legs to page through and the page to open; its constructor is
     * package-private, so only code in this package can create one.
     */
    public static class FlightStatusDetailEvent {

        public final List<ItineraryLeg> itineraryLegs;
        public final int position;

        FlightStatusDetailEvent(List<ItineraryLeg> legs, int position) {
            this.itineraryLegs = legs;
            this.position = position;
        }
    }
}
