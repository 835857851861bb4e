/*
 * Loads a venue through the repository and then its dependent files, publishing progress as
 * Resource values from a MediatorLiveData. The constructor requests the venue; once it succeeds
 * its zones are sorted and, unless it already reports loaded, separate sources fetch default zone
 * images, the stylesheet, icons and 3D objects, each posting the venue again as it finishes, while
 * places are fetched only on request. Observers added through observe are wrapped so venue-loaded
 * and venue-error callbacks fire before the caller's observer runs. The static helpers detach
 * their observers once the venue reports loaded and places are done, or on the first ERROR.
 * preCacheVenues runs the same loader for several venues with no lifecycle owner.
 */
package com.torreria.maps;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.torreria.PIContext;
import com.torreria.feeds.VenueEntity;
import com.torreria.feeds.ZoneImageEntity;
import com.torreria.internal.repository.Resource;
import com.torreria.internal.repository.Status;
import com.torreria.internal.repository.VenueRepository;
import com.torreria.internal.utils.Executors;
import com.torreria.internal.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a Venue by venue id and all its required external resource like
 * icons, 3D objects, images, places, etc.
 *
 */
public final class VenueLoader extends MediatorLiveData<Resource<Venue>> implements VenueCallback, PlacesCallback {

    private static final String TAG = "VenueLoader";
    private final String mVenueId;
    /**
     * Either listener may be null; every callback method below checks for null before forwarding,
     * so a null listener turns that callback into a no-op.
     */
    private final VenueCallback mVenueLoadListener;
    private final PlacesCallback mPlacesLoadListener;
    private final VenueRepository mVenueRepository;
    /**
     * Decides whether places are fetched; the places-only constructor always sets it true.
     */
    private final boolean mLoadPlaces;
    private LiveData<Resource<Venue>> mVenueLiveData;
    /**
     * These two flags are set only by the places source, at most one of them per loader; both stay
     * false when places were not requested.
     */
    private boolean mArePlacesLoaded = false;
    private boolean mPlacesLoadFailed = false;

    /**
     * Places count as done when they were never requested, loaded, or failed. For example
     * mLoadPlaces true with both flags false gives false, while mLoadPlaces false gives true at
     * once.
     */
    private boolean arePlacesDone() {
        return !mLoadPlaces || mArePlacesLoaded || mPlacesLoadFailed;
    }

    /**
     * Loads the venue without places and without a places listener.
     */
    public static void load(Context appContext, PIContext pointInsideEngine, LifecycleOwner appLifecycleOwner,
                            VenueCallback venueLoadListener, String venueId) {
        load(appContext, pointInsideEngine, appLifecycleOwner,
                venueLoadListener, null, false, venueId);
    }

    /**
     * A venue that already reports loaded gets a places-only loader; any other venue goes through
     * the full load by its UUID with places requested and no venue listener.
     */
    public static void loadPlaces(Context appContext, PIContext pointInsideEngine,
                                  LifecycleOwner appLifecycleOwner, PlacesCallback placesLoadListener,
                                  Venue venue) {
        if (venue.isLoaded()) {
            final VenueLoader venueLoaderMediator = new VenueLoader(venue,
                    pointInsideEngine.getVenueRepository(appContext), placesLoadListener);
            // The places-only loader posts a value only when places succeed or fail, so the first
            // non-null value means it is finished and the observer can detach.
            venueLoaderMediator.observe(appLifecycleOwner, listener -> {
                if (listener == null) return;

                if (LogUtils.isIOLoggable(Log.VERBOSE)) {
                    Log.v(TAG, "venueLoaderMediator load places result status = " + listener.status);
                }
                venueLoaderMediator.removeObservers(appLifecycleOwner);
            });
        } else {
            load(appContext, pointInsideEngine, appLifecycleOwner, null, placesLoadListener,
                    true, venue.getUUID());
        }
    }

