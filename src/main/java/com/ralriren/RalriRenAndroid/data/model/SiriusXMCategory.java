/*
 * Stores SiriusXM categories with ORMLite, each row pointing at its parent SiriusXM block through
 * a foreign column. createSiriusXMCategory inserts a new row on every call, and deleteAll empties
 * both the category and channel tables so a refresh can rebuild them.
 */
package com.ralriren.RalriRenAndroid.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

import org.json.JSONObject;

/**
 * A row of the legacy siriusxm_categories table that DatabaseHelper creates, clears and hands out a DAO for.
 */
@DatabaseTable(tableName = "siriusxm_categories")
public class SiriusXMCategory {
    private static final String JSON_KEY_NAME = "name";

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String name;
    /**
     * Only the parent's id is stored in this column.
     */
    @DatabaseField(foreign = true)
    private SiriusXM siriusXM;

    public static void deleteAll(DatabaseHelper helper) throws SQLException {
        helper.getSiriusXMCategoryDao().deleteBuilder().delete();
        // Channels are removed as well, because each one references a category row that the line
        // above has just deleted.
        helper.getSiriusXMChannelDao().deleteBuilder().delete();
    }

    /**
     * Always inserts, so the same JSON given twice makes two rows. A missing name is stored as an
     * empty string, because optString defaults to "".
     */
    public static SiriusXMCategory createSiriusXMCategory(DatabaseHelper helper, JSONObject json, SiriusXM siriusXM) throws SQLException {
        SiriusXMCategory category = new SiriusXMCategory();
        category.name = json.optString(JSON_KEY_NAME);
        category.siriusXM = siriusXM;
        helper.getSiriusXMCategoryDao().create(category);
        return category;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
