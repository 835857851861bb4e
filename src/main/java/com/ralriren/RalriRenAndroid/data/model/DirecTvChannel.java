package com.ralriren.RalriRenAndroid.data.model;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONObject;

/**
 * Represents the data for a DirecTV guide channel
 */
@DatabaseTable(tableName = "directv_channels")
public class DirecTvChannel {

    private static final String TAG = DirecTvChannel.class.getSimpleName();

    private static final String COLUMN_NUMBER = "number";
    private static final String COLUMN_IMAGE = "image";

    /**
     * The channel number is the primary key, so each number maps to at most one row.
     */
    @DatabaseField(id = true, columnName = COLUMN_NUMBER)
    private int number;

    @DatabaseField(columnName = COLUMN_IMAGE)
    private String image;

    @DatabaseField
    private String name;

    public DirecTvChannel() {

    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int channelNumber) {
        this.number = channelNumber;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Create or update a DirecTV channel with data from JSON.
     *
     * @param helper database helper which is the gateway to the database
     * @param jsonObject the data with which to create the channel
     */
    public static DirecTvChannel createOrUpdate(DatabaseHelper helper, JSONObject jsonObject) {
        // Creates the channel or updates only its logo. The name, set by the other overload, is
        // left as stored, so logo and name can arrive separately without overwriting each other.
        DirecTvChannel directvChannel = null;
        try {
            Dao<DirecTvChannel, Integer> directvChannelDao = helper.getDirecTvChannelDao();

            // Check if the channel's already persisted
            int channelNumber = Integer.parseInt(jsonObject.optString("channel_number"));
            directvChannel = directvChannelDao.queryForId(channelNumber);

            if (directvChannel == null) {
                // Channel doesn't exist, create one
                directvChannel = new DirecTvChannel();
                directvChannel.setNumber(channelNumber);
            }

            // Set the data for the channel
            directvChannel.setImage(jsonObject.optString("channel_logo"));

            // Persist the record in the database
            directvChannelDao.createOrUpdate(directvChannel);
        } catch (SQLException e) {
            Log.e(TAG, "Failed to create/update DirecTV channel", e);
        }
        return directvChannel;
    }

    /**
     * Create or update a DirecTV channel with a name.
     *
     * @param helper the ORMLite helper
     * @param channelNumber the number of the channel
     * @param channelName the name of the channel
     * @return the created or updated channel
     */
    public static DirecTvChannel createOrUpdate(DatabaseHelper helper, int channelNumber, String channelName) {
        // Creates the channel or updates only its name. An existing logo is kept.
        DirecTvChannel directvChannel = null;
        try {
            Dao<DirecTvChannel, Integer> directvChannelDao = helper.getDirecTvChannelDao();

            // Check if the channel's already persisted
            directvChannel = directvChannelDao.queryForId(channelNumber);

            if (directvChannel == null) {
                // Channel doesn't exist, create one
                directvChannel = new DirecTvChannel();
                directvChannel.setNumber(channelNumber);
            }

            // Set the data for the channel
            directvChannel.setName(channelName);

            // Persist the record in the database
            directvChannelDao.createOrUpdate(directvChannel);
        } catch (SQLException e) {
            Log.e(TAG, "Failed to update DirecTV channel name", e);
        }
        return directvChannel;
    }

    /**
     * Get all DirecTV channels.
     *
     * @param helper database helper which is the gateway to the database
     * @return all DirecTV channels
     */
    public static List<DirecTvChannel> getAll(DatabaseHelper helper) {
        List<DirecTvChannel> guideChannels = null;
        try {
            Dao<DirecTvChannel, Integer> guideChannelDao = helper.getDirecTvChannelDao();
            QueryBuilder<DirecTvChannel, Integer> queryBuilder = guideChannelDao.queryBuilder();
            // Channels come back in ascending channel-number order. The result is null if the
            // query fails.
            queryBuilder.orderBy(COLUMN_NUMBER, true);
            guideChannels = guideChannelDao.query(queryBuilder.prepare());
        } catch (SQLException e) {
            Log.e(TAG, "Failed to query for all DirecTV channels", e);
        }
        return guideChannels;
    }

    public static void deleteAll(DatabaseHelper helper) {
        try {
            Dao<DirecTvChannel, Integer> directvChannelDao = helper.getDirecTvChannelDao();
            DeleteBuilder<DirecTvChannel, Integer> deleteBuilder = directvChannelDao.deleteBuilder();
            // A delete with no where clause removes every channel row.
            directvChannelDao.delete(deleteBuilder.prepare());
        } catch (SQLException e) {
            Log.e(TAG, "Failed to delete DirecTV channels", e);
        }
    }
}
