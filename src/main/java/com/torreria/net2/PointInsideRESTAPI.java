package com.torreria.net2;

import androidx.lifecycle.LiveData;

import com.torreria.analytics.GeneralAnalyticsData;
import com.torreria.analytics.MapAnalyticsDataInternal;
import com.torreria.analytics.MapMarkerAnalyticDataInternal;
import com.torreria.feeds.PlaceEntity;
import com.torreria.feeds.VenueEntity;
import com.torreria.feeds.ZoneEntity;
import com.torreria.feeds.ZoneImageEntity;
import com.torreria.internal.repository.Resource;
import com.torreria.location.poi.PIPointOfInterest;
import com.torreria.nav.WaypointOrderModel;
import com.torreria.nav.WaypointRouteModel;
import com.torreria.products.ProductLookupResponse;
import com.torreria.products.SearchAnalyticsData;
import com.torreria.search.AutocompleteResult;
import com.torreria.search.SearchResponse;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import retrofit2.d_2;
import retrofit2.z.a;
import retrofit2.z.b_2;
import retrofit2.z.f_2;
import retrofit2.z.i_2;
import retrofit2.z.o;
import retrofit2.z.p;
import retrofit2.z.s;
import retrofit2.z.u;
import retrofit2.z.y;

/**
 * Retrofit service for the remote API; every path starts with a service area and an {apiVersion}
 * segment, and every method takes a query map that is merged with the apiKey and devId parameters
 * the webservice interceptor adds to each request.
 */
public interface PointInsideRESTAPI {

    /**
     * Read-only lookup, so it uses GET and takes all of its inputs from the query map rather than
     * a body.
     */
    @f_2("search/{apiVersion}/autocomplete")
    d_2<AutocompleteResult> autocomplete(@s("apiVersion") String apiVersion,
                                         @u Map<String, String> queryParams);

    /**
     * Analytics posts return Void because only success or failure matters; the body is wrapped in
     * AnalyticsPOSTData so the shared envelope is kept for every analytics endpoint.
     */
    @o("search/{apiVersion}/autocomplete/analytics")
    d_2<Void> postAutocompleteAnalytic(@s("apiVersion") String apiVersion,
                                       @u Map<String, String> queryParams,
                                       @a AnalyticsPOSTData<AutocompleteBuilder.AutocompleteAnalyticsData> data);

    /**
     * Shares its path with postSearchSelectionAnalyticData; the two differ only in which
     * SearchAnalyticsData class is serialized, so changing one path without the other splits the
     * two callers across endpoints.
     */
    @o("search/{apiVersion}/search/analytics")
    d_2<Void> postSearchSelectionAnalytic(@s("apiVersion") String apiVersion,
                                          @u Map<String, String> queryParams,
                                          @a AnalyticsPOSTData<SearchAnalyticsData> data);

    /**
     * Uses the analytics package SearchAnalyticsData, which is written out in full to avoid a
     * clash with the products package class imported above.
     */
    @o("search/{apiVersion}/search/analytics")
    d_2<Void> postSearchSelectionAnalyticData(@s("apiVersion") String apiVersion,
                                              @u Map<String, String> queryParams,
                                              @a AnalyticsPOSTData<com.torreria.analytics.SearchAnalyticsData> data);

    /**
     * Uses POST rather than GET so the product list travels in the request body.
     */
    @o("search/{apiVersion}/product/lookup")
    d_2<ProductLookupResponse> lookupProducts(@s("apiVersion") String apiVersion,
                                              @u Map<String, String> queryParams,
                                              @a LookupProductsBuilder.LookupProductsPOSTData data);

    @f_2("search/{apiVersion}/search")
    d_2<SearchResponse> search(@s("apiVersion") String apiVersion,
                               @u Map<String, String> queryParams);

    @f_2("search/{apiVersion}/nearby")
    d_2<SearchResponse> searchNearby(@s("apiVersion") String apiVersion,
                                     @u Map<String, String> queryParams);

