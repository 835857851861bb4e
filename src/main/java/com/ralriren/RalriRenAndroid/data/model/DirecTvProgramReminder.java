package com.ralriren.RalriRenAndroid.data.model;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/**
 * Represents data for a DirecTV program reminder.
 */
@DatabaseTable(tableName = "directv_program_reminders")
public class DirecTvProgramReminder {

    private static final String TAG = DirecTvProgramReminder.class.getSimpleName();

    private static final String COLUMN_PROGRAM_START_TIME = "program_start_time";
    private static final String COLUMN_CHANNEL = "channel";

    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Stored as epoch milliseconds. A reminder is identified by its start time together with its
     * channel, so get matches the time exactly to the millisecond.
     */
    @DatabaseField(columnName = COLUMN_PROGRAM_START_TIME, dataType = DataType.DATE_LONG)
    private Date programStartTime;

    @DatabaseField(columnName = COLUMN_CHANNEL)
    private int channel;

    public DirecTvProgramReminder() {

    }

    public int getId() {
        return id;
    }

    public Date getProgramStartTime() {
        return programStartTime;
    }

    public void setProgramStartTime(Date programStartTime) {
        this.programStartTime = programStartTime;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * Create a DirecTV program reminder.
     *
     * @param helper the database helper which is the gateway to the database
     * @param programStartTime the program start time
     * @param channel the channel to look for when the reminder is live
     * @return the channel reminder
     */
    public static DirecTvProgramReminder create(DatabaseHelper helper, Date programStartTime, int channel) {
        // Does not check for an existing reminder with the same start time and channel, so
        // repeated calls add duplicate rows. Returns null if the insert fails.
        DirecTvProgramReminder channelReminder = null;
        try {
            // Create the reminder object
            channelReminder = new DirecTvProgramReminder();
            channelReminder.setProgramStartTime(programStartTime);
            channelReminder.setChannel(channel);

            // Create the record in the database
            Dao<DirecTvProgramReminder, Integer> channelReminderDao = helper.getDirecTvProgramReminderDao();
            channelReminderDao.create(channelReminder);
        } catch (SQLException e) {
            Log.e(TAG, "Couldn't create reminder for startTime: " + programStartTime + " channel: " + channel, e);
            channelReminder = null;
        }
        return channelReminder;
    }

    /**
     * Get a DirecTV program reminder.
     *
     * @param helper database helper which is the gateway to the database
     * @param programStartTime the program start time
     * @param channel the channel to look for when the reminder is live
     * @return the matching reminder
     */
    public static DirecTvProgramReminder get(DatabaseHelper helper, Date programStartTime, int channel) {
        DirecTvProgramReminder channelReminder = null;
        try {
            Dao<DirecTvProgramReminder, Integer> channelReminderDao = helper.getDirecTvProgramReminderDao();
            QueryBuilder<DirecTvProgramReminder, Integer> queryBuilder = channelReminderDao.queryBuilder();
            Where<DirecTvProgramReminder, Integer> where = queryBuilder.where();
            where.and(
                    where.eq(COLUMN_PROGRAM_START_TIME, programStartTime),
                    where.eq(COLUMN_CHANNEL, channel));
            // Only the first match is returned when duplicates exist. The result is null if
            // nothing matches or the query fails.
            channelReminder = channelReminderDao.queryForFirst(queryBuilder.prepare());
        } catch (SQLException e) {
            Log.e(TAG, "Couldn't get reminder for startTime: " + programStartTime + " channel: " + channel, e);
        }
        return channelReminder;
    }

    /**
     * Get all DirecTV program reminders.
     *
     * @param helper the database helper which is the gateway to the database
     * @return all reminders
     */
    public static List<DirecTvProgramReminder> getAll(DatabaseHelper helper) {
        // The result is null, not an empty list, when the query fails.
        List<DirecTvProgramReminder> channelReminders = null;
        try {
            Dao<DirecTvProgramReminder, Integer> channelReminderDao = helper.getDirecTvProgramReminderDao();
            channelReminders = channelReminderDao.queryForAll();
        } catch (SQLException e) {
            Log.e(TAG, "Couldn't get all reminders", e);
        }
        return channelReminders;
    }

    /**
     * Delete a DirecTV program reminder.
     *
     * @param helper the database helper which is the gateway to the database
     * @param channelReminder the reminder to delete
     */
    public static void delete(DatabaseHelper helper, DirecTvProgramReminder channelReminder) {
        try {
            Dao<DirecTvProgramReminder, Integer> channelReminderDao = helper.getDirecTvProgramReminderDao();
            // Deletes by the reminder's generated id, so the object must have come from the
            // database.
            channelReminderDao.delete(channelReminder);
        } catch (SQLException e) {
            Log.e(TAG, "Couldn't delete reminder for startTime: " + channelReminder.getProgramStartTime() + " channel: " + channelReminder.getChannel(), e);
        }
    }

    /**
     * Delete all DirecTV program reminders.
     *
     * @param helper the database helper which is the gateway to the database
     */
    public static void deleteAll(DatabaseHelper helper) {
        try {
            Dao<DirecTvProgramReminder, Integer> channelReminderDao = helper.getDirecTvProgramReminderDao();
            DeleteBuilder<DirecTvProgramReminder, Integer> deleteBuilder = channelReminderDao.deleteBuilder();
            // A delete with no where clause removes every reminder row.
            channelReminderDao.delete(deleteBuilder.prepare());
        } catch (SQLException e) {
            Log.e(TAG, "Couldn't delete all reminders", e);
        }
    }
}
