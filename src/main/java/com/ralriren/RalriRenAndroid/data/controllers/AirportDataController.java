/*
 * Keeps the local airport and route tables in sync with a remote service, with bundled preload
 * assets, and with PI venue reference data. It also answers airport lookups for callers.
 * updateRoutes stores the route airports and route pairs, then requests details for the returned
 * codes. Once those detailed airports are saved, loadPIReference matches PI venues to airport
 * codes and stores the venue ids. Database writes run inside ORMLite transactions on AsyncTask
 * background threads. Results of the lookups reach the listener from onPostExecute on the main
 * thread.
 */
package com.ralriren.RalriRenAndroid.data.controllers;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.tellelio.detools.network.Request;
import com.tellelio.detools.utils.JsonUtils;
import com.j256.ormlite.misc.TransactionManager;
import com.ralriren.RalriRenAndroid.JBApplication;
import com.ralriren.RalriRenAndroid.data.events.UnplannedMaintenanceSuppressorEvent;
import com.ralriren.RalriRenAndroid.data.events.UnplannedMaintenanceTriggerEvent;
import com.ralriren.RalriRenAndroid.data.model.Airport;
import com.ralriren.RalriRenAndroid.data.model.DatabaseHelper;
import com.ralriren.RalriRenAndroid.data.model.Route;
import com.ralriren.RalriRenAndroid.networking.RalriRenJsonNetworkResponseHandler;
import com.ralriren.RalriRenAndroid.networking.RalriRenRequest;
import com.torreria.android.api.PIMapsAccessor;
import com.torreria.android.api.dao.PIMapVenueSummaryDataCursor;
import com.torreria.commonapi.PICommonVenueID;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds on the inherited getContext, getDatabaseHelper, getNetworkController and getErrorMessage.
 * Every network flow here ends by handing JSON to one of the two private create methods at the
 * bottom.
 */
public class AirportDataController extends RalriRenDataController {    
    
    private static final String TAG = AirportDataController.class.getSimpleName();
    
    /**
     * Key of the plain airport array, read by createOrUpdateAirportsFromJsonArray only when its
     * detailed flag is false.
     */
    private static final String JSON_KEY_AIRPORTS = "Airports";
    /**
     * Key of the airport array read when the detailed flag is true, which is what every caller in
     * this class passes.
     */
    private static final String JSON_KEY_DETAILED_AIRPORTS = "DetailedAirports";
    /**
     * Wrapper object of the nearby-airports response; it holds the error message checked before
     * any airports are parsed.
     */
    private static final String JSON_KEY_GET_NEARBY_AIRPORTS_RESULT = "GetNearbyAirportsResult";
    /**
     * Wrapper object of the airport-details response, used for both the network reply and the
     * preload asset.
     */
    private static final String JSON_KEY_GET_AIRPORT_DETAILS_RESULT = "GetAirportDetailsResult";

    /**
     * Callback contract for airport lookups. Failure carries no reason, so callers cannot tell a
     * network error from a server-reported error or a database error.
     */
    public interface AirportDataListener {
        void onGetAirportDataSuccess(List<Airport> airports);
        void onGetAirportDataFailure();
    }

    public AirportDataController(Context context) {
        super(context);
    }

    /**
     * Looks up airports reachable from originCode. A null or empty code falls back to every
     * airport, filtered by ralriRenOnly. Only the success callback is ever invoked here, with
     * whatever list the Airport query returns.
     */
    public void getDestinationAirports(final String originCode, final boolean ralriRenOnly, final AirportDataListener listener) {
        new AsyncTask<Void, Void, List<Airport>>() {

            @Override
            protected List<Airport> doInBackground(Void... params) {
                // TextUtils.isEmpty treats null and an empty string alike, so both produce the
                // unfiltered airport list.
                if (TextUtils.isEmpty(originCode)) {
                    return Airport.getAllAirports(getDatabaseHelper(), ralriRenOnly);
                } else {
                    return Airport.getDestinationAirports(getDatabaseHelper(), originCode, ralriRenOnly);
                }
            }
            
            @Override
            protected void onPostExecute(List<Airport> result) {
                if (listener != null) {
                    listener.onGetAirportDataSuccess(result);
                }
            };
            
        }.execute();
    }
    
