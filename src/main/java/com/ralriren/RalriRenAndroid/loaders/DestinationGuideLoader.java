/*
 * Reads one airport's destination guide and weather from the local database on the loader's
 * background thread, and caches the result. deliverResult keeps it, onStartLoading hands the kept
 * result back or starts a load, and onReset drops it so that the next start queries again.
 */
package com.ralriren.RalriRenAndroid.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.ralriren.RalriRenAndroid.JBApplication;
import com.ralriren.RalriRenAndroid.data.model.DatabaseHelper;
import com.ralriren.RalriRenAndroid.data.model.Airport;
import com.ralriren.RalriRenAndroid.data.model.Destination;
import com.ralriren.RalriRenAndroid.data.model.Weather;
import com.ralriren.RalriRenAndroid.data.model.WeatherDaily;
import com.ralriren.RalriRenAndroid.data.model.WeatherHourly;

import java.util.Date;
import java.util.List;

/**
 * Loads what is stored for one destination airport: the airport, its guide (null until fetched),
 * its current weather (empty until fetched) and the hourly and daily forecasts from now on.
 */
public class DestinationGuideLoader extends AsyncTaskLoader<DestinationGuideLoader.DestinationGuideData> {

    /**
     * Immutable snapshot handed to the UI; it holds the very lists loadInBackground read, not
     * copies.
     */
    public static class DestinationGuideData {
        private final Airport mAirport;
        private final Destination mDestination;
        private final Weather mCurrentWeather;
        private final List<WeatherHourly> mHourlyForecast;
        private final List<WeatherDaily> mDailyForecast;

        DestinationGuideData(Airport airport, Destination destination, Weather currentWeather,
                             List<WeatherHourly> hourlyForecast, List<WeatherDaily> dailyForecast) {
            mAirport = airport;
            mDestination = destination;
            mCurrentWeather = currentWeather;
            mHourlyForecast = hourlyForecast;
            mDailyForecast = dailyForecast;
        }

        public Airport getAirport() {
            return mAirport;
        }

        public Destination getDestination() {
            return mDestination;
        }

        public Weather getCurrentWeather() {
            return mCurrentWeather;
        }

        public List<WeatherHourly> getHourlyForecast() {
            return mHourlyForecast;
        }

        public List<WeatherDaily> getDailyForecast() {
            return mDailyForecast;
        }
    }

    private final String mAirportCode;
    private DestinationGuideData mData;

    public DestinationGuideLoader(Context context, String airportCode) {
        super(context);
        mAirportCode = airportCode;
    }

    @Override
    public DestinationGuideData loadInBackground() {
        DatabaseHelper helper = JBApplication.getDatabaseHelper();
        Airport airport = Airport.getAirport(helper, mAirportCode);
        // Weather is looked up by the airport row, so when no airport is stored under the code the
        // weather is skipped. The guide and both forecasts are still queried by code alone.
        Weather weather = airport == null ? null : Weather.get(helper, airport);
        // One instant is taken for both forecast queries, so the hourly and daily lists are cut at
        // the same time.
        Date now = new Date();
        // Before any reading is stored the current weather is an empty one, which shows as no data.
        return new DestinationGuideData(airport, Destination.get(helper, mAirportCode),
                weather == null ? new Weather() : weather,
                WeatherHourly.getFutureHourlyForecast(helper, mAirportCode, now),
                WeatherDaily.getFutureDailyForecast(helper, mAirportCode, now));
    }

    /**
     * Keeping the result before passing it on lets onStartLoading return it on a later start
     * without another query.
     */
    @Override
    public void deliverResult(DestinationGuideData data) {
        mData = data;
        super.deliverResult(data);
    }

    @Override
    protected void onStartLoading() {
        if (mData != null) {
            deliverResult(mData);
        } else {
            forceLoad();
        }
    }

    /**
     * After a reset the cache is empty, so the next start runs loadInBackground again.
     */
    @Override
    protected void onReset() {
        super.onReset();
        mData = null;
    }
}
