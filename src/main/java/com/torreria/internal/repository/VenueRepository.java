/*
 * Serves venues, places, zones and per-venue files (icons, 3D objects, stylesheet and zone map
 * images) to callers as LiveData. Plain queries go straight to the DAOs. Each loader instead
 * builds an anonymous NetworkBoundVenueResource whose hooks do four jobs: read stored data, decide
 * from that data and the last request status whether to fetch, build the webservice call, and save
 * the response. Saved requests set a last request date that createCall passes back as a
 * modified-since date, so later calls ask only for changes. Downloaded files go under the app
 * cache in PI/<environment>/<venue id>, and their paths and modified dates are stored on the venue
 * or zone image row so shouldFetch can tell when a copy is stale.
 */
package com.torreria.internal.repository;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.torreria.PIContext;
import com.torreria.feeds.BaseEntity;
import com.torreria.feeds.PlaceEntity;
import com.torreria.feeds.VenueEntity;
import com.torreria.feeds.ZoneEntity;
import com.torreria.feeds.ZoneImageEntity;
import com.torreria.internal.data.FeedRequestEntity;
import com.torreria.internal.data.FeedsDAO;
import com.torreria.internal.data.LocalFile;
import com.torreria.internal.data.PlaceDAO;
import com.torreria.internal.data.VenueDAO;
import com.torreria.internal.data.ZoneDAO;
import com.torreria.internal.utils.Executors;
import com.torreria.internal.utils.FileUtils;
import com.torreria.internal.utils.RateLimiter;
import com.torreria.maps.Link;
import com.torreria.maps.PILocation;
import com.torreria.maps.Place;
import com.torreria.maps.Venue;
import com.torreria.maps.ZoneImage;
import com.torreria.net2.Get3DObjectsFileBuilder;
import com.torreria.net2.GetAllPlacesBuilder;
import com.torreria.net2.GetAllVenuesBuilder;
import com.torreria.net2.GetIconsFileBuilder;
import com.torreria.net2.GetMapImageBuilder;
import com.torreria.net2.GetSpecificVenueBuilder;
import com.torreria.net2.GetStylesheetBuilder;
import com.torreria.net2.GetVenuesByLatLngBuilder;
import com.torreria.net2.PointInsideWebservice;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Holds only the injected DAOs, context and webservice; each public loader returns a new resource
 * object, so two calls for the same venue make separate fetch decisions. Any state they share
 * lives in the DAOs, the last request records and the static rate limiter.
 */
public class VenueRepository {

    private static final String TAG = "VenueRepository";
    /**
     * File names inside each venue's cache directory; a new download overwrites the previous file
     * of the same name.
     */
    private static final String STYLESHEET_FILE = "PIStylesheet.json";
    private static final String ICONS_FILE = "icons.svg";
    private static final String OBJECTS_FILE = "objects.zip";
    /**
     * Top folder under the context cache dir; the environment name follows it, so files from
     * different environments never share a directory.
     */
    private static final String PI_CACHE_ROOT_DIRECTORY = "PI";
    /**
     * Rounded miles-to-meters factor; getVenuesByLatLng multiplies the caller's radius in miles by
     * it before sending it.
     */
    private static final int METERS_PER_MILE = 1609;
    /**
     * Used when the radius is null: 20000 * 1609 = 32,180,000 meters, which still fits in an int.
     */
    private static final int DEFAULT_RADIUS_IN_MILES = 20000;
    /**
     * Result cap for the all-venues request and for the three-argument getVenuesByLatLng.
     */
    private static final int DEFAULT_MAX_RESULTS = 7000;

    private final VenueDAO mVenueDAO;
    private final ZoneDAO mZoneDAO;
    private final Context mContext;
    private final PointInsideWebservice mPointInsideWebservice;
    private final PlaceDAO mPlaceDAO;
    private final FeedsDAO mFeedsDAO;
    private final Executors mExecutors;
    private final PIContext mPIContext;

    /**
     * Static, so every repository instance shares it; loadVenue keys it by venueIdOrStoreId, asks
     * it in shouldFetch and resets it in onFetchFailed.
     */
    private static RateLimiter<String> venueRateLimiter = new RateLimiter<>(2, TimeUnit.MINUTES);

    public VenueRepository(Context context, PIContext piContext, VenueDAO venueDAO, ZoneDAO zoneDAO,
                           PlaceDAO placeDAO, FeedsDAO feedsDAO, Executors executors) {
        // Keeps the application context, which outlives any Activity context passed in, since it
        // is held for the life of the repository and handed to every request builder.
        mContext = context.getApplicationContext();
        mPIContext = piContext;
        // The webservice is obtained once here and reused by every resource built below.
        mPointInsideWebservice = piContext.getWebservice(mContext);
        mExecutors = executors;

        mVenueDAO = venueDAO;
        mZoneDAO = zoneDAO;
        mPlaceDAO = placeDAO;
        mFeedsDAO = feedsDAO;
    }

