/*
 * Sends flight-status queries to the network controller, either by city pair, by flight number or
 * to refresh one stored leg, and turns each reply into greenrobot EventBus events. On a usable
 * reply, an AsyncTask parses the JSON off the main thread and stores airports, weather and legs in
 * one ORMLite transaction. It then posts from onPostExecute on the main thread. Search results
 * arrive as sticky success events, holding the legs grouped by route plus two maps from a flat leg
 * index back to that grouping. Network errors arrive as FlightStatusSearchFailureEvent and
 * refreshes arrive as FlightStatusUpdateEvent. Parsing reads weather first, then stations, then
 * routes, because legs look up their airports in a map filled from the weather pass.
 */
package com.ralriren.RalriRenAndroid.data.controllers;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.tellelio.detools.network.Request;
import com.j256.ormlite.misc.TransactionManager;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.model.Airport;
import com.ralriren.RalriRenAndroid.data.model.DatabaseHelper;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.data.model.Weather;
import com.ralriren.RalriRenAndroid.networking.RalriRenJsonNetworkResponseHandler;
import com.ralriren.RalriRenAndroid.networking.RalriRenRequest;
import com.ralriren.RalriRenAndroid.networking.RalriRenRequest.Type;
import com.ralriren.RalriRenAndroid.utilities.DateUtils;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every method relies on getContext, getNetworkController, getDatabaseHelper, getErrorMessage and
 * decypherError from RalriRenDataController; callers get results only by subscribing to the events
 * declared at the end of this class.
 */
public class FlightStatusDataController extends RalriRenDataController {

	private static final String TAG = FlightStatusDataController.class.getSimpleName();

	// Json Key
	private static final String JSON_KEY_ROUTES = "Routes";
	/**
	 * The station list is read on both search paths, while the routes key above is read only when
	 * parsing a city-pair reply.
	 */
	private static final String JSON_KEY_STATION_LIST = "StationList";

	public FlightStatusDataController(Context context) {
		super(context);
	}

