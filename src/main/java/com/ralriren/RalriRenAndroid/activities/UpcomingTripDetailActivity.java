/*
 * Shows the upcoming legs of one itinerary, found by a record locator extra, as swipeable pages
 * with a dot indicator. onCreate loads the itinerary through ItineraryDataController and its
 * listener. The first load with legs fills the adapter and asks the controller for a refresh, and
 * each resume asks again. Refresh outcomes come back over the default EventBus, and each path that
 * ends a refresh calls notifyLoadComplete so the pages' refresh state is cleared. The activity
 * finishes itself if the first load brings no itinerary or no legs.
 */
package com.ralriren.RalriRenAndroid.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.controls.UpcomingTripLegDetailFragment;
import com.ralriren.RalriRenAndroid.data.controllers.ItineraryDataController;
import com.ralriren.RalriRenAndroid.data.controllers.ItinerarySearchDataController;
import com.ralriren.RalriRenAndroid.data.events.ItineraryDataEvents;
import com.ralriren.RalriRenAndroid.data.model.Itinerary;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.data.local.model.User;
import com.ralriren.RalriRenAndroid.utilities.JBAlert;
import com.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

public class UpcomingTripDetailActivity extends BaseActivity {
	private Itinerary mItinerary;
	private String mItineraryRecordLocator;
	private UpcomingTripLegDetailFragmentAdapter mAdapter;
	/**
	 * Set once the first itinerary with legs has arrived. Until then, a null or leg-less result
	 * finishes the activity.
	 */
	private boolean mHaveChecksAndTracksBeenDoneOnce = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bundle = this.getIntent().getExtras();
		// Both the extras bundle and the record locator are required. Missing either throws
		// IllegalStateException before any view is built.
		if (bundle == null) {
			throw new IllegalStateException("Bundle expected for UpcomingTripDetailActivity.");
		} else {
			this.mItineraryRecordLocator = bundle.getString("com.ralriren.RalriRenAndroid.RecordLocator");
			if (this.mItineraryRecordLocator == null) {
				throw new IllegalStateException("Non-null Itinerary record locator expected.");
			}
		}
		
		this.setContentView(R.layout.upcoming_trip_detail);
		this.setActionBarTitle(R.string.mytrips_title);
		
		ViewPager pager = (ViewPager)this.findViewById(R.id.pager);
		CirclePageIndicator indicator = (CirclePageIndicator)this.findViewById(R.id.indicator);
		
		// The adapter starts with no legs, so the pager has zero pages until the listener supplies
		// them.
		this.mAdapter = new UpcomingTripLegDetailFragmentAdapter(this.getSupportFragmentManager(), indicator, this.getCurrentUser());
		pager.setAdapter(this.mAdapter);
		indicator.setViewPager(pager);
		
		ItineraryDataController controller = new ItineraryDataController(this);
		controller.getItinerary(mItineraryRecordLocator, mItinerarySearchDataListener);
		
