/*
 * Stores hourly forecast rows per airport code, each holding a temperature, an icon and a local
 * hour, in the ORMLite "weather_hourly" table. createFromJson inserts one row per JSON hour
 * object. deleteAllForWeatherForecastHourly clears an airport's rows. getFutureHourlyForecast
 * returns the rows at or after a given moment. Inserts never replace existing rows, so a refresh
 * needs the delete to avoid duplicate hours. SQL failures are logged and swallowed.
 */
package com.ralriren.RalriRenAndroid.data.model;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.ralriren.RalriRenAndroid.utilities.DateUtils;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

@DatabaseTable(tableName = "weather_hourly")
public class WeatherHourly {

    private static final String TAG = WeatherHourly.class.getSimpleName();

    /**
     * Public so that other code can build queries against these columns by name.
     */
    public static final String COLUMN_AIRPORT_CODE = "airport_code";
    public static final String COLUMN_DATE = "date";

    private static final String JSON_KEY_TIME = "HourLocal";
    private static final String JSON_KEY_HOURLY_TEMP = "TempF";
    private static final String JSON_KEY_ICON = "Icon";

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = COLUMN_AIRPORT_CODE)
    private String airportCode;
    /**
     * Saved as epoch milliseconds, which makes the ge filter below a numeric comparison.
     */
    @DatabaseField(columnName = COLUMN_DATE, dataType = DataType.DATE_LONG)
    private Date date;
    @DatabaseField
    private int temperature;
    @DatabaseField
    private String icon;

    // region Getters and Setters
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAirportCode() {
        return airportCode;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    //endregion

    // region Database Access Methods

    public static void createFromJson(DatabaseHelper databaseHelper, JSONObject weatherHourlyJSONObject, String airportCode) {
        WeatherHourly weatherForecastHourly = new WeatherHourly();
        // optInt gives 0 when "TempF" is missing or not a number, so a missing reading is stored
        // as 0°.
        weatherForecastHourly.temperature = weatherHourlyJSONObject.optInt(JSON_KEY_HOURLY_TEMP);
        weatherForecastHourly.icon = weatherHourlyJSONObject.optString(JSON_KEY_ICON);
        weatherForecastHourly.airportCode = airportCode;
        // The row's time comes from the "HourLocal" string. An absent key passes an empty string
        // to the parser.
        weatherForecastHourly.date = DateUtils.getDateFromRalriRenTimeString(weatherHourlyJSONObject.optString(JSON_KEY_TIME), 0);

        try {
            Dao<WeatherHourly, Integer> weatherHourlyDao = databaseHelper.getWeatherHourlyDao();
            // A failed insert leaves no trace except the log entry, and the caller is not told.
            weatherHourlyDao.create(weatherForecastHourly);
        } catch (SQLException e) {
            Log.e(TAG, "Failed to create weather forecast daily object", e);
        }
    }

    /**
     * Matches on airport code only, so every stored hour for that airport is removed, whether past
     * or future.
     */
    public static void deleteAllForWeatherForecastHourly(DatabaseHelper databaseHelper, String airportCode) {
        try {
            Dao<WeatherHourly, Integer> weatherForecastHourlyDao = databaseHelper.getWeatherHourlyDao();

            DeleteBuilder<WeatherHourly, Integer> deleteBuilder = weatherForecastHourlyDao.deleteBuilder();
            deleteBuilder.where().eq(COLUMN_AIRPORT_CODE, airportCode);
            weatherForecastHourlyDao.delete(deleteBuilder.prepare());
        } catch (SQLException e) {
            Log.e(TAG, "Failed to delete weather forecast hourly objects for destination: " + airportCode, e);
        }
    }

    /**
     * Returns null on failure and an empty list when nothing matches, in no guaranteed order.
     */
    public static List<WeatherHourly> getFutureHourlyForecast(DatabaseHelper databaseHelper, String airportCode, Date today) {
        List<WeatherHourly> weatherHourlyList = null;

        try {
            Dao<WeatherHourly, Integer> weatherHourlyDao = databaseHelper.getWeatherHourlyDao();
            QueryBuilder<WeatherHourly, Integer> queryBuilder = weatherHourlyDao.queryBuilder();

            // Earlier hours are dropped by an exact time comparison. With today at 14:30, a 14:00
            // row is excluded and a 15:00 row is kept.
            queryBuilder.where().eq(COLUMN_AIRPORT_CODE, airportCode).and().ge(COLUMN_DATE, today);
            weatherHourlyList = weatherHourlyDao.query(queryBuilder.prepare());
        } catch (SQLException e) {
            Log.e(TAG, "Failed to get daily forecast", e);
        }

        return weatherHourlyList;
    }

    // endregion

}
