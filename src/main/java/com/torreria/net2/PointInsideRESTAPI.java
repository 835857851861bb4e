/*
 * Declares the HTTP endpoints of the remote service for Retrofit: search and autocomplete, product
 * lookup, point-of-interest create, read, update and delete, analytics posts, waypoint ordering
 * and routing, and map feed and asset downloads. Each method names a path relative to the base
 * URL. It fills {apiVersion} and any id segments from its @Path arguments and appends the caller's
 * @QueryMap entries as query parameters. Methods returning Call run once through execute or
 * enqueue. Methods returning LiveData<Resource<...>> need a call adapter that produces that type,
 * which PointInsideWebservice registers as LiveDataCallAdapterFactory.
 */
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

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface PointInsideRESTAPI {

    /**
     * The path carries only the version, so all autocomplete input must come through queryParams.
     * An empty map sends only the apiKey and devId that the client interceptor appends.
     */
    @GET("search/{apiVersion}/autocomplete")
    Call<AutocompleteResult> autocomplete(@Path("apiVersion") String apiVersion,
                                         @QueryMap Map<String, String> queryParams);

    /**
     * Analytics posts return Call<Void>, so Retrofit discards any response body. The payload
     * travels inside the generic AnalyticsPOSTData wrapper, which the Gson converter serializes.
     */
    @POST("search/{apiVersion}/autocomplete/analytics")
    Call<Void> postAutocompleteAnalytic(@Path("apiVersion") String apiVersion,
                                       @QueryMap Map<String, String> queryParams,
                                       @Body AnalyticsPOSTData<AutocompleteBuilder.AutocompleteAnalyticsData> data);

    /**
     * This method and postSearchSelectionAnalyticData post to the same path and differ only in
     * payload class. This one takes com.torreria.products.SearchAnalyticsData; the next takes
     * com.torreria.analytics.SearchAnalyticsData.
     */
    @POST("search/{apiVersion}/search/analytics")
    Call<Void> postSearchSelectionAnalytic(@Path("apiVersion") String apiVersion,
                                          @QueryMap Map<String, String> queryParams,
                                          @Body AnalyticsPOSTData<SearchAnalyticsData> data);

    @POST("search/{apiVersion}/search/analytics")
    Call<Void> postSearchSelectionAnalyticData(@Path("apiVersion") String apiVersion,
                                              @QueryMap Map<String, String> queryParams,
                                              @Body AnalyticsPOSTData<com.torreria.analytics.SearchAnalyticsData> data);

    /**
     * Product lookup sends its criteria as a JSON body built by LookupProductsBuilder, and still
     * appends the query map to the URL.
     */
    @POST("search/{apiVersion}/product/lookup")
    Call<ProductLookupResponse> lookupProducts(@Path("apiVersion") String apiVersion,
                                              @QueryMap Map<String, String> queryParams,
                                              @Body LookupProductsBuilder.LookupProductsPOSTData data);

    /**
     * Plain and nearby search share the SearchResponse result type. The webservice's Gson reads
     * that type with SearchResponseDeserializer, so both responses go through the same parsing.
     */
    @GET("search/{apiVersion}/search")
    Call<SearchResponse> search(@Path("apiVersion") String apiVersion,
                               @QueryMap Map<String, String> queryParams);

    @GET("search/{apiVersion}/nearby")
    Call<SearchResponse> searchNearby(@Path("apiVersion") String apiVersion,
                                     @QueryMap Map<String, String> queryParams);

    /**
     * The body is written by Gson without an envelope, because the envelope factory only unwraps
     * on read. The created POI is parsed from the response.
     */
    @POST("feeds/POI/{apiVersion}/venues/{venueId}/zones/{zoneId}")
    Call<PIPointOfInterest> createPOI(@Path("apiVersion") String apiVersion,
                                     @Path("venueId") String venueId,
                                     @Path("zoneId") String zoneId,
                                     @QueryMap Map<String, String> queryParams,
                                     @Body PIPointOfInterest data);

    /**
     * Although a single poiId is addressed, the result is declared as a list, so callers take the
     * POI out of the returned list.
     */
    @GET("feeds/POI/{apiVersion}/venues/{venueId}/zones/{zoneId}/pois/{poiId}")
    Call<List<PIPointOfInterest>> getPOI(@Path("apiVersion") String apiVersion,
                                        @Path("venueId") String venueId,
                                        @Path("zoneId") String zoneId,
                                        @Path("poiId") String poiId,
                                        @QueryMap Map<String, String> queryParams);

    @GET("feeds/POI/{apiVersion}/venues/{venueId}")
    Call<List<PIPointOfInterest>> getPOIsInVenue(@Path("apiVersion") String apiVersion,
                                                @Path("venueId") String venueId,
                                                @QueryMap Map<String, String> queryParams);

    /**
     * This has the same path as createPOI. Only the HTTP method, GET here and POST there,
     * separates listing a zone's POIs from creating one.
     */
    @GET("feeds/POI/{apiVersion}/venues/{venueId}/zones/{zoneId}")
    Call<List<PIPointOfInterest>> getPOIsInZone(@Path("apiVersion") String apiVersion,
                                               @Path("venueId") String venueId,
                                               @Path("zoneId") String zoneId,
                                               @QueryMap Map<String, String> queryParams);

    /**
     * The search criteria are not part of the path and can arrive only through queryParams.
     */
    @GET("feeds/POI/{apiVersion}/venues/{venueId}/zones/{zoneId}/pois/nearby")
    Call<List<PIPointOfInterest>> getPOIsNearby(@Path("apiVersion") String apiVersion,
                                               @Path("venueId") String venueId,
                                               @Path("zoneId") String zoneId,
                                               @QueryMap Map<String, String> queryParams);

    @PUT("feeds/POI/{apiVersion}/venues/{venueId}/zones/{zoneId}/pois/{poiId}")
    Call<PIPointOfInterest> updatePOI(@Path("apiVersion") String apiVersion,
                                     @Path("venueId") String venueId,
                                     @Path("zoneId") String zoneId,
                                     @Path("poiId") String poiId,
                                     @QueryMap Map<String, String> queryParams,
                                     @Body PIPointOfInterest data);

    /**
     * Declared as Call<String>, so the webservice's ResponseBodyConverterFactory returns the raw
     * response text instead of passing it to Gson.
     */
    @DELETE("feeds/POI/{apiVersion}/venues/{venueId}/zones/{zoneId}/pois/{poiId}")
    Call<String> deletePOI(@Path("apiVersion") String apiVersion,
                          @Path("venueId") String venueId,
                          @Path("zoneId") String zoneId,
                          @Path("poiId") String poiId,
                          @QueryMap Map<String, String> queryParams);

    /**
     * The general, map-annotation, map-view and initialization analytics all take the version
     * path, a query map and an AnalyticsPOSTData body typed by the event kind.
     */
    @POST("analytics/{apiVersion}/general")
    Call<Void> postGeneralAnalytic(@Path("apiVersion") String apiVersion,
                                  @QueryMap Map<String, String> queryParams,
                                  @Body AnalyticsPOSTData<GeneralAnalyticsData> data);

    @POST("analytics/{apiVersion}/map/annotation")
    Call<Void> postMapAnnotationViewAnalytic(@Path("apiVersion") String apiVersion,
                                            @QueryMap Map<String, String> queryParams,
                                            @Body AnalyticsPOSTData<MapMarkerAnalyticDataInternal> data);

    @POST("analytics/{apiVersion}/map/view")
    Call<Void> postMapZoneViewAnalytic(@Path("apiVersion") String apiVersion,
                                      @QueryMap Map<String, String> queryParams,
                                      @Body AnalyticsPOSTData<MapAnalyticsDataInternal> data);

    /**
     * PointInsideWebservice sends this once for each instance it constructs, after the advertising
     * id becomes available.
     */
    @POST("analytics/{apiVersion}/initialize")
    Call<Void> postInitializeAnalytic(@Path("apiVersion") String apiVersion,
                                     @QueryMap Map<String, String> queryParams,
                                     @Body AnalyticsPOSTData<PostInitializeAnalyticBuilder.InitializationAnalyticsData> data);

    @POST("route/{apiVersion}/order")
    Call<WaypointOrderModel> orderWaypoints(@Path("apiVersion") String apiVersion,
                                           @QueryMap Map<String, String> queryParams,
                                           @Body OrderWaypointsBuilder.OrderWaypointsPOSTData data);

    @POST("route/{apiVersion}/route")
    Call<WaypointRouteModel> routeWaypoints(@Path("apiVersion") String apiVersion,
                                           @QueryMap Map<String, String> queryParams,
                                           @Body RouteWaypointsBuilder.RouteWaypointsPOSTData data);

    /**
     * If-Modified-Since lets the server reply 304 Not Modified when the file is unchanged, and a
     * null value makes Retrofit omit the header. ResponseBodyConverterFactory returns the body as
     * a raw InputStream, and the registered call adapter wraps the result in LiveData.
     */
    @GET("feeds/assets/{apiVersion}/3dobjects")
    LiveData<Resource<InputStream>> get3dObjectsFile(@Path("apiVersion") String apiVersion,
                                                     @Header("If-Modified-Since") String ifModifiedSince,
                                                     @QueryMap Map<String, String> queryParams);

    @GET
    LiveData<Resource<InputStream>> getVenue3dObjectsFile(@Url String url,
                                                          @Header("If-Modified-Since") String ifModifiedSince,
                                                          @QueryMap Map<String, String> queryParams);

    /**
     * getAllPlaces and getAllPlacesAsLiveData hit the same endpoint, and only the return type, and
     * so the call adapter Retrofit picks, differs. getAllVenues, getSpecificVenue and
     * getVenuesByLatLng are paired with LiveData twins the same way.
     */
    @GET("feeds/maps/{apiVersion}/venues/{venueId}/places")
    Call<List<PlaceEntity>> getAllPlaces(@Path("apiVersion") String apiVersion,
                                        @Path("venueId") String venueId,
                                        @QueryMap Map<String, String> queryParams);

    @GET("feeds/maps/{apiVersion}/venues/{venueId}/places")
    LiveData<Resource<List<PlaceEntity>>> getAllPlacesAsLiveData(@Path("apiVersion") String apiVersion,
                                                                 @Path("venueId") String venueId,
                                                                 @QueryMap Map<String, String> queryParams);

    @GET("feeds/maps/{apiVersion}/venues/{venueId}/services")
    Call<List<PlaceEntity>> getAllServices(@Path("apiVersion") String apiVersion,
                                          @Path("venueId") String venueId,
                                          @QueryMap Map<String, String> queryParams);

    @GET("feeds/maps/{apiVersion}/venues")
    Call<List<VenueEntity>> getAllVenues(@Path("apiVersion") String apiVersion,
                                        @QueryMap Map<String, String> queryParams);

    @GET("feeds/maps/{apiVersion}/venues")
    LiveData<Resource<List<VenueEntity>>> getAllVenuesLiveData(@Path("apiVersion") String apiVersion,
                                                               @QueryMap Map<String, String> queryParams);

    @GET("feeds/maps/{apiVersion}/venues/{venueId}/zoneImages")
    Call<List<ZoneImageEntity>> getAllZoneImages(@Path("apiVersion") String apiVersion,
                                                @Path("venueId") String venueId,
                                                @QueryMap Map<String, String> queryParams);

    @GET("feeds/maps/{apiVersion}/venues/{venueId}/zones")
    Call<List<ZoneEntity>> getAllZones(@Path("apiVersion") String apiVersion,
                                      @Path("venueId") String venueId,
                                      @QueryMap Map<String, String> queryParams);

    @GET("feeds/assets/{apiVersion}/icons")
    LiveData<Resource<InputStream>> getIconsFile(@Path("apiVersion") String apiVersion,
                                                 @Header("If-Modified-Since") String ifModifiedSince,
                                                 @QueryMap Map<String, String> queryParams);

    @GET
    LiveData<Resource<InputStream>> getVenueIconsFile(@Url String url,
                                                      @Header("If-Modified-Since") String ifModifiedSince,
                                                      @QueryMap Map<String, String> queryParams);

    /**
     * Unlike the other file downloads, the map image request carries no If-Modified-Since header.
     */
    @GET
    LiveData<Resource<InputStream>> getMapImageFile(@Url String url,
                                                    @QueryMap Map<String, String> queryParams);

    /**
     * Like getPOI, fetching a single place, venue, zone or zone image is declared with a list
     * result.
     */
    @GET("feeds/maps/{apiVersion}/venues/{venueId}/places/{placeId}")
    Call<List<PlaceEntity>> getSpecificPlace(@Path("apiVersion") String apiVersion,
                                            @Path("venueId") String venueId,
                                            @Path("placeId") String placeId,
                                            @QueryMap Map<String, String> queryParams);

    @GET("feeds/maps/{apiVersion}/venues/{venueId}")
    Call<List<VenueEntity>> getSpecificVenue(@Path("apiVersion") String apiVersion,
                                            @Path("venueId") String venueId,
                                            @QueryMap Map<String, String> queryParams);

    @GET("feeds/maps/{apiVersion}/venues/{venueId}")
    LiveData<Resource<List<VenueEntity>>> getSpecificVenueLiveData(@Path("apiVersion") String apiVersion,
                                                                   @Path("venueId") String venueId,
                                                                   @QueryMap Map<String, String> queryParams);

    @GET("feeds/maps/{apiVersion}/venues/{venueId}/zones/{zoneId}")
    Call<List<ZoneEntity>> getSpecificZone(@Path("apiVersion") String apiVersion,
                                          @Path("venueId") String venueId,
                                          @Path("zoneId") String zoneId,
                                          @QueryMap Map<String, String> queryParams);

    @GET("feeds/maps/{apiVersion}/venues/{venueId}/zoneImages/{zoneImageId}")
    Call<List<ZoneImageEntity>> getSpecificZoneImage(@Path("apiVersion") String apiVersion,
                                                    @Path("venueId") String venueId,
                                                    @Path("zoneImageId") String zoneImageId,
                                                    @QueryMap Map<String, String> queryParams);

    /**
     * ResponseBodyConverterFactory reads the whole stylesheet body into a String instead of
     * parsing it as JSON.
     */
    @GET("feeds/assets/{apiVersion}/stylesheet")
    LiveData<Resource<String>> getStylesheet(@Path("apiVersion") String apiVersion,
                                             @Header("If-Modified-Since") String ifModifiedSince,
                                             @QueryMap Map<String, String> queryParams);

    @GET
    LiveData<Resource<String>> getVenueStylesheet(@Url String url,
                                                  @Header("If-Modified-Since") String ifModifiedSince,
                                                  @QueryMap Map<String, String> queryParams);

    @GET("feeds/location/{apiVersion}/venues/lookup")
    Call<List<VenueEntity>> getVenuesByLatLng(@Path("apiVersion") String apiVersion,
                                             @QueryMap Map<String, String> queryParams);

    @GET("feeds/location/{apiVersion}/venues/lookup")
    LiveData<Resource<List<VenueEntity>>> getVenuesByLatLngLiveData(@Path("apiVersion") String apiVersion,
                                                                    @QueryMap Map<String, String> queryParams);

    @GET("feeds/maps/{apiVersion}/pois/venues")
    Call<List<VenueEntity>> getVenuesWithPOIs(@Path("apiVersion") String apiVersion,
                                             @QueryMap Map<String, String> queryParams);

}
