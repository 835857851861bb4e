/*
 * Stores countries in the ORMLite "countries" table and offers static helpers to insert one from
 * JSON, empty the table, list every row sorted by name, and find rows by the code column. Each
 * helper gets its DAO from the given DatabaseHelper. On SQLException each helper logs the error
 * and does not throw; the helpers that return a value hand back whatever they hold at that point.
 */
package com.ralriren.RalriRenAndroid.data.model;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.ralriren.RalriRenAndroid.utilities.StringUtils;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONObject;

@DatabaseTable(tableName = "countries")
public class Country {

    private static final String TAG = Country.class.getSimpleName();

    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_CODE = "code";

    /**
     * Set by the database on insert, so a new object has no real id until create() stores it.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = COLUMN_NAME)
    private String name;

    /**
     * Filled from the JSON "Code3" key; getCountry matches against this column.
     */
    @DatabaseField(columnName = COLUMN_CODE)
    private String countryCode;
    /**
     * Has no columnName, so ORMLite names the column after the field.
     */
    @DatabaseField
    private String countryCode2;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode2() {
        return countryCode2;
    }

    public void setCountryCode2(String countryCode2) {
        this.countryCode2 = countryCode2;
    }

    /**
     * optString gives an empty string for a missing key, so absent fields are stored as "" rather
     * than null. If the insert fails, the built object is still returned, though it was never
     * stored.
     */
    public static Country create(DatabaseHelper helper, JSONObject value) {
        Country countryObject = null;
        try {
            countryObject = new Country();
            countryObject.setName(StringUtils.toTitleCase(value.optString("Name")));
            countryObject.setCountryCode(value.optString("Code3"));
            countryObject.setCountryCode2(value.optString("Code2"));

            Dao<Country, String> countryDao = helper.getCountryDao();
            countryDao.create(countryObject);
        } catch (SQLException sqle) {
            Log.e(TAG, "Failed to create country " + countryObject.getName(), sqle);
        }
        return countryObject;
    }

    public static void deleteAll(DatabaseHelper helper) {
        try {
            Dao<Country, String> countryDao = helper.getCountryDao();
            DeleteBuilder<Country, String> deleteBuilder = countryDao.deleteBuilder();
            // The prepared delete has no where clause, so it removes every row.
            countryDao.delete(deleteBuilder.prepare());
        } catch (SQLException sqle) {
            Log.e(TAG, "Failed to delete all countries", sqle);
        }
    }

    /**
     * Gives null if the query fails, and an empty list if the table has no rows.
     */
    public static List<Country> getAll(DatabaseHelper helper) {
        List<Country> countries = null;
        try {
            Dao<Country, String> countryDao = helper.getCountryDao();

            QueryBuilder<Country, String> queryBuilder = countryDao.queryBuilder();
            queryBuilder.orderBy(COLUMN_NAME, true);

            countries = countryDao.query(queryBuilder.prepare());
        } catch (SQLException sqle) {
            Log.e(TAG, "Failed to query all countries", sqle);
        }
        return countries;
    }

    /**
     * Returns a list because the code column is not declared unique, so it may hold zero, one or
     * several matches; null on failure.
     */
    public static List<Country> getCountry(DatabaseHelper helper, String code) {
        List<Country> countries = null;
        try {
            Dao<Country, String> countryDao = helper.getCountryDao();
            QueryBuilder<Country, String> queryBuilder = countryDao.queryBuilder();
            queryBuilder.where().eq(COLUMN_CODE, code);

            countries = countryDao.query(queryBuilder.prepare());
        } catch (SQLException sqle) {
            Log.e(TAG, "Failed to query for country with code: " + code, sqle);
        }
        return countries;
    }
}
