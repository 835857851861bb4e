package com.ralriren.RalriRenAndroid.data.controllers;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.tellelio.detools.network.Request;
import com.tellelio.detools.utils.JsonUtils;
import com.j256.ormlite.misc.TransactionManager;
import com.ralriren.RalriRenAndroid.data.model.Country;
import com.ralriren.RalriRenAndroid.data.model.DatabaseHelper;
import com.ralriren.RalriRenAndroid.networking.RalriRenJsonNetworkResponseHandler;
import com.ralriren.RalriRenAndroid.networking.RalriRenRequest;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Controller for requesting data from the Country web service.
 */
public class CountryController extends RalriRenDataController {
    
    private static final String TAG = CountryController.class.getSimpleName();
    
    /**
     * Listener for country retrieval.
     */
    public interface CountryListener {
        
        /**
         * Notification sent after a read completes successfully.
         * 
         * @param countries The country list.
         */
        void onSuccess(List<Country> countries);
        
    }


    /**
     * Constructs a new {@link CountryController}.
     * 
     * @param context A context.
     */
    public CountryController(Context context) {
        super(context);
    }
    
    /**
     * Asynchronously read countries from the database.
     * 
     * @param listener A listener to receive notification of success.
     */
    public void getCountries(final CountryListener listener) {
        // The database read runs on a background thread and the listener is called on the main
        // thread in onPostExecute.
        new AsyncTask<Void, Void, List<Country>>() {
            
            @Override
            protected List<Country> doInBackground(Void... params) {
                // Read the countries using a background thread.
                return Country.getAll(getDatabaseHelper());
            }
            
            @Override
            protected void onPostExecute(List<Country> result) {
                // If we got countries, notify the listener.
                if (listener != null && result != null) {
                    listener.onSuccess(result);
                }
            }
            
        }.execute();
    }

	/**
	 * Method to get the information of a very specific country data.
	 */
	public void getCountry(final CountryListener listener, final String countryCode) {
		// Same pattern as getCountries, but the query is narrowed by countryCode; the listener
		// still receives a list, which may hold any number of matches.
		new AsyncTask<Void, Void, List<Country>>() {
			@Override
			protected List<Country> doInBackground(Void... params) {
				// Read the countries using a background thread.
				return Country.getCountry(getDatabaseHelper(), countryCode);
			}

			@Override
			protected void onPostExecute(List<Country> result) {
				// If we got countries, notify the listener.
				if (listener != null && result != null) {
					listener.onSuccess(result);
				}
			}

		}.execute();
	}

    /**
     * Asynchronously retrieve countries from the network.
     */
    public void updateCountries() {
        // Create request object.
        RalriRenRequest request = RalriRenRequest.getRequest(getContext(), RalriRenRequest.Type.COUNTRIES);
        // These payload values are sent exactly as given; the service decides what the option and
        // rule strings select.
        request.addPayloadObjectValue("GetAllCountriesParameters", "GetAllCountriesOption", "1");
        request.addPayloadObjectValue("GetAllCountriesParameters", "CountryRule", "CHECKIN");

        // Send request and listen for updates.
        getNetworkController().startRequest(request, new RalriRenJsonNetworkResponseHandler() {
            
            @Override
            public void onThrottled(Request request) {}
            
            @Override
            public void onStart(Request request) {}
            
            @Override
            public void onSuccess(Request request, final JSONObject data) {
                // If there was returned data, parse it using a background thread.
                if (data != null) {
                    // Parsing writes to the database, so it runs off the main thread; nobody is
                    // notified when it finishes, and readers may see the old rows until the
                    // transaction commits.
                    new AsyncTask<Void, Void, Void>() {
                        
                        @Override
                        protected Void doInBackground(Void... params) {
                            createFromJson(data);
                            
                            return null;
                        }
                        
                    }.execute();
                }
            }
            
            @Override
            public void onProgress(Request request, float progress) {}
            
            @Override
            public void onFinish(Request request) {}
            
            @Override
            public void onFailed(Request request, int errorType, String content, Throwable e) {}
            
        });
    }

    @Override
    public void preload(final PreloadListener listener) {
        new AsyncTask<Void, Void, Void>() {
            
            @Override
            protected Void doInBackground(Void... params) {
                // Read JSON from asset file.
                JSONObject json = JsonUtils.getJsonFromAssets(getContext(), "preload/od_countries.json");
                
                // Parse JSON into model objects.
                if (json != null) {
                    // The bundled asset seeds the table the same way a network response would,
                    // replacing all stored countries.
                    createFromJson(json);
                }
                
                return null;
            }
            
            @Override
            protected void onPostExecute(Void result) {
                // Notify the listener when we have finished preloading.
                if (listener != null) {
                    // The listener is called even when the asset was missing or failed to parse,
                    // so completion does not mean data was loaded.
                    listener.onComplete();
                }
            }
            
        }.execute();
    }

    /**
     * Parses a {@link JSONObject} and persists the data to the local store.
     * 
     * @param json The JSON to parse.
     */
    private List<Country> createFromJson(JSONObject json) {
        // Make sure we got JSON.
        if (json != null) {
            JSONObject result = json.optJSONObject("GetAllCountriesResult");
            if (result != null) {
                // Parse the countries array. If we got one,
                // parse each object and create a country in the database.
                final JSONArray countriesJson = result.optJSONArray("Countries");
                if (countriesJson != null) {
                    // Create a transaction for all of the database operations.
                    final DatabaseHelper helper = getDatabaseHelper();
                    try {
                        // Deleting and re-creating run in one transaction, so a failure partway
                        // rolls back and the old country rows stay rather than leaving the table
                        // empty or half filled.
                        return TransactionManager.callInTransaction(helper.getConnectionSource(), new Callable<List<Country>>() {
                            
                            @Override
                            public List<Country> call() throws Exception {
                                // Delete all current countries.
                                Country.deleteAll(helper);
                                
                                // Parse each country in the array.
                                List<Country> countries = new ArrayList<>(countriesJson.length());
                                // Array entries that are not objects, or that Country.create turns
                                // into null, are skipped, so the returned list can be shorter than
                                // the JSON array; an empty array still clears every stored
                                // country.
                                for (int i = 0; i < countriesJson.length(); i++) {
                                    JSONObject countryJson = countriesJson.optJSONObject(i);
                                    if (countryJson != null) {
                                        Country country = Country.create(helper, countryJson);
                                        if (country != null) {
                                        	countries.add(country);
                                        }
                                    }
                                }

                                return countries;
                            }
                        });
                    } catch (SQLException e) {
                        // A failed transaction is only logged; callers get null and no listener is
                        // told.
                        Log.e(TAG, "Failed to create countries", e);
                    }
                }
            }
        }

        // Null is returned when the JSON, the result object or the countries array is missing, or
        // when the transaction throws; in those cases nothing is deleted.
        return null;
    }
	
}
