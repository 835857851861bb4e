/*
 * Opens SQLite databases at any file path rather than the app's own databases directory. The
 * constructor hands SQLiteOpenHelper a wrapper context built around the file's parent directory,
 * plus only the bare file name. The wrapper's getDatabasePath joins every name to that directory.
 * Its openOrCreateDatabase overrides go through OpenOrCreateDatabaseDelegate, which resolves the
 * path through that same getDatabasePath, creates missing parent directories and opens with
 * CREATE_IF_NECESSARY. On API 11 and later a subclass also handles the overload that carries a
 * DatabaseErrorHandler.
 */
package com.torreria.android.api.content.feeds;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.torreria.feedapi.client.utils.IOUtils;

import java.io.File;
import java.io.FileNotFoundException;

public abstract class SDCardSQLiteOpenHelper extends SQLiteOpenHelper {

    public SDCardSQLiteOpenHelper(File databaseFile, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        // For /data/files/reference.sqlite the wrapper gets /data/files and the helper gets
        // reference.sqlite; a bare name with no parent makes getParentFile return null, and that
        // null becomes the directory used for every lookup.
        super(MyDatabasesAreWhereverIWantContext.newInstance(databaseFile.getParentFile()),
                databaseFile.getName(), cursorFactory, version);
    }

    /**
     * Context wrapper that allows the databases to be saved wherever we want, not just in
     * Context.getDatabasePath(String).
     */
    private static abstract class MyDatabasesAreWhereverIWantContext extends ContextWrapper {

        private final File mDatabasePath;

        /**
         * Chooses by runtime SDK level: 11 and above get the subclass that also overrides the
         * error-handler overload, and anything lower gets the plain variant.
         */
        public static MyDatabasesAreWhereverIWantContext newInstance(File dbPath) {
            if (Build.VERSION.SDK_INT >= 11) {
                return new HoneycombAndBeyond(dbPath);
            } else {
                return new PreHoneycomb(dbPath);
            }
        }

        /**
         * Create a context wrapper that can save databases anywhere on the filesystem.
         *  @param databasePath the location into which all databases are to be saved.
         */
        public MyDatabasesAreWhereverIWantContext(File databasePath) {
            // No base context is wrapped, so path resolution and opening come only from the
            // overrides in this class.
            super(null);
            mDatabasePath = databasePath;
        }

        /**
         * Resolves database names against the configured directory.
         */
        @Override
        public File getDatabasePath(String name) {
            // Since API 27 SQLiteOpenHelper opens the file itself, without openOrCreateDatabase
            // and setupPath, so the folder is made here.
            mDatabasePath.mkdirs();
            return new File(mDatabasePath, name);
        }

        @Override
        public SQLiteDatabase openOrCreateDatabase(
                String file, int mode, SQLiteDatabase.CursorFactory factory) {
            // The anonymous subclass supplies only the final open call; path setup and directory
            // creation are shared in the delegate.
            OpenOrCreateDatabaseDelegate delegate =
            new OpenOrCreateDatabaseDelegate(this, file, mode, factory) {
                @Override
                protected SQLiteDatabase doOpenDatabase(File f, int flags) throws SQLiteException {
                    return SQLiteDatabase.openDatabase(
                        f.getPath(), getFactory(), flags);
                }
            };
            return delegate.execute();
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        private static class HoneycombAndBeyond extends MyDatabasesAreWhereverIWantContext {

            public HoneycombAndBeyond(File databasePath) {
                super(databasePath);
            }

            /**
             * Forwards the caller's error handler to the SQLiteDatabase.openDatabase overload that
             * accepts one; without this override the call would go to the wrapped base context,
             * which is null here.
             */
            @Override
            public SQLiteDatabase openOrCreateDatabase(
                    String file, int mode, SQLiteDatabase.CursorFactory factory,
                    final DatabaseErrorHandler errorHandler) {
                OpenOrCreateDatabaseDelegate delegate =
                new OpenOrCreateDatabaseDelegate(this, file, mode, factory) {
                    @Override
                    protected SQLiteDatabase doOpenDatabase(File f, int flags) throws SQLiteException {
                        return SQLiteDatabase.openDatabase(
                            f.getPath(), getFactory(), flags, errorHandler);
                    }
                };
                return delegate.execute();
            }
        }

        /**
         * Adds nothing of its own: on older platforms only the three-argument openOrCreateDatabase
         * of the base wrapper is used.
         */
        private static class PreHoneycomb extends MyDatabasesAreWhereverIWantContext {

            public PreHoneycomb(File dbPath) {
                super(dbPath);
            }
        }
    }

    /**
     * Responsible for opening (or creating if needed) the given database,
     * creating its parent directories as necessary.
     */
    private static abstract class OpenOrCreateDatabaseDelegate {

        private final Context mContext;
        private final String mFile;
        private final int mMode;
        private final SQLiteDatabase.CursorFactory mFactory;

        public OpenOrCreateDatabaseDelegate(
                Context context, String file, int mode, SQLiteDatabase.CursorFactory factory) {
            mContext = context;
            mFile = file;
            mMode = mode;
            mFactory = factory;
        }

        protected SQLiteDatabase.CursorFactory getFactory() {
            return mFactory;
        }
        
        /**
         * Resolves through the context's getDatabasePath so the path matches what the helper
         * expects, and turns a failed directory creation into SQLiteException so callers handle a
         * single error type.
         */
        private File setupPath(final String filename) throws SQLiteException {
            File path = mContext.getDatabasePath(filename);
            File dbPath = path.getParentFile();
            if (!dbPath.isDirectory()) {
                try {
                    IOUtils.mkdirs(dbPath);
                } catch (FileNotFoundException e) {
                    throw new SQLiteException("Error creating " + dbPath);
                }
            }
            return path;
        }
        
        public SQLiteDatabase execute() throws SQLiteException {
            File f = setupPath(mFile);
            // CREATE_IF_NECESSARY alone means read-write access, creating the file when it is
            // absent.
            int flags = SQLiteDatabase.CREATE_IF_NECESSARY;
            SQLiteDatabase db = doOpenDatabase(f, flags);
            return db;
        }

        protected abstract SQLiteDatabase doOpenDatabase(File f, int flags) throws SQLiteException;
    }
}