    /**
     * Mirror of getDestinationAirports: finds airports that have routes into destinationCode, with
     * the same empty-code fallback to all airports.
     */
    public void getOriginAirports(final String destinationCode, final boolean ralriRenOnly, final AirportDataListener listener) {
        new AsyncTask<Void, Void, List<Airport>>() {

            @Override
            protected List<Airport> doInBackground(Void... params) {
                if (TextUtils.isEmpty(destinationCode)) {
                    return Airport.getAllAirports(getDatabaseHelper(), ralriRenOnly);
                } else {
                    return Airport.getOriginAirports(getDatabaseHelper(), destinationCode, ralriRenOnly);
                }
            }

            @Override
            protected void onPostExecute(List<Airport> result) {
                if (listener != null) {
                    listener.onGetAirportDataSuccess(result);
                }
            };

        }.execute();
    }
    
    // Finds nearby airports
    public void getNearbyAirports(final AirportDataListener listener) {
    	
    	// The listener handles the case where no cached location is available right away. A null
    	// location reported there becomes a failure callback.
    	LocationDataController locationController = new LocationDataController(getContext(), new LocationDataController.LocationDataListener() {

            @Override
            public void onGetLastBestLocation(Location location) {
	            if (location != null) {
	            	getNearbyAirportsForLocation(location, listener);
	            } else {
	                listener.onGetAirportDataFailure();
	            }
	        }
	    });

    	// If a usable location is already cached, the nearby request is sent immediately.
    	// Otherwise the request waits for the location callback above.
    	Location lastBestLocation = locationController.getLastBestLocation(500, 900000L);
        if (lastBestLocation != null) {
        	getNearbyAirportsForLocation(lastBestLocation, listener);
        }
    }
    
    /**
     * Sends the device coordinates and a fixed radius of 65 to the nearby-airports endpoint.
     * Matching airports are stored in the database before they are reported to the listener.
     */
    private void getNearbyAirportsForLocation(Location location, final AirportDataListener listener) {
        
        RalriRenRequest ralriRenRequest = RalriRenRequest.getRequest(getContext(), RalriRenRequest.Type.NEARBY_AIRPORTS);
        
        // Latitude and longitude are sent as strings nested under one Coordinate object, while
        // Radius is added as a separate parameter.
        ralriRenRequest.addPayloadObjectValue("Coordinate", "Latitude", String.valueOf(location.getLatitude()));
        ralriRenRequest.addPayloadObjectValue("Coordinate", "Longitude", String.valueOf(location.getLongitude()));
        ralriRenRequest.addParam("Radius", String.valueOf(65));
        
        getNetworkController().startRequest(ralriRenRequest, new RalriRenJsonNetworkResponseHandler() {
    
            @Override
            public void onThrottled(Request request) {}
    
            @Override
            public void onStart(Request request) {}
    
            @Override
            public void onProgress(Request request, float progress) {}
    
            @Override
            public void onFinish(Request request) {}
    
            @Override
            public void onFailed(Request request, int httpStatusCode, String httpStatusMessage, Throwable error) {
                if (listener != null) {
                    listener.onGetAirportDataFailure();
                }
            }
    
            @Override
            public void onSuccess(Request request, final JSONObject jsonResponse) {
                // A null response body produces neither callback, so the listener is left waiting.
                if (jsonResponse != null) {
                    final JSONObject result = jsonResponse.optJSONObject(JSON_KEY_GET_NEARBY_AIRPORTS_RESULT);
                    
                    // A server error inside a successful HTTP reply is reported as a failure, and
                    // parsing is skipped.
                    String error = getErrorMessage(result);
                    if (!TextUtils.isEmpty(error)) {
                        if (listener != null) {
                            listener.onGetAirportDataFailure();
                        }
                        return;
                    }
                    
                    // Parsing and saving run off the main thread because
                    // createOrUpdateAirportsFromJsonArray writes to the database.
                    new AsyncTask<Void, Void, List<Airport>>() {
                        @Override
                        protected List<Airport> doInBackground(Void... params) {
                            return createOrUpdateAirportsFromJsonArray(result, true);
                        }
                        
                        @Override
                        protected void onPostExecute(List<Airport> airports) {
                            if (listener != null) {
                                // Null means the JSON key was missing, an element failed to parse,
                                // or the database write failed. All three cases are reported as a
                                // plain failure.
                                if (airports == null) {
                                    listener.onGetAirportDataFailure();
                                } else {
                                    listener.onGetAirportDataSuccess(airports);
                                }
                            }
                        };
                        
                    }.execute();
                }
            }
        });
    }
    
