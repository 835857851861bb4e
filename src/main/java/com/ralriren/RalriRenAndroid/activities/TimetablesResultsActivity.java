/*
 * Shows the timetable results passed in the launching intent as one swipeable page for departures
 * and, when a return date was sent, a second page for returns. onCreate reads the query, the
 * airports, the dates and the filter from the extras, builds TimetablesFragmentAdapter over them
 * and wires up the pager and its dot indicator. The all-flights radio group re-filters the pages
 * through the adapter. It refuses non-stop only when the query has no non-stop flights.
 */
package com.ralriren.RalriRenAndroid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.controls.TimetableFragment;
import com.ralriren.RalriRenAndroid.data.TimetableQuery;
import com.ralriren.RalriRenAndroid.data.model.Airport;
import com.ralriren.RalriRenAndroid.utilities.JBAlert;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Date;

public class TimetablesResultsActivity extends BaseActivity {
	public static final String BUNDLE_KEY_TIMETABLE_QUERY_DATA = "com.ralriren.RalriRenAndroid.TimetableQueryData";
	public static final String BUNDLE_KEY_ORIGIN_AIRPORT = "com.ralriren.RalriRenAndroid.OriginAirport";
	public static final String BUNDLE_KEY_DEPART_DATE_MILLISECONDS = "com.ralriren.RalriRenAndroid.DepartDate";
	public static final String BUNDLE_KEY_DESTINATION_AIRPORT = "com.ralriren.RalriRenAndroid.DestinationAirport";
	public static final String BUNDLE_KEY_RETURN_DATE_MILLISECONDS = "com.ralriren.RalriRenAndroid.ReturnDate";
	public static final String BUNDLE_KEY_IS_ALL_FLIGHTS = "com.ralriren.RalriRenAndroid.IsAllFlights";
	
	private TimetableQuery mTimetableQuery;
	private RadioGroup mAllFlightsRadioGroup;
	private ViewPager mPager;
	private CirclePageIndicator mIndicator;
	private Airport mOriginAirport;
	private Airport mDestinationAirport;
	private Date mDepartDate;
	private Date mReturnDate;
	private boolean mIsAllFlights;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.setContentView(R.layout.timetables_results);
        this.setActionBarTitle(R.string.timetables_results_title);
        
        this.mAllFlightsRadioGroup = (RadioGroup) this.findViewById(R.id.all_flights_group);
        mPager = (ViewPager)this.findViewById(R.id.pager);
        mIndicator = (CirclePageIndicator)this.findViewById(R.id.indicator);
        
        Intent intent = this.getIntent();
        this.mTimetableQuery = (TimetableQuery) intent.getParcelableExtra(BUNDLE_KEY_TIMETABLE_QUERY_DATA);
        this.mOriginAirport = (Airport) intent.getParcelableExtra(BUNDLE_KEY_ORIGIN_AIRPORT);
        // A missing depart extra yields the epoch date, because the default is 0 milliseconds.
        this.mDepartDate = new Date(intent.getLongExtra(BUNDLE_KEY_DEPART_DATE_MILLISECONDS, 0));
        this.mDestinationAirport = (Airport) intent.getParcelableExtra(BUNDLE_KEY_DESTINATION_AIRPORT);
        long returnDateMilliseconds = intent.getLongExtra(BUNDLE_KEY_RETURN_DATE_MILLISECONDS, 0);
        // Zero means one-way: mReturnDate stays null, so the adapter reports a single page and the
        // indicator is hidden.
        if (0 != returnDateMilliseconds) {
        	this.mReturnDate = new Date(returnDateMilliseconds);
        } else {
        	mIndicator.setVisibility(View.GONE);
        }
        // Defaults to all flights when the extra is absent.
        this.mIsAllFlights = intent.getBooleanExtra(BUNDLE_KEY_IS_ALL_FLIGHTS, true);
        
