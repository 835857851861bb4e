/*
 * Stores daily forecast rows per airport code, each holding a high, a low, an icon and a date, in
 * the ORMLite "weather_daily" table. createFromJson inserts one row per JSON day object.
 * deleteAllForWeatherForecastDaily removes every row for an airport. getFutureDailyForecast
 * returns that airport's rows dated on or after a given moment. Each insert adds a new row with a
 * fresh generated id, so refreshing an airport without deleting first leaves the old days beside
 * the new ones. SQL errors are logged and not rethrown.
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

@DatabaseTable(tableName = "weather_daily")
public class WeatherDaily {

    private static final String TAG = WeatherDaily.class.getSimpleName();

    /**
     * Not unique: one airport holds many rows, and this column is the filter for both delete and
     * query.
     */
    private static final String COLUMN_AIRPORT_CODE = "airport_code";
    private static final String COLUMN_DATE = "date";

    private static final String JSON_KEY_DATE = "Day";
    private static final String JSON_KEY_DAILY_HIGH_TEMP = "HighTempF";
    private static final String JSON_KEY_DAILY_LOW_TEMP = "LowTempF";
    private static final String JSON_KEY_ICON = "Icon";

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = COLUMN_AIRPORT_CODE)
    private String airportCode;
    /**
     * DATE_LONG stores the date as epoch milliseconds, so the ge comparison in
     * getFutureDailyForecast is a plain numeric one.
     */
    @DatabaseField(columnName = COLUMN_DATE, dataType = DataType.DATE_LONG)
    private Date date;
    @DatabaseField
    private int dayLow;
    @DatabaseField
    private int dayHigh;
    @DatabaseField
    private String icon;


    //region Getters and Setters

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

    public int getDayLow() {
        return dayLow;
    }

    public void setDayLow(int dayLow) {
        this.dayLow = dayLow;
    }

    public int getDayHigh() {
        return dayHigh;
    }

    public void setDayHigh(int dayHigh) {
        this.dayHigh = dayHigh;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    //endregion

    //region Database Access Methods

    public static void createFromJson(DatabaseHelper databaseHelper, JSONObject weatherDailyJSONObject, String airportCode) {
        WeatherDaily weatherForecastDaily = new WeatherDaily();
        // optInt returns 0 for a missing or non-numeric key, so an absent high or low is saved as
        // 0°. That value cannot be told apart from a real zero.
        weatherForecastDaily.dayLow = weatherDailyJSONObject.optInt(JSON_KEY_DAILY_LOW_TEMP);
        weatherForecastDaily.dayHigh = weatherDailyJSONObject.optInt(JSON_KEY_DAILY_HIGH_TEMP);
        // A missing icon is stored as an empty string, not null.
        weatherForecastDaily.icon = weatherDailyJSONObject.optString(JSON_KEY_ICON);
        weatherForecastDaily.airportCode = airportCode;
        weatherForecastDaily.date = DateUtils.getDateFromRalriRenTimeString(weatherDailyJSONObject.optString(JSON_KEY_DATE), 0);

        try {
            Dao<WeatherDaily, Integer> weatherForecastDailyDao = databaseHelper.getWeatherDailyDao();
            // Nothing is returned, so a failed insert is visible only in the log.
            weatherForecastDailyDao.create(weatherForecastDaily);
        } catch (SQLException e) {
            Log.e(TAG, "Failed to create weather forecast daily object", e);
        }
    }

    /**
     * Only rows whose airport code equals the argument are removed. Other airports' forecasts are
     * untouched.
     */
    public static void deleteAllForWeatherForecastDaily(DatabaseHelper databaseHelper, String airportCode) {
        try {
            Dao<WeatherDaily, Integer> weatherForecastDailyDao = databaseHelper.getWeatherDailyDao();

            DeleteBuilder<WeatherDaily, Integer> deleteBuilder = weatherForecastDailyDao.deleteBuilder();
            deleteBuilder.where().eq(COLUMN_AIRPORT_CODE, airportCode);
            weatherForecastDailyDao.delete(deleteBuilder.prepare());
        } catch (SQLException e) {
            Log.e(TAG, "Failed to delete weather forecast daily objects for destination: " + airportCode, e);
        }
    }

    /**
     * Returns null when the query fails and an empty list when no rows match. No ordering is
     * applied, so row order is whatever the database returns.
     */
    public static List<WeatherDaily> getFutureDailyForecast(DatabaseHelper databaseHelper, String airportCode, Date today) {
        List<WeatherDaily> weatherDailyList = null;

        try {

            Dao<WeatherDaily, Integer> weatherDailyDao = databaseHelper.getWeatherDailyDao();
            QueryBuilder<WeatherDaily, Integer> weatherForecastDailyQueryBuilder = weatherDailyDao.queryBuilder();

            // The comparison includes the time of day. If today is 10:00, a row stamped midnight
            // of the same day is excluded.
            weatherForecastDailyQueryBuilder.where().eq(COLUMN_AIRPORT_CODE, airportCode).and().ge(COLUMN_DATE, today);
            weatherDailyList = weatherDailyDao.query(weatherForecastDailyQueryBuilder.prepare());
        } catch (SQLException e) {
            Log.e(TAG, "Failed to get daily forecast", e);
        }

        return weatherDailyList;
    }

    //endregion

}
