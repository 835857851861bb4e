/*
 * Maps a weather condition string to a drawable resource id, in blue and white icon variants. Both
 * methods use the same case-sensitive exact-match table and fall back to a no-data icon when
 * nothing matches.
 */
package com.ralriren.RalriRenAndroid.utilities;

import android.text.TextUtils;

import com.ralriren.RalriRenAndroid.R;

public class WeatherIconUtil {

    /**
     * Blue variant: a null, empty or unrecognized string returns the no-data blue icon.
     */
    public static int getWeatherIconBlue(String weather) {
        int resourceId = R.drawable.icon_weather_no_data_blue;
        // TextUtils.isEmpty also covers null, so equals is never called on a null reference.
        if (!TextUtils.isEmpty(weather)) {
            // Matching is exact and case-sensitive; for example "rain" or "Rain" misses every
            // branch and keeps the no-data icon.
            if (weather.equals("RAINY") || weather.equals("RAIN")) {
                resourceId = R.drawable.icon_weather_rain_blue;
            } else if (weather.equals("CLOUDY") || weather.equals("OVERCAST") || weather.equals("PARTLYCLOUDY")) {
                resourceId = R.drawable.icon_weather_cloudy_blue;
            } else if (weather.equals("LIGHTNING") || weather.equals("THUNDERSTORMS")) {
                resourceId = R.drawable.icon_weather_thunder_storms_blue;
            } else if (weather.equals("SNOWY") || weather.equals("SNOW")) {
                resourceId = R.drawable.icon_weather_snow_blue;
            } else if (weather.equals("SUNNY") || weather.equals("FAIR")) {
                resourceId = R.drawable.icon_weather_fair_blue;
            } else if (weather.equals("FOG")) {
                resourceId = R.drawable.icon_weather_fog_blue;
            } else if (weather.equals("FREEZING_RAIN")) {
                resourceId = R.drawable.icon_weather_freezing_rain_blue;
            } else if (weather.equals("WINDY")) {
                resourceId = R.drawable.icon_weather_windy_blue;
            }
        }
        return resourceId;
    }

    /**
     * Same table as getWeatherIconBlue but returns white drawables; a new condition must be added
     * to both methods to keep them in step.
     */
    public static int getWeatherIconWhite(String weather) {
        int resourceId = R.drawable.icon_weather_no_data_white;
        if (!TextUtils.isEmpty(weather)) {
            if (weather.equals("RAINY") || weather.equals("RAIN")) {
                resourceId = R.drawable.icon_weather_rain_white;
            } else if (weather.equals("CLOUDY") || weather.equals("OVERCAST") || weather.equals("PARTLYCLOUDY")) {
                resourceId = R.drawable.icon_weather_cloudy_white;
            } else if (weather.equals("LIGHTNING") || weather.equals("THUNDERSTORMS")) {
                resourceId = R.drawable.icon_weather_thunder_storms_white;
            } else if (weather.equals("SNOWY") || weather.equals("SNOW")) {
                resourceId = R.drawable.icon_weather_snow_white;
            } else if (weather.equals("SUNNY") || weather.equals("FAIR")) {
                resourceId = R.drawable.icon_weather_fair_white;
            } else if (weather.equals("FOG")) {
                resourceId = R.drawable.icon_weather_fog_white;
            } else if (weather.equals("FREEZING_RAIN")) {
                resourceId = R.drawable.icon_weather_freezing_rain_white;
            } else if (weather.equals("WINDY")) {
                resourceId = R.drawable.icon_weather_windy_white;
            }
        }
        return resourceId;
    }
}