		if (this.mIsAllFlights) {
			this.mAllFlightsRadioGroup.check(R.id.all_flights_radio);
		} else {
			this.mAllFlightsRadioGroup.check(R.id.non_stop_only_radio);
		}
		
		final TimetablesFragmentAdapter adapter = new TimetablesFragmentAdapter(this.getSupportFragmentManager());
		
		this.mAllFlightsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override public void onCheckedChanged(RadioGroup group, int checkedId) {
				// For a rejected choice, checking all_flights_radio here fires this listener again
				// with that id. That nested call runs adapter.filter(true), and this call then
				// returns without filtering.
				if (checkedId == R.id.non_stop_only_radio && !TimetablesResultsActivity.this.mTimetableQuery.hasNonStopFlights()) {
					TimetablesResultsActivity.this.mAllFlightsRadioGroup.check(R.id.all_flights_radio);
					JBAlert.newInstance(TimetablesResultsActivity.this, R.string.sorry, R.string.timetables_results_error_non_stop_flights).setIsError(true, TimetablesResultsActivity.this.getAnalyticsPageName()).show(TimetablesResultsActivity.this.getSupportFragmentManager(), "");
					return;
				}
				adapter.filter(R.id.all_flights_radio == checkedId);
				
			}
        });
        mPager.setAdapter(adapter);
        mIndicator.setViewPager(mPager);
	}
	
	/**
	 * No analytics view or page name is reported for this screen.
	 */
	@Override
	protected String getAnalyticsViewName() {
		return null;
	}
	
	@Override
	public String getAnalyticsPageName() {
		return null;
	}
	
	/**
	 * Receives the filter choice: true for all flights, false for non-stop only.
	 */
	public static interface OnTimetablesResultsFilterUpdateListener {
		void onTimetablesResultsFilterUpdate(boolean isAllFlights);
	}

	/**
	 * Keeps the two fragments it shows so the filter can reach them. Page 0 is the departure;
	 * any other index is the return.
	 */
	class TimetablesFragmentAdapter extends FragmentStatePagerAdapter {
		/**
		 * Both references stay null until their page is created or restored, and filter skips any
		 * that are null.
		 */
		private TimetableFragment departFragment;
		private TimetableFragment returnFragment;
		
		public TimetablesFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Records the fragment that super returns. After recreation this can be a restored
		 * instance rather than one that getItem made, so filter reaches the fragment actually on
		 * screen.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object item = super.instantiateItem(container, position);
			if (position == 0) {
				departFragment = (TimetableFragment) item;
			} else {
				returnFragment = (TimetableFragment) item;
			}
			return item;
		}

		/**
		 * Builds each page once and caches it. The return page swaps origin and destination and
		 * passes false where the departure page passes true. Both pages start with the filter the
		 * screen opened with.
		 */
		@Override
		public Fragment getItem(int i) {
			if (i == 0) {
				if (null == departFragment) {
					departFragment = TimetableFragment.newInstance(mOriginAirport, mDestinationAirport, mDepartDate, mReturnDate, mTimetableQuery.getDepartureTimetableFlights(), true, mIsAllFlights);
				}
				return departFragment;
			} else {
				if (null == returnFragment) {
					returnFragment = TimetableFragment.newInstance(mDestinationAirport, mOriginAirport, mDepartDate, mReturnDate, mTimetableQuery.getReturnTimetableFlights(), false, mIsAllFlights);
				}
				return returnFragment;
			}
		}

		@Override
		public int getCount() {
			return mReturnDate != null ? 2 : 1;
		}
		
		/**
		 * Forwards the choice to each page that exists.
		 */
		public void filter(boolean isAllFlights) {
			if (departFragment != null) {
				departFragment.onTimetablesResultsFilterUpdate(isAllFlights);
			}
			if (returnFragment != null) {
				returnFragment.onTimetablesResultsFilterUpdate(isAllFlights);
			}
		}
	}
}
