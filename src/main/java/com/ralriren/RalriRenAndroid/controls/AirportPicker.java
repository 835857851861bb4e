package com.ralriren.RalriRenAndroid.controls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.activities.BaseActivity;
import com.ralriren.RalriRenAndroid.data.controllers.AirportDataController;
import com.ralriren.RalriRenAndroid.data.model.Airport;
import com.ralriren.RalriRenAndroid.utilities.AnimationUtils;
import com.ralriren.RalriRenAndroid.utilities.JBAlert;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Custom airport picker that consists of a list of nearby airports and a list
 * of all airports.
 */
public class AirportPicker extends DialogFragment {

    public static final int NEARBY_AIRPORTS_VIEW = 0;                   // Option to start with nearby airports view
    public static final int ALL_AIRPORTS_VIEW = 1;                      // Option to start with all airports view
    public static final int EXCLUDE_VIEW_NEARBY_AIRPORTS = 2;           // Option to exclude the nearby airports view
    public static final int AIRPORTS_SHOW_ONLY_RALRIREN = 4;             // Option to show only RalriRen airports
    public static final int KNOWN_AIRPORT_ORIGIN = 8;                   // Option to show the known airport as the origin of a flight
    public static final int KNOWN_AIRPORT_DESTINATION = 16;              // Option to show the known airport as the destination of a flight

    private static final String BUNDLE_KEY_STARTING_VIEW = "com.ralriren.RalriRenAndroid.StartingView";
    private static final String BUNDLE_KEY_RALRIREN_ONLY = "com.ralriren.RalriRenAndroid.RalriRenOnly";
    private static final String BUNDLE_KEY_EXCLUDE_NEARBY_VIEW = "com.ralriren.RalriRenAndroid.ExcludeNearbyView";
    private static final String BUNDLE_KEY_KNOWN_AIRPORT_TYPE = "com.ralriren.RalriRenAndroid.KnownAirportType";
    private static final String BUNDLE_KEY_KNOWN_AIRPORT_CODE = "com.ralriren.RalriRenAndroid.KnownAirportCode";
    private static final String BUNDLE_KEY_SCROLL_TO_AIRPORT = "com.ralriren.RalriRenAndroid.ScrollToAirportCode";

    /**
     * Starting view takes only bit 0, so it is 0 (nearby) or 1 (all), and it doubles as the child
     * index in the view switcher.
     */
    private static final int START_VIEW_MASK = ALL_AIRPORTS_VIEW | NEARBY_AIRPORTS_VIEW;
    private static final int EXCLUDE_VIEW_MASK = EXCLUDE_VIEW_NEARBY_AIRPORTS;
    private static final int AIRPORTS_SHOW_MASK = AIRPORTS_SHOW_ONLY_RALRIREN;
    /**
     * The known airport type takes bits 3 and 4; if both are set, the stored value is 24, matching
     * neither constant, and updateAirportList then treats it like origin.
     */
    private static final int KNOWN_AIRPORT_MASK = KNOWN_AIRPORT_ORIGIN | KNOWN_AIRPORT_DESTINATION;

    private static final long SLIDE_ANIMATION_DURATION = 600;

    private int mStartingView = NEARBY_AIRPORTS_VIEW;
    private boolean mRalriRenOnly;
    private boolean mExcludeNearbyView;

    private int mKnownAirportType;
    private String mKnownAirportCode;
    private String mAirportToScrollTo;
    
    private ViewSwitcher mViewSwitcher;
    private ListView mAllAirportsList;
    private AllAirportsAdapter mAllAirportsListAdapter;
    private View mAllAirportsEmpty;
    private ListView mNearbyAirportsList;
    private NearbyAirportAdapter mNearbyAirportListAdapter;
    private DINCompTextView mSwitchViewText;
    private RelativeLayout mLoadingContent;
    private ClearableEditText mClearableEditText;

    private AirportDataController mAirportDataController;

    private OnAirportPickedListener mListener;

    public interface OnAirportPickedListener {
        public void onAirportPicked(Airport airport);
    }