	/**
	 * Searches one date between two airports; the date is formatted as given, whereas the
	 * flight-number search first passes it through getMidnightRalriRenTime. The options request
	 * weather and station data so the parser can attach airports to legs, and they leave out
	 * MAC-city, code-share and interline routes.
	 */
	public void search(final Airport originAirport, final Airport destinationAirport, final Date date) {
		RalriRenRequest request = RalriRenRequest.getRequest(getContext(), Type.FLIGHT_INFO_BY_CITY);
		request.addPayloadObjectValue(null, "DepartureDate", DateUtils.getRequestDateString(date));
		request.addPayloadObjectValue(null, "OriginAirport", originAirport.getCode());
		request.addPayloadObjectValue(null, "DestinationAirport", destinationAirport.getCode());

		request.addPayloadObjectValue("Options", "ReturnAdditionalFlightInfo", "true");
		request.addPayloadObjectValue("Options", "ReturnDepartureWeatherInfo", "true");
		request.addPayloadObjectValue("Options", "ReturnArrivalWeatherInfo", "true");
		request.addPayloadObjectValue("Options", "ReturnRoutesWithMACCity", "false");
		request.addPayloadObjectValue("Options", "ReturnRoutesWithCodeShare", "false");
		request.addPayloadObjectValue("Options", "ReturnRoutesWithInterline", "false");
		request.addPayloadObjectValue("Options", "ReturnStationInfo", "true");

		getNetworkController().startRequest(request, new RalriRenJsonNetworkResponseHandler() {
			@Override
			public void onFailed(Request request, int errorType, String content, Throwable throwable) {
				// Posted without sticky, so only subscribers registered at that moment see it,
				// unlike the sticky failure posted below for an empty body.
				EventBus.getDefault().post(new FlightStatusSearchFailureEvent(decypherError(getContext(), errorType)));
			}

			@Override
			public void onSuccess(Request request, JSONObject jsonObject) {
				if (jsonObject != null) {
					final JSONObject result = jsonObject.optJSONObject("GetFlightInformationByCityPairResult");
					String errorMessage = getErrorMessage(result);
					// An error message, a missing result or a result with no "Routes" key all post
					// a success event with null lists and a count of 0, so subscribers must read a
					// null segment list as "no flights" rather than as a failure.
					if (!TextUtils.isEmpty(errorMessage) || result == null || !result.has("Routes")) {
						EventBus.getDefault().postSticky(new FlightStatusSearchByCitySuccessEvent(originAirport, destinationAirport, date, null, 0, null, null));
					} else {
						// Parsing and database writes run in doInBackground; onPostExecute runs on
						// the main thread, so events are posted from there.
						AsyncTask<Void, Void, List<List<ItineraryLeg>>> task = new AsyncTask<Void, Void, List<List<ItineraryLeg>>>() {
							@Override
							protected List<List<ItineraryLeg>> doInBackground(Void... params) {
								List<List<ItineraryLeg>> listOfFlightLegLists = null;

								final DatabaseHelper helper = getDatabaseHelper();

								try {
									// All airport, weather and leg writes for this reply commit
									// together, or roll back when the callable throws. An
									// SQLException leaves the list null, and the success event
									// then carries null lists and a count of 0, as an empty result
									// does.
									listOfFlightLegLists = TransactionManager.callInTransaction(helper.getConnectionSource(),
											new Callable<List<List<ItineraryLeg>>>() {
												@Override
												public List<List<ItineraryLeg>> call() throws Exception {
													return getFlightLegListFromJson(helper, result, true);
												}
											});

									// Only the city-pair path reloads each leg's departure and
									// arrival airport from the database after the commit; the
									// flight-number and refresh paths hand the legs on as parsing
									// left them.
									for (List<ItineraryLeg> flightLegList : listOfFlightLegLists) {
										for (ItineraryLeg flightLeg : flightLegList) {
											flightLeg.getDepartureAirport().refresh(helper);
											flightLeg.getArrivalAirport().refresh(helper);
										}
									}

								} catch (SQLException e) {
									Log.d(TAG, "Failed saving itineraries", e);
								}

								return listOfFlightLegLists;
							}

							@Override
							protected void onPostExecute(List<List<ItineraryLeg>> listOfSegmentWithListsWithFlightLegs) {
								// Numbers every leg across all routes in order and records its
								// route index and its index within that route. For routes of 2 and
								// 1 legs: 0→(0,0), 1→(0,1), 2→(1,0), with a count of 3.
								// LinkedHashMap keeps the keys in that 0..n-1 order. With a null
								// list, both maps stay null and the count stays 0.
								int allFlightLegCount = 0;
								LinkedHashMap<Integer, Integer> positionOfSegmentForFlightLeg = null;
								LinkedHashMap<Integer, Integer> positionOfFlightLegInSegmentsFlightLegList = null;

								if (listOfSegmentWithListsWithFlightLegs != null) {
									positionOfSegmentForFlightLeg = new LinkedHashMap<Integer, Integer>();
									positionOfFlightLegInSegmentsFlightLegList = new LinkedHashMap<Integer, Integer>();
									
									final int sizeOfSegmentList = listOfSegmentWithListsWithFlightLegs.size();
									for (int i = 0; i < sizeOfSegmentList; i++) {
										List<ItineraryLeg> segmentFlightLegs = listOfSegmentWithListsWithFlightLegs.get(i);
										for (int j = 0; j < segmentFlightLegs.size(); j++) {
											positionOfSegmentForFlightLeg.put(allFlightLegCount, i);
											positionOfFlightLegInSegmentsFlightLegList.put(allFlightLegCount, j);
											allFlightLegCount++;
										}
									}
								}
								
								// Sticky posting keeps this as the latest event of its class, so a
								// subscriber that registers later still receives it; a newer
								// search of the same kind replaces it.
								EventBus.getDefault().postSticky(new FlightStatusSearchByCitySuccessEvent(originAirport, destinationAirport, date, listOfSegmentWithListsWithFlightLegs,
										allFlightLegCount, positionOfSegmentForFlightLeg, positionOfFlightLegInSegmentsFlightLegList));
							}
						};
						task.execute();
					}
				} else {
					// A null body gives a sticky failure with the generic error string, not a
					// success event with null lists.
					EventBus.getDefault().postSticky(new FlightStatusSearchFailureEvent(getContext().getString(R.string.generic_error_message)));
				}
			}

			@Override public void onProgress(Request request, float progress) {}
			@Override public void onStart(Request request) {}
			@Override public void onFinish(Request request) {}
			@Override public void onThrottled(Request request) {}
		});
	}

