/*
 * Fetches a weather forecast for one airport and stores it locally. getDestinationWeather builds a
 * request list with a single entry holding the airport code, the number of daily forecast days and
 * the number of hourly forecast hours, then starts the request. On success, a background task
 * reads the first ResponseList entry, updates the airport's weather, and replaces that airport's
 * daily and hourly forecast rows. The listener gets onSuccess once that task ends, even when the
 * response was flagged with errors or could not be parsed, because those cases are only logged.
 * Network failures go to onError, and onFinish is never called here.
 */
package com.ralriren.RalriRenAndroid.data.controllers;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.tellelio.detools.network.Request;
import com.ralriren.RalriRenAndroid.data.model.Airport;
import com.ralriren.RalriRenAndroid.data.model.DatabaseHelper;
import com.ralriren.RalriRenAndroid.data.model.WeatherDaily;
import com.ralriren.RalriRenAndroid.data.model.WeatherHourly;
import com.ralriren.RalriRenAndroid.networking.RalriRenJsonNetworkResponseHandler;
import com.ralriren.RalriRenAndroid.networking.RalriRenRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DestinationWeatherController extends RalriRenDataController {

	private static final String TAG = DestinationWeatherController.class.getSimpleName();
	private static final String GET_WEATHER_RESULT = "GetWeatherResult";
	private static final String REQUEST_LIST = "RequestList";
	private static final String RESPONSE_LIST = "ResponseList";
	private static final String DAILY_FORECAST = "DailyForecasts";
	private static final String HOURLY_FORECAST = "HourlyForecasts";
	private static final String AIRPORT_CODE = "AirportCode";
	private static final String DAILY_FORECAST_DAYS = "DailyForecastNumberOfDays";
	private static final String HOURLY_FORECAST_HOURS = "HourlyForecastNumberOfHours";
	/**
	 * Forecast lengths sent with every request: 9 days of daily forecasts and 12 hours of hourly
	 * forecasts.
	 */
	private static final int NUM_OF_DAILY_REQUEST = 9;
	private static final int NUM_OF_HOURLY_REQUEST = 12;

	public DestinationWeatherController(Context context) {
		super(context);
	}

	/**
	 * Gets weather data for a destination, requesting 9 days of daily weather and 12 hours of hourly weather,
	 * and stores it in the database.
	 */
	public void getDestinationWeather(final String airportCode, final DestinationWeatherListener listener) {
		// Create request.
		RalriRenRequest request = RalriRenRequest.getRequest(getContext(), RalriRenRequest.Type.DESTINATION_WEATHER);
		// The service takes a list of requests; only one is added, which is why index 0 of
		// ResponseList is read later.
		JSONArray requestList = new JSONArray();
		JSONObject data = new JSONObject();
		try {
			data.put(AIRPORT_CODE, airportCode);
			data.put(DAILY_FORECAST_DAYS, NUM_OF_DAILY_REQUEST);
			data.put(HOURLY_FORECAST_HOURS, NUM_OF_HOURLY_REQUEST);
		} catch (JSONException e) {
			Log.e(TAG, "Error creating destination weather request", e);
			// If the payload cannot be built, no request is sent and the listener is never called.
			return;
		}
		requestList.put(data);
		request.addPayloadObjectValue(null, REQUEST_LIST, requestList);

		// Parse result
		getNetworkController().startRequest(request, new RalriRenJsonNetworkResponseHandler() {
			@Override
			public void onStart(Request request) {

			}

			@Override
			public void onFinish(Request request) {

			}

			@Override
			public void onProgress(Request request, float progress) {

			}

			@Override
			public void onFailed(Request request, int errorType, String content, Throwable e) {
				// The listener must be non-null here, because it is used without a check.
				listener.onError(decypherError(getContext(), errorType));
			}

			@Override
			public void onThrottled(Request request) {

			}

			@Override
			public void onSuccess(Request request, final JSONObject data) {
				// Parsing and database writes run off the main thread, and the listener is
				// notified afterwards on the main thread.
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						try {
							final DatabaseHelper databaseHelper = getDatabaseHelper();
							JSONObject getWeatherResult = data.getJSONObject(GET_WEATHER_RESULT);
							// Check on whether there was an error.
							if (!getWeatherResult.getBoolean("HasErrors")) {
								JSONArray responseList = getWeatherResult.getJSONArray(RESPONSE_LIST);
								JSONObject response = responseList.getJSONObject(0);
								final JSONArray dailyForecastList = response.optJSONArray(DAILY_FORECAST);
								final JSONArray hourlyForecastList = response.optJSONArray(HOURLY_FORECAST);
								// Update airport table first.
								Airport.updateAirportWeather(databaseHelper, airportCode, response);
								// Old daily rows are deleted only when the response carries a
								// daily list, so a response without DailyForecasts keeps the
								// earlier rows.
								if (dailyForecastList != null) {
									// Delete all old record if there is any.
									WeatherDaily.deleteAllForWeatherForecastDaily(databaseHelper, airportCode);
									for (int i = 0; i < dailyForecastList.length(); i++) {
										WeatherDaily.createFromJson(databaseHelper, dailyForecastList.getJSONObject(i),
										        airportCode);
									}
								}
								// The hourly table is handled independently of the daily one,
								// under the same rule: it is cleared and refilled only when
								// HourlyForecasts is present.
								if (hourlyForecastList != null) {
									WeatherHourly.deleteAllForWeatherForecastHourly(databaseHelper, airportCode);
									for (int i = 0; i < hourlyForecastList.length(); i++) {
										WeatherHourly.createFromJson(databaseHelper, hourlyForecastList.getJSONObject(i),
										        airportCode);
									}
								}
							} else {
								Log.e(TAG, "Unable to parse JSON due to has error flag set: " + getWeatherResult.toString());
							}
						} catch (JSONException e) {
							Log.e(TAG, "Caught JSON exception processing weather data: ", e);
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						if (listener != null) {
							// Called whether or not anything was stored, so a success notice does
							// not prove fresh data exists.
							listener.onSuccess();
						}
					}

				}.execute();
			}
		});
	}

	/**
	 * Callbacks for a weather fetch; onFinish is declared but this class never invokes it.
	 */
	public interface DestinationWeatherListener {
		void onSuccess();

		void onError(String errorMessage);

		void onFinish();
	}

}