    /**
     * Creates an AirportPicker with flags configured.
     *
     * @param flags Used to control the starting view, showing only RalriRen airports, excluding the nearby airports view, and the known airport type.
     * @param initialAirportCode Known airport code used to look up the matching airports
     * @param scrollToAirportCode Scrolls to airport code
     *
     * @return new instance of airport picker
     */
    public static AirportPicker newInstance(int flags, String initialAirportCode, String scrollToAirportCode) {
        // Builds on the two-argument factory and adds the scroll-to code to the same arguments
        // bundle, so a null code is stored as null and means no scroll or highlight.
        AirportPicker airportPicker = AirportPicker.newInstance(flags, initialAirportCode);
        Bundle args = airportPicker.getArguments();
        args.putString(BUNDLE_KEY_SCROLL_TO_AIRPORT, scrollToAirportCode);
        airportPicker.setArguments(args);
        return airportPicker;
    }

    /**
     * Creates an AirportPicker with flags configured.
     * @param flags Used to control the starting view, showing only RalriRen airports, excluding the nearby airports view, and the known airport type.
     * @param initialAirportCode Known airport code used to look up the matching airports
     *
     * @return new instance of airport picker
     */
    public static AirportPicker newInstance(int flags, String initialAirportCode) {
        // Example: flags 1 | 2 | 16 = 19 gives starting view 1, nearby excluded, not RalriRen only,
        // and a known destination.
        int startingView = flags & START_VIEW_MASK;
        boolean showOnlyRalriRenAirports = (flags & AIRPORTS_SHOW_MASK) == AIRPORTS_SHOW_ONLY_RALRIREN;
        boolean excludeNearbyAirports = (flags & EXCLUDE_VIEW_MASK) == EXCLUDE_VIEW_NEARBY_AIRPORTS;

        int knownAirportType = flags & KNOWN_AIRPORT_MASK;
        if (knownAirportType == 0) {
            // No known airport type specified, default to origin
            knownAirportType = KNOWN_AIRPORT_ORIGIN;
        }

        // With the nearby view removed, index 0 would point at the all airports list, so starting
        // on nearby would be meaningless; an all-zero flags value plus the exclude bit always
        // lands here.
        if ((startingView == NEARBY_AIRPORTS_VIEW) && excludeNearbyAirports) {
            throw new IllegalStateException("Starting view cannot be NEARBY_AIRPORTS_VIEW when EXCLUDE_VIEW_NEARBY_AIRPORTS flag is enabled.");
        }

        AirportPicker airportPicker = new AirportPicker();

        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_STARTING_VIEW, startingView);
        args.putBoolean(BUNDLE_KEY_RALRIREN_ONLY, showOnlyRalriRenAirports);
        args.putBoolean(BUNDLE_KEY_EXCLUDE_NEARBY_VIEW, excludeNearbyAirports);
        args.putInt(BUNDLE_KEY_KNOWN_AIRPORT_TYPE, knownAirportType);
        args.putString(BUNDLE_KEY_KNOWN_AIRPORT_CODE, initialAirportCode);

        airportPicker.setArguments(args);

