package com.torreria.android.api;

import android.content.Context;
import android.location.Location;

import com.torreria.android.api.dao.PIMapAddressDataCursor;
import com.torreria.android.api.dao.PIMapAreaDataCursor;
import com.torreria.android.api.dao.PIMapImageDataCursor;
import com.torreria.android.api.dao.PIMapItemDataCursor;
import com.torreria.android.api.dao.PIMapOperationMinutesDataCursor;
import com.torreria.android.api.dao.PIMapPlaceCategoriesDataCursor;
import com.torreria.android.api.dao.PIMapPlaceDataCursor;
import com.torreria.android.api.dao.PIMapPlacesWithCategoryDataCursor;
import com.torreria.android.api.dao.PIMapPolygonZoneDataCursor;
import com.torreria.android.api.dao.PIMapServiceDataCursor;
import com.torreria.android.api.dao.PIMapServiceGroupedDataCursor;
import com.torreria.android.api.dao.PIMapVenueDataCursor;
import com.torreria.android.api.dao.PIMapVenueSummaryDataCursor;
import com.torreria.android.api.dao.PIMapWormholeDataCursor;
import com.torreria.android.api.dao.PIMapZoneDataCursor;
import com.torreria.android.api.dao.PISQLiteHelper;
import com.torreria.android.api.dao.PIVenue;
import com.torreria.android.api.dao.PIVenueDataset;
import com.torreria.android.api.dao.PixelCoordinateDataCursor;
import com.torreria.commonapi.PICommonVenueID;
import com.torreria.feedapi.client.maps.model.Venue;

import java.io.File;

/**
 * Represents a venue and gives access to its dataset through a {@link PIVenue}
 * once the dataset has been loaded.
 * <p>
 * PIMapVenue properties such as hasOverview() are dependent on the feature data available.
 * 
 * @see PIVenue
 */

public class PIMapVenue {
	
    /**
     * The logger tag.
     */
    private static final String TAG = PIMapVenue.class.getSimpleName();
    
	/**
	 * Set false at the start of loadVenueDataset and true only after the new access object exists,
	 * so isLoaded() stays false while a dataset is being swapped.
	 */
	private volatile boolean mIsLoaded = false;
    /**
     * Static, so the last loaded venue's helper is kept here. Loading any venue closes the helper
     * a previously loaded venue was reading from; that venue's dataset keeps its own helper, whose
     * next query reopens the database at that venue's path.
     */
    private static PISQLiteHelper sPISQLiteHelper;
    /**
     * Null until loadVenueDataset runs. Every delegating query below dereferences it, so those
     * calls need a prior load.
     */
    private PIVenueAccess mPIVenueAccess;
    private final Context mContext;

    /**
     * Identity, name, id and coordinates come from this summary. They are available without
     * loading the dataset.
     */
    private final PIMapVenueSummaryDataCursor.PIMapVenueSummary mPIMapVenueSummary;
    
    /**
     * Create an object that represents the provided {@link PIMapVenueSummary}.
     * Users of the object are expected to call {@link PIMapVenue#loadVenueDataset(File)}
     * to actually load the venue dataset for use, and close the important resources.
     * The Venue dataset data will not be available until the venue is loaded with a call
     * to loadVenueDataset.
     *
     * @param context The valid Context of the application.
     * @param venueSummary The Venue to be represented by this object.
     * @see {@link #loadVenueDataset(File)}
     * @see {@link #close()}
     */
    PIMapVenue(final Context context, final PIMapVenueSummaryDataCursor.PIMapVenueSummary venueSummary) {
        // Both arguments are checked here so later getters never need null checks on them.
        if (context == null){
            throw new IllegalArgumentException("The Context is null.");
        }
        if (venueSummary == null){
            throw new IllegalArgumentException("The PIMapVenueSummary is null.");
        }

        mContext = context;
        mPIMapVenueSummary = venueSummary;
    }