    /**
     * Builds <cache>/PI/<environment>/<filename> and creates any missing directories. It returns
     * null when the directory neither exists nor can be made. Callers pass a venue id or UUID as
     * filename, so the result is a per-venue directory, and they post an error when they get null.
     */
    private static File getCacheDir(Context context, PIContext piContext, String filename) {
        File root = new File(context.getCacheDir(),
                PI_CACHE_ROOT_DIRECTORY + "/" + piContext.getEnvironmentName()
                        + "/" + filename);
        if (root.exists() || root.mkdirs()) {
            return root;
        }

        return null;
    }

    /**
     * Canonical paths resolve ".." and symlinks before comparing. The separator is appended so
     * that /c/PI/ab/x is not taken as inside /c/PI/a. Example: with dir /c/v and file /c/v/../x,
     * the file resolves to /c/x, which does not start with /c/v/, so the result is false.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(dirPath);
    }

    public LiveData<Resource<List<VenueEntity>>> getAllVenues() {
        // A null id list means no filter: loadFromDb emits every stored venue, and the same
        // all-venues request is made.
        return getVenuesByVenueIdsOrStoreIds(null);
    }

    public LiveData<List<Place>> getNearbyPlacesForVenue(String venue, Location location, int maxResults) {
        return mPlaceDAO.getNearbyPlacesForVenue(venue, location.getLatitude(), location.getLongitude(), maxResults);
    }

    public List<Place> getPlaces(List<String> ids) {
        return mPlaceDAO.getPlaces(ids);
    }

    public LiveData<List<Place>> getPlacesForShortVpus(List<String> shortVpus) {
        return mPlaceDAO.getPlacesForShortVpus(shortVpus);
    }

    public LiveData<List<Place>> getPlacesForVenue(String venueUuid, List<String> uuids) {
        // A null or empty uuids list falls back to every place of the venue rather than matching
        // none.
        if (uuids != null && !uuids.isEmpty()) {
            return mPlaceDAO.getPlacesForVenue(venueUuid, uuids);
        }
        return mPlaceDAO.getPlacesForVenue(venueUuid);
    }

    /**
     * @param requestLat requestLat of the center where we are getting nearby venues
     * @param requestLng requestLng of the center where we are getting nearby venues
     * @param radius radius away from center coordinate in miles
     * @return list of venues that are in the area
     */
    public LiveData<Resource<List<VenueEntity>>> getVenuesByLatLng(double requestLat, double requestLng,
                                                                   Integer radius) {
        return getVenuesByLatLng(requestLat, requestLng, radius, DEFAULT_MAX_RESULTS);
    }

    public LiveData<Resource<List<VenueEntity>>> getVenuesByVenueIdsOrStoreIds(List<String> venueAndStoreIds) {
        // The first type argument is what loadFromDb emits, and the second is the payload the
        // webservice call delivers to saveCallResult.
        return new NetworkBoundVenueResource<List<VenueEntity>, List<VenueEntity>>(mExecutors, mFeedsDAO) {

            @Override
            protected String getRequestKey() {
                // The key leaves out the id list. Filtered and unfiltered calls therefore share
                // one last request date, which matches createCall, since it always asks for all
                // venues whatever ids were given.
                return makeKey(mPIContext.getEnvironmentName(), GetAllVenuesBuilder.class, null);
            }

            @Override
            protected LiveData<List<VenueEntity>> loadFromDb() {
                // The id filter only narrows which stored rows are emitted; it has no effect on
                // what is downloaded or saved.
                if (venueAndStoreIds != null && !venueAndStoreIds.isEmpty()) {
                    return mVenueDAO.getVenuesByVenueIdsOrStoreIds(venueAndStoreIds);
                } else {
                    return mVenueDAO.getVenues();
                }
            }

            @Override
            protected LiveData<Resource<List<VenueEntity>>> createCall() {
                // Asks only for venues modified since the last successful save, so after the first
                // full load only changed venues come back, capped at DEFAULT_MAX_RESULTS.
                return mPointInsideWebservice.getAllVenues()
                        .modifiedSince(getLastRequestDate())
                        .maxResults(DEFAULT_MAX_RESULTS)
                        .buildLiveData(mContext);
            }

            @Override
            protected boolean saveCallResult(List<VenueEntity> venues) {
                try {
                    //collect the current venue DB list
                    List<VenueEntity> currentVenues = mVenueDAO.getVenueList();

                    //collect the etag information to compare venues
                    HashMap<String, BaseEntity> venuesMap = new HashMap<>();
                    // Maps id to stored entity so each incoming venue is matched in one lookup; if
                    // ids repeat, the last stored row wins.
                    for (BaseEntity entity : currentVenues) {
                        venuesMap.put(entity.id, entity);
                    }

                    //insert the venue if etag information has changed / doesn't exist
                    for (VenueEntity venue : venues) {
                        VenueEntity entity = (VenueEntity) venuesMap.get(venue.id);
                        // A new id or a different eTag triggers an insert, and a matching eTag
                        // skips the write entirely. A null eTag on an incoming venue throws, the
                        // catch below returns false, and nothing after that point is saved.
                        if (entity == null || !venue.eTag.equals(entity.eTag)) {
                            mVenueDAO.insert(venue);
                        }
                    }

                    //update the links of the all venues
                    for (VenueEntity v : venues) {
                        v.updateLinks();
                        mVenueDAO.insertAllLinks(v.links);
                    }

                    // The date is recorded only after every write has succeeded. A failure keeps
                    // the previous date, so the next request asks again from the older point.
                    setLastRequestDate(new Date());
                    return true;
                } catch (Exception e) {
                    Log.e(TAG, "Error in saveCallResult getVenuesByVenueIdsOrStoreIds()", e);
                    return false;
                }
            }

            @Override
            protected boolean shouldFetch(List<VenueEntity> data) {
                // The fetch is skipped only when stored data is non-empty, the last request
                // succeeded and hasNetwork is false; with a network, every call fetches.
                return data == null
                        || data.isEmpty()
                        || getLastRequestStatus() != FeedRequestEntity.Status.SUCCESS
                        || hasNetwork(mContext);
            }
        }.asLiveData();
    }