    /**
     * Creates a POI inside one zone of a venue; the response body is read through the POI adapter,
     * which unwraps a "poi" wrapper if one is present.
     */
    @o("feeds/POI/{apiVersion}/venues/{venueId}/zones/{zoneId}")
    d_2<PIPointOfInterest> createPOI(@s("apiVersion") String apiVersion,
                                     @s("venueId") String venueId,
                                     @s("zoneId") String zoneId,
                                     @u Map<String, String> queryParams,
                                     @a PIPointOfInterest data);

    /**
     * The reply is a list even though a single poiId is asked for, so callers take the element
     * they need from the list.
     */
    @f_2("feeds/POI/{apiVersion}/venues/{venueId}/zones/{zoneId}/pois/{poiId}")
    d_2<List<PIPointOfInterest>> getPOI(@s("apiVersion") String apiVersion,
                                        @s("venueId") String venueId,
                                        @s("zoneId") String zoneId,
                                        @s("poiId") String poiId,
                                        @u Map<String, String> queryParams);

    @f_2("feeds/POI/{apiVersion}/venues/{venueId}")
    d_2<List<PIPointOfInterest>> getPOIsInVenue(@s("apiVersion") String apiVersion,
                                                @s("venueId") String venueId,
                                                @u Map<String, String> queryParams);

    @f_2("feeds/POI/{apiVersion}/venues/{venueId}/zones/{zoneId}")
    d_2<List<PIPointOfInterest>> getPOIsInZone(@s("apiVersion") String apiVersion,
                                               @s("venueId") String venueId,
                                               @s("zoneId") String zoneId,
                                               @u Map<String, String> queryParams);

    /**
     * The literal "nearby" segment sits where a poiId would go, so it matches the same pattern as
     * getPOI with a fixed value in that slot.
     */
    @f_2("feeds/POI/{apiVersion}/venues/{venueId}/zones/{zoneId}/pois/nearby")
    d_2<List<PIPointOfInterest>> getPOIsNearby(@s("apiVersion") String apiVersion,
                                               @s("venueId") String venueId,
                                               @s("zoneId") String zoneId,
                                               @u Map<String, String> queryParams);

    /**
     * PUT replaces the POI at the given id with the body that is sent.
     */
    @p("feeds/POI/{apiVersion}/venues/{venueId}/zones/{zoneId}/pois/{poiId}")
    d_2<PIPointOfInterest> updatePOI(@s("apiVersion") String apiVersion,
                                     @s("venueId") String venueId,
                                     @s("zoneId") String zoneId,
                                     @s("poiId") String poiId,
                                     @u Map<String, String> queryParams,
                                     @a PIPointOfInterest data);

    /**
     * The delete response is returned as a raw String through ResponseBodyConverterFactory, not
     * parsed as JSON.
     */
    @b_2("feeds/POI/{apiVersion}/venues/{venueId}/zones/{zoneId}/pois/{poiId}")
    d_2<String> deletePOI(@s("apiVersion") String apiVersion,
                          @s("venueId") String venueId,
                          @s("zoneId") String zoneId,
                          @s("poiId") String poiId,
                          @u Map<String, String> queryParams);

    @o("analytics/{apiVersion}/general")
    d_2<Void> postGeneralAnalytic(@s("apiVersion") String apiVersion,
                                  @u Map<String, String> queryParams,
                                  @a AnalyticsPOSTData<GeneralAnalyticsData> data);

    @o("analytics/{apiVersion}/map/annotation")
    d_2<Void> postMapAnnotationViewAnalytic(@s("apiVersion") String apiVersion,
                                            @u Map<String, String> queryParams,
                                            @a AnalyticsPOSTData<MapMarkerAnalyticDataInternal> data);

