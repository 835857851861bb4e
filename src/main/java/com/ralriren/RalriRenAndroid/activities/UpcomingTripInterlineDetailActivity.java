/*
 * Shows one upcoming interline trip as a list with a header, a bottom share button and a
 * last-updated timestamp, with pull-to-refresh on the list. onCreate reads the record locator from
 * the launching intent, and loadItinerary fetches the itinerary through ItineraryDataController.
 * The listener's onItineraryDataReady then fills mItinerary, the header, the adapter and the
 * timestamp text. A pull asks the controller to update the trip, and the activity, registered on
 * the EventBus, closes the refresh indicator in its update success and failure handlers; on
 * success it runs loadItinerary again. A warning alert is shown once, with its flag kept in the
 * saved state, and the Facebook session callback is attached between onStart and onStop.
 */
package com.ralriren.RalriRenAndroid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Session;
import com.flurry.android.FlurryAgent;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.adapters.InterlineFlightDetailAdapter;
import com.ralriren.RalriRenAndroid.controls.RalriRenHeaderTransformer;
import com.ralriren.RalriRenAndroid.controls.TripDetailListHeader;
import com.ralriren.RalriRenAndroid.data.controllers.ItineraryDataController;
import com.ralriren.RalriRenAndroid.data.controllers.ItinerarySearchDataController;
import com.ralriren.RalriRenAndroid.data.events.ItineraryDataEvents;
import com.ralriren.RalriRenAndroid.data.model.Itinerary;
import com.ralriren.RalriRenAndroid.utilities.DateUtils;
import com.ralriren.RalriRenAndroid.utilities.JBAlert;
import com.ralriren.RalriRenAndroid.utilities.SharingUtils;

import de.greenrobot.event.EventBus;