    public LiveData<List<ZoneEntity>> getZonesForVenue(String venueUuid) {
        return mZoneDAO.getZoneEntities(venueUuid);
    }

    public LiveData<Resource<VenueEntity>> loadIcons(Venue venue) {
        return new NetworkBoundVenueResource<VenueEntity, InputStream>(mExecutors, mFeedsDAO) {

            @Override
            protected String getRequestKey() {
                // Keyed per venue UUID, so each venue keeps its own icons request date and status.
                return makeKey(mPIContext.getEnvironmentName(), GetIconsFileBuilder.class,
                        venue.getUUID());
            }

            @Override
            protected LiveData<VenueEntity> loadFromDb() {
                return mVenueDAO.getVenue(venue.getUUID());
            }

            @Override
            protected LiveData<Resource<InputStream>> createCall() {
                // When the venue carries an icons link, the file is fetched from that URI with no
                // modified-since header. Otherwise the default endpoint is used, with the last
                // request date as If-Modified-Since.
                Link iconLink = venue.getVenueIconsLink();
                if (iconLink != null) {
                    return mPointInsideWebservice.getIconsFile()
                            .baseUrl(iconLink.getUri())
                            .build(mContext);
                } else {
                    return mPointInsideWebservice.getIconsFile()
                            .ifModifiedSince(getLastRequestDate())
                            .build(mContext);
                }
            }

            @Override
            protected boolean saveCallResult(InputStream inputStream) {
                try {
                    // The entity comes from the Venue object passed in, not from a new DB read, so
                    // update writes that in-memory copy together with the new file reference.
                    VenueEntity v = venue.getVenueEntity();
                    File rootDir = getCacheDir(mContext, mPIContext, v.id);
                    // Date(long) reads modifiedDate as milliseconds since the epoch; the same
                    // value stamps the file and becomes the last request date.
                    Date modifiedDate = new Date(v.modifiedDate);

                    if (rootDir != null) {
                        //write the file to a local icons file
                        File icons = new File(rootDir, ICONS_FILE);
                        FileUtils.write(icons, inputStream);

                        LocalFile localFile = new LocalFile();
                        localFile.uri = icons.getAbsolutePath();
                        // The file is stamped with the venue's modified date, not the current
                        // time, because shouldFetch compares exactly these two values.
                        localFile.lastModifiedDate = modifiedDate;
                        v.setIconsFile(localFile);
                        mVenueDAO.update(v);

                        // With no icons link, the next request asks for icons changed since the
                        // venue's own modified date.
                        setLastRequestDate(modifiedDate);

                        return true;
                    } else {
                        // The error is posted to observers before false is returned, so they see
                        // why nothing was saved.
                        postValue(Resource.error(new Exception("Unable to create cache directory for loadIcons()")));
                    }
                } catch (Exception e) {
                    postValue(Resource.error(e));
                    Log.e(TAG, "Error in saveCallResult loadIcons()", e);
                }

                return false;
            }

            @Override
            protected boolean shouldFetch(VenueEntity data) {
                // Fetches whenever there is no row, no file reference, or the last request did not
                // succeed. Otherwise it fetches only when the file is gone or the dates differ.
                // Example: stored stamp 1000 ms and venue modifiedDate 1000 ms with the file
                // present, so no fetch; if the venue moves to 2000 ms or the file is deleted, it
                // fetches.
                if (data != null
                        && data.getIconsFile() != null
                        && getLastRequestStatus() == FeedRequestEntity.Status.SUCCESS) {
                    LocalFile icons = data.getIconsFile();
                    return !(new File(icons.uri).exists()
                            && new Date(data.modifiedDate).equals(icons.lastModifiedDate));
                } else {
                    return true;
                }
            }
        }.asLiveData();
    }

