package com.torreria.db.transactions;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torreria.PIContext;
import com.torreria.PIMapsAccessor;
import com.torreria.analytics.AnalyticData;
import com.torreria.analytics.GeneralAnalyticsData;
import com.torreria.db.JSONPayload;
import com.torreria.db.PIDatabaseHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link PersistedAnalyticsDBTransactions } provides transactions on the analytics database.
 */
public class PersistedAnalyticsDBTransactions extends PIDatabaseHelper {

	public static final int JSON_PAYLOAD_LIMIT = 100;
	private static final String TAG = PersistedAnalyticsDBTransactions.class.getSimpleName();
	/**
	 * Rows with a null generictype are counted as blue dot rows along with those typed "blueDot".
	 */
	private static final String BLUE_DOT_WHERE_CLAUS = "generictype is null or generictype =?";
	private static final long ANALYTICS_DB_CAP = 100000;

	String[] BLUE_DOT_ARGS = { "blueDot" };
	String[] GENERAL_ANALYTICS_ARGS = { "diagnostic" };

	Gson gson = new Gson();

	/**
	 * Uses the {@link PIContext} provided by {@link PIMapsAccessor}.
	 * 
	 * @param context
	 */
	@Deprecated
	public PersistedAnalyticsDBTransactions(Context context) {
		super(context, PIMapsAccessor.getInstance().getPIContext());
	}

	public PersistedAnalyticsDBTransactions(Context context, PIContext piContext) {
		super(context, piContext);
	}