    /**
     * Close the dataset if this venue has been loaded.
     */
    public void close(){
    	// A venue that was never loaded has nothing to close, so calling close() is allowed in
    	// either state.
    	if (mPIVenueAccess!=null){
    		mPIVenueAccess.close();
    	}
    	mIsLoaded = false;
    }

	/**
	 * Needs a loaded dataset. The venue row is looked up by the summary's venue ID.
	 */
	public PIMapVenueDataCursor getVenue(){
        return mPIVenueAccess.getVenue(getVenueID());
    }

    /**
     * Returns the zone index of the first zone whose UUID matches, or -1 when none matches. The
     * zone cursor is always closed.
     */
    public int getIndexOfZoneWithUUID(String zoneUUID) {
        int zoneIndex = -1;
        PIMapZoneDataCursor zones = getVenueZones();
        try {
            // do/while checks the cursor's current row before moving. This relies on
            // getVenueZones() returning a cursor already positioned on its first row.
            do {
                // Check if this zone is a match.
                if(zones.getZoneUUID().equals(zoneUUID)) {
                    // Now, return the zone index.
                    zoneIndex = zones.getZoneIndex();
                    break;
                }
            } while(zones.moveToNext());
        } finally {
            zones.close();
        }
        return zoneIndex;
    }

    public PIMapZoneDataCursor getVenueZones(){
        return mPIVenueAccess.getVenueZones();
    }

    public PIMapZoneDataCursor getVenueZone(long zoneId){
        return mPIVenueAccess.getVenueZone(zoneId);
    }

    /**
     * Whether an overview exists depends on the loaded dataset's feature data, not on the summary.
     */
    public boolean hasOverview() {
        return mPIVenueAccess.hasOverview();
    }

    /**
     * Built only from the summary's latitude and longitude. Other Location fields are left unset,
     * and the provider name is just a label.
     */
    public Location getLocation(){
        final Location l = new Location("PIMapVenue");
        l.setLatitude(mPIMapVenueSummary.getLatitude());
        l.setLongitude(mPIMapVenueSummary.getLongitude());
        return l;
    }

    public PIMapAreaDataCursor getMapPlaceAreas(){
    	return mPIVenueAccess.getMapPlaceAreas();
    }

    public PIMapAreaDataCursor getMapPlaceAreas(long areaId){
    	return mPIVenueAccess.getMapPlaceAreas(areaId);
    }

    public PIMapAreaDataCursor getMapPlaceAreaForPlace(long venuePlaceId){
    	return mPIVenueAccess.getMapPlaceAreaForPlace(venuePlaceId);
    }

    public PIMapPlaceDataCursor getMapPlaces(){
    	return mPIVenueAccess.getMapPlaces();
    }

    public PIMapPlaceDataCursor getMapPlaces(boolean excludeOpen){
    	return mPIVenueAccess.getMapPlaces(excludeOpen);
    }

    public PIMapPlaceDataCursor getMapPlace(int placeId){
    	return mPIVenueAccess.getMapPlace(placeId);
    }

    public PIMapPlaceDataCursor getMapPlaceForUUID(String uuid){
    	return mPIVenueAccess.getMapPlaceForUUID(uuid);
    }

    public PIMapPlaceDataCursor getMapPlacesForUUIDs(String... uuids){
        return mPIVenueAccess.getMapPlacesForUUIDs(uuids);
    }

    public PIMapPlaceDataCursor getAllMapPlaces(){
    	return mPIVenueAccess.getAllMapPlaces();
    }

    public PIMapPlaceDataCursor getMapPlaceSearchForName(String name){
    	return mPIVenueAccess.getMapPlaceSearchForName(name);
    }

    public PIMapItemDataCursor getMapItems(){
    	return mPIVenueAccess.getMapItems();
    }

    public PIMapItemDataCursor getMapItem(long placeId){
    	return mPIVenueAccess.getMapItem(placeId);
    }