    /**
     * Refreshes the route table from the network without any listener. Network failures are
     * silently ignored. On success it chains into updateAirportDetails for every airport code that
     * the routes response saved.
     */
    public void updateRoutes() {
        
        RalriRenRequest ralriRenRequest = RalriRenRequest.getRequest(getContext(), RalriRenRequest.Type.ROUTES);
        
        getNetworkController().startRequest(ralriRenRequest, new RalriRenJsonNetworkResponseHandler() {
            
            @Override
            public void onThrottled(Request request) {}
            
            @Override
            public void onStart(Request request) {}
            
            @Override
            public void onProgress(Request request, float progress) {}
            
            @Override
            public void onFinish(Request request) {}
            
            @Override
            public void onFailed(Request request, int httpStatusCode, String httpStatusMessage, Throwable error) {}
            
            @Override
            public void onSuccess(Request request, final JSONObject jsonResponse) {
                if (jsonResponse != null) {
                    
                    new AsyncTask<Void, Void, List<String>>() {

                        @Override
                        protected List<String> doInBackground(Void... params) {
                            // This call may delete and rebuild the whole route table, so it has to
                            // stay off the main thread.
                            return createRoutesFromJson(jsonResponse);
                        }
                        
                        @Override
                        protected void onPostExecute(List<String> codes) {
                            // A null result (parse or database failure) or an empty code list
                            // stops the chain, so no details request is sent.
                            if (codes != null && !codes.isEmpty()) {
                                updateAirportDetails(codes);
                            }
                        }
                        
                    }.execute();
                    
                }
            }
        });
    }
 
//	Start Airport details definitions
    public void forceUpdateAirportDetails() {
        // Requests details for a fixed one-code list, which runs the same store-then-PI-reference
        // path as a full update.
        final List<String> codes = new ArrayList<String>();
        codes.add("JFK");
        
        updateAirportDetails(codes);
    }
    
