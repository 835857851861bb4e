/*
 * Analytics record of an item picked from search results. The builder takes the chosen item and
 * the full result list, and the constructor reduces them to the item's id and the list's size, so
 * neither object is kept.
 */
package com.torreria.analytics;

import com.torreria.search.SearchResultItem;

import java.util.List;

/**
 * The item a user picked from a search's results, posted to the search analytics endpoint.
 */
public class SearchAnalyticsData extends BaseAnalyticsData {
    public final String selectedItemId;
    public final int resultNumber;
    public final int totalResults;

    private SearchAnalyticsData(Builder builder) {
        super(builder);
        // Without a selected item, the id is null.
        selectedItemId = builder.selectedItem != null ? builder.selectedItem.getId() : null;
        // The value is stored as given, and is 0 when never set.
        resultNumber = builder.resultNumber;
        // A list of 10 items gives totalResults 10; without a list it is 0.
        totalResults = builder.allItems != null ? builder.allItems.size() : 0;
    }

    public static class Builder extends BaseAnalyticsData.Builder<Builder> {
        SearchResultItem selectedItem;
        int resultNumber;
        List<? extends SearchResultItem> allItems;

        public Builder selectedItem(SearchResultItem selectedItem) {
            this.selectedItem = selectedItem;
            return this;
        }

        public Builder resultNumber(int resultNumber) {
            this.resultNumber = resultNumber;
            return this;
        }

        public Builder allItems(List<? extends SearchResultItem> allItems) {
            this.allItems = allItems;
            return this;
        }

        public SearchAnalyticsData build() {
            return new SearchAnalyticsData(this);
        }

        @Override
        protected Builder getThis() {
            return this;
        }
    }
}
