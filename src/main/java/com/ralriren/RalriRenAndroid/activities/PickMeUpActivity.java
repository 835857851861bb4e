/*
 * Shows a shareable pick-up URL for one trip segment and lets the user copy or send it. onCreate
 * reads the origin and segment ID from the launching intent, asks TravelModesDataController for
 * that segment, and registers on the default EventBus. The answer comes back later through
 * onEvent, which builds the URL, stores it in mUrl and binds it to the text view. mUrl is the
 * state shared by the copy-on-tap listener and onSendTapped. Up navigation returns to the main
 * screen or to the trip detail screen, depending on the origin.
 */
package com.ralriren.RalriRenAndroid.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.controllers.TravelModesDataController;
import com.ralriren.RalriRenAndroid.data.events.TravelModesDataEvents;
import com.ralriren.RalriRenAndroid.utilities.ZenriRelManager;
import com.ralriren.RalriRenAndroid.utilities.SharingUtils;

import de.greenrobot.event.EventBus;

public class PickMeUpActivity extends BaseActivity {
    public static final String INTENT_KEY_SEGMENT_ID = "segmentId";
    public static final String INTENT_KEY_ORIGIN = "com.ralriren.RalriRenAndroid.Origin";
    public static final int ORIGIN_TRAVEL_MODE = 1;
    public static final int ORIGIN_MY_TRIPS = 2;
    public static final String INTENT_KEY_ITINERARY_RECORD_LOCATOR = "com.ralriren.RalriRenAndroid.ItineraryRecordLocator";

    private final static String TAG = PickMeUpActivity.class.getSimpleName();

    private int mOrigin;
    private String mItineraryRecordLocator;
    private TextView mUrlView;
    private String mUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_me_up);

        setActionBarTitle(R.string.pick_me_up_title);

        Intent intent = getIntent();

        // Get origin data
        mOrigin = intent.getIntExtra(INTENT_KEY_ORIGIN, 0);
        // getIntExtra falls back to 0 when the extra is absent, so a missing origin fails here.
        // Any non-zero value passes, including values other than ORIGIN_TRAVEL_MODE and
        // ORIGIN_MY_TRIPS.
        if (mOrigin == 0) {
            throw new IllegalStateException("Non-zero origin expected.");
        }

        // Get segment ID
        String segmentId = intent.getStringExtra(INTENT_KEY_SEGMENT_ID);
        if (segmentId == null) {
            throw new IllegalStateException("Non-null Segment ID expected.");
        }

        // This may be null; it is only read when navigating up to the trip detail screen for
        // ORIGIN_MY_TRIPS.
        mItineraryRecordLocator = intent.getStringExtra(INTENT_KEY_ITINERARY_RECORD_LOCATOR);

        mUrlView = (TextView) findViewById(R.id.pick_me_up_url);

        // Get travel data
        TravelModesDataController controller = new TravelModesDataController(this);
        // Nothing is returned here; the segment arrives asynchronously as a DataReadyEvent handled
        // by onEvent.
        controller.getTravelMode(segmentId);

        // Register component as an event subscriber
        EventBus.getDefault().register(this);
    }

    /**
     * The default EventBus keeps a reference to each registered subscriber, so unregistering stops
     * events from reaching a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        // Cancel event registration.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    protected String getAnalyticsViewName() {
        // Any origin other than ORIGIN_TRAVEL_MODE is labelled My Trips; for example, origin 2
        // gives "My Trips: Pick me up".
        return String.format("%s: Pick me up", mOrigin == ORIGIN_TRAVEL_MODE ? "Travel Mode" : "My Trips");
    }

    @Override
    public String getAnalyticsPageName() {
        return "pick_me_up";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            return navigateToOrigin();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true even when the origin matches neither constant, so the Home item is consumed
     * without navigating.
     */
    protected boolean navigateToOrigin() {
        // Navigate based on origin.
        if (mOrigin == ORIGIN_TRAVEL_MODE) {
            NavUtils.navigateUpTo(this, new Intent(this, MainActivity.class));
        } else if (mOrigin == ORIGIN_MY_TRIPS) {
            Intent upIntent = new Intent(this, UpcomingTripDetailActivity.class);
            // The stored record locator is passed on so the detail screen can reopen the same
            // itinerary.
            upIntent.putExtra("com.ralriren.RalriRenAndroid.RecordLocator", mItineraryRecordLocator);

            NavUtils.navigateUpTo(this, upIntent);
        }

        return true;
    }

    /**
     * This runs only after onEvent has set mUrl. The listener reads mUrl at click time, so a later
     * event changes what gets copied.
     */
    private void updateView() {
        mUrlView.setText(mUrl);
        mUrlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copy the URL to the clipboard
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Jet Blue - Pick Me Up", mUrl);
                clipboard.setPrimaryClip(clip);
                Toast toast = Toast.makeText(view.getContext(), R.string.pick_me_up_clipped, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    /**
     * Until the data event has set the URL, mUrl is null and nothing is shared.
     */
    public void onSendTapped(View view) {
        if (mUrl == null) {
            return;
        }
        // The URL is inserted into the localized share message template.
        String message = getString(R.string.pick_me_up_message, mUrl);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(shareIntent);

        // Tracking
        ZenriRelManager.INSTANCE.trackPickMeUp(this, getAnalyticsPageName());
    }

    /**
     * Handles {@link com.ralriren.RalriRenAndroid.data.events.TravelModesDataEvents.DataReadyEvent} being posted.
     *
     * @param event The event.
     */
    public void onEvent(TravelModesDataEvents.DataReadyEvent event) {
        // Populate fields
        if (event.segment != null) {
            // Generate the sharing message
            SharingUtils.SharingMessageGenerator messageGenerator = new SharingUtils.SharingMessageGenerator(this, event.segment);
            // A DataReadyEvent with a null segment is ignored, which leaves any earlier URL and
            // view state in place.
            mUrl = messageGenerator.getPickMeUpUrl();
            updateView();
        }
    }
}
