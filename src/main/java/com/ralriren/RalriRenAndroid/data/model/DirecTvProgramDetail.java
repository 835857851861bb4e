package com.ralriren.RalriRenAndroid.data.model;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

import org.json.JSONObject;

/**
 * Represents a detailed DirecTV program in the guide
 */
@DatabaseTable(tableName = "directv_program_details")
public class DirecTvProgramDetail {

    private static final String TAG = DirecTvProgramDetail.class.getSimpleName();

    /**
     * The ProgramID is the primary key, one detail row per program.
     */
    @DatabaseField(id = true)
    private String programId;

    @DatabaseField
    private String genre;

    @DatabaseField
    private String description;

    @DatabaseField
    private String imageUrl;

    @DatabaseField
    private String rating;

    public DirecTvProgramDetail() {

    }

    public String getProgramId() {
        return programId;
    }

    public void setId(String id) {
        this.programId = id;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    /**
     * Create or update a detailed DirecTV program with JSON.
     *
     * @param helper database helper which is the gateway to the database
     * @param jsonObject a DirecTV program with detail data
     */
    public static void createOrUpdate(DatabaseHelper helper, JSONObject jsonObject) {
        // Every listed field is overwritten on each call. Keys missing from the JSON become empty
        // strings, not the previous values.
        try {
            Dao<DirecTvProgramDetail, String> directvProgramDetailDao = helper.getDirecTvProgramDetailDao();

            // Look up an existing detail record or create a new one
            String programId = jsonObject.optString("ProgramID");
            DirecTvProgramDetail directvProgramDetail = directvProgramDetailDao.queryForId(programId);
            if (directvProgramDetail == null) {
                directvProgramDetail = new DirecTvProgramDetail();
                directvProgramDetail.setId(programId);
            }

            directvProgramDetail.setDescription(jsonObject.optString("Description"));
            directvProgramDetail.setGenre(jsonObject.optString("Category"));
            directvProgramDetail.setRating(jsonObject.optString("Rating"));
            directvProgramDetail.setImageUrl(jsonObject.optString("ImageUri"));

            // Persist the record in the database
            directvProgramDetailDao.createOrUpdate(directvProgramDetail);
        } catch (SQLException e) {
            Log.e(TAG, "Failed to update DirecTV program details for: " + jsonObject.optString("ProgramID"), e);
        }
    }

    /**
     * Get a detailed DirecTV program with a program Id.
     *
     * @param helper database helper which is the gateway to the database
     * @param id the Id of the DirecTV program to retrieve
     */
    public static DirecTvProgramDetail getProgramDetail(DatabaseHelper helper, String id) {
        // Returns null when no detail exists for the id or when the query fails.
        DirecTvProgramDetail directvProgramDetail = null;
        try {
            Dao<DirecTvProgramDetail, String> directvProgramDetailDao = helper.getDirecTvProgramDetailDao();
            directvProgramDetail = directvProgramDetailDao.queryForId(id);
        } catch (SQLException e) {
            Log.e(TAG, "Failed to get DirecTV program: " + id, e);
        }
        return directvProgramDetail;
    }

    /**
     * Delete all DirecTV program details.
     *
     * @param helper database helper which is the gateway to the database
     */
    public static void deleteAll(DatabaseHelper helper) {
        try {
            Dao<DirecTvProgramDetail, String> dao = helper.getDirecTvProgramDetailDao();
            DeleteBuilder<DirecTvProgramDetail, String> deleteBuilder = dao.deleteBuilder();
            // A delete with no where clause removes every detail row.
            dao.delete(deleteBuilder.prepare());
        } catch (SQLException e) {
            Log.e(TAG, "Failed to delete all DirecTV programs", e);
        }
    }
}