    /**
     * showPlaces becomes the loader's mLoadPlaces flag.
     */
    public static void load(Context appContext, PIContext pointInsideEngine,
                            LifecycleOwner appLifecycleOwner, VenueCallback venueLoadListener,
                            PlacesCallback placesLoadListener, boolean showPlaces, String venueId) {
        final VenueLoader venueLoaderMediator = new VenueLoader(venueId,
                pointInsideEngine.getVenueRepository(appContext), venueLoadListener,
                placesLoadListener, showPlaces);
        // observe is overridden, so this lambda is wrapped in a VenueResourceObserver that runs
        // the venue callbacks before the lambda; callbacks therefore fire before the observers are
        // removed.
        venueLoaderMediator.observe(appLifecycleOwner, listener -> {
            if (listener == null) return;

            if (LogUtils.isIOLoggable(Log.VERBOSE)) {
                Log.v(TAG, "venueLoaderMediator result status = " + listener.status);
            }
            // A SUCCESS whose venue is not loaded yet only means some dependency finished. The
            // observer stays attached until a value reports the venue as loaded and any requested
            // places have finished. The venue and error callbacks run in the wrapping observer.
            if (listener.status == Status.SUCCESS && listener.data != null) {
                if (listener.data.isLoaded() && venueLoaderMediator.arePlacesDone()) {
                    // removeObservers drops every observer this owner registered on the loader,
                    // including the wrapper, so no further callbacks are delivered.
                    venueLoaderMediator.removeObservers(appLifecycleOwner);
                }

            } else if (listener.status == Status.ERROR) {
                venueLoaderMediator.removeObservers(appLifecycleOwner);
            }
        });
    }

    private void loadPlaces(Venue venue) {
        // Places are requested with the venue UUID, so this works for both constructors.
        final LiveData<Resource<List<Place>>> placesLoader = mVenueRepository.loadPlacesForVenue(venue.getUUID());
        addSource(placesLoader, places -> {
            if (places == null) return;

            if (places.status == Status.SUCCESS && places.data != null) {
                if (LogUtils.isIOLoggable(Log.VERBOSE)) {
                    Log.v(TAG, "Load places result status = " + places.status);
                }
                // Stop observing the associated places
                removeSource(placesLoader);
                // The flag is set before onPlacesLoaded and postValue, so a listener or observer
                // that checks arePlacesDone already sees places as finished.
                mArePlacesLoaded = true;
                onPlacesLoaded(places.data);
                // The places list reaches only the places listener; observers of the loader
                // receive the venue again.
                postValue(Resource.success(venue));
            } else if (places.status == Status.ERROR) {
                removeSource(placesLoader);
                Log.w(TAG, "Unable to load places");
                // A places error is reported through the places listener. The venue is then posted
                // again so that observers waiting on places see that they have finished.
                mPlacesLoadFailed = true;
                onPlacesLoadedError(new Exception(places.error));
                postValue(Resource.success(venue));
            }
        });
    }

    /**
     * Loads only the venue and its dependencies, with no places listener.
     */
    public VenueLoader(String venueId, VenueRepository venueRepository, VenueCallback venueLoadListener) {
        this(venueId, venueRepository, venueLoadListener, null, false);
    }

    public VenueLoader(String venueId, VenueRepository venueRepository, VenueCallback venueLoadListener,
                       PlacesCallback placesLoadListener, boolean loadPlaces) {
        super();
        mVenueId = venueId;
        mVenueRepository = venueRepository;
        mVenueLoadListener = venueLoadListener;
        mPlacesLoadListener = placesLoadListener;
        mLoadPlaces = loadPlaces;
        // The repository request starts here, but MediatorLiveData observes an added source only
        // while the loader itself has an active observer, so no results are handled before someone
        // observes it.
        mVenueLiveData = venueRepository.loadVenue(venueId);

        if (LogUtils.isIOLoggable(Log.VERBOSE)) {
            Log.v(TAG, "VenueLoader loadVenue " + venueId);
        }

        addSource(mVenueLiveData, venue -> {
            if (venue == null) return;

            if (LogUtils.isIOLoggable(Log.VERBOSE)) {
                Log.v(TAG, "VenueLoaderMediator venue load result status = " + venue.status);
            }

            if (venue.status == Status.SUCCESS && venue.data != null) {
                // Stop observing the venue
                removeSource(mVenueLiveData);
                // Zones are sorted once, before any dependency source is added.
                venue.data.sortZones();
                // Removing the venue source first keeps a later emission from adding a second set
                // of dependency sources.
                loadVenueDependencies(venue.data);
            } else if (venue.status == Status.ERROR) {
                // Stop observing the venue
                removeSource(mVenueLiveData);
                // Update the LiveData object that is being observed
                postValue(Resource.error(venue.error));
            }
        });
    }

