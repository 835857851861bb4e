/*
 * Collects a flight search (trip type, airports and dates kept by the base class, plus passenger
 * counts and fare type), validates it, and hands it to a data controller that is retained across
 * configuration changes. On success the listener copies the controller's HTTP cookies into the
 * WebView cookie store and opens WebViewActivity with the returned HTML; on a message it shows an
 * alert, optionally offering a confirm call. A launch URI's origin and destination query values
 * are copied into intent extras, resolved to Airport objects by a background loader, and applied
 * with setOrigin and setDestination. The three passenger spinners share mAdults, mKids and
 * mInfants, and every selection recomputes the maximums the other spinners offer.
 */
package com.ralriren.RalriRenAndroid.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.tellelio.detools.network.SimpleNetworkController;
import com.flurry.android.FlurryAgent;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.controls.FlightFinderButton;
import com.ralriren.RalriRenAndroid.data.controllers.BookFlightListener;
import com.ralriren.RalriRenAndroid.data.controllers.FareType;
import com.ralriren.RalriRenAndroid.data.controllers.legacy.BookFlightDataController;
import com.ralriren.RalriRenAndroid.data.model.Airport;
import com.ralriren.RalriRenAndroid.data.model.DatabaseHelper;
import com.ralriren.RalriRenAndroid.networking.RalriRenRequest;
import com.ralriren.RalriRenAndroid.utilities.JBAlert;
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

/**
 * Handles selection of origin, destination, and dates for a flight to search for online.
 */