	/**
	 * Searches one flight number. The date sent is DateUtils.getMidnightRalriRenTime of the given
	 * date with the absolute GMT hour offset, the same conversion getFlightStatusRequest uses. The
	 * success event still carries the date as passed in.
	 */
	public void search(final String flightNumber, final Date date) {
		RalriRenRequest request = RalriRenRequest.getRequest(getContext(), Type.FLIGHT_INFO_BY_FLIGHT);
		request.addPayloadObjectValue(null, "DepartureDate", DateUtils.getRequestDateString(DateUtils.getMidnightRalriRenTime(date, Math.abs(DateUtils.GMT_HOUR_OFFSET))));
		request.addPayloadObjectValue(null, "FlightNumber", flightNumber);

		request.addPayloadObjectValue("Options", "ReturnAdditionalFlightInfo", "true");
		request.addPayloadObjectValue("Options", "ReturnDepartureWeatherInfo", "true");
		request.addPayloadObjectValue("Options", "ReturnArrivalWeatherInfo", "true");
		request.addPayloadObjectValue("Options", "ReturnRoutesWithMACCity", "false");
		request.addPayloadObjectValue("Options", "ReturnRoutesWithCodeShare", "false");
		request.addPayloadObjectValue("Options", "ReturnRoutesWithInterline", "false");
		request.addPayloadObjectValue("Options", "ReturnStationInfo", "true");
		
		getNetworkController().startRequest(request, new RalriRenJsonNetworkResponseHandler() {
			@Override
			public void onFailed(Request request, int errorType, String content, Throwable throwable) {
				EventBus.getDefault().post(new FlightStatusSearchFailureEvent(decypherError(getContext(), errorType)));
			}

			@Override
			public void onSuccess(Request request, JSONObject jsonObject) {
				final JSONObject result = jsonObject.optJSONObject("GetFlightInformationByFlightNumberResult");
				String errorMessage = getErrorMessage(result);
				// A reply without "Route" is not rejected here; parsing then returns an empty
				// list, which gives a success event with count 0 and empty maps rather than null
				// ones.
				if (!TextUtils.isEmpty(errorMessage) || result == null) {
					EventBus.getDefault().postSticky(new FlightStatusSearchByFlightSuccessEvent(flightNumber, date, null, 0, null,null));
				} else {
					AsyncTask<Void, Void, List<List<ItineraryLeg>>> task = new AsyncTask<Void, Void, List<List<ItineraryLeg>>>() {
						@Override
						protected List<List<ItineraryLeg>> doInBackground(Void... params) {
							List<List<ItineraryLeg>> listOfFlightLegLists = null;

							final DatabaseHelper helper = getDatabaseHelper();

							try {
								listOfFlightLegLists = TransactionManager.callInTransaction(helper.getConnectionSource(),
										new Callable<List<List<ItineraryLeg>>>() {
											@Override
											public List<List<ItineraryLeg>> call() throws Exception {
												// False selects the single "Route" object instead of
												// the "Routes" array.
												return getFlightLegListFromJson(helper, result, false);
											}
										});

							} catch (SQLException e) {
								Log.d(TAG, "Failed saving itineraries", e);
							}

							return listOfFlightLegLists;
						}

						@Override
						protected void onPostExecute(List<List<ItineraryLeg>> listOfSegmentWithListsWithFlightLegs) {
							int allFlightLegCount = 0;
							LinkedHashMap<Integer, Integer> positionOfSegmentForFlightLeg = null;
							LinkedHashMap<Integer, Integer> positionOfFlightLegInSegmentsFlightLegList = null;

							// Same flat indexing as the city-pair search: routes of 1 and 2 legs
							// give 0→(0,0), 1→(1,0), 2→(1,1) and a count of 3.
							if (listOfSegmentWithListsWithFlightLegs != null) {
								positionOfSegmentForFlightLeg = new LinkedHashMap<>();
								positionOfFlightLegInSegmentsFlightLegList = new LinkedHashMap<>();

								final int sizeOfSegmentList = listOfSegmentWithListsWithFlightLegs.size();
								for (int i = 0; i < sizeOfSegmentList; i++) {
									List<ItineraryLeg> segmentFlightLegs = listOfSegmentWithListsWithFlightLegs.get(i);
									for (int j = 0; j < segmentFlightLegs.size(); j++) {
										positionOfSegmentForFlightLeg.put(allFlightLegCount, i);
										positionOfFlightLegInSegmentsFlightLegList.put(allFlightLegCount, j);
										allFlightLegCount++;
									}
								}
							}
							EventBus.getDefault().postSticky(
									new FlightStatusSearchByFlightSuccessEvent(flightNumber, date,
											listOfSegmentWithListsWithFlightLegs, allFlightLegCount,
											positionOfSegmentForFlightLeg,
											positionOfFlightLegInSegmentsFlightLegList));
						}
					};
					task.execute();
				}
			}

			@Override public void onProgress(Request request, float progress) {}
			@Override public void onStart(Request request) {}
			@Override public void onFinish(Request request) {}
			@Override public void onThrottled(Request request) {}
		});
	}