    // Only loads the places of an already loaded venue.
    private VenueLoader(Venue venue, VenueRepository venueRepository, PlacesCallback placesLoadListener) {
        // Skips the venue request entirely; with a null venue listener the wrapper's venue
        // callbacks do nothing.
        mVenueId = venue.getUUID();
        mVenueRepository = venueRepository;
        mVenueLoadListener = null;
        mPlacesLoadListener = placesLoadListener;
        mLoadPlaces = true;
        loadPlaces(venue);
    }

    /**
     * Loads the default zone images, stylesheet, icons, 3D objects and, if requested,
     * the places of a venue that is not loaded yet.
     */
    private void loadVenueDependencies(Venue venue) {
        if (LogUtils.isIOLoggable(Log.VERBOSE)) {
            Log.v(TAG, "loadVenueDependencies for " + venue.getUUID());
        }

        // A venue that is already loaded gets a single SUCCESS and no dependency requests. Its
        // places are still requested when places loading was asked for.
        if (!venue.isLoaded()) {
            // Initiate loading the zone images
            for (final ZoneImage zoneImage : venue.getAllZoneImages()) {
                // Only zone images of type DEFAULT5 are fetched; every matching image gets its own
                // source and its own SUCCESS post.
                if (zoneImage.getImageType() == ZoneImageEntity.ImageType.DEFAULT5) {
                    LiveData<Resource<ZoneImage>> zoneImageResource = mVenueRepository.loadVenueZoneImage(venue.getUUID(), zoneImage.getZoneImageEntity());
                    addSource(zoneImageResource, resource -> {
                        if (resource == null) return;

                        if (LogUtils.isIOLoggable(Log.VERBOSE)) {
                            Log.v(TAG, "zoneImageResource result status = " + resource.status);
                        }

                        // A SUCCESS without a local file leaves the source attached, so the image
                        // is treated as still loading until a later emission carries the file.
                        if (resource.status == Status.SUCCESS && resource.data != null && resource.data.getLocalFile() != null) {
                            removeSource(zoneImageResource);
                            // The zone image result is not stored on the venue here; the post only
                            // lets observers recheck isLoaded.
                            postValue(Resource.success(venue));
                        } else if (resource.status == Status.ERROR) {
                            removeSource(zoneImageResource);
                            // One failed image posts ERROR for the whole loader; the static
                            // helpers detach their observers on it.
                            postValue(Resource.error(resource.error));
                        }
                    });
                }
            }

            final LiveData<Resource<VenueEntity>> venueStylesheetLoader = mVenueRepository.loadStylesheet(venue);
            addSource(venueStylesheetLoader, stylesheet -> {
                if (stylesheet == null) return;

                if (LogUtils.isIOLoggable(Log.VERBOSE)) {
                    Log.d(TAG, "Load stylesheet result status = " + stylesheet.status);
                }

                // As with zone images, a SUCCESS counts only when the stylesheet file is present.
                if (stylesheet.status == Status.SUCCESS && stylesheet.data != null && stylesheet.data.getStylesheetFile() != null) {
                    // Stop observing the associated stylesheet
                    removeSource(venueStylesheetLoader);
                    // The result is stored on the venue before posting so observers of this value
                    // see the stylesheet.
                    venue.setStylesheet(Resource.success(stylesheet.data.getStylesheetFile()));
                    postValue(Resource.success(venue));
                } else if (stylesheet.status == Status.ERROR) {
                    removeSource(venueStylesheetLoader);
                    // The failure is recorded on the venue as well as posted, so the venue keeps
                    // the error for its stylesheet.
                    venue.setStylesheet(Resource.error(stylesheet.error));
                    postValue(Resource.error(stylesheet.error));
                }
            });

            final LiveData<Resource<VenueEntity>> venueIconsLoader = mVenueRepository.loadIcons(venue);
            addSource(venueIconsLoader, venueEntity -> {
                if (venueEntity == null) return;

                if (LogUtils.isIOLoggable(Log.VERBOSE)) {
                    Log.v(TAG, "Load icons result status = " + venueEntity.status);
                }

                if (venueEntity.status == Status.SUCCESS && venueEntity.data != null && venueEntity.data.getIconsFile() != null) {
                    // Stop observing the associated icons
                    removeSource(venueIconsLoader);
                    // Icons follow the same pattern: store the file on the venue, then post the
                    // venue.
                    venue.setIconFile(Resource.success(venueEntity.data.getIconsFile()));
                    postValue(Resource.success(venue));
                } else if (venueEntity.status == Status.ERROR) {
                    removeSource(venueIconsLoader);
                    venue.setIconFile(Resource.error(venueEntity.error));
                    postValue(Resource.error(venueEntity.error));
                }
            });

            final LiveData<Resource<VenueEntity>> venueObjectsLoader = mVenueRepository.loadObjects(venue);
            addSource(venueObjectsLoader, venueEntity -> {
                if (venueEntity == null) return;

                if (LogUtils.isIOLoggable(Log.VERBOSE)) {
                    Log.v(TAG, "Load objects result status = " + venueEntity.status);
                }

                if (venueEntity.status == Status.SUCCESS && venueEntity.data != null && venueEntity.data.getObjectsFile() != null) {
                    // Stop observing the associated 3D objects
                    removeSource(venueObjectsLoader);
                    if (LogUtils.isIOLoggable(Log.VERBOSE)) {
                        Log.v(TAG, "Load objects resource = " + venueEntity.data.getObjectsFile().uri);
                    }
                    // The 3D objects archive is stored on the venue before the post, as with the
                    // stylesheet and icons.
                    venue.set3DObjectsArchiveFile(Resource.success(venueEntity.data.getObjectsFile()));
                    postValue(Resource.success(venue));
                } else if (venueEntity.status == Status.ERROR) {
                    removeSource(venueObjectsLoader);
                    Log.w(TAG, "Unable to load objects");
                    venue.set3DObjectsArchiveFile(Resource.error(venueEntity.error));
                    postValue(Resource.error(venueEntity.error));
                }
            });

            // With two DEFAULT5 images and places requested, six sources are added here and up to
            // six SUCCESS values are posted. Because postValue hands values to the main thread,
            // several posts made before it runs reach observers as only the last one.
            if (mLoadPlaces) {
                loadPlaces(venue);
            }
        } else {
            // An already loaded venue yields one SUCCESS, followed by a second one from the places
            // source when places were requested.
            postValue(Resource.success(venue));
            if (mLoadPlaces) {
                loadPlaces(venue);
            }
            if (LogUtils.isIOLoggable(Log.VERBOSE)) {
                Log.v(TAG, "Venue already loaded - loadVenueDependencies ");
            }
        }
    }

