/*
 * Shows an indoor venue map for a venue UUID passed in the intent, opening at a zone picked from a
 * terminal name and a departure or arrival flag. Previous and next buttons step through the zones.
 * The venue is taken only from the map library's cache; if it is not cached, an error alert is
 * shown but the screen is still built. Each zone change from the map updates the buttons' enabled
 * state and the action bar title. The layout is inflated detached, wired up, and set as content
 * only at the end of onCreate.
 */
package com.ralriren.RalriRenAndroid.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ralriren.RalriRenAndroid.JBApplication;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.controls.DINCompButton;
import com.ralriren.RalriRenAndroid.utilities.JBAlert;
import com.torreria.android.api.PIMapVenue;
import com.torreria.android.api.PIMapsAccessor;
import com.torreria.android.api.maps.PIMapController;
import com.torreria.android.api.maps.PIMapVenueZone;
import com.torreria.android.api.maps.PIMapView;
import com.torreria.commonapi.PICommonVenueID;

import java.util.ArrayList;
import java.util.List;

public class VenueMapActivity extends BaseActivity {
    /**
     * Joined with the terminal name to match zone names; for terminal "5" the search text is
     * "Terminal 5".
     */
    private static final String TERMINAL_PREFIX = "Terminal ";
    /**
     * Stands in for a missing terminal name; getStartingZone then keeps the map's current zone.
     */
    private static final String INVALID_TERMINAL = "INVALID";

	/**
	 * Required: onCreate throws if it is missing.
	 */
	public static final String INTENT_KEY_VENUE_UUID = "com.ralriren.VenueMap.VenueUUID";
	public static final String INTENT_KEY_TERMINAL_NAME = "com.ralriren.VenueMap.TerminalName";
    
	private PIMapView mPIMapView;
	private PIMapController mController;
	private DINCompButton mPreviousButton;
	private DINCompButton mNextButton;

	/** Lifecycle Methods **/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflated without a parent so views can be looked up and wired on v before setContentView
		// at the end of onCreate.
		ViewGroup v = (ViewGroup) getLayoutInflater().inflate(R.layout.venue_map, null);

        String venueUUID = getIntent().getStringExtra(INTENT_KEY_VENUE_UUID);
		if(venueUUID == null){
			throw new IllegalStateException("venueUUID is null");
		}
		
        String terminalName = getIntent().getStringExtra(INTENT_KEY_TERMINAL_NAME);
        if(terminalName == null){
            terminalName = INVALID_TERMINAL;
        }
        // A missing flag defaults to false, which makes the zone search look for arrival zones.
        boolean isDeparture = getIntent().getBooleanExtra(DestinationGuideActivity.INTENT_KEY_IS_DEPARTURE,false);
		
        
        mPIMapView = (PIMapView) v.findViewById(R.id.pimapview);
        mPreviousButton = (DINCompButton) v.findViewById(R.id.btn_previous);
        mPreviousButton.setOnClickListener(mZoneChangeClicked);
        mNextButton = (DINCompButton) v.findViewById(R.id.btn_next);
        mNextButton.setOnClickListener(mZoneChangeClicked);

        mPIMapView.useBuiltInZoomIfNoMultiTouch();

        PICommonVenueID venueID = new PICommonVenueID();
        PIMapVenue piMapVenue;
        
        venueID.setVenueUUID(venueUUID);
        
		// Setup venue loader
		PIMapsAccessor.SimpleVenueLoader venueLoader = new PIMapsAccessor.SimpleVenueLoader(JBApplication.getPIInstance(this), venueID);
		// Reads only from the cache; nothing here loads the venue over the network.
		piMapVenue = venueLoader.accessFromCache();
        
	    if (piMapVenue != null){
	    	mPIMapView.setVenue(piMapVenue);
        } else{
        	// The alert does not stop onCreate, which still sets up the buttons and loads a zone.
        	JBAlert.newInstance(getApplicationContext(), R.string.destination_guide_terminal_map_unavailable)
        		.setIsError(true, getAnalyticsPageName())
        		.show(getSupportFragmentManager(), "venue_error");
        }
                    

        // Registered before loadZone below, so a zone change caused by that load also reaches
        // updateButtonState and updateZone.
        mPIMapView.setOnZoneChangeListener(new PIMapView.OnZoneChangeListener() {
            @Override
            public void onZoneChange(PIMapView piMapView) {
                updateButtonState();
                updateZone();
            }
        });

