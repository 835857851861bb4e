/*
 * Builds and caches one configured client per PIContext and hands out request builders bound to
 * it. The Context-taking constructor builds an OkHttp client, a Gson instance and a Retrofit proxy
 * of PointInsideRESTAPI. The client's interceptor adds apiKey, devId and custom headers to every
 * request, and the Gson instance strips response envelopes. It then sends an initialization
 * analytic once an advertising id arrives, and schedules the sync job. Callers get an instance
 * through getInstance and call a builder method; each builder receives the same proxy and
 * PIContext. The second getInstance overload accepts a ready-made REST proxy and skips all of that
 * setup.
 */
package com.torreria.net2;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.torreria.PIContext;
import com.torreria.feeds.VenueEntity;
import com.torreria.internal.DateDeserializer;
import com.torreria.internal.PIPointOfInterestDeserializer;
import com.torreria.internal.SearchResponseDeserializer;
import com.torreria.internal.VenueTypeDeserializer;
import com.torreria.android.api.net.utils.DevIdUtils;
import com.torreria.internal.utils.LiveDataCallAdapterFactory;
import com.torreria.internal.utils.LogUtils;
import com.torreria.internal.utils.StringUtils;
import com.torreria.location.poi.PIPointOfInterest;
import com.torreria.search.SearchResponse;
import com.torreria.sync.PISyncService;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PointInsideWebservice {
    private static final String TAG = LogUtils.makeLogTag(PointInsideWebservice.class);

    /**
     * Holds instances keyed by PIContext, with lookups using PIContext's equals and hashCode.
     * Entries are only ever added, so each instance and its client stay reachable while the class
     * is loaded.
     */
    private static Map<PIContext, PointInsideWebservice> sPointInsideWebserviceMap = new ConcurrentHashMap<>();

    /**
     * The interceptor reads this on every request for the API key, device id and headers, and each
     * builder receives it.
     */
    private PIContext piContext;
    private final PointInsideRESTAPI pointInsideRESTAPI;

    /**
     * Used by the proxy-injecting getInstance overload. It only stores the given proxy, so no
     * interceptor, Gson setup, initialization analytic or sync scheduling takes place.
     */
    private PointInsideWebservice(PIContext piContext, PointInsideRESTAPI pointInsideRESTAPI) {
        this.piContext = piContext;
        this.pointInsideRESTAPI = pointInsideRESTAPI;
    }

    private PointInsideWebservice(final Context context, final PIContext piContext) {
        this.piContext = piContext;

        // Appends apiKey and devId query parameters and the context's custom headers to every request
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request originalRequest = chain.request();

                // addQueryParameter appends, so if the query map already holds apiKey or devId,
                // that name is sent twice. The device id is requested from the context on every
                // request rather than stored here.
                HttpUrl url = originalRequest.url().newBuilder()
                        .addQueryParameter("apiKey", piContext.getAPIKey())
                        .addQueryParameter("devId", piContext.getDeviceId(context))
                        .build();

                Request.Builder requestbuilder = originalRequest.newBuilder()
                        .url(url);

                // getHeaders() is called per request rather than once at construction, and null
                // means no extra headers. addHeader appends, so a header name already on the
                // request is sent twice.
                if (piContext.getHeaders() != null) {
                    for (Map.Entry<String, String> header : piContext.getHeaders().entrySet()) {
                        requestbuilder.addHeader(header.getKey(), header.getValue());
                    }
                }

                Request request = requestbuilder.build();

                return chain.proceed(request);
            }
        };

        // Routes OkHttp's log lines to LogUtils' debug IO output instead of the library's default
        // logger.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtils.logDebugIO((message));
            }
        });

        // The level is fixed when the client is built, so a later change to IO logging does not
        // affect an instance that already exists. BODY logs headers and full bodies; BASIC logs
        // only the request and response lines.
        if (LogUtils.isIOLoggable(Log.DEBUG)) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        }

        // Application interceptors run in the order they are added. The logging interceptor
        // therefore sees and logs the request after apiKey, devId and the custom headers were
        // added.
        final OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(loggingInterceptor)
                .build();

        // PITypeAdapterFactory is registered before the specific type adapters, which Gson asks
        // first: SearchResponse and PIPointOfInterest reach their deserializers still in their
        // envelope, which these read themselves; the factory unwraps the other types.
        final Gson gson = new GsonBuilder()
                .setDateFormat(StringUtils.DATE_FORMAT)
                .registerTypeAdapterFactory(new PITypeAdapterFactory())
                .registerTypeAdapter(Date.class, new DateDeserializer())
                .registerTypeAdapter(SearchResponse.class, new SearchResponseDeserializer())
                .registerTypeAdapter(VenueEntity.VenueType.class, new VenueTypeDeserializer())
                .registerTypeAdapter(PIPointOfInterest.class, new PIPointOfInterestDeserializer())
                .create();

        // Retrofit throws IllegalArgumentException if the base URL does not end with '/'.
        // Converter factories are asked in order, so ResponseBodyConverterFactory claims String
        // and InputStream bodies before Gson would try to parse them as JSON.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(piContext.getBaseURL())
                .client(client)
                .addConverterFactory(new ResponseBodyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .build();

        pointInsideRESTAPI = retrofit.create(PointInsideRESTAPI.class);

        // The initialization analytic goes out only after the advertising id callback fires, once
        // per constructed instance. A failure is only logged and is not retried here.
        DevIdUtils.getAdvertisingId(context, new DevIdUtils.AdvertisingIdCallback() {
            @Override
            public void onAdvertisingId(DevIdUtils.AdvertisingId advertisingId) {
                postInitializeAnalytic(advertisingId).build(context).executeAsync(new PICall.Callback<Void>() {
                    @Override
                    public void onFailure(Throwable t) {
                        LogUtils.logErrorIO("Failed to send initialization analytics.");
                    }

                    @Override
                    public void onResponse(Void data) {
                        LogUtils.logDebugIO("Successfully sent initialization analytics.");
                    }
                });
            }
        });

        // Runs on every construction, that is, once for each new instance placed in the cache.
        PISyncService.scheduleJob(context, piContext);
    }

    /**
     * A cached instance is returned as is, and the Context argument is then ignored. Otherwise a
     * fully configured instance is built and stored under this PIContext.
     */
    public static PointInsideWebservice getInstance(final Context context, final PIContext piContext) {
        PointInsideWebservice pointInsideWebservice = sPointInsideWebserviceMap.get(piContext);
        if (pointInsideWebservice != null) {
            return pointInsideWebservice;
        }

        pointInsideWebservice = new PointInsideWebservice(context, piContext);
        sPointInsideWebserviceMap.put(piContext, pointInsideWebservice);
        return pointInsideWebservice;
    }

    /**
     * Shares the cache with the Context overload. If the PIContext already has an instance, the
     * given proxy is ignored; an instance made here is what the Context overload later returns for
     * that PIContext.
     */
    public static PointInsideWebservice getInstance(final PIContext piContext, PointInsideRESTAPI pointInsideRESTAPI) {
        PointInsideWebservice pointInsideWebservice = sPointInsideWebserviceMap.get(piContext);
        if (pointInsideWebservice != null) {
            return pointInsideWebservice;
        }

        pointInsideWebservice = new PointInsideWebservice(piContext, pointInsideRESTAPI);
        sPointInsideWebserviceMap.put(piContext, pointInsideWebservice);
        return pointInsideWebservice;
    }

    // Returns String and InputStream bodies raw; everything else goes to the next converter
    public static class ResponseBodyConverterFactory extends Converter.Factory {
        /**
         * Called per response type while Retrofit sets up a method. The next factory's converter,
         * Gson here, is fetched up front even when the type is String or InputStream.
         */
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {

            final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    // The check is identity against the exact class, so only a declared String or
                    // InputStream bypasses Gson; a type such as List<String> still goes to the
                    // delegate. string() reads the whole body into memory, while byteStream()
                    // hands the open stream to the caller.
                    if (type == String.class) {
                        return value.string();
                    } else if (type == InputStream.class) {
                        return value.byteStream();
                    } else {
                        return delegate.convert(value);
                    }
                }
            };
        }
    }

    // Unwraps the "data" (or, for POIs, "poi") envelope before delegating
    public static class PITypeAdapterFactory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
            // getDelegateAdapter returns the adapter Gson would use without this factory, which
            // keeps read from recursing into it. The factory has no type filter, so it wraps every
            // type Gson asks it for, nested field types included.
            final TypeAdapter<T> delegateAdapter = gson.getDelegateAdapter(this, type);
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);

            // Only the exact PIPointOfInterest class gets the "poi" unwrapping; subclasses and all
            // other types take the "data" path.
            if (type.getRawType() == PIPointOfInterest.class) {
                return createPOIAdapter(delegateAdapter, elementAdapter);
            } else {
                return createDefaultAdapter(delegateAdapter, elementAdapter);
            }
        }

        private <T> TypeAdapter<T> createDefaultAdapter(final TypeAdapter<T> delegate, final TypeAdapter<JsonElement> elementAdapter) {
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    // Writing passes straight through, so request bodies go out without any
                    // envelope.
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    // The whole value is first read into a JsonElement tree so its keys can be
                    // checked before the delegate converts it.
                    JsonElement jsonElement = elementAdapter.read(in);
                    if (jsonElement.isJsonObject()) {
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        // For example, {"data":[a,b]} read as List<VenueEntity> hands the
                        // two-element array to the list adapter, and any keys beside data are
                        // dropped. A bare array, or an object with no data key, passes through
                        // unchanged.
                        if (jsonObject.has("data")) {
                            jsonElement = jsonObject.get("data");
                        }
                    }
                    return delegate.fromJsonTree(jsonElement);
                }
            }.nullSafe();
        }

        private <T> TypeAdapter<T> createPOIAdapter(final TypeAdapter<T> delegate, final TypeAdapter<JsonElement> elementAdapter) {
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    JsonElement jsonElement = elementAdapter.read(in);
                    if (jsonElement.isJsonObject()) {
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        // Same rule keyed on "poi": {"poi":{...}} yields the inner object, and
                        // anything else is converted as given.
                        if (jsonObject.has("poi")) {
                            jsonElement = jsonObject.get("poi");
                        }
                    }
                    return delegate.fromJsonTree(jsonElement);
                }
            }.nullSafe();
        }
    }

    /**
     * Each builder method returns a new builder on every call and passes it this instance's REST
     * proxy and PIContext.
     */
    public AutocompleteBuilder autocomplete() {
        return new AutocompleteBuilder(pointInsideRESTAPI, piContext);
    }

    public CreatePOIBuilder createPOI() {
        return new CreatePOIBuilder(pointInsideRESTAPI, piContext);
    }

    public DeletePOIBuilder deletePOI() {
        return new DeletePOIBuilder(pointInsideRESTAPI, piContext);
    }

    public Get3DObjectsFileBuilder get3DObjectsFile() {
        return new Get3DObjectsFileBuilder(pointInsideRESTAPI, piContext);
    }
    
    public GetAllPlacesBuilder getAllPlaces() {
        return new GetAllPlacesBuilder(pointInsideRESTAPI, piContext);
    }

    public GetAllServicesBuilder getAllServices() {
        return new GetAllServicesBuilder(pointInsideRESTAPI, piContext);
    }

    public GetAllVenuesBuilder getAllVenues() {
        return new GetAllVenuesBuilder(pointInsideRESTAPI, piContext);
    }
    
    public GetAllZoneImagesBuilder getAllZoneImages() {
        return new GetAllZoneImagesBuilder(pointInsideRESTAPI, piContext);
    }
    
    public GetAllZonesBuilder getAllZones() {
        return new GetAllZonesBuilder(pointInsideRESTAPI, piContext);
    }

    public GetIconsFileBuilder getIconsFile() {
        return new GetIconsFileBuilder(pointInsideRESTAPI, piContext);
    }
    
    public GetMapImageBuilder getMapImageFile() {
        return new GetMapImageBuilder(pointInsideRESTAPI, piContext);
    }                                             

    public GetPOIBuilder getPOI() {
        return new GetPOIBuilder(pointInsideRESTAPI, piContext);
    }
    
    public GetPOIsInVenueBuilder getPOIsInVenue() {
        return new GetPOIsInVenueBuilder(pointInsideRESTAPI, piContext);
    }
    
    public GetPOIsInZoneBuilder getPOIsInZone() {
        return new GetPOIsInZoneBuilder(pointInsideRESTAPI, piContext);
    }

    public GetPOIsNearbyBuilder getPOIsNearby() {
        return new GetPOIsNearbyBuilder(pointInsideRESTAPI, piContext);
    }

    public GetSpecificPlaceBuilder getSpecificPlace() {
        return new GetSpecificPlaceBuilder(pointInsideRESTAPI, piContext);
    }

    public GetSpecificVenueBuilder getSpecificVenue() {
        return new GetSpecificVenueBuilder(pointInsideRESTAPI, piContext);
    }
    
    public GetSpecificZoneBuilder getSpecificZone() {
        return new GetSpecificZoneBuilder(pointInsideRESTAPI, piContext);
    }

    public GetSpecificZoneImageBuilder getSpecificZoneImage() {
        return new GetSpecificZoneImageBuilder(pointInsideRESTAPI, piContext);
    }

    public GetStylesheetBuilder getStylesheet() {
        return new GetStylesheetBuilder(pointInsideRESTAPI, piContext);
    }                                              

    public GetVenuesByLatLngBuilder getVenuesByLatLng() {
        return new GetVenuesByLatLngBuilder(pointInsideRESTAPI, piContext);
    }

    public GetVenuesWithPOIsBuilder getVenuesWithPOIs() {
        return new GetVenuesWithPOIsBuilder(pointInsideRESTAPI, piContext);
    }

    public LookupProductsBuilder lookupProducts() {
        return new LookupProductsBuilder(pointInsideRESTAPI, piContext);
    }

    public OrderWaypointsBuilder orderWaypoints() {
        return new OrderWaypointsBuilder(pointInsideRESTAPI, piContext);
    }

    public PostGeneralAnalyticBuilder postGeneralAnalytic() {
        return new PostGeneralAnalyticBuilder(pointInsideRESTAPI, piContext);
    }

    public PostMapAnnotationViewAnalyticBuilder postMapAnnotationViewAnalytic() {
        return new PostMapAnnotationViewAnalyticBuilder(pointInsideRESTAPI, piContext);
    }

    public PostMapZoneViewAnalyticBuilder postMapZoneViewAnalytic() {
        return new PostMapZoneViewAnalyticBuilder(pointInsideRESTAPI, piContext);
    }

    /**
     * Only the constructor's advertising-id callback calls this, passing the id that callback
     * received.
     */
    private PostInitializeAnalyticBuilder postInitializeAnalytic(DevIdUtils.AdvertisingId advertisingId) {
        return new PostInitializeAnalyticBuilder(pointInsideRESTAPI, piContext, advertisingId);
    }

    public RouteWaypointsBuilder routeWaypoints() {
        return new RouteWaypointsBuilder(pointInsideRESTAPI, piContext);
    }

    public SearchBuilder search() {
        return new SearchBuilder(pointInsideRESTAPI, piContext);
    }

    public UpdatePOIBuilder updatePOI() {
        return new UpdatePOIBuilder(pointInsideRESTAPI, piContext);
    }
}