	/**
	 * Searches again with the flight number and flight date stored on the given leg.
	 */
	public void search(ItineraryLeg itineraryLeg) {
		search(itineraryLeg.getFlightNumber(), itineraryLeg.getFlightDate());
	}

	/**
	 * Builds the same payload as the flight-number search. updateFlightStatus and getLastUpdate
	 * both call it, so they work with identical requests.
	 */
	private RalriRenRequest getFlightStatusRequest(final ItineraryLeg flightLeg) {
		RalriRenRequest request = RalriRenRequest.getRequest(getContext(), Type.FLIGHT_INFO_BY_FLIGHT);
		final String flightNumber = flightLeg.getFlightNumber();
		final Date date = flightLeg.getFlightDate();
		request.addPayloadObjectValue(null, "DepartureDate",
				DateUtils.getRequestDateString(DateUtils.getMidnightRalriRenTime(date, Math.abs(DateUtils.GMT_HOUR_OFFSET))));
		request.addPayloadObjectValue(null, "FlightNumber", flightNumber);

		request.addPayloadObjectValue("Options", "ReturnAdditionalFlightInfo", "true");
		request.addPayloadObjectValue("Options", "ReturnDepartureWeatherInfo", "true");
		request.addPayloadObjectValue("Options", "ReturnArrivalWeatherInfo", "true");
		request.addPayloadObjectValue("Options", "ReturnRoutesWithMACCity", "false");
		request.addPayloadObjectValue("Options", "ReturnRoutesWithCodeShare", "false");
		request.addPayloadObjectValue("Options", "ReturnRoutesWithInterline", "false");
		request.addPayloadObjectValue("Options", "ReturnStationInfo", "true");

		return request;
	}