    public static void preCacheVenue(final Context appContext, final PIContext pointInsideEngine,
                                     final String venueId, final boolean loadPlaces) {
        // A single id is wrapped in a one-element list so both entry points share one path.
        ArrayList<String> venueIdsOrStoreIds = new ArrayList<>(1);
        venueIdsOrStoreIds.add(venueId);
        preCacheVenues(appContext, pointInsideEngine, venueIdsOrStoreIds, loadPlaces);
    }

    public static void preCacheVenues(final Context appContext, final PIContext pointInsideEngine,
                                     final List<String> venueIdsOrStoreIds, final boolean loadPlaces) {
        // observeForever must be called on the main thread, so the whole lookup is started there.
        Executors.getInstance().mainThread().execute(() -> {
            final LiveData<Resource<List<VenueEntity>>> venueListResourceObserver =
                    pointInsideEngine.getVenueRepository(appContext)
                            .getVenuesByVenueIdsOrStoreIds(venueIdsOrStoreIds);

            // observeForever is not tied to any lifecycle. It is removed after the first SUCCESS
            // or ERROR.
            venueListResourceObserver.observeForever(new Observer<Resource<List<VenueEntity>>>() {
                // Observes the venue lookup without a lifecycle, so it must remove itself on
                // SUCCESS or ERROR.
                @Override
                public void onChanged(final Resource<List<VenueEntity>> listener) {
                    if (listener == null) return;

                    if (listener.status == Status.SUCCESS) {
                        // Removing the observer before handling the data keeps a later emission
                        // from starting a second set of loaders.
                        venueListResourceObserver.removeObserver(this);
                        List<VenueEntity> venueEntities = listener.data;
                        // One repository is fetched and shared by every loader created below.
                        VenueRepository venueRepository = pointInsideEngine.getVenueRepository(appContext);
                        if (venueEntities != null) {
                            // Each loader gets null listeners, so only the observer below reacts
                            // to its results.
                            for (VenueEntity venueEntity : venueEntities) {
                                // Pre-cache each venue individually using a VenueLoader; make sure to use the venue id
                                final VenueLoader venueLoader = new VenueLoader(venueEntity.id,
                                        venueRepository, null, null, loadPlaces);
                                // observeForever is not overridden, so this observer is not
                                // wrapped and no venue callbacks run; it also keeps the loader
                                // active so its sources are observed.
                                venueLoader.observeForever(new Observer<Resource<Venue>>() {
                                    @Override
                                    public void onChanged(Resource<Venue> listener) {
                                        if (listener == null) return;

                                        if (listener.status == Status.SUCCESS) {
                                            if (listener.data != null && listener.data.isLoaded()) {
                                                // The loader posts SUCCESS once per finished
                                                // dependency, so a SUCCESS alone does not mean
                                                // caching is done. The observer stays until the
                                                // venue reports loaded and, when places were
                                                // requested, until places have loaded or failed.
                                                if (venueLoader.arePlacesDone()) {
                                                    Log.d(TAG, "Venue cache loaded = " + listener.data.getName());
                                                    venueLoader.removeObserver(this);
                                                }
                                            }
                                        } else if (listener.status == Status.ERROR) {
                                            Log.e(TAG, "Unable to cache venue", listener.error);
                                            // On ERROR the observer is removed even if other
                                            // dependency sources of this loader are still pending.
                                            venueLoader.removeObserver(this);
                                        }
                                    }
                                });
                            }
                        }
                    } else if (listener.status == Status.ERROR) {
                        // A failed lookup ends pre-caching for every id in the list.
                        Log.e(TAG, "Unable to retrieve venues", listener.error);
                        venueListResourceObserver.removeObserver(this);
                    }
                }
            });
        });
    }