import java.util.Date;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class UpcomingTripInterlineDetailActivity extends BaseActivity {
	
	// Views
	private ListView mListView;
	/**
	 * Added above the adapter's rows and filled by populateUpcoming once the itinerary arrives.
	 */
	private TripDetailListHeader mListHeader;
	/**
	 * Share button; it stays hidden until an itinerary has been delivered, because
	 * bottomButtonTapped dereferences mItinerary.
	 */
	private Button mButton;
	private View mDivider;
	private TextView mTimestampTextView;
	
	// Pull to refresh
	private PullToRefreshLayout mPullToRefreshLayout;
	/**
	 * Kept as a field so onItineraryDataReady can put the same last-update text into the pull
	 * header that goes into mTimestampTextView.
	 */
	private RalriRenHeaderTransformer mPtrHeaderTransformer;

	// Data
	private Itinerary mItinerary;
	private InterlineFlightDetailAdapter mAdapter;
	/**
	 * Sets up the Facebook session in onCreate and opens the share chooser in bottomButtonTapped.
	 */
	private final SharingUtils mSharingUtils = new SharingUtils();
	
	// State tracking
	private boolean mShownAlert;
	
	// Facebook
	private Session.StatusCallback mStatusCallback;
	
	/****************
	 * LIFETIME *
	 ****************/
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_with_bottom_button);
		
		mButton = (Button) findViewById(R.id.button);
        mButton.setText(R.string.share);
        mDivider = findViewById(R.id.divider);
        mTimestampTextView = (TextView) findViewById(R.id.timestamp_text);
		
        // Hiding the share button and divider until onItineraryDataReady shows them keeps the
        // share action from running while mItinerary is still null.
        mButton.setVisibility(View.GONE);
        mDivider.setVisibility(View.GONE);
        mTimestampTextView.setVisibility(View.VISIBLE);
        
		// Set up the ActionBar PullToRefreshLayout
        mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.ptr_layout);
        
        mPtrHeaderTransformer = new RalriRenHeaderTransformer();
        
        ActionBarPullToRefresh.from(this)
                .options(Options.create()
                		.headerLayout(R.layout.ptr_header)
                		.headerTransformer(mPtrHeaderTransformer)
                    .build())
                .theseChildrenArePullable(R.id.list)
                .listener(new OnRefreshListener() {
					@Override
					public void onRefreshStarted(View view) {
						// An update needs both the record locator and the primary passenger's last
						// name. Without them no update is started and no event will arrive, so the
						// indicator must be closed here or it would spin forever.
						if(mItinerary != null && mItinerary.getPrimaryPassenger() != null){
							FlurryAgent.logEvent("My trips: Upcoming interline pull To refresh");
				        	ItineraryDataController controller = new ItineraryDataController(UpcomingTripInterlineDetailActivity.this);
				        	controller.updateItinerary(mItinerary.getRecordLocator(), 
				        			mItinerary.getPrimaryPassenger().getLastName(), true);	        	
						} else {
							// Can't update without names
							mPullToRefreshLayout.setRefreshComplete();
						}
					}
                })
                .setup(mPullToRefreshLayout);

		// Set up the list
		mListView = (ListView) findViewById(R.id.list);
		mAdapter = new InterlineFlightDetailAdapter(this);
		// The header is added before setAdapter, which older ListView versions require.
		mListHeader = new TripDetailListHeader(this, null);
		mListView.addHeaderView(mListHeader);
		mListView.setAdapter(mAdapter);
		
		// ActionBar
		setActionBarTitle(R.string.mytrips_title);		
		
		// Attempt to restore existing state
		if(savedInstanceState != null){
			// The key matches the one written in onSaveInstanceState, so a recreated screen, for
			// example after rotation, does not show the warning again.
			mShownAlert = savedInstanceState.getBoolean("hasShownAlert");
		}
		
		// Facebook
		mStatusCallback = mSharingUtils.setupFacebookSession(this, null, false, savedInstanceState);
		
		// Get the data
		loadItinerary();
		
		// Register event bus
		EventBus.getDefault().register(this);
	}
	
	@Override
	protected void onResume(){
    	super.onResume(); 
    	// The alert is shown only on the first resume of this instance, or of a restored one whose
    	// saved flag is false.
    	if(!mShownAlert){
    		JBAlert.newInstance(this, 
        			getString(R.string.attention), 
        			getString(R.string.interline_alert))
        			.setIsError(true, getAnalyticsPageName())
        			.show(getSupportFragmentManager(), "");
        	mShownAlert = true;
    	}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Paired with removeCallback in onStop, so the callback is attached only while the
		// activity is visible.
		Session.getActiveSession().addCallback(mStatusCallback);
	}

	@Override
	public void onStop() {
		super.onStop();
		Session.getActiveSession().removeCallback(mStatusCallback);
	}
	
	@Override
	protected void onDestroy(){
		// Unregistering stops update events from reaching a destroyed activity and its views.
		EventBus.getDefault().unregister(this);
		
		super.onDestroy();
	}	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result to the Facebook session so a login it started can complete.
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("hasShownAlert", mShownAlert);
		// The session is saved with the state and handed back to setupFacebookSession through
		// savedInstanceState in onCreate.
		Session.saveSession(Session.getActiveSession(), outState);
	}
	
	/****************
	 * DATA *
	 ****************/
	
	private void loadItinerary() {
		// Get our search criteria
		String confirmationNumber = getIntent().getStringExtra("com.ralriren.RalriRenAndroid.RecordLocator");
		
		// Initialize the data controller
		ItineraryDataController controller = new ItineraryDataController(this);
		
		// Wire up the listener
		final ItinerarySearchDataController.ItinerarySearchDataListener listener = new ItinerarySearchDataController.ItinerarySearchDataListener() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onItineraryFailure(String message) {
				
			}
			
			@Override
			public void onItineraryDataReady(Itinerary itinerary,
					String confirmationNumber, String lastName, Date updateTime) {
				// This runs for the first load and again after each successful pull refresh, so
				// each of these views is overwritten with the latest itinerary.
				mItinerary = itinerary;
				mListHeader.populateUpcoming(itinerary);
				mAdapter.setItinerary(itinerary);
				mButton.setVisibility(View.VISIBLE);
                mDivider.setVisibility(View.VISIBLE);
                // The timestamp is updated only when an itinerary came back.
                if(mItinerary != null){
                	ItineraryDataController itineraryController = new ItineraryDataController(UpcomingTripInterlineDetailActivity.this);
                	// See if there's an updated time saved specifically for this pnr and lname
	                Date lastUpdate = mItinerary.getPrimaryPassenger() == null ? null
	                		: itineraryController.getLastUpdate(mItinerary.getRecordLocator(), mItinerary.getPrimaryPassenger().getLastName());
	                // A missing or zero per-trip time falls back to the user-level time. For
	                // example, if getLastUpdate for the record locator and name returns new
	                // Date(0) and a user is signed in, getLastUpdate(getCurrentUser()) is used
	                // instead.
	                if((lastUpdate == null || lastUpdate.getTime() == 0) && getCurrentUser() != null){
	                	// Didn't get a time, resort to the last update time stored for the user
	                	lastUpdate = itineraryController.getLastUpdate(getCurrentUser());
	                }
	                // One formatted string feeds both the pull-header sub-text and the on-screen
	                // timestamp, so the two always agree.
	                String timeText = DateUtils.getFormattedUpdateTime(UpcomingTripInterlineDetailActivity.this, lastUpdate);
	                
	                mPtrHeaderTransformer.setSubHeaderText(timeText);
	                mTimestampTextView.setText(timeText);
                }
			}
			
			@Override
			public void onFinish() {
				
			}
		};
				
		// Pull the info we need
		controller.getItinerary(confirmationNumber, listener);
	}
	
	/****************
	 * OVERRIDES *
	 ****************/
	@Override
	protected String getAnalyticsViewName(){
		return "My trips: Interline detail";
	}
	
	@Override
	public String getAnalyticsPageName() {
		return "my_trips:interline_detail";
	}

	@Override
	protected View getAnalyticsContentView() {
		return findViewById(R.id.list);
	}
	
	/****************
	 * ACTIONS *
	 ****************/

    public void bottomButtonTapped(View v){
    	// Shares only the next upcoming segment of the loaded itinerary.
    	mSharingUtils.shareItineraryChooser(mItinerary.getNextUpcomingSegment());
    }
    
    /****************
  	 * EVENTS
  	 ****************/
  	public void onEvent(ItineraryDataEvents.UpdateItinerarySuccessEvent event) {
  		// data updated, dismiss pullToRefresh
  		mPullToRefreshLayout.setRefreshComplete();
  		
  		// Update the info
  		loadItinerary();
  	}
  	  	
  	/**
  	 * The indicator is closed in every case, but the error alert appears only when mResumed is
  	 * true, so a backgrounded screen gets no dialog.
  	 */
  	public void onEvent(ItineraryDataEvents.UpdateItineraryFailureEvent event) {
  		// data update failed, dismiss pullToRefresh
  		mPullToRefreshLayout.setRefreshComplete();
  		
  		if(mResumed)
	  	  	JBAlert.newInstance(this, event.message)
	  	  		.setIsError(true, getAnalyticsPageName())
	  	  		.show(getSupportFragmentManager(), "itineraryError");
  	}
    
}
