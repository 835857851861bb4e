/*
 * Keeps one current-weather row in the ORMLite "weather" table and lets it travel between Android
 * components as a Parcelable. create inserts a new row built from a JSON object, and update
 * rewrites an existing row from either a nested "CurrentWeather" object or the top-level JSON.
 * Both store the temperature as formatted text such as "72°F" and keep an icon string. get and
 * getTempById read a row back by its generated id. SQL failures are only logged, so callers see
 * null results or an unchanged row rather than exceptions.
 */
package com.ralriren.RalriRenAndroid.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.ralriren.RalriRenAndroid.utilities.StringUtils;

import java.sql.SQLException;
import java.util.Locale;

import org.json.JSONObject;

@DatabaseTable(tableName = Weather.TABLE_NAME)
public class Weather implements Parcelable {

    private static final String TAG = Weather.class.getSimpleName();

    public static final String TABLE_NAME = "weather";
    public static final String COLUMN_CURRENT_TEMPERATURE = "currentTemperature";
    /**
     * Private column name for the generated key. Every lookup and every update in this class
     * matches on it.
     */
    private static final String COLUMN_WEATHER_ID = "id";

    public enum WeatherType {
        Unspecified, Current, Hourly, Daily, Historical
    }

    private static final String JSON_KEY_TEMPF = "TempF";
    /**
     * Temperature alternate JSON key.
     */
    private static final String JSON_KEY_TEMP = "Temp";
    /**
     * Read only by updateWeatherData, as a fallback when "TempF" is absent. create ignores it.
     */
    private static final String JSON_KEY_CURRENT_TEMP = "CurrentTemp";
    private static final String JSON_KEY_ICON = "Icon";
    private static final String JSON_KEY_WEATHER_ICON = "WeatherIcon";
    /**
     * When a nested object is present under this key, update reads every field from it instead of
     * from the top level.
     */
    private static final String JSON_KEY_CURRENT_WEATHER = "CurrentWeather";

    /**
     * Left at 0 until the DAO inserts the row and fills in the generated key. update relies on it
     * to find the row to rewrite.
     */
    @DatabaseField(columnName = COLUMN_WEATHER_ID, generatedId = true)
    private int id;
    @DatabaseField(columnName = COLUMN_CURRENT_TEMPERATURE)
    private String currentTemperature;
    @DatabaseField
    private String temperatureIcon;

    public Weather() {
        // no-arg constructor needed
    }

    // region Getters and Setters

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCurrentTemperature() {
        return this.currentTemperature;
    }

    public String getIcon() {
        return this.temperatureIcon;
    }

    // endregion

    // region Creation Methods

    public static Weather create(DatabaseHelper databaseHelper, JSONObject json) {
        // A null JSON object returns null and writes nothing to the database.
        if (json != null) {
            try {
                Dao<Weather, Integer> weatherDao = databaseHelper.getWeatherDao();

                Weather weather = new Weather();

                // The value is stored with a degree suffix, in the same format as rows refreshed by
                // update.
                int currentTemperatureF = json.optInt(JSON_KEY_TEMPF, -999);
                // Checking for -999 means a missing key leaves the field null. A real reading of
                // -999 would be treated the same way.
                if(-999 != currentTemperatureF) {
                    weather.currentTemperature = getFahrenheitTemperatureString(currentTemperatureF);
                }

                int currentTemp = json.optInt(JSON_KEY_TEMP, -999);
                // "Temp" is read after "TempF", so it wins when both are present. For example,
                // TempF 70 and Temp 21 store "21°F".
                if(-999 != currentTemp) {
                    weather.currentTemperature = getFahrenheitTemperatureString(currentTemp);
                }

                String tempIcon = json.optString(JSON_KEY_ICON);
                if(!StringUtils.isEmpty(tempIcon)) {
                    weather.temperatureIcon = tempIcon;
                }

                // A non-empty "WeatherIcon" overrides "Icon". As in updateWeatherData, the
                // literal text "null" is not kept as an icon.
                String weatherIcon = json.optString(JSON_KEY_WEATHER_ICON);
                if(!StringUtils.isEmpty(weatherIcon) && !weatherIcon.equalsIgnoreCase("null")) {
                    weather.temperatureIcon = weatherIcon;
                }

                // ORMLite's create sets the generated id on this object, so the returned Weather
                // can later be passed to update.
                weatherDao.create(weather);
                return weather;
            } catch (SQLException e) {
                Log.e(TAG, "Failed to create weather", e);
            }
        }

        return null;
    }

    /**
     * The weather object must already be stored, because the DAO update matches its row by id. A
     * null JSON object skips the update entirely.
     */
    public static void update(DatabaseHelper databaseHelper, Weather weather, JSONObject weatherJson) {
        if(weatherJson != null) {
            JSONObject currentWeatherJson = weatherJson.optJSONObject(JSON_KEY_CURRENT_WEATHER);
            if(currentWeatherJson != null) {
                updateWeatherData(databaseHelper, weather, currentWeatherJson);
            } else {
                updateWeatherData(databaseHelper, weather, weatherJson);
            }
        }
    }

