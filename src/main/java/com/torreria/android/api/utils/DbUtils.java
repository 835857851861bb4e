package com.torreria.android.api.utils;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.util.Log;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Utility class with various methods for dealing with {@link SQLiteDatabase} operations that are
 * not addressed by {@link SQLiteDatabase}. 
 */
public class DbUtils {

    /**
     * Synchronously executes the passed {@link Cursor} and returns the first value in the first row
     * as a long. This method will close the Cursor on completion.
     * @param cursor Cursor to retrieve value from.
     * @param defaultVal Default value to return is no value is found.
     * @return the long value in the first row and first column of the result query.
     */
    public static long cursorForLong(final Cursor cursor, final long defaultVal) {
        // The cursor is closed on every path, including when moveToFirst or getLong throws, so
        // callers must not reuse it.
        try {
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } finally {
            cursor.close();
        }

        // Also returned when the query yields no rows; a null first column still goes through
        // getLong rather than falling back here.
        return defaultVal;
    }

    /**
     * Converts a {@link ContentValues} object into an SQL where clause that can be used in operations
     * like {@link SQLiteDatabase#update}. This takes a set of strings that would like used in constructing
     * the where clause and returns a where clause in the format:
     * <pre>column0 = ? AND column1 = ? AND column2 = ?</pre>
     * @param values Values that will be used.
     * @param keySet Keys that will be used. Values in these columns are used for the where values.
     * @param whereArgsOut the array that will contain each element that needs to be added to whereArgs.
     *        The size of this array should match the length of keySet.
     * @return the sql where clause.
     */
    public static String contentValuesToWhere(final ContentValues values, final String[] keySet,
            final String[] whereArgsOut) {
        // The where columns keep the array order, so whereArgsOut[i] pairs with keySet[i].
        return contentValuesToWhere(values, Arrays.asList(keySet), whereArgsOut);
    }