        mController = mPIMapView.getController();

        // Opens at the zone chosen from the terminal and direction, or at the current zone when
        // nothing matched.
        mController.loadZone(getStartingZone(terminalName, isDeparture));

        int rightOffset = getResources().getDimensionPixelSize(R.dimen.pi_logo_right_padding);
        int bottomOffset = getResources().getDimensionPixelSize(R.dimen.pi_logo_bottom_padding);
        // Only the right and bottom margins are set, to the padding dimensions from resources.
        mPIMapView.setLogoMargins(0, 0, rightOffset, bottomOffset);

        setContentView(v);
        getActionBar().setDisplayShowTitleEnabled(true); 
    }
	
	/**
	 * Starts from the zone the map already shows. That value is returned unchanged when the
	 * terminal is INVALID_TERMINAL or when no zone name contains "Terminal " plus the name.
	 */
	private int getStartingZone(String terminalName, boolean isDeparture) {
        int startZone = mPIMapView.getCurrentZoneIndex();
        if(!terminalName.equals(INVALID_TERMINAL)){
            List<PIMapVenueZone> zoneList = getAllZones();
            String flightType;
            if (isDeparture){
                flightType = "Depart";
            }else{
                // "Arriv" is a prefix, so it matches both "Arrival" and "Arrivals" in a zone name,
                // just as "Depart" matches "Departures".
                flightType = "Arriv";
            }
            for (PIMapVenueZone zone:zoneList) {
                // The first terminal-plus-direction match wins and ends the search; otherwise the
                // last name-only match in index order wins. For example, with zones "Terminal 5
                // Departures" then "Terminal 5 Baggage", the result is the departures zone.
                if (zone.getName().contains(TERMINAL_PREFIX + terminalName) && zone.getName().contains(flightType)){
                    startZone = zone.getZoneIndex();
                    break;
                }
                else if(zone.getName().contains(TERMINAL_PREFIX + terminalName)){
                    startZone = zone.getZoneIndex();
                }
            }
        }
        return startZone;
    }

    /**
     * Asks for zones at index 1, 2, 3 and so on, and stops at the first null. Index 0 is never
     * queried, and zones after a gap in the numbering are not collected.
     */
    private List<PIMapVenueZone> getAllZones() {
        List<PIMapVenueZone> allZones = new ArrayList<PIMapVenueZone>();
        for (int i = 1; ;i++){
            PIMapVenueZone zone = mPIMapView.getVenueZone(i);
            if(zone != null) {
                allZones.add(zone);
            }
            else{
                return allZones;
            }
        }
    }
	
	@Override
    protected void onResume(){
        // mController was set in onCreate, which always runs before the first onResume.
        updateButtonState();
        super.onResume();
    }

    @Override
    protected void onPause(){
    	super.onPause();
    }
    
    @Override
    protected String getAnalyticsViewName(){
    	return "VenueMapActivity";
    }
    
    @Override
    public String getAnalyticsPageName() {
    	return "destination_guide:venue_map";
    }
    
    @Override
    protected View getAnalyticsContentView(){
    	return findViewById(R.id.pimapview);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/** PRIVATE HELPERS **/

	private void next() {
		mController.nextZone();
	}

	private void previous() {
		mController.previousZone();
	}

	/**
	 * Each button is enabled only while the controller reports a zone in that direction, so it is
	 * disabled at either end of the zone sequence.
	 */
	private void updateButtonState() {
		mNextButton.setEnabled(mController.hasNextZone());
		mPreviousButton.setEnabled(mController.hasPreviousZone());
	}
	
	/**
	 * The action bar shows the area name when the map reports one, and the zone name otherwise.
	 */
	private void updateZone() {
		String name = mPIMapView.getCurrentZoneName();
		String area = mPIMapView.getCurrentAreaName();
		if (area == null) {
			getActionBar().setTitle(name);
		} else {
			getActionBar().setTitle(area);
		}
    }
	
	private final View.OnClickListener mZoneChangeClicked = new View.OnClickListener()  {
        @Override
        public void onClick(View v) {
        	
        	// Both buttons share this listener; any other view ID is ignored.
        	switch(v.getId()){
        	
        	case R.id.btn_previous:
        		previous();
        		break;
        	case R.id.btn_next:
        		next();
        		break;
        	
        	}
        }
	};
}
