/*
 * Requests the venues feed and can assemble one venue with its zones, zone images, downloaded
 * image bytes and places into a single MonolithicVenue. That assembly runs four requests at once
 * on a three-thread pool. The zone-image task adds one download task per image to the pool's queue
 * and raises a shared latch, so the caller also waits for those downloads. Every task puts
 * failures in a shared list and counts the latch down. At zero, the requested feed URLs are
 * checked against the venue's links, the first error is rethrown, and otherwise the results are
 * joined by zone id.
 */
package com.torreria.feedapi.client.maps.feedrequestor;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.google.common.base.Joiner;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.torreria.feedapi.client.base.FeedClient;
import com.torreria.feedapi.client.base.feedrequestor.BaseFeedRequestor;
import com.torreria.feedapi.client.base.model.FeedLink;
import com.torreria.feedapi.client.maps.MapsFeedUrl;
import com.torreria.feedapi.client.maps.model.Place;
import com.torreria.feedapi.client.maps.model.PlaceFeed;
import com.torreria.feedapi.client.maps.model.Venue;
import com.torreria.feedapi.client.maps.model.VenueFeed;
import com.torreria.feedapi.client.maps.model.Zone;
import com.torreria.feedapi.client.maps.model.ZoneFeed;
import com.torreria.feedapi.client.maps.model.ZoneImage;
import com.torreria.feedapi.client.maps.model.ZoneImageFeed;
import com.torreria.feedapi.client.maps.model.fatobject.MonolithicVenue;
import com.torreria.feedapi.client.maps.model.fatobject.MonolithicZone;
import com.torreria.feedapi.client.maps.model.fatobject.MonolithicZoneImage;
import com.torreria.feedapi.client.utils.CountUpAndDownLatch;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Feed requestor for venues.
 */
public class VenueFeedRequestor extends BaseFeedRequestor<MapsFeedUrl, VenueFeed, Venue> {

    static final String FEED_NAME = "venues";
    private static final Logger LOGGER = Logger.getLogger(VenueFeedRequestor.class.getName());

    /**
     * Instantiate a venue requestor from a client instance
     *
     * @param client feed client instance
     */
    public VenueFeedRequestor(FeedClient client) {
        super(VenueFeed.class, client);
    }

    /**
     * Venues are not scoped to a venue, so the only segment added after the maps service path is
     * "venues".
     */
    @Override
    protected MapsFeedUrl initRequestUrl(String base) {
        MapsFeedUrl requestUrl = new MapsFeedUrl(base);
        requestUrl.getPathParts().add(FEED_NAME);
        return requestUrl;
    }

    /**
     * Fetch main venue plus all dependent non-fat records, placing them into a single monolithic object.
     *
     * @param uuid venue uuid
     * @return monolithic venue
     * @throws IOException if any of the requests fails
     */
    public MonolithicVenue fetchMonolithic(String uuid) throws IOException {
        // A fetcher can run only once and shuts down its own pool, so each call builds a new one.
        MonolithicVenueFetcher fetcher = new MonolithicVenueFetcher(uuid);
        return fetcher.fetch();
    }

    /**
     * A self-contained class used to fetch a venue and all its dependent records.
     */
    private class MonolithicVenueFetcher {
        /**
         * Kept as a field so the zone-image task can add image downloads directly. The pool's
         * three worker threads keep taking work from this queue, so items offered here run even
         * though they never pass through execute.
         */
        private final BlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
        /**
         * Daemon threads let the JVM exit even if the executor is not shut down.
         */
        private final ThreadFactory threadFactory = new ThreadFactoryBuilder()
                .setDaemon(true)
                .setNameFormat(MonolithicVenueFetcher.class.getSimpleName() + " #%d")
                .build();
        /**
         * Three fixed threads. Of the four initial tasks, three start at once and the fourth waits
         * in the queue until a thread is free.
         */
        private final ThreadPoolExecutor executor =
                new ThreadPoolExecutor(3, 3, 0, TimeUnit.SECONDS, queue, threadFactory);
        private final ArrayList<Runnable> requests = new ArrayList<Runnable>();
        /**
         * Base URIs of the in-venue feeds actually requested. Worker threads write this list, so
         * it is synchronized, and verifyDependentLinks reads it.
         */
        private final List<String> fetchedLinkUrls = Collections.synchronizedList(new ArrayList<String>());
        /**
         * Collects the IOException of any failed task. The first entry becomes the cause of the
         * exception that fetch throws.
         */
        private List<IOException> errors = Collections.synchronizedList(new ArrayList<IOException>());

        private final String venueUuid;
        /**
         * Starts at the number of initial tasks, 4, and goes up by one for each queued image
         * download.
         */
        private final CountUpAndDownLatch requestLatch;

        /**
         * Worker threads write these volatile results. The calling thread reads them only after
         * the latch reaches zero.
         */
        private volatile Venue venue;
        private volatile ArrayList<Zone> zones;
        private volatile ArrayList<Place> placesAllZones;
        /**
         * Zone id to that zone's images, in feed order.
         */
        private volatile Map<String, List<ZoneImage>> zoneImages;
        /**
         * Image URL string to downloaded bytes. It is filled only by download tasks.
         */
        private volatile Map<String, byte[]> zoneImageData =
                Collections.synchronizedMap(new HashMap<String, byte[]>());
        /**
         * Zone id to the places in that zone.
         */
        private volatile Map<String, List<Place>> placesByZone;

