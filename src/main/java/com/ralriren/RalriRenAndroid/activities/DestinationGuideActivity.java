package com.ralriren.RalriRenAndroid.activities;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralriren.RalriRenAndroid.JBApplication;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.controls.DestinationAirportView;
import com.ralriren.RalriRenAndroid.controls.DestinationDetailView;
import com.ralriren.RalriRenAndroid.controls.DestinationWeatherView;
import com.ralriren.RalriRenAndroid.data.model.Destination;
import com.ralriren.RalriRenAndroid.fragments.DestinationGuideFragment;
import com.ralriren.RalriRenAndroid.fragments.DestinationWeatherFragment;
import com.ralriren.RalriRenAndroid.loaders.DestinationGuideLoader;
import com.ralriren.RalriRenAndroid.networking.RalriRenRequest;
import com.ralriren.RalriRenAndroid.utilities.ZenriRelManager;
import com.ralriren.RalriRenAndroid.utilities.JBAlert;
import com.torreria.android.api.PIMapsAccessor;
import com.torreria.commonapi.PICommonVenueID;

/**
 * Activity for viewing all details about a single destination such as weather, food, places, and 
 * things to do.
 *
 */
public class DestinationGuideActivity extends BaseActivity
	implements DestinationGuideFragment.DestinationGuideListener,
		DestinationWeatherFragment.DestinationWeatherForecastListener, 
		LoaderManager.LoaderCallbacks<DestinationGuideLoader.DestinationGuideData> {

	private static final String TAG = DestinationGuideActivity.class.getSimpleName();

    /** Intent extra for destination airport code. */
    public static final String INTENT_KEY_AIRPORT_CODE = "com.ralriren.RalriRenAndroid.DestinationAirportCode";
    /** Intent extra for destination city name. */
    public static final String INTENT_KEY_CITY_NAME = "com.ralriren.RalriRenAndroid.DestinationCityName";
    /** Intent extra for the arriving airport terminal. */
    public static final String INTENT_KEY_ARRIVAL_TERMINAL= "com.ralriren.RalriRenAndroid.ArrivalTerminal";
    /** Intent extra for the departing airport terminal. */
    public static final String INTENT_KEY_DEPARTURE_TERMINAL= "com.ralriren.RalriRenAndroid.DepartureTerminal";
    /** Intent extra indicating if a departure or return trip.  For terminal map launches. */
    public static final String INTENT_KEY_IS_DEPARTURE = "com.ralriren.RalriRenAndroid.IsDeparture";

    /** ZenriRel airport key. */
	private static final String ZENRIREL_AIRPORT_KEY = "airport";
	/** ZenriRel weather key. */
	private static final String ZENRIREL_WEATHER_KEY = "weather";
	/** ZenriRel do key. */
	private static final String ZENRIREL_DO_KEY = "do";
	/** ZenriRel see key. */
	private static final String ZENRIREL_SEE_KEY = "see";
	/** ZenriRel eat key. */
	private static final String ZENRIREL_EAT_KEY = "eat";
	
	/** Omniture weather section key. */
	private static final String OMNITURE_WEATHER_KEY = "Weather & airport";
	/** Omniture weather airport website key. */
	private static final String OMNITURE_AIRPORT_WEBSITE_KEY = "Weather & airport: Airport Website";
	/** Omniture activities section key. */
	private static final String OMNITURE_DO_KEY = "Activities";
	/** Omniture sights section key. */
	private static final String OMNITURE_SEE_KEY = "Sights";
	/** Omniture cuisine section key. */
	private static final String OMNITURE_EAT_KEY = "Cuisine";

	/** Destination airport code. */
	private String mAirportCode;
	/** Destination local city name. */
	private String mCityName;
	/** True when departing from the destination and false for arriving at it. */
	private boolean mIsDeparture;
	/** Terminal code for arrivals. */
	private String mArrivalTerminal;
	/** Terminal code for departures. */
	private String mDepartureTerminal;

	/** View flipper used to switch between different city guide views. */
	private ViewFlipper mViewFlipper;
	/** Destination airport view for flipper child. */
	private DestinationAirportView mAirportView;
	/** Destination weather view for flipper child. */
	private DestinationWeatherView mWeatherView;
	/** Destination guide views for flipper children. */
	private DestinationDetailView mDoView, mSeeView, mEatView;

	/** Destination weather and food data used for displaying airport, weather, things to do and food information. */
	private Destination mDestination;
	/** Flag to indicate when any data was loaded from the disk.  Server errors are silently ignored in this case. */
    private boolean mLoadedFromCache = false;
    /** Tab to select when finishing load.  Tab can't be selected until data is available. */
    private int mSavedTabSelection = -1;
    /** Used for error alert dialogs. */
	private Handler mHandler = new Handler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setActionBarTitle(R.string.city_guide);

        setContentView(R.layout.destination_guide);

        // Obtain passed in destination airport code and city name
        mCityName = getIntent().getStringExtra(INTENT_KEY_CITY_NAME);
        mAirportCode = getIntent().getStringExtra(INTENT_KEY_AIRPORT_CODE);
        mIsDeparture = getIntent().getBooleanExtra(INTENT_KEY_IS_DEPARTURE, false);
        mArrivalTerminal = getIntent().getStringExtra(INTENT_KEY_ARRIVAL_TERMINAL);
        mDepartureTerminal = getIntent().getStringExtra(INTENT_KEY_DEPARTURE_TERMINAL);

        // Get reference to flipper
        mViewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
                
        // Get references to all child views and set any passed in data
        mAirportView = (DestinationAirportView) findViewById(R.id.airport_view);
        mAirportView.updateCityName(mCityName);
        
        // Set terminal map handler
        mAirportView.setTerminalMap(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDestination != null) {
					String terminalVenueUuid = mDestination.getAirport().getPIVenueId();
					
					// Check to see if ready
					PIMapsAccessor.SimpleReferenceLoader referenceLoader = new PIMapsAccessor.SimpleReferenceLoader(JBApplication.getPIInstance(DestinationGuideActivity.this));
					
					if (referenceLoader == null || referenceLoader.accessFromCache() == null || !referenceLoader.accessFromCache().isLoaded()) {
						// PIMaps data not loaded yet
						JBAlert.newInstance(
								DestinationGuideActivity.this, 
								R.string.sorry,
								R.string.destination_guide_terminal_map_unavailable)
							.setIsError(true, getAnalyticsPageName())
							.show(getSupportFragmentManager(), "destinationGuideError");
						return;
					}
					
					// Check for venue UUID, if not found then display alert, otherwise load map
					if (TextUtils.isEmpty(terminalVenueUuid)) {
						JBAlert.newInstance(
								DestinationGuideActivity.this, 
								R.string.sorry,
								R.string.destination_guide_terminal_no_maps)
							.setIsError(true, getAnalyticsPageName())
							.show(getSupportFragmentManager(), "destinationGuideError");
					} else {
						loadVenue(terminalVenueUuid);
					}
				} else {
					// Destination data not loaded yet
					JBAlert.newInstance(
							DestinationGuideActivity.this, 
							R.string.sorry,
							R.string.destination_guide_terminal_map_unavailable)
						.setIsError(true, getAnalyticsPageName())
						.show(getSupportFragmentManager(), "destinationGuideError");
					return;
				}
			}
		});
        
        mWeatherView =  (DestinationWeatherView) findViewById(R.id.weather_view);

        // Find destination guide and weather forecast fragments, or create them
    	DestinationGuideFragment.findOrCreateFragment(getSupportFragmentManager(), mAirportCode);
    	DestinationWeatherFragment.findOrCreateFragment(getSupportFragmentManager(), mAirportCode);

    	// Load guide data
    	Bundle arguments = new Bundle();
    	arguments.putString(INTENT_KEY_AIRPORT_CODE,mAirportCode);
    	// Loader id 0 is shared with onUpdateWeatherData, which restarts the same loader with the
    	// same airport-code argument, so both paths feed onLoadFinished.
    	getSupportLoaderManager().initLoader(0, arguments, this);

    	// Look for the current tab to restore if rotated
        if (savedInstanceState != null) {
        	// The key must match the one written in onSaveInstanceState. Here -1 means no tab is
        	// pending, so updateData leaves the current selection alone.
        	mSavedTabSelection = savedInstanceState.getInt("selectedTab", -1);
        }
        
        // Setup the action bar (load resources once)
        ActionBar actionBar = getActionBar();
        // Tabs are cleared first, and only airport and weather are added here. The do, see and eat
        // tabs are appended later by updateData once data shows which lists are non-empty.
        actionBar.removeAllTabs();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		// Airport and weather are added first, so they sit at positions 0 and 1. This matches the
		// first two flipper children, because onTabSelected maps tab position straight to the
		// flipper child index.
		createOrUpdateTab(layoutParams, R.string.destination_guide_airport_label, false);
		createOrUpdateTab(layoutParams, R.string.destination_guide_weather_label, false);
    }
    
    @Override
    protected void onDestroy() {
        // No cleanup
        super.onDestroy();
    }
    
    @Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// This saves the flipper index rather than the action bar tab, relying on tab positions
		// and flipper children staying in the same order.
		outState.putInt("selectedTab", mViewFlipper.getDisplayedChild());
	}

    /**
     * Called when an item in the action bar is selected. 
     * 
     * @param item Menu item selected.
     * @return True if action was handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else {
	        return super.onOptionsItemSelected(item);
		}
    }
    
    /** 
     * Update all destination data.
     * 
     * @param destination Destination data to update.
     */
	private void updateData(Destination destination) {
		// This stores the destination so the terminal map click handler can tell whether data has
		// arrived. Until this first runs, that handler shows the unavailable alert.
		mDestination = destination;
		
        // Determine what tabs need to be displayed
        boolean hasDo = (destination.getDoList() != null && !destination.getDoList().isEmpty());
        boolean hasSee = (destination.getSeeList() != null && !destination.getSeeList().isEmpty());
        boolean hasEat = (destination.getEatList() != null && !destination.getEatList().isEmpty());

        // Recreate all dynamic models
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        if (hasDo) {
			createOrUpdateTab(layoutParams, R.string.destination_guide_do_label, false);
			// Each view is created and added to the flipper only once, so repeated loads just
			// refresh it. Because views are appended in do, see, eat order and tabs follow the
			// same order, each tab position lines up with its child. This holds only as long as a
			// list that was present does not become empty on a later load.
			if (mDoView == null) {
				mDoView = new DestinationDetailView(this);
				mViewFlipper.addView(mDoView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
			}
			mDoView.update(destination.getDoList());
        } 
        
        if (hasSee) {
			createOrUpdateTab(layoutParams, R.string.destination_guide_see_label, false);
			if (mSeeView == null) {
				mSeeView = new DestinationDetailView(this);
				mViewFlipper.addView(mSeeView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
			}
			mSeeView.update(destination.getSeeList());
        }

        if (hasEat) {
			createOrUpdateTab(layoutParams, R.string.destination_guide_eat_label, false);
			if (mEatView == null) {
				mEatView = new DestinationDetailView(this);
				mViewFlipper.addView(mEatView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
			}
			mEatView.update(destination.getEatList());
        }
		
        // Restore tab after rotation or selecting a specific one
        if (mSavedTabSelection != -1) {
        	getActionBar().selectTab(getActionBar().getTabAt(mSavedTabSelection));
        	mSavedTabSelection = -1;
        }
        
        // Update static models
        mAirportView.update(destination);
		// This replaces the weather header that onLoadFinished set from mCityName with the city
		// from the destination's airport.
		mWeatherView.updateCurrentWeather(destination.getAirport().getCity(), destination.getAirport().getWeather());
	}

    /**
     * Create a tab with an id for the name if it doesn't exist yet.
     * 
     * @param layoutParams Layout params to use.
     * @param textId Resource id for the tab text.
     * @param showSecondLine Show second line of text.
     */
	private void createOrUpdateTab(ActionBar.LayoutParams layoutParams, int textId, boolean showSecondLine) {
		// Tabs are identified by their visible label text, so calling this again for the same
		// label adds nothing. That is what keeps updateData safe to run on every load.
		String tabLabel = getString(textId);
		boolean isNewTab = true;

		// Iterate over all existing tabs, create a new one if it doesn't exist
		for (int i = 0; i < getActionBar().getTabCount(); i++) {
			ActionBar.Tab tab = getActionBar().getTabAt(i);
			TextView textView = (TextView) tab.getCustomView().findViewById(R.id.text1);
			String existingText = textView.getText().toString();
			
			if (!TextUtils.isEmpty(existingText) && existingText.equals(tabLabel)) {
				isNewTab = false;
				break;
			}
		}
		
        // Create new tab if one isn't found
        ActionBar.Tab tab = null;
        if (isNewTab) {
	        tab = getActionBar().newTab();
			tab.setCustomView(R.layout.destination_tab);
			tab.setTabListener(mTabListener);
			tab.getCustomView().setLayoutParams(layoutParams);
			if (showSecondLine) {
				tab.getCustomView().findViewById(R.id.text2).setVisibility(View.VISIBLE);
			}

			// Update tab name, set content description of all to be equal
			TextView textView = (TextView) tab.getCustomView().findViewById(R.id.text1);
			textView.setText(tabLabel);
			// Every tab's content description is built from the same format string, differing only
			// in the label.
			textView.setContentDescription(getResources().getString(R.string.destination_guide_tab_content_description, tabLabel));

	        getActionBar().addTab(tab);
        }		
	}

	/** Listener for selecting destination guide tabs. */
    private ActionBar.TabListener mTabListener = new ActionBar.TabListener() {

		@Override
		public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
			ZenriRelManager.INSTANCE.trackPageViewed(DestinationGuideActivity.this, 
					getAnalyticsPageName(),
					getAnalyticsContentView(),
					getAnalyticsData());
		}

		@Override
		public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
	    	if (mViewFlipper != null) {
	    		// setDisplayedChild takes the tab position as the child index, which assumes tab
	    		// order and flipper child order always match.
	    		mViewFlipper.setDisplayedChild(tab.getPosition());
	    	}

	    	// The weather view has no branch here, so selecting it records no subsection.
	    	if (mViewFlipper.getCurrentView() == mAirportView) {
				trackSubsectionEnter(OMNITURE_WEATHER_KEY);
			} else if (mViewFlipper.getCurrentView() == mDoView) {
				trackSubsectionEnter(OMNITURE_DO_KEY);
			} else if (mViewFlipper.getCurrentView() == mSeeView) {
				trackSubsectionEnter(OMNITURE_SEE_KEY);
			} else if (mViewFlipper.getCurrentView() == mEatView) {
				trackSubsectionEnter(OMNITURE_EAT_KEY);
			}
		}

		@Override
		public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
			// Intentionally blank
		}    	
    };

    @Override
	protected String getAnalyticsViewName() {
		return null;
	}
    
	@Override
	public String getAnalyticsPageName() {
		// The page name depends on whichever flipper child is showing, for example
		// "destination_guide:eat". When no known view is current, it falls back to
		// "destination_guide:".
		return "destination_guide:" + getAnalyticsTabName();
	}

	@Override
	protected View getAnalyticsContentView() {
		return findViewById(R.id.view_flipper);
	}
	
	/**
	 * Returns the evaluated analytics page name of the current tab selected.
	 * 
	 * @return A valid page name for the viewed tab.
	 */
	private String getAnalyticsTabName() {
		if (mViewFlipper != null) {
			if (mViewFlipper.getCurrentView() == mAirportView) {
				return ZENRIREL_AIRPORT_KEY;
			} else if (mViewFlipper.getCurrentView() == mWeatherView) {
				return ZENRIREL_WEATHER_KEY;
			} else if (mViewFlipper.getCurrentView() == mDoView) {
				return ZENRIREL_DO_KEY;
			} else if (mViewFlipper.getCurrentView() == mSeeView) {
				return ZENRIREL_SEE_KEY;
			} else if (mViewFlipper.getCurrentView() == mEatView) {
				return ZENRIREL_EAT_KEY;
			}
		}
		
		return "";
	}
	
    private void trackSubsectionEnter(String trackString) {
	}

	@Override
	public void onStartLoad() {
		showLoading(RalriRenRequest.Type.DESTINATION.getServiceName());
	}

	@Override
	public void onFinishLoad() {
		hideLoading();
	}

	@Override
	public void onUpdateWeatherData() {
		Bundle arguments = new Bundle();
		arguments.putString(INTENT_KEY_AIRPORT_CODE, mAirportCode);
		// restartLoader discards the existing loader and creates a fresh one, so a full data
		// reload follows and updateData runs again.
		getSupportLoaderManager().restartLoader(0, arguments, this);
	}

	@Override
	public void onError(final String errorString) {
		// The alert is posted to the main thread through the handler created on that thread, so
		// this method can be called from any thread.
		mHandler.post(new Runnable() {
		    @Override
            public void run() {
				hideLoading();
				// Do not show errors if data has been loaded from the cache
				if (!mLoadedFromCache) {
					JBAlert.newInstance(DestinationGuideActivity.this, errorString)
						.setIsError(true, getAnalyticsPageName())
						.show(getSupportFragmentManager(), "destinationGuideError");
				}
            }
		});
	}

	@Override
	public void onUpdateData(Destination destination) {
		// Hide loading only for destination and update data
		hideLoading();
		updateData(destination);
	}

	@Override
	public Loader<DestinationGuideLoader.DestinationGuideData> onCreateLoader(int id, Bundle args) {
        // args always carries the airport code, because both initLoader and restartLoader are
        // called with it.
        return new DestinationGuideLoader(this, args.getString(INTENT_KEY_AIRPORT_CODE));
	}

	@Override
	public void onLoadFinished(Loader<DestinationGuideLoader.DestinationGuideData> loader,
			DestinationGuideLoader.DestinationGuideData destinationData) {

		// Update weather first
		if (mWeatherView != null) {
			// Weather is updated even when no destination is present, so weather can show before
			// the guide data arrives.
			mWeatherView.updateCurrentWeather(mCityName, destinationData.getCurrentWeather());
			mWeatherView.updateWeatherForecast(destinationData, destinationData.getAirport());
		}
		
		// Update data if a destination was loaded from the cache
		if (destinationData.getDestination() != null) {
			hideLoading();
			updateData(destinationData.getDestination());
			// This flag is set only when a destination was actually delivered. After that, onError
			// suppresses its alerts for the rest of the activity's life.
			mLoadedFromCache = true;
		}
	}

	@Override
	public void onLoaderReset(Loader<DestinationGuideLoader.DestinationGuideData> loader) {
        // No reset necessary
	}
	
	/**
	 * Loads the detailed venue overview activity.
	 * 
	 * @param id Venue UUID.
	 */
    private void loadVenueDetail(String id) {
		Intent intent = new Intent(DestinationGuideActivity.this, VenueMapActivity.class);
		intent.putExtra(VenueMapActivity.INTENT_KEY_VENUE_UUID, id);
		intent.putExtra(INTENT_KEY_IS_DEPARTURE, mIsDeparture);
		// The terminal passed on follows the trip direction: the departure terminal when leaving,
		// the arrival terminal otherwise.
		intent.putExtra(VenueMapActivity.INTENT_KEY_TERMINAL_NAME, mIsDeparture ? mDepartureTerminal : mArrivalTerminal);
		startActivity(intent);
    }
    
    /** 
     * Load the Point Inside Venue overview.
     *  
     * @param venueUUID Venue UUID.
     */
    private void loadVenue(final String venueUUID) {
        showLoading(R.string.loading, false, "venue");
        
        PICommonVenueID venueID = PICommonVenueID.createWithVenueUUID(venueUUID);
        PIMapsAccessor.SimpleVenueLoader venueLoader = new PIMapsAccessor.SimpleVenueLoader(JBApplication.getPIInstance(DestinationGuideActivity.this), venueID);
        venueLoader.loadOrUpdate(new PIMapsAccessor.DefaultDataLoaderCallback() {
            @Override
            public void dataUpdated() {
                loadVenueDetail(venueUUID);
                hideLoading();
            }

            @Override
            public void dataUpdateFailed(PIMapsAccessor.FailureReason reason, Throwable error, boolean hasAnyDataBeenLoaded) {
                // If an earlier load left usable venue data, the map opens anyway despite the
                // failed refresh. The alert is shown only when nothing has ever been loaded.
                if (hasAnyDataBeenLoaded) {
                    loadVenueDetail(venueUUID);
                    hideLoading();
                } else {
                    String message;
                    if (error == null) {
                        message = String.format("Unable to load point inside maps due to failure %s", reason.toString());
                    }
                    else {
                        message = String.format("Unable to load point inside maps due to failure %s, and exception %s", reason.toString(), error.toString());
                    }
                    Log.e(TAG, message);
                    hideLoading();
					JBAlert.newInstance(
								DestinationGuideActivity.this,
								R.string.sorry,
								R.string.destination_guide_terminal_map_unavailable)
						.setIsError(true, getAnalyticsPageName())
						.show(getSupportFragmentManager(), "error");
                }
            }
        });
    }    
}