public class BookFlightActivity extends BaseFlightFinderActivity
			implements LoaderManager.LoaderCallbacks<Map<String, Airport>> {

	/**
	 * Used both as intent extra keys and as the keys of the loader's id map and result map, so a
	 * lookup result comes back under the key it was requested with.
	 */
	public static final String BUNDLE_KEY_ORIGIN_ID = "com.ralriren.RalriRenAndroid.OriginId";
	public static final String BUNDLE_KEY_DESTINATION_ID = "com.ralriren.RalriRenAndroid.DestinationId";
	private static final String OMNITURE_NAME_RESULTS = "Book a flight: Results";
	/**
	 * Key under which onSaveInstanceState stores mFindInProgress, read back in onCreate.
	 */
	private static final String BUNDLE_KEY_FIND_IN_PROGRESS = "com.ralriren.RalriRenAndroid.FindInProgress";

	/** Maximum number of total passengers allowed on one booking. */
	private static final int MAX_TOTAL_PASSENGERS = 7;
	
	/** Maximum number of infant passengers allowed on one booking. */
	private static final int MAX_INFANT_PASSENGERS = 3;

	/** Regex pattern used to determine whether the input air port is a United States location. */
	private static final String US_TERRITORY_PATTERN = "us|pr";
	
	/**
	 * Each adapter's maximum is rewritten by adjustPassengerMaximums whenever any of the three
	 * counts changes.
	 */
	private PassengerCountAdapter mAdultAdapter;
	private PassengerCountAdapter mKidAdapter;
	private PassengerCountAdapter mInfantAdapter;
	/**
	 * Each count equals the selected spinner position, because position n shows n passengers; the
	 * adult spinner is set to 1 in onCreate, and its selection callback updates this field.
	 */
	private int mAdults = 0;
	private int mKids = 0;
	private int mInfants = 0;
	/**
	 * Changed only by the fare type radio group in onCreate.
	 */
	private FareType mFareType = FareType.DOLLARS;
	/**
	 * Saved in onSaveInstanceState so a recreated activity can restore the loading overlay and
	 * reattach its listener to the retained controller.
	 */
	private boolean mFindInProgress = false;
	/**
	 * Comes from the previous activity instance when one was retained, so a request started before
	 * a rotation keeps running.
	 */
	private BookFlightDataController mBookFlightDataController;
	/**
	 * Receives the controller's results and works on this activity's fields and UI, so it must be
	 * the listener set on the controller whenever a search is in progress.
	 */
	private final BookFlightListener mListener = new BookFlightListener() {
		// Copies each cookie from the controller's Apache CookieStore into the WebView
		// CookieManager under the cookie's domain. Only "name=value" is written, so the web page
		// shares the controller's session.
		private void syncCookies() {
			SimpleNetworkController nc = (SimpleNetworkController) mBookFlightDataController.getNetworkController();
			CookieStore cookieStore = nc.getCookieStore();
			CookieManager cookieManager = CookieManager.getInstance();
	        List<Cookie> cookies = cookieStore.getCookies();
	        for (Cookie cookie : cookies) {
	            String cookieString = String.format("%s=%s", cookie.getName(),
	                    cookie.getValue());
	            cookieManager.setCookie(cookie.getDomain(), cookieString);
	        }
	        // We can sync our changes to cookies
	        CookieSyncManager.getInstance().sync();
		}

		@Override
		public void onSuccess(String baseUrl, String htmlResponse) {
			// Cookies are copied before WebViewActivity starts, so the web view already has them
			// when the page loads.
			syncCookies();
			mFindInProgress = false;
			final Intent intent = new Intent(BookFlightActivity.this, WebViewActivity.class);
			intent.putExtra(WebViewActivity.INTENT_KEY_ACTION_BAR_TITLE, getString(R.string.book_flight_title));
			intent.putExtra(WebViewActivity.INTENT_KEY_OMNITURE_SCREEN_NAME_KEY, OMNITURE_NAME_RESULTS);
			// The response HTML and its base URL are passed directly, rather than a URL for the
			// web view to fetch again.
			intent.putExtra(WebViewActivity.INTENT_KEY_HTML_KEY, htmlResponse);
			intent.putExtra(WebViewActivity.INTENT_KEY_BASE_URL_KEY, baseUrl);
			intent.putExtra(WebViewActivity.INTENT_KEY_DISABLE_REFRESH_KEY, true);
			intent.putExtra(WebViewActivity.INTENT_KEY_HIDE_NAVIGATION_KEY, true);
			// Reads the current counts and airport fields, so it runs before leaving this screen.
			updateFlurry();
			hideLoading();
			startActivity(intent);
		}
		
		// Logs five separate events with one parameter each; the single map is cleared after each
		// event so parameters do not carry over.
		private void updateFlurry() {
			Map<String,String> articleParams = new HashMap<String,String>();
			articleParams.put("Number of Adults", Integer.toString(mAdults));
			FlurryAgent.logEvent(getAnalyticsViewName() + " Adults Chosen", articleParams);
			articleParams.clear();
			articleParams.put("Number of Children", Integer.toString(mKids));
			FlurryAgent.logEvent(getAnalyticsViewName() + " Children Chosen", articleParams);
			articleParams.clear();
			articleParams.put("Number of Infants", Integer.toString(mInfants));
			FlurryAgent.logEvent(getAnalyticsViewName() + " Infants Chosen", articleParams);
			articleParams.clear();
			articleParams.put("Airport", mOriginAirport.getCode());
			FlurryAgent.logEvent(getAnalyticsViewName() + " From Airport", articleParams);
			articleParams.clear();
			articleParams.put("Airport", mDestinationAirport.getCode());
			FlurryAgent.logEvent(getAnalyticsViewName() + " To Airport", articleParams);
			articleParams.clear();
		}
		
		// A null url gives a plain error alert. Otherwise cookies are synced and an OK/Cancel
		// alert is shown, where OK shows loading again and passes the url to the controller's
		// confirm call.
		@Override
		public void onMessage(final String url, String message) {
			mFindInProgress = false;
			hideLoading();
			// A null message falls back to the generic error text.
			if (null == message) {
				message = getString(R.string.generic_error_message);
			}
			JBAlert messageAlert;
			if (null == url) {
				messageAlert = JBAlert.newInstance(BookFlightActivity.this, 
						getString(R.string.generic_error_title), message);
			} else {
				syncCookies();
				DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// The overlay was hidden above, so it is shown again while the confirm
						// request runs.
						showLoading(RalriRenRequest.Type.BOOK_FLIGHT.getServiceName());
						mBookFlightDataController.confirm(url);
					}
				}; 
				DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
					}
				};
				messageAlert = JBAlert.newInstance(BookFlightActivity.this, 
						getString(R.string.generic_error_title), message,
						getString(R.string.OK), confirmListener, 
						getString(R.string.cancel), cancelListener);
			}
			// The alert is shown only while the activity is resumed; otherwise it is dropped.
			if (mResumed) {
				messageAlert.setIsError(true, getAnalyticsPageName()).show(getSupportFragmentManager(),"");
			} 
		}
		
	};

	/**
	 * Instantiates an Adapter using the content for the passenger count.
	 * @param maxAdapterCount the initial maximum number of passengers allowed in this Adapter.
	 * @param singularStringResourceId ID of the singular string resource, such as "1 Adult".
	 * @param pluralStringResourceId ID of the plural string resource, such as "3 Adults".
	 */
	private static class PassengerCountAdapter extends BaseAdapter {

		/**
		 * Highest count offered, inclusive; position 0 stands for zero passengers.
		 */
		private int mMaxCount;
		private final String mSingularFormat;
		private final String mPluralFormat;

		public PassengerCountAdapter(Context context, int maxAdapterCount, int singularStringResourceId, int pluralStringResourceId) {
			mMaxCount = maxAdapterCount;
			mSingularFormat = context.getString(singularStringResourceId);
			mPluralFormat = context.getString(pluralStringResourceId);
		}

		@Override
		public int getCount() {
			// One more than the maximum, because counting starts at zero: a maximum of 7 gives 8
			// rows, 0 through 7.
			return mMaxCount + 1;
		}

		/**
		 * Update the maximum number of passengers from the Adapter.
		 * @param maxAdapterCount the new maximum number of passengers.
		 */
		public void setMaxCount(int maxAdapterCount) {
			// notifyDataSetChanged makes the spinner rebuild its rows for the new count.
			mMaxCount = maxAdapterCount;
			this.notifyDataSetChanged();
		}

		/**
		 * The position is the count: position 1 uses the singular format, and positions 0 and 3
		 * use the plural format, giving text such as "3 Adults".
		 */
		@Override
		public String getItem(int position) {
			// singular format if the count is 1, otherwise plural format
			return String.format((1 == position ? mSingularFormat : mPluralFormat), position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled convertView carries its holder as its tag, so the view is reused instead
			// of inflated again.
			PassengerCountViewHolder vh = PassengerCountViewHolder.get(convertView, parent, R.layout.din_comp_spinner_item);
			vh.label.setText(getItem(position));
			return vh.label;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			PassengerCountViewHolder vh = PassengerCountViewHolder.get(convertView, parent, R.layout.din_comp_dropdown_spinner_item);
			vh.label.setText(getItem(position));
			return vh.label;
		}

		/**
		 * The inflated TextView is the whole row view; the holder stores itself in the view's tag
		 * so get can recover it from a recycled view.
		 */
		private static class PassengerCountViewHolder {
			public TextView label;

			private PassengerCountViewHolder(ViewGroup parent, int layoutResource) {
				Context context = parent.getContext();
				label = (TextView) LayoutInflater.from(context).inflate(layoutResource, parent, false);
				label.setTag(this);
			}

			public static PassengerCountViewHolder get(View convertView, ViewGroup parent, int layoutResID) {
				return null == convertView ?
						new PassengerCountViewHolder(parent, layoutResID)
						: (PassengerCountViewHolder) convertView.getTag();
			}
		}

	}

	/**
	 * @inheritDoc 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The layout is set before super.onCreate, so view lookups made while the base class is
		// created, such as setupView's findViewById calls, find these views.
		setContentView(R.layout.older_book_flight);
		super.onCreate(savedInstanceState);
		setActionBarTitle(R.string.book_flight);
		// When the activity is launched with a URI, only the "origin" and "destination" query
		// values are used. They are copied into the intent extras that the loader check below and
		// onCreateLoader read; any other keys are only logged.
		if (getIntent().getData() != null) {
			final Uri uri = getIntent().getData();
			Log.d("BookFlightActivity", "query: " + uri.getQuery());
			Set<String> parameters = uri.getQueryParameterNames();
			for (final String key : parameters) {
				Log.d("BookFlightActivity", "key: " + key);
				if ("origin".equals(key)) {
					getIntent().putExtra(BUNDLE_KEY_ORIGIN_ID, uri.getQueryParameter(key));
				}
				if ("destination".equals(key)) {
					getIntent().putExtra(BUNDLE_KEY_DESTINATION_ID, uri.getQueryParameter(key));
				}
			}
		}
		// Checked ids other than the two radios leave mFareType unchanged.
		final RadioGroup fareTypeGroup = (RadioGroup) findViewById(R.id.fare_type_group);
        fareTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				FlurryAgent.logEvent(getAnalyticsViewName() + " Fare type toggled");
				switch(checkedId) {
					case R.id.dollars_radio:
						mFareType = FareType.DOLLARS;
						break;
					case R.id.points_radio:
						mFareType = FareType.POINTS;
						break;
				}
			}
		});

		// Spinner Type 1 (Including Adults)
		mAdultAdapter = new PassengerCountAdapter(this, MAX_TOTAL_PASSENGERS, R.string.book_flight_adults_singular, R.string.book_flight_adults_plural);
		// Starts with the full maximum of 7; adjustPassengerMaximums narrows it once the other
		// counts are known.
		final Spinner adultSpinner = (Spinner) findViewById(R.id.adults);
		adultSpinner.setAdapter(mAdultAdapter);
		// Set "1" as the default number of Adults.
		adultSpinner.setSelection(1);
		// The setSelection(1) above produces an onItemSelected call, which sets mAdults to 1 and
		// recomputes the limits.
		adultSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				mAdults = position;
				adjustPassengerMaximums();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// No selection counts as zero passengers, and the limits are recomputed the same
				// way.
				mAdults = 0;
				adjustPassengerMaximums();
			}
		});

		// Spinner Type 2 (Including Kids)
		mKidAdapter = new PassengerCountAdapter(this, MAX_TOTAL_PASSENGERS, R.string.book_flight_kids_singular, R.string.book_flight_kids);
		// No default selection is made, so the kid count stays at position 0.
		final Spinner kidSpinner = (Spinner) findViewById(R.id.kids);
		kidSpinner.setAdapter(mKidAdapter);
		kidSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				mKids = position;
				adjustPassengerMaximums();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				mKids = 0;
				adjustPassengerMaximums();
			}
		});

		// Spinner Type 3 (Including Infants)
		mInfantAdapter = new PassengerCountAdapter(this, MAX_TOTAL_PASSENGERS, R.string.book_flight_infants_singular, R.string.book_flight_infants_plural);
		// The infant maximum begins at 7 but is cut to at most the adult count and 3 once a limit
		// update runs.
		final Spinner infantSpinner = (Spinner) findViewById(R.id.infants);
		infantSpinner.setAdapter(mInfantAdapter);
		infantSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				mInfants = position;
				adjustPassengerMaximums();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				mInfants = 0;
				adjustPassengerMaximums();
			}
		});

		// Returns what onRetainCustomNonConfigurationInstance gave back before a configuration
		// change; on a fresh start it is null and a new controller is made.
		mBookFlightDataController = (BookFlightDataController) getLastCustomNonConfigurationInstance();
		if (null == mBookFlightDataController) {
			mBookFlightDataController = new BookFlightDataController(getApplicationContext(), getCurrentUser());
		}
		// When a search was running as the old instance was destroyed, the loading overlay is
		// shown again and this instance's listener is attached, so the pending result reaches this
		// activity.
		if (null != savedInstanceState && savedInstanceState.getBoolean(BUNDLE_KEY_FIND_IN_PROGRESS)) {
			showLoading(R.string.searching, true, RalriRenRequest.Type.BOOK_FLIGHT.getServiceName());
			mFindInProgress = true;
			mBookFlightDataController.setRetainedBookFlightListener(mListener);
		}
		// Must be created before the getInstance calls in onResume, onPause and syncCookies.
		CookieSyncManager.createInstance(this);
		
		// The loader is started only when at least one airport id was passed. Its args are
		// ignored, because onCreateLoader reads the intent directly.
		if (getIntent().hasExtra(BUNDLE_KEY_ORIGIN_ID) || getIntent().hasExtra(BUNDLE_KEY_DESTINATION_ID)) {
			Log.d("BookFlightActivity", "I have an airport!");
			getSupportLoaderManager().initLoader(0, getIntent().getExtras(), this);
		}
	}
	
	/**
	 * @inheritDoc
	 */
	@Override
	void setupView() {
		// Assigns the base class's view fields from this layout's ids.
		mRoundTripGroup = (RadioGroup) findViewById(R.id.roundtrip_group);
		mOriginButton = (FlightFinderButton) findViewById(R.id.origin);
		mDestinationButton = (FlightFinderButton) findViewById(R.id.destination);
		mDepartDateButton = (FlightFinderButton) findViewById(R.id.depart_date);
		mReturnDateButton = (FlightFinderButton) findViewById(R.id.return_date);
	}

	/**
	 * @inheritDoc
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// Cookie syncing runs only while the activity is in the foreground; onPause stops it.
		CookieSyncManager.getInstance().startSync();
	}

	/**
	 * @inheritDoc 
	 */
	@Override
	protected void onPause() {
		super.onPause();

		CookieSyncManager.getInstance().stopSync();
	}
	
	/**
	 * @inheritDoc
	 */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	// Lets onCreate know after recreation that a search result is still expected.
    	outState.putBoolean(BUNDLE_KEY_FIND_IN_PROGRESS, mFindInProgress);
    }
    

    
	/**
	 * @inheritDoc
	 */
	@Override
	public Object onRetainCustomNonConfigurationInstance() {
		// Hands the controller and its running request to the next instance, which gets it through
		// getLastCustomNonConfigurationInstance.
		return mBookFlightDataController;
	}

	/**
	 * @inheritDoc
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Remove our BookFlightDataController in case we are finishing.
		if (isFinishing() && null != mBookFlightDataController) {
			mBookFlightDataController.setRetainedBookFlightListener(null);
		}

	}
	
	/**
	 * @inheritDoc
	 */
	@Override
	protected String getAnalyticsViewName() {
		// Also serves as the prefix of every Flurry event name logged here.
		return "Book a flight";
	}
	
	@Override
	public String getAnalyticsPageName() {
		return "book_flight";
	}

	/**
	 * Updates the maximum number of passengers allowed in each passenger type's count.
	 * Used to dynamically update a passenger count if the user tries to exceed the maximum
	 * count allowed in a single reservation.
	 */
	private void adjustPassengerMaximums() {
		
		// Adults and kids share the 7-seat limit, and infants are limited by adults. With 2 adults
		// and 3 kids: adults may reach 7-3=4, kids 7-2=5, and infants min(2,3)=2. Infants are not
		// counted in the 7.
		mAdultAdapter.setMaxCount(MAX_TOTAL_PASSENGERS - mKids);
		mKidAdapter.setMaxCount(MAX_TOTAL_PASSENGERS - mAdults);
		mInfantAdapter.setMaxCount(Math.min(mAdults, MAX_INFANT_PASSENGERS));
	}
	
	/**
	 * Opens the booking FAQ URL in WebViewActivity and logs the tap.
	 */
	public void onFAQTapped(View view) {
		FlurryAgent.logEvent(getAnalyticsViewName() + " FAQ pressed");
		final String faqUrl = RalriRenRequest.getUrl(BookFlightActivity.this, RalriRenRequest.Type.BOOK_FLIGHT_FAQ); 
		Intent intent = new Intent(BookFlightActivity.this, WebViewActivity.class);
		intent.putExtra(WebViewActivity.INTENT_KEY_DESTINATION_URL_KEY, faqUrl);
		intent.putExtra(WebViewActivity.INTENT_KEY_OMNITURE_SCREEN_NAME_KEY, "Book a flight: FAQ");
		startActivity(intent); 
	}
	
	@Override
	public void onDepartTapped(View view) {
		// Sets the base class's flag before it handles the depart date tap.
		mUseLastSaleDate = true;
		super.onDepartTapped(view);
	}

	/**
	 * @inheritDoc 
	 */
	@Override
	public String getValidationErrorMessage() {
		// Call the superclass implementation to check the date, airport selection, etc.
		String errorMessage = super.getValidationErrorMessage();

		// Passenger and one-way checks run only when the base class validation found no error.
		if (null == errorMessage) {
			// Make sure that at least one passenger count has been selected.
			if (mAdults + mKids + mInfants < 1) {
				errorMessage = getString(R.string.book_flight_error_need_passengers);
			} else if (mAdults + mKids > MAX_TOTAL_PASSENGERS) {
				errorMessage = getString(R.string.book_flight_error_too_many_passengers, MAX_TOTAL_PASSENGERS);
			} else {
				errorMessage = null;
			}
			
			// Give an error if all of these conditions are met:
			// 1) One way international booking has been disabled by configuration
			// 2) The round trip option hasn't been selected
			// 3) At least one of the airports is outside the U.S.
			if (null == errorMessage
					&& !RalriRenConfig.getOneWayInternationalBookingEnabled(this)
					&& !mIsRoundTrip) 
			{
				// Countries are lowercased with a fixed locale so "US" and "PR" match. matches()
				// needs the whole string to equal "us" or "pr".
				String originCountry = mOriginAirport.getCountry().toLowerCase(Locale.US);
				String destinationCountry = mDestinationAirport.getCountry().toLowerCase(Locale.US);
				
				// The three branches together mean the error is given unless both airports match.
				// For example, "us" to "pr" passes, while "us" to "ca" or "ca" to "mx" fails.
				if ((originCountry.matches(US_TERRITORY_PATTERN) && !destinationCountry.matches(US_TERRITORY_PATTERN))
						|| (!originCountry.matches(US_TERRITORY_PATTERN) && destinationCountry.matches(US_TERRITORY_PATTERN))
						|| (!originCountry.matches(US_TERRITORY_PATTERN) && !destinationCountry.matches(US_TERRITORY_PATTERN))) {
					errorMessage = getString(R.string.book_flight_error_one_way_international_booking);
				}
			}
		}

		// null means the search may proceed.
		return errorMessage;
	}

	/**
	 * Called when the Find button is tapped. Verifies that the origin, destination, and dates
	 * have been selected. Then starts a search.
	 * @param view the clicked view
	 */
	public void onFindTapped(View view) {

		String errorMessage = getValidationErrorMessage();

		if (null == errorMessage) { 
			// The overlay and mFindInProgress are set before the request starts, so a rotation
			// while it runs restores the overlay.
			showLoading(R.string.searching, true, RalriRenRequest.Type.BOOK_FLIGHT.getServiceName());
	    	mFindInProgress = true;
			// Gathers the base class's trip fields and this screen's counts and fare type into a
			// single request.
			BookFlightDataController.BookFlightRequestBuilder requestBuilder = new BookFlightDataController.BookFlightRequestBuilder();
			requestBuilder.setRoundTrip(mIsRoundTrip)
			.setOriginAirport(mOriginAirport)
			.setDestinationAirport(mDestinationAirport)
			.setDepartDate(mDepartDate)
			.setReturnDate(mReturnDate)
			.setAdults(mAdults)
			.setKids(mKids)
			.setInfants(mInfants)
			.setFareType(mFareType);
			// Makes sure a controller exists before the listener is attached and the request is
			// sent.
			if(null == mBookFlightDataController) {
				mBookFlightDataController = new BookFlightDataController(getApplicationContext(), getCurrentUser());  
			}
			// The listener is attached before bookFlight so that callbacks from this request reach
			// this activity.
			mBookFlightDataController.setRetainedBookFlightListener(mListener);
			mBookFlightDataController.bookFlight(requestBuilder);
			FlurryAgent.logEvent(getAnalyticsViewName() + " Find it pressed");  
		} else {
			// Show the alert dialog with the error message.
			JBAlert.newInstance(this, errorMessage).setIsError(true, getAnalyticsPageName()).show(getSupportFragmentManager(),"");
		}
	}


	@Override
	public Loader<Map<String, Airport>> onCreateLoader(int id, Bundle args) {
		Log.d("BookFlightActivity", "Creating loader");
		// Keyed by the same bundle keys, and only ids that are present are added, so the loader
		// looks up only what was passed.
		final Map<String, String> airportIds = new HashMap<String, String>();

		final String originId = getIntent().getStringExtra(BUNDLE_KEY_ORIGIN_ID);
		if (null != originId) {
			airportIds.put(BUNDLE_KEY_ORIGIN_ID, originId);
		}
		final String destinationId = getIntent().getStringExtra(BUNDLE_KEY_DESTINATION_ID);
		if (null != destinationId) {
			airportIds.put(BUNDLE_KEY_DESTINATION_ID, destinationId);
		}
		Log.d("BookFlightActivity", "" + airportIds.toString());
		return new BookFlightAirportLoader(this, airportIds);
	}
	
	@Override
	public void onLoadFinished(Loader<Map<String, Airport>> loader,	Map<String, Airport> airports) {
		// Only the keys the loader returned are applied, so an airport that was not requested is
		// left as it is.
		if (airports.containsKey(BUNDLE_KEY_ORIGIN_ID)) {
			setOrigin(airports.get(BUNDLE_KEY_ORIGIN_ID));
		}
		if (airports.containsKey(BUNDLE_KEY_DESTINATION_ID)) {
			setDestination(airports.get(BUNDLE_KEY_DESTINATION_ID));
		}
	}

	@Override
	public void onLoaderReset(Loader<Map<String, Airport>> loader) {
	}

	/**
	 * Looks up airports by id from the local database on a background thread and keeps its last
	 * result for onStartLoading.
	 */
	private static class BookFlightAirportLoader extends AsyncTaskLoader<Map<String, Airport>> {

		private final DatabaseHelper mDatabaseHelper;
		private final Map<String, String> mIds;
		private Map<String, Airport> mResult;

		public BookFlightAirportLoader(Context context, Map<String, String> airportIds) {
			super(context);
			mIds = airportIds;
			mDatabaseHelper = new DatabaseHelper(context);
		}
		
		@Override
		protected void onStartLoading() {
			super.onStartLoading();
			// The lookup runs once; a restart delivers nothing again, so airports the user has
			// chosen since are kept.
			if (null == mResult) {
				forceLoad();
			}
		}
		
		@Override
		public Map<String, Airport> loadInBackground() {
			Log.d("BookFlightActivity", "loader loading");
			final Map<String, Airport> results = new HashMap<String, Airport>();

			// Makes one database lookup per requested id and stores the result under the same key.
			for (final String key : mIds.keySet()) {
				results.put(key, Airport.getAirport(mDatabaseHelper, mIds.get(key)));
			}

			return results;
		}

		@Override
		public void deliverResult(Map<String, Airport> data) {
			// Caching the delivered result makes onStartLoading skip any later reload.
			mResult = data;
			super.deliverResult(data);
		}
		
	}

}
