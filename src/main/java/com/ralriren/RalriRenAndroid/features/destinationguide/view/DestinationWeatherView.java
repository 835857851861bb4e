/*
 * Shows the current weather for a destination and two swipeable strips of forecasts, one hourly
 * and one daily, with three entries per page. setData first calls setForecasts, which reads the
 * unit flag from the data and hands each list to its own ForecastPagerAdapter; each adapter setter
 * also rebuilds the spoken description of its pager. setCurrentWeather then fills in the city,
 * temperature and icon. Icon names are resolved against weather codes loaded from an asset at
 * construction, and are remembered in iconCache, which the current view and both adapters share.
 * Forecast dates are shifted back by the airport's variance minutes before formatting, except for
 * the times on hourly pages.
 */
package com.ralriren.RalriRenAndroid.features.destinationguide.view;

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
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.local.model.Airport;
import com.ralriren.RalriRenAndroid.data.local.model.Weather;
import com.ralriren.RalriRenAndroid.data.local.model.WeatherDaily;
import com.ralriren.RalriRenAndroid.data.local.model.WeatherHourly;
import com.ralriren.RalriRenAndroid.data.remote.model.WeatherCodeResponse;
import com.ralriren.RalriRenAndroid.features.destinationguide.viewmodel.DestinationWeatherViewModel;
import com.ralriren.RalriRenAndroid.utilities.DateFormatUtils;
import com.ralriren.RalriRenAndroid.utilities.TemperatureFormatter;
import com.ralriren.RalriRenAndroid.utilities.AssetJsonReader;