	/**
	 * Every matched row's id is collected, even when its blueDots JSON fails to parse, so the
	 * returned payload can delete rows whose points were dropped; the cursor must be fresh, since
	 * the loop starts with moveToNext.
	 */
	private JSONPayload getBlueDotAnalyticsFromCursorForUpload(Cursor cursor) {
		Integer[] ids = new Integer[cursor.getCount()];
		ArrayList<JSONObject> cDatas = new ArrayList<JSONObject>();

		int i = 0;
		while (cursor.moveToNext()) {
			String cDataJson = cursor.getString(cursor.getColumnIndex("custdata"));
			ids[i] = cursor.getInt(cursor.getColumnIndex("_id"));
			GeneralAnalyticsData data = gson.fromJson(cDataJson, GeneralAnalyticsData.class);
			JSONArray blueDots;
			try {
				// All points from every stored blue dot row are flattened into one list; two rows
				// holding 3 and 2 points give a single payload of 5.
				blueDots = new JSONObject(data.custData).getJSONArray("blueDots");
				for (int j = 0; j < blueDots.length(); j++) {
					cDatas.add(blueDots.getJSONObject(j));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			i++;

		}
		cursor.close();
		// put it all together into one json payload
		GeneralAnalyticsData blueDotData = new GeneralAnalyticsData.Builder().custData(gson.toJson(cDatas)).genericType("diagnostic").datetime(new Date())
				.build();
		// The payload is stamped "diagnostic" and the current date, not the type or time of any
		// source row.
		return new JSONPayload(ids, blueDotData);
	}

	/**
	 * Returns a {@link Queue< AnalyticData >} based on the {@link Cursor} passed in.
	 * 
	 * @param cursor
	 * @return Queue<AnalyticData>
	 */
	private Queue<AnalyticData> getGeneralAnalyticsDataFromCursor(final Cursor cursor) {
		int count = cursor.getCount();
		Queue<AnalyticData> localGcds = new LinkedList<AnalyticData>();
		if (count > 0) {
			// The cursor is walked exactly getCount() times from the first row; the cursor is not
			// closed here.
			if (cursor.moveToFirst()) {
				for (int i = 0; i < count; i++) {
					AnalyticData data = new AnalyticData();
					data._id = cursor.getInt(cursor.getColumnIndex("_id"));
					data.data = cursor.getString(cursor.getColumnIndex("custdata"));
					// The type is kept as stored, a name such as blueDot or diagnostic.
					data.type = cursor.getString(cursor.getColumnIndex("generictype"));
					data.dateTime = cursor.getLong(cursor.getColumnIndex("datetime"));
					// Any nonzero dirty value maps to true.
					data.dirty = Integer.valueOf(cursor.getString(cursor.getColumnIndex("dirty"))) != 0 ? true : false;
					localGcds.add(data);
					cursor.moveToNext();
				}
			}
		}
		return localGcds;
	}

	/**
	 * Returns the row count for all blue dot analytics data in the database.
	 * 
	 * @return returns the row count for the current table
	 */
	public long blueDotanalyticsRowCount() {
		return DatabaseUtils.queryNumEntries(mDb, "analytics", BLUE_DOT_WHERE_CLAUS, BLUE_DOT_ARGS);
	}

	public void deleteAllAnalytics() {
		mDb.delete("analytics", null, null);
	}

	/**
	 * Delete all general analytics data based on the {@link Integer} id.
	 * 
	 * @param ids
	 * @return returns the number of rows that were affected
	 */
	public int deleteAnalyticsByIds(Integer[] ids) {
		// Ids are joined straight into the SQL text, so each must be an Integer; an empty array
		// yields "_id IN ()".
		String idsList = TextUtils.join(", ", ids);

		String whereClause = String.format("_id IN (%s)", idsList);

		int recordsDeleted = mDb.delete("analytics", whereClause, null);

		return recordsDeleted;
	}

	/**
	 * Delete general analytics data by dbId
	 * 
	 * @param dbId
	 */
	public void deleteGeneralAnalyticsDataById(String dbId) {
		mDb.delete("analytics", "_id = ?", new String[] { String.valueOf(dbId) });
	}

	/**
	 * Returns the row count for all general analytics data in the database.
	 * 
	 * @return returns the row count for the current table
	 */
	public long generalAnalyticsRowCount() {
		return DatabaseUtils.queryNumEntries(mDb, "analytics", null, null);
	}

	public Queue<JSONPayload> getBlueDotAnalyticsPayloads() {
		Queue<JSONPayload> gcds = new LinkedList<JSONPayload>();
		// The returned count is discarded; a single payload is always queued, with empty ids when
		// no rows match.
		blueDotanalyticsRowCount();
		Cursor cursor = mDb.query("analytics", null, BLUE_DOT_WHERE_CLAUS, BLUE_DOT_ARGS, null, null, null, null);

		gcds.add(getBlueDotAnalyticsFromCursorForUpload(cursor));
		return gcds;
	}

	public ContentValues getContentValuesGeneralAnalyticsData(GeneralAnalyticsData gad) {
		ContentValues values = new ContentValues();
		// The whole object is stored as JSON, and datetime is the insert time rather than any time
		// carried by gad.
		values.put("custdata", gson.toJson(gad));
		values.put("datetime", System.currentTimeMillis());
		values.put("generictype", gad.genericType);
		return values;
	}

	/**
	 * Returns a Queue of {@link JSONPayload} objects previously stored in the database analytics table.
	 * 
	 * @return Queue<JSONPayload>
	 */
	public Queue<JSONPayload> getGeneralAnalyticsPayloads() {
		Queue<JSONPayload> gcds = new LinkedList<JSONPayload>();
		long count = generalAnalyticsRowCount();
		if (count > 0) {
			// One payload per row, keyed by that row's single id; rows whose custdata fails to
			// parse are logged and skipped, so they stay in the table.
			Cursor cursor = mDb.query("analytics", null, null, null, null, null, null, null);
			while (cursor.moveToNext()) {
				String jsonData = cursor.getString(cursor.getColumnIndex("custdata"));
				Integer id = cursor.getInt(cursor.getColumnIndex("_id"));
				try {
					GeneralAnalyticsData data = (GeneralAnalyticsData) gson.fromJson(jsonData, GeneralAnalyticsData.class);
					gcds.add(new JSONPayload(new Integer[] { id }, data));
				} catch (JsonSyntaxException e) {
					Log.e(TAG, e.toString(), e);
				}
			}
			cursor.close();
		}
		return gcds;
	}

	/**
	 * Returns a Queue of {@link AnalyticData} objects previously stored in the database general analytics table.
	 * 
	 * @return Queue<AnalyticData>
	 */
	public Queue<AnalyticData> getLocalGeneralAnalyticsData() {

		Cursor cursor = mDb.query("analytics", null, null, null, null, null, null);

		Queue<AnalyticData> result = getGeneralAnalyticsDataFromCursor(cursor);
		cursor.close();
		return result;
	}

	/**
	 * Returns a Queue of {@link AnalyticData} objects previously stored in the database general analytics table.
	 * 
	 * @param dbId
	 * @return Queue<AnalyticData>
	 */
	public Queue<AnalyticData> getLocalGeneralAnalyticsDataById(final String dbId) {

		Cursor cursor = mDb.query("analytics", null, "_id = ?", new String[] { String.valueOf(dbId) }, null,
				null, null);

		Queue<AnalyticData> result = getGeneralAnalyticsDataFromCursor(cursor);
		cursor.close();
		return result;
	}

	/**
	 * Inserts new {@link GeneralAnalyticsData} into the analytics table. It will only accept the data if the blue dot row count is below
	 * the analytics cap.
	 * 
	 * @param gad
	 * @return Returns the ID of the inserted data, or -1 if it was not inserted
	 */
	public long insertNewGeneralAnalyticsData(final GeneralAnalyticsData gad) {
		long newRecordId = -1;
		long rowCount = -1;

		// Checked before the cap, so a null type throws even when the table is full.
		if (gad.genericType == null) {
			throw new IllegalArgumentException("Analytics Type cannot be null");
		}

		// Only blue dot rows count toward the cap, so other types can still be inserted once blue
		// dot rows reach 100000, and those types are then never capped.
		rowCount = blueDotanalyticsRowCount();
		if (rowCount < ANALYTICS_DB_CAP) {
			newRecordId = mDb.insert("analytics", null, getContentValuesGeneralAnalyticsData(gad));
		}
		return newRecordId;
	}
}