	/**
	 * Fetches the latest status of the given leg and posts a FlightStatusUpdateEvent.
	 */
	public void updateFlightStatus(final ItineraryLeg flightLeg) {
		RalriRenRequest request = getFlightStatusRequest(flightLeg);

		getNetworkController().startRequest(request, new RalriRenJsonNetworkResponseHandler() {
			@Override
			public void onSuccess(Request request, JSONObject jsonObject) {
				final JSONObject result = jsonObject.optJSONObject("GetFlightInformationByFlightNumberResult");
				String errorMessage = getErrorMessage(result);
				if (!TextUtils.isEmpty(errorMessage) || result == null) {
					// An error or a missing result still answers with an update event, carrying
					// the leg exactly as it was passed in.
					EventBus.getDefault().post(new FlightStatusUpdateEvent(flightLeg));
				} else {
					AsyncTask<Void, Void, List<List<ItineraryLeg>>> task = new AsyncTask<Void, Void, List<List<ItineraryLeg>>>() {
						@Override
						protected List<List<ItineraryLeg>> doInBackground(Void... params) {
							List<List<ItineraryLeg>> listOfFlightLegLists = null;

							final DatabaseHelper helper = getDatabaseHelper();

							try {
								listOfFlightLegLists = TransactionManager.callInTransaction(helper.getConnectionSource(),
										new Callable<List<List<ItineraryLeg>>>() {
											@Override
											public List<List<ItineraryLeg>> call() throws Exception {
												// The refreshed leg is written through
												// createOrUpdateItineraryLeg inside the transaction
												// before it is looked up by id below.
												return getFlightLegListFromJson(helper, result, false);
											}
										});
							} catch (SQLException e) {
								Log.d(TAG, "Failed saving itineraries", e);
							}

							return listOfFlightLegLists;
						}

						@Override
						protected void onPostExecute(List<List<ItineraryLeg>> listOfSegmentWithListsWithFlightLegs) {
							// A failed save posts the leg passed in unchanged, as an error does.
							// Otherwise only the stored leg whose id matches the requested leg is
							// posted. If no leg matches, no update event is posted.
							if (listOfSegmentWithListsWithFlightLegs == null) {
								EventBus.getDefault().post(new FlightStatusUpdateEvent(flightLeg));
								return;
							}
							// Routes and their legs are searched in order, and only the first leg
							// whose id equals the requested leg's id is posted.
							for (int i = 0; i < listOfSegmentWithListsWithFlightLegs.size(); ++i) {
								List<ItineraryLeg> legs = listOfSegmentWithListsWithFlightLegs.get(i);
								for (int j = 0; j < legs.size(); ++j) {
									ItineraryLeg leg = legs.get(j);
									if (leg.getId() == flightLeg.getId()) {
										EventBus.getDefault().post(new FlightStatusUpdateEvent(leg));
										return;
									}
								}
							}
						}
					};
					task.execute();
				}
			}

			@Override
			public void onFailed(Request request, int errorType, String content, Throwable throwable) {
				// A network failure posts a search failure event, not an update event, so
				// subscribers that listen only for updates hear nothing in that case.
				EventBus.getDefault().post(new FlightStatusSearchFailureEvent(decypherError(getContext(), errorType)));
			}

			@Override public void onProgress(Request request, float progress) {}
			@Override public void onStart(Request request) {}
			@Override public void onFinish(Request request) {}
			@Override public void onThrottled(Request request) {}
		});
	}

	/**
	 * Builds the request that updateFlightStatus sends and returns the date the network controller
	 * reports for it; no request is started here.
	 */
	public Date getLastUpdate(ItineraryLeg flightLeg) {
		RalriRenRequest request = getFlightStatusRequest(flightLeg);
		return getNetworkController().getLastUpdate(request);
	}