    /**
     * A field missing from the JSON keeps its previous value, so a partial payload changes only
     * what it carries. Later keys override earlier ones: Icon, then WeatherIcon; TempF, then Temp,
     * then CurrentTemp.
     */
    private static void updateWeatherData(DatabaseHelper databaseHelper, Weather weather, JSONObject weatherJson) {
        String tempIcon = weatherJson.optString(JSON_KEY_ICON);

        if(!StringUtils.isEmpty(tempIcon)) {
            weather.temperatureIcon = tempIcon;
        }

        String weatherIcon = weatherJson.optString(JSON_KEY_WEATHER_ICON);

        if(!TextUtils.isEmpty(weatherIcon) && !weatherIcon.equalsIgnoreCase("null")) {
            weather.temperatureIcon = weatherIcon;
        }

        // -999 marks a temperature missing from the JSON
        int currentTemperatureF = weatherJson.optInt(JSON_KEY_TEMPF, -999);
        if(-999 != currentTemperatureF) {
            weather.currentTemperature = getFahrenheitTemperatureString(currentTemperatureF);
        }

        int currentTemp = weatherJson.optInt(JSON_KEY_TEMP, -999);
        if(-999 != currentTemp) {
            weather.currentTemperature = getFahrenheitTemperatureString(currentTemp);
        }

        // CurrentTemp is consulted only when TempF is missing, and it then overrides Temp. For
        // example, Temp 20 and CurrentTemp 68 with no TempF store "68°F".
        if(-999 == currentTemperatureF) {
            int altTemperatureF = weatherJson.optInt(JSON_KEY_CURRENT_TEMP, -999);
            if(-999 != altTemperatureF) {
                weather.currentTemperature = getFahrenheitTemperatureString(altTemperatureF);
            }
        }

        try {
            Dao<Weather, Integer> weatherDao = databaseHelper.getWeatherDao();
            // Writes every mapped column of the object, including fields this call left unchanged.
            weatherDao.update(weather);
        } catch (SQLException e) {
            Log.e(TAG, "Failed to update weather id: " + weather.getId(), e);
        }
    }

    /**
     * Locale.US keeps the digits ASCII whatever the device locale is. For example, -5 becomes
     * "-5°F".
     */
    private static String getFahrenheitTemperatureString(int temperatureInFahrenheit) {
        return String.format(Locale.US, "%d\u00B0F", temperatureInFahrenheit);
    }

    // endregion

    // region Query Methods

    public static Weather get(DatabaseHelper databaseHelper, Airport airport) {
        Weather weather = null;

        // The airport's weather must be non-null. Otherwise getId throws a NullPointerException,
        // which the SQLException catch does not handle.
        try {
            Dao<Weather, Integer> weatherDao = databaseHelper.getWeatherDao();

            QueryBuilder<Weather, Integer> queryBuilder = weatherDao.queryBuilder();
            // The lookup matches the id of the weather row the airport refers to.
            queryBuilder.where().eq(COLUMN_WEATHER_ID, airport.getWeather().getId());
            // queryForFirst yields null when no row has that id, so callers must handle both a
            // miss and a failure.
            weather = weatherDao.queryForFirst(queryBuilder.prepare());
        } catch (SQLException e) {
            Log.e(TAG, "Failed to get weather for airport: " + (airport.getCode() != null ? airport.getCode() : ""), e);
        }

        return weather;
    }

    /**
     * Runs the same id lookup as get, but takes the raw id. Returns null when nothing matches or
     * the query fails.
     */
    public static Weather getTempById (DatabaseHelper databaseHelper, int id){
        Weather weatherTemp = null;
        try{
            Dao<Weather, Integer> weatherDao = databaseHelper.getWeatherDao();
            QueryBuilder<Weather, Integer> queryBuilder = weatherDao.queryBuilder();
            queryBuilder.where().eq(COLUMN_WEATHER_ID, id);
            weatherTemp = weatherDao.queryForFirst(queryBuilder.prepare());
        }catch (SQLException e){
            Log.e(TAG, "failed to get weather for airport: " + id, e);
        }
        return weatherTemp;
    }

    // endregion

    // region Parcelable Methods

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor below.
        dest.writeInt(id);
        dest.writeString(currentTemperature);
        dest.writeString(temperatureIcon);
    }

    /**
     * Android instantiates parcelled Weather objects through this field, which delegates to the
     * private Parcel constructor.
     */
    public static final Parcelable.Creator<Weather> CREATOR = new Parcelable.Creator<Weather>() {
        @Override
        public Weather createFromParcel(Parcel source) {
            return new Weather(source);
        }

        @Override
        public Weather[] newArray(int size) {
            return new Weather[size];
        }
    };

    /**
     * Reads id, temperature and icon in exactly the order writeToParcel wrote them.
     */
    private Weather(Parcel parcel) {
        this.id = parcel.readInt();
        this.currentTemperature = parcel.readString();
        this.temperatureIcon = parcel.readString();
    }

    // endregion

}