        /**
         * Only prepares the tasks; nothing is submitted until fetch.
         */
        public MonolithicVenueFetcher(String uuid) {
            this.venueUuid = uuid;
            requests.add(new VenueFetchRunnable());
            requests.add(new ZoneImagesFetchRunnable());
            requests.add(new ZonesFetchRunnable());
            requests.add(new PlacesFetchRunnable());
            requestLatch = new CountUpAndDownLatch(requests.size());
        }

        /**
         * After a first run the latch stays at zero, so a second call is refused here instead of
         * waiting on a latch that is already open.
         */
        public MonolithicVenue fetch() throws IOException {
            if (requestLatch.getCount() == 0) {
                throw new IllegalStateException("Can only invoke fetch once per instance");
            }

            for (Runnable request : requests) {
                executor.execute(request);
            }

            // Waits, ignoring interrupts, until every task has counted down, including image
            // downloads added during the run.
            requestLatch.awaitUninterruptably();
            executor.shutdown();
            // Links can be checked only when the venue itself was fetched. A mismatch is logged
            // and never fails the call.
            if (venue != null) {
                verifyDependentLinks();
            }
            // Any single failure, even one image download, fails the whole fetch.
            if (!errors.isEmpty()) {
                throw processErrors();
            }

            MonolithicVenue fatVenue = new MonolithicVenue(venue);
            // Each zone gets its images and places by matching zone id. Entries whose zone id
            // matches no zone appear only in allPlaces or nowhere.
            for (Zone zone : zones) {
                MonolithicZone fatZone = new MonolithicZone(zone);
                List<ZoneImage> imagesForZone = zoneImages.get(fatZone.id);
                if (imagesForZone != null) {
                    for (ZoneImage zoneImage : imagesForZone) {
                        MonolithicZoneImage fatZoneImage = new MonolithicZoneImage(zoneImage);
                        // Stays null for an image whose URL could not be parsed, because no
                        // download was queued for it.
                        fatZoneImage.imageData = zoneImageData.get(zoneImage.imageUrl);
                        fatZone.images.add(fatZoneImage);
                    }
                }
                List<Place> placesForZone = placesByZone.get(fatZone.id);
                if (placesForZone != null) {
                    fatZone.places.addAll(placesForZone);
                }
                fatVenue.zones.add(fatZone);
            }
            fatVenue.allPlaces.addAll(placesAllZones);

            return fatVenue;
        }

        /**
         * Goes through the string form so the same query-stripping comparison applies to request
         * URLs.
         */
        private final String getBaseUri(GenericUrl url) {
            return getBaseUri(URI.create(url.toString()));
        }

        /**
         * Returns the URI without its query so we can compare request URIs
         * with dependent link URIs.
         */
        private final String getBaseUri(URI uri) {
            return uri.getScheme() + "://" + uri.getAuthority() + uri.getPath();
        }

        /**
         * Compares both directions: venue links that were never requested, and requested URLs the
         * venue does not list.
         */
        private void verifyDependentLinks() {
            boolean mismatch = false;

            // The set drops duplicate URLs before the comparison.
            Set<String> fetched = new HashSet<String>(fetchedLinkUrls);
            Set<String> authority = new HashSet<String>();
            for (FeedLink feedLink : venue.links) {
                authority.add(feedLink.uri);
                if (!fetched.contains(feedLink.uri)) {
                    LOGGER.log(Level.WARNING, "Missing required link: " + feedLink.uri);
                    mismatch = true;
                }
            }
            for (String fetchedUrl : fetched) {
                if (!authority.contains(fetchedUrl)) {
                    LOGGER.log(Level.WARNING, "Fetched extraneous link: " + fetchedUrl);
                    mismatch = true;
                }
            }

            // The summary goes out at SEVERE so a mismatch is visible even when the per-link
            // WARNING details are filtered out.
            if (mismatch && LOGGER.isLoggable(Level.SEVERE)) {
                LOGGER.log(Level.SEVERE, "Dependent link mismatch (increase logging verbosity to " +
                        "WARNING to show details)!");
            }
        }

        /**
         * For example, with three errors, errors 2 and 3 are joined with ", " and logged, and
         * error 1 is wrapped in a new IOException and thrown.
         */
        private IOException processErrors() throws IOException {
            int errorsN = errors.size();
            // With exactly one error nothing is logged; it is only wrapped.
            if (errorsN > 1) {
                IOException[] extraErrors = new IOException[errorsN - 1];
                for (int i = 1; i < errorsN; ++i) {
                    extraErrors[i - 1] = errors.get(i);
                }
                String errorsString = Joiner.on(", ").join(extraErrors);
                LOGGER.log(Level.WARNING, "Multiple errors returned from fetch: " + errorsString);
            }
            throw new IOException(errors.get(0));
        }