    public PIMapItemDataCursor getMapItemForUUID(String uuid){
    	return mPIVenueAccess.getMapItemForUUID(uuid);
    }

    public PIMapItemDataCursor getMapItemForIlcCode(String ilcCode){
    	return mPIVenueAccess.getMapItemForIlcCode(ilcCode);
    }

    public PIMapItemDataCursor getMapItemSearchForName(String name){
    	return mPIVenueAccess.getMapItemSearchForName(name);
    }

    public PIMapItemDataCursor getMapItemNameStartsWith(String name){
        return mPIVenueAccess.getMapItemNameStartsWith(name);
    }

    public PIMapItemDataCursor getMapPlacesWithPromotion(){
    	return mPIVenueAccess.getMapPlacesWithPromotion();
    }

    public PIMapItemDataCursor getMapPlaceForPromotion(long promoId){
    	return mPIVenueAccess.getMapPlaceForPromotion(promoId);
    }

    public PIMapServiceDataCursor getMapServices(){
        return mPIVenueAccess.getMapServices();
    }

    public PIMapServiceGroupedDataCursor getMapServicesGrouped() {
        return mPIVenueAccess.getMapServicesGrouped();
    }

    public PIMapServiceDataCursor getMapService(String filter){
        return mPIVenueAccess.getMapService(filter);
    }

    public PIMapServiceDataCursor getMapPlaceForServiceTypeUUID(String uuid) {
        return mPIVenueAccess.getMapPlaceForServiceTypeUUID(uuid);
    }

    public PIMapServiceDataCursor getMapServiceSearchForName(String name) {
        return mPIVenueAccess.getMapServiceSearchForName(name);
    }

    public PIMapServiceGroupedDataCursor getMapServiceSearchForNameGrouped(String name) {
       return mPIVenueAccess.getMapServiceSearchForNameGrouped(name);
    }

    public PIMapWormholeDataCursor getMapWormholes(){
    	return mPIVenueAccess.getMapWormholes();
    }
    
    public PIMapWormholeDataCursor getMapWormhole(long wormholeId){
    	return mPIVenueAccess.getMapWormhole(wormholeId);
    }
    
    public PIMapWormholeDataCursor getMapWormholeForType(long wormholeTypeId){
    	return mPIVenueAccess.getMapWormholeForType(wormholeTypeId);
    }

    public PIMapPolygonZoneDataCursor getPolygonZones(){
        return mPIVenueAccess.getPolygonZones();
    }

    public PixelCoordinateDataCursor getPixelCoordinates(){
        return mPIVenueAccess.getPixelCoordinates();
    }
    
    public PixelCoordinateDataCursor getPixelCoordinatesForArea(long specialAreaId){
        return mPIVenueAccess.getPixelCoordinatesForArea(specialAreaId);
    }

    public PIMapPlaceCategoriesDataCursor getCategoriesForPlace(long venuePlaceId){
    	return mPIVenueAccess.getCategoriesForPlace(venuePlaceId);
    }
    
    public PIMapPlacesWithCategoryDataCursor getPlacesByCategory(){
    	return mPIVenueAccess.getPlacesByCategory();
    }
    
    public PIMapAddressDataCursor getAddresses(){
    	return mPIVenueAccess.getAddresses();
    }

    public PIMapAddressDataCursor getAddress(long addressId){
    	return mPIVenueAccess.getAddress(addressId);
    }

    public PIMapOperationMinutesDataCursor getOperationMinutes(){
    	return mPIVenueAccess.getOperationMinutes();
    }

    public PIMapOperationMinutesDataCursor getOperationMinutes(long addressId){
        return mPIVenueAccess.getOperationMinutes(addressId);
    }

    public String getVenueUUID(){
        return mPIMapVenueSummary.getVenueUUID();
    }

    public PICommonVenueID getVenueID(){
        return mPIMapVenueSummary.getVenueID();
    }