        return airportPicker;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mStartingView = args.getInt(BUNDLE_KEY_STARTING_VIEW);
        mRalriRenOnly = args.getBoolean(BUNDLE_KEY_RALRIREN_ONLY);
        mExcludeNearbyView = args.getBoolean(BUNDLE_KEY_EXCLUDE_NEARBY_VIEW);
        mKnownAirportType = args.getInt(BUNDLE_KEY_KNOWN_AIRPORT_TYPE);
        mKnownAirportCode = args.getString(BUNDLE_KEY_KNOWN_AIRPORT_CODE);
        mAirportToScrollTo = args.getString(BUNDLE_KEY_SCROLL_TO_AIRPORT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.airport_picker, container, false);

        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_corners);

        mViewSwitcher = (ViewSwitcher) v.findViewById(R.id.view_switcher);

        RelativeLayout switchViewLayout = (RelativeLayout) v.findViewById(R.id.switch_view_layout);

        // Removing child 0 leaves the all airports list as the only child, at index 0; the nearby
        // fields and the switch text stay null, and later code checks for that.
        if (mExcludeNearbyView) {
            // Remove the nearby airports view
            mViewSwitcher.removeViewAt(NEARBY_AIRPORTS_VIEW);
            // Hide the switch view button bar
            switchViewLayout.setVisibility(View.GONE);

        } else {
            mSwitchViewText = (DINCompTextView) v.findViewById(R.id.switch_view_text);

            switchViewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewSwitcher.getDisplayedChild() == NEARBY_AIRPORTS_VIEW) {
                        updateDataForView(ALL_AIRPORTS_VIEW);
                        // Writing the current view back into the arguments lets a recreated
                        // fragment reopen on the view the user last chose rather than on the
                        // original flag.
                        AirportPicker.this.getArguments().putInt(BUNDLE_KEY_STARTING_VIEW, ALL_AIRPORTS_VIEW);
                    } else {
                        updateDataForView(NEARBY_AIRPORTS_VIEW);
                        AirportPicker.this.getArguments().putInt(BUNDLE_KEY_STARTING_VIEW, NEARBY_AIRPORTS_VIEW);
                    }
                    mViewSwitcher.showNext();
                }
            });

            mNearbyAirportsList = (ListView) v.findViewById(R.id.nearby_airports_list);
            mNearbyAirportsList.setOnItemClickListener(mAirportPickedListener);
            mNearbyAirportListAdapter = new NearbyAirportAdapter(getActivity());
            mNearbyAirportsList.setAdapter(mNearbyAirportListAdapter);

            mLoadingContent = (RelativeLayout) v.findViewById(R.id.loading_content);
            // The loading overlay starts out visible, so the nearby view shows it until a result
            // slides it away.
            mLoadingContent.setVisibility(View.VISIBLE);
        }

        // All Airports view
        mAllAirportsList = (ListView) v.findViewById(R.id.all_airports_list);
        // Only the all airports list gets fast scroll, because only it holds the full airport
        // list.
        mAllAirportsList.setFastScrollEnabled(true);
        mAllAirportsList.setOnItemClickListener(mAirportPickedListener);
        mAllAirportsListAdapter = new AllAirportsAdapter(getActivity());
        mAllAirportsList.setAdapter(mAllAirportsListAdapter);
        mAllAirportsEmpty = v.findViewById(R.id.all_airports_empty);

        mClearableEditText = (ClearableEditText) v.findViewById(R.id.clearable_edit_text);
        mClearableEditText.addTextChangedListener(mFilterTextWatcher);
        mClearableEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Hide keyboard
                    InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                    mClearableEditText.clearFocus();
                    handled = true;
                }
                return handled;
            }
        });

        RadioGroup citiesRadioGroup = ((RadioGroup) v.findViewById(R.id.cities_group));
        // The radio group stays in its layout default state unless RalriRen-only is off; once
        // shown, choosing RalriRen cities only turns the filter on without reopening the picker.
        if (!mRalriRenOnly) {
            citiesRadioGroup.setVisibility(View.VISIBLE);
            citiesRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The selection changes the field that AllAirportsAdapter.getView reads, so
                    // pins and the list both follow the new choice.
                    mRalriRenOnly = (checkedId == R.id.ralriren_cities);
                    updateAirportList();
                }
            });
        }

        mAirportDataController = new AirportDataController(getActivity());

        // Loads the data before setting the displayed child. With the nearby view excluded,
        // mStartingView is always 1, while the switcher now has one child at index 0.
        updateDataForView(mStartingView);
        mViewSwitcher.setDisplayedChild(mStartingView);
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof OnAirportPickedListener) {
            mListener = (OnAirportPickedListener) activity;
        }

    }

    /**
     * Clears the listener and both adapters so that a callback arriving after detach finds no host
     * and no stale rows.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        if (mAllAirportsListAdapter != null) {
        	mAllAirportsListAdapter.clear();
        }
        if (mNearbyAirportListAdapter != null) {
        	mNearbyAirportListAdapter.clear();
        }
    }

    /**
     * Removes the text watcher so the edit text stops sending filter requests to this fragment's
     * adapter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mClearableEditText != null) {
            mClearableEditText.removeTextChangedListener(mFilterTextWatcher);
        }
    }

    /**
     * Updates the displayed data and text for a given view in the view switcher.
     * @param view View corresponding to the view in the view switcher
     */
    private void updateDataForView(int view) {
        // Both cases set the switch label to the opposite view, because the label names where a
        // tap will take the user.
        switch (view) {
            case ALL_AIRPORTS_VIEW:
                if (mSwitchViewText != null) {
                    mSwitchViewText.setText(getActivity().getString(R.string.airport_picker_show_nearby_airports));
                }
                updateAirportList();
                break;

            case NEARBY_AIRPORTS_VIEW:
                if (mSwitchViewText != null) {
                    mSwitchViewText.setText(getActivity().getString(R.string.airport_picker_show_me_all_airports));
                }
                // Nearby airports are fetched only while the adapter is empty. A finished load is
                // never fetched again, but an empty result causes a fresh fetch on every switch
                // back.
                if (mNearbyAirportListAdapter.getCount() == 0) {
                	// empty airport adapter: slide in the loading view
                	AnimationUtils.slideViewIn(getActivity(), mLoadingContent, SLIDE_ANIMATION_DURATION, new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {}

						@Override
						public void onAnimationEnd(Animation animation) {
		                    mLoadingContent.setVisibility(View.VISIBLE);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {}
                		
                	});
                	
                	// get nearby airports from controller and slide out loading view
                    mAirportDataController.getNearbyAirports(new AirportDataController.AirportDataListener() {
                        @Override
                        public void onGetAirportDataSuccess(List<Airport> airports) {
                        	// The result can arrive after the fragment is detached; without this
                        	// check, getActivity() in the animation call would be null.
                        	if (getActivity() != null && isAdded()) {
                                mNearbyAirportListAdapter.setAirports(airports);
                                AnimationUtils.slideViewOut(getActivity(), mLoadingContent, SLIDE_ANIMATION_DURATION, new Animation.AnimationListener() {

        							@Override
        							public void onAnimationStart(Animation animation) {}

        							@Override
        							public void onAnimationEnd(Animation animation) {
        			                    mLoadingContent.setVisibility(View.GONE);
        							}

        							@Override
        							public void onAnimationRepeat(Animation animation) {}
                                	
                                });
                        	}
                        }

                        @Override
                        public void onGetAirportDataFailure() {
                            // only react while the nearby airports view is displayed
                        	if (getActivity() != null && mViewSwitcher != null && mViewSwitcher.getDisplayedChild() == NEARBY_AIRPORTS_VIEW) {
                                
                               // failure occurred, slide out the loading view and show error dialog
                               AnimationUtils.slideViewOut(getActivity(), mLoadingContent, SLIDE_ANIMATION_DURATION, new Animation.AnimationListener() {
    
                                   @Override
                                   public void onAnimationStart(Animation animation) {}
    
                                   @Override
                                   public void onAnimationEnd(Animation animation) {
                                       mLoadingContent.setVisibility(View.GONE);
                                   }
    
                                   @Override
                                   public void onAnimationRepeat(Animation animation) {}
                                	
                               });
                               // The cast assumes the host is a BaseActivity, which supplies the
                               // analytics page name.
                               JBAlert.newInstance(getActivity(), R.string.airport_picker_failure)
                                       .setIsError(true, ((BaseActivity) getActivity()).getAnalyticsPageName())
                                       .show(getFragmentManager(), "NearbyAirportsAlerts");
                            }
                        }
                    });
                }
                break;

        }
    }
    
    /**
     * Gets origin or destination airports from the airport data controller without filters.
     *
     * When filtering the airport list, the airport adapter's built in filter is used.
     */
    private void updateAirportList() {

        // The roles swap: a known destination means the user is picking an origin, so the list is
        // the origins for that code; any other type lists destinations.
        if (mKnownAirportType == KNOWN_AIRPORT_DESTINATION) {
            mAirportDataController.getOriginAirports(mKnownAirportCode, mRalriRenOnly, mAirportListener);
        } else {
            mAirportDataController.getDestinationAirports(mKnownAirportCode, mRalriRenOnly, mAirportListener);
        }
    }

    /**
     * Moves both lists to the matching row; an unknown code selects row 0 because
     * getPositionByCode falls back to 0.
     */
    private void setAirportSelectionByCode(String airportCode) {
        if (airportCode != null) {
            if (mNearbyAirportListAdapter != null) {
            	int position = mNearbyAirportListAdapter.getPositionByCode(airportCode);
                
                if (mNearbyAirportsList != null) {
                	mNearbyAirportsList.setSelection(position);
                }
            }
            
            if (mAllAirportsListAdapter != null) {
                int position = mAllAirportsListAdapter.getPositionByCode(airportCode);
            	
            	if (mAllAirportsList != null) {
            		mAllAirportsList.setSelection(position);
            	}
            }
        }
    }

    // Event listeners

    private final AirportDataController.AirportDataListener mAirportListener = new AirportDataController.AirportDataListener() {
        @Override
        public void onGetAirportDataSuccess(List<Airport> airports) {
        	if (getActivity() != null && isAdded()) {
                mAllAirportsListAdapter.setAirports(airports);
                // Scrolling runs after the adapter is refilled, because the positions depend on
                // the new list.
                setAirportSelectionByCode(mAirportToScrollTo);

        		// A reload resets the adapter to the full list, so any text already typed is
        		// applied again to keep the list filtered.
        		String filterText = mClearableEditText.getText().toString();
        		if (filterText != null && filterText.length() > 0) {
        			mAllAirportsListAdapter.getFilter().filter(filterText);
        		}
        	}
        }

        @Override
        public void onGetAirportDataFailure() {}
    };

    /**
     * Simple listener to transfer airport picked events to the host activity,
     * and dismiss the fragment when an airport is picked.
     */
    private final AdapterView.OnItemClickListener mAirportPickedListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter's current list supplies the item, so a click on a filtered list picks
            // the visible airport, not the one at that index in the full list.
            Airport airport = (Airport) parent.getItemAtPosition(position);
            if (mListener != null) {
                mListener.onAirportPicked(airport);
            }
            // Dismisses even when no host listener is attached, so a pick is never left hanging.
            dismiss();
        }
    };

    private final TextWatcher mFilterTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each keystroke starts an asynchronous filter; an empty string restores the full
            // list.
            mAllAirportsListAdapter.getFilter().filter(s);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void afterTextChanged(Editable s) {}
    };


    /**
     * Adapter for the nearby airports list. The list is formatted <CITY> (<AIRPORT_CODE>)
     *
     */
    private class NearbyAirportAdapter extends ArrayAdapter<Airport> {

        public NearbyAirportAdapter(Context context) {
            super(context, 0);
        }

        public void setAirports(List<Airport> airports) {
            clear();
            for (Airport a : airports) {
                add(a);
            }
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Create or recycle a row view
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.airport_row, parent, false);
            }

            Airport airport = this.getItem(position);

            // Set the blue city image
            ImageView blueCityPinImage = (ImageView) convertView.findViewById(R.id.jb_airport_image);
            if (airport.isBlueCity()) {
                blueCityPinImage.setVisibility(View.VISIBLE);
            } else {
                blueCityPinImage.setVisibility(View.INVISIBLE);
            }

            TextView airportText = (TextView) convertView.findViewById(R.id.airport_text);
            airportText.setText(String.format("%s (%s)", airport.getCity(), airport.getCode()));

            return convertView;
        }
        
        /**
         * Uses TextUtils.equals, so a null code on either side does not throw, unlike the all
         * airports version.
         */
        public int getPositionByCode(String airportCode) {
        	// Return the position of the airport with the given code, or 0 if none matches
        	for (int i = 0; i < getCount(); i++){
        		Airport airport = getItem(i);
        		if (TextUtils.equals(airport.getCode(), airportCode)){
                    return i;
                }
        	}
        	return 0;
        }
    }

    /**
     * Adapter for the all airports list, showing each airport's long name.
     * With filtered search, getFilter().filter(String text) narrows the list to
     * airports whose city or airport code contains the text.
     */
    private class AllAirportsAdapter extends ArrayAdapter<Airport> implements Filterable {

        /**
         * A full copy is kept apart from the adapter's own list, because filtering replaces the
         * adapter contents and needs this source to rebuild from.
         */
        private final ArrayList<Airport> mAllAirports = new ArrayList<Airport>();     // All airports. Filtered values grab data from here.
        private Filter mFilter;                                                         // Filter for the list, used in the search mode

        public AllAirportsAdapter(Context context) {
            super(context, 0);
        }

        public void setAirports(List<Airport> airports) {
            clear();
            for (Airport a : airports) {
                add(a);
            }
            synchronized (mAllAirports) {
                mAllAirports.clear();
                mAllAirports.addAll(airports);
            }
            notifyDataSetChanged();
                
            // The empty view is attached only after the first load, so "no airports" is not shown
            // while loading.
            if (mAllAirportsList != null) {
                mAllAirportsList.setEmptyView(mAllAirportsEmpty);
            }
        }

        public int getPositionByCode(String airportCode) {
        	
        	// Return the position of the airport with the given code, or 0 if none matches
        	for (int i = 0; i < getCount(); i++){
        		Airport airport = getItem(i);
        		// Assumes every airport has a non-null code; null would throw here.
        		if (airport.getCode().equals(airportCode)){
                    return i;
                }
        	}
        	return 0;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.airport_row, parent, false);
            }
            Airport airport = this.getItem(position);
            ImageView blueCityPinImage = (ImageView) convertView.findViewById(R.id.jb_airport_image);

            // In RalriRen-only mode every row is a RalriRen city, so the pin is removed with GONE;
            // otherwise INVISIBLE keeps the text aligned across rows.
            if (mRalriRenOnly) {
                blueCityPinImage.setVisibility(View.GONE);
            } else if (airport.isBlueCity()) {
                blueCityPinImage.setVisibility(View.VISIBLE);
            } else {
                blueCityPinImage.setVisibility(View.INVISIBLE);
            }

            TextView airportText = (TextView) convertView.findViewById(R.id.airport_text);

            // highlight the airport to scroll to
            if (mAirportToScrollTo != null && airport.getCode().equals(mAirportToScrollTo)) {
                convertView.setBackgroundColor(getResources().getColor(R.color.blue));
                airportText.setTextColor(Color.WHITE);
            } else {
                convertView.setBackgroundColor(Color.WHITE);
                airportText.setTextColor(getResources().getColor(R.color.gray_text));
            }
            airportText.setText(airport.getLongName());

            return convertView;
        }

        /**
         * Airport filter that searches the airport city and code (args: CharSequence text)
         *
         * @return new Filter
         */
        @Override
        public Filter getFilter() {
            if (mFilter == null) {
                mFilter = new Filter() {
                    @Override
                    protected Filter.FilterResults performFiltering(CharSequence constraint) {
                        // Runs on the filter's worker thread. Both sides are lowercased in
                        // Locale.US, so the match ignores case; for example, "jfk" matches code
                        // "JFK".
                        CharSequence filterString = constraint.toString().toLowerCase(Locale.US);
                        FilterResults results = new FilterResults();

                        // an empty query resets the adapter to show all airports
                        if (filterString != null && filterString.toString().length() > 0) {
                            final ArrayList<Airport> filteredAirports = new ArrayList<Airport>();
                            Airport airport;

                            // filter all airports by city or airport code
                            // the compare string must be lowercased
                            final ArrayList<Airport> allAirports;
                            synchronized (mAllAirports) {
                                allAirports = new ArrayList<Airport>(mAllAirports);
                            }
                            for ( int i = 0; i < allAirports.size(); i++) {
                                airport = allAirports.get(i);
                                if (airport.getCity().toLowerCase(Locale.US).contains(filterString)
                                        || airport.getCode().toLowerCase(Locale.US).contains(filterString)) {
                                    filteredAirports.add(airport);
                                }
                            }

                            results.count = filteredAirports.size();
                            results.values = filteredAirports;
                        } else {
                            // The unfiltered result is the shared mAllAirports list itself, not a
                            // copy; publishResults only reads from it.
                            synchronized(this) {
                                results.values = mAllAirports;
                                results.count = mAllAirports.size();
                            }
                        }
                        return results;
                    }

                    @Override
                    protected void publishResults(CharSequence constraint, FilterResults results) {
                        @SuppressWarnings("unchecked")
                        ArrayList<Airport> filteredAirports = (ArrayList<Airport>) results.values;
                        // Rebuilds the adapter from the results on the UI thread; the invalidate
                        // call makes the list view drop its old state after the contents are
                        // replaced.
                        clear();
                        for ( int i = 0; i < filteredAirports.size(); i++) {
                            add(filteredAirports.get(i));
                        }
                        notifyDataSetChanged();
                        notifyDataSetInvalidated();
                    }
                };
            }

            return mFilter;
        }
    }
}
