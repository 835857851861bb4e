/*
 * Stores the DirecTV text values as key/value rows in the directv_strings table and reads them
 * back as a map. createOrUpdate takes four fixed keys from one JSON object and writes one row per
 * key. getAll returns every stored row as a key-to-value map. Both methods catch SQLException and
 * report failure by returning null.
 */
package com.ralriren.RalriRenAndroid.data.model;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@DatabaseTable(tableName = "directv_strings")
public class DirecTvString {


    @SuppressWarnings("UnusedDeclaration")
    private static final String TAG = DirecTvString.class.getSimpleName();

    public static final String HOST_KEY = "host";
    public static final String LOGO_KEY = "directv_logo";
    public static final String DESCRIPTION_KEY = "directv_description";
    public static final String NAME_KEY = "directv_name";

    private static final String COLUMN_KEY = "key";

    /**
     * The key is the row's primary id, so the DAO's createOrUpdate replaces any row with the same
     * key instead of adding a second one.
     */
    @DatabaseField(id = true, uniqueIndex = true, columnName = COLUMN_KEY)
    private String key;
    @DatabaseField
    private String value;

    @SuppressWarnings("UnusedDeclaration")
    public DirecTvString() {
        // Default constructor required by ORMLite.
    }

    public DirecTvString(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * optString returns an empty string for a missing key, so all four rows are written even when
     * the JSON lacks some fields. If any write throws, the method returns null, but rows written
     * before the failure stay in the table.
     */
    public static List<DirecTvString> createOrUpdate(DatabaseHelper helper, JSONObject directvJson) {
        List<DirecTvString> dbStrings = null;

        DirecTvString hostString = new DirecTvString(HOST_KEY, directvJson.optString(HOST_KEY));
        DirecTvString logoString = new DirecTvString(LOGO_KEY, directvJson.optString(LOGO_KEY));
        DirecTvString descriptionString = new DirecTvString(DESCRIPTION_KEY, directvJson.optString(DESCRIPTION_KEY));
        DirecTvString nameString = new DirecTvString(NAME_KEY, directvJson.optString(NAME_KEY));

        try {
            Dao<DirecTvString, String> dao = helper.getDirecTvStringDao();
            dao.createOrUpdate(hostString);
            dao.createOrUpdate(logoString);
            dao.createOrUpdate(descriptionString);
            dao.createOrUpdate(nameString);

            // The list is built only after all four writes succeed, and it keeps the order host,
            // logo, description, name.
            dbStrings = new ArrayList<>(4);
            dbStrings.add(hostString);
            dbStrings.add(logoString);
            dbStrings.add(descriptionString);
            dbStrings.add(nameString);
        } catch (SQLException e) {
            Log.e(TAG, "Failed to create DirecTV strings", e);
        }

        return dbStrings;
    }

    /**
     * Returns null, not an empty map, when the query fails or the table has no rows. Keys cannot
     * repeat because key is the primary id, so no map entry overwrites another.
     */
    public static Map<String, String> getAll(DatabaseHelper helper) {
        List<DirecTvString> dbStringList = null;
        try {
            Dao<DirecTvString, String> dao = helper.getDirecTvStringDao();
            dbStringList = dao.queryForAll();
        } catch (SQLException e) {
            Log.e(TAG, "Failed to create static text", e);
        }

        Map<String, String> map = null;
        if (dbStringList != null && !dbStringList.isEmpty()) {
            map = new HashMap<>(dbStringList.size());
            for (DirecTvString entry : dbStringList) {
                map.put(entry.getKey(), entry.getValue());
            }
        }

        return map;
    }
}