    public String getVenueName(){
        return mPIMapVenueSummary.getVenueName();
    }

    public long getVenueId(){
        return mPIMapVenueSummary.getVenueId();
    }
    
    /**
     * Uses the venue type id directly as an index into VenueType.values(). The id must be a valid
     * ordinal, so -1 from getVenueType() cannot be used here.
     */
    public Venue.VenueType getVenueTypeEnum(){
    	// The venue type id is used as the ordinal of the enum.
    	return Venue.VenueType.values()[getVenueType()];
    }

    /**
     * Returns -1 when getVenue() yields null. Otherwise the type id is read from the cursor, and
     * the cursor is closed even if reading fails.
     */
    public int getVenueType(){
        int venueTypeId = -1;
        PIMapVenueDataCursor venue = getVenue();
        if (venue!=null){
            try {
            	venueTypeId = venue.getVenueTypeId();
            } finally {
                venue.close();
            }
        }
        return venueTypeId;
    }


    /**
     * Equality and hashCode use only the venue ID from the summary. Two instances for the same
     * venue are equal whether or not they are loaded.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PIMapVenue that = (PIMapVenue)o;

        if (getVenueID() != null ? !getVenueID().equals(that.getVenueID()) : that.getVenueID() != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return getVenueID() != null ? getVenueID().hashCode() : 0;
    }

    /**
     * Load the Venue DataSet so it can be queried.
     * The data returned by calls such as {@link PIMapVenue#getVenue()}
     * will empty or incorrect outside of a successful call to this method.
     * 
     * @param venueMap The PDEMap to read data from.
     *  
     * @return True when loaded.
     */
	public boolean loadVenueDataset(File venueMap){
        // Cleared first so a failure part-way through leaves the venue reported as not loaded.
        mIsLoaded = false;
        // Closes the shared helper before replacing it. Another PIMapVenue still using that
        // helper keeps it in its dataset, and its next query reopens its own database there.
        if (sPISQLiteHelper != null) {
        	sPISQLiteHelper.close();
        }
        // The helper is opened on the given file's absolute path. A null File fails here, after
        // the previous helper is already closed.
        sPISQLiteHelper = new PISQLiteHelper(venueMap.getAbsolutePath());
        mPIVenueAccess = new PIVenueAccess(new PIVenueDataset(sPISQLiteHelper));
        // Reached only when both constructors return without throwing, so this method never
        // returns false.
        mIsLoaded = true;
        return mIsLoaded;
	}

    /**
     * Will return true when the client app can assert the presence of a PDEmap for this venue.
     * 
     * @return True when a PDE map file is available.
     *
     */
    public boolean hasPDEMap(){
    	// Depends entirely on getPDEMapFile(). That method returns null, so this always returns
    	// false.
    	return getPDEMapFile()!=null;
    }
    
    /**
     * Get the PDE map file for this venue.
     * 
     * @return Always null; no PDE map file is looked up.
     *
     */
    public File getPDEMapFile(){
        // No lookup happens, so callers must supply the map File to loadVenueDataset themselves.
        return null;
    }

    /**
     * @return True if the library was loaded and false otherwise.
     */
    public boolean isLoaded() {
    	return mIsLoaded;
    }

    /**
     * This class manages the the Venue data in a way that is scoped to the Venue dataset
     * that the method is acting on. In this way, it is possible to provide multiple
     * instances of Venues and deal with them at the same time. This allows for clients
     * of these class to merge the data for multiple Venues.
     * 
     */
    public static class PIVenueAccess {
        /**
         * Query logic lives in PIVenue. Each call below passes this instance's dataset to it,
         * keeping results scoped to one venue.
         */
        private PIVenue mDelegate;
        private PIVenueDataset mPIVenueDataset;

