/*
 * Builds autocomplete suggestion requests against the v1.5 REST API, and separately builds the
 * analytics call that records which suggestion the user picked. Fluent setters fill the builder's
 * fields. build() runs the base class query setup, checks that q and either a venue or a store id
 * are set, then writes all eight fields as query params before asking the REST API for the
 * autocomplete call. The analytics method copies the same fields onto a fresh builder, works out
 * the overall rank of the selected item, and posts it wrapped in AnalyticsPOSTData.
 */
package com.torreria.net2;

import android.content.Context;

import com.torreria.PIContext;
import com.torreria.analytics.BaseAnalyticsData;
import com.torreria.search.AutocompleteResult;
import com.torreria.products.AutocompleteSuggestion;

import java.util.Date;
import java.util.List;

/**
 * Autocomplete search provides the user with a list of suggestions as they begin typing a query.
 *
 */
@SuppressWarnings("PMD.ExcessiveImports")
public class AutocompleteBuilder extends RequestBuilder<AutocompleteBuilder> {

    /**
     * Version string passed to both the autocomplete call and the autocomplete analytics call.
     */
    private static final String API_VERSION = "v1.5";

    /**
     * Search text; validate() throws IllegalStateException when it is null.
     */
    private String q;
    /**
     * Venue and store id are alternatives: validate() only requires one of the two to be non-null.
     */
    private String venue;
    private String storeId;
    // Optional parameters
    private Integer limit;
    /**
     * Also read by the analytics call, which treats a null offset as page 0 and a null limit as
     * 20.
     */
    private Integer offset;
    private String source;
    private String rankUsing;
    private AutocompleteClassType autocompleteClassType;

    AutocompleteBuilder(final PointInsideRESTAPI restapi, final PIContext piContext) {
        super(restapi, piContext);
    }

    /**
     * Writes every field as a query param under its API name, null values included; the class type
     * goes out as the classes param.
     */
    private static void putQueryParams(final AutocompleteBuilder builder) {
        builder.putQueryParam("q", builder.q);
        builder.putQueryParam("venue", builder.venue);
        builder.putQueryParam("storeId", builder.storeId);
        builder.putQueryParam("limit", builder.limit);
        builder.putQueryParam("offset", builder.offset);
        builder.putQueryParam("source", builder.source);
        builder.putQueryParam("rankUsing", builder.rankUsing);
        builder.putQueryParam("classes", builder.autocompleteClassType);
    }

    /**
     * The venue/store check runs before the q check, so a builder missing both reports the
     * venue/store problem first.
     */
    private static void validate(final AutocompleteBuilder builder) {
        if (builder.venue == null && builder.storeId == null) {
            throw new IllegalStateException("Must set either the venue or storeId before calling build().");
        }
        if (builder.q == null) {
            throw new IllegalStateException("Must set q before calling build().");
        }
    }

    public AutocompleteBuilder autocompleteClassType(AutocompleteClassType autocompleteClassType) {
        this.autocompleteClassType = autocompleteClassType;
        return this;
    }

    /**
     * Base query params are built before validation, so a missing field throws only after that
     * step has already run on this builder.
     */
    public PICall<AutocompleteResult> build(final Context context) {
        super.buildQueryParams(context);
        validate(this);
        putQueryParams(this);
        return new PICall<>(getRESTAPI().autocomplete(API_VERSION, getQueryParams()));
    }

