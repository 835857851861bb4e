/*
 * Fetches one venue's map data from a feed service into a staging ("server diffs") database and
 * directory, then merges it into the main database. doFetch starts only the venue adapter on a
 * three-thread pool. Only when the venue entry has changed does that task queue the zone,
 * zone-image and (unless the option is NoPlaces) place adapters, and the zone-image adapter in
 * turn queues one file download per image. All these tasks share a count-up/down latch so that
 * doFetch can wait for a set of work that grows while it runs, and a synchronized error list from
 * which one exception is later rethrown. doMerge then merges every adapter inside one transaction
 * on the main database, and doRelease closes both providers.
 */
package com.torreria.android.api.content.feeds;

import android.annotation.SuppressLint;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.util.Log;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.torreria.android.api.PIMapsAccessor;
import com.torreria.android.api.utils.FileUtils;
import com.torreria.feedapi.client.maps.MapsFeedClient;
import com.torreria.feedapi.client.maps.model.Place;
import com.torreria.feedapi.client.maps.model.PlaceFeed;
import com.torreria.feedapi.client.maps.model.Venue;
import com.torreria.feedapi.client.maps.model.VenueFeed;
import com.torreria.feedapi.client.maps.model.Zone;
import com.torreria.feedapi.client.maps.model.ZoneFeed;
import com.torreria.feedapi.client.maps.model.ZoneImage;
import com.torreria.feedapi.client.maps.model.ZoneImageFeed;
import com.torreria.feedapi.client.utils.CountUpAndDownLatch;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class VenueSyncManager extends AbstractSyncManager {

  private static final boolean DEBUG_SERIALIZE_REQUESTS = false;

  private static final String TAG = VenueSyncManager.class.getSimpleName();

  private static final int THREAD_COUNT = 3;

  /**
   * When true and any task failed, doFetch drains every adapter, including ones that never ran,
   * before it rethrows.
   */
  private boolean mDrainOnFailure = true;

  void setDrainOnFailure(boolean drainOnFailure) {
    mDrainOnFailure = drainOnFailure;
  }

  /**
   * A new latch is created in each doFetch with a count of 1 for the venue task. Every later task
   * counts it up before it is queued and counts it down when it finishes. For example, a changed
   * venue with places enabled reaches 1 + 3, plus one for each zone-image download.
   */
  private CountUpAndDownLatch mRequestLatch;

  private final BlockingQueue<Runnable> mOperationQueue = new LinkedBlockingQueue<Runnable>();
  /**
   * Core and maximum sizes are both 3 and the queue is unbounded, so tasks beyond three wait in
   * the queue instead of being rejected.
   */
  private final ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(THREAD_COUNT, THREAD_COUNT,
          0L, TimeUnit.SECONDS, mOperationQueue);

  /**
   * Synchronized because pool threads add to it concurrently through SyncManagerTask.run.
   */
  private final List<Throwable> mErrors = Collections.synchronizedList(new ArrayList<Throwable>());

  private final String mVenueUuid;
  /**
   * Staging provider, opened on the server-diffs path with the flag set to true; fetched feed data
   * is stored here first.
   */
  private final VenueProvider mServerDiffsProvider;
  private final VenueProvider mRealDealProvider;
  private final File mStoragePath;
  private final File mSyncStoragePath;

  private final MapsFeedClient mClient;
  private final VenueFeedSyncAdapter mVenueAdapter;
  private final ArrayList<AbstractFeedSyncAdapter<?, ?>> mAdapters = new ArrayList<AbstractFeedSyncAdapter<?, ?>>();
  private final ArrayList<AbstractFeedSyncAdapter<?, ?>> mSecondaryAdapters = new ArrayList<AbstractFeedSyncAdapter<?, ?>>();

  /**
   * Set at most once, by the venue adapter, when the venue was modified since its etag; it is the
   * return value of doFetch.
   */
  private final AtomicBoolean mHasChanges = new AtomicBoolean(false);

  public VenueSyncManager(MapsFeedClient client, File dbsPath, String venueUuid) {
    super();

    mStoragePath = dbsPath;
    mSyncStoragePath = createServerDiffsPath(dbsPath);
    mVenueUuid = venueUuid;
    mClient = client;
    mServerDiffsProvider = new VenueProvider(mSyncStoragePath, venueUuid, true);
    mRealDealProvider = new VenueProvider(dbsPath, venueUuid, false);

    mVenueAdapter = new VenueFeedSyncAdapter();
    // The venue adapter is first in mAdapters, so merge and drain handle it before the
    // secondaries, in the order zone, zone image, place.
    mAdapters.add(mVenueAdapter);
    mSecondaryAdapters.add(new ZoneFeedSyncAdapter());
    mSecondaryAdapters.add(new ZoneImageFeedSyncAdapter());

    // Places are only synced unless the option says to load none
    if (false == PIMapsAccessor.getInstance().getVenuePlacesToLoadOption().
            equals(PIMapsAccessor.VenuePlacesToLoad.PIMapsVenuePlacestoLoad_NoPlaces)) {
      mSecondaryAdapters.add(new PlaceFeedSyncAdapter());
    }

    mAdapters.addAll(mSecondaryAdapters);
  }

  @Override
  protected boolean doFetch() throws IOException, SQLiteException {
    // Starts at 1 to account for the venue task queued on the next line.
    mRequestLatch = new CountUpAndDownLatch(1);

    mExecutor.execute(new FeedSyncRunnable(mVenueAdapter));

    // Returns only after every task has counted down, including tasks that were queued while the
    // wait was in progress.
    mRequestLatch.awaitUninterruptably();

    // Nothing is queued after the wait, so the pool threads can end once the queue is empty.
    mExecutor.shutdown();

    if (mDrainOnFailure && !mErrors.isEmpty()) {
      for (AbstractFeedSyncAdapter<?, ?> adapter : mAdapters) {
        try {
          // A drain failure is itself recorded, so it can become the rethrown error.
          adapter.drain();
        } catch (SQLiteException e) {
          Log.e(TAG,
                  "Severe error failing to drain table " + adapter.getTableName()
                          + ": entire database should be nuked!");
          mErrors.add(e);
        }
      }
    }

    dumpAndRethrowErrors();

    // False means the venue check found nothing newer and no secondary feed was fetched.
    return mHasChanges.get();
  }

  @Override
  protected void doMerge() throws IOException, SQLiteException {
    // Runs the staging provider's cleanup before any adapter merges.
    premergeCleanup();

    SQLiteDatabase mainDb = mRealDealProvider.getDatabaseHelper().getWritableDatabase();
    // Any exception from a merge skips setTransactionSuccessful, so endTransaction rolls the
    // transaction back instead of committing a partial merge.
    mainDb.beginTransaction();
    try {
      for (AbstractFeedSyncAdapter<?, ?> adapter : mAdapters) {
        adapter.merge();
      }
      mainDb.setTransactionSuccessful();
    } finally {
      mainDb.endTransaction();
    }
  }

  @Override
  protected void doRelease() {
    mServerDiffsProvider.close();
    mRealDealProvider.close();
  }

  @SuppressLint("NewApi")
  private void premergeCleanup() {
    // Invokes the staging provider's "premerge_cleanup" call with no argument and no extras.
    mServerDiffsProvider.call("premerge_cleanup", null, null);
  }

  // Removes and returns the first RuntimeException found, otherwise the first error, or null if
  // there are none
  private static Throwable findAndRemoveRethrowableError(List<Throwable> errors) {
    for (Iterator<Throwable> iter = errors.iterator(); iter.hasNext();) {
      Throwable e = iter.next();
      // SQLiteException is a RuntimeException too, so it is preferred here over an IOException.
      // For [IOException, SQLiteException] the SQLiteException is removed and returned.
      if (e instanceof RuntimeException) {
        iter.remove();
        return e;
      }
    }
    return (errors.isEmpty() ? null : errors.remove(0));
  }

  private void dumpAndRethrowErrors() throws IOException, SQLiteException {
    // The size is read before removal, so the log reports the total. With 3 errors it logs "3
    // errors collected, dumping 2".
    int errorsN = mErrors.size();
    if (errorsN > 0) {
      Throwable rethrow = findAndRemoveRethrowableError(mErrors);
      // A single error is only rethrown, not logged here.
      if (errorsN > 1) {
        Log.e(TAG, errorsN + " errors collected, dumping " + mErrors.size()
                + " non-throwable errors...");
        for (int i = 0; i < mErrors.size(); ++i) {
          Log.e(TAG, "Non-throwable concurrent task failure", mErrors.get(i));
        }
      }
      if (rethrow != null) {
        // IOException and SQLiteException are rethrown unchanged because the method declares them;
        // any other RuntimeException or checked exception is wrapped in a new RuntimeException.
        if (rethrow instanceof IOException) {
          throw (IOException) rethrow;
        }
        if (rethrow instanceof SQLiteException) {
          throw (SQLiteException) rethrow;
        }
        throw new RuntimeException(rethrow);
      }
    }
  }

  private abstract class SyncManagerTask implements Runnable {
    protected abstract String identifyForLogging();

    protected abstract void doRun() throws IOException, SQLiteException;

    @Override
    public void run() {
      try {
        doRun();
      } catch (Exception e) {
        Log.i(TAG, "Error #" + mErrors.size() + " generated from: " + identifyForLogging());
        mErrors.add(e);
      } finally {
        mRequestLatch.countDown();
      }
    }
  }

  private class FeedSyncRunnable extends SyncManagerTask {

    private final AbstractFeedSyncAdapter<?, ?> mAdapter;

    public FeedSyncRunnable(AbstractFeedSyncAdapter<?, ?> adapter) {
      mAdapter = adapter;
    }

    @Override
    protected String identifyForLogging() {
      return FeedSyncRunnable.class.getSimpleName() + "[" + mAdapter.getClass().getSimpleName()
              + "]";
    }

    @Override
    protected void doRun() throws IOException, SQLiteException {
      // Calls fetchAndStore repeatedly until it returns false.
      while (mAdapter.fetchAndStore()) {
      }
    }
  }

  private class FileDownloadRunnable extends SyncManagerTask {

    private final String mUri;
    private final File mOutputPath;

    public FileDownloadRunnable(String uri, File outputPath) {
      mUri = uri;
      mOutputPath = outputPath;
    }

    @Override
    protected String identifyForLogging() {
      return FileDownloadRunnable.class.getSimpleName() + "[uri=" + mUri + "; path=" + mOutputPath
              + "]";
    }

    @Override
    protected void doRun() throws IOException, SQLiteException {
      // The parent directory is created first because FileOutputStream cannot create missing
      // directories.
      FileUtils.mkdirs(mOutputPath.getParentFile());

      // The request URL is built by the venues client from the feed's image URI, with no request
      // body.
      HttpRequest request = mClient.getHttpRequestFactory().buildRequest("GET",
              mClient.venues().createPIUrl(mUri),
              /* content = */null);

      // The output file is opened only after execute returns, so a failed request creates no file.
      HttpResponse response = request.execute();
      OutputStream out = new BufferedOutputStream(new FileOutputStream(mOutputPath));
      try {
        response.download(out);
      } finally {
        out.close();
      }
    }
  }

  private class VenueFeedSyncAdapter extends AbstractFeedSyncAdapter<VenueFeed, Venue> {

    @Override
    protected RecordSerializer<Venue> createSerializer() {
      return new VenueSerializer(getTableUri());
    }

    public VenueFeedSyncAdapter() {
      // Stages and merges the "venue" table between the main and staging providers.
      super(mRealDealProvider, mServerDiffsProvider, "venue",
              DatabaseInterface.VenueInterface.FeedBackedVenueInterface.VENUES_URI);
    }

    @Override
    protected VenueFeed fetchSince(long etag) throws IOException {
      // A null entry means the venue is unchanged since etag, and the returned feed is then empty.
      Venue entry = mClient.venues().fetchEntryIfModifiedSince(mVenueUuid, etag);

      VenueFeed feed = new VenueFeed();
      feed.entries = new ArrayList<Venue>();
      if (entry != null) {
        // compareAndSet makes sure the secondary feeds are queued at most once, even if fetchSince
        // runs again.
        if (mHasChanges.compareAndSet(false, true)) {
          Log.i(TAG, "Venue " + mVenueUuid + " has changed since last update, refreshing...");
          scheduleOtherFeeds();
        }
        feed.entries.add(entry);
      } else {
        Log.i(TAG, "Venue " + mVenueUuid + " already up-to-date.");
      }
      // setKeepOnTruckin(false) is called on both paths, whether or not an entry came back.
      setKeepOnTruckin(false);
      return feed;
    }

    /**
     * Runs on the venue task's thread, which has not yet counted down. Each countUp also comes
     * before its execute, so the latch cannot reach zero between scheduling steps.
     */
    private void scheduleOtherFeeds() {
      for (AbstractFeedSyncAdapter<?, ?> adapter : mSecondaryAdapters) {
        mRequestLatch.countUp();
        mExecutor.execute(new FeedSyncRunnable(adapter));
      }
    }

    private class VenueSerializer extends BaseFeedEntrySerializer<Venue> {

      public VenueSerializer(Uri entriesUri) {
        super(entriesUri);
      }

      @Override
      protected void map(Venue entry, ContentValues out) {
        super.map(entry, out);
        out.put("uuid", entry.id);
        // venue_id is derived from the same uuid by uuidToLong, so the uuid and numeric id columns
        // refer to the same venue.
        out.put("venue_id", uuidToLong(entry.id));
        out.put("name", entry.name);
        // The type is stored as its enum ordinal, so reordering the enum constants changes the
        // meaning of rows already stored.
        out.put("venue_type_id", entry.type.ordinal());
        out.put("description", entry.description);
        out.put("store_id", entry.storeId);
        out.put("phone_number", entry.phone);
        out.put("website", entry.website);
        out.put("email", entry.email);
      }
    }
  }

  private class ZoneFeedSyncAdapter extends AbstractFeedSyncAdapter<ZoneFeed, Zone> {

    @Override
    protected RecordSerializer<Zone> createSerializer() {
      return new ZoneSerializer(getTableUri());
    }

    public ZoneFeedSyncAdapter() {
      super(mRealDealProvider, mServerDiffsProvider, "zone",
              DatabaseInterface.VenueInterface.FeedBackedZoneInterface.ZONES_URI);
    }

    @Override
    protected ZoneFeed fetchSince(long etag) throws IOException {
      // Requests page 0 of this venue's zones changed since etag.
      return mClient.zones().inVenue(mVenueUuid).fetchSinceAtPageNum(etag, 0);
    }

    private class ZoneSerializer extends BaseFeedEntrySerializer<Zone> {

      public ZoneSerializer(Uri tableUri) {
        super(tableUri);
      }

      @Override
      protected void map(Zone zone, ContentValues out) {
        super.map(zone, out);
        out.put("zone_id", uuidToLong(zone.id));
        out.put("uuid", zone.id);
        out.put("venue_id", uuidToLong(zone.venueId));
        out.put("point1_latitude", zone.point1Latitude);
        out.put("point1_longitude", zone.point1Longitude);
        out.put("point2_latitude", zone.point2Latitude);
        out.put("point2_longitude", zone.point2Longitude);
        out.put("point3_latitude", zone.point3Latitude);
        out.put("point3_longitude", zone.point3Longitude);
        out.put("point4_latitude", zone.point4Latitude);
        out.put("point4_longitude", zone.point4Longitude);
        out.put("zone_name", zone.name);
        out.put("zone_display_order", zone.displayOrder);
        out.put("zone_index", zone.index);
        // The zone feed supplies only latitude and longitude corners, so all eight pixel
        // coordinates are stored as -1.
        out.put("point1_pixel_x", -1);
        out.put("point1_pixel_y", -1);
        out.put("point2_pixel_x", -1);
        out.put("point2_pixel_y", -1);
        out.put("point3_pixel_x", -1);
        out.put("point3_pixel_y", -1);
        out.put("point4_pixel_x", -1);
        out.put("point4_pixel_y", -1);
      }
    }
  }

  private class ZoneImageFeedSyncAdapter extends
          AbstractFeedSyncAdapter<ZoneImageFeed, ZoneImage> {

    private File createZoneImagesPath(boolean forSyncInstance) {
      // The staging and main copies use a "zone_images" folder of the same name under their
      // respective storage roots.
      File baseDir = forSyncInstance ? mSyncStoragePath : mStoragePath;
      return new File(baseDir, "zone_images");
    }

    @Override
    protected RecordSerializer<ZoneImage> createSerializer() {
      return new ZoneImageSerializer(getTableUri());
    }

    public ZoneImageFeedSyncAdapter() {
      super(mRealDealProvider, mServerDiffsProvider,
              "zone_image",
              DatabaseInterface.VenueInterface.FeedOnlyZoneImageInterface.ZONE_IMAGES_URI);
    }

    // Returns the index of needle in haystack, or -1 if absent
    private <T> int arrayIndexOf(T[] haystack, T needle) {
      // Compares with equals, with a null element matching only a null needle. For
      // ["image/svg+xml","image/png"], the needle "image/png" gives 1.
      int index = 0;
      for (T hay : haystack) {
        if (hay == null) {
          if (needle == null) {
            return index;
          }
        } else if (hay.equals(needle)) {
          return index;
        }
        index++;
      }
      return -1;
    }

    private List<ZoneImage> filterForAcceptImageFormat(List<ZoneImage> entries,
            String acceptImageFormat) {
      // The list is split on bare commas with no trimming, so formats must be listed without
      // spaces.
      final String[] formats = acceptImageFormat.split(",");

      // Keep only the most preferred image format for each zone, as the feed may return several.
      HashMap<String, List<ZoneImage>> map = new HashMap<String, List<ZoneImage>>();
      // Groups the images by zoneId. Each list is created on its first add, so no group is ever
      // empty.
      for (ZoneImage image : entries) {
        List<ZoneImage> res = map.get(image.zoneId);
        if (res == null) {
          res = new ArrayList<ZoneImage>();
          map.put(image.zoneId, res);
        }
        res.add(image);
      }
      ArrayList<ZoneImage> trimmed = new ArrayList<ZoneImage>();
      Set<Map.Entry<String, List<ZoneImage>>> entrySet = map.entrySet();
      for (Map.Entry<String, List<ZoneImage>> entry : entrySet) {
        List<ZoneImage> images = entry.getValue();
        Collections.sort(images, new Comparator<ZoneImage>() {
          @Override
          public int compare(ZoneImage lhs, ZoneImage rhs) {
            int aOrder = arrayIndexOf(formats, lhs.mimeType);
            int bOrder = arrayIndexOf(formats, rhs.mimeType);

            // Formats that weren't requested sort after all requested ones
            if (aOrder < 0) {
              // For example, with svg, png and jpeg images in one zone, the orders are 0, 1 and 2
              // (jpeg's -1 becomes formats.length, which is 2). The sort yields svg, png, jpeg,
              // and svg is kept.
              aOrder = formats.length;
            }
            if (bOrder < 0) {
              bOrder = formats.length;
            }
            return (aOrder > bOrder ? 1 : (aOrder == bOrder ? 0 : -1));
          }
        });
        // The result has exactly one image per zone, in HashMap iteration order rather than feed
        // order.
        trimmed.add(images.get(0));
      }

      // Logged when no zone had more than one image, so nothing was removed.
      if (!entries.isEmpty() && trimmed.size() == entries.size()) {
        Log.d(TAG,
                "filterForAcceptImageFormat hack may no longer be needed; client seems to be fixed!");
      }
      return trimmed;
    }

    @Override
    protected ZoneImageFeed fetchSince(long etag) throws IOException {
      // The same string is sent as the accepted formats and used for ranking, so the request and
      // the filter agree on preference order.
      final String acceptFormats = "image/svg+xml,image/png";
      ZoneImageFeed feed = mClient.zoneImages().inVenue(mVenueUuid)
              .acceptImageFormat(acceptFormats).fetchSinceAtPageNum(etag, 0);
      List<ZoneImage> entries = feed.entries;
      entries = filterForAcceptImageFormat(entries, acceptFormats);

      for (ZoneImage image : entries) {
        // Each file goes under the staging images directory. resolveImagePath throws IOException,
        // which fails this task, if a name escapes that directory.
        File outputPath = resolveImagePath(createZoneImagesPath(true), image.name);
        // Downloads run concurrently and may still be in progress when this method returns; the
        // shared latch keeps doFetch waiting for them.
        scheduleDownload(image.imageUrl, outputPath);
      }

      // Return a new feed holding only the filtered entries
      feed = new ZoneImageFeed();
      // Copies the filtered list into a fresh feed.
      feed.entries = new ArrayList<ZoneImage>(entries);
      return feed;
    }

    // Returns the file for the given image name, which must lie within imagesDir
    private File resolveImagePath(File imagesDir, String name) throws IOException {
      // For example, the name "../a.svg" under /data/x/zone_images resolves to /data/x/a.svg,
      // which fails the prefix test and throws.
      File outputPath = new File(imagesDir, name);
      String basePath = imagesDir.getCanonicalPath();
      if (!basePath.endsWith(File.separator)) {
        // The trailing separator stops a sibling such as zone_images2 from passing the prefix
        // check.
        basePath += File.separator;
      }
      if (!outputPath.getCanonicalPath().startsWith(basePath)) {
        throw new IOException("Image name resolves outside of " + imagesDir + ": " + name);
      }
      return outputPath;
    }

    private void scheduleDownload(String uri, File outputPath) {
      // Counts up before queuing for the same reason as scheduleOtherFeeds, since this runs inside
      // a task that has not yet counted down.
      mRequestLatch.countUp();
      mExecutor.execute(new FileDownloadRunnable(uri, outputPath));
    }

    @Override
    public void merge() throws IOException, SQLiteException {
      File targetImagesDir = createZoneImagesPath(false);
      // Creates the main images directory before any rename needs it as a target.
      FileUtils.mkdirs(targetImagesDir);

      // The image tables are merged before the downloaded files are moved, so that the image
      // rows exist when their filepaths are updated below.
      new SimpleNonFeedTableMerger(mRealDealProvider, mServerDiffsProvider, "image", "image_id",
              new String[] { "name", "encoding_type_id" }).merge();

      new SimpleNonFeedTableMerger(mRealDealProvider, mServerDiffsProvider, "image_encoding_type",
              "image_encoding_type_id", new String[] { "mime_type" }).merge();

      // listFiles returns null when the staging directory does not exist, for example when no
      // image was downloaded.
      File[] zoneImageFiles = createZoneImagesPath(true).listFiles();
      if (zoneImageFiles != null) {
        for (File zoneImagePath : zoneImageFiles) {
          File dest = new File(targetImagesDir, zoneImagePath.getName());
          if (dest.exists()) {
            Log.w(TAG, "Overwriting existing image " + dest);
          } else {
            Log.i(TAG, "Moving image " + zoneImagePath.getName() + " to " + dest.getParent());
          }

          // Effectively moves the files via rename
          if (!zoneImagePath.renameTo(dest)) {
            throw new FileNotFoundException("Failed to rename into " + dest);
          }

          // Record the image's new location in the main database
          SQLiteDatabase mainDb = mRealDealProvider.getDatabaseHelper().getWritableDatabase();
          ContentValues values = new ContentValues();
          values.put("filepath", dest.getAbsolutePath());
          // Looks up the image row by file name, which matches the name the file was downloaded
          // under.
          int matched = mainDb.update(/* table = */"image", /* values = */values,
                  /* whereClause = */"name = ?",
                  /* whereArgs = */new String[] { zoneImagePath.getName() });
          // Only a warning: zero or several matched rows do not stop the merge.
          if (matched != 1) {
            Log.w(TAG, "Unexpected result updating image filepath record: " + matched
                    + " records matched");
          }
        }
      }
      // Clear the staged rows and downloaded files instead of merging this table
      drain();
    }

    @Override
    public void drain() throws IOException, SQLiteException {
      // Clears the staged rows through the base class, then deletes every downloaded file in the
      // staging directory.
      super.drain();

      FileUtils.deleteRecursively(createZoneImagesPath(true));
    }

    private class ZoneImageSerializer extends BaseFeedEntrySerializer<ZoneImage> {

      public ZoneImageSerializer(Uri tableUri) {
        super(tableUri);
      }

      @Override
      protected void map(ZoneImage img, ContentValues out) {
        // Unlike zone rows, which get -1 placeholders, image rows take their pixel corners from
        // the feed.
        super.map(img, out);
        out.put("zone_uuid", img.zoneId);
        out.put("name", img.name);
        out.put("image_feet_x", img.feetWidth);
        out.put("image_feet_y", img.feetHeight);
        out.put("image_size_pixel_x", img.width);
        out.put("image_size_pixel_y", img.height);

        out.put("base_ratio", img.baseRatio);
        out.put("point1_pixel_x", img.point1PixelX);
        out.put("point1_pixel_y", img.point1PixelY);
        out.put("point2_pixel_x", img.point2PixelX);
        out.put("point2_pixel_y", img.point2PixelY);
        out.put("point3_pixel_x", img.point3PixelX);
        out.put("point3_pixel_y", img.point3PixelY);
        out.put("point4_pixel_x", img.point4PixelX);
        out.put("point4_pixel_y", img.point4PixelY);

        out.put("mime_type", img.mimeType);
        out.put("image_url", img.imageUrl);
      }
    }
  }

  private class PlaceFeedSyncAdapter extends AbstractFeedSyncAdapter<PlaceFeed, Place> {

    @Override
    protected RecordSerializer<Place> createSerializer() {
      return new PlaceSerializer(getTableUri());
    }

    public PlaceFeedSyncAdapter() {
      super(mRealDealProvider, mServerDiffsProvider, "venue_place",
              DatabaseInterface.VenueInterface.FeedBackedPlaceInterface.PLACES_URI);
    }

    @Override
    protected PlaceFeed fetchSince(long etag) throws IOException {

      // Fetch all places or only service places, depending on the configured option
      PlaceFeed pFeed = null;
      // The option is read again on each fetch. Any value other than these two returns null.
      if (PIMapsAccessor.getInstance().getVenuePlacesToLoadOption()
              .equals(PIMapsAccessor.VenuePlacesToLoad.PIMapsVenuePlacestoLoad_AllPlaces)) {
        pFeed = mClient.places().inVenue(mVenueUuid).fetchSinceAtPageNum(etag, 0);

      } else if (PIMapsAccessor.getInstance().getVenuePlacesToLoadOption()
              .equals(PIMapsAccessor.VenuePlacesToLoad.PIMapsVenuePlacestoLoad_OnlyServices)) {

        pFeed = mClient.servicesPlaces().inVenue(mVenueUuid).fetchSinceAtPageNum(etag, 0);

      }

      return pFeed;
    }

    @Override
    public void merge() throws IOException, SQLiteException {
      // The lookup tables service_type (column list uuid) and place_type (column list name) are
      // merged before the place rows themselves.
      new SimpleNonFeedTableMerger(mRealDealProvider, mServerDiffsProvider, "service_type",
              "service_type_id", new String[] {
                "uuid"
              }).merge();
      new SimpleNonFeedTableMerger(mRealDealProvider, mServerDiffsProvider, "place_type",
              "place_type_id", new String[] {
                "name"
              }).merge();

      super.merge();
    }

    private class PlaceSerializer extends
            AbstractFeedSyncAdapter.BaseFeedEntrySerializer<Place> {

      public PlaceSerializer(Uri entriesUri) {
        super(entriesUri);
      }

      @Override
      protected void map(Place place, ContentValues out) {
        super.map(place, out);
        out.put("venue_place_id",
                uuidToLong(place.id));
        out.put("uuid", place.id);
        out.put("is_displayable", true);
        out.put("venue_id", uuidToLong(place.venueId));
        out.put("zone_id", uuidToLong(place.zoneId));
        out.put("latitude_calculated",
                place.latitude);
        out.put("longitude_calculated",
                place.longitude);
        out.put(
                "location_pixel_x",
                place.locationPixelX);
        out.put(
                "location_pixel_y",
                place.locationPixelY);

        out.put("name", place.name);
        out.put("phone_number", place.phone);
        out.put("website", place.website);
      }

      @Override
      public void serialize(List<ContentProviderOperation> operations, Place entry) {
        // Records the batch position of the service-type insert so the place insert can
        // back-reference its result. For example, with 6 prior operations, the service type is at
        // 6, the place type at 7 and the place at 8.
        final int idxStIns = operations.size();
        operations.add(ContentProviderOperation
                .newInsert(DatabaseInterface.VenueInterface.ServiceTypeInterface.SERVICE_TYPES_URI)
                .withValue("uuid",
                        entry.serviceTypeId)
                .withValue("name",
                        entry.serviceType).build());
        final int idxPtIns = operations.size();
        operations.add(ContentProviderOperation
                .newInsert(DatabaseInterface.VenueInterface.PlaceTypeInterface.PLACE_TYPES_URI)
                .withValue("name",
                        entry.placeType.toString()).build());
        ContentValues values = values();
        map(entry, values);
        // The back-references fill service_type_id and place_type_id with the ids returned by the
        // two inserts above, which must therefore stay earlier in the same batch.
        operations.add(ContentProviderOperation
                .newInsert(getEntriesUri())
                .withYieldAllowed(true)
                .withValues(values)
                .withValueBackReference(
                        "service_type_id",
                        idxStIns)
                .withValueBackReference(
                        "place_type_id", idxPtIns)
                .build());
      }
    }
  }

}