		EventBus.getDefault().register(this);
	}
	
	/**
	 * Asks for a refresh on each resume once data is ready. The adapter is built in onCreate, so
	 * it exists even before any itinerary has arrived.
	 */
	@Override
	protected void onResumeDataReady() {
		super.onResumeDataReady();
		this.updateItinerary(false);
	}
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	public void updateItinerary(boolean isUserRequestedRefresh) {
		// A refresh needs both the record locator and the primary passenger's last name. Without
		// an itinerary or a passenger, the pages are told at once that loading is done.
		if (this.mItinerary != null && this.mItinerary.getPrimaryPassenger() != null) {
			ItineraryDataController controller = new ItineraryDataController(this);
			controller.updateItinerary(this.mItinerary.getRecordLocator(), this.mItinerary.getPrimaryPassenger().getLastName(), isUserRequestedRefresh);
		} else {
			this.mAdapter.notifyLoadComplete();
		}
	}
	
	public void onEvent(final ItineraryDataEvents.UpdateItinerarySuccessEvent event) {
		this.mAdapter.notifyLoadComplete();
	}
	
	public void onEvent(final ItineraryDataEvents.UpdateItineraryFailureEvent event) {
		this.mAdapter.notifyLoadComplete();
		
		// Failure events can arrive while the activity is paused. The alert is shown only when
		// resumed, but the pages are released from loading either way.
		if (this.mResumed) { 
			JBAlert.newInstance(this, event.message).setIsError(true, this.getAnalyticsPageName()).show(this.getSupportFragmentManager(), "itineraryError");
		}
	}
	
	private final ItinerarySearchDataController.ItinerarySearchDataListener mItinerarySearchDataListener = new ItinerarySearchDataController.ItinerarySearchDataListener() {
		@Override
		public void onStart() {}

		@Override
		public void onFinish() {}

		@Override
		public void onItineraryDataReady(Itinerary itinerary, String confirmationNumber, String lastName, Date retrievalTime) {
			// A null result after a successful first load is ignored, which keeps the pages
			// already shown.
			if (itinerary == null) {
				if (!mHaveChecksAndTracksBeenDoneOnce) {
					//if we have never loaded an itinerary, finish this activity
					finish();
				}
			} else {
				mItinerary = itinerary;
				
				List<ItineraryLeg> legs = itinerary.getUpcomingLegs();
				mAdapter.setUpcomingItineraryLegs(legs);
				
				if (!mHaveChecksAndTracksBeenDoneOnce) {
					if (legs != null && legs.size() != 0) {
						ItineraryLeg legToUse = legs.get(0);
						// The first load with legs triggers one refresh; later loads only replace
						// the legs.
						UpcomingTripDetailActivity.this.updateItinerary(false);
						 
						mHaveChecksAndTracksBeenDoneOnce = true;
					} else {
						finish();
					}
				}
			}
		}

		@Override
		public void onItineraryFailure(String error) {}
	};
	
	@Override
	protected String getAnalyticsViewName() {
		return "My trips: Upcoming detail";
	}
	
	@Override
	public String getAnalyticsPageName() {
		return null;
	}
	
	static class UpcomingTripLegDetailFragmentAdapter extends FragmentStatePagerAdapter {
		private List<ItineraryLeg> mItineraryLegs;
		/**
		 * Caches fragments by page position so that setUpcomingItineraryLegs and
		 * notifyLoadComplete can reach pages already made.
		 */
		private final SparseArray<UpcomingTripLegDetailFragment> mFragments = new SparseArray<UpcomingTripLegDetailFragment>();
		private final CirclePageIndicator mIndicator;
		private final User mUser;
		
		public UpcomingTripLegDetailFragmentAdapter(FragmentManager fragmentManager, CirclePageIndicator indicator, User user) {
			super(fragmentManager);
			this.mIndicator = indicator;
			this.mUser = user;
		}
		
		public void setUpcomingItineraryLegs(List<ItineraryLeg> itineraryLegs) {
			boolean fixUpCurrentLegFragmentLegIds = false;
			// Existing fragments are retargeted only when an earlier non-empty list was set. For
			// example, with old legs [A, B] and new legs [C, D], the cached page 0 gets C's id and
			// page 1 gets D's.
			if (mItineraryLegs != null && mItineraryLegs.size() > 0) {
				fixUpCurrentLegFragmentLegIds = true;
			}
			this.mItineraryLegs = itineraryLegs;
			if (fixUpCurrentLegFragmentLegIds) {
				int len = itineraryLegs.size();
				for (int i = 0; i < len; i++) {
					UpcomingTripLegDetailFragment fragment = this.mFragments.get(i);
					if (fragment != null) {
						fragment.setItineraryLegId(itineraryLegs.get(i).getId());
					}
				}
			}
			// notifyDataSetChanged updates the page count, and invalidate redraws the indicator
			// dots to match.
			this.notifyDataSetChanged();
			this.mIndicator.invalidate();
		}
		
		public void notifyLoadComplete() {
			if (this.mFragments != null) {
				for (int i = 0; i < this.mFragments.size(); i++) {
					UpcomingTripLegDetailFragment fragment = this.mFragments.get(i);
					if (fragment != null) {
						fragment.setRefreshComplete();
					}
				}
			}
		}
		
		@Override
		public UpcomingTripLegDetailFragment getItem(int position) {
			// Returns the cached fragment for a position, creating it from that leg and the user
			// on the first request.
			UpcomingTripLegDetailFragment item = this.mFragments.get(position);
			
			if (item == null) {
				item = UpcomingTripLegDetailFragment.newInstance(this.mItineraryLegs.get(position), this.mUser);
				this.mFragments.put(position, item);
			}
			
			return item;
		}
		
		/**
		 * Reports zero pages until legs are set.
		 */
		@Override
		public int getCount() {
			return mItineraryLegs != null ? mItineraryLegs.size() : 0;
		}
	}
}