        /**
         * Shared wrapper for every task. Only an IOException is recorded, but the finally block
         * counts down even on a RuntimeException, so fetch never waits forever on a task that
         * crashed.
         */
        private abstract class AbstractFetchRunnable implements Runnable {
            @Override
            public final void run() {
                try {
                    doRun();
                } catch (IOException e) {
                    errors.add(e);
                } finally {
                    requestLatch.countDown();
                }
            }

            protected abstract void doRun() throws IOException;
        }

        private class VenueFetchRunnable extends AbstractFetchRunnable {
            @Override
            protected void doRun() throws IOException {
                // Uses this requestor's own entry lookup by uuid.
                venue = fetchEntry(venueUuid);
            }
        }

        private class ZoneImagesFetchRunnable extends AbstractFetchRunnable {

            @Override
            protected void doRun() throws IOException {
                // Scoped to the venue and asking for SVG images only.
                ZoneImageFeedRequestor zoneRequestor = new ZoneImageFeedRequestor(getFeedClient())
                        .inVenue(venueUuid)
                        .acceptImageFormat("image/svg+xml");
                ZoneImageFeed feed = zoneRequestor.fetchAll();
                // Recorded only after fetchAll succeeds, so a failed request adds no URL to the
                // link check.
                fetchedLinkUrls.add(getBaseUri(zoneRequestor.createRequestUrl()));

                // Groups images by zone id, creating each list on first sight of that zone.
                zoneImages = new HashMap<String, List<ZoneImage>>();
                for (ZoneImage image : feed.entries) {
                    List<ZoneImage> perZoneImages = zoneImages.get(image.zoneId);
                    if (perZoneImages == null) {
                        perZoneImages = new ArrayList<ZoneImage>();
                        zoneImages.put(image.zoneId, perZoneImages);
                    }

                    perZoneImages.add(image);

                    try {
                        // Queue the image download on the running executor and extend the latch for it
                        queue.offer(new ImageFetchRunnable(new URI(image.imageUrl)));
                        // This task still holds its own latch count until its finally block runs.
                        // So the latch cannot reach zero before this raise, even if the download
                        // finishes first.
                        requestLatch.countUp();
                    } catch (URISyntaxException e) {
                        LOGGER.log(Level.SEVERE, "Invalid zone image url for ZoneImage{zoneId=" + image.zoneId
                                + "; name=" + image.name + "; url=" + image.imageUrl + "}");

                    }
                }
            }
        }

        private class ZonesFetchRunnable extends AbstractFetchRunnable {

            @Override
            protected void doRun() throws IOException {
                ZoneFeedRequestor zoneRequestor = new ZoneFeedRequestor(getFeedClient())
                        .inVenue(venueUuid);
                // Recorded after a successful fetchAll, like the other feed tasks.
                ZoneFeed feed = zoneRequestor.fetchAll();
                fetchedLinkUrls.add(getBaseUri(zoneRequestor.createRequestUrl()));
                zones = new ArrayList<Zone>();
                zones.addAll(feed.entries);
            }
        }

        private class PlacesFetchRunnable extends AbstractFetchRunnable {

            @Override
            protected void doRun() throws IOException {
                // Uses only the main places feed, not the services feed.
                PlaceFeedRequestor placeRequestor = new PlaceFeedRequestor(PlaceFeedRequestor.PLACES_FEED_NAME, getFeedClient())
                        .inVenue(venueUuid);
                PlaceFeed feed = placeRequestor.fetchAll();
                fetchedLinkUrls.add(getBaseUri(placeRequestor.createRequestUrl()));
                // The full list keeps every place, including those whose zone id matches no
                // fetched zone.
                placesAllZones = new ArrayList<Place>();
                placesAllZones.addAll(feed.entries);
                placesByZone = new HashMap<String, List<Place>>();
                // Groups places by zone id, creating each list on first sight.
                for (Place place : feed.entries) {
                    List<Place> perZonePlaces = placesByZone.get(place.zoneId);
                    if (perZonePlaces == null) {
                        perZonePlaces = new ArrayList<Place>();
                        placesByZone.put(place.zoneId, perZonePlaces);
                    }

                    perZonePlaces.add(place);
                }
            }
        }

        private class ImageFetchRunnable extends AbstractFetchRunnable {
            private final URI uri;

            public ImageFetchRunnable(URI uri) {
                this.uri = uri;
            }

            @Override
            protected void doRun() throws IOException {
                // A GET with no body, built through the client's request factory for the URL that
                // createPIUrl derives from the image URI.
                final HttpRequest httpRequest = getFeedClient().getHttpRequestFactory().buildRequest(
                        "GET", createPIUrl(uri.toString()), null);
                final HttpResponse response = httpRequest.execute();
                final ByteArrayOutputStream download = new ByteArrayOutputStream();
                // Buffers the whole response body in memory. A failed request throws an
                // IOException, which the wrapper records as an error.
                response.download(download);
                // Several image downloads can run at once, so the map is synchronized.
                // Keyed by the URI string, which fetch looks up through ZoneImage.imageUrl.
                zoneImageData.put(uri.toString(), download.toByteArray());
            }
        }

    }


}