import org.json.JSONObject;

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
     * setForecasts overwrites this from each data set, and every text built afterwards picks the
     * Celsius or Fahrenheit wording from it.
     */
    public boolean useCelsius = false;

    private TextView currentCityView;

    private TextView currentTempView;

    private ImageView currentIconView;

    private ViewPager hourlyPager;

    private ViewPager dailyPager;

    private ForecastPagerAdapter hourlyAdapter;

    private ForecastPagerAdapter dailyAdapter;

    /**
     * Maps a sky or icon string to the icon name found for it in weatherCodes. HashMap accepts a
     * null key, so a missing sky description is cached like any other.
     */
    private HashMap<String, String> iconCache;

    /**
     * Parsed once in the constructor from the "codes" entry of weather_codes.json and then only
     * read.
     */
    private List<WeatherCodeResponse> weatherCodes;

    public DestinationWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout.inflate(context, R.layout.destination_weather, this);
        // Replaces whatever layout params the parent gave with match_parent in both directions.
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bindViews(context);
        iconCache = new HashMap<>();
        JSONObject weatherCodesJson = AssetJsonReader.readJsonAsset(getContext(), "weather_codes.json");
        Gson gson = new Gson();
        // Gson reads the "codes" string into a list whose element type comes from
        // WeatherCodesTypeToken.
        weatherCodes = gson.fromJson(weatherCodesJson.optString("codes"), new WeatherCodesTypeToken(this).getType());
    }

    public void setData(DestinationWeatherViewModel.DestinationWeatherData newData) {
        // Null data leaves the previously shown weather in place.
        if (newData == null) {
            return;
        }
        // Forecasts go first because setForecasts sets useCelsius, which the current temperature
        // text then reads.
        setForecasts(newData, newData.getAirport());
        setCurrentWeather(newData.getAirport().getCityDisplayName(), newData.getCurrentWeather());

    }

    private void bindViews(Context context) {
        currentCityView = findViewById(R.id.current_weather_city);
        currentTempView = findViewById(R.id.current_weather_temp);
        currentIconView = findViewById(R.id.current_weather_icon);

        hourlyPager = findViewById(R.id.hourly_weather);
        dailyPager = findViewById(R.id.daily_weather);

        // Type 0 serves hourly data and type 1 daily data, matching the checks in
        // ForecastPagerAdapter. The adapters are attached to their pagers only in setForecasts.
        hourlyAdapter = new ForecastPagerAdapter(context, 0);
        dailyAdapter = new ForecastPagerAdapter(context, 1);
    }

    /**
     * Builds one spoken string for the whole hourly pager. An hour without an icon reads as the
     * no-data text and its time. Any other hour reads as its time, icon string, temperature and
     * unit word, each followed by a space.
     */
    public void setHourlyDescription(List<WeatherHourly> forecasts, Airport airport) {
        if (forecasts == null || forecasts.size() == 0) {
            hourlyPager.setContentDescription(getContext().getString(R.string.destination_guide_no_hourly_weather));
        } else {
            StringBuilder hourlyContentDescription = new StringBuilder();
            Calendar calendar = Calendar.getInstance();
            DateFormat hourlyFormatter = DateFormatUtils.createAirportDateFormat("h aa", airport);
            for (WeatherHourly hour : forecasts) {
                calendar.setTime(new Date(hour.getDate()));
                // Subtracting the variance means a stored time of 15:00 with a variance of 60 is
                // formatted as 14:00.
                calendar.add(Calendar.MINUTE, airport.getCurrentVarianceMinutes() * -1);
                if (TextUtils.isEmpty(hour.getIcon())) {
                    hourlyContentDescription.append(getContext().getString(R.string.destination_guide_no_weather_data));
                    hourlyContentDescription.append(" ");
                    hourlyContentDescription.append(hourlyFormatter.format(calendar.getTime()));
                    hourlyContentDescription.append(" ");
                } else {
                    hourlyContentDescription.append(hourlyFormatter.format(calendar.getTime()));
                    hourlyContentDescription.append(" ");
                    hourlyContentDescription.append(hour.getIcon());
                    hourlyContentDescription.append(" ");
                    hourlyContentDescription.append(hour.getTemperature());
                    // The unit word follows useCelsius.
                    hourlyContentDescription.append(getContext().getString(useCelsius
                            ? R.string.destination_guide_weather_celsius
                            : R.string.destination_guide_weather_fahrenheit));
                    hourlyContentDescription.append(" ");
                }
            }
            hourlyPager.setContentDescription(hourlyContentDescription.toString());
        }
    }

    public void setCurrentWeather(String cityName, Weather weather) {
        // When weather is null, both values stay null and are still passed into the content
        // description.
        String skyDescription = null;
        String temp = null;
        if (weather != null) {
            skyDescription = weather.getSky();
        }
        if (weather != null) {
            temp = weather.getCurrentTemperature();
        }

        currentCityView.setText(cityName);
        currentCityView.setContentDescription(getResources().getString(R.string.destination_guide_current_weather_description, cityName, skyDescription, temp));
        // The string "null" counts as a missing temperature, just like null. A missing Celsius
        // temperature uses its own resource, while Fahrenheit shows "-- " followed by the unit
        // word.
        if (temp != null && !"null".equals(temp)) {
            currentTempView.setText(
                    TemperatureFormatter.formatTemperature(temp, useCelsius, true, true));
        } else if (useCelsius) {
            currentTempView.setText(getContext().getString(R.string.destination_guide_default_temperature_celsius));
        } else {
            currentTempView.setText("-- " + getContext().getString(R.string.destination_guide_weather_fahrenheit));
        }

        // The first lookup for a sky string asks TemperatureFormatter and stores the name. Later
        // lookups for the same string reuse the stored name.
        if (iconCache.containsKey(skyDescription)) {
            currentIconView.setImageResource(TemperatureFormatter.getWeatherIconResource(iconCache.get(skyDescription)));
        } else {
            String newIcon = TemperatureFormatter.getWeatherIconName(skyDescription, weatherCodes);
            iconCache.put(skyDescription, newIcon);
            currentIconView.setImageResource(TemperatureFormatter.getWeatherIconResource(newIcon));
        }

        // Requests a redraw after the text and icon change.
        invalidate();
    }

    public void setForecasts(DestinationWeatherViewModel.DestinationWeatherData weatherData, Airport airport) {
        // initialize ViewPager sources
        useCelsius = weatherData.isCelsius();
        // Null lists become empty ones, so getCount returns (0 + 2) / 3 = 0 pages and the
        // description setters take their no-data branch.
        List<WeatherHourly> hourlies = weatherData.getHourlyForecasts();
        if (hourlies == null) {
            hourlies = Collections.EMPTY_LIST;
        }
        List<WeatherDaily> dailies = weatherData.getDailyForecasts();
        if (dailies == null) {
            dailies = Collections.EMPTY_LIST;
        }

        // Setting the data also rebuilds the pager's description. The adapter is then attached and
        // notified so the pager rebuilds its pages from the new list.
        hourlyAdapter.setHourlyForecasts(hourlies, airport);
        hourlyPager.setAdapter(hourlyAdapter);
        hourlyAdapter.notifyDataSetChanged();

        dailyAdapter.setDailyForecasts(dailies, airport);
        dailyPager.setAdapter(dailyAdapter);
        dailyAdapter.notifyDataSetChanged();
    }

    /**
     * Follows the same pattern as the hourly description, but with full weekday names and high and
     * low values. The unit word is appended only after the low value.
     */
    public void setDailyDescription(List<WeatherDaily> forecasts, Airport airport) {
        if (forecasts == null || forecasts.size() == 0) {
            dailyPager.setContentDescription(getContext().getString(R.string.destination_guide_no_daily_weather));
        } else {
            StringBuilder dailyDescription = new StringBuilder();
            DateFormat formatter = DateFormatUtils.createAirportDateFormat("EEEE", airport);
            Calendar calendar = Calendar.getInstance();
            for (WeatherDaily day : forecasts) {
                calendar.setTime(new Date(day.getDate()));
                // Same shift as in the hourly description, so a forecast stamped just after
                // midnight with a positive variance is named as the previous weekday.
                calendar.add(Calendar.MINUTE, airport.getCurrentVarianceMinutes() * -1);
                if (TextUtils.isEmpty(day.getIcon())) {
                    dailyDescription.append(getContext().getString(R.string.destination_guide_no_weather_data));
                    dailyDescription.append(" ");
                    dailyDescription.append(formatter.format(calendar.getTime()));
                    dailyDescription.append(" ");
                } else {
                    dailyDescription.append(formatter.format(calendar.getTime()));
                    dailyDescription.append(" ");
                    dailyDescription.append(day.getIcon());
                    dailyDescription.append(" ");
                    dailyDescription.append(getContext().getString(R.string.destination_guide_weather_high));
                    dailyDescription.append(" ");
                    dailyDescription.append(day.getDayHigh());
                    dailyDescription.append(" ");
                    dailyDescription.append(getContext().getString(R.string.destination_guide_weather_low));
                    dailyDescription.append(" ");
                    dailyDescription.append(day.getDayLow());
                    dailyDescription.append(getContext().getString(useCelsius
                            ? R.string.destination_guide_weather_celsius
                            : R.string.destination_guide_weather_fahrenheit));
                    dailyDescription.append(" ");
                }

            }
            dailyPager.setContentDescription(dailyDescription.toString());
        }
    }

    /**
     * forecastType is fixed at construction, and each setter throws when called on an adapter of
     * the other type, so an adapter only ever holds one of the two lists. airport is kept for date
     * formatting when pages are built.
     */
    private class ForecastPagerAdapter extends PagerAdapter {
        private final int forecastType; // 0 = hourly, 1 = daily

        private final Context context;

        private List<WeatherHourly> hourlyForecasts;

        private List<WeatherDaily> dailyForecasts;

        private Airport airport;

        public ForecastPagerAdapter(Context context, int forecastType) {
            this.context = context;
            this.forecastType = forecastType;
        }

        public void setDailyForecasts(List<WeatherDaily> forecasts, Airport airport) {
            if (forecastType != 1) {
                throw new IllegalStateException("Can not set daily forecast this hourly forecast adapter");
            }
            this.dailyForecasts = forecasts;
            this.airport = airport;
            // Calls back into the outer view so the pager's spoken description always follows the
            // data this adapter holds.
            setDailyDescription(forecasts, airport);
        }

        public void setHourlyForecasts(List<WeatherHourly> forecasts, Airport airport) {
            if (forecastType != 0) {
                throw new IllegalStateException("Can not set hourly forecast this daily forecast adapter");
            }
            this.hourlyForecasts = forecasts;
            this.airport = airport;
            setHourlyDescription(forecasts, airport);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are plain views, and removing one mirrors the addView in instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            if (forecastType == 1) {
                // Three entries per page, rounded up, so 7 entries give 3 pages and the last page
                // is filled with placeholders.
                return (dailyForecasts.size() + 2) / 3;
            } else if (forecastType == 0) {
                // For example, 24 hourly entries give (24 + 2) / 3 = 8 pages, and 25 entries give
                // 9.
                return (hourlyForecasts.size() + 2) / 3;
            } else {
                throw new IllegalStateException("Invalid forecast type");
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page inflates a fresh layout with three slots. Slot i of page p shows entry 3p
            // + i, so page 2, slot 1 shows entry 7.
            View inflatedView = View.inflate(context, R.layout.destination_pager, null);

            for (int i = 0; i < 3; i++) {
                // each page shows three consecutive forecast entries
                int scalingFactor = 3;
                int itemPosition = (position * scalingFactor) + i;
                TextView timeView;
                TextView tempView;
                ImageView iconView;

                // Positions past the end of the list still get an item: the create methods return
                // a placeholder with dashes and the no-data icon.
                ForecastItem item = null;
                if (forecastType == 1) {
                    item = createDailyItem(itemPosition);
                } else {
                    item = createHourlyItem(itemPosition);
                }

                // Each slot index selects its own set of view ids. The default branch cannot run
                // while i stays between 0 and 2.
                switch (i) {
                    case 0:
                        timeView = inflatedView.findViewById(R.id.time_one);
                        tempView = inflatedView.findViewById(R.id.temp_one);
                        iconView = inflatedView.findViewById(R.id.icon_one);

                        tempView.setText(item.temperatureText);
                        iconView.setImageResource(item.iconRes);
                        timeView.setText(item.timeText);

                        break;
                    case 1:
                        timeView = inflatedView.findViewById(R.id.time_two);
                        tempView = inflatedView.findViewById(R.id.temp_two);
                        iconView = inflatedView.findViewById(R.id.icon_two);

                        tempView.setText(item.temperatureText);
                        iconView.setImageResource(item.iconRes);
                        timeView.setText(item.timeText);

                        break;
                    case 2:
                        timeView = inflatedView.findViewById(R.id.time_three);
                        tempView = inflatedView.findViewById(R.id.temp_three);
                        iconView = inflatedView.findViewById(R.id.icon_three);

                        tempView.setText(item.temperatureText);
                        iconView.setImageResource(item.iconRes);
                        timeView.setText(item.timeText);

                        break;
                    default:
                        throw new IllegalStateException("Attempting to set invalid weather result");
                }

            }

            // The page is added to the container and returned as the key that isViewFromObject
            // compares against.
            container.addView(inflatedView);
            return inflatedView;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == (View) o;
        }

        /**
         * For a real entry, the text is the high value, a degree sign, a slash and then the low
         * value. The two formatTemperature calls differ only in their last flag. A missing high
         * gives "--" before the degree sign, and a missing low gives "--" followed by the unit
         * word.
         */
        private ForecastItem createDailyItem(int itemPosition) {
            ForecastItem item = new ForecastItem();
            DateFormat dateFormat = DateFormatUtils.createAirportDateFormat("EEE", airport);
            DateFormat nameFormat = DateFormatUtils.createAirportDateFormat("EEEE", airport);
            Calendar cal = Calendar.getInstance();

            if (itemPosition < dailyForecasts.size()) {
                WeatherDaily day = dailyForecasts.get(itemPosition);

                if (useCelsius) {//change weather to celsius
                    StringBuilder tempString = new StringBuilder();
                    if (day.getDayHigh() != null) {
                        String tempValue = Integer.toString(day.getDayHigh());
                        tempString.append(
                                TemperatureFormatter.formatTemperature(tempValue, true, false, false));
                    } else {
                        tempString.append("--");
                    }
                    tempString.append("\u00B0");

                    tempString.append("/");
                    if (day.getDayLow() != null) {
                        String tempValue = Integer.toString(day.getDayLow());
                        tempString.append(
                                TemperatureFormatter.formatTemperature(tempValue, true, false, true));
                    } else {
                        tempString.append("--");
                        tempString.append(context.getString(R.string.destination_guide_weather_celsius));
                    }
                    item.temperatureText = tempString.toString();
                } else {
                    StringBuilder tempString = new StringBuilder();
                    if (day.getDayHigh() != null) {
                        String tempValue = Integer.toString(day.getDayHigh());
                        tempString.append(
                                TemperatureFormatter.formatTemperature(tempValue, false, false, false));
                    } else {
                        tempString.append("--");
                    }
                    tempString.append("\u00B0");
                    tempString.append("/");
                    if (day.getDayLow() != null) {
                        String tempValue = Integer.toString(day.getDayLow());
                        tempString.append(
                                TemperatureFormatter.formatTemperature(tempValue, false, false, true));
                    } else {
                        tempString.append("--");
                        tempString.append(context.getString(R.string.destination_guide_weather_fahrenheit));
                    }
                    item.temperatureText = tempString.toString();
                }
                // The date is shifted back by the variance before both the short and the full day
                // names are formatted from it.
                cal.setTime(new Date(day.getDate()));
                cal.add(Calendar.MINUTE, airport.getCurrentVarianceMinutes() * -1);
                item.timeText = dateFormat.format(cal.getTime());
                item.fullDayName = nameFormat.format(cal.getTime());
                // Both branches resolve the icon name through weatherCodes, but only the miss
                // branch stores that name in iconCache.
                if (iconCache.containsKey(day.getIcon())) {
                    item.iconRes = TemperatureFormatter.getWeatherIconResource(
                            TemperatureFormatter.getWeatherIconName(day.getIcon(), weatherCodes));
                } else {
                    String newIcon = TemperatureFormatter.getWeatherIconName(day.getIcon(), weatherCodes);
                    iconCache.put(day.getIcon(), newIcon);
                    int drawable = TemperatureFormatter.getWeatherIconResource(newIcon);
                    item.iconRes = drawable;
                }
            } else {
                // Placeholder days are dated today plus itemPosition days, with no variance shift,
                // so position 8 shows the weekday eight days from now.
                if (useCelsius) {
                    item.temperatureText = "--\u00B0/ --" + context.getString(R.string.destination_guide_weather_celsius);
                } else {
                    item.temperatureText = "--\u00B0/ --" + context.getString(R.string.destination_guide_weather_fahrenheit);
                }
                cal.add(Calendar.DATE, itemPosition);
                item.timeText = dateFormat.format(cal.getTime());
                item.iconRes = R.drawable.icon_weather_no_data_blue;
            }
            return item;
        }

        private ForecastItem createHourlyItem(int itemPosition) {
            ForecastItem item = new ForecastItem();
            // The pattern comes from DateFormatUtils for this context and is applied with the US
            // locale. The text of real entries is then lowercased.
            DateFormat dateFormat = new SimpleDateFormat(DateFormatUtils.getTimePattern(getContext()), Locale.US);
            Calendar cal = Calendar.getInstance();

            if (itemPosition < hourlyForecasts.size()) {
                WeatherHourly hour = hourlyForecasts.get(itemPosition);
                // Unlike the daily items and the descriptions, hourly page times are formatted
                // without subtracting the airport variance.
                cal.setTime(new Date(hour.getDate()));
                item.temperatureText = TemperatureFormatter.formatTemperature(
                        Integer.toString(hour.getTemperature()), useCelsius, false, true);
                item.timeText = dateFormat.format(cal.getTime()).toLowerCase(Locale.US);
                // The same cache is shared with setCurrentWeather and the daily items, because all
                // of them key by the raw sky or icon string.
                if (iconCache.containsKey(hour.getIcon())) {
                    item.iconRes = TemperatureFormatter.getWeatherIconResource(iconCache.get(hour.getIcon()));
                } else {
                    String newIcon = TemperatureFormatter.getWeatherIconName(hour.getIcon(), weatherCodes);
                    iconCache.put(hour.getIcon(), newIcon);
                    int drawable = TemperatureFormatter.getWeatherIconResource(newIcon);
                    item.iconRes = drawable;
                }
            } else {
                // Placeholder time: the current time plus the item's position in hours
                cal.add(Calendar.HOUR, itemPosition);
                // Placeholders show dashes with the unit word and the no-data icon.
                if (useCelsius) {
                    item.temperatureText = "-- " + context.getString(R.string.destination_guide_weather_celsius);
                } else {
                    item.temperatureText = "-- " + context.getString(R.string.destination_guide_weather_fahrenheit);
                }
                // Placeholder times go through DateFormatUtils.formatDate and are not lowercased,
                // unlike real entries.
                item.timeText = DateFormatUtils.formatDate(dateFormat, cal.getTime());
                item.iconRes = R.drawable.icon_weather_no_data_blue;
            }
            return item;
        }
    }

    /**
     * A plain holder that the create methods fill and the page slots read once. fullDayName is set
     * only for real daily entries.
     */
    private static class ForecastItem {
        public String temperatureText;

        public String timeText;

        public String fullDayName;

        public int iconRes;
    }

}