    /**
     * Converts a {@link ContentValues} object into an SQL where clause that can be used in operations
     * like {@link SQLiteDatabase#update}. This will build a where clause from all keysets present in the
     * passed {@link ContentValues}. The format will be similar to:
     * <pre>column0 = ? AND column1 = ? AND column2 = ?</pre>
     * @param values Values that will be used.
     * @param whereArgsOut the array that will contain each element that needs to be added to whereArgs.
     *        The size of this array should match the length of keySet.
     * @return the sql where clause.
     */
    public static String contentValuesToWhere(final ContentValues values, final String[] whereArgsOut) {
        // build up set
        Set<String> keySet = new HashSet<String>();
        // A HashSet has no defined iteration order, so callers must read the clause and
        // whereArgsOut together rather than assume a column order.
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            keySet.add(entry.getKey());
        }
        return contentValuesToWhere(values, keySet, whereArgsOut);
    }

    private static String contentValuesToWhere(final ContentValues values, final Collection<String> keySet,
                                        final String[] whereArgsOut) {
        // The sizes must match exactly, since every key writes one slot; an empty key set with a
        // zero-length array returns an empty string.
        if (keySet.size() != whereArgsOut.length) {
            throw new IllegalArgumentException("whereArgs should match key set in size");
        }
        StringBuilder where = new StringBuilder();
        int parameterIndex = 0;
        for (Iterator<String> columnNameIter = keySet.iterator(); columnNameIter.hasNext();) {
            String columnName = columnNameIter.next();
            // Joins with AND, e.g. keys {a, b} with a=1 and b=2 give "a = ? AND b = ?" and args
            // ["1","2"].
            if (parameterIndex > 0) {
                where.append(" AND ");
            }
            where.append(columnName + " = ?");
            // A key missing from values, or holding null, leaves a null argument here.
            whereArgsOut[parameterIndex] = values.getAsString(columnName);
            parameterIndex++;
        }

        return where.toString();
    }

    /**
     * Exception-throwing version of replace.
     * @param db Database to perform the replace on.
     * @param table Table to replace values into.
     * @param rowidColumn The name of the rowid column to use.
     * @param conflictColumns Columns that constitute a conflict.
     * @param values values to replace.
     * @throws SQLiteException If an error occurs.
     * @return Row ID of the updated row or inserted row.
     */
    public static long dbReplaceOrThrow(final SQLiteDatabase db, final String table,
                                        final String rowidColumn, final String[] conflictColumns,
                                        final ContentValues values) throws SQLiteException {
        // We don't want to allow for empty value sets.
        if (values.size() == 0) {
            // The empty check runs before any transaction begins, so a bad call never opens one.
            throw new IllegalArgumentException("This method cannot tolerate empty value sets");
        }

        if (conflictColumns == null) {
            throw new IllegalArgumentException("uniqueColumns cannot be null");
        }

        // Build our where clause.
        String[] whereArgs = new String[conflictColumns.length];
        // The conflict columns must also be keys in values, or their where args come out null.
        String where = contentValuesToWhere(values, conflictColumns, whereArgs);

        // Use a transaction to ensure that the query and update/insert are in the same transaction.
        db.beginTransaction();

        // ret is assigned on both branches inside the try; any exception skips
        // setTransactionSuccessful, so endTransaction rolls back.
        long ret;
        try {
            // Get some rowid information.
            long existingRowid = cursorForLong(db.query(table, // Table
                    new String[]{rowidColumn}, // Retrieved column
                    where, // WHERE
                    whereArgs, // WHERE args
                    null,
                    null,
                    null), -1); // No row id was found

            // The default of -1 from cursorForLong means no matching row; only the first match is
            // used when several rows match.
            if (existingRowid < 0) {
                // If we don't have a rowid, simply insert the row.
                ret = db.insertOrThrow(table, null, values);
            } else {
                // If the passed values has a row id, then the row ID must match the one that
                // was returned by our query.
                if (values.containsKey(rowidColumn)) {
                    Long suppliedRowid = values.getAsLong(rowidColumn);
                    // suppliedRowid is unboxed here, so a null rowid value in values throws
                    // NullPointerException.
                    if (suppliedRowid != existingRowid) {
                        throw new SQLiteException("Invalid usage of dbReplace: values contains "
                                + rowidColumn + "=" + suppliedRowid + " but uniqueColumns matched "
                                + rowidColumn + "=" + existingRowid);
                    }
                }

                // Update the row.
                final int numberOfRowsEffected = db.update(table,
                        values,
                        rowidColumn + " = ?",
                        new String[]{String.valueOf(existingRowid)});
                // Zero updated rows means the row found by the query has vanished, so the throw
                // forces a rollback.
                if (numberOfRowsEffected == 0) {
                    throw new SQLiteException("No rows updated in " + table + " using "
                            + rowidColumn + " = " + existingRowid);
                }

                ret = existingRowid;
            }

            // Mark this transaction as successful. If any of the above code path leaves this block
            // due to an exception, this flag will never be set, leading to a rollback.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return ret;
    }

    /**
     * Maps a subset of the referenced cursor's columns to a {@link ContentValues} object.
     * @param cursor Cursor with ResultSet data.
     * @param columnsToMap Columns to add to map values.
     * @param storage Storage object to put the mapped values into.
     * @return the storage object.
     */
    public static ContentValues mapToValues(final Cursor cursor, final String[] columnsToMap,
                                            final ContentValues storage) {
        final CursorToContentValuesMapper mapper = CursorToContentValuesMapper.getInstance();
        for (String columnToMap : columnsToMap) {
            // getColumnIndexOrThrow fails fast on a name the cursor lacks, before anything is put
            // into storage.
            mapper.mapColumn(cursor, columnToMap,
                    cursor.getColumnIndexOrThrow(columnToMap),
                    storage);
        }
        return storage;
    }

    /**
     * Maps a referenced cursor's columns to a {@link ContentValues} object.
     * @param cursor Cursor with ResultSet data.
     * @param storage Storage object to put the mapped values into.
     * @return the storage object.
     */
    public static ContentValues mapToValues(final Cursor cursor,
                                            final ContentValues storage) {
        final CursorToContentValuesMapper mapper = CursorToContentValuesMapper.getInstance();
        final int width = cursor.getColumnCount();
        for (int i = 0; i < width; i++) {
            // Duplicate column names in the cursor overwrite earlier ones in storage, and the last
            // one wins.
            mapper.mapColumn(cursor, cursor.getColumnName(i), i, storage);
        }
        return storage;
    }

    /**
     * Executes the passed sql statements on the database. Semi-colons are considered statement
     * delimiters; blank statements are skipped.
     * @param db Databse to execute the statements on.
     * @param statements Statements to execute.
     */
    public static void executeStatements(final SQLiteDatabase db, final String statements) {
        // The split is on every semicolon, including those inside string literals or trigger
        // bodies, so such statements get broken apart.
        final String[] statementStrings = statements.split("\\;");
        for (final String stmt : statementStrings) {
            if (stmt.trim().length() > 0) {
                db.execSQL(stmt);
            }
        }
    }

    private static abstract class CursorToContentValuesMapper {
        /**
         * The tag takes the name of SystemFeatureTester, not this class.
         */
        private static final String TAG = SystemFeatureTester.class.getSimpleName();
        public static CursorToContentValuesMapper getInstance() {
            // Same lazy Holder pattern as above, which keeps Cursor.getType, added in API Level
            // 11, from loading on older devices.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                    ? HoneycombAndBeyond.Holder.sInstance
                    : PreHoneycomb.Holder.sInstance;
        }

        protected abstract void mapColumn(final Cursor cursor, final String colName,
                                   final int colIndex, final ContentValues values);


        private static class PreHoneycomb extends CursorToContentValuesMapper {

            @Override
            protected void mapColumn(final Cursor cursor, final String colName,
                                     final int colIndex, final ContentValues values) {
                // hack for pre-honeycomb because of the SQLiteException thrown when
                // attempting to use this API. we don't have a guaranteed String result for
                // the types that we need.
                try {
                    // On older releases getString throws SQLiteException for blob columns, so this
                    // falls back on the exception message.
                    values.put(colName, cursor.getString(colIndex));
                } catch (SQLiteException e) {
                    // Any other SQLiteException, or one with a null message, is not swallowed.
                    if (e.getMessage().contains("BLOB")) {
                        values.put(colName, cursor.getBlob(colIndex));
                    } else {
                        throw e;
                    }
                }
            }

            private PreHoneycomb() {}

            private static class Holder {
                private static final PreHoneycomb sInstance = new PreHoneycomb();
            }
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        private static class HoneycombAndBeyond extends CursorToContentValuesMapper {
            @Override
            public void mapColumn(final Cursor cursor, final String colName,
                                     final int colIndex, final ContentValues values) {
                // using Honeycomb APIs, we can guarantee types match the column type.
                switch (cursor.getType(colIndex)) {
                    // Each type is stored under its own Java type, so integers stay Long and
                    // floats stay Double rather than becoming strings.
                    case Cursor.FIELD_TYPE_NULL:
                        values.putNull(colName);
                    break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        values.put(colName, cursor.getDouble(colIndex));
                    break;
                    case Cursor.FIELD_TYPE_INTEGER:
                        values.put(colName, cursor.getLong(colIndex));
                    break;
                    case Cursor.FIELD_TYPE_STRING:
                        values.put(colName, cursor.getString(colIndex));
                    break;
                    case Cursor.FIELD_TYPE_BLOB:
                        values.put(colName, cursor.getBlob(colIndex));
                    break;
                    default:
                        Log.w(TAG, "Unknown cursor type: "
                                + cursor.getType(colIndex)
                                + ", mapping as string");
                        // by default, map to a String.
                        values.put(colName, cursor.getString(colIndex));
                }
            }

            private HoneycombAndBeyond() {}

            private static class Holder {
                private static final HoneycombAndBeyond sInstance = new HoneycombAndBeyond();
            }
        }
    }
}