    /**
     * Follows the same pattern as loadIcons, but writes objects.zip and records it with
     * setObjectsFile.
     */
    public LiveData<Resource<VenueEntity>> loadObjects(Venue venue) {
        return new NetworkBoundVenueResource<VenueEntity, InputStream>(mExecutors, mFeedsDAO) {

            @Override
            protected String getRequestKey() {
                return makeKey(mPIContext.getEnvironmentName(), Get3DObjectsFileBuilder.class, venue.getUUID());
            }

            @Override
            protected LiveData<VenueEntity> loadFromDb() {
                return mVenueDAO.getVenue(venue.getUUID());
            }

            @Override
            protected LiveData<Resource<InputStream>> createCall() {
                // Neither branch sends a modified-since date, so whenever shouldFetch returns true
                // the whole archive is downloaded.
                Link objects3DLink = venue.getVenue3DObjectsLink();
                if (objects3DLink != null) {
                    return mPointInsideWebservice.get3DObjectsFile()
                            .baseUrl(objects3DLink.getUri())
                            .build(mContext);
                } else {
                    return mPointInsideWebservice.get3DObjectsFile()
                            .build(mContext);
                }
            }

            @Override
            protected boolean saveCallResult(InputStream inputStream) {
                try {
                    VenueEntity v = venue.getVenueEntity();
                    File rootDir = getCacheDir(mContext, mPIContext, v.id);
                    Date modifiedDate = new Date(v.modifiedDate);
                    // On success the file is overwritten, its path and the venue modified date are
                    // stored on the venue row, and that date becomes the last request date.
                    if (rootDir != null) {

                        //write the file to a local objects file
                        File objects = new File(rootDir, OBJECTS_FILE);
                        FileUtils.write(objects, inputStream);

                        LocalFile localFile = new LocalFile();
                        localFile.uri = objects.getAbsolutePath();
                        localFile.lastModifiedDate = modifiedDate;
                        v.setObjectsFile(localFile);
                        mVenueDAO.update(v);

                        setLastRequestDate(modifiedDate);

                        return true;
                    } else {
                        postValue(Resource.error(new Exception("Unable to create cache directory for loadObjects()")));
                    }
                } catch (Exception e) {
                    postValue(Resource.error(e));
                    Log.e(TAG, "Error in saveCallResult loadObjects()", e);
                }

                return false;
            }

            @Override
            protected boolean shouldFetch(VenueEntity data) {
                // Same staleness rule as for icons: a missing file or a stamp that differs from
                // the venue's modified date means download again.
                if (data != null
                        && data.getObjectsFile() != null
                        && getLastRequestStatus() == FeedRequestEntity.Status.SUCCESS) {
                    LocalFile objects = data.getObjectsFile();
                    return !(new File(objects.uri).exists()
                            && new Date(data.modifiedDate).equals(objects.lastModifiedDate));
                } else {
                    return true;
                }
            }
        }.asLiveData();
    }

