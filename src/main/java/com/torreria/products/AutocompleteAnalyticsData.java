/*
 * Carries analytics for an autocomplete choice: the full suggestion list, the chosen suggestion
 * and a result number, on top of the fields the base class holds. Instances come only from
 * Builder, since the constructor is private, and each builder value is copied into a final field
 * when build runs. commonAnalyticData fills customer data, location and proximity from a
 * CommonAnalyticsData in one call.
 */
package com.torreria.products;

import com.torreria.analytics.BaseAnalyticsData;
import com.torreria.analytics.CommonAnalyticsData;

import java.util.List;

class AutocompleteAnalyticsData extends BaseAnalyticsData {

    final List<AutocompleteSuggestion> allItems;

    final AutocompleteSuggestion selectedItem;
    final int resultNumber;

    private AutocompleteAnalyticsData(AutocompleteAnalyticsData.Builder builder) {
        // The base class takes its own fields from the same builder.
        super(builder);
        selectedItem = builder.selectedItem;
        resultNumber = builder.resultNumber;
        // The list reference is kept as given, so later changes to the caller's list show here.
        allItems = builder.allItems;
    }

    /**
     * Build class for {@link AutocompleteAnalyticsData}.
     */
    public static final class Builder extends BaseAnalyticsData.Builder<AutocompleteAnalyticsData.Builder> {

        AutocompleteSuggestion selectedItem;
        /**
         * Stays 0 if never set.
         */
        int resultNumber;
        List<AutocompleteSuggestion> allItems;

        public AutocompleteAnalyticsData.Builder selectedItem(AutocompleteSuggestion selectedItem) {
            this.selectedItem = selectedItem;
            return this;
        }

        public AutocompleteAnalyticsData.Builder resultNumber(int resultNumber) {
            this.resultNumber = resultNumber;
            return this;
        }

        public AutocompleteAnalyticsData.Builder allItems(List<AutocompleteSuggestion> allItems) {
            this.allItems = allItems;
            return this;
        }

        @Override
        protected AutocompleteAnalyticsData.Builder getThis() {
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values, so the builder can be
         * reused.
         */
        public AutocompleteAnalyticsData build() {
            return new AutocompleteAnalyticsData(this);
        }

        public AutocompleteAnalyticsData.Builder commonAnalyticData(CommonAnalyticsData data) {
            // A null argument leaves the common fields unchanged instead of throwing.
            if (data != null) {
                custData(data.custData);
                location(data.getLocation());
                proximity(data.proximity);
            }
            return this;
        }
    }

}