        /**
         * Create a new instance with the mapDb Venue dataset.
         * 
         * @param pIVenueDataset The Venue dataset for the Venue.
         */
        public PIVenueAccess(final PIVenueDataset pIVenueDataset){
            // Rejects null so every later delegate call has a dataset to pass.
            if (pIVenueDataset == null){
                throw new IllegalArgumentException("The PIVenueDataset is null.");
            }
            // The delegate receives this before mPIVenueDataset is assigned. The PIVenue
            // constructor must not read the dataset.
            mDelegate = new PIVenue(this);
            mPIVenueDataset = pIVenueDataset;
        }

        /**
         * Close the venue dataset.
         */
        public void close(){
            // Closes only this access object's dataset. The delegate holds no resource of its own
            // here.
            if (mPIVenueDataset!=null){
                mPIVenueDataset.close();
            }
        }

        /**
         * Get the map place areas.
         * 
         * @return The map place areas.
         */
    	public PIMapAreaDataCursor getMapPlaceAreas(){
    		return mDelegate.getMapPlaceAreas(mPIVenueDataset);
    	}
      
         /**
         * Get the map place for the areaId.
         * 
         * @param areaId The mapspecialareaid.
         * @return The map place areas.
         */
    	public PIMapAreaDataCursor getMapPlaceAreas(long areaId){
    		return mDelegate.getMapPlaceAreas(mPIVenueDataset, areaId);
    	}
          
    	/**
         * Get the map place for the venuePlaceId.
         * 
         * @param venuePlaceId The mapplaceid.
         * @return The map place area.
         */
        public PIMapAreaDataCursor getMapPlaceAreaForPlace(long venuePlaceId){
            return mDelegate.getMapPlaceAreaForPlace(mPIVenueDataset, venuePlaceId);
        }

        /**
         * All active map places for a venue.
         * 
         * @return getMapPlaces
         */
        public PIMapPlaceDataCursor getMapPlaces(){
            return mDelegate.getMapPlaces(mPIVenueDataset);
        }

        /**
	    * This method accepts a boolean value that if set to true will exclude places that are only open for specific hours of the day.
	    * 
	    * @param excludeOpen only execlude map places (stores) that are only open for specific times of the day
	    * @return getMapPlaces based on arguments
	    */
        
        public PIMapPlaceDataCursor getMapPlaces(boolean excludeOpen){
            return mDelegate.getMapPlaces(mPIVenueDataset, excludeOpen);
        }


        /**
         * Get details on a map place. 
         * 
         * @param placeId
         * 
         * @return getMapPlaces
         */
        public PIMapPlaceDataCursor getMapPlace(int placeId){
            return mDelegate.getMapPlace(mPIVenueDataset, placeId);
        }

        /**
         * Search map places by name. 
         * 
         * @param name
         * 
         * @return mapPlaces
         */
        public PIMapPlaceDataCursor getMapPlaceSearchForName(String name){
            return mDelegate.getMapPlaceSearchForName(mPIVenueDataset, name);
        }

        /**
         * Get details on a specific place.
         * 
         * @param uuid
         * 
         * @return PIMapPlace
         */
        public PIMapPlaceDataCursor getMapPlaceForUUID(String uuid){
            return mDelegate.getMapPlaceForUUID(mPIVenueDataset, uuid);
        }

        /**
         * Get details for a collection of places by uuid.
         *
         * @param uuids The place uuids.
         *
         * @return PIMapPlace
         */
        public PIMapPlaceDataCursor getMapPlacesForUUIDs(String... uuids){
            return mDelegate.getMapPlacesForUUIDs(mPIVenueDataset, uuids);
        }

        /**
         * Get details for all Places, active and inactive.
         * 
         * @return mapPlaces
         */
        public PIMapPlaceDataCursor getAllMapPlaces(){
            return mDelegate.getAllMapPlaces(mPIVenueDataset);
        }