    public LiveData<Resource<List<Place>>> loadPlacesForVenue(String venueUuid) {
        return new NetworkBoundVenueResource<List<Place>, List<PlaceEntity>>(mExecutors, mFeedsDAO) {

            /**
             * Set in shouldFetch() when nothing is stored yet although the last request succeeded;
             * the request then asks for all places instead of only those modified since then.
             */
            private boolean overrideRequestDate = false;

            @Override
            protected String getRequestKey() {
                // Keyed per venue UUID, apart from the venue request keys, so place and venue
                // dates never mix.
                return makeKey(mPIContext.getEnvironmentName(), GetAllPlacesBuilder.class, venueUuid);
            }

            @Override
            protected LiveData<List<Place>> loadFromDb() {
                return mPlaceDAO.getPlacesForVenue(venueUuid);
            }

            @Override
            protected LiveData<Resource<List<PlaceEntity>>> createCall() {
                // At most 2000 places per call; passing null as modified-since requests the
                // venue's full place list.
                return mPointInsideWebservice.getAllPlaces()
                        .venueId(venueUuid)
                        .maxResults(2000)
                        .modifiedSince(overrideRequestDate ? null : getLastRequestDate())
                        .buildAsLiveData(mContext);
            }

            @Override
            protected boolean saveCallResult(List<PlaceEntity> places) {
                try {
                    //collect the current place DB list of the venue
                    List<PlaceEntity> currentPlaces = mPlaceDAO.getPlaceEntitiesForVenue(venueUuid);

                    //collect the etag information to compare places
                    HashMap<String, BaseEntity> placesMap = new HashMap<>();
                    for (BaseEntity entity : currentPlaces) {
                        placesMap.put(entity.id, entity);
                    }

                    //insert the place if etag information has changed / doesn't exist
                    //and it has a place type and a name
                    for (PlaceEntity place : places) {
                        PlaceEntity existingPlace = (PlaceEntity) placesMap.get(place.id);

                        // Here the stored place's eTag is the receiver. Incoming places with no
                        // placeType or an empty name are skipped even when they are new.
                        if ((existingPlace == null || !existingPlace.eTag.equals(place.eTag))
                                && place.placeType != null
                                && !TextUtils.isEmpty(place.name)) {
                            // These fill place.images and place.locationHierarchy, which the two
                            // inserts below read, so they must run first.
                            place.updateImages();
                            place.updateLocationHierarchy();

                            mPlaceDAO.insert(place);
                            mPlaceDAO.insertAllImages(place.images);
                            mPlaceDAO.insertLocationHierarchies(place.locationHierarchy);
                        }
                    }

                    // As for venues, the date advances only when the whole loop has finished
                    // without an exception.
                    setLastRequestDate(new Date());
                    return true;
                } catch (Exception e) {
                    Log.e(TAG, "Error in saveCallResult loadPlacesForVenue()", e);
                    return false;
                }
            }

            @Override
            protected boolean shouldFetch(List<Place> data) {
                // Computed before the fetch decision is returned, so createCall sees the current
                // value. Example: the last request succeeded but nothing is stored; a
                // modified-since request would bring back only recent changes, so the flag makes
                // it a full request.
                overrideRequestDate = (data == null || data.isEmpty())
                        && getLastRequestStatus() == FeedRequestEntity.Status.SUCCESS;

                // Same fetch rule as the venue list: skip only with stored data, a successful last
                // request and no network.
                return data == null
                        || data.isEmpty()
                        || getLastRequestStatus() != FeedRequestEntity.Status.SUCCESS
                        || hasNetwork(mContext);
            }
        }.asLiveData();
    }

    public LiveData<Resource<VenueEntity>> loadStylesheet(Venue venue) {
        return new NetworkBoundVenueResource<VenueEntity, String>(mExecutors, mFeedsDAO) {

            @Override
            protected String getRequestKey() {
                // Keyed per venue UUID, apart from the icons and objects keys.
                return makeKey(mPIContext.getEnvironmentName(), GetStylesheetBuilder.class, venue.getUUID());
            }

            @Override
            protected LiveData<VenueEntity> loadFromDb() {
                return mVenueDAO.getVenue(venue.getUUID());
            }

            @Override
            protected LiveData<Resource<String>> createCall() {
                // Like loadIcons: a stylesheet link means a direct fetch from its URI, and
                // otherwise the default endpoint with If-Modified-Since.
                Link stylesheetLink = venue.getVenueStylesheetLink();
                if (stylesheetLink != null) {
                    return mPointInsideWebservice.getStylesheet()
                            .baseUrl(stylesheetLink.getUri())
                            .build(mContext);
                } else {
                    return mPointInsideWebservice.getStylesheet()
                            .ifModifiedSince(getLastRequestDate())
                            .build(mContext);
                }
            }

            @Override
            protected boolean saveCallResult(String dataJson) {
                try {

                    // The directory is named by the UUID of the Venue passed in.
                    File rootDir = getCacheDir(mContext, mPIContext, venue.getUUID());
                    if (rootDir != null) {

                        //write PIStylesheet.json to disk
                        VenueEntity venueEntity = venue.getVenueEntity();
                        Date modifiedDate = new Date(venueEntity.modifiedDate);
                        File stylesheet = new File(rootDir, STYLESHEET_FILE);
                        // The response body is parsed as JSON and only its "data" object is
                        // written. A body without "data" throws, and the error is posted to
                        // observers below.
                        JSONObject json = new JSONObject(dataJson);
                        JSONObject dataJsonObj = json.getJSONObject("data");

                        // The JSON text is encoded as UTF-8 bytes before being written.
                        FileUtils.write(stylesheet, new ByteArrayInputStream(dataJsonObj.toString().getBytes("UTF-8")));

                        LocalFile localFile = new LocalFile();
                        localFile.uri = stylesheet.getAbsolutePath();
                        localFile.lastModifiedDate = modifiedDate;
                        venueEntity.setStylesheetFile(localFile);
                        // Like the icons file, the stylesheet is stamped with the venue's modified
                        // date, which also becomes the last request date.
                        mVenueDAO.update(venueEntity);

                        setLastRequestDate(modifiedDate);

                        return true;
                    } else {
                        postValue(Resource.error(new Exception("Unable to create cache directory for loadStylesheet")));
                    }
                } catch (Exception e) {
                    postValue(Resource.error(e));
                    Log.e(TAG, "Error in saveCallResult loadIcons()", e);
                }

                return false;
            }

            @Override
            protected boolean shouldFetch(VenueEntity data) {
                if (data != null
                        && data.getStylesheetFile() != null
                        && getLastRequestStatus() == FeedRequestEntity.Status.SUCCESS) {
                    LocalFile stylesheet = data.getStylesheetFile();
                    // Same staleness rule: a missing file or a stamp that differs from the venue's
                    // modified date means download again.
                    return !(new File(stylesheet.uri).exists()
                            && new Date(data.modifiedDate).equals(stylesheet.lastModifiedDate));
                } else {
                    return true;
                }
            }
        }.asLiveData();
    }

