/*
 * Synchronizes the venue list feed into local storage through two VenueListProvider instances, one
 * over a separate server-diffs database and one over the main database. Fetch asks the inner
 * adapter to fetch and store, merge asks it to merge, and release closes both providers. The
 * adapter's serializer maps each Venue from the maps feed client onto venue_summary columns.
 */
package com.torreria.android.api.content.feeds;

import android.content.ContentValues;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import com.torreria.feedapi.client.maps.MapsFeedClient;
import com.torreria.feedapi.client.maps.model.Venue;
import com.torreria.feedapi.client.maps.model.VenueFeed;

import java.io.File;
import java.io.IOException;

public class VenueListSyncManager extends AbstractSyncManager {

    private final MapsFeedClient mClient;

    private final VenueListProvider mServerDiffsProvider;

    private final VenueListProvider mRealDealProvider;

    private final VenueListFeedSyncAdapter mSyncAdapter;

    public VenueListSyncManager(MapsFeedClient client, File databasePath) {
        mClient = client;
        // Providers are built before the adapter, whose constructor reads both fields; reversing
        // these lines would hand null providers to AbstractFeedSyncAdapter.
        mServerDiffsProvider = new VenueListProvider(createServerDiffsPath(databasePath), true);
        mRealDealProvider = new VenueListProvider(databasePath, false);

        mSyncAdapter = new VenueListFeedSyncAdapter();
    }

    @Override
    public boolean doFetch() throws IOException, SQLiteException {
        mSyncAdapter.fetchAndStore();
        // Always reports true; failures surface only as IOException or SQLiteException thrown from
        // fetchAndStore.
        return true;
    }

    @Override
    public void doMerge() throws IOException, SQLiteException {
        mSyncAdapter.merge();
    }

    @Override
    protected void doRelease() {
        mServerDiffsProvider.close();
        mRealDealProvider.close();
    }

    private class VenueListFeedSyncAdapter extends
            AbstractFeedSyncAdapter<VenueFeed, Venue> {

        public VenueListFeedSyncAdapter() {
            super(VenueListSyncManager.this.mRealDealProvider, VenueListSyncManager.this.mServerDiffsProvider,
                "venue_summary", DatabaseInterface.FeedVenueListInterface.BASE_URI);
        }

        @Override
        protected RecordSerializer<Venue> createSerializer() {
            return new VenueListSerializer(getTableUri());
        }

        @Override
        protected VenueFeed fetchSince(long modifiedSince) throws IOException {
            // Requests page 0 only, for entries modified since the given time.
            return mClient.venues().fetchSinceAtPageNum(modifiedSince, 0);
        }

        private class VenueListSerializer extends BaseFeedEntrySerializer<Venue> {

            public VenueListSerializer(Uri tableUri) {
                super(tableUri);
            }

            @Override
            protected void map(Venue record, ContentValues out) {
                // Base entry fields are written first; the puts below overwrite any key the base
                // mapping also set.
                super.map(record, out);

                out.put("venue_uuid", record.id);
                // venue_id is derived from the same id string through uuidToLong, so both identity
                // columns come from record.id.
                out.put("venue_id", uuidToLong(record.id));
                out.put("venue_name", record.name);
                // Stores the enum ordinal, so reordering or inserting constants in the type enum
                // changes what existing rows mean.
                out.put("venue_type_id", record.type.ordinal());
                out.put("description", record.description);
                out.put("latitude", record.latitude);
                out.put("longitude", record.longitude);
                out.put("phone_number", record.phone);
                out.put("website", record.website);
                out.put("store_id", record.storeId);
            }

        }

    }
}