	/**
	 * Must run inside the caller's transaction, since it writes through the helper in three
	 * passes. First, current-weather entries update their airports and fill the code-to-airport
	 * map. Next, station entries create or update airports without adding them to that map. Last,
	 * routes become legs. A leg whose station code had no current-weather entry therefore gets a
	 * null airport from the map.
	 */
	private List<List<ItineraryLeg>> getFlightLegListFromJson(final DatabaseHelper helper, JSONObject json, boolean byCity) {
		Map<String, Airport> airports = new HashMap<>();
		List<List<ItineraryLeg>> legList = new ArrayList<>();

		JSONArray weatherJsonArray = json.optJSONArray("WeatherList");
		if (weatherJsonArray != null) {
			for (int i = 0; i < weatherJsonArray.length(); ++i) {
				JSONObject weatherJsonObject = weatherJsonArray.optJSONObject(i);
				if (weatherJsonObject != null) {
					// Find the airports that have current weather
					int weatherType = weatherJsonObject.optInt("WeatherType", -1);
					// The default of -1 never equals an ordinal, so entries without a type are
					// skipped; reordering the constants of Weather.WeatherType changes which
					// entries count as current.
					if (weatherType == Weather.WeatherType.Current.ordinal()) {
						// Current
						String airportCode = weatherJsonObject.optString("StationCode");
						Airport airport = Airport.updateAirportWeather(helper, airportCode, weatherJsonObject);
						// A second current entry for the same station code replaces the first one
						// in the map.
						airports.put(airportCode, airport);
					}
				}
			}
		}

		// Populate airports with information (even if it doesn't have weather)
		if (json.has(JSON_KEY_STATION_LIST)) {
			JSONArray stationJsonArray = json.optJSONArray(JSON_KEY_STATION_LIST);
			if (stationJsonArray != null) {
				for (int i = 0; i < stationJsonArray.length(); ++i) {
					JSONObject airportJson = stationJsonArray.optJSONObject(i);
					if (airportJson != null) {
						// The returned airport is not kept, so stations only reach legs through
						// the weather map above.
						Airport.createOrUpdateAirport(helper, airportJson);
					}
				}
			}
		}

		if (byCity) {
			// In the byCity(search request) of flight status we get a JSONArray with key "Routes".
			// and the byFlight(update request) we get a JSONObject with key "Route"
			JSONArray routesJsonArray = json.optJSONArray(JSON_KEY_ROUTES);
			if (routesJsonArray != null) {
				// Each element of "Routes" becomes one inner list; an element that is not an
				// object yields null and adds nothing.
				for (int i = 0; i < routesJsonArray.length(); ++i) {
					JSONObject route = routesJsonArray.optJSONObject(i);
					parseRouteJson(helper, route, legList, airports);
				}
			}
		} else {
			// In the byCity(search request) of flight status we get a JSONArray with key "Routes".
			// and the byFlight(update request) we get a JSONObject with key "Route"
			JSONObject route = json.optJSONObject("Route");
			// A missing "Route" leaves the outer list empty, and it is returned as an empty list,
			// not null.
			parseRouteJson(helper,route,legList,airports);
		}
		return legList;
	}

	/**
	 * Appends one inner list per route that has a "FlightLegs" array, even when the array is
	 * empty. Legs without a "FlightKey" object are skipped, and each kept leg is stored with its
	 * airports found by code in the map.
	 */
	private void parseRouteJson(final DatabaseHelper helper, JSONObject route
			, List<List<ItineraryLeg>> legList ,Map<String, Airport> airports){

		if (route != null) {
			JSONArray legs = route.optJSONArray("FlightLegs");
			if (legs != null) {
				List<ItineraryLeg> resultLegs = new ArrayList<>(legs.length());
				for (int j = 0; j < legs.length(); ++j) {
					JSONObject leg = legs.optJSONObject(j);
					if (leg != null) {
						JSONObject flightKey = leg.optJSONObject("FlightKey");
						if (flightKey != null) {
							// Codes missing from the map give null airports, and that null is
							// passed on to createOrUpdateItineraryLeg.
							Airport departureAirport = airports.get(flightKey.optString("DepartureAirport"));
							Airport arrivalAirport = airports.get(flightKey.optString("ArrivalAirport"));

							ItineraryLeg flightLeg = ItineraryLeg.createOrUpdateItineraryLeg(helper, departureAirport, arrivalAirport, leg);
							resultLegs.add(flightLeg);
						}
					}
				}
				legList.add(resultLegs);
			}
		}
	}

