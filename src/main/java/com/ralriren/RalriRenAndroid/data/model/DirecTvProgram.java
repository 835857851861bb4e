package com.ralriren.RalriRenAndroid.data.model;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.ralriren.RalriRenAndroid.utilities.DateUtils;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Represents a DirecTV guide program
 */
@DatabaseTable(tableName = "directv_programs")
public class DirecTvProgram {

    private static final String TAG = DirecTvProgram.class.getSimpleName();

    private static final String COLUMN_START_TIME = "start_time";
    private static final String COLUMN_END_TIME = "end_time";
    private static final String COLUMN_LEG_ID = "leg_id";

    /**
     * Start and end time share one index, which serves the time-range query in getPrograms.
     */
    private static final String INDEX_DATE = "date_index";

    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Indexed because programs are queried and deleted by leg.
     */
    @DatabaseField(columnName = COLUMN_LEG_ID, index = true)
    private int legId;

    @DatabaseField
    private String programId;

    /**
     * Stored as epoch milliseconds, so range comparisons are numeric.
     */
    @DatabaseField(columnName = COLUMN_START_TIME, dataType = DataType.DATE_LONG, indexName = INDEX_DATE)
    private Date startTime;

    @DatabaseField(columnName = COLUMN_END_TIME, dataType = DataType.DATE_LONG, indexName = INDEX_DATE)
    private Date endTime;

    @DatabaseField
    private int duration;

    @DatabaseField
    private String title;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private DirecTvChannel channel;

    public DirecTvProgram() {

    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String id) {
        this.programId = id;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Duration is in minutes; for example, 90 minutes gives 90 * 60 * 1000 = 5,400,000 ms.
     */
    public int getDurationInMillis() {
        return duration * 60 * 1000;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public DirecTvChannel getChannel() {
        return channel;
    }

    public void setChannel(DirecTvChannel channel) {
        this.channel = channel;
    }

    public int getLegId() {
        return legId;
    }

    public void setLegId(int legId) {
        this.legId = legId;
    }

    /**
     * Get the offset in minutes between a date and the program start time.
     *
     * @param startDate the date to offset from
     * @return the offset in minutes
     */
    public int getStartOffsetInMinutes(Date startDate) {
        // Get the difference from the given date to the start time
        int offsetMinutes = (int) ((startTime.getTime() - startDate.getTime()) / 60000);

        // Ensure it's at least 0
        if (offsetMinutes < 0) {
            // Programs that start before startDate are clamped to 0. Division truncates partial
            // minutes; for example, 10:30 against 10:00 gives 30, and 10:30:59 also gives 30.
            offsetMinutes = 0;
        }
        return offsetMinutes;
    }

    /**
     * Create a new DirecTV program with data from JSON.
     *
     * @param helper database helper which is the gateway to the database
     * @param jsonObject the data with which to create the program
     * @param channel DirecTV channel this program belongs to
     * @param leg itinerary leg this program belongs to
     */
    public static DirecTvProgram create(DatabaseHelper helper, JSONObject jsonObject, DirecTvChannel channel, ItineraryLeg leg) {
        // The id is generated and never set, so each call inserts a new row. Call delete for the
        // leg first to avoid duplicate rows.
        DirecTvProgram directvProgram = null;
        try {
            Dao<DirecTvProgram, Integer> directvProgramDao = helper.getDirecTvProgramDao();

            directvProgram = new DirecTvProgram();
            directvProgram.setProgramId(jsonObject.optString("ProgramID"));
            directvProgram.setDuration(jsonObject.optInt("Duration"));

            // Parse the air time with the GMT hour offset given in minutes
            Date startTime = DateUtils.getDateFromRalriRenTimeString(jsonObject.optString("AirTime"), DateUtils.GMT_HOUR_OFFSET * 60, true);

            directvProgram.setStartTime(startTime);
            // End time is derived from the start plus the duration, not read from the JSON.
            directvProgram.setEndTime(new Date(startTime.getTime() + directvProgram.getDurationInMillis()));
            directvProgram.setTitle(jsonObject.optString("ProgramTitle"));
            directvProgram.setChannel(channel);
            directvProgram.setLegId(leg.getId());

            // Persist the record in the database
            directvProgramDao.createOrUpdate(directvProgram);
        } catch (SQLException e) {
            Log.e(TAG, "Failed to create DirecTV program", e);
        }
        return directvProgram;
    }

    /**
     * Get all DirecTV programs between to dates.
     *
     * @param helper database helper which is the gateway to the database
     * @param startDate begin date
     * @param endDate end date
     * @param legId the itinerary leg the programs belong to
     *
     * @return all DirecTV programs between two dates
     */
    public static List<DirecTvProgram> getPrograms(DatabaseHelper helper, Date startDate, Date endDate, int legId) {
        List<DirecTvProgram> guidePrograms = null;
        try {
            // Get the programs between the start and end date
            Dao<DirecTvProgram, Integer> guideProgramDao = helper.getDirecTvProgramDao();
            QueryBuilder<DirecTvProgram, Integer> queryBuilder = guideProgramDao.queryBuilder();
            // Selects programs on the leg that overlap the window: they end after startDate and
            // start before endDate. Both bounds are strict, so a program ending exactly at
            // startDate is excluded. Results are ordered by start time; null is returned on error.
            Where<DirecTvProgram, Integer> where = queryBuilder.where();
            where.and(
                    where.eq(COLUMN_LEG_ID, legId),
                    where.gt(COLUMN_END_TIME, startDate).and().lt(COLUMN_START_TIME, endDate));
            queryBuilder.orderBy(COLUMN_START_TIME, true);
            guidePrograms = guideProgramDao.query(queryBuilder.prepare());
        } catch (SQLException e) {
            Log.e(TAG, "Failed to get DirecTV programs for: " + startDate + " through " + endDate + " for legId: " + legId, e);
        }
        return guidePrograms;
    }

    /**
     * Delete all programs for an itinerary leg.
     *
     * @param helper database helper which is the gateway to the database
     * @param legId the itinerary leg id to delete programs for
     */
    public static void delete(DatabaseHelper helper, int legId) {
        // Removes only the rows for this leg; other legs are untouched.
        try {
            Dao<DirecTvProgram, Integer> directvProgramDao = helper.getDirecTvProgramDao();
            DeleteBuilder<DirecTvProgram, Integer> deleteBuilder = directvProgramDao.deleteBuilder();
            Where<DirecTvProgram, Integer> where = deleteBuilder.where();
            where.eq(COLUMN_LEG_ID, legId);
            directvProgramDao.delete(deleteBuilder.prepare());
        } catch (SQLException e) {
            Log.e(TAG, "Failed to delete DirecTV programs for legId: " + legId, e);
        }
    }

    /**
     * Delete all DirecTV programs.
     *
     * @param helper database helper which is the gateway to the database
     */
    public static void deleteAll(DatabaseHelper helper) {
        try {
            Dao<DirecTvProgram, Integer> directvProgramDao = helper.getDirecTvProgramDao();
            DeleteBuilder<DirecTvProgram, Integer> deleteBuilder = directvProgramDao.deleteBuilder();
            // A delete with no where clause removes every program row.
            directvProgramDao.delete(deleteBuilder.prepare());
        } catch (SQLException e) {
            Log.e(TAG, "Failed to delete all DirecTV programs", e);
        }
    }
}