    @o("analytics/{apiVersion}/map/view")
    d_2<Void> postMapZoneViewAnalytic(@s("apiVersion") String apiVersion,
                                      @u Map<String, String> queryParams,
                                      @a AnalyticsPOSTData<MapAnalyticsDataInternal> data);

    @o("analytics/{apiVersion}/initialize")
    d_2<Void> postInitializeAnalytic(@s("apiVersion") String apiVersion,
                                     @u Map<String, String> queryParams,
                                     @a AnalyticsPOSTData<PostInitializeAnalyticBuilder.InitializationAnalyticsData> data);

    /**
     * Asks the server to order the waypoints; routeWaypoints below then builds the route between
     * them.
     */
    @o("route/{apiVersion}/order")
    d_2<WaypointOrderModel> orderWaypoints(@s("apiVersion") String apiVersion,
                                           @u Map<String, String> queryParams,
                                           @a OrderWaypointsBuilder.OrderWaypointsPOSTData data);

    @o("route/{apiVersion}/route")
    d_2<WaypointRouteModel> routeWaypoints(@s("apiVersion") String apiVersion,
                                           @u Map<String, String> queryParams,
                                           @a RouteWaypointsBuilder.RouteWaypointsPOSTData data);

    /**
     * Wrapped in LiveData by LiveDataCallAdapterFactory, and the InputStream body is passed
     * through raw. If-Modified-Since lets the server skip an unchanged file.
     */
    @f_2("feeds/assets/{apiVersion}/3dobjects")
    LiveData<Resource<InputStream>> get3dObjectsFile(@s("apiVersion") String apiVersion,
                                                     @i_2("If-Modified-Since") String ifModifiedSince,
                                                     @u Map<String, String> queryParams);

    @f_2
    LiveData<Resource<InputStream>> getVenue3dObjectsFile(@y String url,
                                                          @i_2("If-Modified-Since") String ifModifiedSince,
                                                          @u Map<String, String> queryParams);

    @f_2("feeds/maps/{apiVersion}/venues/{venueId}/places")
    d_2<List<PlaceEntity>> getAllPlaces(@s("apiVersion") String apiVersion,
                                        @s("venueId") String venueId,
                                        @u Map<String, String> queryParams);

    /**
     * Same endpoint as getAllPlaces, but exposed as LiveData for callers that observe the result
     * instead of running a call.
     */
    @f_2("feeds/maps/{apiVersion}/venues/{venueId}/places")
    LiveData<Resource<List<PlaceEntity>>> getAllPlacesAsLiveData(@s("apiVersion") String apiVersion,
                                                                 @s("venueId") String venueId,
                                                                 @u Map<String, String> queryParams);

    @f_2("feeds/maps/{apiVersion}/venues/{venueId}/services")
    d_2<List<PlaceEntity>> getAllServices(@s("apiVersion") String apiVersion,
                                          @s("venueId") String venueId,
                                          @u Map<String, String> queryParams);

    @f_2("feeds/maps/{apiVersion}/venues")
    d_2<List<VenueEntity>> getAllVenues(@s("apiVersion") String apiVersion,
                                        @u Map<String, String> queryParams);

    @f_2("feeds/maps/{apiVersion}/venues")
    LiveData<Resource<List<VenueEntity>>> getAllVenuesLiveData(@s("apiVersion") String apiVersion,
                                                               @u Map<String, String> queryParams);

    @f_2("feeds/maps/{apiVersion}/venues/{venueId}/zoneImages")
    d_2<List<ZoneImageEntity>> getAllZoneImages(@s("apiVersion") String apiVersion,
                                                @s("venueId") String venueId,
                                                @u Map<String, String> queryParams);

    @f_2("feeds/maps/{apiVersion}/venues/{venueId}/zones")
    d_2<List<ZoneEntity>> getAllZones(@s("apiVersion") String apiVersion,
                                      @s("venueId") String venueId,
                                      @u Map<String, String> queryParams);