    public LiveData<Resource<Venue>> loadVenue(String venueIdOrStoreId) {
           // Loads one venue, with its links, zones and default zone images, by venue id or store
           // id.
           return new NetworkBoundVenueResource<Venue, List<VenueEntity>>(mExecutors, mFeedsDAO) {

            @Override
            protected String getRequestKey() {
                // Keyed by the exact string passed in, so the same venue asked for by id and by
                // store id keeps two separate request records.
                return makeKey(mPIContext.getEnvironmentName(), GetSpecificVenueBuilder.class, venueIdOrStoreId);
            }

            @Override
            protected LiveData<Venue> loadFromDb() {
                return mVenueDAO.getFullVenue(venueIdOrStoreId);
            }

            @Override
            protected LiveData<Resource<List<VenueEntity>>> createCall() {
                // Asks only for changes to this venue since the last successful save.
                return mPointInsideWebservice.getSpecificVenue()
                        .venueId(venueIdOrStoreId)
                        .modifiedSince(getLastRequestDate())
                        .buildLiveData(mContext);
            }

            @Override
            protected void onFetchFailed() {
                // Clears the limiter entry so the next loadVenue for this id may fetch at once
                // instead of waiting after a failure.
                venueRateLimiter.reset(venueIdOrStoreId);
            }

            @Override
            protected boolean saveCallResult(List<VenueEntity> venues) {
                   try {
                       // An empty response writes nothing, but it still advances the request date
                       // and returns true.
                       if (!venues.isEmpty()) {
                           // Only the first venue of the response is used.
                           VenueEntity venueWebserviceResponse = venues.get(0);

                           // if the venue already exists in the DB, keep its stored distance
                           VenueEntity currentVenue = mVenueDAO.getVenueEntity(venueIdOrStoreId);
                           if (null != currentVenue) {
                               // The row is built from the response, but it keeps the stored
                               // distance and the three local file references. That way a refresh
                               // keeps the distance set by getVenuesByLatLng and the cached icons,
                               // objects and stylesheet paths.
                               VenueEntity venueToUpdate = new VenueEntity.Builder(venueWebserviceResponse)
                                       .setDistance(currentVenue.distance)
                                       .build();
                               venueToUpdate.setObjectsFile(currentVenue.getObjectsFile());
                               venueToUpdate.setIconsFile(currentVenue.getIconsFile());
                               venueToUpdate.setStylesheetFile(currentVenue.getStylesheetFile());

                               mVenueDAO.update(venueToUpdate);
                           } else {
                               // A venue not yet stored is inserted exactly as received.
                               mVenueDAO.insert(venueWebserviceResponse);
                           }

                           //update the links of the venue
                           venueWebserviceResponse.updateLinks();
                           mVenueDAO.insertAllLinks(venueWebserviceResponse.links);

                           // Every zone is stored, but of their images only those of type DEFAULT5
                           // are inserted.
                           mZoneDAO.insertAllZones(venueWebserviceResponse.zones);
                           //store the default image of each zone
                           for (ZoneEntity zone : venueWebserviceResponse.zones) {
                               for (ZoneImageEntity zoneImage : zone.zoneImages) {
                                   if (zoneImage.imageType == ZoneImageEntity.ImageType.DEFAULT5) {
                                       mZoneDAO.insertImage(zoneImage);
                                   }
                               }
                           }
                       }
                       setLastRequestDate(new Date());
                       return true;
                   } catch (Exception e) {
                       Log.e(TAG, "Error in saveCallResult loadVenue()", e);
                       return false;
                   }
            }

            @Override
            protected boolean shouldFetch(Venue venue) {
                // Fetching is skipped outright only for a loaded venue, no network and a
                // successful last request. In every other case the shared rate limiter decides, so
                // it can refuse a fetch even when nothing is stored.
                if (venue != null
                        && venue.isLoaded()
                        && !hasNetwork(mContext)
                        && getLastRequestStatus() == FeedRequestEntity.Status.SUCCESS) {
                    return false;
                } else {
                    return venueRateLimiter.shouldFetch(venueIdOrStoreId);
                }
            }
        }.asLiveData();
    }