    /**
     * This should be called when the user submits a search from the suggestions list.
     *
     * @param context Android context
     * @param selectedItem The {@link AutocompleteSuggestion} that the user clicked on.
     * @param allItems The list of {@link AutocompleteSuggestion}s that were returned from the API.
     * @return {@link PICall}
     */
    @SuppressWarnings("PMD.ConfusingTernary")
    public PICall<Void> buildAutocompleteSelectionAnalyticCall(final Context context,
                                                               final AutocompleteSuggestion selectedItem,
                                                               final List<AutocompleteSuggestion> allItems) {
        // A separate builder keeps the analytics query params apart from this builder's own; the
        // class type is not copied, so its classes value stays null.
        final AutocompleteBuilder fresh = new AutocompleteBuilder(getRESTAPI(), getPIContext());
        fresh.q(q).venue(venue).storeId(storeId).limit(limit).offset(offset).rankUsing(rankUsing)
                .source(source);
        validate(fresh);
        fresh.buildQueryParams(context);
        putQueryParams(fresh);
        // indexOf matches by equals and returns the first match, so a duplicated suggestion ranks
        // at its first position; an empty list always fails the check below.
        final int indexOfSelectedItem = allItems.indexOf(selectedItem);
        if (indexOfSelectedItem == -1) {
            throw new AssertionError("allItems must contain selectedItem when building search selection analytics");
        }
        // The rank is 1-based across pages, with offset used as a page number: for limit 10,
        // offset 2 and a pick at index 3, the position is 10*2+3+1 = 24; with both unset and index
        // 0, it is 1.
        final int limit = this.limit != null ? this.limit : 20;
        final int multiplier = offset != null ? offset : 0;
        final int position = (limit * multiplier) + indexOfSelectedItem + 1;
        final AutocompleteAnalyticsData autocompleteAnalytics = new AutocompleteAnalyticsData
                .Builder()
                .selectedItem(selectedItem)
                .allItems(allItems)
                .resultNumber(position)
                .datetime(new Date())
                .build();
        // The single analytics record goes through the varargs constructor of AnalyticsPOSTData,
        // so it is sent as a one-element list.
        return new PICall<>(fresh.getRESTAPI().postAutocompleteAnalytic(API_VERSION,
                fresh.getQueryParams(), new AnalyticsPOSTData<>(autocompleteAnalytics)));
    }

    public AutocompleteBuilder limit(final Integer limit) {
        this.limit = limit;
        return this;
    }

    public AutocompleteBuilder offset(final Integer offset) {
        this.offset = offset;
        return this;
    }

    public AutocompleteBuilder q(final String q) {
        this.q = q;
        return this;
    }

    public AutocompleteBuilder rankUsing(final String rankUsing) {
        this.rankUsing = rankUsing;
        return this;
    }

    public AutocompleteBuilder source(final String source) {
        this.source = source;
        return this;
    }

    public AutocompleteBuilder storeId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    public AutocompleteBuilder venue(final String venue) {
        this.venue = venue;
        return this;
    }

    /**
     * Lets the generic base-class setters return this concrete type, so that chained calls keep
     * working.
     */
    @Override
    protected AutocompleteBuilder getThis() {
        return this;
    }

    /**
     * Analytics payload for one suggestion pick; the constructor keeps the allItems list reference
     * as given and does not copy it.
     */
    static class AutocompleteAnalyticsData extends BaseAnalyticsData {

        private final List<AutocompleteSuggestion> allItems;
        private final AutocompleteSuggestion selectedItem;
        private final int resultNumber;

        private AutocompleteAnalyticsData(final Builder builder) {
            super(builder);
            this.selectedItem = builder.selectedItem;
            this.resultNumber = builder.resultNumber;
            this.allItems = builder.allItems;
        }

        private static final class Builder extends BaseAnalyticsData.Builder<Builder> {

            private List<AutocompleteSuggestion> allItems;
            private AutocompleteSuggestion selectedItem;
            private int resultNumber;

            private Builder allItems(List<AutocompleteSuggestion> allItems) {
                this.allItems = allItems;
                return this;
            }

            private AutocompleteAnalyticsData build() {
                return new AutocompleteAnalyticsData(this);
            }

            private Builder resultNumber(int resultNumber) {
                this.resultNumber = resultNumber;
                return this;
            }

            private Builder selectedItem(AutocompleteSuggestion selectedItem) {
                this.selectedItem = selectedItem;
                return this;
            }

            @Override
            protected Builder getThis() {
                return this;
            }
        }
    }

    /**
     * These values are sent as the classes query param when they are set through
     * autocompleteClassType().
     */
    public static enum AutocompleteClassType {
        autocomplete,
        deal
    }
}