	public interface FlightStatusSearchListener {
		void onSuccess(List<List<ItineraryLeg>> legList);
		void onFailure(String errorMessage);
	}

	/**
	 * Posted without sticky; carries either the stored leg whose id matched or the leg the caller
	 * passed in.
	 */
	public static class FlightStatusUpdateEvent {
		public final ItineraryLeg flightLeg;

		FlightStatusUpdateEvent(ItineraryLeg flightLeg) {
			this.flightLeg = flightLeg;
		}
	}

	/**
	 * Holds the text from decypherError for network failures, or the generic error string for an
	 * empty body.
	 */
	public static class FlightStatusSearchFailureEvent {
		public final String errorMessage;

		FlightStatusSearchFailureEvent(String errorMessage) {
			this.errorMessage = errorMessage;
		}
	}

	/**
	 * When segmentListOfFlightLegLists is null, both maps are null and totalFlightLegCount is 0.
	 * Otherwise the map keys run from 0 to totalFlightLegCount - 1 and index into the nested
	 * lists.
	 */
	public abstract static class FlightStatusSearchSuccessEvent {
		public Date date;
		public List<List<ItineraryLeg>> segmentListOfFlightLegLists;
		public int totalFlightLegCount;
		public LinkedHashMap<Integer, Integer> positionOfSegmentForFlightLeg;
		public LinkedHashMap<Integer, Integer> positionOfFlightLegInSegmentsFlightLegList;
	}
	
	/**
	 * Keeps the flight number and the date as the caller gave them, not the midnight-converted
	 * date sent in the request.
	 */
	public static class FlightStatusSearchByFlightSuccessEvent extends  FlightStatusSearchSuccessEvent {
		
		public final String flightNumber;
		
		FlightStatusSearchByFlightSuccessEvent(String flightNumber, Date date, List<List<ItineraryLeg>> listOfSegmentWithListsWithFlightLegs, int allFlightLegCount, 
				LinkedHashMap<Integer, Integer> positionOfSegmentForFlightLeg, LinkedHashMap<Integer, Integer> positionOfFlightLegInSegmentsFlightLegList) {
			this.date = date;
			this.flightNumber = flightNumber;
			this.segmentListOfFlightLegLists = listOfSegmentWithListsWithFlightLegs;
			this.totalFlightLegCount = allFlightLegCount;
			this.positionOfSegmentForFlightLeg = positionOfSegmentForFlightLeg;
			this.positionOfFlightLegInSegmentsFlightLegList = positionOfFlightLegInSegmentsFlightLegList;
		}
		
	}

	/**
	 * Keeps the airports the caller passed in, not the airport rows stored while parsing the
	 * reply.
	 */
	public static class FlightStatusSearchByCitySuccessEvent extends FlightStatusSearchSuccessEvent {
		public final Airport originAirport;
		public final Airport destinationAirport;
		
		public FlightStatusSearchByCitySuccessEvent(Airport originAirport, Airport destinationAirport, Date date, List<List<ItineraryLeg>> listOfSegmentWithListsWithFlightLegs, 
				int allFlightLegCount, LinkedHashMap<Integer, Integer> positionOfSegmentForFlightLeg, LinkedHashMap<Integer, Integer> positionOfFlightLegInSegmentsFlightLegList) {
			this.originAirport = originAirport;
			this.destinationAirport = destinationAirport;
			this.date = date;
			this.segmentListOfFlightLegLists = listOfSegmentWithListsWithFlightLegs;
			this.totalFlightLegCount = allFlightLegCount;
			this.positionOfSegmentForFlightLeg = positionOfSegmentForFlightLeg;
			this.positionOfFlightLegInSegmentsFlightLegList = positionOfFlightLegInSegmentsFlightLegList;
		}
	}
}