    @f_2("feeds/assets/{apiVersion}/icons")
    LiveData<Resource<InputStream>> getIconsFile(@s("apiVersion") String apiVersion,
                                                 @i_2("If-Modified-Since") String ifModifiedSince,
                                                 @u Map<String, String> queryParams);

    @f_2
    LiveData<Resource<InputStream>> getVenueIconsFile(@y String url,
                                                      @i_2("If-Modified-Since") String ifModifiedSince,
                                                      @u Map<String, String> queryParams);

    /**
     * No If-Modified-Since header, so the map image is always downloaded in full.
     */
    @f_2
    LiveData<Resource<InputStream>> getMapImageFile(@y String url,
                                                    @u Map<String, String> queryParams);

    /**
     * Single-entity lookups also return a list, the same shape the collection endpoints use.
     */
    @f_2("feeds/maps/{apiVersion}/venues/{venueId}/places/{placeId}")
    d_2<List<PlaceEntity>> getSpecificPlace(@s("apiVersion") String apiVersion,
                                            @s("venueId") String venueId,
                                            @s("placeId") String placeId,
                                            @u Map<String, String> queryParams);

    @f_2("feeds/maps/{apiVersion}/venues/{venueId}")
    d_2<List<VenueEntity>> getSpecificVenue(@s("apiVersion") String apiVersion,
                                            @s("venueId") String venueId,
                                            @u Map<String, String> queryParams);

    @f_2("feeds/maps/{apiVersion}/venues/{venueId}")
    LiveData<Resource<List<VenueEntity>>> getSpecificVenueLiveData(@s("apiVersion") String apiVersion,
                                                                   @s("venueId") String venueId,
                                                                   @u Map<String, String> queryParams);

    @f_2("feeds/maps/{apiVersion}/venues/{venueId}/zones/{zoneId}")
    d_2<List<ZoneEntity>> getSpecificZone(@s("apiVersion") String apiVersion,
                                          @s("venueId") String venueId,
                                          @s("zoneId") String zoneId,
                                          @u Map<String, String> queryParams);

    @f_2("feeds/maps/{apiVersion}/venues/{venueId}/zoneImages/{zoneImageId}")
    d_2<List<ZoneImageEntity>> getSpecificZoneImage(@s("apiVersion") String apiVersion,
                                                    @s("venueId") String venueId,
                                                    @s("zoneImageId") String zoneImageId,
                                                    @u Map<String, String> queryParams);

    /**
     * The stylesheet comes back as a raw String, because the String branch of
     * ResponseBodyConverterFactory runs before Gson.
     */
    @f_2("feeds/assets/{apiVersion}/stylesheet")
    LiveData<Resource<String>> getStylesheet(@s("apiVersion") String apiVersion,
                                             @i_2("If-Modified-Since") String ifModifiedSince,
                                             @u Map<String, String> queryParams);

    @f_2
    LiveData<Resource<String>> getVenueStylesheet(@y String url,
                                                  @i_2("If-Modified-Since") String ifModifiedSince,
                                                  @u Map<String, String> queryParams);

    /**
     * Lookup by coordinates; the latitude and longitude go in the query map.
     */
    @f_2("feeds/location/{apiVersion}/venues/lookup")
    d_2<List<VenueEntity>> getVenuesByLatLng(@s("apiVersion") String apiVersion,
                                             @u Map<String, String> queryParams);

    @f_2("feeds/location/{apiVersion}/venues/lookup")
    LiveData<Resource<List<VenueEntity>>> getVenuesByLatLngLiveData(@s("apiVersion") String apiVersion,
                                                                    @u Map<String, String> queryParams);

    /**
     * Note that this uses the maps feed path, not the location feed path used by the lookup
     * endpoints.
     */
    @f_2("feeds/maps/{apiVersion}/pois/venues")
    d_2<List<VenueEntity>> getVenuesWithPOIs(@s("apiVersion") String apiVersion,
                                             @u Map<String, String> queryParams);

}
