/*
 * Shows a destination's current weather plus hourly and daily forecasts, each forecast in its own
 * ViewPager of three-slot pages. updateCurrentWeather fills the city, temperature and icon views.
 * updateWeatherForecast passes each list and the airport to one of two ForecastAdapter instances;
 * each setter also rebuilds that pager's spoken description through the outer
 * create...ContentDescription methods. Each adapter then fills its pages from that stored data.
 * Every forecast date is moved back by the airport's current variance minutes before it is
 * formatted with a format DateUtils builds from a pattern and the airport. Slots past the end of a
 * list show dashes, a no-data icon and a time counted from now.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.model.Airport;
import com.ralriren.RalriRenAndroid.data.model.Weather;
import com.ralriren.RalriRenAndroid.data.model.WeatherDaily;
import com.ralriren.RalriRenAndroid.data.model.WeatherHourly;
import com.ralriren.RalriRenAndroid.loaders.DestinationGuideLoader;
import com.ralriren.RalriRenAndroid.utilities.DateUtils;
import com.ralriren.RalriRenAndroid.utilities.WeatherIconUtil;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DestinationWeatherView extends LinearLayout {
    private TextView mCityName;
    private TextView mTemperature;
    private ImageView mWeatherIcon;
    private ViewPager mHourlyViewPager;
    private ViewPager mDailyViewPager;
    /**
     * One adapter per pager; the type given at construction fixes which setter may be called on
     * it.
     */
    private ForecastAdapter mHourlyAdapter;
    private ForecastAdapter mDailyAdapter;

    public DestinationWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated before init, because init looks up these children by id.
        inflate(context, R.layout.destination_weather, this);
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        init(context);
    }

    /**
     * Caches the child views and creates both adapters; the adapters stay detached from their
     * pagers until updateWeatherForecast runs.
     */
    private void init(Context context) {
        mCityName = (TextView) this.findViewById(R.id.current_weather_city);
        mTemperature = (TextView) this.findViewById(R.id.current_weather_temp);
        mWeatherIcon = (ImageView) findViewById(R.id.current_weather_icon);
        mHourlyViewPager = (ViewPager) findViewById(R.id.hourly_weather);
        mDailyViewPager = (ViewPager) findViewById(R.id.daily_weather);
        mHourlyAdapter = new ForecastAdapter(context, ForecastAdapter.HOURLY_FORECAST);
        mDailyAdapter = new ForecastAdapter(context, ForecastAdapter.DAILY_FORECAST);
    }

    /**
     * currentWeather must be non-null, since it is dereferenced for the description before any
     * check. The description is built from a string resource with the city, the raw icon string
     * and the temperature.
     */
    public void updateCurrentWeather(String cityName, Weather currentWeather) {
        mCityName.setText(cityName);
        mCityName.setContentDescription(getResources().getString(R.string.destination_guide_current_weather_description, cityName, currentWeather.getIcon(), currentWeather.getCurrentTemperature()));
        // A null temperature leaves whatever text the view already showed.
        if (currentWeather.getCurrentTemperature() != null) {
            mTemperature.setText(currentWeather.getCurrentTemperature());
        }
        mWeatherIcon.setImageResource(WeatherIconUtil.getWeatherIconBlue(currentWeather.getIcon()));
        invalidate();
    }

    /**
     * forecast and airport must be non-null. Each setter runs before setAdapter, so the adapter
     * already holds its list and airport when the pager asks it for pages.
     */
    public void updateWeatherForecast(DestinationGuideLoader.DestinationGuideData forecast, Airport airport) {
        // Also rewrites the hourly pager's content description from the same list.
        mHourlyAdapter.setHourlyForecast(forecast.getHourlyForecast(), airport);
        mHourlyViewPager.setAdapter(mHourlyAdapter);
        mHourlyAdapter.notifyDataSetChanged();

        mDailyAdapter.setDailyForecast(forecast.getDailyForecast(), airport);
        mDailyViewPager.setAdapter(mDailyAdapter);
        mDailyAdapter.notifyDataSetChanged();
    }

    /**
     * Called by the daily adapter's setter, and callable directly. A null or empty list gives a
     * single no-data sentence. Otherwise each day adds either the no-data text and weekday, or
     * weekday, icon string, high, low and unit, with entries separated by spaces.
     */
    public void createDailyContentDescription(List<WeatherDaily> forecastDataList, Airport airport) {
        if (forecastDataList == null || forecastDataList.size() == 0) {
            mDailyViewPager.setContentDescription(getContext().getString(R.string.destination_guide_no_daily_weather));
        } else {
            StringBuilder builder = new StringBuilder();
            // "EEEE" gives the full weekday name.
            DateFormat fullDayTimeFormat = DateUtils.getDateFormat("EEEE", airport);
            // One Calendar serves every item; setTime resets it on each pass, so the offsets never
            // build up.
            Calendar cal = Calendar.getInstance();
            for (WeatherDaily forecastData : forecastDataList) {
                cal.setTime(forecastData.getDate());
                // A variance of 60 moves the instant back one hour; for a date just after midnight
                // that lands on the previous day and changes the weekday that is spoken. A
                // negative variance moves it forward.
                cal.add(Calendar.MINUTE, -1 * airport.getCurrentVarianceMinutes());
                // A null or empty icon marks the item as having no data; the temperatures are then
                // left out.
                if (TextUtils.isEmpty(forecastData.getIcon())) {
                    builder.append(getContext().getString(R.string.destination_guide_no_weather_data))
                            .append(" ")
                            .append(fullDayTimeFormat.format(cal.getTime()))
                            .append(" ");
                } else {
                    builder.append(fullDayTimeFormat.format(cal.getTime()))
                            .append(" ")
                            .append(forecastData.getIcon())
                            .append(" ")
                            .append(getContext().getString(R.string.destination_guide_weather_high))
                            .append(" ")
                            .append(forecastData.getDayHigh())
                            .append(" ")
                            .append(getContext().getString(R.string.destination_guide_weather_low))
                            .append(" ")
                            .append(forecastData.getDayLow())
                            .append(getContext().getString(R.string.destination_guide_weather_unit))
                            .append(" ");
                }
            }
            mDailyViewPager.setContentDescription(builder.toString());
        }
    }

    /**
     * Hourly counterpart of createDailyContentDescription, using an "h aa" time such as "3 PM" and
     * a single temperature per entry.
     */
    public void createHourlyContentDescription(List<WeatherHourly> forecastDataList, Airport airport) {
        if (forecastDataList == null || forecastDataList.size() == 0) {
            mHourlyViewPager.setContentDescription(getContext().getString(R.string.destination_guide_no_hourly_weather));
        }
        else {
            StringBuilder builder = new StringBuilder();
            Calendar cal = Calendar.getInstance();
            DateFormat timeFormat = DateUtils.getDateFormat("h aa", airport);
            for (WeatherHourly forecastData : forecastDataList) {
                cal.setTime(forecastData.getDate());
                cal.add(Calendar.MINUTE, -1 * airport.getCurrentVarianceMinutes());

                if (TextUtils.isEmpty(forecastData.getIcon())) {
                    builder.append(getContext().getString(R.string.destination_guide_no_weather_data))
                            .append(" ")
                            .append(timeFormat.format(cal.getTime()))
                            .append(" ");
                } else {
                    builder.append(timeFormat.format(cal.getTime()))
                            .append(" ")
                            .append(forecastData.getIcon())
                            .append(" ")
                            .append(forecastData.getTemperature())
                            .append(getContext().getString(R.string.destination_guide_weather_unit))
                            .append(" ");
                }
            }
            mHourlyViewPager.setContentDescription(builder.toString());
        }
    }

    /**
     * Inner class, so its setters can call the outer view's content-description methods. The page
     * count is fixed and does not depend on how many forecasts the list holds.
     */
    private class ForecastAdapter extends PagerAdapter {
        /**
         * With three slots per page, four hourly pages cover list indices 0 to 11 and three daily
         * pages cover indices 0 to 8.
         */
        private static final int NUM_HOURLY_RESULTS = 4;
        private static final int NUM_DAILY_RESULTS = 3;
        private static final int NUM_RESULT_PER_PAGE = 3;
        private static final int HOURLY_FORECAST = 0;
        private static final int DAILY_FORECAST = 1;
        private final Context mContext;
        private final int mForecastType;
        private List<WeatherHourly> mHourlyForecast;
        private List<WeatherDaily> mDailyForecast;
        /**
         * Set by either setter and read by both data getters, so a setter has to run before the
         * pager instantiates pages.
         */
        private Airport mAirport;

        public ForecastAdapter(Context context, int forecastType) {
            mContext = context;
            mForecastType = forecastType;
        }

        /**
         * Throws if called on the daily adapter. Stores the list and the airport, then rebuilds
         * the hourly pager's description.
         */
        public void setHourlyForecast(List<WeatherHourly> forecast, Airport airport) {
            if (mForecastType != HOURLY_FORECAST) {
                throw new IllegalStateException("Can not set hourly forecast this daily forecast adapter");
            }
            mHourlyForecast = forecast;
            mAirport = airport;
            createHourlyContentDescription(forecast, airport);
        }

        /**
         * Throws if called on the hourly adapter; otherwise the daily mirror of setHourlyForecast.
         */
        public void setDailyForecast(List<WeatherDaily> forecast, Airport airport) {
            if (mForecastType != DAILY_FORECAST) {
                throw new IllegalStateException("Can not set daily forecast this hourly forecast adapter");
            }
            mDailyForecast = forecast;
            mAirport = airport;
            createDailyContentDescription(forecast, airport);
        }

        @Override
        public int getCount() {
            int count;
            if (mForecastType == DAILY_FORECAST) {
                count = NUM_DAILY_RESULTS;
            } else if (mForecastType == HOURLY_FORECAST) {
                count = NUM_HOURLY_RESULTS;
            } else {
                // Reached only if the adapter was built with a type other than the two constants.
                throw new IllegalStateException("Invalid forecast type");
            }
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the inflated page view itself, as returned by instantiateItem.
            return view == (View) object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Inflates a new page on every call and fills its three slots from consecutive list
         * indices.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View pageView = View.inflate(mContext, R.layout.destination_pager, null);
            for (int i = 0; i < NUM_RESULT_PER_PAGE; i++) {
                // For example, page 2 slot 1 reads index 2 * 3 + 1 = 7.
                int index = position * NUM_RESULT_PER_PAGE + i;
                ForecastData forecastData;
                if (mForecastType == DAILY_FORECAST) {
                    forecastData = getDailyForecastData(index);
                } else {
                    forecastData = getHourlyForecastData(index);
                }

                // Slot i maps to fixed view ids in destination_pager; adding a slot needs a new
                // case and matching ids in that layout.
                switch (i) {
                    case 0:
                        DINCompTextView tempOne = (DINCompTextView) pageView.findViewById(R.id.temp_one);
                        tempOne.setText(forecastData.temperature);
                        ImageView iconOne = (ImageView) pageView.findViewById(R.id.icon_one);
                        iconOne.setImageResource(forecastData.icon);
                        DINCompTextView timeOne = (DINCompTextView) pageView.findViewById(R.id.time_one);
                        timeOne.setText(forecastData.time);
                        break;
                    case 1:
                        DINCompTextView tempTwo = (DINCompTextView) pageView.findViewById(R.id.temp_two);
                        tempTwo.setText(forecastData.temperature);
                        ImageView iconTwo = (ImageView) pageView.findViewById(R.id.icon_two);
                        iconTwo.setImageResource(forecastData.icon);
                        DINCompTextView timeTwo = (DINCompTextView) pageView.findViewById(R.id.time_two);
                        timeTwo.setText(forecastData.time);
                        break;
                    case 2:
                        DINCompTextView tempThree = (DINCompTextView) pageView.findViewById(R.id.temp_three);
                        tempThree.setText(forecastData.temperature);
                        ImageView iconThree = (ImageView) pageView.findViewById(R.id.icon_three);
                        iconThree.setImageResource(forecastData.icon);
                        DINCompTextView timeThree = (DINCompTextView) pageView.findViewById(R.id.time_three);
                        timeThree.setText(forecastData.time);
                        break;
                    // Not reached while the loop bound is NUM_RESULT_PER_PAGE and that value is 3.
                    default:
                        throw new IllegalStateException("Attempting to set invalid weather result");
                }
            }
            // The page is added here and returned, so the same view reaches isViewFromObject and
            // destroyItem.
            container.addView(pageView);
            return pageView;
        }

        /**
         * Builds the display values for one daily slot. It uses the short weekday ("EEE") as the
         * slot label.
         */
        private ForecastData getDailyForecastData(int index) {
            ForecastData forecastData = new ForecastData();
            DateFormat timeFormat = DateUtils.getDateFormat("EEE", mAirport);
            DateFormat fullDayTimeFormat = DateUtils.getDateFormat("EEEE", mAirport);
            Calendar cal = Calendar.getInstance();
            // A null list is treated as empty, so every slot shows placeholder data.
            if (mDailyForecast != null && index < mDailyForecast.size()) {
                WeatherDaily forecast = mDailyForecast.get(index);
                // A high of 75 and a low of 60 give "75°/60" followed by the unit string.
                forecastData.temperature = forecast.getDayHigh() + "°/" + forecast.getDayLow() + mContext.getString(R.string.destination_guide_weather_unit);
                cal.setTime(forecast.getDate());
                cal.add(Calendar.MINUTE, -1 * mAirport.getCurrentVarianceMinutes());
                forecastData.time = timeFormat.format(cal.getTime());
                forecastData.fullDayTime = fullDayTimeFormat.format(cal.getTime());
                forecastData.icon = WeatherIconUtil.getWeatherIconBlue(forecast.getIcon());
            } else {
                forecastData.temperature = "--°/ --" + mContext.getString(R.string.destination_guide_weather_unit);
                // A placeholder day is today's date plus the slot index, with no variance shift.
                // Index 2 shows the weekday two days from now.
                cal.add(Calendar.DAY_OF_MONTH, index);
                forecastData.time = timeFormat.format(cal.getTime());
                forecastData.icon = R.drawable.icon_weather_no_data_blue;
            }
            return forecastData;
        }

        /**
         * Builds the display values for one hourly slot, labelled with an "h aa" time.
         */
        private ForecastData getHourlyForecastData(int index) {
            ForecastData forecastData = new ForecastData();
            DateFormat timeFormat = DateUtils.getDateFormat("h aa", mAirport);
            Calendar cal = Calendar.getInstance();
            if (mHourlyForecast != null && index < mHourlyForecast.size()) {
                WeatherHourly forecast = mHourlyForecast.get(index);
                cal.setTime(forecast.getDate());
                cal.add(Calendar.MINUTE, -1 * mAirport.getCurrentVarianceMinutes());
                forecastData.temperature = forecast.getTemperature() + mContext.getString(R.string.destination_guide_weather_unit);
                // Lowercased with Locale.US, so "3 PM" becomes "3 pm".
                forecastData.time = timeFormat.format(cal.getTime()).toLowerCase(Locale.US);
                forecastData.icon = WeatherIconUtil.getWeatherIconBlue(forecast.getIcon());
            } else {
                // A placeholder hour is the current time plus index hours, with no variance shift.
                cal.add(Calendar.HOUR, index);
                forecastData.temperature = "-- " + mContext.getString(R.string.destination_guide_weather_unit);
                forecastData.time = timeFormat.format(cal.getTime());
                forecastData.icon = R.drawable.icon_weather_no_data_blue;
            }
            return forecastData;
        }


    }

    /**
     * Holds the values for one pager slot: display strings and a drawable resource id for the
     * icon.
     */
    private class ForecastData {
        public String temperature;
        public String time;
        public String fullDayTime;
        public int icon;
    }
}