    /**
     * Asks the server for detailed records of the given airport codes. The records are stored, and
     * then the PI venue reference data is refreshed. This request also drives the maintenance
     * events posted on EventBus.
     */
    private void updateAirportDetails(final List<String> codes) {
        
        RalriRenRequest ralriRenRequest = RalriRenRequest.getRequest(getContext(), RalriRenRequest.Type.AIRPORT_DETAILS);
        
        // The codes travel as a JSON array of strings under the Stations key. A null object key is
        // passed here, whereas the nearby request passes Coordinate.
        JSONArray codesJsonArray = new JSONArray(codes);
        ralriRenRequest.addPayloadObjectValue(null, "Stations", codesJsonArray);
        
        getNetworkController().startRequest(ralriRenRequest, new RalriRenJsonNetworkResponseHandler() {
            
            @Override
            public void onThrottled(Request request) {}
            
            @Override
            public void onStart(Request request) {}
            
            @Override
            public void onProgress(Request request, float progress) {}
            
            @Override
            public void onFinish(Request request) {}
            
            @Override
            public void onFailed(Request request, int httpStatusCode, String httpStatusMessage, Throwable error) {
                // Any failed details request posts the HTTP status on the bus for subscribers that
                // decide on unplanned maintenance.
                EventBus.getDefault().post(new UnplannedMaintenanceTriggerEvent(httpStatusCode));
            }
            
            @Override
            public void onSuccess(Request request, final JSONObject jsonResponse) {
                // Posted before the null check, so any successful reply clears the maintenance
                // state, even one with no body.
                EventBus.getDefault().post(new UnplannedMaintenanceSuppressorEvent());
                if (jsonResponse == null) {
                    return;
                }
                
                try {
                    // getJSONObject throws when the key is missing. In that case nothing is stored
                    // and loadPIReference is not called.
                    final JSONObject result = jsonResponse.getJSONObject(JSON_KEY_GET_AIRPORT_DETAILS_RESULT);
                    
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            createOrUpdateAirportsFromJsonArray(result, true);
                            return null;
                        }
                        
                        @Override
                        protected void onPostExecute(Void aVoid) {
                            // Runs only after the detailed airports are committed, so the venue
                            // matching sees the new airport rows.
                            loadPIReference();
                        }
                        
                    }.execute();
                } catch (JSONException e) {
                    Log.e(TAG, "Failed to parse airport details.", e);
                }
            }
        });
    }
    
    /**
     * Loads or refreshes the PI reference data. When it updates, a background task reads its
     * cached venue list and writes the matching venue ids onto the airports. Update failures are
     * only logged.
     */
    public void loadPIReference() {
        final PIMapsAccessor.SimpleReferenceLoader loader = new PIMapsAccessor.SimpleReferenceLoader(JBApplication.getPIInstance(getContext()));
        loader.loadOrUpdate(new PIMapsAccessor.SimpleDataLoaderCallback() {

            @Override
            public void dataUpdated() {
                new AsyncTask<ItineraryDataController, Void, Void>() {

                    @Override
                    protected Void doInBackground(ItineraryDataController... params) {

                        PIMapVenueSummaryDataCursor cursor;

                        try {
                            // The cache can be unreadable, which surfaces as IllegalStateException
                            // or a null cursor. Either way the task stops without touching the
                            // database.
                            cursor = loader.accessFromCache().getVenues();
                            if (cursor == null) {
                                return null;
                            }
                        } catch (IllegalStateException e) {
                            Log.d(TAG, "Unable to access point inside database", e);
                            return null;
                        }

                        // Uses the application-wide database helper rather than the inherited one.
                        updateAirportPointInsideIds(JBApplication.getDatabaseHelper(), cursor);

                        cursor.close();
                        return null;
                    }
                }.execute();
            }

            @Override
            public void dataUpdateFailed(PIMapsAccessor.FailureReason reasonWhy, Throwable problem, boolean areCachedContentsUseable) {
                Log.e(TAG, "Unable to update point inside reference data: " + reasonWhy.name());
            }

            @Override
            public void dataProgressIsDeterminate(boolean isDeterminable) {
            }

            @Override
            public void dataProgress(int progressIndication) {
            }
        });
    }

    /**
     * Finds, for each PI venue, the first stored airport whose code appears in parentheses in the
     * venue name. Only changed venue ids are saved. For example, a venue named "City Airport
     * (JFK)" matches code JFK. If the airport's stored venue id differs from the venue UUID, JFK
     * maps to that UUID in the updates.
     */
    private void updateAirportPointInsideIds(final DatabaseHelper helper, final PIMapVenueSummaryDataCursor piCursor) {
        // Only airports selected with the ralriRenOnly flag set are candidates for matching.
        List<Airport> airports = Airport.getAllAirports(helper, true);
        final Map<String, String> updates = new HashMap<String, String>();

        for (piCursor.moveToFirst(); !piCursor.isAfterLast(); piCursor.moveToNext()) {
            String piVenueName = piCursor.getVenueName();

            // Match the airport code in parentheses within the venue name
            if (piVenueName != null) {
                for (Airport airport : airports) {
                    if (piVenueName.contains("(" + airport.getCode() + ")")) {
                        PICommonVenueID venueID = piCursor.getVenueID();
                        if (!venueID.getVenueUUID().equals(airport.getPIVenueId())) {
                            // Keyed by airport code, so if two venues match the same code, the
                            // later venue's UUID wins.
                            updates.put(airport.getCode(), venueID.getVenueUUID());
                        }
                        // Stops at the first matching airport, so a venue name containing several
                        // parenthesised codes updates only the earliest airport in the list.
                        break;
                    }
                }
            }
        }

        // The transaction is opened only when at least one id actually changed.
        if (updates.size() > 0) {
            try {
                // All venue id writes commit or roll back together. A SQLException leaves every
                // stored venue id as it was.
                TransactionManager.callInTransaction(helper.getConnectionSource(), new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        for (Map.Entry<String,String> entry : updates.entrySet()) {
                            Airport.updateAirportPiVenue(helper, entry.getKey(), entry.getValue());
                        }
                        return null;
                    }
                });
            } catch (SQLException e) {
                Log.e(TAG, "Failed to update airport's venue uuid", e);
            }
        }
    }
    
    /**
     * Seeds the database from bundled assets, routes first and then airport details, with no
     * network calls. onComplete is always reported, even when parsing fails.
     */
    @Override
    public void preload(final PreloadListener preloadListener) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                	Context context = getContext();
                	
                    JSONObject routesJsonObject = JsonUtils.getJsonFromAssets(context, "preload/od_allroutes.json");
                    if (routesJsonObject != null) {
                        // The returned codes are ignored here, so preloading never triggers a
                        // details request.
                        createRoutesFromJson(routesJsonObject);
                    }
                    
                    JSONObject jsonResponse = JsonUtils.getJsonFromAssets(context, "preload/od_airportdetails.json");
                    if (jsonResponse != null) {
                        // A missing key throws and is caught below. The routes already committed
                        // from the first asset stay in place.
                        JSONObject result = jsonResponse.getJSONObject(JSON_KEY_GET_AIRPORT_DETAILS_RESULT);
                        createOrUpdateAirportsFromJsonArray(result, true);
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Failed to parse airport details.", e);
                }
                return null;
            }
            
            @Override
            protected void onPostExecute(Void aVoid) {
                if (preloadListener != null) {
                    preloadListener.onComplete();
                }
            }
            
        }.execute();
    }
  
	// End Airport details definitions

    
    private List<Airport> createOrUpdateAirportsFromJsonArray(JSONObject json, final boolean detailed) {
        final DatabaseHelper helper = getDatabaseHelper();

        List<Airport> airports = null;

        try {
            // Get the correct JSON array
            final JSONArray jsonArray = detailed ? json.getJSONArray(JSON_KEY_DETAILED_AIRPORTS) : json.getJSONArray(JSON_KEY_AIRPORTS);
            if (jsonArray != null) {
                // Move the JSON api response to the database
                // Use a transaction as it can be slow
                airports = TransactionManager.callInTransaction(helper.getConnectionSource(), new Callable<ArrayList<Airport>>() {
                    @Override
                    public ArrayList<Airport> call() throws Exception {

                        JSONObject jsonObject;
                        ArrayList<Airport> airports = new ArrayList<Airport>();
                        try {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                airports.add(Airport.createOrUpdateAirport(helper, jsonObject));
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "Failed to parse string.", e);
                            // Returning null instead of throwing lets the transaction commit
                            // normally, so airports saved before the bad element remain in the
                            // database.
                            return null;
                        }
                        return airports;
                    }
                });
            }
        } catch (SQLException e) {
            Log.e(TAG, "Failed to save airports.", e);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return airports;
    }
    
    /**
     * Stores the route airports and rebuilds the route table from a GetAllRoutesResult object, all
     * in one transaction. It returns the codes of the airports saved. The result is null if the
     * input, the wrapper or the transaction fails, and an empty list if there is no Airports
     * array.
     */
    private List<String> createRoutesFromJson(JSONObject json) {
        
        List<String> codes = null;
        
        if (json != null) {
            final JSONObject result = json.optJSONObject("GetAllRoutesResult");
            if (result != null) {
                
                final DatabaseHelper helper = getDatabaseHelper();
                
                try {
                    codes = TransactionManager.callInTransaction(helper.getConnectionSource(), new Callable<List<String>>() {
                        @Override
                        public List<String> call() throws Exception {
                            
                            List<String> codes = new ArrayList<String>();
                            // Airports are created before any routes, so each route refers to an
                            // airport row that already exists.
                            JSONArray jsonArray = result.optJSONArray("Airports");
                            if (jsonArray != null) {
                                
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject airportObject = jsonArray.optJSONObject(i);
                                    if (airportObject != null) {
                                        Airport airport = Airport.createOrUpdateAirport(helper, airportObject);
                                        if (airport != null) {
                                            // Codes are collected only for airports that
                                            // Airport.createOrUpdateAirport actually returned.
                                            codes.add(airport.getCode());
                                        }
                                    }
                                }
                                
                            }
                            
                            // Each element holds an Origin code and a Destinations array. For
                            // example, {Origin: BOS, Destinations: [{DstAirport: JFK, IsInterline:
                            // true}]} creates one interline route from BOS to JFK.
                            jsonArray = result.optJSONArray("RouteSets");
                            // The same two Airport objects are reused for every route, with only
                            // their code changed before each Route.create call.
                            Airport originObject = new Airport();
                            Airport destinationObject = new Airport();
                            if (jsonArray != null) {
                               
                                // Existing routes are deleted only when a RouteSets array is
                                // present, so a response without one keeps the old routes. Because
                                // this runs inside the transaction, a later failure restores them.
                                Route.deleteAll(helper);
                                
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject origin = jsonArray.optJSONObject(i);
                                    if (origin != null) {
                                        JSONArray destinations = origin.optJSONArray("Destinations");
                                        // Origins with no Destinations array are skipped entirely
                                        // and add no routes.
                                        if (destinations != null) {
                                            originObject.setCode(origin.optString("Origin"));
                                            
                                            for (int j = 0; j < destinations.length(); j++) {
                                                JSONObject destination = destinations.optJSONObject(j);
                                                if (destination != null) {
                                                    destinationObject.setCode(destination.optString("DstAirport"));
                                                    // optBoolean yields false when IsInterline is
                                                    // absent, so such routes are stored as
                                                    // non-interline.
                                                    Route.create(helper, originObject, destinationObject, destination.optBoolean("IsInterline"));
                                                }
                                            }
                                        }
                                        
                                    }
                                    
                                }
                                
                            }
                            
                            return codes;
                        }
                    });
                } catch (SQLException e) {
                    Log.e(TAG, "Failed creating routes in transaction.", e);
                }
            }
        }
        
        return codes;
    }
}
