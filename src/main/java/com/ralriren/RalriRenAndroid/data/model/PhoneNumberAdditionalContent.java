/*
 * Stores key–value content rows and looks up two of them by fixed keys. create copies a key and
 * value from a JSON object and inserts a row. Each getter runs an equality query on the indexed
 * contentKey column and returns the first row, and deleteAll empties the table. Every method logs
 * and swallows SQL errors, which leaves a null result or no insert.
 */
package com.ralriren.RalriRenAndroid.data.model;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

import org.json.JSONObject;

@DatabaseTable(tableName = "phone_number_additional_content")
public class PhoneNumberAdditionalContent {
    private static final String TAG = PhoneNumberAdditionalContent.class.getSimpleName();

    /**
     * JSON field names read by create. A missing field becomes an empty string through optString,
     * not null.
     */
    private static final String JSON_KEY_CONTENT_KEY = "contentKey";
    private static final String JSON_KEY_CONTENT_VALUE = "contentValue";

    /**
     * The fixed keys the two lookup methods search for; rows with any other key are stored but not
     * read here.
     */
    private static final String KEY_MOSAIC_DEDICATED_SUPPORT_LINE_DESCRIPTION = "mosaic_dedicated_phoneNumber_description";
    private static final String KEY_MOSAIC_DEDICATED_SUPPORT_LINE_PHONE_NUMBER = "mosaic_dedicated_phoneNumber_number";

    private static final String COLUMN_CONTENT_KEY = "contentKey";

    /**
     * Indexed column that both lookups filter on. It has no unique constraint, so the same key
     * inserted twice keeps both rows and the getters return whichever queryForFirst yields.
     */
    @DatabaseField(columnName = COLUMN_CONTENT_KEY, index = true)
    private String contentKey;

    @DatabaseField
    private String contentValue;

    public String getContentValue() {
        return contentValue;
    }

    /**
     * Inserts a new row on each call without checking for an existing key.
     */
    public static void create(DatabaseHelper databaseHelper, JSONObject json) {
        PhoneNumberAdditionalContent phoneNumberAdditionalContent = new PhoneNumberAdditionalContent();
        phoneNumberAdditionalContent.contentKey = json.optString(JSON_KEY_CONTENT_KEY);
        phoneNumberAdditionalContent.contentValue = json.optString(JSON_KEY_CONTENT_VALUE);

        try {
            Dao<PhoneNumberAdditionalContent, String> dao = databaseHelper.getPhoneNumberAdditionalContentDao();
            dao.create(phoneNumberAdditionalContent);
        } catch (SQLException e) {
            Log.e(TAG, "Failed to create PhoneNumberAdditionalContent", e);
        }
    }

    /**
     * Returns the first row whose key is the description key, or null when no row has it or the
     * query fails.
     */
    public static PhoneNumberAdditionalContent getMosaicDedicatedSupportLineDescription(DatabaseHelper databaseHelper) {
        PhoneNumberAdditionalContent phoneNumberAdditionalContent = null;

        try {
            Dao<PhoneNumberAdditionalContent, String> dao = databaseHelper.getPhoneNumberAdditionalContentDao();
            QueryBuilder<PhoneNumberAdditionalContent, String> contentQueryBuilder = dao.queryBuilder();
            Where<PhoneNumberAdditionalContent, String> where = contentQueryBuilder.where();
            where.eq(COLUMN_CONTENT_KEY, KEY_MOSAIC_DEDICATED_SUPPORT_LINE_DESCRIPTION);
            PreparedQuery<PhoneNumberAdditionalContent> preparedQuery = contentQueryBuilder.prepare();
            phoneNumberAdditionalContent = dao.queryForFirst(preparedQuery);
        } catch (SQLException e) {
            Log.e(TAG, "Failed to query for PhoneNumberAdditionalContent", e);
        }

        return phoneNumberAdditionalContent;
    }

    /**
     * Same lookup as the description getter, but for the phone-number key; the number is read
     * through getContentValue on the result.
     */
    public static PhoneNumberAdditionalContent getMosaicDedicatedSupportLinePhoneNumber(DatabaseHelper databaseHelper) {
        PhoneNumberAdditionalContent phoneNumberAdditionalContent = null;

        try {
            Dao<PhoneNumberAdditionalContent, String> dao = databaseHelper.getPhoneNumberAdditionalContentDao();
            QueryBuilder<PhoneNumberAdditionalContent, String> contentQueryBuilder = dao.queryBuilder();
            Where<PhoneNumberAdditionalContent, String> where = contentQueryBuilder.where();
            where.eq(COLUMN_CONTENT_KEY, KEY_MOSAIC_DEDICATED_SUPPORT_LINE_PHONE_NUMBER);
            PreparedQuery<PhoneNumberAdditionalContent> preparedQuery = contentQueryBuilder.prepare();
            phoneNumberAdditionalContent = dao.queryForFirst(preparedQuery);
        } catch (SQLException e) {
            Log.e(TAG, "Failed to query for PhoneNumberAdditionalContent", e);
        }

        return phoneNumberAdditionalContent;
    }

    /**
     * A delete builder without a where clause removes every row; failures are only logged.
     */
    public static void deleteAll(DatabaseHelper databaseHelper) {
        try {
            Dao<PhoneNumberAdditionalContent, String> dao = databaseHelper.getPhoneNumberAdditionalContentDao();
            DeleteBuilder<PhoneNumberAdditionalContent, String> deleteBuilder = dao.deleteBuilder();
            PreparedDelete<PhoneNumberAdditionalContent> preparedDelete = deleteBuilder.prepare();
            dao.delete(preparedDelete);
        } catch (SQLException e) {
            Log.e(TAG, "Failed to delete all PhoneNumberAdditionalContent", e);
        }
    }
}