    public String getVenueId() {
        return mVenueId;
    }

    /**
     * Each registration gets its own wrapper, and so its own once-only loaded flag.
     */
    @Override
    public void observe(LifecycleOwner owner, Observer<? super Resource<Venue>> observer) {
        super.observe(owner, new VenueResourceObserver(observer));
    }

    /**
     * These callbacks run from VenueResourceObserver and forward to the listeners only when one
     * was given.
     */
    @Override
    public void onVenueLoaded(Venue venue) {
        if (mVenueLoadListener != null) {
            mVenueLoadListener.onVenueLoaded(venue);
        }
    }

    @Override
    public void onVenueUpdated(Venue venue) {
        if (mVenueLoadListener != null) {
            mVenueLoadListener.onVenueUpdated(venue);
        }
    }

    @Override
    public void onVenueLoadError(final String venueId, Exception e) {
        if (mVenueLoadListener != null) {
            mVenueLoadListener.onVenueLoadError(venueId, e);
        }
    }

    @Override
    public void onPlacesLoaded(List<Place> places) {
        if (mPlacesLoadListener != null) {
            mPlacesLoadListener.onPlacesLoaded(places);
        }
    }

    @Override
    public void onPlacesLoadedError(Exception e) {
        if (mPlacesLoadListener != null) {
            mPlacesLoadListener.onPlacesLoadedError(e);
        }
    }

    /**
     * Turns the loader's Resource values into venue callbacks, then passes every non-null value on
     * to the wrapped observer.
     */
    private class VenueResourceObserver implements Observer<Resource<Venue>> {

        private final Observer<? super Resource<Venue>> wrapped;
        /**
         * Since the loader posts SUCCESS once per finished dependency, this flag keeps
         * onVenueLoaded to one call per wrapper on the SUCCESS path.
         */
        private boolean mLoadedReported = false;

        VenueResourceObserver(Observer<? super Resource<Venue>> wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public void onChanged(Resource<Venue> listener) {
            if (listener == null) return;

            if (listener.status == Status.SUCCESS && listener.data != null) {
                // With six SUCCESS values where the venue first reports loaded on the fourth,
                // onVenueLoaded runs on the fourth only; earlier and later values just reach the
                // wrapped observer.
                if (listener.data.isLoaded() && !mLoadedReported) {
                    mLoadedReported = true;
                    onVenueLoaded(listener.data);
                }

            } else if (listener.status == Status.ERROR) {
                // An ERROR that still carries a loaded venue is reported as loaded, not as an
                // error, and this path does not check mLoadedReported.
                if (listener.data != null && listener.data.isLoaded()) {
                    // The Venue was already available locally but we could not update it.
                    onVenueLoaded(listener.data);
                } else {
                    // The Venue was not available and could not be loaded remotely either.
                    onVenueLoadError(mVenueId, new Exception(listener.error));
                }
            }
            // The wrapped observer runs last for every non-null value, so the static helpers'
            // removal logic sees each value after the callbacks.
            wrapped.onChanged(listener);
        }
    }
}
