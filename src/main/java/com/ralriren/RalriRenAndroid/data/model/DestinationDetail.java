/*
 * Stores the individual do, see and eat entries of a destination as rows in "destination_details",
 * each tied to its Destination through a foreign column. createFromJson builds one entry from JSON
 * and inserts it, and deleteAllForDestination removes every entry for a given destination.
 * Destination reads these rows through its eager collection, ordered by sortId, and splits them by
 * type.
 */
package com.ralriren.RalriRenAndroid.data.model;

import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

import org.json.JSONObject;

/**
 * Represents a destination detail.
 */
@DatabaseTable(tableName = "destination_details")
public class DestinationDetail {

    private static final String TAG = DestinationDetail.class.getSimpleName();

    /**
     * Type codes read by Destination.populateLists; an entry with any other value never appears in
     * its lists.
     */
    public static final int TYPE_DO = 0;
    public static final int TYPE_SEE = 1;
    public static final int TYPE_EAT = 2;

    /**
     * Shared with Destination, which orders its collection by COLUMN_SORT_ID, and used in the
     * delete query below.
     */
    public static final String COLUMN_DESTINATION = "destination";
    public static final String COLUMN_SORT_ID = "sortId";

    /**
     * A generated key, so every create inserts a new row; importing the same JSON twice yields two
     * entries unless the old ones are deleted first.
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Without auto refresh, only the destination's key is filled when a detail is loaded.
     */
    @DatabaseField(columnName = COLUMN_DESTINATION, foreign = true)
    private Destination destination;

    @DatabaseField
    private int type;

    @DatabaseField
    private String title;

    @DatabaseField
    private String text;

    @DatabaseField
    private String imageUrl;

    /**
     * Taken from the JSON "id" field and used only to order entries within a destination.
     */
    @DatabaseField
    private int sortId;

    public DestinationDetail() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Destination getDestination() {
        return destination;
    }

    public void setDestination(Destination destination) {
        this.destination = destination;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    /**
     * False for a missing image_url, since optString returns an empty string in that case.
     */
    public boolean hasImage() {
        return !TextUtils.isEmpty(imageUrl);
    }

    /**
     * Returns nothing, and a failed insert is only logged, so callers cannot tell whether the row
     * was saved.
     */
    public static void createFromJson(DatabaseHelper helper, JSONObject jsonObject, int type, Destination destination) {
        DestinationDetail destinationDetail = new DestinationDetail();
        destinationDetail.setType(type);
        destinationDetail.setTitle(jsonObject.optString("title"));
        destinationDetail.setText(jsonObject.optString("desc"));
        destinationDetail.setImageUrl(jsonObject.optString("image_url"));
        destinationDetail.setSortId(jsonObject.optInt("id"));
        destinationDetail.setDestination(destination);

        // Attempt to persist the destination detail
        try {
            Dao<DestinationDetail, Integer> destinationDetailDao = helper.getDestinationDetailDao();
            destinationDetailDao.create(destinationDetail);
        } catch (SQLException e) {
            Log.e(TAG, "Failed to create destination detail object", e);
        }
    }

    public static void deleteAllForDestination(DatabaseHelper helper, Destination destination) {
        try {
            Dao<DestinationDetail, Integer> dao = helper.getDestinationDetailDao();
            DeleteBuilder<DestinationDetail, Integer> db = dao.deleteBuilder();
            // Matches rows whose foreign column holds this destination's airport code.
            db.where().eq(DestinationDetail.COLUMN_DESTINATION, destination);
            dao.delete(db.prepare());
        } catch (SQLException e) {
            Log.e(TAG, "Failed to delete destination detail objects for destination: " + destination.getAirportCode(), e);
        }
    }
}
