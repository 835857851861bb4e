/*
 * Shows a destination's current weather and two paged forecasts, hourly and daily, with three
 * forecasts per page. setData is the entry point: it drops states that lack an airport, then calls
 * showWeather and updateCurrentWeather. showWeather sets the celsius flag and hands each list to
 * its adapter, whose setter also rebuilds that pager's spoken description; updateCurrentWeather
 * fills the city, temperature and icon. The flag is set first because the descriptions and pages
 * read it as they are built. Sky and icon keys are matched against weather codes loaded once from
 * an asset file, and the matches are cached in a map shared by the current icon and both adapters.
 */
package com.ralriren.databinding.features.destinationguide.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.local.model.Airport;
import com.ralriren.RalriRenAndroid.data.local.model.Weather;
import com.ralriren.RalriRenAndroid.data.local.model.WeatherDaily;
import com.ralriren.RalriRenAndroid.data.local.model.WeatherHourly;
import com.ralriren.RalriRenAndroid.data.remote.model.WeatherCodeResponse;
import com.ralriren.RalriRenAndroid.utilities.AssetJsonLoader;
import com.ralriren.RalriRenAndroid.utilities.DateUtils;
import com.ralriren.RalriRenAndroid.utilities.WeatherUtils;
import com.ralriren.databinding.features.destinationguide.viewmodel.DestinationWeatherViewModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DestinationWeatherView extends LinearLayout {
    /**
     * Set from the view state in showWeather; it changes how temperatures are shown and the unit
     * the spoken descriptions say.
     */
    public boolean celsius = false;
    private TextView cityText;
    private ImageView iconView;
    private TextView tempText;
    private ViewPager hourlyPager;
    private ViewPager dailyPager;
    private ForecastPagerAdapter hourlyAdapter;
    private ForecastPagerAdapter dailyAdapter;
    private List<WeatherCodeResponse> weatherCodes;
    /**
     * Maps a sky or icon key to the weather code found for it, so the list search runs at most
     * once per key; the map is never cleared.
     */
    private HashMap<String, String> iconCache;

    public DestinationWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LinearLayout.inflate(context, R.layout.destination_guide_weather, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        bindViews(context);

        // Created before any icon lookup can run, since updateCurrentWeather and both adapters
        // read it.
        iconCache = new HashMap<>();

        // Load weather codes
        String weatherCodeJson = AssetJsonLoader.loadJson(getContext(), "weather_codes.json")
                .optString("codes");
        // Parses the "codes" entry into the list of weather codes that every icon lookup in this
        // view searches.
        weatherCodes = new Gson().fromJson(weatherCodeJson,
                new TypeToken<List<WeatherCodeResponse>>() {}.getType());
    }

    private void bindViews(Context context) {
        cityText = (TextView) findViewById(R.id.current_weather_city);
        tempText = (TextView) findViewById(R.id.current_weather_temp);
        iconView = (ImageView) findViewById(R.id.current_weather_icon);

        hourlyPager = (ViewPager) findViewById(R.id.hourly_weather);
        dailyPager = (ViewPager) findViewById(R.id.daily_weather);

        // An adapter built for one type throws if it is handed the other type's forecast, so each
        // pager keeps its own adapter.
        hourlyAdapter = new ForecastPagerAdapter(context, ForecastPagerAdapter.HOURLY_FORECAST);
        dailyAdapter = new ForecastPagerAdapter(context, ForecastPagerAdapter.DAILY_FORECAST);
    }

    /**
     * Builds the daily pager's spoken description, since its forecast is drawn as separate cells.
     * A null or empty list gives a single no-daily-weather message. Otherwise each day adds its
     * full day name, icon text, high, low and unit, or a no-data message and the day name when the
     * icon is empty. Every part ends with a space, so the result has a trailing space.
     */
    public void updateDailyDescription(List<WeatherDaily> forecast, Airport airport) {
        if (forecast == null || forecast.size() == 0) {
            dailyPager.setContentDescription(getContext()
                    .getString(R.string.destination_guide_no_daily_weather));
            return;
        }
        StringBuilder builder = new StringBuilder();

        DateUtils.DateFormatter formatter = DateUtils.formatter;
        // Full day name, such as Monday, in a format that DateUtils builds for this airport.
        DateFormat dateFormat = formatter.createFormat("EEEE", airport);

        Calendar cal = Calendar.getInstance();
        for (WeatherDaily weather : forecast) {
            cal.setTime(new Date(weather.getDate()));
            // Shifts the time back by the airport's current variance in minutes: a variance of 120
            // makes 14:00 format as 12:00, and 01:00 becomes 23:00 of the day before, which
            // changes the day name.
            cal.add(Calendar.MINUTE, -1 * airport.getCurrentVarianceMinutes());

            if (TextUtils.isEmpty(weather.getIcon())) {
                builder.append(getContext().getString(R.string.destination_guide_no_weather_data))
                        .append(" ")
                        .append(dateFormat.format(cal.getTime()))
                        .append(" ");
            } else {
                // The unit string follows the low directly, with no space before it.
                builder.append(dateFormat.format(cal.getTime())).append(" ")
                        .append(weather.getIcon()).append(" ")
                        .append(getContext().getString(R.string.destination_guide_weather_high))
                        .append(" ").append(weather.getDayHigh()).append(" ")
                        .append(getContext().getString(R.string.destination_guide_weather_low))
                        .append(" ").append(weather.getDayLow())
                        .append(getContext().getString(celsius
                                ? R.string.destination_guide_weather_celsius
                                : R.string.destination_guide_weather_fahrenheit))
                        .append(" ");
            }
        }
        dailyPager.setContentDescription(builder.toString());
    }

    /**
     * Works like the daily description, but each hour gives its time in "h aa" form and a single
     * temperature, and an empty list gives the no-hourly-weather message.
     */
    public void updateHourlyDescription(List<WeatherHourly> forecast, Airport airport) {
        if (forecast == null || forecast.size() == 0) {
            hourlyPager.setContentDescription(getContext()
                    .getString(R.string.destination_guide_no_hourly_weather));
            return;
        }
        StringBuilder builder = new StringBuilder();
        Calendar cal = Calendar.getInstance();
        DateUtils.DateFormatter formatter = DateUtils.formatter;
        DateFormat hourlyFormat = formatter.createFormat("h aa", airport);

        for (WeatherHourly weather : forecast) {
            cal.setTime(new Date(weather.getDate()));
            // Applies the same variance shift as the daily description before the hour is
            // formatted.
            cal.add(Calendar.MINUTE, -1 * airport.getCurrentVarianceMinutes());

            if (TextUtils.isEmpty(weather.getIcon())) {
                builder.append(getContext().getString(R.string.destination_guide_no_weather_data))
                        .append(" ")
                        .append(hourlyFormat.format(cal.getTime()))
                        .append(" ");
            } else {
                builder.append(hourlyFormat.format(cal.getTime())).append(" ")
                        .append(weather.getIcon()).append(" ")
                        .append(weather.getTemperature())
                        .append(getContext().getString(celsius
                                ? R.string.destination_guide_weather_celsius
                                : R.string.destination_guide_weather_fahrenheit))
                        .append(" ");
            }
        }
        hourlyPager.setContentDescription(builder.toString());
    }

    /**
     * Fills the city, temperature and icon. A null weather still updates the city and its
     * description, with sky and temperature left null, which leads to the placeholder temperature
     * and an icon lookup for a null sky.
     */
    public void updateCurrentWeather(String city, Weather weather) {
        String sky = null;
        String temperature = null;
        if (weather != null) {
            sky = weather.getSky();
            temperature = weather.getCurrentTemperature();
        }

        cityText.setText(city);
        cityText.setContentDescription(getResources()
                .getString(R.string.destination_guide_current_weather_description, city, sky,
                        temperature));

        // Some values arrive as the text "null", so that is rejected too; with no value a
        // placeholder is shown.
        if (temperature != null && !"null".equals(temperature)) {
            tempText.setText(WeatherUtils
                    .formatTemperature(temperature, celsius, true, true));
        } else if (celsius) {
            tempText.setText(getContext().getString(R.string.destination_guide_default_temperature_celsius));
        } else {
            tempText.setText("-- " +
                    getContext().getString(R.string.destination_guide_weather_fahrenheit));
        }

        // Load icon response
        if (iconCache.containsKey(sky)) {
            iconView.setImageResource(WeatherUtils.getIconResource(iconCache.get(sky)));
        } else {
            String icon = WeatherUtils.findWeatherCode(sky, weatherCodes);
            iconCache.put(sky, icon);
            iconView.setImageResource(WeatherUtils.getIconResource(icon));
        }

        invalidate();
    }

    /**
     * Takes the unit and the two forecast lists from the state. Null lists become empty ones, so
     * getCount returns 0 and the descriptions fall back to their no-weather messages.
     */
    public void showWeather(DestinationWeatherViewModel.WeatherState weatherViewData, Airport airport) {
        // Set before the adapters are fed, because their setters build the descriptions at once
        // and the pages read the flag when they are created.
        celsius = weatherViewData.isCelsius();

        List<WeatherHourly> hourlyForecast = weatherViewData.getHourlyForecast();
        if (null == hourlyForecast) {
            hourlyForecast = Collections.emptyList();
        }

        List<WeatherDaily> dailyForecast = weatherViewData.getDailyForecast();
        if (null == dailyForecast) {
            dailyForecast = Collections.emptyList();
        }

        // Set the correct data
        hourlyAdapter.setHourlyForecast(hourlyForecast, airport);
        hourlyPager.setAdapter(hourlyAdapter);
        // Makes the pager ask again for the page count and the pages after the list has changed.
        hourlyAdapter.notifyDataSetChanged();

        dailyAdapter.setDailyForecast(dailyForecast, airport);
        dailyPager.setAdapter(dailyAdapter);
        dailyAdapter.notifyDataSetChanged();
    }

    public void setData(DestinationWeatherViewModel.WeatherState weatherViewData) {
        if (null == weatherViewData) {
            return;
        }

        Airport airport = weatherViewData.getAirport();

        // airport may be null here; the state is then ignored until one with an airport arrives.
        if (null == airport) {
            return;
        }
        // Must run before updateCurrentWeather, which formats the temperature with the celsius
        // flag that showWeather sets.
        showWeather(weatherViewData, weatherViewData.getAirport());

        String airportCityDisplayName = airport.getCityDisplayName();
        updateCurrentWeather(airportCityDisplayName, weatherViewData.getWeather());
    }

    /**
     * Values for one forecast cell: icon resource, temperature text and time label; dayName is
     * filled only for real daily entries.
     */
    private static class ForecastItem {
        public int iconRes;
        public String text;
        public String date;
        public String dayName;
    }

    /**
     * An inner class, so it can read the outer celsius, weatherCodes and iconCache. Its lists stay
     * null until the matching setter runs, and getCount reads them, so the setter must be called
     * before the adapter is attached.
     */
    private class ForecastPagerAdapter extends PagerAdapter {
        public static final int DAILY_FORECAST = 1;
        public static final int HOURLY_FORECAST = 0;

        /**
         * HOURLY_FORECAST or DAILY_FORECAST, fixed at construction; it decides which list, setter
         * and item builder apply.
         */
        private final int forecastType;
        private final Context context;
        private List<WeatherHourly> hourlyForecasts;
        private List<WeatherDaily> dailyForecasts;
        private Airport airport;

        public ForecastPagerAdapter(Context context, int forecastType) {
            this.context = context;
            this.forecastType = forecastType;
        }

        /**
         * Builds the daily cell at index. An index within the list gives a high/low text with "--"
         * for a missing value, a short day name and the entry's icon. An index past the end gives
         * a "--°/ --" placeholder with the unit, today's date moved forward by index days, and the
         * no-data icon.
         */
        private ForecastItem createDailyItem(int index) {
            ForecastItem result = new ForecastItem();

            DateUtils.DateFormatter formatter = DateUtils.formatter;
            DateFormat dateFormat = formatter.createFormat("EEE", airport);
            DateFormat dayFormat = formatter.createFormat("EEEE", airport);

            Calendar cal = Calendar.getInstance();

            if (index < dailyForecasts.size()) {
                WeatherDaily weather = dailyForecasts.get(index);
                if (celsius) {
                    StringBuilder temperatureBuilder = new StringBuilder();
                    // getDayHigh can be null, in which case that side shows "--" instead of a
                    // number.
                    if (weather.getDayHigh() != null) {
                        temperatureBuilder.append(WeatherUtils
                                .formatTemperature(Integer.toString(weather.getDayHigh()), true,
                                        false,
                                        false));
                    } else {
                        temperatureBuilder.append("--");
                    }
                    temperatureBuilder.append("\u00b0/");
                    if (weather.getDayLow() != null) {
                        temperatureBuilder.append(WeatherUtils
                                .formatTemperature(Integer.toString(weather.getDayLow()), true,
                                        false,
                                        true));
                    } else {
                        // A missing low gets the unit text appended directly, so the cell still
                        // names the unit.
                        temperatureBuilder.append("--").append(context
                                .getString(R.string.destination_guide_weather_celsius));
                    }
                    result.text = temperatureBuilder.toString();
                } else {
                    // Same layout in Fahrenheit: the same calls pass false for celsius, and a
                    // missing low appends the Fahrenheit unit.
                    StringBuilder temperatureBuilder = new StringBuilder();
                    if (weather.getDayHigh() != null) {
                        temperatureBuilder.append(WeatherUtils
                                .formatTemperature(Integer.toString(weather.getDayHigh()), false,
                                        false,
                                        false));
                    } else {
                        temperatureBuilder.append("--");
                    }
                    temperatureBuilder.append("\u00b0/");
                    if (weather.getDayLow() != null) {
                        temperatureBuilder.append(WeatherUtils
                                .formatTemperature(Integer.toString(weather.getDayLow()), false,
                                        false,
                                        true));
                    } else {
                        temperatureBuilder.append("--").append(context
                                .getString(R.string.destination_guide_weather_fahrenheit));
                    }
                    result.text = temperatureBuilder.toString();
                }
                cal.setTime(new Date(weather.getDate()));
                // Same variance shift as the daily description, so the cell and the spoken text
                // name the same day.
                cal.add(Calendar.MINUTE, -1 * airport.getCurrentVarianceMinutes());
                result.date = dateFormat.format(cal.getTime());
                result.dayName = dayFormat.format(cal.getTime());

                if (iconCache.containsKey(weather.getIcon())) {
                    result.iconRes = WeatherUtils.getIconResource(
                            WeatherUtils.findWeatherCode(weather.getIcon(), weatherCodes));
                } else {
                    // A new icon key is looked up in weatherCodes and stored in iconCache.
                    String icon = WeatherUtils.findWeatherCode(weather.getIcon(), weatherCodes);
                    iconCache.put(weather.getIcon(), icon);
                    result.iconRes = WeatherUtils.getIconResource(icon);
                }
            } else {
                if (celsius) {
                    result.text = "--\u00b0/ --" +
                            context.getString(R.string.destination_guide_weather_celsius);
                } else {
                    result.text = "--\u00b0/ --" +
                            context.getString(R.string.destination_guide_weather_fahrenheit);
                }

                // Placeholder dates count from now: on page 1 of a 4-day list, indices 4 and 5
                // show the dates 4 and 5 days ahead.
                cal.add(Calendar.DATE, index);
                result.date = dateFormat.format(cal.getTime());
                result.iconRes = R.drawable.icon_weather_no_data_blue;
            }
            return result;
        }

        /**
         * Builds the hourly cell at index. A real entry gives its temperature, its time formatted
         * with the DateUtils pattern in the US locale and lower-cased, and an icon from the cache
         * or a fresh lookup. Past the end of the list, the cell gets a "-- " placeholder with the
         * unit, the current time plus index hours and the no-data icon. Real hourly times get no
         * airport variance shift.
         */
        private ForecastItem createHourlyItem(int index) {
            ForecastItem result = new ForecastItem();

            String timeFormatPattern = DateUtils.formatter.getPattern(DestinationWeatherView.this.getContext());
            DateFormat fmt = new SimpleDateFormat(timeFormatPattern, Locale.US);
            Calendar cal = Calendar.getInstance();
            if (index < hourlyForecasts.size()) {
                WeatherHourly weather = hourlyForecasts.get(index);
                cal.setTime(new Date(weather.getDate()));
                result.text = WeatherUtils
                        .formatTemperature(Integer.toString(weather.getTemperature()), celsius,
                                false,
                                true);
                result.date = fmt.format(cal.getTime()).toLowerCase(Locale.US);
                if (iconCache.containsKey(weather.getIcon())) {
                    result.iconRes = WeatherUtils
                            .getIconResource(iconCache.get(weather.getIcon()));
                } else {
                    String icon = WeatherUtils
                            .findWeatherCode(weather.getIcon(), weatherCodes);
                    iconCache.put(weather.getIcon(), icon);
                    result.iconRes = WeatherUtils.getIconResource(icon);
                }
            } else {
                cal.add(Calendar.HOUR, index);
                if (celsius) {
                    result.text = "-- " +
                            context.getString(R.string.destination_guide_weather_celsius);
                } else {
                    result.text = "-- " +
                            context.getString(R.string.destination_guide_weather_fahrenheit);
                }
                // Placeholder times go through formatDate and are not lower-cased.
                result.date = DateUtils.formatter.formatDate(fmt, cal.getTime());
                result.iconRes = R.drawable.icon_weather_no_data_blue;
            }
            return result;
        }

        /**
         * Stores the list and airport, then rebuilds the daily spoken description; on an hourly
         * adapter it throws IllegalStateException instead.
         */
        public void setDailyForecast(List<WeatherDaily> forecast, Airport airport) {
            if (this.forecastType == DAILY_FORECAST) {
                this.dailyForecasts = forecast;
                this.airport = airport;
                DestinationWeatherView.this.updateDailyDescription(forecast, airport);
            } else {
                throw new IllegalStateException("Can not set daily forecast this hourly forecast adapter");
            }
        }

        /**
         * Hourly counterpart of setDailyForecast; on a daily adapter it throws.
         */
        public void setHourlyForecast(List<WeatherHourly> forecast, Airport airport) {
            if (this.forecastType == HOURLY_FORECAST) {
                this.hourlyForecasts = forecast;
                this.airport = airport;
                DestinationWeatherView.this.updateHourlyDescription(forecast, airport);
            } else {
                throw new IllegalStateException("Can not set hourly forecast this daily forecast adapter");
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added and returned as the page key.
            container.removeView((View) object);
        }

        /**
         * A partial last page is kept and filled with placeholders: 8 forecasts give 3 pages.
         */
        @Override
        public int getCount() {
            // Three items per page
            if (forecastType == DAILY_FORECAST) {
                // Rounds up: 0 items give 0 pages, 3 give 1 and 4 give 2.
                return (dailyForecasts.size() + 2) / 3;
            } else if (forecastType == HOURLY_FORECAST) {
                return (hourlyForecasts.size() + 2) / 3;
            } else {
                throw new IllegalStateException("Invalid forecast type");
            }
        }

        /**
         * Inflates a page with three cells and fills cell i with item position*3+i, so page 2
         * shows items 6, 7 and 8; items past the end of the list become placeholders. The inflated
         * view is both added to the container and returned as the page key.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Inflated with no parent and added to the container only after all three cells are
            // filled.
            View pageView = View.inflate(context, R.layout.destination_pager, null);

            for (int i = 0; i < 3; i++) {
                int index = position * 3 + i;
                ForecastItem item;
                if (forecastType == DAILY_FORECAST) {
                    item = createDailyItem(index);
                } else {
                    item = createHourlyItem(index);
                }

                switch (i) {
                    case 0:
                        ((TextView) pageView.findViewById(R.id.temp_one)).setText(item.text);
                        ((ImageView) pageView.findViewById(R.id.icon_one))
                                .setImageResource(item.iconRes);
                        ((TextView) pageView.findViewById(R.id.time_one)).setText(item.date);
                        break;
                    case 1:
                        ((TextView) pageView.findViewById(R.id.temp_two)).setText(item.text);
                        ((ImageView) pageView.findViewById(R.id.icon_two))
                                .setImageResource(item.iconRes);
                        ((TextView) pageView.findViewById(R.id.time_two)).setText(item.date);
                        break;
                    case 2:
                        ((TextView) pageView.findViewById(R.id.temp_three)).setText(item.text);
                        ((ImageView) pageView.findViewById(R.id.icon_three))
                                .setImageResource(item.iconRes);
                        ((TextView) pageView.findViewById(R.id.time_three)).setText(item.date);
                        break;
                    default:
                        throw new IllegalStateException("Attempting to set invalid weather result");
                }
            }

            container.addView(pageView);

            return pageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own view, so an identity check is enough.
            return view == (View) object;
        }
    }
}
