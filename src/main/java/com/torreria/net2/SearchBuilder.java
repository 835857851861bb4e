/*
 * Builds product or place search requests from a query, a venue or store, result classes, facets,
 * paging and deal options, and an optional anchor point. Setters record values; build(Context)
 * adds location parameters, checks the required fields through validate, copies every field into
 * the query map through putQueryParams, and then calls searchNearby when a point is set or search
 * otherwise. The two buildSearchSelectionAnalyticCall overloads repeat the validation and
 * parameter steps on a fresh builder copy, so the selection analytics POST carries the same search
 * parameters without writing into this builder's own query map.
 */
package com.torreria.net2;

import android.content.Context;
import android.text.TextUtils;

import com.torreria.PIContext;
import com.torreria.PIMapDataType;
import com.torreria.analytics.SearchAnalyticsData;
import com.torreria.products.AnchorNearbyPoint;
import com.torreria.search.SearchResponse;
import com.torreria.search.Viewport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class SearchBuilder extends RequestBuilder<SearchBuilder> {

    private static final String API_VERSION = "v1.5";

    private String q;
    private String venue;
    private String storeId;
    private AnchorNearbyPoint point;
    private Integer radius;
    /**
     * LinkedHashSet keeps the insertion order for the comma-joined parameter and drops repeats, so
     * classes(A, B, A) sends "A,B".
     */
    private final Set<PIMapDataType> classes = new LinkedHashSet<>();
    private Boolean background;
    /**
     * Later facets(...) calls merge into this map; a repeated key takes the newer value while
     * keeping its first position.
     */
    private Map<String, String> facets = new LinkedHashMap<>();
    private Boolean hasDeals;
    private Integer limit;
    private Integer offset;
    private String rankUsing;
    private Boolean showDeals;
    private String source;
    private String localTime;
    private Viewport viewport;

    SearchBuilder(PointInsideRESTAPI restAPI, PIContext piContext) {
        super(restAPI, piContext);
    }

    /**
     * Joins the entries as key:value pairs in insertion order, for example {brand=X, size=M} gives
     * "brand:X,size:M". An empty map returns null, so no facets parameter is added.
     */
    private static String makeFacetString(Map<String, String> facets) {
        if (facets.isEmpty()) {
            return null;
        }

        final List<String> strings = new ArrayList<>();
        for (Map.Entry<String, String> facet : facets.entrySet()) {
            strings.add(String.format("%s:%s", facet.getKey(), facet.getValue()));
        }

        return TextUtils.join(",", strings);
    }

    /**
     * MapPoint coordinates are converted with intValue(), so x 12.7 and y 3.2 in zone Z1 give
     * "MapPoint:12,3,Z1". GeoPoint uses %f, which prints six decimals, for example
     * "GeoPoint:47.600000,-122.300000,Z1". Locale.US keeps the decimal separator a dot on every
     * device.
     */
    private static String makePointString(AnchorNearbyPoint point) {
        if (point == null) {
            return null;
        }

        switch (point.type) {
            case "MapPoint":
                return String.format(Locale.US, "%s:%d,%d,%s",
                        point.type, point.x.intValue(), point.y.intValue(), point.zone
                );

            case "GeoPoint":
                return String.format(Locale.US, "%s:%f,%f,%s",
                        point.type, point.lat, point.lng, point.zone
                );

            default:
                // Any type other than these two strings throws AssertionError when build runs, not
                // when point(...) is called.
                throw new AssertionError("Unknown point type: " + point.type);
        }
    }

    /**
     * Because putQueryParam skips null values, unset options produce no parameter. viewport is
     * written using its toString().
     */
    private static void putQueryParams(final SearchBuilder searchBuilder) {
        searchBuilder.putQueryParam("q", searchBuilder.q);
        searchBuilder.putQueryParam("venue", searchBuilder.venue);
        searchBuilder.putQueryParam("storeId", searchBuilder.storeId);
        searchBuilder.putQueryParam("point", makePointString(searchBuilder.point));
        searchBuilder.putQueryParam("radius", searchBuilder.radius);
        // validate has already ensured the set is not empty, so this is never an empty string on
        // the build paths.
        searchBuilder.putQueryParam("classes", TextUtils.join(",", searchBuilder.classes));
        searchBuilder.putQueryParam("background", searchBuilder.background);
        searchBuilder.putQueryParam("facets", makeFacetString(searchBuilder.facets));
        searchBuilder.putQueryParam("hasDeals", searchBuilder.hasDeals);
        searchBuilder.putQueryParam("limit", searchBuilder.limit);
        searchBuilder.putQueryParam("offset", searchBuilder.offset);
        searchBuilder.putQueryParam("rankUsing", searchBuilder.rankUsing);
        searchBuilder.putQueryParam("showDeals", searchBuilder.showDeals);
        searchBuilder.putQueryParam("source", searchBuilder.source);
        searchBuilder.putQueryParam("localTime", searchBuilder.localTime);
        searchBuilder.putQueryParam("viewport", searchBuilder.viewport);
    }

    /**
     * Requires venue or storeId, at least one class, and a point whenever a radius is set; a point
     * without a radius passes.
     */
    private static void validate(final SearchBuilder searchBuilder) {
        if (searchBuilder.venue == null && searchBuilder.storeId == null) {
            throw new IllegalStateException("Must set either the venue " +
                    "or storeId before calling build().");
        }

        if (searchBuilder.classes.isEmpty()) {
            throw new IllegalStateException("Must set classes before calling build()");
        }

        if (searchBuilder.radius != null && searchBuilder.point == null) {
            throw new IllegalStateException("Cannot build a search with a radius but no point.");
        }
    }

    public SearchBuilder background(Boolean background) {
        this.background = background;
        return this;
    }

    /**
     * Location lookup happens before validate, so those parameters are already in the map if
     * validation throws.
     */
    public PICall<SearchResponse> build(Context context) {
        super.buildQueryParams(context);

        validate(this);
        putQueryParams(this);

        // The choice of endpoint depends only on point; radius alone can never get this far,
        // because validate rejects it.
        if (point == null) {
            return new PICall<>(getRESTAPI().search(
                    API_VERSION,
                    getQueryParams())
            );
        } else {
            return new PICall<>(getRESTAPI().searchNearby(
                    API_VERSION,
                    getQueryParams())
            );
        }
    }

    /**
     * Builds a PICall that will POST search selection analytic data to the search API.
     * <p>
     * Sending selection analytics for a search with multiple classes and an offset greater than
     * zero is not supported and throws an {@link IllegalStateException}.
     *
     * @param context            context used to resolve the last known location and proximity
     * @param searchAnalyticData results from the search to send to the search analytic endpoint
     * @return poster of search selection analytic data
     */
    public PICall<Void> buildSearchSelectionAnalyticCall(Context context,
                                                         SearchAnalyticsData searchAnalyticData) {
        // The copy receives neither point, radius nor viewport, so the analytics call never
        // includes those parameters and the radius check in validate cannot fail for it.
        final SearchBuilder localBuilderCopy = new SearchBuilder(getRESTAPI(), getPIContext());
        localBuilderCopy
                .q(q)
                .venue(venue)
                .storeId(storeId)
                .classes(classes)
                .background(background)
                .facets(facets)
                .limitToProductsWithDeals(hasDeals)
                .limit(limit)
                .offset(offset)
                .rankUsing(rankUsing)
                .includeDealsInProducts(showDeals)
                .source(source)
                .localTime(localTime);

        validate(localBuilderCopy);

        // Allowed when there is one class or the offset is null or 0; for example two classes with
        // offset 20 throw, while two classes with offset 0 proceed.
        if (classes.size() > 1 && offset != null && offset > 0) {
            throw new IllegalStateException(
                    "The search API does not currently support sending selection analytics for " +
                            "searches using pagination and multiple classes. See the " +
                            "documentation of SearchBuilder for further details."
            );
        }

        //using the local builder for the query params
        localBuilderCopy.buildQueryParams(context);
        // Writing into the copy's own map leaves this builder's query map as build() left it.
        putQueryParams(localBuilderCopy);

        // Wraps the single analytics record in a one-element array and sends it through
        // postSearchSelectionAnalyticData.
        return new PICall<>(localBuilderCopy.getRESTAPI().postSearchSelectionAnalyticData(
                API_VERSION,
                localBuilderCopy.getQueryParams(),
                new AnalyticsPOSTData<>(new SearchAnalyticsData[]{searchAnalyticData})
        ));
    }

    /**
     * Null is ignored and each class is added to the set, so repeated calls build up the class
     * list.
     */
    public SearchBuilder classes(PIMapDataType... classes) {
        if (classes != null) {
            this.classes.addAll(Arrays.asList(classes));
        }

        return this;
    }

    /**
     * Works like the varargs form; the selection analytics copy uses it to take over this
     * builder's set.
     */
    public SearchBuilder classes(Collection<PIMapDataType> classes) {
        if (classes != null) {
            this.classes.addAll(classes);
        }

        return this;
    }

    public SearchBuilder facets(Map<String, String> facets) {
        if (facets != null) {
            this.facets.putAll(facets);
        }

        return this;
    }

    public SearchBuilder includeDealsInProducts(Boolean includeDealsInProducts) {
        showDeals = includeDealsInProducts;
        return this;
    }

    public SearchBuilder limit(Integer limit) {
        this.limit = limit;
        return this;
    }

    public SearchBuilder limitToProductsWithDeals(Boolean limitToProductsWithDeals) {
        hasDeals = limitToProductsWithDeals;
        return this;
    }

    public SearchBuilder localTime(String localTime) {
        this.localTime = localTime;
        return this;
    }

    public SearchBuilder offset(Integer offset) {
        this.offset = offset;
        return this;
    }

    public SearchBuilder point(AnchorNearbyPoint point) {
        this.point = point;
        return this;
    }

    public SearchBuilder q(String query) {
        q = query;
        return this;
    }

    public SearchBuilder radius(Integer radius) {
        this.radius = radius;
        return this;
    }

    /**
     * Stores the argument as the rankUsing query parameter, whatever the argument is named.
     */
    public SearchBuilder rankUsing(String insertionShift) {
        rankUsing = insertionShift;
        return this;
    }

    public SearchBuilder source(String source) {
        this.source = source;
        return this;
    }

    public SearchBuilder storeId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    public SearchBuilder venue(String venue) {
        this.venue = venue;
        return this;
    }

    public SearchBuilder viewport(Viewport viewport) {
        this.viewport = viewport;
        return this;
    }

    @Override
    protected SearchBuilder getThis() {
        return this;
    }

    /**
     * Builds a PICall that will POST search selection analytic data to the search API.
     * <p>
     * Sending selection analytics for a search with multiple classes and an offset greater than
     * zero is not supported and throws an {@link IllegalStateException}.
     *
     * @param context            context used to resolve the last known location and proximity
     * @param searchAnalyticData results from the search to send to the search analytic endpoint
     * @return poster of search selection analytic data
     */
    public PICall<Void> buildSearchSelectionAnalyticCall(Context context,
                                                         com.torreria.products.SearchAnalyticsData searchAnalyticData) {
        // Same steps as the other overload, but it takes the products-package analytics type and
        // calls postSearchSelectionAnalytic instead of postSearchSelectionAnalyticData.
        final SearchBuilder localBuilderCopy = new SearchBuilder(getRESTAPI(), getPIContext());
        localBuilderCopy
                .q(q)
                .venue(venue)
                .storeId(storeId)
                .classes(classes)
                .background(background)
                .facets(facets)
                .limitToProductsWithDeals(hasDeals)
                .limit(limit)
                .offset(offset)
                .rankUsing(rankUsing)
                .includeDealsInProducts(showDeals)
                .source(source)
                .localTime(localTime);

        validate(localBuilderCopy);

        // Uses the same rule on classes and offset as the other overload: more than one class
        // together with a positive offset is rejected.
        if (classes.size() > 1 && offset != null && offset > 0) {
            throw new IllegalStateException(
                    "The search API does not currently support sending selection analytics for " +
                            "searches using pagination and multiple classes. See the " +
                            "documentation of SearchBuilder for further details."
            );
        }

        //using the local builder for the query params
        localBuilderCopy.buildQueryParams(context);
        putQueryParams(localBuilderCopy);

        // The record is wrapped in a one-element array of the products-package type before being
        // passed to AnalyticsPOSTData.
        return new PICall<>(localBuilderCopy.getRESTAPI().postSearchSelectionAnalytic(
                API_VERSION,
                localBuilderCopy.getQueryParams(),
                new AnalyticsPOSTData<>(new com.torreria.products.SearchAnalyticsData[]{searchAnalyticData})
        ));
    }

}