    public LiveData<Resource<ZoneImage>> loadVenueZoneImage(String venueId, ZoneImageEntity zoneImageEntity) {
        return new NetworkBoundVenueResource<ZoneImage, InputStream>(mExecutors, mFeedsDAO) {

            @Override
            protected String getRequestKey() {
                // Keyed by venue id, not by image.
                return makeKey(mPIContext.getEnvironmentName(), GetMapImageBuilder.class, venueId);
            }

            @Override
            protected LiveData<Resource<InputStream>> createCall() {
                // The download URL comes straight from the zone image entity.
                return mPointInsideWebservice.getMapImageFile()
                        .imageUrl(zoneImageEntity.imageUrl)
                        .build(mContext);
            }

            @Override
            protected LiveData<ZoneImage> loadFromDb() {
                return mZoneDAO.getZoneImage(zoneImageEntity.id);
            }

            @Override
            protected InputStream processResponse(Resource<InputStream> response) {
                // Records the image's modified date as the last request date while the response is
                // handled, before saveCallResult runs, and passes the stream through unchanged.
                setLastRequestDate(new Date(zoneImageEntity.modifiedDate));
                return response.data;
            }

            @Override
            protected boolean saveCallResult(InputStream inputStream) {
                try {
                    File rootDir = getCacheDir(mContext, mPIContext, venueId);
                    if (rootDir != null) {
                        // The file name is the zone image entity's name, placed in the venue's
                        // cache directory.
                        File file = new File(rootDir, zoneImageEntity.name);
                        // Rejects a name whose canonical path leaves rootDir, such as
                        // "../other/x.png". The IOException is caught below, logged, and false is
                        // returned.
                        if (!isInsideDir(rootDir, file)) {
                            throw new IOException("Invalid zone image name: " + zoneImageEntity.name);
                        }
                        FileUtils.write(file, inputStream);

                        LocalFile localFile = new LocalFile();
                        localFile.uri = file.getAbsolutePath();
                        // Stamped with the image's own modified date, which shouldFetch compares
                        // against the entity below.
                        localFile.lastModifiedDate = new Date(zoneImageEntity.modifiedDate);
                        zoneImageEntity.setFile(localFile);
                        mZoneDAO.updateZoneImage(zoneImageEntity);

                        return true;
                    } else {
                        postValue(Resource.error(new Exception("Unable to create cache directory " +
                                "for loadVenueZoneImage()")));
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error in saveCallResult loadVenueZoneImage()", e);
                }

                return false;
            }

            @Override
            protected boolean shouldFetch(ZoneImage data) {
                // Fetches again when there is no stored file reference, the last request did not
                // succeed, the file is gone, or the stamp differs from the zone image entity's
                // modified date.
                if (data != null
                        && data.getLocalFile() != null
                        && getLastRequestStatus() == FeedRequestEntity.Status.SUCCESS) {
                    LocalFile image = data.getLocalFile();
                    return !(new File(image.uri).exists()
                            && new Date(data.getZoneImageEntity().modifiedDate).equals(image.lastModifiedDate));
                } else {
                    return true;
                }
            }
        }.asLiveData();
    }

    public LiveData<List<Place>> searchPlacesForVenue(String venueUuid, String searchText) {
        return mPlaceDAO.searchPlacesForVenue(venueUuid, searchText);
    }

    public LiveData<List<Place>> getNearbyPlacesForVenue(PILocation location, int maxResults) {
        // Unlike the Location overload, this one also narrows the query to the zone carried by the
        // PILocation.
        return mPlaceDAO.getNearbyPlacesForVenue(
                location.venue, location.zone, location.getLatitude(), location.getLongitude(),
                maxResults);
    }

    public LiveData<Resource<List<VenueEntity>>> getVenuesByLatLng(double requestLat,
                                                                   double requestLng,
                                                                   Integer radius,
                                                                   int maxResults) {
        // Unlike the all-venues resource, this one also keeps each venue's distance from the
        // request point up to date.
        return new NetworkBoundVenueResource<List<VenueEntity>, List<VenueEntity>>(mExecutors, mFeedsDAO) {

            @Override
            protected String getRequestKey() {
                // Keyed by the query, so a modified-since date from another area leaves out none of
                // this area's venues.
                return makeKey(mPIContext.getEnvironmentName(), GetVenuesByLatLngBuilder.class,
                        requestLat + "," + requestLng + "," + radius + "," + maxResults);
            }

            @Override
            protected LiveData<List<VenueEntity>> loadFromDb() {
                // Stored venues are read by distance from the request point, capped by maxResults.
                return mVenueDAO.getVenuesByDistance(requestLat, requestLng, maxResults);
            }

            @Override
            protected LiveData<Resource<List<VenueEntity>>> createCall() {
                // The radius is sent in meters. Example: radius 5 gives 5 * 1609 = 8045; null
                // gives DEFAULT_RADIUS_IN_MILES * METERS_PER_MILE.
                return mPointInsideWebservice.getVenuesByLatLng()
                        .requestLat(requestLat)
                        .requestLng(requestLng)
                        .modifiedSince(getLastRequestDate())
                        .radius(radius == null
                                ? DEFAULT_RADIUS_IN_MILES * METERS_PER_MILE
                                : radius * METERS_PER_MILE)
                        .maxResults(maxResults)
                        .buildLiveData(mContext);
            }

            @Override
            protected boolean saveCallResult(List<VenueEntity> venues) {
                try {
                    //collect the current venue DB list
                    List<VenueEntity> currentVenues = mVenueDAO.getVenueList();

                    //collect the etag information to compare venues
                    HashMap<String, BaseEntity> venuesMap = new HashMap<>();
                    for (BaseEntity entity : currentVenues) {
                        venuesMap.put(entity.id, entity);
                    }

                    //insert the venue if etag information has changed / doesn't exist
                    for (VenueEntity venue : venues) {
                        VenueEntity entity = (VenueEntity) venuesMap.get(venue.id);
                        // Same eTag rule as the all-venues save: a new id or a changed eTag means
                        // insert.
                        if (entity == null || !venue.eTag.equals(entity.eTag)) {
                            mVenueDAO.insert(venue);
                        } else {
                            // For an unchanged eTag, only a differing distance causes a write;
                            // equal distances leave the row alone.
                            if (venue.distance != entity.distance) {
                                // Built from the stored entity, not the response, so only the
                                // distance changes and the cached file references are copied over
                                // unchanged.
                                VenueEntity venueToUpdate = new VenueEntity.Builder(entity)
                                        .setDistance(venue.distance)
                                        .build();
                                venueToUpdate.setObjectsFile(entity.getObjectsFile());
                                venueToUpdate.setIconsFile(entity.getIconsFile());
                                venueToUpdate.setStylesheetFile(entity.getStylesheetFile());
                                mVenueDAO.update(venueToUpdate);
                            }
                        }
                    }

                    //update the links of the all venues
                    for (VenueEntity v : venues) {
                        // As in the all-venues save, links are refreshed for every received venue,
                        // and updateLinks fills v.links first.
                        v.updateLinks();
                        mVenueDAO.insertAllLinks(v.links);
                    }
                    setLastRequestDate(new Date());
                    return true;
                } catch (Exception e) {
                    Log.e(TAG, "Error in saveCallResult getVenuesByLatLng()", e);
                    return false;
                }
            }

            @Override
            protected boolean shouldFetch(List<VenueEntity> data) {
                // With nothing stored, the fetch goes ahead without recomputing any distances.
                boolean fetchExists = data != null && !data.isEmpty();
                if (!fetchExists) {
                    return true;
                }

                // Distances are recomputed from this request point before the decision is
                // returned. The background loop gets an unmodifiable view, so it cannot add or
                // remove entries.
                List<VenueEntity> unmodifiableData = Collections.unmodifiableList(data);
                updateDistances(unmodifiableData);

                // After that, the usual rule applies: fetch unless the last request succeeded and
                // there is no network.
                return getLastRequestStatus() != FeedRequestEntity.Status.SUCCESS || hasNetwork(mContext);
            }

            private void updateDistances(List<VenueEntity> data) {
                // Runs on the diskIO executor of the Executors singleton, not on the injected
                // mExecutors, so the caller does not wait for the DB writes.
                Executors.getInstance().diskIO().execute(() -> {
                    for (VenueEntity venue : data) {
                        float[] fResults = new float[3];
                        // Location.distanceBetween writes the distance in meters into fResults[0].
                        Location.distanceBetween(requestLat, requestLng, venue.latitude, venue.longitude, fResults);
                        VenueEntity venueToUpdate = new VenueEntity.Builder(venue)
                                .setDistance(Math.round(fResults[0]))
                                .build();
                        mVenueDAO.update(venueToUpdate);
                    }
                });
            }
        }.asLiveData();
    }
}