        /**
         * Select all map items.
         * 
         * @return mapItems
         */
        public PIMapItemDataCursor getMapItems(){
            return mDelegate.getMapItems(mPIVenueDataset);
        }

        /**
         * Get places with a promotion.
         * 
         * @return mapPlaces
         */
        public PIMapItemDataCursor getMapPlacesWithPromotion(){
            return mDelegate.getMapPlacesWithPromotion(mPIVenueDataset);
        }

        /**
         * Get places with promotion promoId.
         * 
         * @return PIMapPlace
         */
        public PIMapItemDataCursor getMapPlaceForPromotion(long promoId){
            return mDelegate.getMapPlaceForPromotion(mPIVenueDataset, promoId);
        }
        
        /**
         * Get details on a specific map item.
         * 
         * @param uuid
         * 
         * @return PIMapItem
         */
        public PIMapItemDataCursor getMapItemForUUID(String uuid){
            return mDelegate.getMapItemForUUID(mPIVenueDataset, uuid);
        }

        /**
         * Get details on a specific map item.
         * 
         * @param placeId
         * 
         * @return PIMapItem
         */
        public PIMapItemDataCursor getMapItem(long placeId){
            return mDelegate.getMapItem(mPIVenueDataset, placeId);
        }

        /**
         * Get details on a specific map item.
         * 
         * @param ilcCode
         * 
         * @return PIMapItem
         */
        public PIMapItemDataCursor getMapItemForIlcCode(String ilcCode){
            return mDelegate.getMapItemForIlcCode(mPIVenueDataset, ilcCode);
        }

        /**
         * Search for name match map items by name. 
         * 
         * @param name
         * 
         * @return mapItems
         */
        public PIMapItemDataCursor getMapItemSearchForName(String name){
            return mDelegate.getMapItemSearchForName(mPIVenueDataset, name);
        }

        /**
         * Return all items like the search.
         *
         * @param name The search for the items.
         *
         * @return mapItems
         */
        public PIMapItemDataCursor getMapItemNameStartsWith(String name){
            return mDelegate.getMapItemNameStartsWith(mPIVenueDataset, name);
        }

        /**
         * Get the venue.
         * 
         * @param venueID
         * 
         * @return PIMapVenue
         */
        public PIMapVenueDataCursor getVenue(PICommonVenueID venueID){
            return mDelegate.getVenue(mPIVenueDataset, venueID);
        }

        /**
         * Select all map services.
         * 
         * @return mapServices
         */
        public PIMapServiceDataCursor getMapServices() {
            return mDelegate.getMapServices(mPIVenueDataset);
        }

        /**
         * Get map services.
         *
         * @return PIMapServiceDataCursor
         */
        public PIMapServiceGroupedDataCursor getMapServicesGrouped() {
            return mDelegate.getMapServicesGrouped(mPIVenueDataset);
        }

        /**
         * Search map services by name. 
         * 
         * @param name
         * 
         * @return mapServices
         */
        public PIMapServiceDataCursor getMapServiceSearchForName(String name) {
            return mDelegate.getMapServiceSearchForName(mPIVenueDataset, name);
        }

        /**
         * Search map services by name.
         *
         * @param name
         *
         * @return mapServices
         */
        public PIMapServiceGroupedDataCursor getMapServiceSearchForNameGrouped(String name) {
            return mDelegate.getMapServiceSearchForNameGrouped(mPIVenueDataset, name);

        }

        /**
         * Select map services matching the filter.
         * 
         * @return mapServices
         */
        public PIMapServiceDataCursor getMapService(String filter) {
            return mDelegate.getMapService(mPIVenueDataset, filter);
        }

        /**
         * Select all map services for the place with the service type uuid.
         */
        public PIMapServiceDataCursor getMapPlaceForServiceTypeUUID(String uuid){
            return mDelegate.getMapPlaceForServiceTypeUUID(mPIVenueDataset, uuid);
        }

        /**
         * Get venue zones.
         * 
         * @return zones
         */
        public PIMapZoneDataCursor getVenueZones() {
            return mDelegate.getVenueZones(mPIVenueDataset);
        }
        
        public PIMapZoneDataCursor getVenueZone(long zoneId) {
            return mDelegate.getVenueZone(mPIVenueDataset, zoneId);
        }
        
        public boolean hasOverview() {
            return mDelegate.hasOverview(mPIVenueDataset);
        }

        /**
         * Get venue wormholes.
         *
         * @return wormhole
         */
        public PIMapWormholeDataCursor getMapWormholes(){
            return mDelegate.getMapWormholes(mPIVenueDataset);
        }
        
        /**
         * Get details on a specific map wormhole.
         * 
         * @param wormholeId
         * 
         * @return PIMapWormhole
         */
        public PIMapWormholeDataCursor getMapWormhole(long wormholeId){
            return mDelegate.getMapWormhole(mPIVenueDataset, wormholeId);
        }

        /**
         * Get map wormholes of a specific type.
         * 
         * @param wormholeTypeId
         * 
         * @return PIMapWormhole
         */
        public PIMapWormholeDataCursor getMapWormholeForType(long wormholeTypeId){
            return mDelegate.getMapWormholeForType(mPIVenueDataset, wormholeTypeId);
        }

        /**
         * Get Polygon zones.
         * 
         * @return PIMapPolygonZone
         */
        public PIMapPolygonZoneDataCursor getPolygonZones(){
            return mDelegate.getPolygonZones(mPIVenueDataset);
        }

        public PixelCoordinateDataCursor getPixelCoordinates(){
            return mDelegate.getPixelCoordinates(mPIVenueDataset);
        }
        
        /**
         * Get pixel coordinates for a special area.
         * 
         * @return PIMapSpecialArea ordered by pointorder
         */
        public PixelCoordinateDataCursor getPixelCoordinatesForArea(long specialAreaId){
            return mDelegate.getPixelCoordinatesForArea(mPIVenueDataset, specialAreaId);
        }

        /**
         * Get CategoryIds for place.
         * 
         * @param venuePlaceId Get all place categories for a place
         * 
         * @return PIMapPlaceCategory
         */
        public PIMapPlaceCategoriesDataCursor getCategoriesForPlace(long venuePlaceId){
            return mDelegate.getCategoriesForPlace(mPIVenueDataset, venuePlaceId);
        }
        
        /**
         * Get all map place categories.
         * 
         * @return PIMapPlacesWithCategory
         */
        public PIMapPlacesWithCategoryDataCursor getPlacesByCategory(){
            return mDelegate.getPlacesByCategory(mPIVenueDataset);
        }

        /**
         * Get addresses for venue.
         * 
         * @return addresses
         */
        public PIMapAddressDataCursor getAddresses(){
            return mDelegate.getAddresses(mPIVenueDataset);
        }

        /**
         * Get an address.
         * 
         * @param addressId
         * 
         * @return address
         */
        public PIMapAddressDataCursor getAddress(long addressId){
            return mDelegate.getAddress(mPIVenueDataset, addressId);
        }

        /**
         * Get operation minutes.
         * 
         * @return operation minutes
         */
        public PIMapOperationMinutesDataCursor getOperationMinutes(){
            return mDelegate.getOperationMinutes(mPIVenueDataset);
        }

        public PIMapOperationMinutesDataCursor getOperationMinutes(long addressId){
            return mDelegate.getOperationMinutes(mPIVenueDataset, addressId);
        }

        /**
         * Get images.
         *
         * @return images
         */
        public PIMapImageDataCursor getImages(){
            return mDelegate.getImages(mPIVenueDataset);
        }

        /**
         * Get an image.
         *
         * @return image
         */
        public PIMapImageDataCursor getImage(long imageId){
            return mDelegate.getImage(mPIVenueDataset, imageId);
        }
    }

}
